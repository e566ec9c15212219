// Stand-in for the Umeng share SDK (com.umeng.socialize.utils.ContextUtil), which no public
// registry serves. Written from the callers in MainActivity, BackpackActivity and GameRoomActivity.
package com.umeng.socialize.utils;

import android.content.Context;

import com.umeng.socialize.UMShareAPI;

public class ContextUtil {

    private ContextUtil() {
    }

    /** The application context, as UMShareAPI.get first received it. */
    public static Context getContext() {
        return UMShareAPI.getAppContext();
    }
}
