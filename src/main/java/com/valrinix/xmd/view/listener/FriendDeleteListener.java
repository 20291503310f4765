/*
 * Callback for a successful conversation delete, passing its list position, the
 * EaseConversationInfo, the AlertDialog and a message string.
 */
package com.valrinix.xmd.view.listener;

import android.app.AlertDialog;

import com.hyphenate.easeui.modules.conversation.model.EaseConversationInfo;

public interface FriendDeleteListener {
    void onDeleteSuccess(int position, EaseConversationInfo info, AlertDialog alertDialog, String message);

}
