// Stand-in for the Xiaomi push SDK (com.xiaomi.mipush.sdk.MiPushClient), which no public registry
// serves. Written from the caller in KllrsApplication.
package com.xiaomi.mipush.sdk;

import android.content.Context;

/**
 * Push registration; the stand-in keeps the app's registration.
 */
public class MiPushClient {
    static String appId;
    static String appKey;

    private MiPushClient() {
    }

    public static void registerPush(Context context, String id, String key) {
        appId = id;
        appKey = key;
    }
}
