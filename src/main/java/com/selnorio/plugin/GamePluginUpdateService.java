/*
 * Checks whether a newer plugin APK exists for the game and either hands the update to
 * GamePluginUpdateActivity or downloads it in the background. All work starts in onCreate: it
 * reads the version code of the plugin APK already on disk and passes it to the version check.
 * Every branch of the check's callbacks ends in stopSelf, so the service lives for one check, plus
 * the download on the background path. Each KPILog.beginLog is closed by an endLog with the same
 * label to time the check and the download.
 */
package com.selnorio.plugin;

import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.text.TextUtils;
import android.widget.Toast;

import com.selnorio.plugin.utils.GameConfigs;
import com.selnorio.plugin.utils.GameLog;
import com.selnorio.plugin.utils.GamePluginDownload;
import com.selnorio.plugin.utils.KPILog;
import com.selnorio.plugin.utils.NotificationManager;
import com.selnorio.plugin.utils.PingBackController;

import java.io.File;

public class GamePluginUpdateService extends Service{
	public static final String ACTION_UPDATE = "action.update";

	@Override
	public void onCreate() {
		super.onCreate();
		GameLog.log_i("PluginUpdateService onCreate");
		String path = GamePluginDownload.getPluginPath() + "/" + GameConfigs.PLUGIN_FILE_NAME + ".apk";
		PackageInfo info = getPackageManager().getPackageArchiveInfo(path,PackageManager.GET_ACTIVITIES);
		// A null result means no readable plugin archive is at that path, so there is no local
		// version to compare and the service stops without running the check.
		if(info == null){
			stopSelf();
		}else{
			final int version = info.versionCode;
			final String versionName = info.versionName;
			KPILog.beginLog("检测新插件");
			GamePluginDownload.checkPluginVersion(GamePluginUpdateService.this, GameConfigs.GAMEID, version, new GamePluginDownload.PPSPluginUpdateListener() {
				@Override
				public void onUpdate(final String url, final String plugin_version, final String force_update) {

					KPILog.endLog("检测新插件");
					GameLog.log_i("com.mimelin.sdk 发现新版本");

					// Free space is checked before either update path, so neither a forced nor a
					// background download starts without room; the notification is cleared because
					// the service stops here.
					if (!GamePluginDownload.isAvaiableSpace()) {
						Toast.makeText(GamePluginUpdateService.this, GameConfigs.getSpaceErrorString(), Toast.LENGTH_SHORT).show();
						NotificationManager.getInstance().removeNotify();
						stopSelf();
					}else {
						// Only the exact string "1" selects the forced path, and any other value
						// falls to the background download. The forced path passes url,
						// plugin_version and the local versionName to the activity and stops at
						// once, leaving the download to that screen.
						if (force_update.equals("1")) {

							// 弹出强制更新
							Intent intent = new Intent(getBaseContext(), GamePluginUpdateActivity.class);
							intent.putExtra("url", url);
							intent.putExtra("plugin_version", plugin_version);
							intent.putExtra("versionName", versionName);
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							getApplication().startActivity(intent);
							stopSelf();
						} else {
							// 后台下载更新
							NotificationManager.getInstance().removeNotify();
							KPILog.beginLog("插件下载时长");
							// The service keeps running until the download reports success or
							// failure, and then stops in either case.
							GamePluginDownload.downloadPlugin(GamePluginUpdateService.this, GameConfigs.PLUGIN_FILE_NAME, url,
									plugin_version, force_update, new GamePluginDownload.PPSPluginDownloadListener() {
										@Override
										public void onSuccess(File pluginFile) {
											KPILog.endLog("插件下载时长");
											GameLog.log_i("更新完成");
											stopSelf();
										}

										@Override
										public void onFail(int code) {
											GameLog.log_i("更新失败");
											stopSelf();
										}
									});
						}
					}
				}

				@Override
				public void onFail() {

					KPILog.endLog("检测新插件");
					GameLog.log_i("com.mimelin.sdk 当前是最新版本");
					NotificationManager.getInstance().removeNotify();
					stopSelf();
				}
			});
		}
	}

	@Override
	public IBinder onBind(Intent paramIntent) {
		return null;
	}
	
	/**
	 * Verifies the downloaded plugin and reports through PingBackController. An empty stored MD5,
	 * or one that differs case-insensitively from the file's MD5, reports code "15". An unreadable
	 * archive or a versionCode unequal to pluginVersion reports "17". Returns true only when both
	 * checks pass, e.g. pluginVersion "42" with an archive whose versionCode is 42.
	 */
	private boolean checkPluginInfoForPingBack(String updateType, String pluginVersion) {
		boolean isCheck = false;
		String path = GamePluginDownload.getPluginPath() + "/" + GameConfigs.PLUGIN_FILE_NAME + ".apk";
		File file = new File(path);
		String pluginMd5 = GamePluginDownload.getPluginMd5(this);
		String fileMd5 = GamePluginDownload.getFileMD5(file);
		if(TextUtils.isEmpty(pluginMd5) || !pluginMd5.equalsIgnoreCase(fileMd5)) {
			PingBackController.getInstance().updateFailedPB(this , updateType ,"15");
			return isCheck;
		}
		PackageInfo info = getPackageManager().getPackageArchiveInfo(path,PackageManager.GET_ACTIVITIES);
		if(info == null) {
			PingBackController.getInstance().updateFailedPB(this , updateType ,"17");
			return isCheck;
		}
		int preVersioncode = info.versionCode;
		if(pluginVersion.equals(String.valueOf(preVersioncode))) {
			PingBackController.getInstance().updateSuccessPB(this , updateType);
			isCheck = true;
		} else {
			PingBackController.getInstance().updateFailedPB(this , updateType ,"17");
		}
		return isCheck;
	}
}
