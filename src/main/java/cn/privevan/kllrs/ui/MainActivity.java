/*
 * Hosts the five bottom-tab screens in one container and runs the signed-in session behind them.
 * onCreate builds the dialogs and fragments, wires the tab bar and creates the API client, then
 * logs into the IM SDK; either login outcome starts a heartbeat that beats every 5 seconds through
 * mHandler until a heartbeat error or onDestroy clears isRuning. A successful login also registers
 * message and friend-request listeners that add to unReadSum, the count on the message badge,
 * which getUnreadNum rebuilds on every resume. Alongside these run a location client that posts
 * each fix, a ten-minute upload of stored action records through mActionHandler, onboarding guide
 * popups driven by the persisted guide step, and an avatar upload to OSS after an image pick or
 * camera capture.
 */
package cn.privevan.kllrs.ui;

import android.Manifest;
import android.app.ActionBar;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.privevan.kllrs.KllrsApplication;
import cn.privevan.kllrs.R;
import cn.privevan.kllrs.bean.ActionInfosBean;
import cn.privevan.kllrs.bean.BaseResponse2;
import cn.privevan.kllrs.bean.HeartBean;
import cn.privevan.kllrs.bean.RedPointerShowBean;
import cn.privevan.kllrs.bean.ResultOkBean;
import cn.privevan.kllrs.bean.STSTokenBean;
import cn.privevan.kllrs.bean.SystemMailBean;
import cn.privevan.kllrs.bean.TopToastBean;
import cn.privevan.kllrs.constant.TIMConstant;
import cn.privevan.kllrs.db.ActionInfoDao;
import cn.privevan.kllrs.http.ApiManager;
import cn.privevan.kllrs.http.HttpUtil;
import cn.privevan.kllrs.http.TestResponseProcess3;
import cn.privevan.kllrs.ui.fragment.BaseFragment;
import cn.privevan.kllrs.ui.fragment.FriendFragment;
import cn.privevan.kllrs.ui.fragment.IndexFragment;
import cn.privevan.kllrs.ui.fragment.MeFragment;
import cn.privevan.kllrs.ui.fragment.NearByFragment;
import cn.privevan.kllrs.ui.fragment.StoreFragment;
import cn.privevan.kllrs.utils.ActivityGroup;
import cn.privevan.kllrs.utils.BuriedointPUtil;
import cn.privevan.kllrs.utils.DensityUtil;
import cn.privevan.kllrs.utils.GuideHttp;
import cn.privevan.kllrs.utils.LogUtil;
import cn.privevan.kllrs.utils.MobclickAgent;
import cn.privevan.kllrs.utils.SharedPreferenceUtil;
import cn.privevan.kllrs.utils.ShowToast;
import cn.privevan.kllrs.utils.SoundPlayerUtil;
import cn.privevan.kllrs.utils.UriUtil;
import cn.privevan.kllrs.view.BottomTab;
import cn.privevan.kllrs.view.CompleteGuideDialog;
import cn.privevan.kllrs.view.GuidePopupWindowToGame;
import cn.privevan.kllrs.view.GuidePopupwindow2;
import cn.privevan.kllrs.view.GuidePopupwindow3;
import cn.privevan.kllrs.view.LoginoutDialog;
import cn.privevan.kllrs.view.MyToast;
import cn.privevan.kllrs.view.NoticeDialog;
import cn.privevan.kllrs.view.RoundImgView;
import cn.privevan.kllrs.view.SetNicknameDialog;
import cn.privevan.kllrs.view.TopToast;
import cn.privevan.kllrs.view.TopToast1;
import cn.privevan.kllrs.view.loadingview.LoadingDialog;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.tencent.TIMCallBack;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMElem;
import com.tencent.TIMElemType;
import com.tencent.TIMFriendAllowType;
import com.tencent.TIMFriendFutureMeta;
import com.tencent.TIMFriendGenderType;
import com.tencent.TIMFriendGroup;
import com.tencent.TIMFriendshipManager;
import com.tencent.TIMFriendshipProxyListener;
import com.tencent.TIMFriendshipProxyStatus;
import com.tencent.TIMGetFriendFutureListSucc;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageListener;
import com.tencent.TIMOfflinePushSettings;
import com.tencent.TIMOfflinePushToken;
import com.tencent.TIMSNSChangeInfo;
import com.tencent.TIMTextElem;
import com.tencent.TIMUser;
import com.tencent.TIMUserProfile;
import com.tencent.TIMValueCallBack;
import com.umeng.socialize.utils.ContextUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 首页 5个fragment
 */
public class MainActivity extends BaseActivity {

    /**
     * Request code for the three location permissions. onRequestPermissionsResult matches this
     * code before deciding whether to start locating.
     */
    public static final int PERMISION_LOCATE = 100;//定位请求权限
    /**
     * Request codes matched in onActivityResult. Code 0 carries a picked image as a content URI in
     * the result Intent; code 1 means the camera wrote its capture to the nickname dialog's image
     * URI.
     */
    private static final int IMAGE_REQUEST_CODE = 0;
    private static final int CAMERA_REQUEST_CODE = 1;
    private static final int DECLARATION_REQUEST_CODE = 2;

    /**
     * Per-field states stored in resultList by updateTimInfo. checkAllFinish compares entries with
     * != by reference, which works because only these same boxed constant objects are ever stored
     * in the list.
     */
    private static final Integer UN_FINISH = 0;
    private static final Integer SUCCESS = 1;
    private static final Integer FAIL = 2;

    // Tencent IM SDK app id and account type (placeholders)
    private static final int TIM_SDK_APP_ID = 0;
    private static final String TIM_ACCOUNT_TYPE = "YOUR_ACCOUNT_TYPE";

    /**
     * Filled by the generated MainActivity$$ViewBinder. The fields are package-visible so that
     * binder can assign them. containerMan is the frame every tab fragment is added into.
     */
    @Bind(R.id.container_man)
    FrameLayout containerMan;
    @Bind(R.id.tab_bottom)
    BottomTab tabBottom;
    @Bind(R.id.rootView)
    RelativeLayout rootView;

    /**
     * loadingDialog covers an avatar upload from pick to finish. unEndGameLoadingDialog is shown
     * for the 2 seconds before parseUnEndGame reopens an unfinished game room.
     */
    private LoadingDialog loadingDialog, unEndGameLoadingDialog;

    /**
     * Assigned in initView, which onCreate calls before checkStatus because checkStatus opens its
     * transaction on it.
     */
    private FragmentManager fm;
    private IndexFragment indexFragment;
    private FriendFragment friendFragment;
    private StoreFragment storeFragment;
    private NearByFragment nearByFragment;
    private MeFragment meFragment;
    /**
     * The fragment currently shown. switchFragment hides it when moving to another tab and then
     * replaces it with the target.
     */
    private BaseFragment curFragment;
    /**
     * Filled by checkStatus in tab order, so the index here equals the bottom tab index 0 to 4 and
     * the index into tags.
     */
    private List<BaseFragment> fragmentList = new ArrayList<>();
    /**
     * Fragment tags, indexed the same way as fragmentList. upLoadAvatar finds the index fragment
     * again through tags[0].
     */
    private String[] tags = {"index", "friend", "store", "nearby", "me"};
    /**
     * The three tab guide popups are built 100 ms after onCreate. onResume shows them when the
     * persisted guide step is 2, 5 or 9.
     */
    private GuidePopupWindowToGame guideToGame;
    private GuidePopupwindow2 guideToMine;
    private GuidePopupwindow3 guideToNear;

    /**
     * Configured in onCreate to locate in high-accuracy mode every 30 minutes. It is started only
     * from reportLocate once all three location permissions are granted.
     */
    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
    private LocationManager locationManager;

