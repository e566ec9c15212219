/*
 * Runs the login screen. Using the platform user passed in the intent, it loads the server list,
 * preselects a server and checks for a newer app version. Picking a server goes through
 * ServerListActivity, and the choice comes back in onActivityResult under request code 1. Start
 * game posts the user's signed data, profile fields and device statistics, stores the returned
 * UserInfo and token in shared preferences, and opens MainActivity. While an update downloads,
 * ACTION_UPDATEUI broadcasts drive the version dialog's progress bar.
 */
package cn.privevan.kllrs.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.privevan.kllrs.R;
import cn.privevan.kllrs.bean.ServerBean;
import cn.privevan.kllrs.bean.UserInfo;
import cn.privevan.kllrs.constant.TIMConstant;
import cn.privevan.kllrs.http.ApiManager;
import cn.privevan.kllrs.http.HttpUtil;
import cn.privevan.kllrs.http.TestResponseProcess3;
import cn.privevan.kllrs.utils.ActivityGroup;
import cn.privevan.kllrs.utils.BuriedointPUtil;
import cn.privevan.kllrs.utils.MobclickAgent;
import cn.privevan.kllrs.utils.SharedPreferenceUtil;
import cn.privevan.kllrs.utils.SoundPlayerUtil;
import cn.privevan.kllrs.utils.UserInfoUtil;
import cn.privevan.kllrs.utils.VersionUtil;
import cn.privevan.kllrs.view.TestUrlDialog;
import cn.privevan.kllrs.view.VersionDialog;
import cn.privevan.kllrs.view.ViewListener;
import cn.privevan.kllrs.view.loadingview.LoadingDialog;

import com.google.gson.Gson;
import com.iqiyi.sdk.platform.GamePlatform;
import com.iqiyi.sdk.platform.GameUser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

