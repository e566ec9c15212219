package cn.privevan.kllrs.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.privevan.kllrs.R;
import cn.privevan.kllrs.adapter.RoomChatAdapter;
import cn.privevan.kllrs.adapter.RoomDataAdapter;
import cn.privevan.kllrs.bean.GuideToKillBean;
import cn.privevan.kllrs.bean.PlayerBean;
import cn.privevan.kllrs.bean.RoomInfoBean;
import cn.privevan.kllrs.bean.RoomMessageBean;
import cn.privevan.kllrs.constant.TIMConstant;
import cn.privevan.kllrs.http.ApiManager;
import cn.privevan.kllrs.http.HttpUtil;
import cn.privevan.kllrs.utils.AIGameDataFactory;
import cn.privevan.kllrs.utils.DensityUtil;
import cn.privevan.kllrs.utils.ImageUtil;
import cn.privevan.kllrs.utils.SoftKeyBoardListener;
import cn.privevan.kllrs.utils.SoundBackPlayerUtil;
import cn.privevan.kllrs.utils.SoundGameRoomBackPlayerUtil;
import cn.privevan.kllrs.utils.SoundPlayerUtil;
import cn.privevan.kllrs.view.AvatarLayout;
import cn.privevan.kllrs.view.AvatarLeftlayout;
import cn.privevan.kllrs.view.AvatarRightlayout;
import cn.privevan.kllrs.view.CancelDialog;
import cn.privevan.kllrs.view.GiftDialog;
import cn.privevan.kllrs.view.GodSkillDialog;
import cn.privevan.kllrs.view.GuideDialog1;
import cn.privevan.kllrs.view.GuideDialog2;
import cn.privevan.kllrs.view.GuideDialog3;
import cn.privevan.kllrs.view.GuidePopupwindow;
import cn.privevan.kllrs.view.IdentityDialog;
import cn.privevan.kllrs.view.InvitDialog;
import cn.privevan.kllrs.view.JinghuiGoneDialog;
import cn.privevan.kllrs.view.QiangDialog;
import cn.privevan.kllrs.view.ResultDialog;
import cn.privevan.kllrs.view.SafeNightDialog;
import cn.privevan.kllrs.view.SpeakingDialog;
import cn.privevan.kllrs.view.VoteResultDialog;
import cn.privevan.kllrs.view.ZibaoDialog;
import com.tencent.TIMConversation;
import com.tencent.av.sdk.AVAudioCtrl;
import com.tencent.gcloud.voice.GCloudVoiceEngine;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Observer;

public class GameRoomActivity extends BaseActivity implements Observer {


    @Bind(R.id.rv_chat)
    RecyclerView rvChat;
    @Bind(R.id.iv_bg_big)
    ImageView ivBgBig;
    @Bind(R.id.iv_icon_mic)
    ImageView ivIconMic;
    @Bind(R.id.tv_num_liansong)
    TextView tvNumLiansong;

    @Bind(R.id.rl_top_title)
    RelativeLayout rlTopTitle;
    @Bind(R.id.et_type)
    EditText etType;
    @Bind(R.id.tv_top_time)
    TextView tvTopTime;
    @Bind(R.id.tv_top_title)
    TextView tvTopTitle;
    @Bind(R.id.tv_top_hint)
    TextView tvTopHint;
    @Bind(R.id.tv_top_room_info)
    TextView tvTopRoomInfo;
    @Bind(R.id.tv_cancel_second)
    TextView tvCancelSecond;
    private Handler giftHandler = new Handler();
    private int lastGiftGroupNum = 0;
    private int lastGiftId = 0;
    private long lastTimeStamp = 0;
    private int lastGiftCout = 0;
    private boolean hasMoreGift = false;
    private Runnable giftRuannable;
    public static final int ACTION_READY = 0;
    public static final int ACTION_CANCEL_READY = 1;
    public static final int ACTION_QIANG = 2;
    public static final int ACTION_KILL = 3;
    public static final int ACTION_PROPHET = 4;
    public static final int ACTION_WITCH_KILL = 5;
    public static final int ACTION_WITCH_SAVE = 6;
    public static final int ACTION_HUNTER = 7;
    public static final int ACTION_VOTE = 8;
    public static final int ACTION_END = 9;
    public static final int ACTION_JINMAI = 10;
    public static final int ACTION_JINMAI_END = 11;
    public static final int ACTION_GUARD = 12;
    public static final int ACTION_JINGXUAN = 13;
    public static final int ACTION_ABORT_JINGXUAN = 14;
    public static final int ACTION_JINGZHANG_VOTE = 15;
    public static final int ACTION_JINGZHANG_ORDER = 16;
    public static final int ACTION_GIVE_JINGHUI = 17;
    public static final int ACTION_ZIBAO = 18;

