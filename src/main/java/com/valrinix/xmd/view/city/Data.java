/*
 * Common type that lets one adapter list hold beans from any address level.
 */
package com.valrinix.xmd.view.city;

public interface Data {

    int getBeanType();
}
