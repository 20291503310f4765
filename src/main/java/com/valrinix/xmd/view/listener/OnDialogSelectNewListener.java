/*
 * Confirm/cancel dialog callback in which confirm also passes a chosen string value.
 */
package com.valrinix.xmd.view.listener;

public interface OnDialogSelectNewListener {
    void confirm(String value);

    void cancel();
}
