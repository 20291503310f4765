package com.valrinix.xmd.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class UIUtils {

    /**
     * Whether the app is not in the foreground: the system reports the app's process with an
     * importance other than foreground (or not at all), or, once AppGlobals tracks activities, none
     * of the app's activities is started.
     */
    public static boolean isBackground(Context context) {
        if (AppGlobals.getStartedActivityCount() == 0) {
            return true;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return true;
        }
        String packageName = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (packageName.equals(process.processName)) {
                return process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return true;
    }
}
