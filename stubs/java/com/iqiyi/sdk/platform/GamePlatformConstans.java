// Stand-in for the iQiyi game platform SDK (com.iqiyi.sdk.platform.GamePlatformConstans, sic),
// which no registry serves. Written from the caller in com.selnorio.plugin.utils.GameConfigs.
package com.iqiyi.sdk.platform;

public class GamePlatformConstans {
    /** The region the platform serves; it picks simplified or traditional texts. */
    public enum Country {
        China, Taiwan
    }

    public static Country defaultCountry = Country.China;

    /** Whether the platform talks to its test hosts. */
    public static boolean DEBUG = false;

    /** The stand-in names no platform version, so callers fall back to their own. */
    public static String SDKVERSION = "";

    private GamePlatformConstans() {
    }
}
