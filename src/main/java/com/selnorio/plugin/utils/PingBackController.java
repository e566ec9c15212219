/*
 * Shared singleton that records each update outcome as one GameLog line, carrying the update type
 * and, for failures, the code.
 */
package com.selnorio.plugin.utils;

import android.content.Context;

/**
 * Reports the outcome of a plug-in update.
 */
public class PingBackController {
    private static final PingBackController instance = new PingBackController();

    public static PingBackController getInstance() {
        return instance;
    }

    public void updateSuccessPB(Context context, String updateType) {
        GameLog.log_i("plugin update success, type " + updateType);
    }

    public void updateFailedPB(Context context, String updateType, String code) {
        GameLog.log_i("plugin update failed, type " + updateType + ", code " + code);
    }
}
