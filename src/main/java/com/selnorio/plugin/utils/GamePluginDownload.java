/*
 * Holds the plug-in folder, an md5 helper and two background tasks. Each task runs on its own new
 * thread and reports once to its listener through a handler on the main looper. checkPluginVersion
 * saves the announced md5 in shared preferences before it calls onUpdate, so getPluginMd5 can
 * later be compared with getFileMD5 of the downloaded file. downloadPlugin streams into a .part
 * file, updates NotificationManager as bytes arrive, and renames the file only once the whole body
 * is read. init must run before any path is requested.
 */
package com.selnorio.plugin.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;

/**
 * Finds, checks and fetches the game plug-in: where it lives, the version check against
 * GameConfigs.getUpdateUrl and the download. Listeners are called on the main thread.
 */
public class GamePluginDownload {
    /** The download could not reach the host (UpdatingFragment shows the network failure). */
    public static final int FAIL_NET = 1;
    /** The host answered, but the file could not be fetched or stored. */
    public static final int FAIL_FILE = 2;
    /** Free space a plug-in download needs. */
    private static final long MIN_SPACE = 20L * 1024 * 1024;
    private static final String PREFS = "dynamic_load_configs";
    private static final String KEY_MD5 = "plugin_md5";
    /**
     * Built on the main looper, so posts from the worker threads deliver callbacks on the UI
     * thread, whatever thread started the task.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface PPSPluginUpdateListener {
        void onUpdate(String url, String plugin_version, String force_update);

        void onFail();
    }

    public interface PPSPluginDownloadListener {
        void onSuccess(File pluginFile);

        void onFail(int code);
    }

    /** The app's private files folder, named by the plug-in framework at process start. */
    private static File filesDir;

    /** Plug-ins are kept in the app's private storage, where no other app can replace them. */
    public static void init(Context context) {
        filesDir = context.getFilesDir();
    }

    public static String getPluginPath() {
        File dir = new File(filesDir, "selnorio/plugin");
        // mkdirs runs on every call, so callers can write into the returned path without creating
        // it first.
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public static boolean isAvaiableSpace() {
        // True only when the plug-in folder's volume has strictly more than 20 MiB free.
        return new File(getPluginPath()).getUsableSpace() > MIN_SPACE;
    }

    /** The md5 that the last version check announced for the plug-in. */
    public static String getPluginMd5(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_MD5, "");
    }

    public static String getFileMD5(File file) {
        if (!file.isFile()) {
            return "";
        }
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                digest.update(buffer, 0, n);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                // Masking with 0xff turns a byte such as -1 into 255, so it prints as the two hex
                // digits ff; the result is 32 lower-case hex characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // A read or digest failure gives the same empty result as a missing file.
            return "";
        }
    }

    /**
     * Asks the update host for the plug-in of gameId. The host answers
     * {"code":"A00000","data":{"version","url","force_update","md5"}}; a version above the
     * installed one is an update, anything else (or no answer) is "no update".
     */
    public static void checkPluginVersion(final Context context, final String gameId, final int version,
                                          final PPSPluginUpdateListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String url = GameConfigs.getUpdateUrl(gameId, GameConfigs.getSdkVersion(), String.valueOf(version));
                    // fetch throws on a connection error or an HTTP error status, and bad JSON
                    // throws here; each of these ends in onFail below.
                    JSONObject json = new JSONObject(new String(fetch(url), "UTF-8"));
                    JSONObject data = json.optJSONObject("data");
                    // optInt gives 0 for a missing version, so an answer without one is no update;
                    // e.g. with 3 installed, an offered 4 is an update and an offered 3 is not.
                    if ("A00000".equals(json.optString("code")) && data != null
                            && data.optInt("version") > version) {
                        final String pluginUrl = data.getString("url");
                        final String pluginVersion = data.getString("version");
                        // force_update defaults to "0" when absent, while url and version must be
                        // present or the whole answer counts as failed.
                        final String forceUpdate = data.optString("force_update", "0");
                        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                                .putString(KEY_MD5, data.optString("md5")).apply();
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onUpdate(pluginUrl, pluginVersion, forceUpdate);
                            }
                        });
                        // Returning here keeps the fall-through to onFail from also firing, so the
                        // listener hears exactly one of the two callbacks.
                        return;
                    }
                } catch (Exception e) {
                    GameLog.log_i("plugin check failed: " + e);
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFail();
                    }
                });
            }
        }).start();
    }

    /** Fetches url into getPluginPath()/fileName.apk, showing the download notification. */
    public static void downloadPlugin(final Context context, final String fileName, final String url,
                                      final String plugin_version, final String force_update,
                                      final PPSPluginDownloadListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Bytes go to the .part file first, so the .apk name appears only for a fully read
                // body.
                final File target = new File(getPluginPath(), fileName + ".apk");
                File part = new File(getPluginPath(), fileName + ".apk.part");
                // code starts as FAIL_NET and becomes FAIL_FILE once the host has answered with
                // any status: a refused connection reports FAIL_NET, while a 404 or a failed write
                // reports FAIL_FILE.
                int code = FAIL_NET;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    int status = connection.getResponseCode();
                    code = FAIL_FILE;
                    if (status == HttpURLConnection.HTTP_OK) {
                        // getContentLength is -1 when the length is unknown, and then no progress
                        // is shown.
                        long total = connection.getContentLength();
                        try (InputStream in = connection.getInputStream();
                             OutputStream out = new FileOutputStream(part)) {
                            byte[] buffer = new byte[8192];
                            long done = 0;
                            int n;
                            while ((n = in.read(buffer)) != -1) {
                                out.write(buffer, 0, n);
                                done += n;
                                if (total > 0) {
                                    // Percent of bytes read, e.g. 5 MB of 20 MB gives 25; done is
                                    // a long, so done * 100 does not overflow for large files.
                                    NotificationManager.getInstance().notifyProgress(context, (int) (done * 100 / total));
                                }
                            }
                        }
                        // If the rename fails, the code falls through to the failure path, which
                        // reports FAIL_FILE and deletes the partial file.
                        if (part.renameTo(target)) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onSuccess(target);
                                }
                            });
                            return;
                        }
                    }
                } catch (IOException e) {
                    GameLog.log_i("plugin download failed: " + e);
                }
                // Deletes whatever part was written, so a failed attempt leaves no partial file
                // behind.
                part.delete();
                final int failCode = code;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFail(failCode);
                    }
                });
            }
        }).start();
    }

    private static byte[] fetch(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Reads the whole body into memory; getInputStream throws for an HTTP error status, which
        // the caller treats as no update.
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
