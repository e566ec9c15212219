// Stand-in for Huawei Mobile Services 2.x (com.huawei.hms.support.api.client.PendingResult), which
// no public registry serves. Written from the caller in SplashActivity.
package com.huawei.hms.support.api.client;

import android.os.Handler;
import android.os.Looper;

/**
 * The answer to a service request; it is handed to the callback on the main looper.
 */
public class PendingResult<R> {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    public void setResultCallback(final ResultCallback<R> callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(result);
            }
        });
    }
}
