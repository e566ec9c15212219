// Stand-in for the Tencent real-time voice SDK (com.tencent.av.sdk.AVRoomMulti), which no registry
// serves. Written from the callers in cn.privevan.kllrs.tmg.AVManager.
package com.tencent.av.sdk;

/**
 * A multi-user voice room: the parameters used to enter one and the listener for its events.
 */
public class AVRoomMulti {

    private AVRoomMulti() {
    }

    /**
     * Room events, delivered on the main thread.
     */
    public interface EventListener {
        void onEnterRoomComplete(int result, String errorInfo);

        void onExitRoomComplete();

        void onRoomDisconnect(int errorCode, String errorInfo);

        void onSwitchRoomComplete(int result, String errorInfo);

        void onEndpointsUpdateInfo(int eventId, String[] identifierList);

        void onPrivilegeDiffNotify(int privilege);

        void onSemiAutoRecvCameraVideo(String[] identifierList);

        void onSemiAutoRecvScreenVideo(String[] identifierList);

        void onSemiAutoRecvMediaFileVideo(String[] identifierList);

        void onCameraSettingNotify(int width, int height, int fps);

        void onRoomEvent(int event, int errorCode, Object reason);

        void onDisableAudioIssue();

        void onHwStateChangeNotify(boolean isEncoder, boolean isMainVideo, boolean switchToSoft, String identifier);
    }

    /**
     * What {@link AVContext#enterRoom} needs: the room, the caller's rights and its first mic and
     * speaker switches.
     */
    public static class EnterParam {
        final int roomId;
        final long authBits;
        final byte[] authBuffer;
        final String controlRole;
        final boolean autoCreateRoom;
        final int videoRecvMode;
        final int screenRecvMode;
        final boolean enableMic;
        final boolean enableSpeaker;
        final boolean enableHwEnc;
        final boolean enableHwDec;

        private EnterParam(Builder builder) {
            roomId = builder.roomId;
            authBits = builder.authBits;
            authBuffer = builder.authBuffer;
            controlRole = builder.controlRole;
            autoCreateRoom = builder.autoCreateRoom;
            videoRecvMode = builder.videoRecvMode;
            screenRecvMode = builder.screenRecvMode;
            enableMic = builder.enableMic;
            enableSpeaker = builder.enableSpeaker;
            enableHwEnc = builder.enableHwEnc;
            enableHwDec = builder.enableHwDec;
        }

        public static class Builder {
            private final int roomId;
            private long authBits;
            private byte[] authBuffer;
            private String controlRole;
            private boolean autoCreateRoom;
            private int videoRecvMode;
            private int screenRecvMode;
            private boolean enableMic;
            private boolean enableSpeaker;
            private boolean enableHwEnc;
            private boolean enableHwDec;

            public Builder(int roomId) {
                this.roomId = roomId;
            }

            public Builder auth(long authBits, byte[] authBuffer) {
                this.authBits = authBits;
                this.authBuffer = authBuffer;
                return this;
            }

            public Builder avControlRole(String role) {
                controlRole = role;
                return this;
            }

            public Builder autoCreateRoom(boolean autoCreate) {
                autoCreateRoom = autoCreate;
                return this;
            }

            public Builder videoRecvMode(int mode) {
                videoRecvMode = mode;
                return this;
            }

            public Builder screenRecvMode(int mode) {
                screenRecvMode = mode;
                return this;
            }

            public Builder isEnableMic(boolean enable) {
                enableMic = enable;
                return this;
            }

            public Builder isEnableSpeaker(boolean enable) {
                enableSpeaker = enable;
                return this;
            }

            public Builder isEnableHwEnc(boolean enable) {
                enableHwEnc = enable;
                return this;
            }

            public Builder isEnableHwDec(boolean enable) {
                enableHwDec = enable;
                return this;
            }

            public EnterParam build() {
                return new EnterParam(this);
            }
        }
    }
}
