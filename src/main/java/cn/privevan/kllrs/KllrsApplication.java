/*
 * Sets up app-wide services when the process starts: multidex and iFlex are installed in
 * attachBaseContext, which runs before onCreate. onCreate then installs the crash handler,
 * configures the Umeng sharing keys, calls Foreground.init and initializes the Tencent IM manager.
 * Only in the main process does it register an offline-push listener that builds its own system
 * notification opening SplashActivity, and register Xiaomi push on Xiaomi devices. Last, a stored
 * base URL overrides TIMConstant.BASE_URL, and the instance stays in a static field for
 * getInstance.
 */
package cn.privevan.kllrs;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Bundle;
import android.support.multidex.MultiDex;
import android.util.Log;

import cn.privevan.kllrs.constant.TIMConstant;
import cn.privevan.kllrs.ui.SplashActivity;
import cn.privevan.kllrs.utils.CrashHandler;
import cn.privevan.kllrs.utils.Foreground;
import cn.privevan.kllrs.utils.MobclickAgent;
import cn.privevan.kllrs.utils.SharedPreferenceUtil;

import com.iqiyi.iflex.iFlex;
import com.tencent.TIMManager;
import com.tencent.TIMOfflinePushListener;
import com.tencent.TIMOfflinePushNotification;
import com.tencent.qalsdk.sdk.MsfSdkUtils;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.Locale;

public class KllrsApplication extends Application {
    private static KllrsApplication application;
    private static final String fileName = "kllrs/server.json";
    //小米推送注册
    private String MIPUSH_APPID = "YOUR_MIPUSH_APP_ID";
    private String MIPUSH_APPKEY = "YOUR_MIPUSH_APP_KEY";


    @Override
    public void onCreate() {
        super.onCreate();
        //异常捕获
        CrashHandler.getInstance().init(this);
        //友盟分享
        UMShareAPI.get(this);
        application = this;
        //关闭自动页面时长统计
        MobclickAgent.openActivityDurationTrack(false);
        //微信 appid appsecret
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        //QQ和Qzone appid appkey
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        //新浪微博 appid appsecret
        PlatformConfig.setSinaWeibo("YOUR_WEIBO_APP_ID", "YOUR_WEIBO_APP_SECRET", "http://sns.whalecloud.com");

        Foreground.init(this);

        TIMManager.getInstance().init(this);

        TIMManager.getInstance().disableCrashReport();

        //消息扩展用户资料
        TIMManager.getInstance().enableFriendshipStorage(true);

        /*
        * 离线消息推送通知设置回调后SDK不在弹出通知。需要App在回调中自己处理。
        */
        if( MsfSdkUtils.isMainProcess(this) ){
            // Application.onCreate runs once in every process of the app, so the push listener and
            // the push registration are limited to the main process.
            Log.d("MyApplication","main process");
            TIMManager.getInstance().setOfflinePushListener(new TIMOfflinePushListener() {
                @Override
                public void handleNotification(TIMOfflinePushNotification notification) {
                    Log.d("MyApplication", "recv offline push");
                    String sendName = "";
                    // A missing or empty title falls back to the fixed app name as the
                    // notification title; otherwise the sender's nickname is used.
                    if(notification.getTitle() == null || notification.getTitle().equals(""))
                        sendName = "奇艺狼人杀";
                    else
                        sendName = notification.getSenderNickName();
                    // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the
                    // application context rather than from an activity; the bundle carries a
                    // pushJump marker under PUSH_BUNDLE for the launched activity to read.
                    Intent intent = new Intent(getApplicationContext(), SplashActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                            Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    Bundle bundle = new Bundle();
                    bundle.putString("pushJump", "pushJump");
                    intent.putExtra("PUSH_BUNDLE", bundle);

                    // With request code 0 and FLAG_CANCEL_CURRENT, each push cancels the
                    // PendingIntent made for the previous one and replaces it with one carrying
                    // this intent.
                    PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);


                    //1.建立一個Notification生成器
                    //例如：创建Notification.Builder对象,Build模式，方便Notification对象的创建
                    Notification.Builder builder = new Notification.Builder(getApplicationContext());

                    //2.传递notification参数
                    //例如：设置图标、标题内容、发送时间等
                    builder.setSmallIcon(R.mipmap.ic_launcher)
                            .setWhen(System.currentTimeMillis())
                            .setContentTitle(sendName)
                            .setContentText(notification.getContent())
                            .setContentInfo("")
                            .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE)
                            .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                            .setVibrate(new long[]{1000, 1000, 1000, 1000})
                            .setLights(Color.RED, 0, 1)
                            .setContentIntent(pendingIntent);
                    //3.通过build()方法来创建一个Notification对象
                    Notification myNotification = builder.build();
                    // Auto-cancel removes the notification from the shade as soon as the user taps
                    // it.
                    myNotification.flags |= Notification.FLAG_AUTO_CANCEL;

                    //4.发送通知
                    NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
                    // The fixed id 0 makes each new offline push replace the notification already
                    // shown instead of adding another one.
                    notificationManager.notify(0, myNotification);

                }
            });


            //mi push
            registerPush();
        }

        // Any saved base_url other than the empty string replaces the default server address in
        // TIMConstant, so a value saved in an earlier run takes effect from process start.
        String base_url = SharedPreferenceUtil.getSharedStringData(this, "base_url");

        if (!"".equals(base_url)) {
            TIMConstant.BASE_URL = base_url;
        }
    }

    /**
     * Returns the instance stored in onCreate; before onCreate has run this is null.
     */
    public static KllrsApplication getInstance() {
        return application;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install runs here, before onCreate, so classes in secondary dex files can be
        // loaded on platforms without native multidex support; iFlex is initialized at the same
        // early point.
        MultiDex.install(this);
        iFlex.init(this);
    }


    public void registerPush(){
        String manufacturer = Build.MANUFACTURER;
        // Locale.ENGLISH keeps the lowercase conversion independent of the device language, so
        // locale-specific case rules cannot break the substring test; devices from other
        // manufacturers get no registration here.
        if(manufacturer.toLowerCase(Locale.ENGLISH).contains("xiaomi")){
            MiPushClient.registerPush(this, MIPUSH_APPID, MIPUSH_APPKEY);
        }
    }
}
