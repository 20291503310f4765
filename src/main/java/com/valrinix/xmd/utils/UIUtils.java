package com.valrinix.xmd.utils;

import android.content.Context;

public class UIUtils {

    /**
     * Whether the app is not in the foreground: none of its activities is started.
     */
    public static boolean isBackground(Context context) {
        return AppGlobals.getStartedActivityCount() == 0;
    }
}
