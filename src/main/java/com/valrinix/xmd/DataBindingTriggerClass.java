/*
 * Declares an empty public class with no fields or methods.
 */
package com.valrinix.xmd;

public class DataBindingTriggerClass {}
