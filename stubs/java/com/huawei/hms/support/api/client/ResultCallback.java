// Stand-in for Huawei Mobile Services 2.x (com.huawei.hms.support.api.client.ResultCallback),
// which no public registry serves. Written from the caller in SplashActivity.
package com.huawei.hms.support.api.client;

public interface ResultCallback<R> {
    void onResult(R result);
}
