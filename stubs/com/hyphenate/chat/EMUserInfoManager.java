// Stand-in for the Easemob chat SDK's com.hyphenate.chat.EMUserInfoManager (profile look-ups).
package com.hyphenate.chat;

import com.hyphenate.EMValueCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * Answers an entry for every id asked. Nobody publishes a profile to the chat service in this app,
 * so the nickname is the user id itself.
 */
public class EMUserInfoManager {
    EMUserInfoManager() {
    }

    public void fetchUserInfoByUserId(String[] userIds, EMValueCallBack<Map<String, EMUserInfo>> callBack) {
        answer(userIds, callBack);
    }

    /**
     * The attributes are ignored in this stub; the SDK fetches only the attributes asked for.
     */
    public void fetchUserInfoByAttribute(String[] userIds, EMUserInfo.EMUserInfoType[] attributes,
                                         EMValueCallBack<Map<String, EMUserInfo>> callBack) {
        answer(userIds, callBack);
    }

    private void answer(String[] userIds, EMValueCallBack<Map<String, EMUserInfo>> callBack) {
        if (callBack == null) {
            return;
        }
        if (userIds == null || userIds.length == 0) {
            callBack.onError(EMClient.INVALID_PARAM, "no user id");
            return;
        }
        Map<String, EMUserInfo> result = new HashMap<>();
        for (String id : userIds) {
            if (id != null) {
                result.put(id, new EMUserInfo(id));
            }
        }
        callBack.onSuccess(result);
    }
}
