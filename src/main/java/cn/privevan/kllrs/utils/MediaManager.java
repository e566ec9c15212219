/*
 * Plays voice messages through one shared static MediaPlayer, so starting a new one stops the one
 * playing. playByteSound writes the bytes to a cache file and then hands off to playLocalSound;
 * release frees the player, and the next play creates a new one.
 */
package cn.privevan.kllrs.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 语音消息播放（同一时间只播放一条）
 */
public class MediaManager {

    /**
     * Shared by all callers and created on first play.
     */
    private static MediaPlayer mediaPlayer;

    /**
     * 播放本地语音文件，播完回调 onCompletionListener
     */
    public static void playLocalSound(String filePath, MediaPlayer.OnCompletionListener onCompletionListener) {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // Resetting after an error lets the next play reuse the player. Returning
                    // false means the completion listener is also called.
                    mediaPlayer.reset();
                    return false;
                }
            });
        } else {
            // Resetting stops whatever is playing and clears the old data source, which
            // setDataSource requires.
            mediaPlayer.reset();
        }
        try {
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(onCompletionListener);
            mediaPlayer.setDataSource(filePath);
            // prepare() is synchronous, so it blocks the calling thread until the file is ready.
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception e) {
            // A bad path or file is only printed; nothing plays and the listener is not called.
            e.printStackTrace();
        }
    }

    /**
     * 播放收到的语音数据：先写入缓存目录的临时文件再播放
     */
    public static void playByteSound(Context context, byte[] data, MediaPlayer.OnCompletionListener onCompletionListener) {
        try {
            // The file name never changes, so each call overwrites the previous data.
            File file = new File(context.getCacheDir(), "play_sound.tmp");
            FileOutputStream out = new FileOutputStream(file);
            try {
                out.write(data);
            } finally {
                // The stream is closed in finally, even when the write fails.
                out.close();
            }
            playLocalSound(file.getAbsolutePath(), onCompletionListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
