/*
 * Wraps one Tencent AV SDK context as a process-wide singleton so callers can start the
 * audio/video engine, enter and leave a room, and read the current volume. The order is fixed:
 * setAppInfo must come before startContext, because both startContext and the room parameters read
 * mAppInfo. After that comes enterRoom, then exitRoom, then stopContext. Room events come back
 * through mRoomEventListener, which passes them on to the latest EnterRoomCallback and
 * RoomInfoListener. The TRAE audio service is started just before each room entry and stopped
 * again when entry fails or the room is exited.
 */
package cn.privevan.kllrs.tmg;

import android.content.Context;
import android.util.Log;

import com.tencent.av.channel.AVChannelManager;
import com.tencent.av.sdk.AVCallback;
import com.tencent.av.sdk.AVContext;
import com.tencent.av.sdk.AVRoomMulti;
import com.tencent.av.sdk.AVSDKLogSetting;
import com.tencent.av.sig.QAVAuthBuffer;

public class AVManager {
	/**
	 * Built lazily by getInstance and keeps the Context of the first call for the life of the
	 * process.
	 */
	private static AVManager sInstance   = null;

	private Context          mContext    = null;
	/**
	 * Stays null until startContext creates it, and is then reused by later starts instead of
	 * being created again.
	 */
	AVContext                mAVContext  = null;
	String                   mRoomID;

	/**
	 * Replaced on every enterRoom call, so only the most recent caller hears the result of an
	 * entry.
	 */
	EnterRoomCallback        mEnterRoomCallback;
	RoomInfoListener         mRoomInfoListener = null;
	AppInfo                  mAppInfo          = null;

	public interface EnterRoomCallback {
		void onEnterRoomComplete(int result, String errInfo);
	}

	/**
	 * sdkAppId and accountType must hold decimal integers, because the parameter builders pass
	 * them to Integer.parseInt, which throws NumberFormatException otherwise.
	 */
	public static class AppInfo {
		public String sdkAppId     = null;
		public String accountType  = null;
		public String identifier   = null;
		public String appVersion;
		public String key          = null;
	}

	private AVManager(Context context) {
		mContext = context;
	}

	/**
	 * 单例
	 */
	public static AVManager getInstance(Context context) {
		// Calls after the first one ignore their context argument and return the existing
		// instance.
		if (sInstance == null) {
			synchronized (AVManager.class) {
				if (sInstance == null) {
					sInstance = new AVManager(context);
				}
			}
		}
		return sInstance;
	}

	public AVContext getAVContext() {
		return mAVContext;
	}

	public void setAppInfo(AppInfo appInfo) {
		mAppInfo = appInfo;
	}

	public AppInfo getAppInfo() {
		return mAppInfo;
	}

	/**
	 * Passed to every enterRoom call; callbacks left empty here drop their events.
	 */
	private AVRoomMulti.EventListener mRoomEventListener = new AVRoomMulti.EventListener() {
		@Override
		public void onEnterRoomComplete(int result, String errInfo) {
			Log.i("AVManager", "mRoomEventListener.onEnterRoomComplete| result = " + result + errInfo);
			// A failed entry stops the TRAE service that enterRoom started, so the service is not
			// left running after the failure.
			if (result != 0) {
				mAVContext.getAudioCtrl().stopTRAEService();
			}

			if (mEnterRoomCallback != null) {
				mEnterRoomCallback.onEnterRoomComplete(result, errInfo);
			}
		}
		@Override
		public void onExitRoomComplete() {
			Log.i("AVManager", "mRoomEventListener.onExitRoomComplete");
			mAVContext.getAudioCtrl().stopTRAEService();

			if (mRoomInfoListener != null) {
				mRoomInfoListener.onExitRoomComplete();
			}
		}

		@Override
		public void onRoomDisconnect(int errorCode, String errorStr) {
			if (mRoomInfoListener != null) {
				mRoomInfoListener.onRoomDisconnect(errorCode, errorStr);
			}
		}

		@Override
		public void onSwitchRoomComplete(int error, String errorInfo) {
		}

		@Override
		public void onEndpointsUpdateInfo(int updateEvent, String[] identifierList) {
			Log.i("AVManager", String.format("onEndpointsUpdateInfo|eventid=%d", updateEvent));
			if (mRoomInfoListener != null) {
				mRoomInfoListener.onEndpointsUpdateInfo(updateEvent, identifierList);
			}
		}

		@Override
		public void onPrivilegeDiffNotify(int privilege) {
		}

		@Override
		public void onSemiAutoRecvCameraVideo(String[] strings) {

		}

		@Override
		public void onSemiAutoRecvScreenVideo(String[] strings) {

		}

		@Override
		public void onSemiAutoRecvMediaFileVideo(String[] strings) {

		}

		@Override
		public void onCameraSettingNotify(int width, int height, int fps) {

		}

		@Override
		public void onRoomEvent(int event, int errorCode, Object reason) {

		}

		@Override
		public void onDisableAudioIssue() {
		}

		@Override
		public void onHwStateChangeNotify(boolean b, boolean b1, boolean b2, String s) {

		}


	};


	public void setRoomInfoListener(RoomInfoListener roomInfolistener) {
		mRoomInfoListener = roomInfolistener;
	}


