/*
 * Declares a class with no fields or methods.
 */
package com.valrinix.xmd.base;

public class DataGenerator {
}
