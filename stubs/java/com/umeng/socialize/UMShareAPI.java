// Stand-in for the Umeng share SDK (com.umeng.socialize.UMShareAPI), which no public registry
// serves. Written from the callers in KllrsApplication and GameResultActivity.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

/**
 * The share service. The first get() keeps the application context, which ContextUtil hands out.
 */
public class UMShareAPI {
    private static UMShareAPI instance;

    static Context appContext;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (appContext == null && context != null) {
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /** Share screens of the platforms are never opened here, so no result belongs to them. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** The context the service was first given; for ContextUtil. */
    public static Context getAppContext() {
        return appContext;
    }
}
