/*
 * Drives a screen that shows the user's profile, level and top-rank avatars and a rotating image
 * carousel fetched from a second server. It turns taps into room search, room creation, quick
 * matching, or screens opened by Intent. onCreateView binds the views, builds the two ApiManager
 * clients and reads room12_valid_time from the hosting MainActivity, then runs initView, which
 * wires every dialog and starts the banner, the countdown and the wolf slide animation. Network
 * results arrive through TestResponseProcess3 callbacks that update bound views. isPlay and toast
 * hold the biaozhun area's state: initCountDownView, the countdown end listener and
 * changeStandardOpenState write them, and onClick reads them.
 */
package cn.privevan.kllrs.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.privevan.kllrs.R;
import cn.privevan.kllrs.adapter.IndexRankAdapter;
import cn.privevan.kllrs.bean.ActivesBean;
import cn.privevan.kllrs.bean.BannerBean;
import cn.privevan.kllrs.bean.DailyTaskBean;
import cn.privevan.kllrs.bean.GiftBean;
import cn.privevan.kllrs.bean.RankTopFiveBean;
import cn.privevan.kllrs.bean.RoomBean;
import cn.privevan.kllrs.bean.RoomRateBean;
import cn.privevan.kllrs.constant.TIMConstant;
import cn.privevan.kllrs.http.ApiManager;
import cn.privevan.kllrs.http.HttpUtil;
import cn.privevan.kllrs.http.TestResponseProcess3;
import cn.privevan.kllrs.ui.ActiviesActivity;
import cn.privevan.kllrs.ui.FirstPrizeActivity;
import cn.privevan.kllrs.ui.GameRoomActivity;
import cn.privevan.kllrs.ui.MailBoxActivity;
import cn.privevan.kllrs.ui.MainActivity;
import cn.privevan.kllrs.ui.OneYuanGiftActivity;
import cn.privevan.kllrs.ui.PersonalSpaceActivity;
import cn.privevan.kllrs.ui.RankActivity;
import cn.privevan.kllrs.ui.SignedActivity;
import cn.privevan.kllrs.ui.SystemMessageListActivity;
import cn.privevan.kllrs.ui.TaskActivity;
import cn.privevan.kllrs.ui.WebViewActivity;
import cn.privevan.kllrs.ui.WebViewWithTopbarActivity;
import cn.privevan.kllrs.utils.BuriedointPUtil;
import cn.privevan.kllrs.utils.DensityUtil;
import cn.privevan.kllrs.utils.GameResultUtil;
import cn.privevan.kllrs.utils.GuideHttp;
import cn.privevan.kllrs.utils.MobclickAgent;
import cn.privevan.kllrs.utils.SharedPreferenceUtil;
import cn.privevan.kllrs.utils.ShowToast;
import cn.privevan.kllrs.utils.SoundBackPlayerUtil;
import cn.privevan.kllrs.utils.SoundPlayerUtil;
import cn.privevan.kllrs.utils.SwitchUtil;
import cn.privevan.kllrs.utils.TimerUtils;
import cn.privevan.kllrs.view.CreateRoomDialog;
import cn.privevan.kllrs.view.ExchangeDialog;
import cn.privevan.kllrs.view.GuideDialog;
import cn.privevan.kllrs.view.HappyAreaDialog;
import cn.privevan.kllrs.view.MyToast;
import cn.privevan.kllrs.view.NoticeDialog;
import cn.privevan.kllrs.view.RoundImgView;
import cn.privevan.kllrs.view.SearchRoomDialog;
import cn.privevan.kllrs.view.StandardAreaDialog;
import cn.privevan.kllrs.view.ViewListener;
import cn.privevan.kllrs.view.loadingview.MatchLoadingDialog;
import cn.iwgang.countdownview.CountdownView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.iqiyi.sdk.platform.GamePlatform;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class IndexFragment extends BaseFragment {

    @Bind(R.id.banner)
    Banner banner;

    @Bind(R.id.biaozhun_big)
    ImageView biaozhunBig;
    @Bind(R.id.iv_avatar)
    RoundImgView ivAvatar;
    @Bind(R.id.tv_nick)
    TextView tvNick;
    @Bind(R.id.tv_locate)
    TextView tvLocate;

    @Bind(R.id.rl_index_rank)
    RelativeLayout rlIndexRank;
    @Bind(R.id.rl_unlock_biaozhun)
    RelativeLayout rlUnlockBiaozhun;
    @Bind(R.id.rl_lock_biaozhun)
    RelativeLayout rlLockBiaozhun;
    @Bind(R.id.iv_lock)
    ImageView ivLock;

    @Bind(R.id.iv_huanle)
    ImageView imgHuanle;

    @Bind(R.id.rl_index_fragment)
    RelativeLayout rlIndexFragmnet;

    @Bind(R.id.red_point)
    View redPoint;

    @Bind(R.id.cv_countdownViewTest4)
    CountdownView countdownView;

    @Bind(R.id.iv_open_biaozhun)
    ImageView ivOpenBiaozhun;
    @Bind(R.id.iv_unopen_biaozhun)
    ImageView ivUnOpenBiaozhun;

    @Bind(R.id.rl_huanle_big)
    RelativeLayout rlHuanleBig;
    @Bind(R.id.rl_biaozhun_big)
    RelativeLayout rlBiaozhunBig;

    @Bind(R.id.view_statusBar_fix)
    View viewStatusBarFix;
    @Bind(R.id.view_mailbox_fix)
    View viewMailBoxFix;

    @Bind(R.id.rl_move_wolf)
    RelativeLayout rlMoveWolf;
    @Bind(R.id.iv_wolf)
    ImageView ivWolf;
    /**
     * Its visibility doubles as the wolf's state: onClick treats INVISIBLE as parked to the side
     * and answers the tap by replaying the slide-in.
     */
    @Bind(R.id.iv_wolf_click)
    ImageView ivWolfClick;

    @Bind(R.id.imgLock6)
    ImageView imgLock6;

    @Bind(R.id.banner_bg)
    ImageView banner_bg;

    @Bind(R.id.rl_user)
    RelativeLayout rlUser;

    @Bind(R.id.rl_huanle)
    RelativeLayout rlHuanle;

    @Bind(R.id.rl_biaozhun)
    RelativeLayout rlBiaozhun;

    @Bind(R.id.ll_help)
    ImageView llHelp;
    @Bind(R.id.ll_create_room)
    ImageView llCreateRoom;
    @Bind(R.id.ll_search_room)
    ImageView llSearchRoom;
    @Bind(R.id.rl_msg)
    RelativeLayout rlMsg;

    @Bind(R.id.rl_grade)
    RelativeLayout rlGrade;
    @Bind(R.id.tv_grade)
    TextView tvGrade;

    @Bind(R.id.levelImg)
    ImageView levelImg;

    @Bind(R.id.rl_parent)
    RelativeLayout rlParent;

    @Bind(R.id.progressBar)
    ProgressBar progressBar;
    @Bind(R.id.score)
    TextView score;


    @Bind(R.id.rl_female)
    RelativeLayout rlFemale;
    @Bind(R.id.rl_male)
    RelativeLayout rlMale;

    @Bind(R.id.iv_unread_dot)
    ImageView ivUnreadDot;

    @Bind(R.id.iv_wenzi_caifu)
    ImageView ivWenziCaifu;
    @Bind(R.id.iv_wenzi_renqi)
    ImageView ivWenziRenqi;
    @Bind(R.id.iv_wenzi_level)
    ImageView ivWenziLevel;
    @Bind(R.id.rv_index_rank)
    RecyclerView rvIndexRank;

    @Bind(R.id.rl_caidan)
    RelativeLayout rlCaidan;
    @Bind(R.id.iv_caidan)
    ImageView ivCaidan;

    @Bind(R.id.task_red_point)
    View taskRedPoint;

    private StandardAreaDialog standardAreaDialog;
    private HappyAreaDialog happyAreaDialog;
    private ExchangeDialog exchangeDialog;
    private SearchRoomDialog searchRoomDialog;
    private CreateRoomDialog createRoomDialog;

    /**
     * Replaced each time an area dialog hands over its image views or rl_caidan is tapped;
     * matchGame dismisses whichever instance is current when its result arrives.
     */
    private MatchLoadingDialog matchLoadingDialog;

    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy");

    private LinearLayoutManager layoutManager;

    private IndexRankAdapter rankAdapter;

    /**
     * The adapter holds this same list, so the rank code clears and refills it in place and then
     * calls notifyDataSetChanged instead of replacing it.
     */
    private List<String> rankAvatarList = new ArrayList<>();

    /**
     * Built when the screen shows on a device that supports dark status bar text. It is destroyed
     * and set to null when the fragment is hidden, so the next show builds a fresh one.
     */
    public ImmersionBar immersionBar;

    private GameResultUtil gameResultUtil;

    /**
     * apiManager talks to TIMConstant.BASE_URL for rooms, ranks, gifts and activities; apiManager2
     * uses a separate base address and serves only the banner list.
     */
    private ApiManager apiManager, apiManager2;

    /**
     * Message 100 is queued three seconds after the wolf finishes sliding in and triggers
     * hideMoveWolf. onDestroyView clears pending messages so it cannot fire after the views are
     * unbound.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 100:
                    hideMoveWolf();
                    break;
                default:
                    break;
            }
        }
    };

    private TranslateAnimation showWolfAnimation, hideWolfAnimation;

    /**
     * Loading dialogs for the search and create flows, built once in initView and shown while
     * their request runs.
     */
    private MatchLoadingDialog joinRoomMatchLoadingDialog;

    private MatchLoadingDialog createRoomMatchLoadingDialog;

    private MediaPlayer mediaBackPlayer;

    public IndexGuidEndCallBack indexGuidEndCallBack;
    private TimerUtils timerUtils = new TimerUtils();
    /**
     * Read by index 0 to 3 in every use, so it needs at least four entries. They are passed in
     * that order to timerUtils.isInTime, and the toast prints them as get(0):get(1) followed by
     * get(2):get(3).
     */
    private List<Integer> room12_valid_time;
    /**
     * True only after a check finds the biaozhun area past its open datetime and inside the daily
     * window; onClick opens the area dialog only then.
     */
    private boolean isPlay = false;
    /**
     * Filled only when a check finds the area opened but outside its daily window. Before the open
     * datetime it keeps its initial value and a tap on the area shows no message.
     */
    private String toast = "";
    /**
     * Holds the shuffled banner list once it loads. Until then it is empty, so a wolf tap finds no
     * wolf_check match and falls through to setSelectStore.
     */
    private List<BannerBean> moveWolfList = new ArrayList<>();

    /**
     * Views are bound first because initView and everything after it touch bound fields.
     * room12_valid_time must be set before initView, whose countdown setup indexes it. The
     * MainActivity cast means the fragment works only inside that activity. enterGame receives a
     * fixed prefix followed by the user's server id.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_index_new, container, false);
        ButterKnife.bind(this, view);
        gameResultUtil = new GameResultUtil();
        apiManager = HttpUtil.getNewInstance(TIMConstant.BASE_URL).getApiManager();
        apiManager2 = HttpUtil.getNewInstance("https://res.game-assets.example/").getApiManager();
        room12_valid_time = ((MainActivity)getActivity()).userInfo.getRoom12_valid_time();
        initView();
        GamePlatform.getInstance().enterGame(getContext(),"ppsmobile_s" + userInfo.getServer_id());
        return view;
    }

    /**
     * Posting to banner_bg defers the work until after layout, so getHeight returns the measured
     * height, which is copied to the banner so both share one height. The banner list is requested
     * only inside this runnable, after measurement.
     */
    public void initBanner(){
        banner_bg.post(new Runnable() {
            @Override
            public void run() {
                banner_bg.getHeight();
                banner.getLayoutParams().height = banner_bg.getHeight();
                banner.setBannerStyle(BannerConfig.NOT_INDICATOR);
                banner.setImageLoader(new GlideImageLoader());
                banner.setEnabled(true);
                // 2000 is the auto-advance interval in milliseconds.
                banner.setDelayTime(2000);
                new TestResponseProcess3<List<BannerBean>>() {
                    @Override
                    public void onResultComplete() {
                        super.onResultComplete();

                    }

                    @Override
                    public void onResultError(Throwable e, int errorCode) {
                        super.onResultError(e, errorCode);
                    }

                    @Override
                    public void onResult(final List<BannerBean> banners) {
                        // When SwitchUtil's check on the context is true, the entries at indexes
                        // 2, 3 and 4 are dropped. Each remove(2) shifts the rest left, so
                        // [a,b,c,d,e,f] becomes [a,b,f]. This needs at least five entries.
                        if(SwitchUtil.isYingYongBao(getContext())){
                            banners.remove(2);
                            banners.remove(2);
                            banners.remove(2);
                        }
                        List<String> bannerUrls = new ArrayList<>();
                        // size is read after the removals, so the swap targets stay within the
                        // shortened list.
                        int size = banners.size();
                        Random random = new Random();
                        // 随机打乱banner顺序
                        for(int i = 0; i < banners.size(); i++){
                            // Each index i is swapped with a random index in [0, size), which may
                            // be i itself. With three items, i=0 and randomPom=2 turn [a,b,f] into
                            // [f,b,a].
                            int randomPom = random.nextInt(size);
                            BannerBean bean = banners.get(i);
                            banners.set(i,banners.get(randomPom));
                            banners.set(randomPom,bean);
                        }
                        for (int i=0;i<banners.size();i++){
                            bannerUrls.add(banners.get(i).getPicture());
                        }
                        // The wolf tap reads this same shuffled list, so an index found there by
                        // wolf_check matches the position onBannerItemClick expects.
                        moveWolfList = banners;
                        banner.setImages(bannerUrls);
                        // position indexes the shuffled list, so banners.get(position) is the
                        // tapped item; its id is logged with the event before the action is
                        // dispatched.
                        banner.setOnBannerListener(new OnBannerListener() {
                            @Override
                            public void OnBannerClick(int position) {

                                Map<String, String> map = new HashMap<String, String>();
                                map.put("bannerId", banners.get(position).getId()+"");
                                MobclickAgent.onEvent(getContext(), BuriedointPUtil.banner, map);
                                onBannerItemClick(position, banners);
                            }
                        });
                        banner.start();
                    }
                }.processResult(apiManager2.getIndexBanner());
            }
        });
    }

    /**
     * Chooses the action from the item's type: 2 opens a web page, 1 treats the url field as a
     * keyword for an in-app screen, 3 shows a notice dialog, and any other type does nothing. The
     * types are tested by separate if statements, but an item has one type, so at most one branch
     * runs.
     */
    private void onBannerItemClick(int position, final List<BannerBean> banners) {


        if (banners.get(position).getType() != 0) {
        }
        if (banners.get(position).getType() == 2) {
               // Pictures whose path contains the tested file name open the same page with an
               // extra type of 4; the others pass only the url.
               if(banners.get(position).getPicture().contains("weixin.jpg")) {
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra("url", banners.get(position).getUrl());
                    intent.putExtra("type", 4);
                    startActivity(intent);
               }else{
                   Intent intent = new Intent(getActivity(), WebViewActivity.class);
                   intent.putExtra("url", banners.get(position).getUrl());
                   startActivity(intent);
               }
        }
        if (banners.get(position).getType() == 1) {
            // For type 1 the url holds a keyword, not an address. Keywords are matched exactly,
            // and one outside the four tested here does nothing.
            if ("qiandao".equals(banners.get(position).getUrl())) {

                // Activity list 1 is fetched first, and the screen opens only for the entry with
                // id 2, whose JSON is handed over; if the list lacks that entry nothing opens.
                new TestResponseProcess3<List<ActivesBean>>() {
                    @Override
                    public void onResult(List<ActivesBean> actives) {
                        for (ActivesBean activesBean : actives) {
                            if (activesBean.getId() == 2) {
                                Intent intent = new Intent(getActivity(), SignedActivity.class);
                                intent.putExtra("sign", new Gson().toJson(activesBean));
                                startActivity(intent);
                            }
                        }

                    }
                }.processResult(apiManager.getActives(1));
            }
            if ("shouchong".equals(banners.get(position).getUrl())) {
                Intent intent = new Intent(getActivity(), FirstPrizeActivity.class);
                intent.putExtra("activeId", 1);
                startActivity(intent);
            }
            if ("yiyuan".equals(banners.get(position).getUrl())) {

                // Uses activity list 2 and the entry with id 8, passing only its is_buy flag.
                new TestResponseProcess3<List<ActivesBean>>() {
                    @Override
                    public void onResult(List<ActivesBean> actives) {
                        for (ActivesBean activesBean : actives) {
                            if (activesBean.getId() == 8) {
                                Intent intent = new Intent(getActivity(), OneYuanGiftActivity.class);
                                intent.putExtra("is_buy", activesBean.is_buy());
                                startActivity(intent);
                            }
                        }


                    }
                }.processResult(apiManager.getActives(2));

            }
            if ("sanri".equals(banners.get(position).getUrl())) {
                // Started for result with request code 1; the entry with id 4 from list 1 is
                // passed as JSON.
                new TestResponseProcess3<List<ActivesBean>>() {
                    @Override
                    public void onResult(List<ActivesBean> actives) {
                        for (ActivesBean activesBean : actives) {
                            if (activesBean.getId() == 4) {
                                Intent intent = new Intent(getActivity(), MailBoxActivity.class);
                                intent.putExtra("data", new Gson().toJson(activesBean));
                                startActivityForResult(intent, 1);
                            }
                        }
                    }
                }.processResult(apiManager.getActives(1));


            }

        }
        if (banners.get(position).getType() == 3) {
            // The url and content fields go to the dialog unchanged.
            NoticeDialog noticeDialog = new NoticeDialog(getContext(), banners.get(position).getUrl(),banners.get(position).getContent());
            noticeDialog.show();
        }

    }


    /**
     * Wires the screen in one pass: background sound, banner, rank list, font, the search and
     * create dialogs, the exchange callback, both area dialogs, the biaozhun countdown, the gift
     * cache and the wolf. The dialogs built here are reused for the fragment's lifetime, and
     * isPlay and toast get their first values from initCountDownView.
     */
    public void initView() {
        SoundBackPlayerUtil.getInstance(getContext()).playBackSound(true);
        SoundBackPlayerUtil.getInstance(getContext()).setUsed(true);
        initBanner();
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        rankAdapter = new IndexRankAdapter(getActivity(), rankAvatarList);
        // The rank list is laid out as a grid of five columns.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 5);
        rvIndexRank.setLayoutManager(gridLayoutManager);
        // The adapter wraps rankAvatarList, which starts empty and is filled by setData or
        // setRankAvatar.
        rvIndexRank.setAdapter(rankAdapter);

        //设置字体样式
        Typeface fontFace = Typeface.createFromAsset(getActivity().getAssets(), "fonts/HYQuHeiW.ttf");
        tvGrade.setTypeface(fontFace);

        searchRoomDialog = new SearchRoomDialog(getActivity(), R.style.Dialog);
        joinRoomMatchLoadingDialog = new MatchLoadingDialog(getContext(), "正在加入房间",getActivity().getWindow().getDecorView());
        searchRoomDialog.setOnSearchRoomListener(new SearchRoomDialog.OnSearchRoomListener() {
            @Override
            public void onSearch(String roomNum) {
                // The loading dialog appears before the request. It is dismissed one second after
                // the game room opens on success, or half a second after an error.
                joinRoomMatchLoadingDialog.show();
                new TestResponseProcess3<RoomBean>(getActivity(), true) {

                    @Override
                    public void onResult(RoomBean room) {
                        searchRoomDialog.dismiss();
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("searchRoomType", room.getType() + "");
                        MobclickAgent.onEvent(getContext(), BuriedointPUtil.找房间_搜索, map);
                        Intent intent = new Intent(getActivity(), GameRoomActivity.class);
                        intent.putExtra("battle_id", room.getBattle_id());
                        intent.putExtra("tim_room_id", room.getTenim_group_id());
                        intent.putExtra("room_id", room.getId());
                        intent.putExtra("room_type", room.getType());
                        startActivity(intent);

                        // Dismissal waits one second after startActivity, so the dialog stays up
                        // while the next screen starts.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                joinRoomMatchLoadingDialog.dismiss();
                            }
                        }, 1000);
                    }

                    @Override
                    public void onResultError(Throwable e, int errorCode) {
                        super.onResultError(e, errorCode);
                        if (joinRoomMatchLoadingDialog != null) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    joinRoomMatchLoadingDialog.dismiss();
                                }
                            }, 500);
                        }
                    }
                }.processResult(apiManager.joinRoomById(roomNum));
            }
        });

        createRoomDialog = new CreateRoomDialog(getActivity(), R.style.Dialog);
        createRoomMatchLoadingDialog = new MatchLoadingDialog(getContext(), "正在创建房间",getActivity().getWindow().getDecorView());
        createRoomDialog.setOnCreateRoomListener(new CreateRoomDialog.OnCreateRoomListener() {
            @Override
            public void onCreateRoom(int type) {
                // checkLock rejects type 2 with a message, so no dialog or request follows for it;
                // every other type goes through.
                if (checkLock(type)) {
                    createRoomMatchLoadingDialog.show();
                    new TestResponseProcess3<RoomBean>(getActivity(), true) {

                        @Override
                        public void onResult(RoomBean room) {
                            Map<String, String> map = new HashMap<String, String>();
                            map.put("creatRoomType", room.getType() + "");
                            MobclickAgent.onEvent(getContext(), BuriedointPUtil.建房间_创建, map);
                            Intent intent = new Intent(getActivity(), GameRoomActivity.class);
                            intent.putExtra("battle_id", room.getBattle_id());
                            intent.putExtra("tim_room_id", room.getTenim_group_id());
                            intent.putExtra("room_id", room.getId());
                            intent.putExtra("room_type", room.getType());
                            startActivity(intent);

                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    createRoomMatchLoadingDialog.dismiss();
                                }
                            }, 1000);
                        }

                        @Override
                        public void onResultError(Throwable e, int errorCode) {
                            super.onResultError(e, errorCode);
                            // Unlike the search path, an error here dismisses the loading dialog
                            // at once.
                            if (createRoomMatchLoadingDialog != null) {
                                createRoomMatchLoadingDialog.dismiss();
                            }
                        }
                    }.processResult(apiManager.createRoom(type, ""));
                }

            }
        });
        // After a successful exchange the user record is reloaded, and refresh and setData run
        // only once that finishes, so the views read the updated user.
        exchangeDialog = new ExchangeDialog(this, new ExchangeDialog.ExchangeSuccessCallBack() {
            @Override
            public void exchangeSuccessCallBack(int gold, int diamond) {
                refreshUserInfo(new OnUpdateUserListener() {
                    @Override
                    public void onUpdate() {
                        refresh();
                        setData();
                    }
                });
            }
        });
        // Both area dialogs are built here, before any tap can show them.
        standardArea();
        happyArea();

        initCountDownView();

        // The end listener is attached right after initCountDownView may have started the
        // countdown. A running countdown lasts at least one second, so the listener is in place
        // before onEnd can fire.
        countdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView cv) {
                rlLockBiaozhun.setVisibility(View.GONE);
                ivLock.setVisibility(View.GONE);
                rlUnlockBiaozhun.setVisibility(View.VISIBLE);
                // Mirrors the opened branch of initCountDownView: the daily window decides between
                // the open and the closed image, and isPlay and toast follow.
                if(timerUtils.isInTime(room12_valid_time.get(0), room12_valid_time.get(1), room12_valid_time.get(2), room12_valid_time.get(3))) {
                    isPlay = true;
                    rlLockBiaozhun.setVisibility(View.GONE);
                    ivLock.setVisibility(View.GONE);
                    rlUnlockBiaozhun.setVisibility(View.VISIBLE);
                    ivUnOpenBiaozhun.setVisibility(View.GONE);
                    ivOpenBiaozhun.setVisibility(View.VISIBLE);
                }
                else {
                    isPlay = false;
                    // Same text as in initCountDownView, rebuilt when the countdown ends outside
                    // the daily window.
                    toast = "每日"+room12_valid_time.get(0)+":"+room12_valid_time.get(1)+"至"+room12_valid_time.get(2)+":"+room12_valid_time.get(3)+"开放";
                    rlLockBiaozhun.setVisibility(View.GONE);
                    ivLock.setVisibility(View.GONE);
                    rlUnlockBiaozhun.setVisibility(View.VISIBLE);
                    ivOpenBiaozhun.setVisibility(View.GONE);
                    ivUnOpenBiaozhun.setVisibility(View.VISIBLE);
                }
            }
        });
        // The gift list is fetched here only to store it in shared preferences.
        getGiftList();
        // When SwitchUtil's check is true the wolf is hidden and never animated; otherwise it
        // starts with a slide-in.
        if(SwitchUtil.isYingYongBao(getContext())){
            rlMoveWolf.setVisibility(View.GONE);
        }else {
            rlMoveWolf.setVisibility(View.VISIBLE);
            showMoveWolf();
        }

    }


    /**
     * Slides the wolf in from 20dp left of its laid-out position over 700 ms. On start the margins
     * are reset to zero, so the view's resting place is fully in position and the animation
     * supplies the offset. On end the tap hint appears, the wolf becomes clickable, and message
     * 100 is queued so hideMoveWolf runs three seconds later.
     */
    public void showMoveWolf() {
        showWolfAnimation = new TranslateAnimation(Animation.ABSOLUTE, -DensityUtil.dip2px(getContext(), 20),
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0);
        showWolfAnimation.setDuration(700);
        showWolfAnimation.setRepeatMode(Animation.REVERSE);
        showWolfAnimation.setRepeatCount(0);
        rlMoveWolf.setAnimation(showWolfAnimation);
        showWolfAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Taps are ignored while the wolf moves.
                rlMoveWolf.setClickable(false);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rlMoveWolf.getLayoutParams();
                params.setMargins(0, 0, 0, 0);
                rlMoveWolf.setLayoutParams(params);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ivWolfClick.setVisibility(View.VISIBLE);
                rlMoveWolf.setClickable(true);
                Message message = Message.obtain();
                message.what = 100;
                mHandler.sendMessageDelayed(message, 3000);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Slides the wolf 20dp to the left over 700 ms and holds it there with fillAfter. Ten
     * milliseconds after the end, the left margin becomes -20dp and the animation is cleared. The
     * laid-out position then takes over from the drawn offset, so the wolf stays put instead of
     * jumping back.
     */
    public void hideMoveWolf() {
        hideWolfAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.ABSOLUTE, -DensityUtil.dip2px(getContext(), 20f),
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0);
        hideWolfAnimation.setDuration(700);
        hideWolfAnimation.setRepeatMode(Animation.REVERSE);
        hideWolfAnimation.setRepeatCount(0);
        hideWolfAnimation.setFillAfter(true);
        rlMoveWolf.setAnimation(hideWolfAnimation);

        hideWolfAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Hiding the hint marks the wolf as parked; onClick reads this INVISIBLE state to
                // decide that a tap slides it back in.
                ivWolfClick.setVisibility(View.INVISIBLE);
                rlMoveWolf.setClickable(false);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Clickable again once parked, so a tap reaches onClick and brings the
                        // wolf back.
                        rlMoveWolf.setClickable(true);
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rlMoveWolf.getLayoutParams();
                        params.setMargins(-DensityUtil.dip2px(getContext(), 20), 0, 0, 0);
                        rlMoveWolf.setLayoutParams(params);
                        rlMoveWolf.clearAnimation();
                    }
                }, 10);


            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Stores the fetched gift list in shared preferences under the key giftlist.
     */
    public void getGiftList() {
        new TestResponseProcess3<List<GiftBean>>(getContext()) {
            @Override
            public void onResult(List<GiftBean> gifts) {
                SharedPreferenceUtil.setGiftDialogList(getContext(), "giftlist", gifts);
            }


        }.processResult(apiManager.getGiftList());
    }


    /*** 标准区未到开放时间时显示倒计时，否则按每日开放时段切换状态 */
    private void initCountDownView() {
        // getCountDown gives the seconds left until room12_open_datetime. Zero or less means the
        // area has opened and the daily window picks the open or closed image; more than zero
        // shows the lock and starts the countdown.
        if (getCountDown() <= 0) {
            if(timerUtils.isInTime(room12_valid_time.get(0), room12_valid_time.get(1), room12_valid_time.get(2), room12_valid_time.get(3))) {
                isPlay = true;
                rlLockBiaozhun.setVisibility(View.GONE);
                ivLock.setVisibility(View.GONE);
                rlUnlockBiaozhun.setVisibility(View.VISIBLE);
                ivUnOpenBiaozhun.setVisibility(View.GONE);
                ivOpenBiaozhun.setVisibility(View.VISIBLE);
            }
            else {
                isPlay = false;
                // With room12_valid_time [20, 0, 22, 30] this builds 每日20:0至22:30开放; minutes are
                // not zero-padded.
                toast = "每日"+room12_valid_time.get(0)+":"+room12_valid_time.get(1)+"至"+room12_valid_time.get(2)+":"+room12_valid_time.get(3)+"开放";
                rlLockBiaozhun.setVisibility(View.GONE);
                ivLock.setVisibility(View.GONE);
                rlUnlockBiaozhun.setVisibility(View.VISIBLE);
                ivOpenBiaozhun.setVisibility(View.GONE);
                ivUnOpenBiaozhun.setVisibility(View.VISIBLE);
            }
        } else {
            isPlay = false;
            rlLockBiaozhun.setVisibility(View.VISIBLE);
            ivLock.setVisibility(View.VISIBLE);
            rlUnlockBiaozhun.setVisibility(View.GONE);
            // getCountDown is evaluated again here and multiplied by 1000 because start takes
            // milliseconds: 100 seconds left starts the view at 100000.
            countdownView.start(getCountDown() * 1000);
        }
    }

    /**
     * Returns the open datetime minus userInfo's timestamps, both in seconds. The datetime string
     * is parsed as yyyy-MM-dd HH:mm:ss in the device's default time zone and divided by 1000. If
     * parsing fails the open time stays 0, the result is negative, and callers treat the area as
     * already opened.
     */
    private long getCountDown() {
        long timestamps = ((MainActivity) getActivity()).userInfo.getTimestamps();
        String openServerTime = ((MainActivity) getActivity()).userInfo.getRoom12_open_datetime();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long openServerTimeSecond = 0;
        try {
            openServerTimeSecond = sdf.parse(openServerTime).getTime() / 1000;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long second = openServerTimeSecond - timestamps;
        return second;
    }

    /**
     * Asks checkNewRoom whether a room has been assigned and repeats the request while the server
     * answers with error 2007. Success closes both area dialogs, opens GameRoomActivity with the
     * room's four extras, and drops the loading dialog a second later.
     */
    public void matchGame(final long seconds) {
        new TestResponseProcess3<RoomBean>() {

            @Override
            public void onResult(RoomBean room) {
                // Both area dialogs are dismissed whichever one started the match, and also when
                // rl_caidan started it with neither showing.
                happyAreaDialog.dismiss();
                standardAreaDialog.dismiss();
                Intent intent = new Intent(getActivity(), GameRoomActivity.class);
                intent.putExtra("battle_id", room.getBattle_id());
                intent.putExtra("tim_room_id", room.getTenim_group_id());
                intent.putExtra("room_id", room.getId());
                intent.putExtra("room_type", room.getType());
                startActivity(intent);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        matchLoadingDialog.dismiss();
                    }
                }, 1000);
            }

            @Override
            public void onResultError(Throwable e, int errorCode) {
                super.onResultError(e, errorCode);
                // seconds is passed straight to postDelayed, which reads it as milliseconds, so a
                // rate of 1500 retries every 1.5 s. 2008 ends matching with an error toast, and
                // any other code just dismisses the loading dialog.
                if (errorCode == 2007) {
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            matchGame(seconds);
                        }
                    }, seconds);
                } else if (errorCode == 2008) {
                    matchLoadingDialog.dismiss();
                    ShowToast.shortTime("房间匹配失败，请重试", MyToast.ToastType.ERROR);
                } else {
                    matchLoadingDialog.dismiss();
                }

            }
        }.processResult(apiManager.checkNewRoom());
    }

    /**
     * Builds the dialog with a callback that receives its two image views. The callback creates a
     * fresh loading dialog and gives each view a click handler. That handler logs an event, asks
     * the server to join directly with type 3 or 0, and on success starts matchGame with the
     * returned rate as the retry delay.
     */
    private void happyArea() {
        happyAreaDialog = new HappyAreaDialog(this, new HappyAreaDialog.setImageOnCilckListener() {
            @Override
            public void setImageOnCilckListener(ImageView ivMingpai, ImageView ivHappy) {
                matchLoadingDialog = new MatchLoadingDialog(getContext(), "正在匹配中",getActivity().getWindow().getDecorView());
                ivMingpai.setOnClickListener(new ViewListener() {
                    @Override
                    public void onClick(View v) {
                        super.onClick(v);
                        MobclickAgent.onEvent(getContext(), BuriedointPUtil.欢乐区6人局);

                        // newPlayerDialogShow returns false in this class, so the join request is
                        // always made here.
                        if (!newPlayerDialogShow()) {
                            new TestResponseProcess3<RoomRateBean>(getActivity(), true) {

                                @Override
                                public void onResult(RoomRateBean roomRate) {

                                    matchLoadingDialog.show();
                                    matchGame(roomRate.getRate());
                                }
                            }.processResult(apiManager.joinRoomDirectlty(3));
                        }

                    }
                });
                ivHappy.setOnClickListener(new ViewListener() {
                    @Override
                    public void onClick(View v) {
                        super.onClick(v);
                        MobclickAgent.onEvent(getContext(), BuriedointPUtil.欢乐区10人局);

                        if (!newPlayerDialogShow()) {
                            new TestResponseProcess3<RoomRateBean>(getActivity(), true) {

                                @Override
                                public void onResult(RoomRateBean roomRate) {

                                    matchLoadingDialog.show();
                                    matchGame(roomRate.getRate());
                                }
                            }.processResult(apiManager.joinRoomDirectlty(0));
                        }

                    }
                });
            }
        });
    }

    /**
     * Same flow as happyArea for the other dialog, joining with types 4 and 1.
     */
    private void standardArea() {
        standardAreaDialog = new StandardAreaDialog(getActivity(), new StandardAreaDialog.setImageOnCilckListener() {
            @Override
            public void setImageOnCilckListener(ImageView ivStandard, ImageView ivFree) {
                matchLoadingDialog = new MatchLoadingDialog(getContext(), "正在匹配中",getActivity().getWindow().getDecorView());
                ivStandard.setOnClickListener(new ViewListener() {
                    @Override
                    public void onClick(View v) {
                        super.onClick(v);
                        MobclickAgent.onEvent(getContext(), BuriedointPUtil.标准区标准麦序);

                        if (!newPlayerDialogShow()) {
                            new TestResponseProcess3<RoomRateBean>(getActivity(), true) {

                                @Override
                                public void onResult(RoomRateBean roomRate) {

                                    matchLoadingDialog.show();
                                    matchGame(roomRate.getRate());
                                }
                            }.processResult(apiManager.joinRoomDirectlty(4));
                        }

                    }
                });
                ivFree.setOnClickListener(new ViewListener() {
                    @Override
                    public void onClick(View v) {
                        super.onClick(v);
                        MobclickAgent.onEvent(getContext(), BuriedointPUtil.标准区自由麦序);

                        if (!newPlayerDialogShow()) {
                            new TestResponseProcess3<RoomRateBean>(getActivity(), true) {

                                @Override
                                public void onResult(RoomRateBean roomRate) {

                                    matchLoadingDialog.show();
                                    matchGame(roomRate.getRate());
                                }
                            }.processResult(apiManager.joinRoomDirectlty(1));
                        }

                    }
                });
            }
        });
    }

    /**
     * Copies the current userInfo into the profile views, then fills the rank avatars. It uses the
     * cached top-five data when that is under ten minutes old and fetches fresh data otherwise.
     */
    public void setData() {
        Glide.with(getActivity()).load(userInfo.getHeader()).placeholder(R.mipmap.avatar_example2).centerCrop().into(ivAvatar);
        tvNick.setText(userInfo.getNickname());
        // A null or empty city falls back to a fixed label.
        if (userInfo.getCity() == null) {
            tvLocate.setText("奇艺市");
        } else if (userInfo.getCity().equals("")) {
            tvLocate.setText("奇艺市");
        } else {
            tvLocate.setText(userInfo.getCity());
        }

        tvGrade.setText(userInfo.getLevel() + "级" + gameResultUtil.getUserLevelnameByLevel(userInfo.getLevel()));

        // The level name is inserted into the image path, and the whole address passes through
        // toUtf8String before Glide loads it.
        String url = "https://res.game-assets.example/mix/level/android/" + gameResultUtil.getUserLevelnameByLevel(userInfo.getLevel()) + ".png";
        Glide.with(getActivity()).load(gameResultUtil.toUtf8String(url)).into(levelImg);


        // The bar's maximum is the score needed for the current level and its progress is exp; the
        // text shows both, for example 350/500.
        progressBar.setMax(gameResultUtil.getMaxScoreByLevel(userInfo.getLevel()));
        progressBar.setProgress(userInfo.getExp());
        score.setText(userInfo.getExp() + "/" + gameResultUtil.getMaxScoreByLevel(userInfo.getLevel()));


        // Only the exact value 女 shows the female layout; any other value shows the male layout.
        if (userInfo.getSex().equals("女")) {
            rlFemale.setVisibility(View.VISIBLE);
            rlMale.setVisibility(View.GONE);
        } else {
            rlMale.setVisibility(View.VISIBLE);
            rlFemale.setVisibility(View.GONE);
        }

        // An empty stored value means no rank data has been cached yet, so a fetch is needed.
        String indexRankJson = SharedPreferenceUtil.getSharedStringData(getActivity(), "index_rank", "");
        if ("".equals(indexRankJson)) {
            setRankAvatar();
        } else {
            RankTopFiveBean rankTopFiveBean = new Gson().fromJson(indexRankJson, RankTopFiveBean.class);
            // The cache is reused for up to 10 * 60 * 1000 = 600000 ms: data stamped 9 minutes ago
            // is shown, while data 11 minutes old triggers setRankAvatar.
            if (new Date().getTime() - rankTopFiveBean.getTimestamp() > 10 * 60 * 1000) {
                setRankAvatar();
            } else {
                // nextInt(3) yields 0, 1 or 2, so each call picks one of the three rankings at
                // random, shows its heading image and hides the other two; default is never
                // reached.
                int flag = new Random().nextInt(3);
                rankAvatarList.clear();
                switch (flag) {
                    case 0:
                        ivWenziCaifu.setVisibility(View.VISIBLE);
                        ivWenziRenqi.setVisibility(View.GONE);
                        ivWenziLevel.setVisibility(View.GONE);
                        rankAvatarList.addAll(rankTopFiveBean.getCaifu());
                        rankAdapter.notifyDataSetChanged();
                        break;
                    case 1:
                        ivWenziCaifu.setVisibility(View.GONE);
                        ivWenziRenqi.setVisibility(View.VISIBLE);
                        ivWenziLevel.setVisibility(View.GONE);
                        rankAvatarList.addAll(rankTopFiveBean.getRenqi());
                        rankAdapter.notifyDataSetChanged();
                        break;
                    case 2:
                        ivWenziCaifu.setVisibility(View.GONE);
                        ivWenziRenqi.setVisibility(View.GONE);
                        ivWenziLevel.setVisibility(View.VISIBLE);
                        rankAvatarList.addAll(rankTopFiveBean.getLevel());
                        rankAdapter.notifyDataSetChanged();
                        break;
                    default:
                        break;
                }
            }
        }

    }


    /**
     * Fetches the top-five rankings and stamps them with the current time. It stores them as JSON
     * under index_rank, the value setData's ten-minute check reads, then shows one ranking picked
     * at random the same way setData does.
     */
    public void setRankAvatar() {
        new TestResponseProcess3<RankTopFiveBean>() {

            @Override
            public void onResult(RankTopFiveBean rankTopFive) {
                rankTopFive.setTimestamp(new Date().getTime());
                SharedPreferenceUtil.setSharedStringData(getActivity(), "index_rank", new Gson().toJson(rankTopFive));

                int flag = new Random().nextInt(3);
                rankAvatarList.clear();
                switch (flag) {
                    case 0:
                        ivWenziCaifu.setVisibility(View.VISIBLE);
                        ivWenziRenqi.setVisibility(View.GONE);
                        ivWenziLevel.setVisibility(View.GONE);
                        rankAvatarList.addAll(rankTopFive.getCaifu());
                        rankAdapter.notifyDataSetChanged();
                        break;
                    case 1:
                        ivWenziCaifu.setVisibility(View.GONE);
                        ivWenziRenqi.setVisibility(View.VISIBLE);
                        ivWenziLevel.setVisibility(View.GONE);
                        rankAvatarList.addAll(rankTopFive.getRenqi());
                        rankAdapter.notifyDataSetChanged();
                        break;
                    case 2:
                        ivWenziCaifu.setVisibility(View.GONE);
                        ivWenziRenqi.setVisibility(View.GONE);
                        ivWenziLevel.setVisibility(View.VISIBLE);
                        rankAvatarList.addAll(rankTopFive.getLevel());
                        rankAdapter.notifyDataSetChanged();
                        break;
                    default:
                        break;
                }


            }
        }.processResult(apiManager.getTopFiveRank());
    }

    /**
     * Hides the dot first and shows it only when hasUnRead is true, so each call leaves it
     * matching the argument.
     */
    public void setUnReadLabel(boolean hasUnRead) {
        ivUnreadDot.setVisibility(View.GONE);
        if (hasUnRead) {
            ivUnreadDot.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Pending wolf messages are cleared before unbinding, since hideMoveWolf would otherwise run
     * against fields that unbind has set to null.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mHandler.removeCallbacksAndMessages(null);
        ButterKnife.unbind(this);
    }

    /**
     * Callback type for the end of the guide; the public field indexGuidEndCallBack holds an
     * instance.
     */
    public interface IndexGuidEndCallBack {
        void indexGuidEndCallBack();
    }

    /**
     * Single entry for every tap bound in the annotation, told apart by id. A click sound plays
     * first unless the id is iv_back. Room join and create entries are guarded by
     * newPlayerDialogShow. The area entries snapshot the window into a bitmap for their dialog
     * before showing it.
     */
    @OnClick({R.id.rl_index_rank, R.id.iv_avatar, R.id.rl_huanle_big, R.id.rl_biaozhun_big, R.id.ll_help,
            R.id.ll_create_room, R.id.ll_search_room, R.id.iv_index_task, R.id.rl_move_wolf,
            R.id.rl_msg, R.id.rl_user, R.id.iv_gift_box, R.id.rl_caidan})
    public void onClick(View view) {
        if (view.getId() != R.id.iv_back) {
            SoundPlayerUtil.getInstance(getContext()).playClickSound();
        }
        switch (view.getId()) {
            case R.id.iv_avatar:
                MobclickAgent.onEvent(getContext(), BuriedointPUtil.点击本人头像跳转到个人空间页面);
                Intent intent3 = new Intent(getActivity(), PersonalSpaceActivity.class);
                intent3.putExtra("userId", userInfo.getUser_id());
                startActivity(intent3);
                break;
            case R.id.iv_gift_box:
                MobclickAgent.onEvent(getContext(), BuriedointPUtil.活动);
                Intent intent1 = new Intent(getActivity(), ActiviesActivity.class);
                startActivity(intent1);
                break;
            case R.id.iv_index_task:
                MobclickAgent.onEvent(getContext(), BuriedointPUtil.任务);
                Intent taskIntent = new Intent(getActivity(), TaskActivity.class);
                startActivity(taskIntent);
                break;
            case R.id.rl_index_rank:
                Intent intent2 = new Intent(getActivity(), RankActivity.class);
                startActivity(intent2);
                break;
            case R.id.rl_caidan:
                MobclickAgent.onEvent(getContext(), BuriedointPUtil.彩蛋局);
                // A new loading dialog replaces the field before the request, so matchGame
                // dismisses this one; the direct join uses type 5.
                matchLoadingDialog = new MatchLoadingDialog(getContext(), "正在匹配中",getActivity().getWindow().getDecorView());

                if (!newPlayerDialogShow()) {
                    new TestResponseProcess3<RoomRateBean>(getActivity(), true) {

                        @Override
                        public void onResult(RoomRateBean roomRate) {

                            matchLoadingDialog.show();
                            matchGame(roomRate.getRate());
                        }
                    }.processResult(apiManager.joinRoomDirectlty(5));
                }
                break;
            case R.id.rl_huanle_big:
                MobclickAgent.onEvent(getContext(), BuriedointPUtil.欢乐区);
                // Drawing cache is turned on so getDrawingCache returns a bitmap of the current
                // window, which the dialog receives before it is shown.
                View decorView = getActivity().getWindow().getDecorView();
                decorView.setDrawingCacheEnabled(true);
                Bitmap bmp = decorView.getDrawingCache();
                happyAreaDialog.setBitMap(bmp);
                happyAreaDialog.show();
                break;
            case R.id.rl_biaozhun_big:
                MobclickAgent.onEvent(getContext(), BuriedointPUtil.标准区);
                // isPlay gates the dialog. When the area is closed, the stored toast names the
                // daily window; while toast still holds its initial value, no message appears.
                if(isPlay) {
                    View decorView2 = getActivity().getWindow().getDecorView();
                    decorView2.setDrawingCacheEnabled(true);
                    standardAreaDialog.setBitMap(decorView2.getDrawingCache());
                    standardAreaDialog.show();
                }
                else {
                    if(toast != "") {
                        MyToast.makeText(getActivity(), toast, Toast.LENGTH_SHORT, MyToast.ToastType.ERROR).show();
                    }
                }
                break;
            case R.id.ll_help:
                MobclickAgent.onEvent(getContext(), BuriedointPUtil.游戏帮助跳转到新手引导页面);
                Intent intent4 = new Intent(getActivity(), WebViewWithTopbarActivity.class);
                intent4.putExtra("url", "https://res.game-assets.example/mix/web/help/index.html");
                startActivity(intent4);
                break;
            case R.id.ll_create_room:
                if (!newPlayerDialogShow()) {
                    MobclickAgent.onEvent(getContext(), BuriedointPUtil.创建房间);
                    createRoomDialog.show();
                }

                break;
            case R.id.ll_search_room:
                if (!newPlayerDialogShow()) {
                    MobclickAgent.onEvent(getContext(), BuriedointPUtil.搜索房间);
                    searchRoomDialog.show();
                }

                break;

            case R.id.rl_move_wolf:
                // An INVISIBLE hint means the wolf is parked, so the tap only slides it back in.
                // Otherwise every banner with wolf_check 1 is dispatched like a banner tap, and
                // the shouchong one also logs an event. With none marked, setSelectStore is called
                // on MainActivity.
                if (ivWolfClick.getVisibility() == View.INVISIBLE) {
                    showMoveWolf();
                } else {
                    boolean flag = true;
                    for(int i = 0; i < moveWolfList.size(); i++) {
                        Log.e("sgy","i="+i+"wolf_check="+moveWolfList.get(i).getWolf_check());
                        if(moveWolfList.get(i).getWolf_check() == 1) {
                            flag = false;
                            onBannerItemClick(i, moveWolfList);
                            if(moveWolfList.get(i).getUrl().equals("shouchong")) {
                                MobclickAgent.onEvent(getContext(), BuriedointPUtil.点小狼充值);
                            }
                        }
                    }
                    if(flag) {
                        ((MainActivity) getActivity()).setSelectStore();
                    }
                }
                break;
            case R.id.rl_msg:
                Intent intent = new Intent(getActivity(), SystemMessageListActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Reloads on every resume: refresh and setData redraw the profile, then both red dot checks
     * run. The status bar handling picks between the two spacer views by dark status bar text
     * support, and builds immersionBar only if none exists yet.
     */
    @Override
    public void onResume() {
        super.onResume();

        //刷新数据
        refresh();
        setData();
        checkActivityRedPoint();
        checkTaskRedPoint();

        if (ImmersionBar.isSupportStatusBarDarkFont()) {
            viewMailBoxFix.setVisibility(View.VISIBLE);
            if (immersionBar == null) {
                immersionBar = ImmersionBar.with(this);
                immersionBar.statusBarColor(R.color.transparent).statusBarDarkFont(true, 1f).init();
            }

        } else {
            viewStatusBarFix.setVisibility(View.VISIBLE);
            viewMailBoxFix.setVisibility(View.GONE);
        }

    }

    /**
     * Showing the fragment again repeats the profile refresh, replays the wolf slide-in and sets
     * up the status bar.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refresh();
            setData();
            showMoveWolf();

            if (ImmersionBar.isSupportStatusBarDarkFont()) {
                viewMailBoxFix.setVisibility(View.VISIBLE);
                if (immersionBar == null) {
                    immersionBar = ImmersionBar.with(this);
                    immersionBar.statusBarColor(R.color.transparent).statusBarDarkFont(true, 1f).init();
                }

            } else {
                viewStatusBarFix.setVisibility(View.VISIBLE);
                viewMailBoxFix.setVisibility(View.GONE);
            }
        } else {
            // Destroying and clearing immersionBar on hide makes the next show build a new one
            // through the null check above.
            if (immersionBar != null) {
                immersionBar.destroy();
                immersionBar = null;
            }
        }

    }


    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Rechecks the biaozhun area against the device clock instead of userInfo's timestamps. Zero
     * or more seconds since the open datetime applies the daily-window check; a negative value
     * leaves the views as they are. A parse failure leaves the open time at 0, which counts as
     * opened.
     */
    public void changeStandardOpenState() {

    /*********到达开放时间后刷新标准区开放状态**********/
    long currentTime = System.currentTimeMillis() / 1000;
    String openServerTime = ((MainActivity) getActivity()).userInfo.getRoom12_open_datetime();
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    long openServerTimeSecond = 0;
        try {
            openServerTimeSecond = sdf.parse(openServerTime).getTime() / 1000;
        } catch (ParseException e) {
            e.printStackTrace();
        }
    // Counts seconds since opening: 30 seconds after the open datetime this is 30, and before it
    // the value is negative.
    long secondsCountDown = currentTime - openServerTimeSecond;

    if (secondsCountDown >= 0) {
        if(timerUtils.isInTime(room12_valid_time.get(0), room12_valid_time.get(1), room12_valid_time.get(2), room12_valid_time.get(3))) {
            isPlay = true;
            rlLockBiaozhun.setVisibility(View.GONE);
            ivLock.setVisibility(View.GONE);
            rlUnlockBiaozhun.setVisibility(View.VISIBLE);
            ivUnOpenBiaozhun.setVisibility(View.GONE);
            ivOpenBiaozhun.setVisibility(View.VISIBLE);
        }
        else {
            isPlay = false;
            toast = "每日"+room12_valid_time.get(0)+":"+room12_valid_time.get(1)+"至"+room12_valid_time.get(2)+":"+room12_valid_time.get(3)+"开放";
            rlLockBiaozhun.setVisibility(View.GONE);
            ivLock.setVisibility(View.GONE);
            rlUnlockBiaozhun.setVisibility(View.VISIBLE);
            ivOpenBiaozhun.setVisibility(View.GONE);
            ivUnOpenBiaozhun.setVisibility(View.VISIBLE);
        }
    }
}

    /**
     * Loader the banner calls for each image. path is one of the picture strings set in onResult,
     * loaded with center crop. Being an inner class, it uses the fragment's activity as the Glide
     * context rather than the context argument.
     */
    public class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            Glide.with(getActivity()).load(path).centerCrop().into(imageView);
        }

    }


    /*** 展示新手引导 */
    public void showMustGuideDialog() {
        // Reads rlHuanle's screen position and size, so it must run after layout; before that,
        // both come back as zero.
        int[] location = new int[2];
        rlHuanle.getLocationOnScreen(location);

        // The guide appears only at step 0 and points at imgHuanle. Tapping it closes the guide
        // and opens the huanle area dialog with a window snapshot, as the rl_huanle_big tap does.
        if (GuideHttp.getCurrentStep(getContext()) == 0) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(rlHuanle.getWidth(), rlHuanle.getHeight());

            new GuideDialog(getContext(), imgHuanle, "点击进入游戏对局", Gravity.BOTTOM, location, layoutParams,
                    new GuideDialog.GuidDialogOnClickListener() {
                        @Override
                        public void guidDialogOnClickListener(View view, Dialog self) {
                            self.dismiss();
                            View decorView = getActivity().getWindow().getDecorView();
                            decorView.setDrawingCacheEnabled(true);
                            happyAreaDialog.setBitMap(decorView.getDrawingCache());
                            happyAreaDialog.show();
                        }
                    }, 1).show();
        }
    }

    /**
     * Fetches activity list 2 and shows redPoint when entry 1 has first_pay 0 or entry 8 is not
     * bought; otherwise it hides the dot. Missing entries count as nothing pending, so an empty
     * list hides it.
     */
    public void checkActivityRedPoint() {
        new TestResponseProcess3<List<ActivesBean>>() {
            @Override
            public void onResult(List<ActivesBean> actives) {
                boolean showRedPoint1 = false;
                boolean showRedPoint2 = false;
                for (ActivesBean activesBean : actives) {
                    switch (activesBean.getId()) {
                        case 1:
                            showRedPoint1 = activesBean.getFirst_pay() == 0 ? true : false;
                            break;
                        case 8:
                            showRedPoint2 = activesBean.is_buy() ? false : true;
                            break;
                    }
                }
                if (showRedPoint1 || showRedPoint2) {
                    redPoint.setVisibility(View.VISIBLE);
                } else if (!showRedPoint1 && !showRedPoint2) {
                    redPoint.setVisibility(View.GONE);
                }
            }
        }.processResult(apiManager.getActives(2));
    }

    /**
     * Uses activity list 1. Entry 2 counts when one of its sign records is today's with status 0,
     * and entry 3 when a daily task is complete but its prize not taken. Either one shows
     * taskRedPoint; neither hides it.
     */
    public void checkTaskRedPoint() {
        new TestResponseProcess3<List<ActivesBean>>() {
            @Override
            public void onResult(List<ActivesBean> actives) {
                boolean showRedPoint2 = false;
                boolean showRedPoint3 = false;
                for (ActivesBean activesBean : actives) {
                    switch (activesBean.getId()) {
                        case 2:
                            showRedPoint2 = false;
                            // showRedPoint2 is reset before scanning, and the loop stops at the
                            // first matching record.
                            for (int i = 0; i < activesBean.getSign().size(); i++) {
                                if (activesBean.getSign().get(i).isIs_today() && activesBean.getSign().get(i).getStatus() == 0) {
                                    showRedPoint2 = true;
                                    break;
                                }
                            }
                            break;
                        case 3:
                            for (DailyTaskBean dailyTask : activesBean.getDaily_task()) {
                                if (dailyTask.isIs_complete() && !dailyTask.isIs_prize()) {
                                    showRedPoint3 = true;
                                    break;
                                }
                            }
                            break;
                    }
                }
                if (showRedPoint2 || showRedPoint3) {
                    taskRedPoint.setVisibility(View.VISIBLE);
                } else if (!showRedPoint2 && !showRedPoint3) {
                    taskRedPoint.setVisibility(View.GONE);
                }
            }
        }.processResult(apiManager.getActives(1));
    }

    /**
     * Returns false only for room type 2, after an error toast; types 0, 1, 3, 4 and 5, and any
     * value not listed, return true.
     */
    public boolean checkLock(int roomType) {
        boolean lockFlag = true;
        switch (roomType) {
            case 0:
                break;
            case 1:
                break;
            case 2:
                lockFlag = false;
                ShowToast.shortTime("狼王区暂未开放，敬请期待", MyToast.ToastType.ERROR);
                break;
            case 3:
                break;
            case 4:
                break;
            case 5:
                break;
        }
        return lockFlag;
    }

    /**
     * Returns false here, so every tap guarded by it proceeds; a subclass can override it to block
     * those taps.
     */
    public boolean newPlayerDialogShow(){
        return false;
    }
}
