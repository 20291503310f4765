/*
 * Confirm passes the clicked view, the list position, the EaseConversationInfo and the AlertDialog
 * itself; cancel carries no arguments.
 */
package com.valrinix.xmd.view.listener;

import android.app.AlertDialog;
import android.view.View;

import com.hyphenate.easeui.modules.conversation.model.EaseConversationInfo;

public interface OnDialogDeteleListener {
    void confirm(View view, int position, EaseConversationInfo info, AlertDialog alertDialog);

    void cancel();
}
