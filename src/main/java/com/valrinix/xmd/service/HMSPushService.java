/*
 * Receives new Huawei push tokens and forwards each non-null, non-empty one to EMClient; a null or
 * empty token is only logged as an error.
 */
package com.valrinix.xmd.service;

import com.huawei.hms.push.HmsMessageService;
import com.hyphenate.chat.EMClient;
import com.hyphenate.util.EMLog;

/**
 * 华为推送服务
 */
public class HMSPushService extends HmsMessageService {
    @Override
    public void onNewToken(String token) {
        String TAG = "HWHMSPush";
        if (token != null && !token.equals("")) {
            EMLog.d(TAG, "service register huawei hms push token success token:" + token);
            EMClient.getInstance().sendHMSPushTokenToServer(token);
        } else {
            EMLog.e(TAG, "service register huawei hms push token fail!");
        }
    }

}
