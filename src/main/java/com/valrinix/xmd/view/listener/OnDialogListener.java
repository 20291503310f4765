/*
 * Generic confirm/cancel dialog callback in which confirm receives the clicked view.
 */
package com.valrinix.xmd.view.listener;

import android.view.View;

public interface OnDialogListener {
    void confirm(View view);

    void cancel();
}
