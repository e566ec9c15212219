/*
 * Keeps one notification slot that is updated in place, and remembers the application context from
 * the first progress update. removeNotify and notifyListener act only after notifyProgress has
 * stored that context, so both do nothing if no download ever reported progress.
 */
package com.selnorio.plugin.utils;

import android.app.Notification;
import android.content.Context;

/**
 * The plug-in download notification: shown while GamePluginDownload fetches a plug-in,
 * removed when the update ends, and a last notice once the new plug-in is in place.
 */
public class NotificationManager {
    /**
     * One fixed id, so each show replaces the previous notification instead of adding another.
     */
    private static final int NOTIFY_ID = 0x5e1;
    private static final NotificationManager instance = new NotificationManager();
    private Context context;

    public static NotificationManager getInstance() {
        return instance;
    }

    void notifyProgress(Context context, int progress) {
        // The application context is kept rather than the caller's, so the singleton holds no
        // screen.
        this.context = context.getApplicationContext();
        show(GameConfigs.getLoadingString() + " " + progress + "%");
    }

    public void removeNotify() {
        if (context != null) {
            manager().cancel(NOTIFY_ID);
        }
    }

    public void notifyListener() {
        if (context != null) {
            show("100%");
        }
    }

    private void show(String text) {
        Notification notification = new Notification.Builder(context)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(text)
                .build();
        manager().notify(NOTIFY_ID, notification);
    }

    private android.app.NotificationManager manager() {
        return (android.app.NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
