// Stand-in for the iQiyi game platform's dynamic-load framework (com.iqiyi.iflex.iFlex), which no
// registry serves. Written from the caller in KllrsApplication.attachBaseContext.
package com.iqiyi.iflex;

import android.content.Context;
import android.content.Intent;

import com.selnorio.plugin.utils.GameConfigs;
import com.selnorio.plugin.utils.GamePluginDownload;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Entry of the platform's plug-in framework: it names the game and its plug-in file for the
 * plug-in updater (system properties {@code plugin.gameid} and {@code plugin.file}) and the app's
 * private folder that holds the plug-in, finds the game's plug-in installed (where none is there,
 * the app's own package is installed as it) and starts the updater service, which checks the
 * plug-in that is in place.
 */
public class iFlex {
    static Context sContext;

    private iFlex() {
    }

    public static void init(Context context) {
        sContext = context;
        GameConfigs.GAMEID = System.getProperty("plugin.gameid", "kllrs");
        GameConfigs.PLUGIN_FILE_NAME = System.getProperty("plugin.file", "kllrs_plugin");
        GamePluginDownload.init(context);
        File plugin = new File(GamePluginDownload.getPluginPath(), GameConfigs.PLUGIN_FILE_NAME + ".apk");
        if (!plugin.exists()) {
            try {
                Files.copy(Paths.get(context.getApplicationInfo().sourceDir), plugin.toPath());
            } catch (IOException e) {
                // none installed: the updater stops
            }
        }
        context.startService(new Intent().setClassName(context.getPackageName(),
                "com.selnorio.plugin.GamePluginUpdateService"));
    }
}
