// Stand-in for the iQiyi game platform's dynamic-load framework (com.iqiyi.iflex.iFlex), which no
// registry serves. Written from the caller in KllrsApplication.attachBaseContext.
package com.iqiyi.iflex;

import android.content.Context;
import android.content.Intent;

import com.selnorio.plugin.utils.GameConfigs;

/**
 * Entry of the platform's plug-in framework: it names the game and its plug-in file for the
 * plug-in updater (system properties {@code plugin.gameid} and {@code plugin.file}) and starts
 * the updater service, which checks the plug-in that is in place.
 */
public class iFlex {
    static Context sContext;

    private iFlex() {
    }

    public static void init(Context context) {
        sContext = context;
        GameConfigs.GAMEID = System.getProperty("plugin.gameid", "kllrs");
        GameConfigs.PLUGIN_FILE_NAME = System.getProperty("plugin.file", "kllrs_plugin");
        context.startService(new Intent().setClassName(context.getPackageName(),
                "com.selnorio.plugin.GamePluginUpdateService"));
    }
}
