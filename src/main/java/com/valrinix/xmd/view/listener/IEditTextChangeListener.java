/*
 * Reports, as a boolean, whether a text field currently holds any text.
 */
package com.valrinix.xmd.view.listener;

public interface IEditTextChangeListener {
    void textChange(boolean hasText);

}
