/*
 * Counts how many activities are currently resumed, so a count above 0 means the app is in the
 * foreground. init creates one instance and registers it for the application's activity callbacks;
 * only resume and pause change the count.
 */
package cn.privevan.kllrs.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * 前台跟踪：统计处于 resumed 状态的 Activity 数，大于 0 即应用在前台
 */
public class Foreground implements Application.ActivityLifecycleCallbacks {

    private static Foreground instance;
    private int resumedCount = 0;

    /**
     * Later calls return the same instance and do not register it a second time.
     */
    public static Foreground init(Application application) {
        if (instance == null) {
            instance = new Foreground();
            application.registerActivityLifecycleCallbacks(instance);
        }
        return instance;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        resumedCount++;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // The guard keeps the count from going below 0. Example: switching from A to B pauses A
        // (count 0) before B resumes (count 1), so the count is 0 for a moment.
        if (resumedCount > 0) {
            resumedCount--;
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
