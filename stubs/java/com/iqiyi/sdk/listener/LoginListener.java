// Stand-in for the iQiyi game platform SDK (com.iqiyi.sdk.listener.LoginListener), which no
// registry serves. Written from the caller in SplashActivity.
package com.iqiyi.sdk.listener;

import com.iqiyi.sdk.platform.GameUser;

public interface LoginListener {
    void loginResult(int result, GameUser user);

    void logout();

    void exitGame();
}