    /**
     * Built in onActivityResult for each picked or captured image and consumed by the next
     * upLoadAvatar call.
     */
    private PutObjectRequest ossPut;//自己的图片的put
    private OSS oss;
    private ApiManager apiManager;
    /**
     * Written by the STS callback inside initOssClient and returned to the OSS SDK as its
     * credentials. It is set to null when the server reports a non-zero result code.
     */
    private OSSFederationToken ossFederationToken;
    /**
     * Reflects the last permission outcome. It is true after a grant or when all three permissions
     * were already held, and false after a denial.
     */
    public boolean locationPower = true;
    /**
     * Gate for the heartbeat loop. It is cleared by a heartbeat request error or by onDestroy;
     * after that, mHandler drops its pending beat and nothing schedules a new one.
     */
    private boolean isRuning = true;
    private CompleteGuideDialog completeGuideDialog;
    /**
     * Badge total for the message tab. getUnreadNum resets it to 0 and rebuilds it, and the
     * message and friend-request listeners increment it as events arrive.
     */
    private long unReadSum = 0;
    private TextView messageCount;
    private TextView tvHasPrize;
    /**
     * Loaded from the "gift_pop" preference on every resume. tvHasPrize is only made visible when
     * this bean is non-null, and the tab-4 handler relies on that before calling setMineClicked.
     */
    private RedPointerShowBean redPointerShowBean;
    private RoundImgView nickNameDialogAvatar;
    private String headUrl;
    private final int PAGE_SIZE = 30;
    /**
     * Five slots with one result each: 0 nickname, 1 face URL, 2 birthday, 3 gender, 4 location.
     * updateTimInfo resets all of them to UN_FINISH before writing.
     */
    private List<Integer> resultList = new ArrayList<>();
    private Date birthDate;
    /**
     * The birthday is parsed with sdf1 and re-printed with sdf3 to form a number. For example,
     * "1995-03-08" becomes "19950308", which becomes the long 19950308.
     */
    private SimpleDateFormat sdf3 = new SimpleDateFormat("yyyyMMdd");
    private SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Avatar object name made of the current epoch milliseconds, an underscore, the user id and
     * ".jpg". For example, 1500000000000_42.jpg is stored under "avatar/".
     */
    private String objectKey;
    private RoundImgView indexFragmentAvatar;
    /**
     * Display width in pixels, read once in onCreate and used for the horizontal offsets of the
     * guide popups in onResume.
     */
    private int screenWidth;
    SetNicknameDialog setNicknameDialog;

