package com.valrinix.xmd.adapter;

/**
 * Type of an unused field in BlindBoxFragment; the my-boxes list uses BoxAdapter.
 */
public class MyBoxAdapter {
}
