/*
 * Two-choice dialog callback with no arguments on either confirm or cancel.
 */
package com.valrinix.xmd.view.listener;

public interface OnDialogSelectListener {
    void confirm();

    void cancel();
}
