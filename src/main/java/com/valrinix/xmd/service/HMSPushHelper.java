package com.valrinix.xmd.service;

import android.app.Activity;
import android.content.Context;

import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.common.ApiException;
import com.hyphenate.chat.EMClient;
import com.hyphenate.util.EMLog;

/**
 * Fetches the Huawei push token and hands it to the chat server, like HMSPushService does for a
 * token that changes later.
 */
public class HMSPushHelper {

    private static final String TAG = "HWHMSPush";
    /**
     * The app id registered with Huawei AppGallery Connect.
     */
    private static final String HMS_APP_ID = "YOUR_HMS_APPID";
    /**
     * "HCM" is the scope HMS uses for push tokens.
     */
    private static final String TOKEN_SCOPE = "HCM";

    private static volatile HMSPushHelper instance;

    private HMSPushHelper() {
    }

    public static HMSPushHelper getInstance() {
        if (instance == null) {
            synchronized (HMSPushHelper.class) {
                if (instance == null) {
                    instance = new HMSPushHelper();
                }
            }
        }
        return instance;
    }

    /**
     * getToken blocks, so it runs on a background thread; only a non-empty token is sent.
     */
    public void getHMSToken(Activity activity) {
        // Holds the application context so the thread does not keep the activity alive.
        final Context context = activity.getApplicationContext();
        // The named thread is easy to find in thread dumps.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Blocks the calling thread until HMS answers or throws.
                    String token = HmsInstanceId.getInstance(context).getToken(HMS_APP_ID, TOKEN_SCOPE);
                    // An empty token is only logged; nothing retries here.
                    if (token != null && !token.equals("")) {
                        EMLog.d(TAG, "get huawei hms push token:" + token);
                        EMClient.getInstance().sendHMSPushTokenToServer(token);
                    } else {
                        EMLog.e(TAG, "get huawei hms push token fail: empty token");
                    }
                } catch (ApiException e) {
                    // Only ApiException is caught; any other exception ends the thread unhandled.
                    EMLog.e(TAG, "get huawei hms push token failed, " + e);
                }
            }
        }, "hms-push-token").start();
    }
}
