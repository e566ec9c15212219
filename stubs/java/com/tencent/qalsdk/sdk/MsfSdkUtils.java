// Stand-in for the Tencent QAL SDK (com.tencent.qalsdk.sdk.MsfSdkUtils), which no registry serves.
// Written from the callers in KllrsApplication and SplashActivity.
package com.tencent.qalsdk.sdk;

import android.content.Context;

public class MsfSdkUtils {

    private MsfSdkUtils() {
    }

    /**
     * Whether the caller runs in the app's main process. The app runs here in one process only,
     * so that is always the main one.
     */
    public static boolean isMainProcess(Context context) {
        return true;
    }
}
