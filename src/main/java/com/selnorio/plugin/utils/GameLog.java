/*
 * Writes info messages to the Android log, all under one fixed tag.
 */
package com.selnorio.plugin.utils;

import android.util.Log;

public class GameLog {
    private static final String TAG = "GamePlugin";

    public static void log_i(String msg) {
        Log.i(TAG, msg);
    }
}
