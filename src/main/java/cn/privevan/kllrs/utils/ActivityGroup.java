/*
 * Keeps one process-wide list of activities so a group of them can be closed together. Activities
 * are added once each; finishAllActivity closes every one that is still running and empties the
 * list, while clearActivity only empties it.
 */
package cn.privevan.kllrs.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用的 Activity 栈：登录、主页等加入栈中，需要时一起关闭
 */
public class ActivityGroup {

    /**
     * Created lazily; getInstance is synchronized, so two threads cannot make two lists.
     */
    private static ActivityGroup instance;
    private List<Activity> activityList = new ArrayList<>();

    private ActivityGroup() {
    }

    public static synchronized ActivityGroup getInstance() {
        if (instance == null) {
            instance = new ActivityGroup();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        // The contains check keeps each activity in the list at most once, even if it is added
        // again.
        if (!activityList.contains(activity)) {
            activityList.add(activity);
        }
    }

    /**
     * 关闭栈中所有还没关闭的 Activity，并清空栈
     */
    public void finishAllActivity() {
        // Iterates over a copy, so a change to activityList while finish() is running cannot break
        // the loop.
        for (Activity activity : new ArrayList<>(activityList)) {
            // Null entries and activities that are already finishing are skipped.
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        activityList.clear();
    }

    /**
     * 只清空栈，不关闭 Activity
     */
    public void clearActivity() {
        activityList.clear();
    }
}
