// Stand-in for Huawei Mobile Services 2.x (com.huawei.hms.api.ConnectionResult), which no public
// registry serves. Written from the caller in SplashActivity.
package com.huawei.hms.api;

/**
 * Why a connection failed.
 */
public class ConnectionResult {
    private final int errorCode;

    public ConnectionResult(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
