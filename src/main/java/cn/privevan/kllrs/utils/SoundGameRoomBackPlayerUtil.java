/*
 * Uses the same singleton scheme as the home-screen player, here for the pre-game room track
 * game_unstart at 0.3 volume. The track is held in its own static MediaPlayer, so it is managed
 * apart from the home track. getInstance recreates the instance once playBackSound(false) has
 * released and nulled the player. playBackSound(true) is gated by the same "playBackSound"
 * preference, which defaults to true.
 */
package cn.privevan.kllrs.utils;

import android.content.Context;
import android.media.MediaPlayer;

import cn.privevan.kllrs.R;

public class SoundGameRoomBackPlayerUtil {

    /**
     * Public and static, so any caller can reach it. It is null after a release or when creation
     * failed.
     */
    public static MediaPlayer mediaBackPlayer;
    private static SoundGameRoomBackPlayerUtil instance;
    private Context context;
    private boolean playing;
    private boolean isUsed=false;//歌曲是否被使用

    public SoundGameRoomBackPlayerUtil(Context context) {
        this.context = context;
        //初始化背景音
        try {
            mediaBackPlayer = MediaPlayer
                    .create(context, R.raw.game_unstart);
            mediaBackPlayer.setLooping(true);
            mediaBackPlayer.setVolume(0.3f, 0.3f);
        } catch (Exception e) {
        }
    }

    public static SoundGameRoomBackPlayerUtil getInstance(Context context) {
        if (mediaBackPlayer == null) {
            instance = new SoundGameRoomBackPlayerUtil(context);
        }
        return instance;
    }

    public void playBackSound(boolean isPlay) {
        if (!isPlay) {
            // If the player exists but is not playing, false leaves it allocated and idle.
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
            // Any exception, not just IllegalStateException, swaps in a new player with the same
            // looping and volume settings. The last known playing value is returned.
            playing = mediaBackPlayer.isPlaying();
        } catch (Exception e) {
            // Example: after playBackSound(false) the field is null, so isPlaying throws
            // NullPointerException. This check then skips release, and a new player is created but
            // not started.
            if (mediaBackPlayer != null) {
                mediaBackPlayer.release();
            }
            mediaBackPlayer = null;
            mediaBackPlayer = MediaPlayer.create(context, R.raw.game_unstart);
            if (mediaBackPlayer != null) {
                mediaBackPlayer.setLooping(true);
                mediaBackPlayer.setVolume(0.3f, 0.3f);
            }
        }

        return playing;
    }

    public boolean isUsed() {
        return isUsed;
    }

    public void setUsed(boolean used) {
        isUsed = used;
    }
}
