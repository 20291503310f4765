/*
 * Declares one int constant, _all, with value 0.
 */
package com.valrinix.xmd;

public class BR {
  public static final int _all = 0;
}
