/*
 * Shows one user's personal space: profile header, labels, album, gift records, popularity and
 * wealth counts, and a top-five ranking, with action buttons chosen by how the viewer relates to
 * that user. initView reads the extras, decides own page, another's page or preview, applies the
 * skin, and starts two list lookups that meet in checkAllFinished to pick the buttons. Each
 * onResume reloads the profile and the ranking. The profile callback rebuilds the gift dialog,
 * fills the header, then loads photos and gift records page by page. On one's own page, picked
 * images upload to object storage and, once all succeed, their URLs are posted and the album is
 * reloaded.
 */
package cn.privevan.kllrs.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.rxgalleryfinal.RxGalleryFinal;
import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultSubscriber;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageMultipleResultEvent;
import cn.privevan.kllrs.R;
import cn.privevan.kllrs.adapter.GiftRecordAdapter;
import cn.privevan.kllrs.adapter.SpacePhotoAdapter;
import cn.privevan.kllrs.bean.BaseResponse2;
import cn.privevan.kllrs.bean.GiftBean;
import cn.privevan.kllrs.bean.GiftRecordBean;
import cn.privevan.kllrs.bean.PhotoBean;
import cn.privevan.kllrs.bean.PopularityGroupBean;
import cn.privevan.kllrs.bean.STSTokenBean;
import cn.privevan.kllrs.bean.UserInfo;
import cn.privevan.kllrs.constant.TIMConstant;
import cn.privevan.kllrs.http.ApiManager;
import cn.privevan.kllrs.http.HttpUtil;
import cn.privevan.kllrs.http.TestResponseProcess3;
import cn.privevan.kllrs.utils.BuriedointPUtil;
import cn.privevan.kllrs.utils.CheckDarkUtil;
import cn.privevan.kllrs.utils.GameResultUtil;
import cn.privevan.kllrs.utils.LogUtil;
import cn.privevan.kllrs.utils.MobclickAgent;
import cn.privevan.kllrs.utils.ResourceUtil;
import cn.privevan.kllrs.utils.ShowToast;
import cn.privevan.kllrs.utils.SoundPlayerUtil;
import cn.privevan.kllrs.view.GiftDialog;
import cn.privevan.kllrs.view.MyToast;
import cn.privevan.kllrs.view.RoundImgView;
import cn.privevan.kllrs.view.SettingsPopupWindow;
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
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.tencent.TIMAddFriendRequest;
import com.tencent.TIMDelFriendType;
import com.tencent.TIMFriendResult;
import com.tencent.TIMFriendStatus;
import com.tencent.TIMFriendshipManager;
import com.tencent.TIMUserProfile;
import com.tencent.TIMValueCallBack;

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
 * 个人空间
 */
public class PersonalSpaceActivity extends BaseActivity {

    //申请获取STS Token参数
    private OSSFederationToken ossFederationToken;
    /**
     * Client built once in initOssClient. upLoadImage sends every picked image through it.
     */
    private OSS oss;
    /**
     * Overwritten on each pass of the upload loop. Each completion callback reads the key from its
     * own request, so after the loop these fields hold only the last image's values.
     */
    private PutObjectRequest ossPut;
    private String objectKey;

    /**
     * Formats only the year, so setData can turn today's date into a number and subtract birth
     * years from it.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
    /**
     * Id of the viewed user, read from the "userId" extra. Every server request on this page is
     * made for it.
     */
    private String userId = "";
    /**
     * True when the "preView" extra is set. preViewIcon then picks the skin, and the skin scans
     * over used props are skipped.
     */
    private boolean isPreView = false;
    private int preViewIcon;
    /**
     * userId with a "tls_" prefix. This is the form compared against the friend and black lists
     * and used as chat peer and friend-request identifier.
     */
    private String userTimId = "";

    private LoadingDialog loadingDialogUpLoad;
    private View rootView;
    private SettingsPopupWindow popupWindow;
    /**
     * True only outside preview, when the inherited userInfo's id equals userId. It hides the gift
     * button, picks the icon and action of the more button, and is passed to the photo adapter.
     */
    private boolean isMe = false;

    @Bind(R.id.tv_label)
    TextView tvLabel;
    @Bind(R.id.tv_label2)
    TextView tvLabel2;
    @Bind(R.id.tv_label3)
    TextView tvLabel3;
    @Bind(R.id.tv_label4)
    TextView tvLabel4;

    //基本信息
    @Bind(R.id.iv_avatar)
    RoundImgView ivAvatar;
    @Bind(R.id.tv_grade)
    TextView tvGrade;
    @Bind(R.id.tv_nick)
    TextView tvNick;
    @Bind(R.id.tv_female_age)
    TextView tvFemaleAge;
    @Bind(R.id.rl_female)
    RelativeLayout rlFemale;
    @Bind(R.id.tv_male_age)
    TextView tvMaleAge;
    @Bind(R.id.rl_male)
    RelativeLayout rlMale;
    @Bind(R.id.tv_location)
    TextView tvLocation;
    @Bind(R.id.tv_declaration)
    TextView tvDeclaration;
    @Bind(R.id.tv_photos_num)
    TextView tvPhotosNum;

    //照片相关
    @Bind(R.id.rv_photos)
    RecyclerView rvPhotos;

