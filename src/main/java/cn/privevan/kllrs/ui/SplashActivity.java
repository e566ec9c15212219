/*
 * Runs the launch screen, and only when it starts a task. It resets the activity group, binds the
 * background view, logs startup events, starts the game platform SDK's user login, registers
 * Huawei push on Huawei devices in the main process, and wipes a cached audio directory. A
 * successful platform login opens LoginActivity with request code 1. If that activity returns an
 * isLogout flag, or the user dismisses any of the three notice dialogs, iqiyiChangeAccount reopens
 * account switching. onNewIntent reads kick-out, server-down and ban flags and shows the matching
 * dialog. Those dialogs are created in initView, so onNewIntent relies on onCreate having run in
 * full.
 */
package cn.privevan.kllrs.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.privevan.kllrs.R;
import cn.privevan.kllrs.bean.MangguoUser;
import cn.privevan.kllrs.constant.TIMConstant;
import cn.privevan.kllrs.http.ApiManager;
import cn.privevan.kllrs.http.HttpUtil;
import cn.privevan.kllrs.utils.ActivityGroup;
import cn.privevan.kllrs.utils.BuriedointPUtil;
import cn.privevan.kllrs.utils.FileUtil;
import cn.privevan.kllrs.utils.MobclickAgent;
import cn.privevan.kllrs.utils.SwitchUtil;
import cn.privevan.kllrs.view.InfoOneBtnDialog;

import com.google.gson.Gson;
import com.huawei.hms.api.ConnectionResult;
import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.client.PendingResult;
import com.huawei.hms.support.api.client.ResultCallback;
import com.huawei.hms.support.api.push.HuaweiPush;
import com.huawei.hms.support.api.push.TokenResult;
import com.iqiyi.sdk.listener.LoginListener;
import com.iqiyi.sdk.platform.GamePlatform;
import com.iqiyi.sdk.platform.GamePlatformInitListener;
import com.iqiyi.sdk.platform.GameUser;
import com.tencent.qalsdk.sdk.MsfSdkUtils;

import java.io.File;
import java.util.Locale;

