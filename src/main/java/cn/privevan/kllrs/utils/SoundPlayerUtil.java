/*
 * Plays in-game audio: looping background tracks, a random night track, one-shot effects and click
 * sounds. Each sound is its own MediaPlayer created from a raw resource id. Every active player is
 * stored in playingRsIdMap under its id. That map is how the class refuses a second copy of the
 * same id and how the stop methods find players to release. One-shot players remove themselves on
 * completion, and releaseAll stops and clears everything.
 */
package cn.privevan.kllrs.utils;

import android.content.Context;
import android.media.MediaPlayer;

import cn.privevan.kllrs.R;
import cn.privevan.kllrs.ui.GameRoomActivity;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * 播放声音工具类
 */
public class SoundPlayerUtil {
    private static SoundPlayerUtil instance;
    private Context context;
    //存放播放的resourcesId的集合
    private Map<Integer, MediaPlayer> playingRsIdMap = new HashMap<>();
    /**
     * Holds the id of the last sound started by playSoundOnce or playNewVoice, and is -1 before
     * the first. It is not reset on completion.
     */
    private int onceRsId = -1;

    public SoundPlayerUtil(Context context) {
        this.context = context;
    }

    public static SoundPlayerUtil getInstance(Context context) {
        // The instance is kept only while callers pass a GameRoomActivity. Any other context gets
        // a new instance whose map starts empty.
        if (instance == null || !(context instanceof GameRoomActivity)) {
            instance = new SoundPlayerUtil(context);
        }
        return instance;
    }

    /**
     * 播放背景音乐
     *
     * @param resId
     */
    public void playBackGround(int resId) {
        // An id that is already active is ignored, so a repeated call neither restarts nor
        // duplicates the track.
        if (!playingRsIdMap.keySet().contains(resId)) {
            MediaPlayer mp = MediaPlayer.create(context, resId);
            mp.setLooping(true);
            mp.setVolume(0.5f, 0.5f);
            playingRsIdMap.put(resId, mp);
            mp.start();
        }
    }

    /**
     * 停止播放音乐
     *
     * @param resId
     */
    public void stopBackGround(int resId) {
        if (playingRsIdMap.keySet().contains(resId)) {
            playingRsIdMap.get(resId).stop();
            playingRsIdMap.get(resId).release();
            playingRsIdMap.remove(resId);
        }
    }

    //同时只能播放一首歌
    public void playNightBGM() {
        if (!playingRsIdMap.keySet().contains(R.raw.bg_night1) && !playingRsIdMap.keySet().contains(R.raw.bg_night2) && !playingRsIdMap.keySet().contains(R.raw.bg_night3)) {
            Random random = new Random();
            // nextInt(3) yields 0, 1 or 2, picking each night track with equal chance. Because of
            // the guard above, a call while any of them plays does nothing.
            int tmp = random.nextInt(3);
            switch (tmp) {
                case 0:
                    playBackGround(R.raw.bg_night1);
                    break;
                case 1:
                    playBackGround(R.raw.bg_night2);
                    break;
                case 2:
                    playBackGround(R.raw.bg_night3);
                    break;
            }
        }
    }

    //仅限夜晚的背景音乐停止
    public void stopNightBGM() {
        if (playingRsIdMap.keySet().contains(R.raw.bg_night1) || playingRsIdMap.keySet().contains(R.raw.bg_night2) || playingRsIdMap.keySet().contains(R.raw.bg_night3)) {
            // Each call stops only the first active night track, checked in the order 1, 2, 3.
            if (playingRsIdMap.keySet().contains(R.raw.bg_night1)) {
                stopBackGround(R.raw.bg_night1);
            } else if (playingRsIdMap.keySet().contains(R.raw.bg_night2)) {
                stopBackGround(R.raw.bg_night2);
            } else if (playingRsIdMap.keySet().contains(R.raw.bg_night3)) {
                stopBackGround(R.raw.bg_night3);
            }
        }
    }

    /**
     * 只播放一次时，需要监听，释放掉
     *
     * @param resId
     */
    public void playSoundOnce(final int resId) {
        // Example: playSoundOnce(A) plays A. After A completes, playSoundOnce(A) is still blocked
        // because onceRsId is A, until another id is started by playSoundOnce or playNewVoice.
        if (!playingRsIdMap.keySet().contains(resId) && onceRsId != resId) {
            onceRsId = resId;
            final MediaPlayer player = MediaPlayer.create(context, resId);
            player.setLooping(false);
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.stop();
                    mp.release();
                    playingRsIdMap.remove(resId);
                }
            });
            playingRsIdMap.put(resId, player);
            player.start();
        }
    }

    public void playSoundMoreThanOnece(final int resId) {
        // Unlike playSoundOnce, this ignores onceRsId, so an id can replay right after it finishes
        // but never overlaps itself.
        if (!playingRsIdMap.keySet().contains(resId)) {
            final MediaPlayer player = MediaPlayer.create(context, resId);
            player.setLooping(false);
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.stop();
                    mp.release();
                    playingRsIdMap.remove(resId);
                }
            });
            playingRsIdMap.put(resId, player);
            player.start();
        }
    }

    public void releaseAll() {
        // The night and vote tracks go through their stop methods, which remove them from the map.
        // The loop then stops and releases whatever remains.
        stopNightBGM();
        stopBackGround(R.raw.bg_vote);
        for (MediaPlayer mp : playingRsIdMap.values()) {
            mp.stop();
            mp.release();
        }
        playingRsIdMap.clear();
    }

    public void playNewVoice(final int resId) {
        if (!playingRsIdMap.keySet().contains(resId) && onceRsId != resId) {
            onceRsId = resId;
            final MediaPlayer player = MediaPlayer.create(context, resId);
            player.setLooping(false);
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.stop();
                    mp.release();
                    playingRsIdMap.remove(resId);
                }

            });
            playingRsIdMap.put(resId, player);

            player.start();
        }
    }

    /**
     * 播放点击声音
     */
    public void playClickSound() {
        // This shares onceRsId with playSoundOnce, so two clicks in a row sound once unless
        // another such sound played between them.
        if (SharedPreferenceUtil.getSharedBooleanData(context, "playSound", true))
            playNewVoice(R.raw.room_click);
    }
}
