/*
 * Writes error-level log lines under one fixed tag.
 */
package cn.privevan.kllrs.utils;

import android.util.Log;

/**
 * 日志
 */
public class LogUtil {

    private static final String TAG = "kllrs";

    public static void e(String msg) {
        // String.valueOf turns a null msg into "null", so Log.e always receives text.
        Log.e(TAG, String.valueOf(msg));
    }
}
