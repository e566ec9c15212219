/*
 * onStartCommand ignores a null intent or any start that arrives while a download is running,
 * picks the target file, and runs download then install on a new thread, stopping the service
 * afterwards. download streams the response into the file in 8 KB chunks and broadcasts a
 * percentage only when it changes and is below 100. It sends 100 once the streams are closed. If
 * anything throws, download returns false, nothing is installed, and the service just stops.
 */
package cn.privevan.kllrs.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载新版本安装包：下载 VersionDialog 传来的 url（extra "url"，文件以 extra "titleId" 命名），
 * 用广播 "action.updateUI"（int extra "progress"，0..100）报告进度，下载完成后打开安装界面。
 */
public class UpdateService extends Service {

    private static final String ACTION_UPDATEUI = "action.updateUI";

    /**
     * Set before the worker starts and cleared when it finishes, so a second start cannot begin
     * another download into the same file.
     */
    private boolean isDownloading = false;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null || isDownloading) {
            return START_NOT_STICKY;
        }
        final String url = intent.getStringExtra("url");
        String titleId = intent.getStringExtra("titleId");
        // getExternalCacheDir returns null when external storage is unavailable, hence the
        // fallback to internal cache. With no titleId the file is named update.apk.
        final File apkFile = new File(getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir(),
                (titleId == null ? "update" : titleId) + ".apk");
        isDownloading = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean success = download(url, apkFile);
                isDownloading = false;
                if (success) {
                    install(apkFile);
                }
                stopSelf();
            }
        }).start();
        // Not sticky: if the process is killed, the system does not restart the service with a
        // null intent.
        return START_NOT_STICKY;
    }

    private boolean download(String url, File apkFile) {
        HttpURLConnection connection = null;
        InputStream in = null;
        OutputStream out = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            // This is -1 when the server sends no length; then no intermediate progress is
            // broadcast, only the final 100.
            long total = connection.getContentLength();
            in = connection.getInputStream();
            out = new FileOutputStream(apkFile);
            byte[] buffer = new byte[8192];
            long done = 0;
            int lastProgress = -1;
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                done += len;
                if (total > 0) {
                    // The arithmetic is done in long so done*100 cannot overflow on large files.
                    // Example: 4096 of 8192 bytes gives 50.
                    int progress = (int) (done * 100 / total);
                    // 100 is sent once the file is complete, below.
                    if (progress != lastProgress && progress < 100) {
                        lastProgress = progress;
                        sendProgress(progress);
                    }
                }
            }
            // Closing here, before reporting 100, makes a failed flush on close count as a failed
            // download. The second close in finally is then ignored.
            out.close();
            in.close();
            sendProgress(100);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            closeQuietly(out);
            closeQuietly(in);
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }

    private void sendProgress(int progress) {
        Intent intent = new Intent(ACTION_UPDATEUI);
        // Limiting the broadcast to this package keeps the progress updates inside the app.
        intent.setPackage(getPackageName());
        intent.putExtra("progress", progress);
        sendBroadcast(intent);
    }

    private void install(File apkFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        // A new task is required when an Activity is started from a Service context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