public class LoginActivity extends BaseActivity {
    @Bind(R.id.tv_change_account)
    TextView tvChangeAccount;
    @Bind(R.id.rl_server)
    RelativeLayout rlServer;
    @Bind(R.id.iv_start_game)
    ImageView ivStartGame;
    @Bind(R.id.tv_server)
    TextView tvServer;
    @Bind(R.id.iv_test_url)
    ImageView ivTestUrl;
    @Bind(R.id.iv_wolf_eye)
    ImageView ivWolfEye;
    @Bind(R.id.iv_sunshine)
    ImageView ivSunshine;
    private ApiManager apiManager;
    /**
     * Refilled on each successful server-list reply and sent as JSON to ServerListActivity; while
     * it is empty, tapping rl_server does nothing.
     */
    private List<ServerBean> serverBeanList = new ArrayList<>();
    /**
     * Null until the server list arrives or a choice returns from ServerListActivity; start game
     * ignores taps while it is null.
     */
    private ServerBean selectedServer;
    /**
     * Parsed in init from the "gameUser" JSON extra; setData and start game read its uid, names,
     * timestamp and sign.
     */
    private GameUser gameUser;
    private RotateAnimation sunShineAnimation;
    private AlphaAnimation alphaAnimation;
    LoadingDialog loadingDialog;
    /**
     * Kept apart from loadingDialog so the start-game request shows and dismisses its own dialog.
     */
    LoadingDialog startGameLoadingDialog;
    private TestUrlDialog testUrlDialog;
    VersionUtil versionUtil;
    VersionDialog versionDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        // init must run before setData, which uses the gameUser, loadingDialog and apiManager that
        // init creates.
        init();
        setData();
        checkVersion();
    }


    public void checkVersion() {
        versionUtil = new VersionUtil();
        MobclickAgent.onEvent(this, BuriedointPUtil.联网获取更新信息);
        // canPlay chooses the wording and is passed on to the dialog: true suggests updating,
        // false asks the user to update to the latest version.
        versionUtil.checkVersion(this, new VersionUtil.UpVersionCallBack() {
            @Override
            public void upVersionCallBack(boolean canPlay, String url) {
                String lastVersion = versionUtil.lastVersion;
                if (canPlay) {
                    showUpVersionDialog(url, "亲爱的小狼，我们检测到有新的版本:v" + lastVersion + "，建议您更新版本进行体验。(当前版本v:" + versionUtil.locationVersion + ")", true);
                } else {
                    showUpVersionDialog(url, "亲爱的小狼，我们检测到有新的版本:v" + lastVersion + "，请更新至最新版本。(当前版本v:" + versionUtil.locationVersion + ")", false);
                }
            }
        });


    }

    public static final String ACTION_UPDATEUI = "action.updateUI";
    /**
     * Non-null only while registered; it is set back to null once the download reports 100.
     */
    UpdateUIBroadcastReceiver broadcastReceiver;

    public void showUpVersionDialog(String downLoadURL, String contentText, boolean canPlay) {
        versionDialog = new VersionDialog(this, downLoadURL, contentText, canPlay);

        // Exiting from the version dialog adds this activity to ActivityGroup and then calls
        // finishAllActivity, so the login screen is part of that call.
        versionDialog.exitListener = new VersionDialog.ExitListener() {
            @Override
            public void exitListener() {

                ActivityGroup.getInstance().addActivity(LoginActivity.this);
                ActivityGroup.getInstance().finishAllActivity();

            }
        };
        // The receiver is registered just before the dialog shows so progress broadcasts can reach
        // it; it is unregistered at progress 100 or in onDestroy.
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_UPDATEUI);
        broadcastReceiver = new UpdateUIBroadcastReceiver();
        registerReceiver(broadcastReceiver, filter);
        versionDialog.show();
    }

    public void init() {
        loadingDialog = new LoadingDialog(this);
        startGameLoadingDialog = new LoadingDialog(this);
        apiManager = HttpUtil.getInstance(TIMConstant.BASE_URL).getApiManager();
        gameUser = new Gson().fromJson(getIntent().getStringExtra("gameUser"), GameUser.class);
        testUrlDialog = new TestUrlDialog(this, R.style.Dialog);

        ivTestUrl.setOnClickListener(new ViewListener() {
            long[] mHits = new long[3];

            @Override
            public void onClick(View v) {
                super.onClick(v);
                // Example: taps at uptimes 1000, 1200 and 1400 leave mHits = [1000, 1200, 1400];
                // 1400 - 1000 = 400 ≤ 500, so the dialog shows. A fourth tap at 1700 gives [1200,
                // 1400, 1700] and a gap of 500, which still shows it.
                System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
                //实现左移，然后最后一个位置更新距离开机的时间，如果最后一个时间和最开始时间小于500ms，即连续3次点击
                mHits[mHits.length - 1] = SystemClock.uptimeMillis();
                if (SystemClock.uptimeMillis() - mHits[0] <= 500) {
                    testUrlDialog.show();
                }
            }
        });
    }


    public void setData() {
        Map<String, Object> params = new HashMap<>();
        params.put("open_id", gameUser.uid);
        // The body is a one-key JSON object, {"open_id": <uid>}.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(params));
        loadingDialog.show();
        // The server list is requested with the platform uid as open_id. The loading dialog is
        // dismissed on success and on any error, a failed connection included.
        new TestResponseProcess3<List<ServerBean>>(this, true) {
            @Override
            public void onResult(List<ServerBean> o) {
                loadingDialog.dismiss();
                serverBeanList.clear();
                serverBeanList.addAll(o);
                List<ServerBean> recommandList = new ArrayList<>();
                // Picks the first recommended server in reply order, otherwise the reply's first
                // server. Example: with A not recommended and B and C recommended, B is selected
                // and shown as "推荐：B"; with none recommended, A is shown without the prefix.
                for (ServerBean server : serverBeanList) {
                    if (server.isIs_recommend()) {
                        recommandList.add(server);
                    }
                }
                if (recommandList.size() > 0) {
                    selectedServer = recommandList.get(0);
                    tvServer.setText("推荐：" + selectedServer.getName());
                } else {
                    selectedServer = o.get(0);
                    tvServer.setText(selectedServer.getName());
                }

            }

            @Override
            public void onResultError(Throwable e, int errorCode) {
                super.onResultError(e, errorCode);
                loadingDialog.dismiss();
            }
        }.processResult(apiManager.getServerList(requestBody).doOnError(dismissOnError(loadingDialog)));
    }

    /** Dismisses the dialog on any error of a request, those that never reach onResultError too. */
    private Action1<Throwable> dismissOnError(final LoadingDialog dialog) {
        return new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                dialog.dismiss();
            }
        };
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 matches the startActivityForResult call for rl_server. The choice arrives
        // as JSON in the "selectServer" extra, and a cancelled result keeps the previous server.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            selectedServer = new Gson().fromJson(data.getStringExtra("selectServer"), ServerBean.class);
            tvServer.setText(selectedServer.getName());
        }
    }

    @Override
    @OnClick({R.id.tv_change_account, R.id.rl_server, R.id.iv_start_game})
    public void onClick(View view) {
        // None of the three ids routed here is iv_back, so each of these clicks plays the click
        // sound.
        if (view.getId() != R.id.iv_back) {
            SoundPlayerUtil.getInstance(this).playClickSound();
        }
        switch (view.getId()) {
            case R.id.iv_start_game:
                if (selectedServer == null) {
                    break;
                }
                Map<String, Object> params = new HashMap<>();
                params.put("uid", gameUser.uid);
                // uname falls back to the platform name when nickName is null or empty.
                if (gameUser.nickName == null || "".equals(gameUser.nickName)) {
                    params.put("uname", gameUser.name);
                } else {
                    params.put("uname", gameUser.nickName);
                }

                params.put("timestamp", gameUser.timestamp);
                params.put("sign", gameUser.sign);
                params.put("server_id", selectedServer.getId());

                try {
                    // icon is sent as header only when it is non-empty and its path does not
                    // contain "common/fix/headicons". Gender 1 maps to "男" and any other value to
                    // "女". A missing key throws JSONException, which skips the remaining optional
                    // fields; a missing icon therefore also drops sex, while the params already
                    // set are still sent.
                    JSONObject qiyiResult = GamePlatform.getInstance().getQIYIType();
                    if (qiyiResult != null) {
                        String icon = qiyiResult.getString("icon");
                        if (icon!=null&&!icon.contains("common/fix/headicons") && !icon.equals("")) {
                            params.put("header", icon);
                        }

                        Integer sex = qiyiResult.getInt("gender");
                        if (sex != null) {
                            params.put("sex", sex == 1 ? "男" : "女");
                        }
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }

                //数据上报
                buriedPointData(params);
                //统计服务信息
                Map<String, String> map = new HashMap<>();
                map.put("serverId", "" + selectedServer.getId());
                MobclickAgent.onEvent(this, BuriedointPUtil.服务器1服, map);


                RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(params));
                startGameLoadingDialog.show();
                // Success runs in this order: cache the user data, open MainActivity, dismiss the
                // dialog, finish. Errors dismiss the dialog through dismissOnError.
                new TestResponseProcess3<UserInfo>(this, true) {
                    @Override
                    public void onResult(UserInfo o) {
                        // Stores the server clock minus the device clock, in seconds. Example:
                        // getTimestamps() 5030 with a device time of 5000000 ms (5000 s) stores
                        // 30.
                        SharedPreferenceUtil.setSharedlongData(LoginActivity.this, "ActionCacheData", (o.getTimestamps() - System.currentTimeMillis() / 1000));
                        SharedPreferenceUtil.setSharedStringData(LoginActivity.this, "user_info_json", new Gson().toJson(o));
                        SharedPreferenceUtil.setSharedStringData(LoginActivity.this, "access_token", o.getAccess_token());
                        MobclickAgent.onProfileSignIn(o.getUser_id());

                        Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                        startActivity(intent);
                        startGameLoadingDialog.dismiss();
                        LoginActivity.this.finish();

                    }
                }.processResult(apiManager.getIqiyiInfo(requestBody).doOnError(dismissOnError(startGameLoadingDialog)));
                break;
            // Returns RESULT_OK with isLogout=true to whoever started this screen, then closes it.
            case R.id.tv_change_account:
                Intent intent = new Intent();
                intent.putExtra("isLogout", true);
                setResult(RESULT_OK, intent);
                finish();
                break;

            case R.id.rl_server:
                // The list opens only once servers have loaded; the chosen one returns through
                // onActivityResult.
                if (serverBeanList.size() > 0) {
                    Intent intent2 = new Intent(LoginActivity.this, ServerListActivity.class);
                    intent2.putExtra("serverList", new Gson().toJson(serverBeanList));
                    startActivityForResult(intent2, 1);
                }
                break;

        }
    }

    @Override
    public boolean isOPenStatusBarStyle() {
        return false;
    }

    /**
     * Parses s as milliseconds since the epoch and formats it as "yyyy-MM-dd HH:mm:ss" in the
     * device's default time zone. Any failure, such as null or non-numeric input, returns "".
     * Example: "0" in a UTC zone gives "1970-01-01 00:00:00".
     */
    public static String stampToDate(String s) {
        String res = "";
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            long lt = new Long(s);
            Date date = new Date(lt);
            res = simpleDateFormat.format(date);
        } catch (Exception e) {

        }
        return res;
    }


    //数据上报
    public void buriedPointData(Map<String, Object> params) {
        // Any exception in the block below is swallowed; keys added before the failure stay in
        // params and the rest are skipped.
        TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            // The channel is read from the "qudaoType" preference. On first use it is taken from
            // the manifest meta-data "UMENG_CHANNEL", which getInt reads as an integer, and then
            // cached.
            String qudao = SharedPreferenceUtil.getSharedStringData(this, "qudaoType", "");
            if (qudao.equals("")) {
                ApplicationInfo appInfo = getPackageManager()
                        .getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
                int pid = appInfo.metaData.getInt("UMENG_CHANNEL");
                qudao = "" + pid;
                SharedPreferenceUtil.setSharedStringData(this, "qudaoType", qudao);


            }
            params.put("iPlatId", 1);
            params.put("iChannel", qudao);
            params.put("iPlayerFriendsNum", SharedPreferenceUtil.getFriendCount(this));
            params.put("vClientVersion", UserInfoUtil.getVersionName(this));
            params.put("vSystemSoftware", Build.VERSION.RELEASE);  //系统软件
            params.put("vSystemHardware", Build.MANUFACTURER);//系统硬件
            params.put("vTelecomOper", UserInfoUtil.getYunyinghsang(this));
            params.put("vNetwork", UserInfoUtil.getNetworkState(this));
            // Width and height are in pixels of the default display at the moment of the call, so
            // they depend on the current orientation.
            params.put("iScreenWidth", getWindowManager().getDefaultDisplay().getWidth());
            params.put("iScreenHight", getWindowManager().getDefaultDisplay().getHeight());
            params.put("fDensity", getResources().getDisplayMetrics().density);
            // Sent as one string in the form name|frequency|cores.
            params.put("vCpuHardware", UserInfoUtil.getCpuName() + "|" + UserInfoUtil.getCurCpuFreq() + "|" + UserInfoUtil.getNumCores());
            params.put("iMemory", UserInfoUtil.getRomTotalSize(this));
            params.put("vGLRender", "7937");
            params.put("vGLVersion", "7938");
            params.put("vDeviceId", tm.getDeviceId());
        } catch (Exception e) {
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver may already have been unregistered and nulled when progress reached 100;
        // the null check avoids unregistering it twice.
        if (broadcastReceiver != null) {
            unregisterReceiver(broadcastReceiver);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Swings from -25 to 15 degrees around a pivot at 20% of the view's width and height for
        // 12 s, then reverses once (24 s in total) and holds the final angle. A new animation
        // starts on each resume.
        sunShineAnimation = new RotateAnimation(-25, 15, RotateAnimation.RELATIVE_TO_SELF, 0.2f, RotateAnimation.RELATIVE_TO_SELF, 0.2f);
        sunShineAnimation.setDuration(12000);
        sunShineAnimation.setRepeatMode(Animation.REVERSE);
        sunShineAnimation.setRepeatCount(1);
        sunShineAnimation.setFillAfter(true);
        ivSunshine.startAnimation(sunShineAnimation);

    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    private class UpdateUIBroadcastReceiver extends BroadcastReceiver {


        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts are ignored unless the dialog is showing. At 100 the dialog is dismissed
            // and the receiver is unregistered and nulled, so onDestroy skips it.
            if (versionDialog.isShowing()) {
                int progress = intent.getIntExtra("progress", 0);
                versionDialog.progressBar1.setProgress(progress);

                if (progress == 100) {
                    versionDialog.dismiss();
                    if (broadcastReceiver != null) {
                        unregisterReceiver(broadcastReceiver);
                        broadcastReceiver = null;
                    }
                }
            }

        }
    }
}
