/*
 * Receives the nickname string entered in a change-nickname dialog.
 */
package com.valrinix.xmd.view.listener;

public interface OnClickChangeNickNameDialogListener {
    void onChangeNickname(String nickname);

}
