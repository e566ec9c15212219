// Stand-in for the iQiyi game platform SDK (com.iqiyi.sdk.platform.GamePlatformInitListener),
// which no registry serves. Written from the caller in SplashActivity.
package com.iqiyi.sdk.platform;

public interface GamePlatformInitListener {
    void onSuccess();

    void onFail(String message);
}
