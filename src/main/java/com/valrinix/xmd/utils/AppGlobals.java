package com.valrinix.xmd.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * Process-wide application and main-thread handler, set by App.onCreate through init.
 */
public final class AppGlobals {

    private static Application sApplication;
    private static Handler sHandler;
    /**
     * Counts the started activities of the application given to init, so UIUtils can tell whether
     * any screen of the app is visible.
     */
    private static StartedCounter sCounter;

    private AppGlobals() {
    }

    /**
     * A second call registers a new counter; the old one stays registered but is no longer read.
     */
    public static synchronized void init(Application application) {
        sApplication = application;
        // The main looper exists from process start, so init may be called from any thread.
        sHandler = new Handler(Looper.getMainLooper());
        // A fresh counter per application, so a previous application's activities do not count.
        sCounter = new StartedCounter();
        application.registerActivityLifecycleCallbacks(sCounter);
    }

    public static synchronized Application getApplication() {
        // null until init has run.
        return sApplication;
    }

    /**
     * Handler on the main looper; posted code may touch views.
     */
    public static synchronized Handler getHandler() {
        return sHandler;
    }

    /**
     * Number of started (visible) activities.
     */
    static synchronized int getStartedActivityCount() {
        // Throws NullPointerException if called before init.
        return sCounter.started;
    }

    private static final class StartedCounter implements Application.ActivityLifecycleCallbacks {
        private int started;

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            // Locks the same monitor as the static synchronized methods that read the count.
            synchronized (AppGlobals.class) {
                started++;
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            synchronized (AppGlobals.class) {
                // The floor at 0 covers a stop without a counted start, such as an activity
                // started before init.
                if (started > 0) {
                    started--;
                }
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
