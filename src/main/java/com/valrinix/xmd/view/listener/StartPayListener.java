/*
 * Delivers a price to its handler, typed as a boxed Integer.
 */
package com.valrinix.xmd.view.listener;

public interface StartPayListener {
    void onPrice(Integer price);

}