    /**
     * Heartbeat driver. Every heartbeat reply posts message 0 with a 5000 ms delay, and handling
     * it runs beginHeart again, so the beats are chained rather than on a fixed timer. Created
     * during construction on the main thread, so it runs on the main looper.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A finishing screen (e.g. after logout) no longer beats: its token is already void.
            if (isRuning && !isFinishing()) {
                beginHeart();
            }
        }
    };

    /**
     * Dispatches on arg1. Codes 100, 300 and 400 show the nearby fragment's search, add-friend and
     * chat guides; 200 shows the me fragment's personal-setting guide; all four are posted by
     * switchFragment. Code 500 shows one notice dialog with msg.obj as its text and is posted by
     * the heartbeat reply.
     */
    private Handler guidhandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.arg1) {
                case 100:
                    nearByFragment.createGuideToSearch();
                    nearByFragment.showGuideToSearch();
                    break;
                case 200:
                    meFragment.createGuideToPernonalSetting();
                    meFragment.showGuideToPersonalSetting();
                    break;
                case 300:
                    nearByFragment.createGuideToAddFriend();
                    nearByFragment.showGuideToAddFriend();
                    break;
                case 400:
                    nearByFragment.createGuideToChat();
                    nearByFragment.showGuideToChat();
                    break;
                case 500:
                    // Each notice in a heartbeat reply arrives as its own message, so several
                    // notices open several dialogs one over another.
                    NoticeDialog noticeDialog = new NoticeDialog(MainActivity.this, "系统通知", msg.obj.toString());
                    noticeDialog.show();
                    break;
            }
        }
    };

    /**
     * Order matters here. initView must precede checkStatus, which needs fm, and apiManager must
     * exist before timLogin and the location listener, whose callbacks use it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        // Computed before any guide popup is shown, because onResume derives the popup x offsets
        // from it.
        screenWidth = getWidth();
        messageCount = (TextView) tabBottom.findViewById(R.id.tv_messge_count);
        tvHasPrize = (TextView) tabBottom.findViewById(R.id.tv_has_prize);

        //设置展示引导
        GuideHttp.setCurrentStep(this, userInfo.getGuide());
        // When the nickname is saved, the index fragment is refreshed and shows its required guide
        // dialog if it is attached. The new name is then stored in userInfo and the whole profile
        // is pushed to the IM SDK.
        setNicknameDialog = new SetNicknameDialog(this, this, new SetNicknameDialog.SuccessCallback() {
            @Override
            public void successCallback(String name) {
                if (indexFragment.isAdded()) {
                    indexFragment.refresh();
                    indexFragment.setData();
                    indexFragment.indexGuidEndCallBack = new IndexFragment.IndexGuidEndCallBack() {
                        @Override
                        public void indexGuidEndCallBack() {

                        }
                    };
                    indexFragment.showMustGuideDialog();
                }
                // Must precede updateTimInfo, which reads the nickname from userInfo and not from
                // the callback argument.
                userInfo.setNickname(name);
                updateTimInfo();
            }
        });

        completeGuideDialog = new CompleteGuideDialog(this, new CompleteGuideDialog.OnDialogClickListener() {
            @Override
            public void onPositive() {
                completeGuideDialog.dismiss();
            }
        });
        // Registered so that the exit dialog's finishAllActivity also closes this activity.
        ActivityGroup.getInstance().addActivity(this);
        initView();
        MobclickAgent.onEvent(this, BuriedointPUtil.显示主界面);
        // Creates all five fragments but adds only the index fragment; the others are added the
        // first time their tab is selected.
        checkStatus(savedInstanceState);

        // Tabs 0, 3 and 4 first finish any guide popup pointing at them, persisting guide step 10,
        // 6 and 3 respectively, and tab 0 also shows the completion dialog. Then every tab
        // switches fragments with the same index.
        tabBottom.setOnTabSelectedListenner(new BottomTab.OnTabSelectedListenner() {

            @Override
            public void onTabSelected(int i) {
                if (i == 0) {
                    if (guideToGame != null && guideToGame.isShowing()) {
                        guideToGame.dismiss();
                        completeGuideDialog.show();
                        GuideHttp.setCurrentStep(ContextUtil.getContext(), 10);
                        GuideHttp.setGuideStep(ContextUtil.getContext(), 10);
                    }
                    MobclickAgent.onEvent(MainActivity.this, BuriedointPUtil.游戏tab);
                } else if (i == 3) {
                    if (guideToNear != null && guideToNear.isShowing()) {
                        guideToNear.dismiss();
                        GuideHttp.setCurrentStep(ContextUtil.getContext(), 6);
                        GuideHttp.setGuideStep(ContextUtil.getContext(), 6);
                    }
                    MobclickAgent.onEvent(MainActivity.this, BuriedointPUtil.附近tab);
                } else if (i == 4) {
                    if (guideToMine != null && guideToMine.isShowing()) {
                        guideToMine.dismiss();
                        GuideHttp.setCurrentStep(ContextUtil.getContext(), 3);
                        GuideHttp.setGuideStep(ContextUtil.getContext(), 3);
                    }
                    // Clearing the dot is persisted as mineClicked=true in "gift_pop", so the next
                    // onResume keeps it hidden while that flag stays set.
                    if (tvHasPrize.isShown()) {
                        redPointerShowBean.setMineClicked(true);
                        SharedPreferenceUtil.setSharedStringData(MainActivity.this, "gift_pop", new Gson().toJson(redPointerShowBean));
                        tvHasPrize.setVisibility(View.GONE);
                    }

                    MobclickAgent.onEvent(MainActivity.this, BuriedointPUtil.我);
                }
                // i comes from the tab bar and indexes fragmentList directly, so only values 0 to
                // 4 are valid.
                switchFragment(curFragment, fragmentList.get(i), i);
            }
        });
        // Shared by the heartbeat, mail check, location sync, action upload and STS token calls.
        apiManager = HttpUtil.getNewInstance(TIMConstant.BASE_URL).getApiManager();
        // Login is asynchronous. Both of its callbacks start the heartbeat, so beats run even when
        // the IM login fails.
        timLogin(userInfo.getTenim_tls_identifier(), userInfo.getTenim_tls_signature());
        mLocationClient = new AMapLocationClient(getApplicationContext());
        //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(30 * 60 * 1000);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);

        // Each fix stores longitude as "lx" and latitude as "ly" in the "location" preference and
        // posts the same map as JSON to syncLocation. The reply body is ignored.
        mLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                Map<String, Double> params = new HashMap<>();
                params.put("lx", aMapLocation.getLongitude());
                params.put("ly", aMapLocation.getLatitude());
                SharedPreferenceUtil.setSharedObjectData(MainActivity.this, "location", params);
                RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(params));
                new TestResponseProcess3<ResultOkBean>(MainActivity.this, true) {
                    @Override
                    public void onResult(ResultOkBean o) {

                    }

                }.processResult(apiManager.syncLocation(requestBody));
            }
        });


        // Either starts the location client now or asks for permissions, in which case
        // onRequestPermissionsResult continues the flow.
        reportLocate();
        //首页tab的指定引导
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                createGuideToMine();
            }
        }, 100);

        // The three guide popups are each built from a runnable delayed 100 ms on the main looper,
        // so they run after onCreate returns. onResume null-checks each popup because they may not
        // exist yet when it first runs.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                createGuideToNear();
            }
        }, 100);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                createGuideToGame();
            }
        }, 100);
        // Starts as the stored header URL; upLoadAvatar replaces it after a successful upload.
        headUrl = userInfo.getHeader();
        // The OSS client is built once here and fetches credentials through the STS endpoint only
        // when the SDK asks for them.
        initOssClient();

        // The first action upload runs on a plain background thread. Later uploads are triggered
        // from mActionHandler on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                beginActionHeart();
            }
        }).start();

    }

    /**
     * Builds the guide popup that points to the "me" tab
     */
    private void createGuideToMine() {
        // Tapping the popup itself does what tapping the "me" tab does. It persists guide step 3,
        // logs the tab event, highlights tab 4 and switches to the me fragment.
        guideToMine = new GuidePopupwindow2(this, "小狼小狼,点这里看看吧", 0, false, false, new GuidePopupwindow2.GuidePopupwindow2OnClickListener() {
            @Override
            public void guidePopupwindow2OnClickListener(View view, PopupWindow self) {
                self.dismiss();
                GuideHttp.setCurrentStep(MainActivity.this, 3);
                GuideHttp.setGuideStep(MainActivity.this, 3);
                MobclickAgent.onEvent(MainActivity.this, BuriedointPUtil.我);
                tabBottom.onTabClick(4);
                switchFragment(curFragment, fragmentList.get(4), 4);

            }
        });
        // Touches outside the popup do not close it, so the guide stays up until its own tap or
        // the matching tab tap dismisses it.
        guideToMine.setOutsideTouchable(false);
        guideToMine.setWidth(ActionBar.LayoutParams.WRAP_CONTENT);
        guideToMine.setHeight(ActionBar.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Builds the guide popup that points to the "nearby" tab
     */
    private void createGuideToNear() {
        // Tapping the popup persists guide step 6 and switches to tab 3, the nearby fragment.
        guideToNear = new GuidePopupwindow3(this, "这里可以结交附近新朋友哦。", 0, false, false, new GuidePopupwindow3.GuidePopupwindow3OnClickListener() {
            @Override
            public void guidePopupwindow3OnClickListener(View view, PopupWindow self) {
                self.dismiss();
                GuideHttp.setCurrentStep(MainActivity.this, 6);
                GuideHttp.setGuideStep(MainActivity.this, 6);
                MobclickAgent.onEvent(MainActivity.this, BuriedointPUtil.附近tab);
                tabBottom.onTabClick(3);
                switchFragment(curFragment, fragmentList.get(3), 3);

            }
        });
        guideToNear.setOutsideTouchable(false);
        guideToNear.setWidth(ActionBar.LayoutParams.WRAP_CONTENT);
        guideToNear.setHeight(ActionBar.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Builds the guide popup that points back to the game tab
     */
    private void createGuideToGame() {
        // Tapping the popup finishes the guide. It shows the completion dialog, persists step 10
        // and switches back to tab 0.
        guideToGame = new GuidePopupWindowToGame(this, "亲爱的小狼,点击这里回到首页", new GuidePopupWindowToGame.GuidePopGameOnClickListener() {
            @Override
            public void guidePopGameOnClickListener(View view, GuidePopupWindowToGame self) {
                self.dismiss();
                completeGuideDialog.show();
                GuideHttp.setCurrentStep(MainActivity.this, 10);
                GuideHttp.setGuideStep(MainActivity.this, 10);
                MobclickAgent.onEvent(MainActivity.this, BuriedointPUtil.游戏tab);
                tabBottom.onTabClick(0);
                switchFragment(curFragment, fragmentList.get(0), 0);
            }
        });
        guideToGame.setOutsideTouchable(false);
        guideToGame.setWidth(ActionBar.LayoutParams.WRAP_CONTENT);
        guideToGame.setHeight(ActionBar.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Guide steps 2, 5 and 9 are the steps that wait on a tab tap, so the matching popup is
     * re-shown if a resume finds it hidden. For a 1080 px wide screen at density 3, the nearby
     * popup x is 216 × 4 − 108 − 381 = 375 px and the game popup x is (216 − 78) / 2 + 39 − 84 =
     * 24 px.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //恢复被打断的引导
        if (GuideHttp.getCurrentStep(this) == 2) {
            if (guideToMine != null && !guideToMine.isShowing()) {
                guideToMine.showAtLocation(rootView, Gravity.BOTTOM | Gravity.RIGHT, DensityUtil.dip2px(this, 13), 20);
            }
        }

        if (GuideHttp.getCurrentStep(this) == 5) {
            if (guideToNear != null && !guideToNear.isShowing()) {
                guideToNear.showAtLocation(rootView, Gravity.BOTTOM | Gravity.LEFT, (screenWidth / 5 * 4 - (screenWidth / 5) / 2) - DensityUtil.dip2px(this, 127), DensityUtil.dip2px(this, 30));
            }
        }

        if (GuideHttp.getCurrentStep(this) == 9) {
            if (guideToGame != null && !guideToGame.isShowing()) {
                guideToGame.showAtLocation(rootView, Gravity.BOTTOM | Gravity.LEFT, (screenWidth / 5 - DensityUtil.dip2px(this, 26)) / 2 + DensityUtil.dip2px(this, 13) - DensityUtil.dip2px(this, 28), DensityUtil.dip2px(this, 30));
            }
        }

        // When no gift state has been stored and Gson yields null, the prize dot keeps its current
        // visibility.
        String gift_pop = SharedPreferenceUtil.getSharedStringData(this, "gift_pop");
        Gson gson = new Gson();

        //礼物红点状态
        redPointerShowBean = gson.fromJson(gift_pop, RedPointerShowBean.class);
        // The dot is only changed when a gift or a popup is flagged; otherwise its visibility is
        // left as it was.
        if (redPointerShowBean != null) {
            if (redPointerShowBean.isHasGift() || redPointerShowBean.isHasPop()) {
                if (!redPointerShowBean.isMineClicked()) {//未点击过则显示红点
                    tvHasPrize.setVisibility(View.VISIBLE);
                } else {
                    tvHasPrize.setVisibility(View.GONE);
                }
            }
        }
        // Recounts the badge on every resume, discarding any increments made by the listeners
        // since the last count.
        getUnreadNum();
    }


    /**
     * Builds the exit dialog, the fragment manager and the two loading dialogs. It must run before
     * checkStatus and before any upload or reconnect dialog is shown.
     */
    public void initView() {
        loginoutDialog = new LoginoutDialog(this, new LoginoutDialog.ExitOnclickListener() {
            @Override
            public void exitOnclickListener() {
                ActivityGroup.getInstance().finishAllActivity();
                // Ends the process right after every registered activity is finished, so nothing
                // is restored from the back stack.
                System.exit(0);


            }
        }, "少年留步", "我就在这儿等你回来");


        fm = getSupportFragmentManager();

        unEndGameLoadingDialog = new LoadingDialog(this, "断线重连中");
        loadingDialog = new LoadingDialog(this);
    }

    /**
     * проверьте непрочитанное сообщение
     */
    public void checkUnReadMeesage() {
        // Turns the unread label on without checking the mail list; beginHeart later sets it from
        // the real mail state.
        indexFragment.setUnReadLabel(true);
    }

    /**
     * Heartbeat, repeated every 5 seconds while running
     */
    public void beginHeart() {

        // One beat. It refreshes the index fragment, checks page 1 of system mail for unread
        // items, then reads the friend count and posts the heartbeat. The heartbeat reply
        // schedules the next beat 5 seconds later and queues any notices it carries.
        indexFragment.changeStandardOpenState();
        final Map<String, Object> params = new HashMap<>();

        Map<String, Integer> param = new HashMap<>();
        param.put("page", 1);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(param));
        // An empty mail page leaves the unread label unchanged. Otherwise the label is true if any
        // listed mail is unread and false if all are read.
        new TestResponseProcess3<List<SystemMailBean>>() {
            @Override
            public void onResult(List<SystemMailBean> o) {
                if (o.size() > 0) {
                    boolean hasUnRead = false;
                    for (int i = 0; i < o.size(); i++) {
                        if (!o.get(i).isIs_read()) {
                            hasUnRead = true;
                            break;
                        }
                    }
                    // The label is only set while the index fragment is attached, because the
                    // reply can arrive after it has been detached.
                    if (indexFragment.isAdded()) {
                        indexFragment.setUnReadLabel(hasUnRead);
                    }
                }
            }

            @Override
            public void onResultError(Throwable e, int errorCode) {
                super.onResultError(e, errorCode);
            }
        }.processResult(apiManager.getSystemMailList(requestBody));

        // The friend list is fetched only for its size. On failure the heartbeat is still sent
        // with friendscount 0, so the loop does not stop on an IM error.
        TIMFriendshipManager.getInstance().getFriendList(new TIMValueCallBack<List<TIMUserProfile>>() {
            @Override
            public void onError(int i, String s) {
                params.put("friendscount", 0);
                // share_flag is consumed once. A stored 1 is reset to 0 before the request and
                // sent in this beat only; any other value leaves the key out of the body.
                int sharedResult = getSharedPreferences("sharedSuccess", 0).getInt("share_flag", 0);

                if (sharedResult == 1) {
                    SharedPreferences newShared = getSharedPreferences("sharedSuccess", 0);
                    newShared.edit().putInt("share_flag", 0).commit();
                    params.put("share_flag", sharedResult);
                }
                RequestBody heartRequestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(params));
                new TestResponseProcess3<HeartBean>() {
                    @Override
                    public void onResult(HeartBean o) {
                        Log.e("sgy1111", new Gson().toJson(o));
                        if (o.getNotice() != null && o.getNotice().size() > 0) {
                            for (int i = 0; i < o.getNotice().size(); i++) {
                                Message message = Message.obtain();
                                message.arg1 = 500;
                                message.obj = o.getNotice().get(i).getMessage();
                                guidhandle.sendMessage(message);
                            }
                        }
                        // On this path the next beat is scheduled after the notices are queued; on
                        // the success path it is scheduled first. Both use the same 5000 ms delay.
                        mHandler.sendEmptyMessageDelayed(0, 5000);
                    }

                    @Override
                    public void onResultError(Throwable e, int errorCode) {
                        // No next beat is scheduled on error, and clearing isRuning also makes any
                        // beat still pending in mHandler do nothing.
                        isRuning = false;

                    }
                }.processResult(apiManager.heart(heartRequestBody));
            }

            @Override
            public void onSuccess(List<TIMUserProfile> userProfileList) {
                params.put("friendscount", userProfileList.size());
                int sharedResult = getSharedPreferences("sharedSuccess", 0).getInt("share_flag", 0);

                if (sharedResult == 1) {
                    SharedPreferences newShared = getSharedPreferences("sharedSuccess", 0);
                    newShared.edit().putInt("share_flag", 0).commit();
                    params.put("share_flag", sharedResult);
                }
                RequestBody heartRequestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(params));

                new TestResponseProcess3<HeartBean>(MainActivity.this, true) {
                    @Override
                    public void onResult(HeartBean o) {
                        mHandler.sendEmptyMessageDelayed(0, 5000);
                        if (o.getNotice() != null && o.getNotice().size() > 0) {
                            for (int i = 0; i < o.getNotice().size(); i++) {
                                Message message = Message.obtain();
                                message.arg1 = 500;
                                message.obj = o.getNotice().get(i).getMessage();
                                guidhandle.sendMessage(message);
                            }
                        }

                    }

                    @Override
                    public void onResultError(Throwable e, int errorCode) {
                        isRuning = false;

                    }
                }.processResult(apiManager.heart(heartRequestBody));
            }
        });

    }


    /**
     * Formats a millisecond timestamp as yyyy-MM-dd HH:mm:ss, or returns "" if it can't be parsed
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


    /**
     * Starts locating if the location permissions are granted, otherwise requests them
     */
    public void reportLocate() {
        // All three permissions must already be granted before locating starts. If any one is
        // missing, all three are requested again together.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) ==
                        PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS) ==
                        PackageManager.PERMISSION_GRANTED) {
            locationPower = true;
            mLocationClient.startLocation();
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // The answer arrives in onRequestPermissionsResult under PERMISION_LOCATE, which
                // calls this method again on a grant.
                requestPermissions(new String[]{
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS
                }, MainActivity.PERMISION_LOCATE);
            } else {
                locationPower = false;
                ShowToast.shortTime("请求定位权限被拒绝", MyToast.ToastType.ERROR);
            }
        }
    }

    /**
     * Resets the badge count to 0 and waits for the friend list to load, though its contents are
     * not read. It then sums unread messages across all one-to-one conversations except the fixed
     * peer, shows the total and finally adds pending friend requests. If the friend list fails,
     * the count stays 0 and the badge is not updated.
     */
    public void getUnreadNum() {
        unReadSum = 0;
        TIMFriendshipManager.getInstance().getFriendList(new TIMValueCallBack<List<TIMUserProfile>>() {
            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onSuccess(List<TIMUserProfile> timUserProfiles) {
                long conversationCount = TIMManager.getInstance().getConversationCount();

                // Conversations are addressed by index from 0 to getConversationCount() − 1. Group
                // and other types are skipped.
                for (long i = 0; i < conversationCount; i++) {
                    TIMConversation conversation = TIMManager.getInstance().getConversationByIndex(i);
                    if (conversation.getType() == TIMConversationType.C2C) {
                        // Messages from this peer are not counted; the message listener marks them
                        // read as soon as they arrive.
                        if (!"iqiyilrstimadmin".equals(conversation.getPeer())) {
                            unReadSum += conversation.getUnreadMessageNum();

                        }
                    }
                }

                // A total of 3 shows the text "3". A total of 0 hides the badge with INVISIBLE,
                // which keeps its layout space.
                if (unReadSum > 0) {
                    messageCount.setVisibility(View.VISIBLE);
                    messageCount.setText(unReadSum + "");
                } else {
                    messageCount.setVisibility(View.INVISIBLE);
                }

                // Chained here so that the request count is added after the reset and the message
                // sum, not raced against them.
                getFriendshipMessage();

            }
        });


    }


    /**
     * Asks for up to 30 pending friend entries starting from timestamp 0 and adds how many came
     * back to unReadSum. For example, 2 unread messages and 4 requests show "6". An empty result
     * leaves the badge untouched.
     */
    public void getFriendshipMessage() {
        TIMFriendFutureMeta meta = new TIMFriendFutureMeta();
        meta.setReqNum(30);
        meta.setTimestamp(0);
        TIMFriendshipManager.getInstance().getFutureFriends(0, 1, null, meta, new TIMValueCallBack<TIMGetFriendFutureListSucc>() {
            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onSuccess(TIMGetFriendFutureListSucc timGetFriendFutureListSucc) {
                if (timGetFriendFutureListSucc.getItems().size() > 0) {
                    unReadSum += timGetFriendFutureListSucc.getItems().size();

                    if (unReadSum > 0) {
                        messageCount.setVisibility(View.VISIBLE);
                        messageCount.setText(unReadSum + "");
                    } else {
                        messageCount.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });
    }
    //message listener

    private TIMMessageListener timMessageListener;

    /**
     * Registers the listener that updates the badge and shows top toasts for new messages, plus a
     * friendship listener that reacts to friend requests. It is called only after a successful IM
     * login, and onDestroy removes the message listener through the timMessageListener field.
     */
    public void initTimListener() {
        timMessageListener = new TIMMessageListener() {
            @Override
            public boolean onNewMessages(List<TIMMessage> list) {

                for (TIMMessage msg : list) {
                    // Conversations whose peer or identifier is the fixed admin id are marked read
                    // on arrival, which keeps them out of getUnreadNum.
                    if ("iqiyilrstimadmin".equals(msg.getConversation().getPeer())) {
                        if (msg.isRead()) {
                        }
                        msg.getConversation().setReadMessage();
                    }
                    if ("iqiyilrstimadmin".equals(msg.getConversation().getIdentifer())) {
                        if (msg.isRead()) {
                        }
                        msg.getConversation().setReadMessage();
                    }


                    // Only one-to-one messages reach the counting, toast and badge logic below;
                    // group messages are ignored.
                    if (msg.getConversation().getType() == TIMConversationType.C2C) {

                        // Each message adds at most 1 through this branch. It counts if it has two
                        // or more elements and either of the first two is a sound. Otherwise only
                        // the first element decides: a custom element with a non-empty desc from
                        // another peer, non-empty text, or an image.
                        if (msg.getElementCount() > 1 && (msg.getElement(0).getType() == TIMElemType.Sound || msg.getElement(1).getType() == TIMElemType.Sound)) {
                            unReadSum++;
                        } else {

                            if (msg.getElement(0).getType() == TIMElemType.Custom && "iqiyilrstimadmin".equals(msg.getConversation().getPeer())) {
                                if (msg.isRead()) {
                                }
                                msg.getConversation().setReadMessage();

                            }

                            if (msg.getElement(0).getType() == TIMElemType.Custom && !((TIMCustomElem) msg.getElement(0)).getDesc().equals("") && !"iqiyilrstimadmin".equals(msg.getConversation().getPeer())) {

                                unReadSum++;
                            }

                            if (msg.getElement(0).getType() == TIMElemType.Text && !((TIMTextElem) msg.getElement(0)).getText().equals("")) {

                                unReadSum++;
                            }
                            if (msg.getElement(0).getType() == TIMElemType.Image) {

                                unReadSum++;
                            }
                        }

                        // Every custom element is split on commas. A payload such as
                        // "invite,123,2" means an invite to room "123" with room type 2.
                        for (int i = 0; i < msg.getElementCount(); ++i) {

                            TIMElem elem = msg.getElement(i);
                            //Получение типа элемента
                            TIMElemType elemType = elem.getType();
                            if (elemType == TIMElemType.Custom) {

                                final String[] data = new String(((TIMCustomElem) elem).getData()).split(",");

                                if ("invite".equals(data[0])) {

                                    // Already-read invites are skipped, and the toast path marks
                                    // the message read, so each invite is shown at most once.
                                    if (msg.isRead()) {
                                    } else {
                                        List<String> tmpList = new ArrayList<String>();
                                        tmpList.add(msg.getSenderProfile().getIdentifier());
                                        // The sender's profile is fetched only to fill the toast's
                                        // avatar and nickname from the first returned entry.
                                        TIMFriendshipManager.getInstance().getUsersProfile(tmpList, new TIMValueCallBack<List<TIMUserProfile>>() {
                                            @Override
                                            public void onError(int i, String s) {

                                            }

                                            @Override
                                            public void onSuccess(List<TIMUserProfile> userProfileList) {
                                                TopToastBean topToastBean = new TopToastBean();
                                                topToastBean.setType(1);
                                                topToastBean.setAvatar(userProfileList.get(0).getFaceUrl());
                                                topToastBean.setNick(userProfileList.get(0).getNickName());
                                                topToastBean.setRoomId(data[1]);

                                                // Parsing the room type is inside the try. A missing
                                                // or non-numeric third field throws here, so no
                                                // toast is shown and the message is not marked read.
                                                try {
                                                    topToastBean.setRoomType(Integer.parseInt(data[2]));
                                                    // The "isMsgNotification" preference defaults to
                                                    // true, so toasts show unless the user turned them
                                                    // off.
                                                    if (SharedPreferenceUtil.getSharedBooleanData(MainActivity.this, "isMsgNotification", true)) {
                                                        TopToast.makeText(MainActivity.this, 1, topToastBean).show();
                                                    }
                                                    msg.getConversation().setReadMessage(msg);

                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }


                                            }
                                        });
                                    }

                                }
                            }
                        }

                        // Every message from the fixed peer marks its whole conversation read. A
                        // custom element whose first field is "sys_recharge" logs a recharge event
                        // and refreshes user info; any other custom element shows a mail toast
                        // with its desc.
                        if ("iqiyilrstimadmin".equals(msg.getConversation().getPeer())) {
                            if (msg.isRead()) {
                            }

                            msg.getConversation().setReadMessage();

                            for (int i = 0; i < msg.getElementCount(); ++i) {

                                TIMElem elem = msg.getElement(i);
                                //Получение типа элемента
                                TIMElemType elemType = elem.getType();
                                if (elemType == TIMElemType.Custom) {
                                    String[] data = new String(((TIMCustomElem) elem).getData()).split(",");
                                    if ("sys_recharge".equals(data[0])) {
                                        MobclickAgent.onEvent(MainActivity.this, BuriedointPUtil.充值确认充值);
                                        refreshUserInfo(new OnUpdateUserListener() {
                                            @Override
                                            public void onUpdate() {

                                            }
                                        });
                                    } else {
                                        TopToastBean topToastBean = new TopToastBean();
                                        topToastBean.setNick("您的邮件");
                                        topToastBean.setDesc(((TIMCustomElem) elem).getDesc());
                                        try {
                                            if (SharedPreferenceUtil.getSharedBooleanData(MainActivity.this, "isMsgNotification", true)) {
                                                TopToast1.makeText(MainActivity.this, 1, topToastBean).show();
                                            }
                                            msg.getConversation().setReadMessage(msg);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                    }
                                }
                            }

                        }
                        // The badge is refreshed after each one-to-one message, whether or not
                        // that message was counted.
                        if (unReadSum > 0) {
                            messageCount.setVisibility(View.VISIBLE);
                            messageCount.setText(unReadSum + "");
                        } else {
                            messageCount.setVisibility(View.INVISIBLE);
                        }
                    }

                }


                return false;
            }
        };

        // The same listener object is removed in onDestroy, so the field must keep this reference.
        TIMManager.getInstance().addMessageListener(timMessageListener);

        // Only friend requests are acted on; every other friendship event is ignored.
        TIMManager.getInstance().setFriendshipProxyListener(new TIMFriendshipProxyListener() {
            @Override
            public void OnAddFriends(List<TIMUserProfile> list) {

            }

            @Override
            public void OnDelFriends(List<String> list) {

            }

            @Override
            public void OnFriendProfileUpdate(List<TIMUserProfile> list) {

            }

            @Override
            public void OnAddFriendReqs(List<TIMSNSChangeInfo> list) {
                // Each request in the batch adds 1 to the badge before any profile lookup, so the
                // count updates even if that lookup fails.
                unReadSum += list.size();
                if (unReadSum > 0) {
                    messageCount.setVisibility(View.VISIBLE);
                    messageCount.setText(unReadSum + "");
                } else {
                    messageCount.setVisibility(View.INVISIBLE);
                }
                List<String> tmpList = new ArrayList<String>();
                for (TIMSNSChangeInfo item : list) {
                    tmpList.add(item.getIdentifier());
                }

                TIMFriendshipManager.getInstance().getUsersProfile(tmpList, new TIMValueCallBack<List<TIMUserProfile>>() {
                    @Override
                    public void onError(int i, String s) {

                    }

                    @Override
                    public void onSuccess(List<TIMUserProfile> userProfileList) {


                        for (TIMUserProfile userProfile : userProfileList) {
                            TopToastBean topToastBean = new TopToastBean();
                            topToastBean.setType(2);
                            topToastBean.setAvatar(userProfile.getFaceUrl());
                            topToastBean.setNick(userProfile.getNickName());
                            topToastBean.setFriendIdentity(userProfile.getIdentifier());
                            if (SharedPreferenceUtil.getSharedBooleanData(MainActivity.this, "isMsgNotification", true)) {
                                // The toast is built on the application instance instead of this
                                // activity.
                                TopToast.makeText(KllrsApplication.getInstance(), 1, topToastBean).show();
                            }

                        }

                    }
                });

            }

            @Override
            public void OnAddFriendGroups(List<TIMFriendGroup> list) {

            }

            @Override
            public void OnDelFriendGroups(List<String> list) {

            }

            @Override
            public void OnFriendGroupUpdate(List<TIMFriendGroup> list) {

            }

            @Override
            public void OnProxyStatusChange(TIMFriendshipProxyStatus timFriendshipProxyStatus) {

            }
        });


    }

    /**
     * Handles the result of the location permission request
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only grantResults[0], fine location, decides. On a grant, reportLocate checks all three
        // permissions again before starting the client.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PERMISION_LOCATE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    reportLocate();
                    locationPower = true;

                } else {
                    locationPower = false;
                    ShowToast.shortTime("请求定位权限被拒绝", MyToast.ToastType.ERROR);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Creates the five fragments in tab order and commits only the index fragment under tags[0].
     * switchFragment adds each of the others the first time it is shown.
     */
    public void checkStatus(Bundle savedInstanceState) {
        FragmentTransaction fts = fm.beginTransaction();
        indexFragment = new IndexFragment();
        fragmentList.add(indexFragment);
        friendFragment = new FriendFragment();
        fragmentList.add(friendFragment);
        storeFragment = new StoreFragment();
        fragmentList.add(storeFragment);
        nearByFragment = new NearByFragment();
        fragmentList.add(nearByFragment);
        meFragment = new MeFragment();
        fragmentList.add(meFragment);
        curFragment = indexFragment;

        fts.add(R.id.container_man, indexFragment, tags[0]).commit();


    }

    /**
     * Selects the store tab
     */
    public void setSelectStore() {
        // Keeps the tab bar highlight and the visible fragment in step when another screen jumps
        // to the store tab.
        tabBottom.onTabClick(2);
        switchFragment(curFragment, fragmentList.get(2), 2);
    }

    /**
     * Switching fragments
     */
    public void switchFragment(BaseFragment from, BaseFragment to, int position) {
        // First clears guide popups that belong to other tabs and, for tabs 3 and 4, queues their
        // own guides. It then logs a tab event for every tab except 1. These steps run even when
        // the target is already shown; only the fragment swap and the sound below are skipped in
        // that case.
        if (position == 0) {
            if (meFragment.guideToPersonalSetting != null && meFragment.guideToPersonalSetting.isShowing()) {
                meFragment.hideGuideToPersonalSetting(meFragment.guideToPersonalSetting);
            }

            if (nearByFragment.guideToSearch != null && nearByFragment.guideToSearch.isShowing()) {
                nearByFragment.hideGuideToSearch(nearByFragment.guideToSearch);
            }

            if (nearByFragment.guideToAddFriend != null && nearByFragment.guideToAddFriend.isShowing()) {
                nearByFragment.hideGuideToAddFriend(nearByFragment.guideToAddFriend);
            }

            if (nearByFragment.guideToChat != null && nearByFragment.guideToChat.isShowing()) {
                nearByFragment.hideGuideToChat(nearByFragment.guideToChat);
            }
            MobclickAgent.onEvent(MainActivity.this, BuriedointPUtil.游戏tab);
        } else if (position == 1) {
            if (meFragment.guideToPersonalSetting != null && meFragment.guideToPersonalSetting.isShowing()) {
                meFragment.hideGuideToPersonalSetting(meFragment.guideToPersonalSetting);
            }

            if (nearByFragment.guideToSearch != null && nearByFragment.guideToSearch.isShowing()) {
                nearByFragment.hideGuideToSearch(nearByFragment.guideToSearch);
            }

            if (nearByFragment.guideToAddFriend != null && nearByFragment.guideToAddFriend.isShowing()) {
                nearByFragment.hideGuideToAddFriend(nearByFragment.guideToAddFriend);
            }

            if (nearByFragment.guideToChat != null && nearByFragment.guideToChat.isShowing()) {
                nearByFragment.hideGuideToChat(nearByFragment.guideToChat);
            }

        } else if (position == 2) {
            if (meFragment.guideToPersonalSetting != null && meFragment.guideToPersonalSetting.isShowing()) {
                meFragment.hideGuideToPersonalSetting(meFragment.guideToPersonalSetting);
            }

            if (nearByFragment.guideToSearch != null && nearByFragment.guideToSearch.isShowing()) {
                nearByFragment.hideGuideToSearch(nearByFragment.guideToSearch);
            }

            if (nearByFragment.guideToAddFriend != null && nearByFragment.guideToAddFriend.isShowing()) {
                nearByFragment.hideGuideToAddFriend(nearByFragment.guideToAddFriend);
            }

            if (nearByFragment.guideToChat != null && nearByFragment.guideToChat.isShowing()) {
                nearByFragment.hideGuideToChat(nearByFragment.guideToChat);
            }

            MobclickAgent.onEvent(MainActivity.this, BuriedointPUtil.商店);
        } else if (position == 3) {
            if (meFragment.guideToPersonalSetting != null && meFragment.guideToPersonalSetting.isShowing()) {
                meFragment.guideToPersonalSetting.dismiss();
            }

            // The three nearby guides are posted 100 ms later so they run after this method's
            // fragment transaction, which commit() only schedules.
            Message message = new Message();
            message.arg1 = 100;
            guidhandle.sendMessageDelayed(message, 100);

            Message message1 = new Message();
            message1.arg1 = 300;
            guidhandle.sendMessageDelayed(message1, 100);

            Message message2 = new Message();
            message2.arg1 = 400;
            guidhandle.sendMessageDelayed(message2, 100);

            MobclickAgent.onEvent(MainActivity.this, BuriedointPUtil.附近tab);
        } else if (position == 4) {
            Message message = new Message();
            message.arg1 = 200;
            guidhandle.sendMessageDelayed(message, 100);

            if (nearByFragment.guideToSearch != null && nearByFragment.guideToSearch.isShowing()) {
                nearByFragment.hideGuideToSearch(nearByFragment.guideToSearch);
            }

            if (nearByFragment.guideToAddFriend != null && nearByFragment.guideToAddFriend.isShowing()) {
                nearByFragment.hideGuideToAddFriend(nearByFragment.guideToAddFriend);
            }

            if (nearByFragment.guideToChat != null && nearByFragment.guideToChat.isShowing()) {
                nearByFragment.hideGuideToChat(nearByFragment.guideToChat);
            }

            MobclickAgent.onEvent(MainActivity.this, BuriedointPUtil.我);
        }
        // Fragments are hidden and shown rather than replaced, so each keeps its view and state
        // between visits.
        if (curFragment != to) {
            FragmentTransaction fts = fm.beginTransaction();
            if (to.isAdded()) {
                //если уже добавлен, то показываем
                fts.hide(from).show(to).commit();
            } else {
                //сначала добавляем
                fts.hide(from).add(R.id.container_man, to, tags[position]).commit();
            }
            // The tab sound plays only on a real switch, and only while the "playSound"
            // preference, true by default, is on.
            if (SharedPreferenceUtil.getSharedBooleanData(MainActivity.this, "playSound", true)) {
                SoundPlayerUtil.getInstance(MainActivity.this).playNewVoice(R.raw.homepage_tab);
            }

            curFragment = to;
        }
    }


    /**
     * The IM app id is passed both as the login id and, as a string, as the user's third-party app
     * id. On success the method starts the heartbeat, enables offline push, caches the own
     * profile, counts unread items, registers the listeners, then resumes an unfinished game and
     * prompts for a nickname if needed.
     */
    public void timLogin(String identify, String userSig) {
        TIMUser timUser = new TIMUser();
        timUser.setAccountType(TIM_ACCOUNT_TYPE);
        timUser.setAppIdAt3rd(String.valueOf(TIM_SDK_APP_ID));
        timUser.setIdentifier(identify);

        TIMManager.getInstance().login(TIM_SDK_APP_ID, timUser, userSig, new TIMCallBack() {
            @Override
            public void onError(int i, String s) {

                ShowToast.shortTime("登录聊天服务器失败", MyToast.ToastType.ERROR);
                // The heartbeat is started even when login fails, so the server still receives
                // beats.
                beginHeart();
            }

            @Override
            public void onSuccess() {
                beginHeart();
                setTIMOfflinePush();
                setMiPush();
                setHuaWeiPush();

                TIMFriendshipManager.getInstance().getSelfProfile(new TIMValueCallBack<TIMUserProfile>() {
                    @Override
                    public void onError(int i, String s) {
                        ShowToast.shortTime("获取自己资料失败", MyToast.ToastType.ERROR);

                    }

                    @Override
                    public void onSuccess(TIMUserProfile timUserProfile) {
                        SharedPreferenceUtil.setSharedStringData(MainActivity.this, "tim_self_userprofile", new Gson().toJson(timUserProfile));

                    }
                });
                getUnreadNum();
                // Listeners are registered only on this success path, after the first unread count
                // has been requested.
                initTimListener();
                parseUnEndGame();
                parseIsFirstLogin();


            }
        });
    }

    // offline push business id at the IM service (placeholder)
    private long Mi_BUSS_ID = 0L;

    /**
     * Registers the push token stored under "regId", paired with Mi_BUSS_ID, as the IM offline
     * push token.
     */
    private void setMiPush() {
        TIMOfflinePushToken param = new TIMOfflinePushToken();
        param.setToken(SharedPreferenceUtil.getSharedStringData(MainActivity.this, "regId"));
        param.setBussid(Mi_BUSS_ID);
        TIMManager.getInstance().setOfflinePushToken(param);

    }

    // offline push business id at the IM service (placeholder)
    private long Hua_BUSS_ID = 0L;

    /**
     * Registers the token stored under "HuaWeiId", paired with Hua_BUSS_ID, in the same way.
     */
    private void setHuaWeiPush() {
        TIMOfflinePushToken param = new TIMOfflinePushToken();
        param.setToken(SharedPreferenceUtil.getSharedStringData(MainActivity.this, "HuaWeiId"));
        param.setBussid(Hua_BUSS_ID);
        TIMManager.getInstance().setOfflinePushToken(param);
    }

    //Включаем offline push
    private void setTIMOfflinePush() {
        TIMOfflinePushSettings timOfflinePushSettings = new TIMOfflinePushSettings();
        timOfflinePushSettings.setEnabled(true);
        TIMManager.getInstance().configOfflinePushSettings(timOfflinePushSettings);
    }


    /**
     * The nickname dialog is shown only while the profile is not complete; its success callback
     * then pushes the profile through updateTimInfo.
     */
    public void parseIsFirstLogin() {
        if (!userInfo.isProfile_completed()) {
            setNicknameDialog.show();
        }
    }

    /**
     * Starts five independent asynchronous profile writes, each recording its outcome in its
     * resultList slot. Each success calls checkAllFinish, so the allow-type step runs once all
     * five slots hold SUCCESS. A failure records FAIL without calling it, so that pass ends there.
     */
    public void updateTimInfo() {
        resultList.clear();
        for (int i = 0; i < 5; i++) {
            resultList.add(UN_FINISH);
        }

        //updatenickName
        TIMFriendshipManager.getInstance().setNickName(userInfo.getNickname(), new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
                resultList.set(0, FAIL);

            }

            @Override
            public void onSuccess() {
                resultList.set(0, SUCCESS);
                checkAllFinish();
            }
        });

        //update avatar url
        TIMFriendshipManager.getInstance().setFaceUrl(userInfo.getHeader(), new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
                resultList.set(1, FAIL);
            }

            @Override
            public void onSuccess() {
                resultList.set(1, SUCCESS);
                checkAllFinish();

            }
        });

        //  updateBirth
        if (userInfo.getBirthday() != null) {
            try {
                birthDate = sdf1.parse(userInfo.getBirthday());
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if (birthDate != null) {
        // The IM birthday is a yyyyMMdd number; 1995-03-08 becomes 19950308.
        TIMFriendshipManager.getInstance().setBirthday(Long.parseLong(sdf3.format(birthDate)), new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
                resultList.set(2, FAIL);
            }

            @Override
            public void onSuccess() {
                resultList.set(2, SUCCESS);
                checkAllFinish();
            }
        });
        } else {
            // With no parsable birthday, slot 2 counts as done, so the remaining four writes alone
            // decide completion.
            resultList.set(2, SUCCESS);
        }
        // updateSex
        TIMFriendGenderType genderType;
        // Only the exact string "男" maps to Male. Anything else, null included, maps to Female;
        // equals on the literal avoids a null dereference.
        if ("男".equals(userInfo.getSex())) {
            genderType = TIMFriendGenderType.Male;
        } else {
            genderType = TIMFriendGenderType.Female;
        }
        TIMFriendshipManager.getInstance().setGender(genderType, new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
                resultList.set(3, FAIL);
            }

            @Override
            public void onSuccess() {
                resultList.set(3, SUCCESS);
                checkAllFinish();
            }
        });

        //  update location
        TIMFriendshipManager.getInstance().setLocation(userInfo.getCity(), new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
                resultList.set(4, FAIL);
            }

            @Override
            public void onSuccess() {
                resultList.set(4, SUCCESS);
                checkAllFinish();
            }
        });


    }

    /**
     * Returns until every slot is SUCCESS, so only the callback of the last successful write gets
     * past the loop. It then sets whether friend requests need confirmation or are all denied, and
     * on success shows a toast and caches the fresh own profile under "tim_self_userprofile".
     */
    public void checkAllFinish() {
        for (int j = 0; j < resultList.size(); j++) {
            if (resultList.get(j) != SUCCESS) {
                return;
            }
        }

        TIMFriendAllowType type;
        if (userInfo.isAccept_friend_request()) {
            type = TIMFriendAllowType.TIM_FRIEND_NEED_CONFIRM;
        } else {
            type = TIMFriendAllowType.TIM_FRIEND_DENY_ANY;
        }

        TIMFriendshipManager.getInstance().setAllowType(type, new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
            }

            @Override
            public void onSuccess() {
                ShowToast.shortTime("保存成功", MyToast.ToastType.SUCCESS);
                TIMFriendshipManager.getInstance().getSelfProfile(new TIMValueCallBack<TIMUserProfile>() {
                    @Override
                    public void onError(int i, String s) {

                    }

                    @Override
                    public void onSuccess(TIMUserProfile userProfile) {
                        SharedPreferenceUtil.setSharedStringData(MainActivity.this, "tim_self_userprofile", new Gson().toJson(userProfile));

                    }

                });

            }
        });
    }


    /**
     * A non-null room in userInfo means the user left a game unfinished. The reconnect dialog
     * shows for 2 seconds, then GameRoomActivity opens with the battle id, IM group id, room id
     * and room type.
     */
    public void parseUnEndGame() {
        if (userInfo.getRoom() != null) {
            unEndGameLoadingDialog.show();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    unEndGameLoadingDialog.dismiss();
                    Intent intent = new Intent(MainActivity.this, GameRoomActivity.class);
                    intent.putExtra("battle_id", userInfo.getRoom().getBattle_id());
                    intent.putExtra("tim_room_id", userInfo.getRoom().getTenim_group_id());
                    intent.putExtra("room_id", userInfo.getRoom().getRoom_id());
                    intent.putExtra("room_type", userInfo.getRoom().getType());
                    startActivity(intent);
                }
            }, 2000);

        }

    }

    /**
     * Stops the heartbeat and removes the message listener
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending heartbeat messages are left in mHandler, but with isRuning false they return
        // without beating.
        isRuning = false;
        // The location client would otherwise keep reporting with this screen's (after logout void) token.
        mLocationClient.onDestroy();
        // Drops any queued ten-minute action upload, so no upload starts after destroy.
        mActionHandler.removeCallbacksAndMessages(null);
        TIMManager.getInstance().removeMessageListener(timMessageListener);

    }

    /**
     * Collects the identifiers of the given profiles
     */
    public List<String> getPeers(List<TIMUserProfile> userProfileList) {
        // Returns the identifiers in the same order as the profiles; an empty input gives an empty
        // list.
        List<String> peers = new ArrayList<>();
        for (TIMUserProfile item : userProfileList) {
            peers.add(item.getIdentifier());
        }
        return peers;

    }

    /**
     * clickback button
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back never closes the screen directly: it shows the exit dialog and reports the key as
        // unhandled. Every other key goes to the default handling.
        boolean result;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            result = false;

        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    /**
     * Shows the exit dialog
     */
    private void exit() {
        loginoutDialog.show();
    }

    LoginoutDialog loginoutDialog;

    /**
     * Reads every stored action record and posts them as the "events" list. On success the store
     * is cleared and, unless the activity is destroyed, the next run is scheduled in 600000 ms,
     * which is 10 minutes. On error nothing is scheduled, so the loop stops and the records stay
     * stored.
     */
    public void beginActionHeart() {
        List<ActionInfosBean> all = ActionInfoDao.getInstance(MainActivity.this).findAll();


        Map<String, Object> params = new HashMap<>();
        params.put("events", all);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(params));
        new TestResponseProcess3<Object>() {
            @Override
            public void onResult(Object o) {
                if (!isDestroyed())
                    mActionHandler.sendEmptyMessageDelayed(0, 600000);
                ActionInfoDao.getInstance(MainActivity.this).clear();

            }

            @Override
            public void onResultComplete() {
                super.onResultComplete();
            }

            @Override
            public void onResultError(Throwable e, int errorCode) {

            }
        }.processResult(apiManager.summitActionInfo(requestBody));


    }

    /**
     * Each message runs one more upload; beginActionHeart posts the next message itself after a
     * successful reply.
     */
    private Handler mActionHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            beginActionHeart();
        }
    };

    /**
     * Only RESULT_OK results are handled, and super is called only for them. Both request codes
     * compress the image to fit 200 by 200, save it to the nickname dialog's image path and upload
     * that file. The picked image comes from a path resolved from the result URI; the camera image
     * is read from the image path itself.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode == RESULT_OK) {
            objectKey = new Date().getTime() + "_" + userInfo.getUser_id() + ".jpg";
            switch (requestCode) {
                case IMAGE_REQUEST_CODE:
                    loadingDialog.show();
                    String filePath = UriUtil.getImageAbsolutePath(this, data.getData());
                    // The request points at the dialog's image file, which saveFile overwrites
                    // with the compressed bitmap before upLoadAvatar reads it.
                    ossPut = new PutObjectRequest("lrs-resource", "avatar/" + objectKey, setNicknameDialog.getImageUri().getPath());
                    Bitmap bitmap1 = setNicknameDialog.compressBySize(filePath, 200, 200);
                    try {
                        setNicknameDialog.saveFile(bitmap1, setNicknameDialog.getImageUri().getPath());
                        upLoadAvatar();
                    } catch (Exception e) {
                        e.printStackTrace();
                        loadingDialog.dismiss();
                        ShowToast.shortTime("上传头像失败", MyToast.ToastType.ERROR);
                    }

                    break;
                case CAMERA_REQUEST_CODE:
                    loadingDialog.show();
                    ossPut = new PutObjectRequest("lrs-resource", "avatar/" + objectKey, setNicknameDialog.getImageUri().getPath());
                    Bitmap bitmap = setNicknameDialog.compressBySize(setNicknameDialog.getImageUri().getPath(), 200, 200);
                    try {
                        setNicknameDialog.saveFile(bitmap, setNicknameDialog.getImageUri().getPath());
                        upLoadAvatar();
                    } catch (Exception e) {
                        e.printStackTrace();
                        loadingDialog.dismiss();
                        ShowToast.shortTime("上传头像失败", MyToast.ToastType.ERROR);
                    }
                    break;

                default:
                    break;
            }

            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The provider asks the server for an STS token each time the OSS SDK needs credentials and
     * returns whatever ossFederationToken holds after subscribing. The callback sets that field to
     * a new token, or to null when the result code is non-zero.
     */
    public void initOssClient() {

        OSSCredentialProvider ossCredentialProvider = new OSSFederationCredentialProvider() {
            @Override
            public OSSFederationToken getFederationToken() {
                apiManager.getSTSToken().subscribeOn(Schedulers.immediate())
                        .subscribe(new Action1<BaseResponse2<STSTokenBean>>() {
                            @Override
                            public void call(BaseResponse2<STSTokenBean> baseResponse) {
                                LogUtil.e("这里是网络获取");
                                if (baseResponse.getResult().getCode() != 0) {

                                    ossFederationToken = null;
                                    return;
                                }
                                ossFederationToken = new OSSFederationToken(baseResponse.getResult().getData().getAccess_key_id(), baseResponse.getResult().getData().getAccess_key_secret(), baseResponse.getResult().getData().getSecurity_token(), baseResponse.getResult().getData().getExpiration());
                            }
                        });
                LogUtil.e("这里是token 返回");
                return ossFederationToken;
            }
        };
        oss = new OSSClient(this, "https://oss-cn-hangzhou.aliyuncs.com", ossCredentialProvider);
    }


    /**
     * Uploads ossPut asynchronously. On success it builds the public header URL from a fixed base
     * plus the object key, stores it in userInfo and, on the UI thread, closes the loading dialog
     * and loads the new image into the nickname dialog's avatar and the index fragment's avatar.
     * On failure it shows an error toast and closes the dialog.
     */
    public void upLoadAvatar() {
        oss.asyncPutObject(ossPut, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(final PutObjectRequest putObjectRequest, PutObjectResult putObjectResult) {
                LogUtil.e(new Gson().toJson(putObjectResult));
                headUrl = "https://res.avatar-cdn.example/" + putObjectRequest.getObjectKey();
                userInfo.setHeader(headUrl);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadingDialog.dismiss();
                        nickNameDialogAvatar = (RoundImgView) setNicknameDialog.findViewById(R.id.iv_avatar);
                        // The index fragment is found by tags[0]; checkStatus always adds it, so
                        // the lookup succeeds once its view exists.
                        indexFragmentAvatar = (RoundImgView) getSupportFragmentManager().findFragmentByTag(tags[0]).getView().findViewById(R.id.iv_avatar);
                        Glide.with(MainActivity.this).load(headUrl).centerCrop().placeholder(R.mipmap.avatar).into(nickNameDialogAvatar);
                        Glide.with(MainActivity.this).load(headUrl).centerCrop().placeholder(R.mipmap.avatar).into(indexFragmentAvatar);
                    }
                });
            }

            @Override
            public void onFailure(PutObjectRequest putObjectRequest, ClientException e, ServiceException e1) {
                ShowToast.shortTime("上传头像失败", MyToast.ToastType.ERROR);
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * get the screen width px
     */
    public int getWidth() {
        // Width in pixels of the default display, read through WindowManager.
        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        wm.getDefaultDisplay().getHeight();
        return width;
    }
}
