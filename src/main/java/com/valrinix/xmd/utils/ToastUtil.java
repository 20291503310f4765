package com.valrinix.xmd.utils;

import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Toasts with the application context. Callable from any thread: off the main thread the toast is
 * posted to the main handler.
 */
public class ToastUtil {

    public static void showToast(String msg) {
        show(msg, Toast.LENGTH_SHORT, false);
    }

    public static void showCenterLongToast(String msg) {
        show(msg, Toast.LENGTH_LONG, true);
    }

    private static void show(final String msg, final int duration, final boolean center) {
        // A missing message (e.g. a server reply without msg) shows nothing rather than "null".
        if (msg == null) {
            return;
        }
        Runnable task = new Runnable() {
            @Override
            public void run() {
                // The application context, so the posted task keeps no activity alive.
                Toast toast = Toast.makeText(AppGlobals.getApplication(), msg, duration);
                if (center) {
                    toast.setGravity(Gravity.CENTER, 0, 0);
                }
                toast.show();
            }
        };
        // A Toast must be made on a looper thread. Worker threads use the main looper, so they
        // need no looper of their own.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            // Posted, so the toast appears after this call has already returned.
            AppGlobals.getHandler().post(task);
        }
    }
}