	/**
	 * 开始音视频引擎
	 */
	public void startContext(AVCallback callback) {
		// The IM channel type is set before the context is created or started.
		AVChannelManager.setIMChannelType(1);

		int startRet = 0;

		if (mAVContext == null){
			mAVContext = AVContext.createInstance(mContext, false);
		}

		// A null context is reported with the library-extraction error if there is one, otherwise
		// with 1101. On the success path startRet stays 0, and the callback is invoked later by
		// the SDK rather than here.
		if (mAVContext == null) {
			if(AVContext.getSoExtractError() != 0){
				startRet = AVContext.getSoExtractError();
			}else{
				startRet = 1101;
			}
		} else {

			// Throws NullPointerException if setAppInfo has not been called yet.
			mAVContext.setAppVersion(mAppInfo.appVersion);
			// Turns off both log printing and log file writing for the SDK.
			AVSDKLogSetting logSetting = new AVSDKLogSetting.Builder()
					.isEnablePrintLog(false)
					.isEnableWriteLog(false)
					.logListener(null)
					.logDir("")
					.build();

			AVContext.StartParam startParam = getStartParams();
			mAVContext.start(startParam,logSetting,callback);
		}
		Log.i("AVManager", "startContext|ret=" + startRet);

		if (startRet != 0) {
			callback.onComplete(startRet, "internal error.");
		}
	}

	/**
	 * 结束音视频引擎
	 */
	public int stopContext() {
		// 1003 is returned when no context exists; exitRoom uses the same code.
		int stopRet = 1003;
		if (mAVContext != null) {
			stopRet = mAVContext.stop();
		}

		Log.i("AVManager", "stopContext|ret=" + stopRet);
		return stopRet;
	}

	/**
	 * 进入房间
	 */
	public void enterRoom(final String roomId, boolean enableMic, boolean enableSpeaker, EnterRoomCallback cb) {
		Log.i("AVManager", "enterRoom.");
		// The callback is stored before the context check, so both the immediate failure and the
		// later listener event reach the same callback.
		mEnterRoomCallback = cb;
		//
		// 没有创建context，不能进入房间
		//
		if (mAVContext == null) {
			Log.e("AVManager", "enterRoom| enter room faild, because of context not started.");
			if (mEnterRoomCallback != null) {
				// Reports 1101, the same code startContext uses when the context could not be
				// created.
				mEnterRoomCallback.onEnterRoomComplete(1101, "context not started.");
			}
		} else {
			// Started before entry and balanced by the listener, which stops it on a failed entry
			// or on exit.
			mAVContext.getAudioCtrl().startTRAEService();
			// 开始进房间
			mAVContext.enterRoom(mRoomEventListener, getEnterRoomParam(roomId, enableMic, enableSpeaker));

		}
	}

	/**
	 * 退出房间
	 */
	public int exitRoom() {
		int exitRet = 1003;
		if (mAVContext != null) {
			exitRet = mAVContext.exitRoom();
		}
		Log.i("AVManager", "exitRoom|ret=" + exitRet);
		return exitRet;
	}

	/* 房间事件通知 */
	public interface RoomInfoListener {
		void onExitRoomComplete();
		void onRoomDisconnect(int errorCode, String errorInfo);
		void onEndpointsUpdateInfo(int eventID, String[] updateList);
	}

	/**
	 * 初始化startParam
	 */
	private AVContext.StartParam getStartParams() {
		AVContext.StartParam param = new AVContext.StartParam();
		param.sdkAppId     = Integer.parseInt(mAppInfo.sdkAppId);
		param.accountType  = mAppInfo.accountType;
		// The same sdkAppId string fills both the numeric id and the third-party app id.
		param.appIdAt3rd   = mAppInfo.sdkAppId;
		param.identifier   = mAppInfo.identifier;
		param.engineCtrlType = 1;
		return param;
	}

	/**
	 * 初始化 EnterParam
	 */
	private AVRoomMulti.EnterParam getEnterRoomParam(String roomId, boolean enableMic, boolean enableSpeaker) {

		String roomRoleValue                = "player";
		String roomId3rd                    = roomId;
		int receiveVideoMode                = 0;
		int receiveScreenMode               = 0;

		// The room id must parse as an int; that one value serves as both the auth id and the room
		// number.
		int authId = Integer.parseInt(roomId3rd);
		int sdkAppId = Integer.parseInt(mAppInfo.sdkAppId);
		int accType = Integer.parseInt(mAppInfo.accountType);
		int auth_buffer_expired = -1;
		// Sets expiry to the current epoch second plus 1800, i.e. 30 minutes. For example, a
		// current time of 1,000,000 s gives 1,001,800.
		int expireTime = (int) (System.currentTimeMillis()/1000 + 1800);
		byte[] authBuffer = QAVAuthBuffer.getInstance().genAuthBuffer(sdkAppId, authId, mAppInfo.identifier, accType, mAppInfo.key, expireTime, auth_buffer_expired);
		int authBits = -1;

		// With autoCreateRoom set, a room that does not exist yet is created on entry. Hardware
		// encoding and decoding are requested.
		AVRoomMulti.EnterParam param = new AVRoomMulti.EnterParam.Builder(Integer.parseInt(roomId3rd))
				.auth(authBits, authBuffer)
				.avControlRole(roomRoleValue)
				.autoCreateRoom(true)
				.videoRecvMode(receiveVideoMode)
				.screenRecvMode(receiveScreenMode)
				.isEnableMic(enableMic)
				.isEnableSpeaker(enableSpeaker)
				.isEnableHwEnc(true)
				.isEnableHwDec(true)
				.build();

		return param;
	}

	/**
	 * Returns 0 when no context exists, so callers can poll before startContext.
	 */
	public int getVolume() {
		if (mAVContext != null) {
			return mAVContext.getAudioCtrl().getDynamicVolume();
		} else {
			return 0;
		}
	}
}