public class SplashActivity extends BaseActivity implements DialogInterface.OnDismissListener,
        HuaweiApiClient.ConnectionCallbacks,
        HuaweiApiClient.OnConnectionFailedListener {
    @Bind(R.id.iv_bg)
    ImageView ivBg;
    private GamePlatform platform;
    private final String TAG = SplashActivity.class.getSimpleName();
    private ApiManager apiManager;
    private MangguoUser mangguoUser;
    private String access_token;
    private boolean isLogout = false;
    private boolean isKickOut = false, isServerDown = false, isAbadonLogin = false;//踢下线，停服，封号
    private InfoOneBtnDialog kickInfoDialog;
    private InfoOneBtnDialog abadonDialog;
    private InfoOneBtnDialog serverDownDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-root instance finishes at once and skips all setup below, so it neither resets the
        // activity group nor starts a second login.
        if (!isTaskRoot()) {
            finish();
            return;
        }
        // Clearing comes before adding, so the clear cannot drop the new splash entry.
        ActivityGroup.getInstance().clearActivity();
        ActivityGroup.getInstance().addActivity(this);
        transparentStatusBar();
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        MobclickAgent.onEvent(this, BuriedointPUtil.首屏加载图片);
        // A launch that carries a PUSH_BUNDLE extra is logged as a push-started launch, in
        // addition to the first-screen event.
        if (getIntent().getBundleExtra("PUSH_BUNDLE") != null) {
            Bundle bundle = getIntent().getBundleExtra("PUSH_BUNDLE");
            String pushJump = bundle.getString("pushJump").toString();
            MobclickAgent.onEvent(this, BuriedointPUtil.推送启动app);
        }

        apiManager = HttpUtil.getInstance(TIMConstant.BASE_URL).getApiManager();
        initView();
        // Push registration is limited to the main process, so no other process of the app opens
        // its own push client.
        if (MsfSdkUtils.isMainProcess(this)) {
            Log.d("MyApplication", "main process");
            registerPush();
        }
        // The directory that FileUtil.getPhotoCacheDir resolves for the lrs_audios path under
        // external storage is deleted, contents included, on every full start.
        RecursionDeleteFile(FileUtil.getPhotoCacheDir(SplashActivity.this, Environment.getExternalStorageDirectory() + "/lrs_audios"));
    }

    //递归删除文件夹
    public void RecursionDeleteFile(File file) {
        // Deletes depth first: a file is removed directly, and a directory is emptied child by
        // child and then removed, since File.delete fails on a non-empty directory. For a/b.txt
        // and a/c/d.txt the order is b.txt, d.txt, c, a (sibling order follows listFiles). A null
        // listFiles result is treated like an empty directory. Failed deletes are ignored.
        if (file == null) {
            return;
        }
        if (file.isFile()) {
            file.delete();
            return;
        }
        // A path that does not exist is neither a file nor a directory, so nothing happens.
        if (file.isDirectory()) {
            File[] childFile = file.listFiles();
            if (childFile == null || childFile.length == 0) {
                file.delete();
                return;
            }
            for (File f : childFile) {
                RecursionDeleteFile(f);
            }
            file.delete();
        }
    }

    //正式开始华为推送
    public void registerPush() {
        String vendor = Build.MANUFACTURER;
        // Lower-casing with Locale.ENGLISH makes a manufacturer such as "HUAWEI" match on any
        // default locale, including ones with dotted or dotless i rules.
        if (vendor.toLowerCase(Locale.ENGLISH).contains("huawei")) {
            // This activity serves as both connection callback and failure listener. connect()
            // returns before the result, which later arrives in onConnected or onConnectionFailed.
            client = new HuaweiApiClient.Builder(this)
                    .addApi(HuaweiPush.PUSH_API)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .build();
            client.connect();
        }
    }

    @Override
    public void onConnected() {
        Log.i("pushlog", "HuaweiApiClient 连接成功");
        // The token is requested only once connected, because getToken needs the connected client.
        PendingResult<TokenResult> tokenResult = HuaweiPush.HuaweiPushApi.getToken(client);
        tokenResult.setResultCallback(new ResultCallback<TokenResult>() {
            @Override
            public void onResult(TokenResult result) {
            }
        });
    }

    @Override
    public void onConnectionSuspended(int cause) {
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Log.i("pushlog", "HuaweiApiClient连接失败，错误码：" + connectionResult.getErrorCode());
    }


    /**
     * Set only on Huawei devices in the main process, and left null everywhere else.
     */
    private HuaweiApiClient client;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // All three flags are reassigned from every new intent, and a missing extra counts as
        // false. More than one dialog can show if several flags are set.
        isKickOut = intent.getBooleanExtra("isKickOut", false);
        isServerDown = intent.getBooleanExtra("isServerDown", false);
        isAbadonLogin = intent.getBooleanExtra("isAbadonLogin", false);
        String msg = intent.getStringExtra("msg");
        // The isShowing checks stop a repeated intent from re-showing a dialog that is already
        // open. The server-down and ban dialogs show the intent's msg, while the kick-out dialog
        // uses fixed text.
        if (isKickOut && !kickInfoDialog.isShowing()) {
            kickInfoDialog.show();
            kickInfoDialog.setData("帐号下线通知", "您的账号在另外一台设备登录");
        }
        if (isServerDown && !serverDownDialog.isShowing()) {
            serverDownDialog.show();
            serverDownDialog.setData("停服维护通知", msg);
        }
        if (isAbadonLogin && !abadonDialog.isShowing()) {
            abadonDialog.show();
            abadonDialog.setData("帐号封禁通知", msg);

        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Shared by all three notice dialogs, so closing any of them calls iqiyiChangeAccount.
        // platform is assigned in initView.
        platform.iqiyiChangeAccount(SplashActivity.this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the startActivityForResult call in the login listener. Only a
        // RESULT_OK reply carrying isLogout=true reopens account switching.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            isLogout = data.getBooleanExtra("isLogout", false);
            if (isLogout) {
                platform.iqiyiChangeAccount(SplashActivity.this);
            }
        }
    }

    @Override
    public boolean isOPenStatusBarStyle() {
        return false;
    }

    public void initView() {
        // initPlatform completes asynchronously. In onSuccess the login listener is added before
        // iqiyiUserLogin, so the login result has a receiver. onFail is empty, so a failed init
        // leaves the splash screen showing.
        platform = GamePlatform.getInstance();
        platform.initPlatform(this, "YOUR_IQIYI_GAME_ID", new GamePlatformInitListener() {
            @Override
            public void onSuccess() {
                platform.addLoginListener(new LoginListener() {
                    @Override
                    public void loginResult(int i, GameUser gameUser) {
                        MobclickAgent.onEvent(SplashActivity.this, BuriedointPUtil.sdk初始化);
                        // The GameUser is serialized to JSON with Gson and passed as the
                        // "gameUser" extra. Each login result starts LoginActivity again.
                        Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                        intent.putExtra("gameUser", new Gson().toJson(gameUser));
                        MobclickAgent.onEvent(SplashActivity.this, BuriedointPUtil.登录回调);
                        startActivityForResult(intent, 1);
                    }

                    @Override
                    public void logout() {
                    }

                    @Override
                    public void exitGame() {
                        finish();

                    }
                });
                // QQ and WeChat login are set up only when the saved switch allows it, and always
                // before the login call below.
                if (SwitchUtil.isSaveWeChatLogin(SplashActivity.this)) {
                    platform.initQQLogin("YOUR_QQ_APP_ID", "001", "");
                    platform.initWeChatLogin("YOUR_WECHAT_APP_ID", "001");
                }

                platform.iqiyiUserLogin(SplashActivity.this);
            }

            @Override
            public void onFail(String s) {
            }
        });
        // The dialogs are built right after initPlatform is called and share this activity as
        // their dismiss listener.
        kickInfoDialog = new InfoOneBtnDialog(this, R.style.Dialog);
        kickInfoDialog.setOnDismissListener(this);
        serverDownDialog = new InfoOneBtnDialog(this, R.style.Dialog);
        serverDownDialog.setOnDismissListener(this);
        abadonDialog = new InfoOneBtnDialog(this, R.style.Dialog);
        abadonDialog.setOnDismissListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
