/*
 * Confirm passes a title string and the AlertDialog; cancel passes nothing.
 */
package com.valrinix.xmd.view.listener;

import android.app.AlertDialog;

public interface OnDialogJionListener {
    void confirm(String title, AlertDialog alertDialog);

    void cancel();
}
