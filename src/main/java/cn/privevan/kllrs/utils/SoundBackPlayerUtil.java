/*
 * Keeps one looping home-screen background track in a static MediaPlayer shared by all instances.
 * getInstance builds a new instance, and with it a new half-volume player, whenever that static
 * player is null. That happens after playBackSound(false) releases it. playBackSound(true) starts
 * the track unless the "playBackSound" preference (default true) is false, and isPlay reports the
 * state or rebuilds a broken player.
 */
package cn.privevan.kllrs.utils;

import android.content.Context;
import android.media.MediaPlayer;

import cn.privevan.kllrs.R;

public class SoundBackPlayerUtil {

    public static MediaPlayer mediaBackPlayer;
    private static SoundBackPlayerUtil instance;
    private Context context;
    private boolean playing;
    private boolean isUsed=false;//歌曲是否被使用
    public SoundBackPlayerUtil(Context context) {
        this.context = context;
        //初始化背景音

        try {
            // If create returns null, the NullPointerException from setLooping is swallowed and
            // mediaBackPlayer stays null.
            mediaBackPlayer = MediaPlayer
                    .create(context, R.raw.home_new);
            mediaBackPlayer.setLooping(true);
            mediaBackPlayer.setVolume(0.5f, 0.5f);
        } catch (Exception e) {
        }
    }

    public static SoundBackPlayerUtil getInstance(Context context) {
        if (mediaBackPlayer == null) {
            instance = new SoundBackPlayerUtil(context);
        }
        return instance;
    }

    public void playBackSound(boolean isPlay) {
        if (!isPlay) {
            // The player is stopped only while the track is playing. It is then released and
            // nulled, so the next getInstance creates a fresh one.
            if (mediaBackPlayer.isPlaying()) {
                //停止
                mediaBackPlayer.stop();
                //释放
                mediaBackPlayer.release();
                mediaBackPlayer = null;
            }
        } else {
            //如果声音被设置
            if (!(SharedPreferenceUtil.getSharedBooleanData(
                    context, "playBackSound", true))) {
                return;
            }
            //播放
            if (!mediaBackPlayer.isPlaying()) {
                mediaBackPlayer.start();
            }
        }
    }

    /*
     * 返回是否播放声音
     */
    public boolean isPlay() {
        try {
            // On IllegalStateException, this player is released and a fresh one with the same
            // looping and volume as the constructor replaces it; the previous playing value is returned.
            playing = mediaBackPlayer.isPlaying();
        } catch (IllegalStateException e) {
            mediaBackPlayer.release();
            mediaBackPlayer = null;
            mediaBackPlayer = MediaPlayer.create(context, R.raw.home_new);
            if (mediaBackPlayer != null) {
                mediaBackPlayer.setLooping(true);
                mediaBackPlayer.setVolume(0.5f, 0.5f);
            }
        }
        // playing starts false, so a rebuild before any successful check returns false.
        return playing;
    }

    public boolean isUsed() {
        return isUsed;
    }

    public void setUsed(boolean used) {
        isUsed = used;
    }
}
