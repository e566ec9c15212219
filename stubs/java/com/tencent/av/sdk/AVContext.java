// Stand-in for the Tencent real-time voice SDK (com.tencent.av.sdk.AVContext), which no registry
// serves. Written from the callers in cn.privevan.kllrs.tmg.AVManager and GameRoomActivity.
package com.tencent.av.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * A voice context: started once with the account, then used to enter and leave one room at a
 * time. Start, enter and exit complete through their callbacks, posted on the main looper.
 */
public class AVContext {
    /** Entering a room before the context has started. */
    private static final int ERR_CONTEXT_NOT_STARTED = 1101;
    /** Exiting while in no room. */
    private static final int ERR_NOT_IN_ROOM = 1201;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final AVAudioCtrl audioCtrl = new AVAudioCtrl();

    private String appVersion;
    private StartParam startParam;
    private AVSDKLogSetting logSetting;
    private boolean started;
    private AVRoomMulti.EventListener roomListener;
    private AVRoomMulti.EnterParam roomParam;

    /**
     * The account a context starts with.
     */
    public static class StartParam {
        public int sdkAppId;
        public String accountType;
        public String appIdAt3rd;
        public String identifier;
        public int engineCtrlType;

        public StartParam() {
        }
    }

    private AVContext() {
    }

    public static AVContext createInstance(Context context, boolean isTestEnv) {
        return new AVContext();
    }

    /** The stand-in has no native libraries to extract, so there is never an error. */
    public static int getSoExtractError() {
        return 0;
    }

    public void setAppVersion(String version) {
        appVersion = version;
    }

    public void start(StartParam param, AVSDKLogSetting setting, final AVCallback callback) {
        startParam = param;
        logSetting = setting;
        started = true;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onComplete(0, "");
            }
        });
    }

    /** Stops the context; a room still entered is left without a callback. */
    public int stop() {
        started = false;
        roomListener = null;
        roomParam = null;
        return 0;
    }

    public int enterRoom(final AVRoomMulti.EventListener listener, AVRoomMulti.EnterParam param) {
        if (!started) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onEnterRoomComplete(ERR_CONTEXT_NOT_STARTED, "context not started.");
                }
            });
            return 0;
        }
        roomListener = listener;
        roomParam = param;
        audioCtrl.setSwitches(param.enableMic, param.enableSpeaker);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onEnterRoomComplete(0, "");
            }
        });
        return 0;
    }

    public int exitRoom() {
        final AVRoomMulti.EventListener listener = roomListener;
        if (listener == null) {
            return ERR_NOT_IN_ROOM;
        }
        roomListener = null;
        roomParam = null;
        audioCtrl.setSwitches(false, false);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onExitRoomComplete();
            }
        });
        return 0;
    }

    public AVAudioCtrl getAudioCtrl() {
        return audioCtrl;
    }
}