    @Bind(R.id.btn_abort)
    ImageView btnAbort;

    @Bind(R.id.btn_abort_jingxuan)
    ImageView btnAbortJingxuan;
    @Bind(R.id.btn_cancel_jinyan)
    ImageView btnCancelJinyan;
    @Bind(R.id.btn_jieshu)
    ImageView btnJieshu;
    @Bind(R.id.btn_jingxuan)
    ImageView btnJingxuan;
    @Bind(R.id.btn_jinyan)
    ImageView btnJinyan;
    @Bind(R.id.btn_zibao)
    ImageView btnZibao;
    @Bind(R.id.tv_room_num)
    TextView tvRoomNum;
    @Bind(R.id.tv_game_type)
    TextView tvGameType;
    @Bind(R.id.tv_sum_gift)
    TextView tvSumGift;
    @Bind(R.id.iv_btn_gift)
    ImageView ivBtnGift;
    @Bind(R.id.iv_btn_wenzi)
    ImageView ivBtnWenzi;
    @Bind(R.id.iv_btn_dead)
    ImageView ivBtnDead;
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.iv_share)
    ImageView ivShare;
    @Bind(R.id.iv_invite)
    ImageView ivInvite;

    @Bind(R.id.player1)
    AvatarLeftlayout player1;
    @Bind(R.id.player2)
    AvatarLeftlayout player2;
    @Bind(R.id.player3)
    AvatarLeftlayout player3;
    @Bind(R.id.player4)
    AvatarLeftlayout player4;
    @Bind(R.id.player5)
    AvatarLeftlayout player5;
    @Bind(R.id.player6)
    AvatarLeftlayout player6;
    @Bind(R.id.player7)
    AvatarRightlayout player7;
    @Bind(R.id.player8)
    AvatarRightlayout player8;
    @Bind(R.id.player9)
    AvatarRightlayout player9;
    @Bind(R.id.player10)
    AvatarRightlayout player10;
    @Bind(R.id.player11)
    AvatarRightlayout player11;
    @Bind(R.id.player12)
    AvatarRightlayout player12;

    @Bind(R.id.ll_hold_to_speak)
    LinearLayout llHoldToSpeak;  // 说话，按住说话
    @Bind(R.id.iv_wenzi)
    ImageView ivWenzi; // 说话，文字发送
    @Bind(R.id.btn_ready)
    ImageView ivReady;   // 准备按钮
    @Bind(R.id.btn_cancel_ready)
    ImageView ivCancelReady; //倒计时退出准备按钮
    @Bind(R.id.ll_main)
    RelativeLayout llMain;
    @Bind(R.id.ll_center)
    LinearLayout llCenter;
    @Bind(R.id.iv_gift_cheng)
    ImageView ivGiftCheng;
    @Bind(R.id.iv_gift_bg)
    ImageView ivGiftBg;
    @Bind(R.id.iv_room_gift)
    ImageView ivRoomGift;
    @Bind(R.id.tv_gift_receiver)
    TextView tvGiftReceiver;
    @Bind(R.id.tv_gift_sender)
    TextView tvGiftSender;
    @Bind(R.id.ll_room_gift)
    RelativeLayout llRoomGift;
    @Bind(R.id.rl_type)
    LinearLayout rlType;

    private ApiManager apiManager;

    private List<AvatarLayout> playerLayoutList = new ArrayList<>(); //游戏玩家头像列表
    private PlayerBean mePlayer;  //我的游戏状态
    private String meMemberId = ""; //我的会员Id

    private RoomInfoBean myRoomInfo; //我的房间信息，用于信息显示
    private RoomDataAdapter roomDataAdapter;
    private RoomChatAdapter roomChatAdapter;
    private LinearLayoutManager layoutManager;

    private List<String> gcSpeakingIds = new ArrayList<>();   //声音监听的playId列表
    private GCloudVoiceEngine engine;

    private TIMConversation groupConversation;            //群会话

    private List<RoomMessageBean> roomMsgList = new ArrayList<>();
    private int room_type;
    private Date cur_date;
    private Date end_date;
    private long seconds;

    /**
     * Starts true so the first poll message goes through.
     */
    private boolean isRunning = true;
    private boolean isOpenSpeaker = true;
    private boolean isOpenMic = false;

    private boolean isDay;

    /*
  *弹窗
  **/
    private QiangDialog qiangDialog;
    private IdentityDialog identityDialog;
    private GodSkillDialog wolfSkillDialog;
    private GodSkillDialog guardSkillDialog;
    private GodSkillDialog prophetSkillDialog;
    private GodSkillDialog witchSkillDialog;
    private GodSkillDialog hunterSkillDialog;
    private GodSkillDialog jingxuanSkillDialog;
    private GodSkillDialog giveJinghuiSkillDialog;
    private GiftDialog giftDialog;
    private ResultDialog deadResultDialog;
    private VoteResultDialog voteResultDialog;
    private VoteResultDialog wolfVoteDialog;
    private GodSkillDialog voteDialog;
    private GodSkillDialog jingzhangOrderSkillDialog;
    private ResultDialog prophetResultDialog;
    private ResultDialog yijiaoResultDialog;
    private ResultDialog jingzhangResultDialog;
    private VoteResultDialog jingxuanResultDialog;
    private ResultDialog zibaoResultDialog;
    private ResultDialog hunterResultDialog;
    private JinghuiGoneDialog jinghuiGoneDialog;
    private SafeNightDialog safeNightDialog;
    private SpeakingDialog speakingDialog;
    private ZibaoDialog zibaoDialog;
    private CancelDialog cancelRoomDialog;
    private InvitDialog invitDialog;

    private boolean qianghasShow = false;

    private boolean identityhasShow = false;

    private boolean wolfSkillhasShow = false;

    private boolean wolfVotehasShow = false;

    private boolean guardSkillhasShow = false;

    private boolean prophetSkillhasShow = false;

    private boolean witchSkillhasShow = false;

    private boolean deadResulthasShow = false;

    private boolean hunterSkillhasShow = false;

    private boolean votehasShow = false;

    private boolean voteResulthasShow = false;

    private boolean safeNighthasShow = false;

    private boolean endhasShow = false;

    private boolean jingxuanSkillHasShow = false;

    private boolean jingxuanResultHasShow = false;

    private boolean jingzhangOrderHasShow = false;

    private boolean giveJinhuiHasShow = false;

    private boolean hunterResultHasShow = false;

    private boolean zibaoResultHasShow = false;

    private boolean jingzhangResultHasShow = false;

    private boolean yijiaoResultHasShow = false;

    private boolean jinghuiGoneHasShow = false;

    private String playId = "";
    private String battleId = "";
    private String timRoomId = "";
    private String roomId = "";
    private String roomDataJson = "";


    private SoundPlayerUtil soundPlayerUtil;
    private SoftKeyBoardListener softKeyBoardListener;


    private int preHeightDiff = 0;
    private boolean canSendMsg = false;
    private boolean isStart = false;
    private int cancelSeconds = 5;
    private boolean hasInitTim = false;
    private boolean isSpeakHolding = false;
    private boolean isLiandian = false;
    private boolean isLiandianToast = false;

    // 定时拉取房间数据
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Polls run only while isRunning is true; once it is cleared, queued or later
                    // what == 0 messages fetch nothing.
                    if (isRunning) {
                        getRoomData();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    // 连点冷却结束后重置连点标记
    private Handler pbCdHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only what == 0 ends the cooldown; any other code leaves both flags set.
            if (msg.what == 0) {
                isLiandian = false;
                isLiandianToast = false;
            }
        }
    };

    public Handler guideHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 100:
                    showGuideToReady();
                    break;
                default:
                    break;
            }
        }
    };

    private RoomInfoBean roomData;
    private PlayerBean updateMePlayerFlag;
    private RoomInfoBean updateRoomDataFlag;
    private List<String> updateActionsFlag;
    private PlayerBean setAllPopMePlayerFlag;
    private int updateSpeakingSeatNumFlag = -1;

    private boolean unStartFlag = false; //游戏结束的房间，需要重新开始

    private boolean QIANGFlag = false; //抢警长
    private boolean ENSUREFlag = false; //保警徽
    private boolean NIGHTFlag = false; //天黑请闭眼
    private boolean KILLFlag = false; //狼人杀人
    private boolean KILLRESULTFlag = false; //狼人结果
    private boolean YUYANFlag = false; //1号预言身份
    private boolean VOTEFlag = false; //玩家发言投票
    private boolean VOTERESULTFlag = false; //玩家发言投票结果
    private boolean VOTEYIYANFlag = false; //警长逻辑

    private boolean setGiftAndKickListenerFlag = false; //设置送礼物监听和踢人监听
    private boolean startHandlerFlag = true;
    private boolean showWenZiInput = false;

    /*
    * ai伪演示数据
    * */
    AIGameDataFactory aiGameDataFactory;
    private GuideDialog1 aiDialog;
    private GuideDialog1 aiDialog1;
    boolean isUseAI = false;

    private int icon = -1;

    // 扬声器开关结果回调
    AVAudioCtrl.EnableSpeakerCompleteCallback callback = new AVAudioCtrl.EnableSpeakerCompleteCallback() {
        @Override
        protected void onComplete(boolean bOper, int nCode) {
            super.onComplete(bOper, nCode);
            // A failed toggle (nonzero nCode) leaves isOpenSpeaker at its last confirmed value, so
            // the flag follows what the SDK reports rather than what was requested.
            if (nCode == 0) {
                isOpenSpeaker = bOper;
            }
        }
    };

    // 麦克风开关结果回调
    AVAudioCtrl.EnableMicCompleteCallback callback2 = new AVAudioCtrl.EnableMicCompleteCallback() {
        @Override
        protected void onComplete(boolean bOper, int nCode) {
            super.onComplete(bOper, nCode);
            // Same rule for the mic: isOpenMic changes only when the SDK reports success.
            if (nCode == 0) {
                isOpenMic = bOper;
            }
        }
    };

    /*
    * 新手引导1
    */
    public GuidePopupwindow guideToReady;
    public GuideDialog2 guideDialogToReady;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        transparentStatusBar();
        // Window flags are set before setContentView so the layout is inflated fullscreen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_game_room);
        // Binds every @Bind field; no view field may be touched before this.
        ButterKnife.bind(this);
        // Read before isOpenAIData, which does nothing unless this is true.
        isUseAI = getIntent().getBooleanExtra("useAI", false);
        apiManager = HttpUtil.getNewInstance(TIMConstant.BASE_URL).getApiManager();
        // getStringExtra returns null for a missing extra, replacing the "" defaults; room_type
        // falls back to 0.
        battleId = getIntent().getStringExtra("battle_id");
        timRoomId = getIntent().getStringExtra("tim_room_id");
        roomId = getIntent().getStringExtra("room_id");
        room_type = getIntent().getIntExtra("room_type", 0);
        // Needs room_type already read from the intent.
        setRoomType();
        soundPlayerUtil = SoundPlayerUtil.getInstance(GameRoomActivity.this);

        // playId replaces its "" default with the user's open id.
        playId = userInfo.getOpen_id();
        roomDataAdapter = new RoomDataAdapter(GameRoomActivity.this, myRoomInfo);
        roomDataJson = "";


        initGiftAnimation();
        initView();

        // Runs after ButterKnife.bind and initView because the factory receives player3,
        // playerLayoutList, roomChatAdapter and rvChat as they are at this call.
        isOpenAIData(soundPlayerUtil);

        initTMG();

        // The first fetch happens right away; later fetches come from what == 0 messages on
        // mHandler.
        getRoomData();

        Message message = Message.obtain();
        message.what = 100;
        // Shows the ready guide 200 ms (100 * 2) after onCreate.
        guideHandler.sendMessageDelayed(message, 100 * 2L);
        // Swaps lobby music for room music only if the lobby music was playing; if it was silent,
        // no room music is started here.
        if (SoundBackPlayerUtil.getInstance(GameRoomActivity.this).isPlay()) {
            SoundBackPlayerUtil.getInstance(GameRoomActivity.this).playBackSound(false);
            SoundBackPlayerUtil.getInstance(GameRoomActivity.this).setUsed(false);
            SoundGameRoomBackPlayerUtil.getInstance(GameRoomActivity.this).playBackSound(true);
        }

        createAiGuide();
        createAiGuide2();
        // Room type 5 gets its own day background.
        if(room_type  == 5){
            imageUtil.setImage(this,ivBgBig,R.mipmap.bg_caidan_day);
        }


    }

    /* 集成ai数据模块 */
    public void isOpenAIData(SoundPlayerUtil soundPlayerUtil) {
        // The factory is built only when isUseAI is set; otherwise aiGameDataFactory stays null
        // and must not be called.
        if (isUseAI) {
            int mLocation[] = new int[2];
            // Anchor for the kill guide: 30 dp in from the left and half the screen height down.
            // For example, a 3x density, 1920 px tall screen gives 90 px and 960 px.
            mLocation[0] = DensityUtil.dip2px(this, 30);
            mLocation[1] = DensityUtil.getScreenHeight(this) / 2;
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(0, 0);
            GuideToKillBean guideToKillBean = new GuideToKillBean();
            guideToKillBean.setContext(this);
            guideToKillBean.setView(player3);
            guideToKillBean.setContent("一起刀3号吧");
            guideToKillBean.setLocation(mLocation);
            guideToKillBean.setyOff(0);
            guideToKillBean.setParams(params);
            guideToKillBean.setGuidDialogOnClickListener(new GuideDialog3.GuidDialogOnClickListener() {
                @Override
                public void guidDialogOnClickListener3(View view, Dialog self) {
                    // aiGameDataFactory is read when the click happens, after the assignment
                    // below, so creating the listener first still reaches the factory.
                    self.dismiss();
                    aiGameDataFactory.actionKill(2);

                }
            });
            aiGameDataFactory = new AIGameDataFactory(playerLayoutList, userInfo, roomChatAdapter, roomMsgList, rvChat, soundPlayerUtil, guideToKillBean);

            aiGameDataFactory.showHand(new AIGameDataFactory.showHandListener() {
                @Override
                public void show() {
                    // aiDialog is read when show() fires, not when the listener is registered;
                    // onCreate calls createAiGuide only after this method returns.
                    aiDialog.show();
                }
            });
        }

    }

    private Animation giftAnimation1;
    private Animation giftAnimation2;
    private Animation giftAnimation3;
    private Animation giftAnimation4;
    private Animation wolfAnimation1;
    private Animation wolfAnimation2;
    private Animation sunshineAnimation1;
    private Animation sunshineAnimation2;
    private ImageUtil imageUtil;

    public void initGiftAnimation() {
        giftAnimation1 = AnimationUtils.loadAnimation(this, R.anim.gift_animation1);
        giftAnimation1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // A view animation does not change the view's layout, so setting GONE here is what
                // takes the banner off screen after the exit.
                llRoomGift.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // Assigned before giftAnimation2 is loaded, so the runnable already exists by the time any
        // entry animation can end.
        giftRuannable = new Runnable() {
            @Override
            public void run() {
                llRoomGift.startAnimation(giftAnimation1);
            }
        };
        giftAnimation2 = AnimationUtils.loadAnimation(this, R.anim.gift_animation2);
        giftAnimation2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The banner stays up 2000 ms after the entry animation ends. Then giftRuannable
                // plays giftAnimation1, whose end hides llRoomGift. Posting through giftHandler
                // lets removeCallbacks(giftRuannable) drop a pending exit.
                giftHandler.postDelayed(giftRuannable, 2000);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // giftAnimation3 and the wolf animations get no listener here, so their end changes no
        // visibility.
        giftAnimation3 = AnimationUtils.loadAnimation(this, R.anim.gift_animation3);
        wolfAnimation1 = AnimationUtils.loadAnimation(this, R.anim.translate_wolf1);
        wolfAnimation2 = AnimationUtils.loadAnimation(this, R.anim.translate_wolf2);
    }


}