    //添加标签的layout
    @Bind(R.id.labelLayout)
    LinearLayout labelLayout;

    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.iv_gift)
    ImageView ivGift;
    @Bind(R.id.iv_more)
    ImageView ivMore;
    @Bind(R.id.iv_send_msg)
    ImageView ivSendMsg;
    @Bind(R.id.iv_add_friend)
    ImageView ivAddFriend;
    @Bind(R.id.iv_remove_black)
    ImageView ivRemoveBlack;
    @Bind(R.id.giftrecord)
    RecyclerView giftrecord;


    //人气--月
    @Bind(R.id.tv_renqi_month)
    TextView tvRenqiMonth;

    //人气--总
    @Bind(R.id.tv_renqi_sum)
    TextView tvRenqiSum;

    //财富--月
    @Bind(R.id.tv_caifu_month)
    TextView tvCaifuMonth;

    //财富--总
    @Bind(R.id.tv_caifu_sum)
    TextView tvCaifuSum;

    //人气榜前5
    @Bind(R.id.iv_first)
    RoundImgView ivFirst;
    @Bind(R.id.iv_second)
    RoundImgView ivSecond;
    @Bind(R.id.iv_third)
    RoundImgView ivThird;
    @Bind(R.id.iv_four)
    RoundImgView ivFour;
    @Bind(R.id.iv_five)
    RoundImgView ivFive;
    @Bind(R.id.tv_renqi_first)
    TextView tvRenqiFirst;
    @Bind(R.id.tv_renqi_second)
    TextView tvRenqiSecond;
    @Bind(R.id.tv_renqi_third)
    TextView tvRenqiThird;
    @Bind(R.id.tv_renqi_four)
    TextView tvRenqiFour;
    @Bind(R.id.tv_renqi_five)
    TextView tvRenqiFive;
    @Bind(R.id.tv_nickname1)
    TextView tvNickname1;
    @Bind(R.id.tv_nickname2)
    TextView tvNickname2;
    @Bind(R.id.tv_nickname3)
    TextView tvNickname3;
    @Bind(R.id.tv_nickname4)
    TextView tvNickname4;
    @Bind(R.id.tv_nickname5)
    TextView tvNickname5;

    @Bind(R.id.scrollView_space)
    ScrollView scrollView;

    /**
     * Assigned in initView. onCreate runs initView before initOssClient, so the token provider and
     * every request find it set.
     */
    private ApiManager apiManager;
    /**
     * Profile of the viewed user, null until the first getUserInfo answer. The gift dialog
     * callbacks, getGiftRecord and the avatar click all read it.
     */
    private UserInfo spaceUserInfo;
    private GameResultUtil gameResultUtil;
    private SpacePhotoAdapter photoAdapter;
    private LinearLayoutManager photoLayoutManager;
    /**
     * Created anew in each getUserInfo answer. The gift-record scroll listener reads it, so it
     * exists only once a profile has loaded.
     */
    private LinearLayoutManager photoLayoutManagerGiftRecord;


    /**
     * Backs the photo adapter, which keeps this list object. getPhotos therefore refills it in
     * place instead of replacing it.
     */
    private List<PhotoBean> photoList = new ArrayList<>();
    /**
     * Images picked in the gallery and waiting for upload. upLoadImage compares its success count
     * with this size, and the list is cleared once that count is reached.
     */
    private List<MediaBean> selectedList = new ArrayList<>();
    /**
     * Filtered photos from the last getPhotos. Its size caps the gallery pick at 10 minus the
     * photos already shown.
     */
    private List<PhotoBean> result = new ArrayList<>();
    /**
     * URLs of the images uploaded in the current batch. They are posted under "photos" in the
     * album update.
     */
    private List<String> resultUrl = new ArrayList<>();

    //深色皮肤时替换为深色的中间背景
    @Bind(R.id.iv_space_middle_bg)
    ImageView ivSpaceMiddleBg;

    @Bind(R.id.noPhotolabel)
    TextView noPhotolabel;
    @Bind(R.id.tv_photos)
    TextView tvPhotos;

    //类型
    public static final int TYPE_ME = 0;
    public static final int TYPE_FRIEND = 1;
    public static final int TYPE_BLACK = 2;
    public static final int TYPE_NORMAL = 3;

    /**
     * Starts as TYPE_NORMAL. initView sets 0 (TYPE_ME) for one's own page; for any other page
     * checkAllFinished sets it once both lists have arrived.
     */
    private int type = TYPE_NORMAL;

    /**
     * Identifiers of the viewer's friends and of the black list. Each list is replaced wholesale
     * when its lookup succeeds.
     */
    private List<String> friendList = new ArrayList<>();
    private List<String> blackList = new ArrayList<>();

    /**
     * Each flag is set when its lookup succeeds and is never reset. checkAllFinished acts only
     * while both are true.
     */
    private boolean getFriendListFinish = false;
    private boolean getBlackListFinish = false;

    /**
     * Set once a friend request comes back as done or pending. After that, taps on the add button
     * only show a toast.
     */
    private boolean isAddFriend = false;
    private GiftDialog giftDialog;

    /**
     * Request code for the settings page. onActivityResult refreshes the profile when a result
     * with this code returns OK.
     */
    private static final int SETTING_CODE = 5;

    /**
     * Entries in the per-batch upload list: SUCCESS for each finished put, UN_FINISH for each
     * failed one.
     */
    private static final Integer UN_FINISH = 0;
    private static final Integer SUCCESS = 1;
    /**
     * Next gift-record page to request, starting at 1. It grows by one per nonempty page and goes
     * back to 1 after a gift is sent.
     */
    int page = 1;
    @Bind(R.id.tv_no_gift_record)
    TextView tvNoGiftRecord;

    private GiftRecordAdapter giftRecordAdapter;
    /**
     * All gift records loaded so far. The adapter holds this list, so it is appended to and
     * cleared in place.
     */
    List<GiftRecordBean> giftRecordBeanList = new ArrayList<>();

    /**
     * Ranking entries from the last getPopularityGroup. onClick indexes this list 0 to 4 for the
     * five avatar slots.
     */
    List<PopularityGroupBean> popularityGroupBeen = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        transparentStatusBar();
        setContentView(R.layout.activity_personal_space);
        // bind must follow setContentView so the views exist, and initView must follow bind
        // because it touches the bound fields.
        ButterKnife.bind(this);
        gameResultUtil = new GameResultUtil();
        initView();
        MobclickAgent.onEvent(this, BuriedointPUtil.空间);
        initOssClient();
    }

    //初始化OSS STS 客户端
    public void initOssClient() {
        // The SDK calls getFederationToken when it needs credentials. This provider asks the
        // server for an STS token each time and returns it, or null when the server's code is not
        // 0.
        OSSCredentialProvider ossCredentialProvider = new OSSFederationCredentialProvider() {
            @Override
            public OSSFederationToken getFederationToken() {

                    // subscribeOn(Schedulers.immediate()) keeps the subscription on the thread the
                    // SDK calls from. The method returns whatever ossFederationToken holds once
                    // subscribe has returned.
                    apiManager
                            .getSTSToken()
                            .subscribeOn(Schedulers.immediate())
                            .subscribe(new Action1<BaseResponse2<STSTokenBean>>() {
                                @Override
                                public void call(BaseResponse2<STSTokenBean> baseResponse) {
                                    LogUtil.e("这里是网络获取");
                                    // A nonzero code clears the field, so the SDK receives null
                                    // rather than an older token.
                                    if (baseResponse.getResult().getCode() != 0) {
                                        ossFederationToken = null;
                                    } else {
                                        // The token is assembled from the four parts the server
                                        // returns: key id, key secret, security token and
                                        // expiration.
                                        ossFederationToken = new OSSFederationToken(baseResponse.getResult().getData().getAccess_key_id(),
                                                baseResponse.getResult().getData().getAccess_key_secret(),
                                                baseResponse.getResult().getData().getSecurity_token(),
                                                baseResponse.getResult().getData().getExpiration());

                                    }
                                }
                            });
                LogUtil.e("这里是token 返回");

                return ossFederationToken;
            }
        };

        String endpoint = "https://oss-cn-hangzhou.aliyuncs.com";
        oss = new OSSClient(this, endpoint, ossCredentialProvider);

    }

    /**
     * Called from every getUserInfo answer and replaces giftDialog each time, so its callbacks
     * always see the current spaceUserInfo.
     */
    public void initGiftBoard() {
        giftDialog = new GiftDialog(this, 0);
        // After an exchange succeeds, the profile is refreshed through the inherited
        // refreshUserInfo. The listener does nothing on update.
        giftDialog.exChangeOnsuccessCallBack = new GiftDialog.ExChangeOnsuccessCallBack() {
            @Override
            public void exChangeOnsuccessCallBack() {
                refreshUserInfo(new OnUpdateUserListener() {
                    @Override
                    public void onUpdate() {

                    }
                });
            }
        };
        // Only sendGiftOutGame acts on this page; the in-game variant is left empty.
        giftDialog.sendGiftOnClickListener = new GiftDialog.SendGiftOnClickListener() {
            @Override
            public void sendGiftInGame(GiftBean giftItemBean, int amount, int playerPosition) {

            }

            @Override
            public void sendGiftOutGame(GiftBean giftItemBean, int amount) {
                // Sends the gift to the viewed user, by nickname and id from spaceUserInfo.
                giftDialog.sendGift(spaceUserInfo.getNickname(), spaceUserInfo.getUser_id(), amount, giftItemBean);
            }
        };
        giftDialog.sendGiftOnSuccessCallBack = new GiftDialog.SendGiftOnSuccessCallBack() {
            @Override
            public void sendGiftOnSuccess(String nickname, String playerId, int giftCount, GiftBean bean, int caifu, int renqi) {

                refreshUserInfo(new OnUpdateUserListener() {
                    @Override
                    public void onUpdate() {

                    }
                });
                // Paging restarts from page 1 with an empty list, so the reload includes the new
                // gift. getGiftRecord's requestedPage check drops any older page answer still in
                // flight.
                page = 1;
                giftRecordBeanList.clear();
                getGiftRecord();
                ShowToast.shortTime("赠送成功", MyToast.ToastType.SUCCESS);
                giftDialog.dismiss();
            }
        };
    }

    /**
     * Runs once from onCreate. It sets up the popup, the font, the API client and the skin,
     * decides whose page this is, wires both lists, then starts or skips the relationship lookup.
     */
    public void initView() {
        // rootView is only the anchor passed to showAtLocation for the popup: the attached window's
        // decor view, which has the window token.
        rootView = getWindow().getDecorView();
        // Popup for someone else's page. The first item ends the friendship and the second adds
        // the user to the black list; either one, on success, reruns getUserType so the buttons
        // follow.
        popupWindow = new SettingsPopupWindow(this, new String[]{"删除好友", "加入黑名单"});
        popupWindow.setOnClickListener(new SettingsPopupWindow.OnClickListener() {
            @Override
            public void onUpClick() {
                List<TIMAddFriendRequest> reqList = new ArrayList<>();
                TIMAddFriendRequest req = new TIMAddFriendRequest();
                req.setIdentifier(userTimId);
                reqList.add(req);
                // TIM_FRIEND_DEL_BOTH removes the friendship on both sides, not just from the
                // viewer's list.
                TIMFriendshipManager.getInstance().delFriend(TIMDelFriendType.TIM_FRIEND_DEL_BOTH, reqList, new TIMValueCallBack<List<TIMFriendResult>>() {
                    @Override
                    public void onError(int code, String desc) {
                        ShowToast.shortTime("删除好友出错", MyToast.ToastType.ERROR);
                    }

                    @Override
                    public void onSuccess(List result) {
                        ShowToast.shortTime("删除好友成功", MyToast.ToastType.SUCCESS);
                        getUserType();
                    }
                });
                // The popup closes as soon as the request is issued, without waiting for its
                // answer; the outcome shows only as a toast.
                popupWindow.dismiss();
            }

            @Override
            public void onDownClick() {
                List<String> tmp = new ArrayList<>();
                tmp.add(userTimId);
                TIMFriendshipManager.getInstance().addBlackList(tmp, new TIMValueCallBack<List<TIMFriendResult>>() {
                    @Override
                    public void onError(int i, String s) {
                        ShowToast.shortTime("加入黑名单失败", MyToast.ToastType.ERROR);
                    }

                    @Override
                    public void onSuccess(List<TIMFriendResult> timFriendResults) {
                        ShowToast.shortTime("加入黑名单成功", MyToast.ToastType.SUCCESS);
                        getUserType();
                    }
                });
                popupWindow.dismiss();
            }
        });
        // Any way the popup closes restores full window alpha, undoing the 0.6 dim set when it was
        // shown.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        //等级文字使用资源中的特殊字体
        Typeface fontFace = Typeface.createFromAsset(getAssets(), "fonts/HYQuHeiW.ttf");
        //为需要特殊字体样式的地方设置字体样式
        tvGrade.setTypeface(fontFace);


        // Shown for the whole upload batch. It is dismissed when the album update answers or when
        // any single put fails.
        loadingDialogUpLoad = new LoadingDialog(this, "上传中,请稍等");

        apiManager = HttpUtil.getInstance(TIMConstant.BASE_URL).getApiManager();

        userId = getIntent().getStringExtra("userId");
        // For example, userId "42" becomes "tls_42", the identifier the friendship calls expect.
        userTimId = ("tls_" + userId);
        isPreView = getIntent().getBooleanExtra("preView", false);
        if (isPreView) {
            //预览模式获取皮肤id
            preViewIcon = getIntent().getIntExtra("preViewIcon", 0);
            // The skin index picks a background named "use_5_" plus index + 1; index 0, the
            // default when the extra is missing, gives "use_5_1".
            scrollView.setBackgroundResource(ResourceUtil.getMipmapResId(this, "use_5_" + (preViewIcon + 1)));
            if (CheckDarkUtil.spaceBgIsDark(preViewIcon)) {
                tvNick.setTextColor(Color.WHITE);
                tvLocation.setTextColor(Color.WHITE);
                tvDeclaration.setTextColor(Color.WHITE);
                tvPhotos.setTextColor(Color.WHITE);
                tvPhotosNum.setTextColor(Color.WHITE);
                noPhotolabel.setTextColor(Color.WHITE);
                ivSpaceMiddleBg.setImageResource(R.drawable.bg_space_middle_black);
            }
        } else {
            // Own page when the inherited userInfo's id equals the extra. A null userId makes
            // equals false, so the page is treated as someone else's.
            if (userInfo.getUser_id().equals(userId)) {
                //看自己的页面
                isMe = true;
                ivMore.setImageResource(R.mipmap.icon_personal_setting);
                // 0 equals TYPE_ME. Further down, this makes initView call parseType directly and
                // skip the friend and black list lookups.
                type = 0;
                // A used prop of type 5 is handled as the skin: its icon picks the background and,
                // for dark skins, white text and the dark middle image. If several type-5 props
                // exist, the last one's background wins.
                for (int i = 0; i < userInfo.getUsed_props().size(); i++) {
                    if (userInfo.getUsed_props().get(i).getType() == 5) {
                        //皮肤设置
                        int skinId = userInfo.getUsed_props().get(i).getIcon();
                        if (CheckDarkUtil.spaceBgIsDark(skinId)) {
                            tvNick.setTextColor(Color.WHITE);
                            tvLocation.setTextColor(Color.WHITE);
                            tvDeclaration.setTextColor(Color.WHITE);
                            tvPhotos.setTextColor(Color.WHITE);
                            tvPhotosNum.setTextColor(Color.WHITE);
                            noPhotolabel.setTextColor(Color.WHITE);
                            ivSpaceMiddleBg.setImageResource(R.drawable.bg_space_middle_black);
                        }
                        scrollView.setBackgroundResource(ResourceUtil.getMipmapResId(this, "use_5_" + (skinId + 1)));
                    }
                }
            } else {
                //看别人的页面
                isMe = false;
                ivMore.setImageResource(R.mipmap.icon_more);
            }
        }

        photoLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        // The adapter keeps photoList and isMe. Its add and large-image events come back through
        // the listener below.
        photoAdapter = new SpacePhotoAdapter(this, photoList, isMe);
        rvPhotos.setLayoutManager(photoLayoutManager);
        rvPhotos.setAdapter(photoAdapter);
        photoAdapter.setOnItemClickListener(new SpacePhotoAdapter.OnItemClickListener() {
            @Override
            public void onUpdate() {
                MobclickAgent.onEvent(PersonalSpaceActivity.this, BuriedointPUtil.空间添加照片);
                RxGalleryFinal
                        .with(PersonalSpaceActivity.this)
                        .image()
                        .multiple()
                        .maxSize(10 - result.size())
                        .imageLoader(ImageLoaderType.GLIDE)
                        .subscribe(new RxBusResultSubscriber<ImageMultipleResultEvent>() {
                            @Override
                            protected void onEvent(ImageMultipleResultEvent imageMultipleResultEvent) throws Exception {
                                // Picked images are appended to selectedList and uploaded at once.
                                // upLoadImage walks the whole list.
                                selectedList.addAll(imageMultipleResultEvent.getResult());
                                upLoadImage();
                            }
                        })
                        .openGallery();
            }

            @Override
            public void onLargeImage(int position) {
                // Parallel url and id lists are built in photoList order, so position points at
                // the same photo in both inside the large-image view.
                List<String> urls = new ArrayList<>();
                List<Integer> ids = new ArrayList<>();
                for (PhotoBean item : photoList) {
                    urls.add(item.getPicture_url());
                    ids.add(item.getId());
                }
                Intent intent = new Intent(PersonalSpaceActivity.this, ImageLargeActivity.class);
                intent.putStringArrayListExtra("urls", (ArrayList<String>) urls);
                intent.putIntegerArrayListExtra("ids", (ArrayList<Integer>) ids);
                intent.putExtra("userId", userId);
                intent.putExtra("position", position);
                startActivity(intent);
            }
        });

        // Only one's own page sets its buttons directly. Any other page, preview included since
        // type stays TYPE_NORMAL there, first fetches the friend and black lists.
        if (type != TYPE_ME) {
            getUserType();
        } else {
            parseType();
        }


        giftrecord.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The next page loads only when scrolling stops with the last loaded record
                // visible: with 20 records, position 19 qualifies. An empty list never pages this
                // way.
                if (giftRecordBeanList.size() > 0) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                            lastVisibleItemPosition >= giftRecordBeanList.size() - 1) {
                        getGiftRecord();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Refreshed on every scroll step from the gift-record layout manager;
                // onScrollStateChanged reads the latest value.
                lastVisibleItemPosition = photoLayoutManagerGiftRecord.findLastVisibleItemPosition();
            }
        });

        //标签处理
        if (isMe) {
            ivGift.setVisibility(View.GONE);
            //获取标签label
            if (userInfo.getLabel() != null && !userInfo.getLabel().equals("")) {
                labelLayout.setVisibility(View.VISIBLE);
                setLabels(userInfo.getLabel());
            } else {
                labelLayout.setVisibility(View.GONE);
            }
        } else {
            // The gift button appears only on other users' pages.
            ivGift.setVisibility(View.VISIBLE);

        }

    }

    private int lastVisibleItemPosition;

    /**
     * Splits on '#' and shows piece i (1 to 4) in tvLabel to tvLabel4. Piece 0, empty pieces and
     * pieces after 4 are ignored. "#a##b" gives ["", "a", "", "b"], so tvLabel shows a, tvLabel2
     * is untouched and tvLabel3 shows b. Nothing is hidden again here.
     */
    public void setLabels(String label) {
        String[] arrays = label.split("#");
        for (int i = 0; i < arrays.length; i++) {
            if (!arrays[i].equals("")) {
                switch (i) {
                    case 1:
                        tvLabel.setVisibility(View.VISIBLE);
                        tvLabel.setText(arrays[i]);
                        break;
                    case 2:
                        tvLabel2.setVisibility(View.VISIBLE);
                        tvLabel2.setText(arrays[i]);
                        break;
                    case 3:
                        tvLabel3.setVisibility(View.VISIBLE);
                        tvLabel3.setText(arrays[i]);
                        break;
                    case 4:
                        tvLabel4.setVisibility(View.VISIBLE);
                        tvLabel4.setText(arrays[i]);
                        break;
                }
            }

        }
    }

    /**
     * Sends two independent requests. Each stores its list, marks itself done and calls
     * checkAllFinished, which proceeds only once both have answered. On error the flag keeps its
     * old value and a toast is shown.
     */
    public void getUserType() {
        TIMFriendshipManager.getInstance().getFriendList(new TIMValueCallBack<List<TIMUserProfile>>() {
            @Override
            public void onError(int i, String s) {
                ShowToast.shortTime("获取好友列表出错", MyToast.ToastType.ERROR);
            }

            @Override
            public void onSuccess(List<TIMUserProfile> timUserProfiles) {
                friendList.clear();
                for (TIMUserProfile userProfile : timUserProfiles) {
                    friendList.add(userProfile.getIdentifier());
                }
                getFriendListFinish = true;
                checkAllFinished();
            }
        });
        TIMFriendshipManager.getInstance().getBlackList(new TIMValueCallBack<List<String>>() {
            @Override
            public void onError(int i, String s) {
                ShowToast.shortTime("获取黑名单列表出错", MyToast.ToastType.ERROR);
            }

            @Override
            public void onSuccess(List<String> list) {
                blackList.clear();
                blackList.addAll(list);
                getBlackListFinish = true;
                checkAllFinished();
            }
        });
    }

    public void checkAllFinished() {
        if (getBlackListFinish && getFriendListFinish) {
            // The friend list is checked first, so an id in both lists gives TYPE_FRIEND. An id in
            // neither list gives TYPE_NORMAL.
            if (friendList.contains(userTimId)) {
                type = TYPE_FRIEND;
            } else if (blackList.contains(userTimId)) {
                type = TYPE_BLACK;
            } else {
                type = TYPE_NORMAL;
            }
            parseType();
        }
    }

    /**
     * Shows at most one of the three action buttons: none for TYPE_ME, remove-from-black for
     * TYPE_BLACK, send-message for TYPE_FRIEND and add-friend for TYPE_NORMAL.
     */
    public void parseType() {
        switch (type) {
            case TYPE_ME:
                ivAddFriend.setVisibility(View.GONE);
                ivRemoveBlack.setVisibility(View.GONE);
                ivSendMsg.setVisibility(View.GONE);
                break;
            case TYPE_BLACK:
                ivAddFriend.setVisibility(View.GONE);
                ivRemoveBlack.setVisibility(View.VISIBLE);
                ivSendMsg.setVisibility(View.GONE);
                break;
            case TYPE_FRIEND:
                ivAddFriend.setVisibility(View.GONE);
                ivRemoveBlack.setVisibility(View.GONE);
                ivSendMsg.setVisibility(View.VISIBLE);
                break;
            case TYPE_NORMAL:
                ivAddFriend.setVisibility(View.VISIBLE);
                ivRemoveBlack.setVisibility(View.GONE);
                ivSendMsg.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both requests rerun on every return to this page, so changes made in settings, in the
        // large-image view or in another space show up here.
        getUserInfo();
        getPopularityGroup();
    }


    public void getPopularityGroup() {
        new TestResponseProcess3<List<PopularityGroupBean>>(this, true) {
            @Override
            public void onResult(List<PopularityGroupBean> popularityGroupBeen) {
                // Stored in the field first, because setPopularityGroupUI and the avatar clicks
                // read it from there.
                PersonalSpaceActivity.this.popularityGroupBeen = popularityGroupBeen;
                System.out.println(PersonalSpaceActivity.this.popularityGroupBeen.toString() + "aaa");
                setPopularityGroupUI();
            }
        }.processResult(apiManager.getPopularityGroup(userId));
    }


    public void getUserInfo() {
        new TestResponseProcess3<UserInfo>(this, true) {
            @Override
            public void onResult(UserInfo data) {
                // Set before anything else, because initGiftBoard, setData and getGiftRecord all
                // read spaceUserInfo.
                spaceUserInfo = data;
                initGiftBoard();
                setData();
                // A fresh layout manager and adapter go over the same giftRecordBeanList. page is
                // not reset here, so on a later resume getGiftRecord asks for the page after those
                // already loaded.
                photoLayoutManagerGiftRecord = new LinearLayoutManager(PersonalSpaceActivity.this, LinearLayoutManager.VERTICAL, false);
                giftRecordAdapter = new GiftRecordAdapter(PersonalSpaceActivity.this, giftRecordBeanList, spaceUserInfo.getNickname());
                giftrecord.setLayoutManager(photoLayoutManagerGiftRecord);
                giftrecord.setAdapter(giftRecordAdapter);
                getGiftRecord();
                // Outside preview, the viewed user's type-5 prop sets the background. Only the
                // background changes here; text colours stay as initView set them.
                if (!isPreView)
                for (int i = 0; i < spaceUserInfo.getUsed_props().size(); i++) {
                    if (spaceUserInfo.getUsed_props().get(i).getType() == 5) {
                        //皮肤设置
                        int skinId = spaceUserInfo.getUsed_props().get(i).getIcon();
                        scrollView.setBackgroundResource(ResourceUtil.getMipmapResId(PersonalSpaceActivity.this, "use_5_" + (skinId + 1)));

                    }
                }
            }
        }.processResult(apiManager.getUserInfo(userId));
    }

    public void setData() {
        // Glide loads the viewed user's header image into the round avatar, centre-cropped.
        Glide.with(this).load(spaceUserInfo.getHeader()).centerCrop().into(ivAvatar);
        if (spaceUserInfo.getLabel() == null || spaceUserInfo.getLabel().equals("")) {
            labelLayout.setVisibility(View.GONE);
        } else {
            labelLayout.setVisibility(View.VISIBLE);
            setLabels(spaceUserInfo.getLabel());
        }
        tvNick.setText(spaceUserInfo.getNickname());
        // Sex is compared with a fixed literal. Any other value, null included, shows the male
        // row.
        if ("女".equals(spaceUserInfo.getSex())) {
            rlFemale.setVisibility(View.VISIBLE);
            rlMale.setVisibility(View.GONE);
            // Age is the current year minus the first four characters of birthday: with year Y and
            // a birthday starting with digits B, the text is Y − B. substring throws on a birthday
            // shorter than four characters, and parseInt throws on non-digits.
            long nowTime = Long.parseLong(sdf.format(new Date()));
            tvFemaleAge.setText((nowTime - Integer.parseInt(spaceUserInfo.getBirthday().substring(0, 4))) + "");
        } else {
            rlMale.setVisibility(View.VISIBLE);
            rlFemale.setVisibility(View.GONE);
            long nowTime = Long.parseLong(sdf.format(new Date()));
            tvMaleAge.setText((nowTime - Integer.parseInt(spaceUserInfo.getBirthday().substring(0, 4))) + "");
        }
        if (spaceUserInfo.getCity() != null) {
            tvLocation.setText(spaceUserInfo.getCity());
        }
        if (spaceUserInfo.getDeclaration() == null || "".equals(spaceUserInfo.getDeclaration())) {
            tvDeclaration.setText("这个人没有留下交友宣言");
        } else {
            tvDeclaration.setText(spaceUserInfo.getDeclaration());
        }
        // The grade text joins the level, a fixed suffix and the level name from GameResultUtil.
        tvGrade.setText(spaceUserInfo.getLevel() + "级" + gameResultUtil.getUserLevelnameByLevel(spaceUserInfo.getLevel()));
        // Placeholder count; getPhotos replaces it with the real count when the album has photos.
        tvPhotosNum.setText("0/10");

        tvCaifuMonth.setText(spaceUserInfo.getCaifu_month() + "");
        tvCaifuSum.setText(spaceUserInfo.getCaifu() + "");
        tvRenqiMonth.setText(spaceUserInfo.getRenqi_month() + "");
        tvRenqiSum.setText(spaceUserInfo.getRenqi() + "");
        getPhotos();
    }

    /**
     * Posts the viewed user's id as JSON and rebuilds the album from the answer.
     */
    public void getPhotos() {
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", userId);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(params));
        new TestResponseProcess3<List<PhotoBean>>(this, true) {
            @Override
            public void onResult(List<PhotoBean> data) {
                result.clear();
                // filterPhotos runs twice on the same data, once for the test and once for the
                // loop, and gives the same list both times.
                if (filterPhotos(data).size() > 0) {
                    //过滤的时候处理小图
                    for (PhotoBean item : filterPhotos(data)) {
                        // The thumbnail URL is the full URL plus an image-processing query asking
                        // for a copy 200 pixels wide.
                        item.setSmall_url(item.getPicture_url() + "?x-oss-process=image/resize,w_200");
                        result.add(item);
                    }
                    photoList.clear();
                    photoList.addAll(result);
                    photoAdapter.notifyDataSetChanged();
                    tvPhotosNum.setText(result.size() + "/10");
                } else {
                    // The no-photo text shows only on other users' pages; on one's own page the
                    // adapter stays in place for adding.
                    if (!isMe)
                        noPhotolabel.setVisibility(View.VISIBLE);//只有别人看的时候显示没有照片的文字
                    photoList.clear();
                    // After clearing, setting the same adapter again makes the RecyclerView redraw
                    // from the empty list.
                    rvPhotos.setAdapter(photoAdapter);
                }
            }
        }.processResult(apiManager.getAlbums(requestBody));
    }

    /**
     * Starts one asynchronous put per picked image. Completions arrive on the SDK's threads, are
     * counted under a lock, and when the success count equals the number picked the batch's URLs
     * are posted on the UI thread.
     */
    public void upLoadImage() {
        loadingDialogUpLoad.show();
        resultUrl.clear();
        // This local list hides the field of the same name. It is new for each call, so a batch
        // counts only its own outcomes; it is also the lock.
        final List<Integer> result = new ArrayList<>();
        for (int i = 0; i < selectedList.size(); i++) {
            // The key is the uploader's id as a folder and id_index_millis.jpg as the name: user
            // 7's second image becomes "7/7_1_<millis>.jpg", stored under "albums/".
            objectKey =
                    userInfo.getUser_id() + "/" + userInfo.getUser_id() + "_" + i + "_" + System.currentTimeMillis() + ".jpg";
            ossPut = new PutObjectRequest("lrs-resource", "albums/" + objectKey, selectedList.get(i).getOriginalPath());
            // The callback reads the key from its own request, because by the time it runs
            // objectKey already holds the last image's key.
            oss.asyncPutObject(ossPut, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest putObjectRequest, PutObjectResult putObjectResult) {
                    // The public URL is a fixed base followed by this request's object key.
                    String url = "https://res.photos.example/" + putObjectRequest.getObjectKey();
                    int succNum = 0;
                    // The uploads of a batch finish on the SDK's threads, maybe at once: one at a
                    // time here, so that only the last of them counts every success.
                    synchronized (result) {
                        resultUrl.add(url);
                        result.add(SUCCESS);
                        for (Integer item : result) {
                            if (item == SUCCESS) {
                                succNum++;
                            }
                        }
                    }
                    // Posts only when the count equals the number picked. With 3 picked, the third
                    // success makes succNum 3. After any failure the successes stay below that
                    // size, so nothing is posted.
                    if (succNum == selectedList.size()) {
                        // The callback runs on an SDK thread; the dialog and the next request are
                        // moved to the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Cleared before the post so the next gallery pick starts a new
                                // batch.
                                selectedList.clear();
                                Map<String, Object> params = new HashMap<>();
                                params.put("photos", resultUrl);
                                RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(params));
                                new TestResponseProcess3<String>(PersonalSpaceActivity.this, true) {
                                    @Override
                                    public void onResult(String data) {
                                        if (loadingDialogUpLoad.isShowing()) {
                                            loadingDialogUpLoad.dismiss();
                                        }
                                        // Reloads the album once the server has stored the URLs.
                                        // This refreshes result, photoList and the count.
                                        getPhotos();
                                    }
                                }.processResult(apiManager.updateAlbums(requestBody));
                            }
                        });


                    }
                }

                @Override
                public void onFailure(PutObjectRequest putObjectRequest, ClientException e, ServiceException e1) {
                    // A failure is recorded under the same lock and only closes the dialog. The
                    // other puts in the batch still finish.
                    synchronized (result) {
                        result.add(UN_FINISH);
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (loadingDialogUpLoad.isShowing()) {
                                loadingDialogUpLoad.dismiss();
                            }
                        }
                    });
                }
            });
        }
    }

    @Override
    @OnClick({R.id.iv_back, R.id.iv_avatar, R.id.iv_gift, R.id.iv_add_friend, R.id.iv_first, R.id.iv_second, R.id.iv_third,
            R.id.iv_four, R.id.iv_five, R.id.iv_send_msg, R.id.iv_remove_black, R.id.iv_more})
    public void onClick(View view) {
        // Every handled view plays the click sound except back.
        if (view.getId() != R.id.iv_back) {
            SoundPlayerUtil.getInstance(this).playClickSound();
        }
        Intent intent;
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_avatar:
                // Opens the large-image view with just the header URL. userId is passed empty, and
                // "avater" is 1 on one's own page and 0 otherwise.
                List<String> urls = new ArrayList<>();
                urls.add(spaceUserInfo.getHeader());
                intent = new Intent(this, ImageLargeActivity.class);
                intent.putStringArrayListExtra("urls", (ArrayList<String>) urls);
                intent.putExtra("userId", "");
                intent.putExtra("position", 0);
                if (isMe) {
                    intent.putExtra("avater", 1);
                } else {
                    intent.putExtra("avater", 0);
                }
                startActivity(intent);

                break;
            case R.id.iv_gift:
                // giftDialog is null until the first profile has loaded; until then the tap does
                // nothing.
                if (giftDialog != null)
                    giftDialog.show();
                break;
            case R.id.iv_add_friend:
                // Once a request has gone out, further taps only warn.
                if (isAddFriend) {
                    ShowToast.shortTime("好友申请已发出，请勿重复点击", MyToast.ToastType.ERROR);
                } else {
                    //添加好友
                    List<TIMAddFriendRequest> reqList = new ArrayList<>();
                    TIMAddFriendRequest req = new TIMAddFriendRequest();
                    // Source and wording are sent as empty strings.
                    req.setAddrSource("");//根据来源
                    req.setAddWording("");//申请信息
                    req.setIdentifier(userTimId); //用户id
                    reqList.add(req);
                    TIMFriendshipManager.getInstance().addFriend(reqList, new TIMValueCallBack<List<TIMFriendResult>>() {
                        @Override
                        public void onError(int i, String s) {
                            ShowToast.shortTime("添加好友失败", MyToast.ToastType.ERROR);
                        }

                        @Override
                        public void onSuccess(List<TIMFriendResult> timFriendResults) {
                            // One request was sent, so only the first result is read. Already
                            // friends gives an error toast; success or pending marks the request
                            // sent. Any other status does nothing.
                            if (timFriendResults.get(0).getStatus() == TIMFriendStatus.TIM_ADD_FRIEND_STATUS_ALREADY_FRIEND) {
                                ShowToast.shortTime("你们已经是好友了", MyToast.ToastType.ERROR);
                            } else if ((timFriendResults.get(0).getStatus() == TIMFriendStatus.TIM_FRIEND_STATUS_SUCC) || (timFriendResults.get(0).getStatus() == TIMFriendStatus.TIM_ADD_FRIEND_STATUS_PENDING)) {
                                ShowToast.shortTime("添加好友成功，等待对方应答", MyToast.ToastType.SUCCESS);
                                isAddFriend = true;
                            }
                        }
                    });
                }
                break;
            case R.id.iv_first:
                //跳转到对应的空间
                intent = new Intent(this, PersonalSpaceActivity.class);
                intent.putExtra("userId", popularityGroupBeen.get(0).getUser_id());
                startActivity(intent);

                break;
            case R.id.iv_second:
                //跳转到对应的空间
                intent = new Intent(this, PersonalSpaceActivity.class);
                intent.putExtra("userId", popularityGroupBeen.get(1).getUser_id());
                startActivity(intent);
                break;
            case R.id.iv_third:
                //跳转到对应的空间
                intent = new Intent(this, PersonalSpaceActivity.class);
                intent.putExtra("userId", popularityGroupBeen.get(2).getUser_id());
                startActivity(intent);
                break;
            case R.id.iv_four:
                //跳转到对应的空间
                intent = new Intent(this, PersonalSpaceActivity.class);
                intent.putExtra("userId", popularityGroupBeen.get(3).getUser_id());
                startActivity(intent);
                break;
            case R.id.iv_five:
                //跳转到对应的空间
                intent = new Intent(this, PersonalSpaceActivity.class);
                intent.putExtra("userId", popularityGroupBeen.get(4).getUser_id());
                startActivity(intent);
                break;
            case R.id.iv_send_msg:
                intent = new Intent(this, ChatActivity.class);
                // The chat is opened with the prefixed identifier as peer.
                intent.putExtra("peer", userTimId);
                startActivity(intent);
                break;
            case R.id.iv_remove_black:
                //解除黑名单
                List<String> tmpList = new ArrayList<>();
                tmpList.add(userTimId);
                // One id is sent, so only the first result is read. On success getUserType reruns
                // and swaps the buttons.
                TIMFriendshipManager.getInstance().delBlackList(tmpList, new TIMValueCallBack<List<TIMFriendResult>>() {
                    @Override
                    public void onError(int i, String s) {
                        ShowToast.shortTime("解除黑名单失败", MyToast.ToastType.ERROR);
                    }

                    @Override
                    public void onSuccess(List<TIMFriendResult> timFriendResults) {
                        if (timFriendResults.get(0).getStatus() == TIMFriendStatus.TIM_DEL_BLACKLIST_FRIEND_STATUS_NOT_IN_BLACK_LIST) {
                            ShowToast.shortTime("该用户不在黑名单中", MyToast.ToastType.ERROR);
                        } else if (timFriendResults.get(0).getStatus() == TIMFriendStatus.TIM_FRIEND_STATUS_SUCC) {
                            ShowToast.shortTime("解除黑名单成功", MyToast.ToastType.SUCCESS);
                            getUserType();
                        }
                    }
                });
                break;
            case R.id.iv_more:
                // One's own page opens settings for a result; any other page shows the
                // delete/black-list popup at the bottom.
                if (isMe) {
                    //跳转到个人设置页面
                    intent = new Intent(this, PersonalSettingsActivity.class);
                    startActivityForResult(intent, SETTING_CODE);
                } else {
                    popupWindow.setAnimationStyle(R.style.SettingPopupWindow);
                    popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
                    // Dims the whole window while the popup is up; the dismiss listener restores
                    // it.
                    backgroundAlpha(0.6f);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored entirely, including the call to super.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case SETTING_CODE:
                    refreshUserInfo(new OnUpdateUserListener() {
                        @Override
                        public void onUpdate() {

                        }
                    });
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Returns a new list, empty for null or empty input. It keeps a photo only if its URL contains
     * one of four fixed host names and an image extension.
     */
    public List<PhotoBean> filterPhotos(List<PhotoBean> list) {
        List<PhotoBean> result = new ArrayList<>();
        if (list == null || list.size() == 0) {
            return result;
        }
        for (PhotoBean tmp : list) {
            if (tmp.getPicture_url().contains("img.photos.example") || tmp.getPicture_url().contains("res.photos.example") || tmp.getPicture_url().contains("bucket.photos.example") || tmp.getPicture_url().contains("static.photos.example")) {
                // Extensions match only in all-lower or all-upper case, so ".Jpg" is dropped.
                // contains, not endsWith, is used, so the extension may appear anywhere in the
                // URL.
                if (tmp.getPicture_url().contains(".png") || tmp.getPicture_url().contains(".PNG") || tmp.getPicture_url().contains(".jpg") || tmp.getPicture_url().contains(".JPG") || tmp.getPicture_url().contains(".jpeg") || tmp.getPicture_url().contains(".JPEG") || tmp.getPicture_url().contains(".gif") || tmp.getPicture_url().contains(".GIF")) {
                    result.add(tmp);
                }
            }
        }
        return result;
    }

    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // lp.alpha fades the whole window, from 0 (invisible) to 1 (opaque).
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }


    /**
     * Asks for the current page of the viewed user's gift records. It needs spaceUserInfo, so it
     * runs only from profile-load paths and later scrolls.
     */
    public void getGiftRecord() {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", spaceUserInfo.getUser_id());
        params.put("page", page);
        // Snapshot of the page requested. If page has moved by the time the answer arrives (say
        // page 3 was requested, then a gift reset page to 1), the answer is dropped.
        final int requestedPage = page;
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(params));
        new TestResponseProcess3<List<GiftRecordBean>>(true) {
            @Override
            public void onResult(List<GiftRecordBean> data) {

                // An empty page leaves page unchanged, so the next idle scroll asks for the same
                // page again.
                if (data.size() > 0 && requestedPage == page) {
                    tvNoGiftRecord.setVisibility(View.GONE);
                    giftrecord.setVisibility(View.VISIBLE);
                    giftRecordBeanList.addAll(data);
                    // Advances only after a page is added, so two quick requests for the same page
                    // add it once: the second answer no longer matches page.
                    page++;
                    giftRecordAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onResultError(Throwable e, int errCode) {
                super.onResultError(e, errCode);
                // Only error code -1 changes the view. It shows the list if any records are loaded
                // and otherwise the no-record text.
                if (errCode == -1) {
                    if (giftRecordBeanList.size() > 0) {
                        tvNoGiftRecord.setVisibility(View.GONE);
                        giftrecord.setVisibility(View.VISIBLE);
                    } else {
                        //没有记录
                        giftrecord.setVisibility(View.GONE);
                        tvNoGiftRecord.setVisibility(View.VISIBLE);
                    }
                }


            }
        }.processResult(apiManager.getGiftRecordList(requestBody));
    }

    @Override
    public boolean isOPenStatusBarStyle() {
        return false;
    }

    /**
     * 设置前5人气月
     */
    private void setPopularityGroupUI() {
        // Only the first five entries fill slots. Extra entries are skipped, and slots without an
        // entry are hidden.
        int count = popularityGroupBeen == null ? 0 : popularityGroupBeen.size();
        // Pairs the avatar and nickname of ranks 1 to 5. The loop hides pairs from count up, so
        // with 3 entries slots 4 and 5 are hidden.
        View[][] slots = {{ivFirst, tvNickname1}, {ivSecond, tvNickname2}, {ivThird, tvNickname3},
                {ivFour, tvNickname4}, {ivFive, tvNickname5}};
        for (int i = count; i < slots.length; i++) {
            slots[i][0].setVisibility(View.GONE);
            slots[i][1].setVisibility(View.GONE);
        }
        if (popularityGroupBeen != null && popularityGroupBeen.size() > 0) {
            // Each index matches at most one branch, so entries after index 4 change nothing.
            for (int i = 0; i < popularityGroupBeen.size(); i++) {
                if (i == 0) {
                    PopularityGroupBean popularityGroupBean = popularityGroupBeen.get(i);
                    ivFirst.setVisibility(View.VISIBLE);
                    tvNickname1.setVisibility(View.VISIBLE);
                    tvNickname1.setText(popularityGroupBean.getNickname());
                    tvRenqiFirst.setText(popularityGroupBean.getScore() + "");
                    Glide.with(this).load(popularityGroupBean.getHeader()).centerCrop().into(ivFirst);
                }
                if (i == 1) {
                    PopularityGroupBean popularityGroupBean = popularityGroupBeen.get(i);
                    ivSecond.setVisibility(View.VISIBLE);
                    tvNickname2.setVisibility(View.VISIBLE);
                    tvNickname2.setText(popularityGroupBean.getNickname());
                    tvRenqiSecond.setText(popularityGroupBean.getScore() + "");
                    Glide.with(this).load(popularityGroupBean.getHeader()).centerCrop().into(ivSecond);
                }

                if (i == 2) {
                    PopularityGroupBean popularityGroupBean = popularityGroupBeen.get(i);
                    ivThird.setVisibility(View.VISIBLE);
                    tvNickname3.setVisibility(View.VISIBLE);
                    tvNickname3.setText(popularityGroupBean.getNickname());
                    tvRenqiThird.setText(popularityGroupBean.getScore() + "");
                    Glide.with(this).load(popularityGroupBean.getHeader()).centerCrop().into(ivThird);
                }

                if (i == 3) {
                    PopularityGroupBean popularityGroupBean = popularityGroupBeen.get(i);
                    ivFour.setVisibility(View.VISIBLE);
                    tvNickname4.setVisibility(View.VISIBLE);
                    tvNickname4.setText(popularityGroupBean.getNickname());
                    tvRenqiFour.setText(popularityGroupBean.getScore() + "");
                    Glide.with(this).load(popularityGroupBean.getHeader()).centerCrop().into(ivFour);
                }

                if (i == 4) {
                    PopularityGroupBean popularityGroupBean = popularityGroupBeen.get(i);
                    ivFive.setVisibility(View.VISIBLE);
                    tvNickname5.setVisibility(View.VISIBLE);
                    tvNickname5.setText(popularityGroupBean.getNickname());
                    tvRenqiFive.setText(popularityGroupBean.getScore() + "");
                    Glide.with(this).load(popularityGroupBean.getHeader()).centerCrop().into(ivFive);
                }
            }
        }


    }


}
