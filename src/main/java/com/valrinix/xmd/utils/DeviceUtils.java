package com.valrinix.xmd.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * Device details sent with the password login.
 */
public class DeviceUtils {

    private static volatile DeviceUtils instance;

    private DeviceUtils() {
    }

    public static DeviceUtils getInstance() {
        if (instance == null) {
            synchronized (DeviceUtils.class) {
                if (instance == null) {
                    instance = new DeviceUtils();
                }
            }
        }
        return instance;
    }

    /**
     * The IMEI when the system still hands it out (READ_PHONE_STATE, before Android 10); otherwise
     * the ANDROID_ID; "" when neither is available.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public String getIMEI(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                // getDeviceId may return null or throw; either case falls through to ANDROID_ID.
                String imei = tm.getDeviceId();
                // An empty IMEI is treated like a missing one.
                if (!StringUtils.isEmpty(imei)) {
                    return imei;
                }
            }
        } catch (Exception e) {
            // SecurityException without the permission or from Android 10 on.
        }
        try {
            // From Android 8 on, ANDROID_ID differs per app signing key and user.
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (androidId != null) {
                return androidId;
            }
        } catch (Exception ignored) {
        }
        // Returns "" rather than null, so the value can be sent as is.
        return "";
    }

    public String getPhoneModel() {
        return Build.MODEL;
    }
}
