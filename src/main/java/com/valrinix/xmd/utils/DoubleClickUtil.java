/*
 * Treats two up events as a double tap when they are at most 300 ms apart and close together.
 */
package com.valrinix.xmd.utils;

import android.view.MotionEvent;

public final class DoubleClickUtil {

    public static boolean isConsideredDoubleTap(MotionEvent firstUp, MotionEvent secondUp) {
        long deltaTime = secondUp.getEventTime() - firstUp.getEventTime();
        if (deltaTime > 300L) {
            return false;
        } else {
            int deltaX = (int)firstUp.getX() - (int)secondUp.getX();
            int deltaY = (int)firstUp.getY() - (int)secondUp.getY();
            // A squared distance under 10000 means less than 100 pixels, so offsets of (60, 80)
            // give exactly 10000 and fail.
            return deltaX * deltaX + deltaY * deltaY < 10000;
        }
    }
}
