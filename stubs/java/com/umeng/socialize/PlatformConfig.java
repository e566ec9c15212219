// Stand-in for the Umeng share SDK (com.umeng.socialize.PlatformConfig), which no public registry
// serves. Written from the caller in KllrsApplication.
package com.umeng.socialize;

/**
 * The app's keys on each share platform; the stand-in keeps them.
 */
public class PlatformConfig {
    static String weixinId;
    static String weixinSecret;
    static String qqZoneId;
    static String qqZoneKey;
    static String sinaWeiboKey;
    static String sinaWeiboSecret;
    static String sinaWeiboRedirectUrl;

    private PlatformConfig() {
    }

    public static void setWeixin(String id, String secret) {
        weixinId = id;
        weixinSecret = secret;
    }

    public static void setQQZone(String id, String key) {
        qqZoneId = id;
        qqZoneKey = key;
    }

    public static void setSinaWeibo(String key, String secret, String redirectUrl) {
        sinaWeiboKey = key;
        sinaWeiboSecret = secret;
        sinaWeiboRedirectUrl = redirectUrl;
    }
}
