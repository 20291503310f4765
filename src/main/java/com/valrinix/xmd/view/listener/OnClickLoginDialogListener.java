package com.valrinix.xmd.view.listener;

/**
 * Gives the entered code, or signals that the dialog was dismissed.
 */
public interface OnClickLoginDialogListener {
    void onComment(String code);


    void dismissCom();
}
