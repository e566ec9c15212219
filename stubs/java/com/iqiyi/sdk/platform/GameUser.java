// Stand-in for the iQiyi game platform SDK (com.iqiyi.sdk.platform.GameUser), which no registry
// serves. Written from the callers in SplashActivity and LoginActivity, which pass it through Gson.
package com.iqiyi.sdk.platform;

/**
 * The signed-in platform user. Plain fields, so Gson writes and reads it as it is.
 */
public class GameUser {
    public String uid;
    public String name;
    public String nickName;
    public String timestamp;
    public String sign;
}
