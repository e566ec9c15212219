// Stand-in for the Tencent real-time voice SDK (com.tencent.av.sdk.AVAudioCtrl), which no registry
// serves. Written from the callers in cn.privevan.kllrs.tmg.AVManager and GameRoomActivity.
package com.tencent.av.sdk;

import android.os.Handler;
import android.os.Looper;

/**
 * Mic and speaker switches of a voice context. The stand-in has no audio device: it keeps the
 * switches as state and reports each change through its callback on the main thread.
 */
public class AVAudioCtrl {
    /** Device states as getMicState and getSpeakerState report them. */
    private static final int STATE_OFF = 0;
    private static final int STATE_ON = 1;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private boolean micOn;
    private boolean speakerOn;
    private boolean traeServiceRunning;

    AVAudioCtrl() {
    }

    /**
     * Result of {@link #enableMic}: whether the mic is now on, and code 0 for success.
     */
    public static class EnableMicCompleteCallback {
        public EnableMicCompleteCallback() {
        }

        protected void onComplete(boolean isEnable, int code) {
        }
    }

    /**
     * Result of {@link #enableSpeaker}: whether the speaker is now on, and code 0 for success.
     */
    public static class EnableSpeakerCompleteCallback {
        public EnableSpeakerCompleteCallback() {
        }

        protected void onComplete(boolean isEnable, int code) {
        }
    }

    /** Switches the mic; the change is reported to the callback. Returns true when accepted. */
    public boolean enableMic(final boolean enable, final EnableMicCompleteCallback callback) {
        micOn = enable;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onComplete(enable, 0);
                }
            }
        });
        return true;
    }

    public int getMicState() {
        return micOn ? STATE_ON : STATE_OFF;
    }

    /** Switches the speaker; the change is reported to the callback. Returns true when accepted. */
    public boolean enableSpeaker(final boolean enable, final EnableSpeakerCompleteCallback callback) {
        speakerOn = enable;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onComplete(enable, 0);
                }
            }
        });
        return true;
    }

    public int getSpeakerState() {
        return speakerOn ? STATE_ON : STATE_OFF;
    }

    public void startTRAEService() {
        traeServiceRunning = true;
    }

    public void stopTRAEService() {
        traeServiceRunning = false;
    }

    /**
     * The level of the captured voice. Nothing is captured here, so it stays silent.
     */
    public int getDynamicVolume() {
        return 0;
    }

    /** Sets both switches as a room entry asks for them. */
    void setSwitches(boolean mic, boolean speaker) {
        micOn = mic;
        speakerOn = speaker;
    }
}
