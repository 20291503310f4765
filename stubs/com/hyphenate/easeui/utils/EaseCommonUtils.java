// Stand-in for the Easemob UI kit's EaseCommonUtils (unit conversion and chat type of a conversation).
package com.hyphenate.easeui.utils;

import android.content.Context;
import android.util.TypedValue;

import com.hyphenate.chat.EMConversation;

public class EaseCommonUtils {
    public static final int CHATTYPE_SINGLE = 1;
    public static final int CHATTYPE_GROUP = 2;
    public static final int CHATTYPE_CHATROOM = 3;

    public static float dip2px(Context context, float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    /** 1 one-to-one, 2 group, 3 chat room. */
    public static int getChatType(EMConversation conversation) {
        if (conversation.getType() == EMConversation.EMConversationType.GroupChat) {
            return CHATTYPE_GROUP;
        }
        if (conversation.getType() == EMConversation.EMConversationType.ChatRoom) {
            return CHATTYPE_CHATROOM;
        }
        return CHATTYPE_SINGLE;
    }
}
