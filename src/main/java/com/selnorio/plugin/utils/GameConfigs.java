/*
 * Holds process-wide plugin settings as static fields, plus helpers used by the update code:
 * stored .so modification times, region-dependent user messages, the plugin update URL, the plugin
 * APK path, a device identifier, MD5 hex encoding and query-string building. GAMEID,
 * PLUGIN_FILE_NAME and the single-interface fields start empty and are read as they stand by
 * getUpdateUrl and getPluginApkPath, so they need to be set before those calls. Messages switch to
 * Traditional Chinese wording when the platform's default country is Taiwan.
 */
package com.selnorio.plugin.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.iqiyi.sdk.platform.GamePlatformConstans;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

public class GameConfigs {
    public static final boolean LOG = false;

    //sdk版本
    public static final String VERSION = "6.2.0";

    public static String GAMEID = "";

    public static String PLUGIN_FILE_NAME = "";

    public static String QIPU_ID = "";

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static void setSoLastModifiedTime(Context cxt, String soName, long t) {
        // MODE_MULTI_PROCESS makes the preferences file be reread across processes; each time is
        // stored under the .so name as key.
        SharedPreferences sp = cxt.getSharedPreferences("dynamic_load_configs", Context.MODE_MULTI_PROCESS);
        sp.edit().putLong(soName, t).apply();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static long getSoLastModifiedTime(Context cxt, String soName) {
        SharedPreferences sp = cxt.getSharedPreferences("dynamic_load_configs", Context.MODE_MULTI_PROCESS);
        // Returns 0 when nothing was stored for that name.
        return sp.getLong(soName, 0L);
    }

    //单接口
    public static String GAME_NAME = "";
    public static String GAME_TYPE = "";
    public static String OP_WAY = "";
    public static boolean SINGLE = false;
    public static int SINGLE_TYPE = 0;


    /**
     * 插件使用的classloader，默认与GameConstants处于相同classloader
     */
    public static ClassLoader sPluginClassloader = GameConstants.class.getClassLoader();


    public static String getInitErrorString() {
        if (GamePlatformConstans.defaultCountry == GamePlatformConstans.Country.Taiwan) {
            return "初始化失敗";
        }
        return "初始化失败";
    }

    public static String getLoadingString() {
        if (GamePlatformConstans.defaultCountry == GamePlatformConstans.Country.Taiwan) {
            return "正在加載資源";
        }
        return "正在加载资源";
    }
    public static String getSpaceErrorString(){
        if (GamePlatformConstans.defaultCountry == GamePlatformConstans.Country.Taiwan) {
            return "SD卡存儲空間不足";
        }
        return "SD卡存储空间不足";
    }

    /*权限*/
    public static String getUnPermissionString(){
        if (GamePlatformConstans.defaultCountry == GamePlatformConstans.Country.Taiwan) {
            return "取消了授權";
        }
        return "取消了授权";

    }
    public static String getUpdateUrl(String gameId, String sdkVersion, String pluginVersion) {

        // SINGLE selects the single-plugin endpoint and adds sdk_type; otherwise DEBUG picks the
        // qc host over the production host. The random parameter is the current time in
        // milliseconds, so each call yields a different URL.
        if (SINGLE) {
            return "https://mobile.game.example/api_sidebar_sdk/getSinglePlugin?game_id=" + gameId + "&sdk_version=" + sdkVersion + "&version=" + pluginVersion +"&sdk_type="+SINGLE_TYPE+ "&random=" + System.currentTimeMillis();
        } else {
            if(GamePlatformConstans.DEBUG)
                return "https://qc.mobile.game.example/api_sidebar_sdk/getPlugin?game_id=" + gameId + "&sdk_version=" + sdkVersion + "&version=" + pluginVersion + "&random=" + System.currentTimeMillis();
            return "https://mobile.game.example/api_sidebar_sdk/getPlugin?game_id=" + gameId + "&sdk_version=" + sdkVersion + "&version=" + pluginVersion + "&random=" + System.currentTimeMillis();
        }
    }

    public static String getPluginApkPath() {
        String dlPath = GamePluginDownload.getPluginPath();
        String path = dlPath + "/" + PLUGIN_FILE_NAME + ".apk";
        return path;
    }

    public static String getSdkVersion() {

        // Falls back to VERSION when the platform leaves SDKVERSION empty, e.g. an empty value
        // yields "6.2.0".
        return TextUtils.isEmpty(GamePlatformConstans.SDKVERSION) ? VERSION : GamePlatformConstans.SDKVERSION;
    }

    public static String getPluginVersion() {
        return VERSION;
    }

    public static String getQiYiID(Context context){
        // Uses the IMEI when it is non-empty, else the MD5 of the MAC address, else an empty
        // string; the chosen getter is called a second time to produce the returned value.
        return !TextUtils.isEmpty(getPhoneImei(context)) ? getPhoneImei(context) : (!TextUtils.isEmpty(getMD5MacAdress(context)) ? getMD5MacAdress(context) : "");
    }

    public static String getPhoneImei(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String imei = tm.getDeviceId();
        return imei;
    }

    public static String getMD5MacAdress(Context context) {
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        String macAddress = info.getMacAddress();
        if (macAddress != null) {
            // Colons are stripped and letters upper-cased before hashing, so "aa:bb" and "AA:BB"
            // give the same hash.
            macAddress = macAddress.replace(":", "").toUpperCase();
        } else {
            return "";
        }
        return stringToMd5(macAddress);
    }

    public static String stringToMd5(String plainText) {
        String md5Code = "";
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset.
            messageDigest.update(plainText.getBytes());
            byte[] bt = messageDigest.digest();
            StringBuffer buf = new StringBuffer();
            for (int offset = 0; offset < bt.length; offset++) {
                // Bytes are signed, so adding 256 maps e.g. -1 to 255. Values under 16 get a
                // leading 0, so each byte gives two lowercase hex digits (10 → "0a") and the
                // result is 32 characters long.
                int i = bt[offset];
                if (i < 0) i += 256;
                if (i < 16) {
                    buf.append("0");
                }
                buf.append(Integer.toHexString(i));
            }
            md5Code = buf.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
        return md5Code;
    }

    /**
     * get the request real url with params in Map<String, String> format
     *
     * @param baseUrl
     * @param params
     * @return the final url String
     */
    public static String getUrlWithParams(String baseUrl, Map<String, String> params) {
        String mParamsEncoding = "UTF-8";
        if (params != null && params.size() > 0) {
            StringBuilder sb = new StringBuilder();
            try {
                // Entries with null values are skipped; keys and values are URL-encoded, so a
                // space becomes "+".
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    if (null != entry.getValue()) {
                        sb.append(URLEncoder.encode(entry.getKey(), mParamsEncoding));
                        sb.append('=');
                        sb.append(URLEncoder.encode(entry.getValue(), mParamsEncoding));
                        sb.append('&');
                    }
                }
            } catch (UnsupportedEncodingException uee) {
                throw new RuntimeException("Encoding not supported: " + mParamsEncoding, uee);
            }

            // The trailing "&" is dropped, and the query joins with "?" or "&" depending on
            // whether baseUrl already has one. For example, "a?x=1" with {k: "v w"} gives
            // "a?x=1&k=v+w". A null or empty map, or one with only null values, returns baseUrl
            // unchanged.
            if (sb.length() > 0) {
                if (baseUrl.indexOf("?") == -1) {
                    baseUrl += '?' + sb.substring(0, sb.length() - 1);
                } else {
                    baseUrl += '&' + sb.substring(0, sb.length() - 1);
                }
            }
        }
        return baseUrl;
    }
}
