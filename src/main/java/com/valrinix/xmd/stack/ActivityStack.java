/*
 * Keeps a static, insertion-ordered set of activities that callers add and remove, and can finish
 * all of them, those of one class, or all except one class. Every method synchronizes on the
 * class, and adding an activity that is already there has no effect.
 */
package com.valrinix.xmd.stack;

import android.app.Activity;

import java.util.LinkedHashSet;

public class ActivityStack {
    public static LinkedHashSet<Activity> activitySet = new LinkedHashSet<Activity>();

    /**
     * 把activity添加到activitySet中
     *
     * @param activity 要添加的activity
     */
    public static synchronized void addActivity(Activity activity) {
        activitySet.add(activity);
    }

    /**
     * 从activitySet中移除activity
     *
     * @param activity 要移除的activity
     */
    public static synchronized void removeActivity(Activity activity) {
        activitySet.remove(activity);
    }

    /**
     * 结束全部activity
     */
    public static synchronized void finishAllActivity() {
        for (Activity activity : activitySet) {
            if (activity != null) {
                activity.finish();
            }
        }
        // Only this method empties the set; finishActivity and finishActivityExcept leave finished
        // activities in it.
        activitySet.clear();
    }

    /**
     * 退出应用程序
     */
    public static synchronized void appExit() {
        try {
            finishAllActivity();
            // An exception thrown while finishing or exiting is caught and ignored.
            System.exit(0);
        } catch (Exception ignored) {
        }
    }

    /**
     * 结束指定类的activity
     */
    public static synchronized void finishActivity(Class cls) {
        for (Activity activity : activitySet) {
            if (activity.getClass().equals(cls)) {
                activity.finish();
            }
        }
    }

    /**
     * 结束指定类以外的activity
     * @param cls activity class
     */
    public static synchronized void finishActivityExcept(Class cls) {
        for (Activity activity : activitySet) {
            if (!activity.getClass().equals(cls)) {
                activity.finish();
            }
        }
    }
}
