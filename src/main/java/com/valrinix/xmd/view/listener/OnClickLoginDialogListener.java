package com.valrinix.xmd.view.listener;

/**
 * Gives the entered password, or signals that the dialog was dismissed.
 */
public interface OnClickLoginDialogListener {
    void onComment(String pwd);


    void dismissCom();
}
