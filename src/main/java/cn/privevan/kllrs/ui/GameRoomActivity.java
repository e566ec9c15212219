/*
 * Runs the live game room from one loop: a handler tick calls getRoomData every 500 ms, and each
 * result is handed to roomDataAdapter, which this activity observes from onResume, so that update
 * receives it. Seat taps and action buttons build a Payload and call doAction, whose response goes
 * into the same adapter, so server replies and polled state take one path into update.
 * roomDataJson holds the JSON of the last state update applied, and both getRoomData and update
 * diff against it. playerLayoutList index i pairs with player list index i, seat i + 1. Chat and
 * gifts travel over an IM group conversation and voice over AVManager; with isUseAI set,
 * AIGameDataFactory supplies the state and local handlers replace the server calls.
 */
package cn.privevan.kllrs.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.privevan.kllrs.R;
import cn.privevan.kllrs.adapter.RoomChatAdapter;
import cn.privevan.kllrs.adapter.RoomDataAdapter;
import cn.privevan.kllrs.bean.CareerBean;
import cn.privevan.kllrs.bean.GiftBean;
import cn.privevan.kllrs.bean.GiftTimBean;
import cn.privevan.kllrs.bean.GuideToKillBean;
import cn.privevan.kllrs.bean.Payload;
import cn.privevan.kllrs.bean.PlayerBean;
import cn.privevan.kllrs.bean.QiangCardBean;
import cn.privevan.kllrs.bean.RoomBean;
import cn.privevan.kllrs.bean.RoomDataBean;
import cn.privevan.kllrs.bean.RoomInfoBean;
import cn.privevan.kllrs.bean.RoomMessageBean;
import cn.privevan.kllrs.bean.VoteItem;
import cn.privevan.kllrs.constant.TIMConstant;
import cn.privevan.kllrs.http.ApiManager;
import cn.privevan.kllrs.http.HttpUtil;
import cn.privevan.kllrs.http.TestResponseProcess3;
import cn.privevan.kllrs.tmg.AVManager;
import cn.privevan.kllrs.utils.AIGameDataFactory;
import cn.privevan.kllrs.utils.BuriedointPUtil;
import cn.privevan.kllrs.utils.DensityUtil;
import cn.privevan.kllrs.utils.GameRoomInfoUtil;
import cn.privevan.kllrs.utils.GuideHttp;
import cn.privevan.kllrs.utils.ImageUtil;
import cn.privevan.kllrs.utils.MobclickAgent;
import cn.privevan.kllrs.utils.RankNumUtils;
import cn.privevan.kllrs.utils.SharedPreferenceUtil;
import cn.privevan.kllrs.utils.ShowToast;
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
import cn.privevan.kllrs.view.InfoOneBtnDialog;
import cn.privevan.kllrs.view.InvitDialog;
import cn.privevan.kllrs.view.JinghuiGoneDialog;
import cn.privevan.kllrs.view.MyToast;
import cn.privevan.kllrs.view.QiangDialog;
import cn.privevan.kllrs.view.ResultDialog;
import cn.privevan.kllrs.view.SafeNightDialog;
import cn.privevan.kllrs.view.SpeakingDialog;
import cn.privevan.kllrs.view.ViewListener;
import cn.privevan.kllrs.view.VoteResultDialog;
import cn.privevan.kllrs.view.ZibaoDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.google.gson.Gson;
import com.iqiyi.sdk.platform.GamePlatform;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMElem;
import com.tencent.TIMElemType;
import com.tencent.TIMFriendshipManager;
import com.tencent.TIMGroupSystemElem;
import com.tencent.TIMGroupSystemElemType;
import com.tencent.TIMGroupTipsElem;
import com.tencent.TIMGroupTipsType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageListener;
import com.tencent.TIMTextElem;
import com.tencent.TIMUserProfile;
import com.tencent.TIMValueCallBack;
import com.tencent.av.sdk.AVAudioCtrl;
import com.tencent.av.sdk.AVCallback;
import com.tencent.gcloud.voice.GCloudVoiceEngine;
import com.umeng.socialize.utils.ContextUtil;
import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 游戏房间
 * <p>
 * This is the game room screen, showing room chat, hold-to-speak and the per-phase skill, vote and
 * result dialogs.
 * <p>
 * Drives the whole room screen from room data pushed to update. Each push redraws the seats, the
 * speaker animation, the background and the input controls, then runs the steps for the viewer's
 * current phase.
 */
public class GameRoomActivity extends BaseActivity implements Observer {


    /**
     * Chat list backed by roomChatAdapter over roomMsgList. Most appends in this class are
     * followed by scrollToPosition on the last item, so the newest entry stays in view.
     */
    @Bind(R.id.rv_chat)
    RecyclerView rvChat;
    /**
     * Full-screen background. setDayBg and setNightBg swap its image by room_type, and onCreate
     * loads the room_type 5 day image before any room data arrives.
     */
    @Bind(R.id.iv_bg_big)
    ImageView ivBgBig;
    /**
     * Microphone hint beside the chat controls. The hold-to-speak touch handler hides it while the
     * finger is down, and setButtons hides or shows it by who holds the speaking turn.
     */
    @Bind(R.id.iv_icon_mic)
    ImageView ivIconMic;
    /**
     * Streak label on the gift banner. Its text comes from RankNumUtils.getRoomGiftLianji with the
     * group count, and giftAnimation2 runs on it; the end of that animation schedules the banner
     * fade.
     */
    @Bind(R.id.tv_num_liansong)
    TextView tvNumLiansong;

    /**
     * Title bar whose background setDayBg and setNightBg swap along with ivBgBig.
     */
    @Bind(R.id.rl_top_title)
    RelativeLayout rlTopTitle;
    /**
     * Chat input. The editor action listener set in initView sends its trimmed text, and
     * dispatchTouchEvent hides the keyboard when a touch starts outside its bounds.
     */
    @Bind(R.id.et_type)
    EditText etType;
    /**
     * Phase countdown built from seconds. Most phase cases in update rewrite it on every push, and
     * weikaishi hides it.
     */
    @Bind(R.id.tv_top_time)
    TextView tvTopTime;
    /**
     * Day or night counter, rebuilt from roomData.getDay() by each phase case in update.
     */
    @Bind(R.id.tv_top_title)
    TextView tvTopTitle;
    /**
     * Shows roomData.getMessage(); update calls setText only when the text differs, so an
     * unchanged hint is not re-set on each 500 ms tick.
     */
    @Bind(R.id.tv_top_hint)
    TextView tvTopHint;
    /**
     * Role setup line. setRoomType fills it per room_type, and for room_type 5 update switches it
     * between a fixed pre-game text and getCaidanTopTitle once play starts.
     */
    @Bind(R.id.tv_top_room_info)
    TextView tvTopRoomInfo;
    @Bind(R.id.tv_cancel_second)
    TextView tvCancelSecond;
    /**
     * Runs giftRuannable after the streak animation. Each new banner first removes the pending
     * runnable, so the fade timer of an older gift cannot hide the newer one.
     */
    private Handler giftHandler = new Handler();
    /**
     * Streak state for gifts this user sends. A send with the same gift id and count as the
     * previous one, within 1000 ms of lastTimeStamp, increments lastGiftGroupNum; any other send
     * resets it to 1.
     */
    private int lastGiftGroupNum = 0;
    private int lastGiftId = 0;
    private long lastTimeStamp = 0;
    private int lastGiftCout = 0;
    private boolean hasMoreGift = false;
    /**
     * Starts giftAnimation1 on the banner; the end of that animation sets llRoomGift to GONE.
     */
    private Runnable giftRuannable;
    /**
     * Action codes for the acitonType argument of doAction. The call sites pass the literal
     * numbers, and doAction's switch reacts to 2, 3, 4, 5, 6, 7, 8, 12, 15, 17 and 18; any other
     * code, such as 0, 9 or 13, only applies the returned room data.
     */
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

    /**
     * update shows this for the alive nvwu in nvwu_yongyao, for lieren in lieren_kaiqiang, and in
     * jingzhang_jingxuanjushou when actions contain jieshu; setAllPopFlags hides it outside those
     * three phases. A tap sends jieshu with code 9.
     */
    @Bind(R.id.btn_abort)
    ImageView btnAbort;

    /**
     * Visible only while actions contain tuichu_jingxuan; a tap sends that action with code 14.
     */
    @Bind(R.id.btn_abort_jingxuan)
    ImageView btnAbortJingxuan;
    /**
     * Visible only while actions contain jinmai_jieshu; a tap sends it with code 11.
     */
    @Bind(R.id.btn_cancel_jinyan)
    ImageView btnCancelJinyan;
    /**
     * Visible only when actions contain jieshu and the current speaker id equals the viewer's
     * player id. In AI mode a tap advances the local data loop instead of calling the server.
     */
    @Bind(R.id.btn_jieshu)
    ImageView btnJieshu;
    /**
     * setButtons resets this one to INVISIBLE rather than GONE, so it keeps its layout space when
     * hidden, while the other action buttons collapse.
     */
    @Bind(R.id.btn_jingxuan)
    ImageView btnJingxuan;
    /**
     * Visible only while actions contain jinmai; a tap records an event and sends jinmai with code
     * 10.
     */
    @Bind(R.id.btn_jinyan)
    ImageView btnJinyan;
    /**
     * Only setButtons for room_type 1 or 4 shows it, when actions contain zibao; for those types a
     * missing zibao action also closes an open zibaoDialog.
     */
    @Bind(R.id.btn_zibao)
    ImageView btnZibao;
    /**
     * Set once in initView with a fixed label prefix and roomId.
     */
    @Bind(R.id.tv_room_num)
    TextView tvRoomNum;
    /**
     * Game mode label chosen in setRoomType.
     */
    @Bind(R.id.tv_game_type)
    TextView tvGameType;
    /**
     * Banner count text: x followed by the count of the latest gift.
     */
    @Bind(R.id.tv_sum_gift)
    TextView tvSumGift;
    /**
     * Opens giftDialog, and also anchors both AI guide bubbles built in createAiGuide and
     * createAiGuide2.
     */
    @Bind(R.id.iv_btn_gift)
    ImageView ivBtnGift;
    /**
     * Icon switched between hold and speak images by the touch handler, and to other images by
     * setButtons according to who holds the speaking turn.
     */
    @Bind(R.id.iv_btn_wenzi)
    ImageView ivBtnWenzi;
    /**
     * Shown in place of the chat controls when the viewer is dead and the room is not in a
     * speaking state.
     */
    @Bind(R.id.iv_btn_dead)
    ImageView ivBtnDead;
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.iv_share)
    ImageView ivShare;
    /**
     * Invite button. It starts visible from initView; update then disables it and sets its
     * drawable alpha to 128 once the game starts, and restores 255 when the room returns to
     * weikaishi.
     */
    @Bind(R.id.iv_invite)
    ImageView ivInvite;

    /**
     * Twelve seat views: player1 to player6 use the left layout type and player7 to player12 the
     * right. setRoomType decides which of them enter playerLayoutList and in what order, and that
     * order is the seat order used everywhere else.
     */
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
    /**
     * Visible while actions contain zhunbei. Taps are throttled: each accepted tap sets
     * isLiandian, and pbCdHandler clears it 1000 ms later.
     */
    @Bind(R.id.btn_ready)
    ImageView ivReady;   // 准备按钮
    @Bind(R.id.btn_cancel_ready)
    ImageView ivCancelReady; //倒计时退出准备按钮
    @Bind(R.id.ll_main)
    RelativeLayout llMain;
    /**
     * Centre area hidden while any GodSkillDialog is open, through SkillDialogShowListener and
     * SkillDialogDismissListener.
     */
    @Bind(R.id.ll_center)
    LinearLayout llCenter;
    @Bind(R.id.iv_gift_cheng)
    ImageView ivGiftCheng;
    /**
     * Banner backdrop that runs giftAnimation3 when the gift image finishes loading.
     */
    @Bind(R.id.iv_gift_bg)
    ImageView ivGiftBg;
    /**
     * Gift image loaded by Glide. The banner animations start only from its onResourceReady
     * callback, posted to the UI thread.
     */
    @Bind(R.id.iv_room_gift)
    ImageView ivRoomGift;
    @Bind(R.id.tv_gift_receiver)
    TextView tvGiftReceiver;
    @Bind(R.id.tv_gift_sender)
    TextView tvGiftSender;
    /**
     * Gift banner container, made visible for each gift and hidden again when giftAnimation1 ends.
     */
    @Bind(R.id.ll_room_gift)
    RelativeLayout llRoomGift;
    /**
     * Chat input bar. The keyboard listener shows it, unless showWenZiInput is set, with its
     * bottom margin equal to the keyboard height, and hides it when the keyboard closes.
     */
    @Bind(R.id.rl_type)
    LinearLayout rlType;

    /**
     * Built in onCreate from TIMConstant.BASE_URL; every room request in this class goes through
     * it.
     */
    private ApiManager apiManager;

    /**
     * Only setRoomType adds to this list, so its size follows room_type: 10, 12 or 6 seats. Seat
     * number n is read at index n - 1 throughout, which matches the server data only while players
     * arrive in seat order.
     */
    private List<AvatarLayout> playerLayoutList = new ArrayList<>(); //游戏玩家头像列表
    /**
     * Replaced on each update by the player flagged is_me; the phase logic in update, quiteRoom
     * and the gift callbacks read it.
     */
    private PlayerBean mePlayer;  //我的游戏状态
    private String meMemberId = ""; //我的会员Id

    /**
     * Points at the same object as roomData after each update. It is null until the first push,
     * and the chat, gift, touch and voice handlers read its player list for seat lookups.
     */
    private RoomInfoBean myRoomInfo; //我的房间信息，用于信息显示
    /**
     * Observable source of room state. getRoomData and doAction give it new data and announce it,
     * and this activity is its observer from onResume until onDestroy.
     */
    private RoomDataAdapter roomDataAdapter; // 房间数据适配器
    private RoomChatAdapter roomChatAdapter;
    private LinearLayoutManager layoutManager;

    private List<String> gcSpeakingIds = new ArrayList<>();   //声音监听的playId列表
    private GCloudVoiceEngine engine;

    /**
     * Group conversation for timRoomId, opened in initTim outside AI mode; chat text and gift
     * messages are sent on it.
     */
    private TIMConversation groupConversation;            //群会话
    private TIMMessageListener timMessageListener;

    /**
     * Lines shown in the chat list, shared with roomChatAdapter and, in AI mode, with
     * AIGameDataFactory; entries are only appended.
     */
    private List<RoomMessageBean> roomMsgList = new ArrayList<>();
    /**
     * Room mode from the room_type extra, default 0. It chooses the seat layout and the gift
     * dialog size, the night sound in dengdai, whether zibao can show, and the backgrounds for
     * type 5.
     */
    private int room_type; //房间类型
    private Date cur_date;
    private Date end_date;
    /**
     * Whole seconds left in the viewer's phase, derived in update from the phase end timestamp and
     * the server's current time. It keeps its previous value when there is no end time or the end
     * has passed.
     */
    private long seconds;

    /**
     * Starts true so the first poll message goes through.
     * Cleared when the user confirms leaving and set again when they cancel.
     */
    private boolean isRunning = true;
    /**
     * Last confirmed speaker and mic states. The completion callbacks set them only when the code
     * is 0, and SetEnableSpeaker and SetEnableMic set them when a rejected request finds the
     * device already in the wanted state.
     */
    private boolean isOpenSpeaker = true;
    private boolean isOpenMic = false;

    /**
     * Starts false and guards setDayBg and setNightBg, so each reloads the background only when
     * day and night change.
     */
    private boolean isDay;

    /*
  *弹窗
  **/
    private QiangDialog qiangDialog;
    /**
     * These dialogs, qiangDialog among them, are built once in initView and reused. update shows
     * each at most once per phase through its hasShow flag, and setAllPopFlags dismisses it when
     * the phase moves on.
     */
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

    /**
     * The "hasShow" flags record that a phase's dialog has already opened. Each flag is set when its
     * dialog first opens, so the dialog opens once. update never clears them; setAllPopFlags clears
     * each one once its phase is over.
     */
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

    /**
     * Guards the single launch of GameResultActivity in the end phase.
     */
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
    /**
     * Sent with every getRoomInfo and doPerform request.
     */
    private String battleId = ""; // 房间Id
    /**
     * IM group id. initTim opens the conversation with it and accepts only group messages and
     * system notices whose peer or group id equals it.
     */
    private String timRoomId = "";//房间号
    /**
     * Room number shown in the header and used for leaving, kicking, inviting and entering the
     * voice room.
     */
    private String roomId = "";//房间号
    /**
     * Gson JSON of the last room state that update finished applying. Empty means nothing has been
     * applied yet, which makes update redraw every seat and skip setAllPopFlags; getRoomData
     * compares fresh responses with it to drop unchanged ones.
     */
    private String roomDataJson = "";


    private SoundPlayerUtil soundPlayerUtil; // 音频播放工具类
    private SoftKeyBoardListener softKeyBoardListener;


    private int preHeightDiff = 0;
    /**
     * Gate for the chat editor action; each phase case sets it together with the enabled state of
     * the voice and text controls.
     */
    private boolean canSendMsg = false;
    /**
     * False only while the viewer's phase is weikaishi. It steers the invite button, the kick
     * listener setup, the avatar click data and the leave dialog setup.
     */
    private boolean isStart = false;
    /**
     * onBackPressed opens the leave dialog only when this is at or below zero.
     */
    private int cancelSeconds = 5;
    /**
     * initTim runs on the first update rather than in onCreate, because its listener maps senders
     * to seats through myRoomInfo.
     */
    private boolean hasInitTim = false;
    /**
     * True while a finger is down on hold-to-speak; setButtons leaves the mic hint and chat icon
     * alone while it is set, so a push mid-hold does not flip them back.
     */
    private boolean isSpeakHolding = false;
    /**
     * Click throttle for ready and cancel-ready. isLiandian blocks repeat requests, and
     * isLiandianToast limits the warning to one toast per window; pbCdHandler clears both.
     */
    private boolean isLiandian = false;
    private boolean isLiandianToast = false;

    // 定时拉取房间数据
    private Handler mHandler = new Handler() {
        // Message 0 is the poll tick. getRoomData posts the next tick 500 ms after each call, so
        // the loop continues while isRunning is true; a tick that arrives while it is false calls
        // nothing, and the loop ends there.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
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
        // Receives message 0, posted 1000 ms after a ready, cancel-ready or guide tap, which ends
        // the throttle window. Example: taps at 0, 300 and 600 ms send one request and show one
        // toast; a tap at 1100 ms sends again.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                isLiandian = false;
                isLiandianToast = false;
            }
        }
    };

    /**
     * Receives message 100, which onCreate posts with a 200 ms delay (100 * 2L), and shows the
     * ready guide.
     */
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

    /**
     * Listeners attached in update read this field when tapped, not when attached, so a tap
     * resolves seat numbers against the latest pushed state.
     */
    private RoomInfoBean roomData; //服务器推送数据
    /**
     * Values setButtons last applied, compared by equals in setButtonSwitch. They start null, so
     * the first call always redraws.
     */
    private PlayerBean updateMePlayerFlag;
    private RoomInfoBean updateRoomDataFlag;
    private List<String> updateActionsFlag; // 上次更新按钮时的数据，用于判断是否变化
    /**
     * mePlayer last handled by setAllPopFlags; outside AI mode allPopFlagsSwitch compares the next
     * one with it.
     */
    private PlayerBean setAllPopMePlayerFlag;
    /**
     * 1-based seat whose speaking animation is on, or -1 when none; update uses it to move the
     * animation when the speaker changes.
     */
    private int updateSpeakingSeatNumFlag = -1;

    /**
     * Set on the first weikaishi pass and cleared in qiangshenfen, so the pre-game reset runs once
     * each time the room returns to weikaishi.
     */
    private boolean unStartFlag = false; //游戏结束的房间，需要重新开始

    /**
     * Once-per-phase guards for the cases in update. Each is set the first time its phase is seen
     * and cleared by a later phase case: QIANGFlag in querenshenfen; ENSUREFlag in heiye;
     * NIGHTFlag, KILLRESULTFlag and YUYANFlag in tianliang; KILLFlag in langren_jieguo; VOTEFlag
     * in toupiao_jieguo and end; VOTERESULTFlag in toupiao_yiyan and end; VOTEYIYANFlag in heiye
     * and end.
     */
    private boolean QIANGFlag = false; //抢警长
    private boolean ENSUREFlag = false; //保警徽
    private boolean NIGHTFlag = false; //天黑请闭眼
    private boolean KILLFlag = false; //狼人杀人
    private boolean KILLRESULTFlag = false; //狼人结果
    private boolean YUYANFlag = false; //1号预言身份
    private boolean VOTEFlag = false; //玩家发言投票
    private boolean VOTERESULTFlag = false; //玩家发言投票结果
    private boolean VOTEYIYANFlag = false; //警长逻辑

    /**
     * Gift and kick listeners are attached on the first update only, and seats whose listener is
     * already set are skipped.
     */
    private boolean setGiftAndKickListenerFlag = false; //设置送礼物监听和踢人监听
    /**
     * Cleared when GameResultActivity is launched, so update ignores pushes while it is open;
     * onActivityResult sets it again.
     */
    private boolean startHandlerFlag = true;
    /**
     * Set by the gift button and cleared by the text button; while it is set, an opening keyboard
     * does not reveal rlType.
     */
    private boolean showWenZiInput = false;

    /*
    * ai伪演示数据
    * */
    AIGameDataFactory aiGameDataFactory;
    /**
     * Guide steps for AI mode. aiDialog is shown when the factory fires showHand and again when
     * the result screen returns; its click opens the gift dialog and then shows aiDialog1.
     */
    private GuideDialog1 aiDialog;
    private GuideDialog1 aiDialog1;
    /**
     * When true, wolf kills and votes go to the local AI handlers instead of the server.
     * When true, gifts are not sent to the group, and avatar counters use fixed positions instead
     * of seat lookups.
     */
    boolean isUseAI = false;

    /**
     * Shared across updatePlayer calls, which is why each call resets it to -1 before searching.
     */
    private int icon = -1; // 玩家使用的道具图标

    // 扬声器开关结果回调
    AVAudioCtrl.EnableSpeakerCompleteCallback callback = new AVAudioCtrl.EnableSpeakerCompleteCallback() {
        // Speaker toggle result: only a code of 0 records the new state in isOpenSpeaker.
        @Override
        protected void onComplete(boolean bOper, int nCode) {
            super.onComplete(bOper, nCode);
            if (nCode == 0) {
                isOpenSpeaker = bOper;
            }
        }
    };

    // 麦克风开关结果回调
    AVAudioCtrl.EnableMicCompleteCallback callback2 = new AVAudioCtrl.EnableMicCompleteCallback() {
        // Mic toggle result: only a code of 0 records the new state in isOpenMic.
        @Override
        protected void onComplete(boolean bOper, int nCode) {
            super.onComplete(bOper, nCode);
            if (nCode == 0) {
                isOpenMic = bOper;
            }
        }
    };

    /*
    * 新手引导1
    */
    public GuidePopupwindow guideToReady;
    /**
     * Ready guide built in initView and shown by showGuideToReady at guide step 1; its click
     * advances the step to 5.
     */
    public GuideDialog2 guideDialogToReady;


    /**
     * Setup order matters: ButterKnife binds the views before anything touches them, the extras
     * are read before setRoomType uses room_type, initView creates roomChatAdapter before
     * isOpenAIData hands it to the AI factory, and the factory exists before getRoomData reads its
     * data in AI mode.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        transparentStatusBar();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_game_room);
        ButterKnife.bind(this);
        // useAI defaults to false, so a plain launch talks to the server.
        isUseAI = getIntent().getBooleanExtra("useAI", false);
        apiManager = HttpUtil.getNewInstance(TIMConstant.BASE_URL).getApiManager();
        battleId = getIntent().getStringExtra("battle_id");
        timRoomId = getIntent().getStringExtra("tim_room_id");
        roomId = getIntent().getStringExtra("room_id");
        room_type = getIntent().getIntExtra("room_type", 0);
        // Fills playerLayoutList and creates giftDialog; update, the gift callbacks and the AI
        // guides depend on both.
        setRoomType();
        soundPlayerUtil = SoundPlayerUtil.getInstance(GameRoomActivity.this);

        playId = userInfo.getOpen_id();
        // Created while myRoomInfo is still null; real data reaches the adapter later through
        // setData.
        roomDataAdapter = new RoomDataAdapter(GameRoomActivity.this, myRoomInfo);
        roomDataJson = "";


        initGiftAnimation();
        initView();

        // Must follow initView, since the factory is handed roomChatAdapter and the seat list.
        isOpenAIData(soundPlayerUtil);

        // Voice setup; in AI mode this only installs the keyboard listener.
        initTMG();

        // First fetch; it also schedules the 500 ms poll loop.
        getRoomData();

        // Posts message 100 to guideHandler after 200 ms to show the ready guide.
        Message message = Message.obtain();
        message.what = 100;
        guideHandler.sendMessageDelayed(message, 100 * 2L);
        // Hands the music from the lobby player to the room player, but only while the lobby music
        // is playing; onDestroy reverses the swap.
        if (SoundBackPlayerUtil.getInstance(GameRoomActivity.this).isPlay()) {
            SoundBackPlayerUtil.getInstance(GameRoomActivity.this).playBackSound(false);
            SoundBackPlayerUtil.getInstance(GameRoomActivity.this).setUsed(false);
            SoundGameRoomBackPlayerUtil.getInstance(GameRoomActivity.this).playBackSound(true);
        }

        // Both AI guide dialogs are built in every mode; only AI paths show them.
        createAiGuide();
        createAiGuide2();
        // imageUtil exists at this point because initView created it.
        if(room_type  == 5){
            imageUtil.setImage(this,ivBgBig,R.mipmap.bg_caidan_day);
        }


    }

    /* 集成ai数据模块 */
    public void isOpenAIData(SoundPlayerUtil soundPlayerUtil) {
        // Builds the scripted guide only in AI mode. The bubble sits 30 dp from the left at half
        // the screen height and points at player3; its click dismisses it and asks the factory to
        // kill index 2, which is seat 3, since actionKill takes a 0-based index, as aiUserKill
        // shows by passing seatNum - 1.
        if (isUseAI) {
            int mLocation[] = new int[2];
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
                    self.dismiss();
                    aiGameDataFactory.actionKill(2);

                }
            });
            // The factory gets the shared seat list, chat list and adapter, so it can write AI
            // chat lines straight into the room's chat.
            aiGameDataFactory = new AIGameDataFactory(playerLayoutList, userInfo, roomChatAdapter, roomMsgList, rvChat, soundPlayerUtil, guideToKillBean);

            // When the factory signals showHand, the gift guide aiDialog appears.
            aiGameDataFactory.showHand(new AIGameDataFactory.showHandListener() {
                @Override
                public void show() {
                    aiDialog.show();
                }
            });
        }

    }

    private Animation giftAnimation1;
    private Animation giftAnimation2; //连送动画
    private Animation giftAnimation3; //礼物动画
    private Animation giftAnimation4;
    private Animation wolfAnimation1;
    private Animation wolfAnimation2;
    private Animation sunshineAnimation1;
    private Animation sunshineAnimation2;
    private ImageUtil imageUtil;

    /**
     * Wires the banner chain: giftAnimation2 on the streak label ends, giftRuannable is posted for
     * 2000 ms later, and it starts giftAnimation1 on the banner, whose end hides it.
     * giftAnimation3 on ivGiftBg runs alongside the streak animation.
     */
    public void initGiftAnimation() {
        giftAnimation1 = AnimationUtils.loadAnimation(this, R.anim.gift_animation1);
        giftAnimation1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                llRoomGift.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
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
                // Keeps the banner up 2000 ms after the streak animation before the fade starts.
                giftHandler.postDelayed(giftRuannable, 2000);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        giftAnimation3 = AnimationUtils.loadAnimation(this, R.anim.gift_animation3);
        wolfAnimation1 = AnimationUtils.loadAnimation(this, R.anim.translate_wolf1);
        wolfAnimation2 = AnimationUtils.loadAnimation(this, R.anim.translate_wolf2);
    }

    /**
     * Shows the ready guide only at guide step 1 and only if it is not already showing; initView
     * has built it by the time the 200 ms message arrives.
     */
    private void showGuideToReady() {
        if (GuideHttp.getCurrentStep(this) == 1) {
            if (!guideDialogToReady.isShowing()) {
                guideDialogToReady.show();
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Builds the chat list, the input and hold-to-speak handlers and every dialog; these must
     * exist before the first update, which shows them.
     */
    public void initView() {
        imageUtil = new ImageUtil();
        // Guide position: half the screen width plus 30 dp across, the screen height minus 80 dp
        // down.
        int[] mLocation = {DensityUtil.getScreenWidth(this) / 2 + DensityUtil.dip2px(this, 30), DensityUtil.getScreenHeight(this) - DensityUtil.dip2px(this, 80)};
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                DensityUtil.dip2px(this, -75), DensityUtil.dip2px(this, 36));
        guideDialogToReady = new GuideDialog2(this, llHoldToSpeak, "\u6e38\u620f\u5feb\u5f00\u59cb\u4e86\u54e6\n\u8bf7\u5c3d\u5feb\u51c6\u5907\u5427",
                170, mLocation,
                params, new GuideDialog2.GuidDialogOnClickListener() {
            @Override
            public void guidDialogOnClickListener(View view, Dialog self) {
                // Dismissing moves the guide to step 5 in both stores, lets the AI factory mark
                // the user ready, and arms the same 1000 ms throttle as the ready button, so a
                // ready tap right afterwards is rejected.
                self.dismiss();
                GuideHttp.setCurrentStep(ContextUtil.getContext(), 5);
                GuideHttp.setGuideStep(ContextUtil.getContext(), 5);
                if (aiGameDataFactory != null) {
                    aiGameDataFactory.ready();
                }
                isLiandian = true;
                pbCdHandler.sendEmptyMessageDelayed(0, 1000);
            }
        });
        // isStart is still false on creation, so the invite button starts visible and enabled;
        // update dims it once the game starts.
        if (isStart) {
            ivInvite.setVisibility(View.GONE);
        } else {
            ivInvite.setEnabled(true);
            ivInvite.setVisibility(View.VISIBLE);
        }
        // roomData is null here; update later passes the room to the adapter through setGameInfo.
        roomChatAdapter = new RoomChatAdapter(this, roomMsgList, roomData);
        layoutManager = new LinearLayoutManager(this);
        rvChat.setAdapter(roomChatAdapter);
        rvChat.setLayoutManager(layoutManager);
        // Fixed label prefix followed by roomId.
        tvRoomNum.setText("\u623f\u95f4\u53f7: " + roomId);
        // Whitespace-only input is ignored. Otherwise the text goes out only while canSendMsg is
        // set, and a refused send shows an error toast. Returning true consumes the editor action
        // in every case.
        etType.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (!"".equals(etType.getText().toString().trim())) {
                    if (canSendMsg) {
                        hideSoftInput();
                        // In AI mode the message goes straight into the local list and is never
                        // sent to the group. The seat is fixed at 6, and the user type is the chat
                        // bubble prop, as the group message carries it.
                        if (isUseAI) {
                            RoomMessageBean roomMessageBean = new RoomMessageBean();
                            roomMessageBean.setType(1);
                            roomMessageBean.setSubtype(1);
                            String popStr = "-1";
                            // Chat bubble prop: the last used prop of type 2 wins because the loop
                            // does not break, and the value sent is its icon plus one as text, so
                            // icon 3 becomes 4; with no such prop the value stays -1.
                            for (int i = 0; i < userInfo.getUsed_props().size(); i++) {
                                if (userInfo.getUsed_props().get(i).getType() == 2) {
                                    popStr = userInfo.getUsed_props().get(i).getIcon() + 1 + "";
                                }
                            }
                            roomMessageBean.setUserType(popStr);
                            roomMessageBean.setContext(etType.getText().toString().trim());
                            roomMessageBean.setAvatar(userInfo.getHeader());
                            roomMessageBean.setNick(userInfo.getNickname());
                            roomMessageBean.setSeat(6);

                            roomMsgList.add(roomMessageBean);
                            roomChatAdapter.notifyDataSetChanged();
                            rvChat.scrollToPosition(roomChatAdapter.getItemCount() - 1);
                            etType.setText("");
                        } else {
                            // Outside AI mode the message carries three text elements in order:
                            // the chat text, the bubble prop and the worn achievement. Each
                            // addElement must return 0 before the next is added; after a failure
                            // the message is only logged and never sent.
                            TIMMessage msg = new TIMMessage();
                            TIMTextElem elem = new TIMTextElem();
                            elem.setText(etType.getText().toString().trim());
                            // The input is cleared as soon as its text is read, before the send
                            // completes.
                            etType.setText("");
                            TIMTextElem elem1 = new TIMTextElem();
                            TIMTextElem elem2 = new TIMTextElem();
                            if (msg.addElement(elem) != 0) {
                                Log.d("GameRoomActivity", "addElement failed");
                            } else {
                                String popStr = "-1";
                                for (int i = 0; i < userInfo.getUsed_props().size(); i++) {
                                    if (userInfo.getUsed_props().get(i).getType() == 2) {
                                        popStr = userInfo.getUsed_props().get(i).getIcon() + 1 + "";
                                    }
                                }
                                elem1.setText(popStr);
                                if (msg.addElement(elem1) != 0) {
                                    Log.d("GameRoomActivity", "addElement failed");
                                } else {
                                    // Achievement sent as text; receivers parse it back with
                                    // Integer.parseInt, so it must stay a plain integer.
                                    String achStr = userInfo.getAchievement_weared() + "";
                                    elem2.setText(achStr);
                                    if (msg.addElement(elem2) != 0) {
                                        Log.d("GameRoomActivity", "addElement failed");
                                    } else {
                                        MobclickAgent.onEvent(GameRoomActivity.this, BuriedointPUtil.普通开局对话);
                                        // The sender's own line is added from this success
                                        // callback, rebuilt from the sent message; a failed send
                                        // shows an error toast and adds nothing.
                                        groupConversation.sendMessage(msg, new TIMValueCallBack<TIMMessage>() {
                                            @Override
                                            public void onError(int i, String s) {
                                                ShowToast.shortTime("\u53d1\u9001\u6d88\u606f\u5931\u8d25", MyToast.ToastType.ERROR);
                                            }

                                            @Override
                                            public void onSuccess(TIMMessage timMessage) {
                                                TIMElem timElem = timMessage.getElement(0);
                                                TIMElemType elemType = timElem.getType();
                                                if (elemType == TIMElemType.Text) {
                                                    //处理文本消息
                                                    RoomMessageBean roomMessageBean = new RoomMessageBean();
                                                    roomMessageBean.setType(1);
                                                    roomMessageBean.setSubtype(1);
                                                    // Elements 1 and 2 are optional, and each is read
                                                    // only when it is a text element.
                                                    if (timMessage.getElementCount() > 1) {
                                                        TIMElem timElem1 = timMessage.getElement(1);
                                                        if (timElem1.getType() == TIMElemType.Text) {
                                                            roomMessageBean.setUserType(((TIMTextElem)timElem1).getText());
                                                        }
                                                        if (timMessage.getElementCount() > 2) {
                                                            TIMElem timElem2 = timMessage.getElement(2);
                                                            if (timElem2.getType() == TIMElemType.Text) {
                                                                roomMessageBean.setAchType(Integer.parseInt(((TIMTextElem)timElem2).getText()));
                                                            }
                                                        }
                                                    }
                                                    roomMessageBean.setContext(((TIMTextElem) timElem).getText());
                                                    roomMessageBean.setAvatar(userInfo.getHeader());
                                                    roomMessageBean.setNick(userInfo.getNickname());
                                                    // The seat comes from the viewer's position in
                                                    // myRoomInfo.
                                                    roomMessageBean.setSeat(getMePlayerSeatNum(myRoomInfo.getPlayers()));
                                                    roomMsgList.add(roomMessageBean);
                                                    roomChatAdapter.notifyDataSetChanged();
                                                    rvChat.scrollToPosition(roomChatAdapter.getItemCount() - 1);
                                                }
                                            }
                                        });
                                    }
                                }
                            }
                        }
                    } else {
                        ShowToast.shortTime("\u5f53\u524d\u4e0d\u80fd\u8f93\u5165\u6587\u5b57", MyToast.ToastType.ERROR);
                    }
                }
                return true;
            }
        });
        // Down opens the mic, shows the speaking dialog and lights the viewer's own avatar; up or
        // cancel reverses each step. Android calls this listener only while the view is enabled,
        // so the setEnabled(false) calls in update switch hold-to-speak off. Returning false lets
        // the view handle the event as well.
        llHoldToSpeak.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    openGCMic();
                    speakingDialog.show();
                    MobclickAgent.onEvent(GameRoomActivity.this, BuriedointPUtil.普通开局_按住说话);
                    // The own avatar index is the viewer's seat minus one, taken from myRoomInfo.
                    AvatarLayout avatarLayout = playerLayoutList.get(getMePlayerSeatNum(myRoomInfo.getPlayers()) - 1);
                    avatarLayout.setSpeak(true);
                    ivBtnWenzi.setImageResource(R.mipmap.wenzi_hold_end);
                    ivIconMic.setVisibility(View.GONE);
                    isSpeakHolding = true;
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    closeGCMic();
                    speakingDialog.dismiss();
                    AvatarLayout avatarLayout = playerLayoutList.get(getMePlayerSeatNum(myRoomInfo.getPlayers()) - 1);
                    avatarLayout.setSpeak(false);
                    ivBtnWenzi.setImageResource(R.mipmap.wenzi_speak);
                    ivIconMic.setVisibility(View.VISIBLE);
                    isSpeakHolding = false;
                }
                return false;
            }
        });

        // invitDialog is given roomId and room_type; cancelRoomDialog is configured each time
        // quiteRoom opens it.
        invitDialog = new InvitDialog(this, roomId, room_type, userInfo);
        cancelRoomDialog = new CancelDialog(this, R.style.Dialog);

        zibaoDialog = new ZibaoDialog(this, R.style.Dialog);

        speakingDialog = new SpeakingDialog(this, R.style.Dialog2, isUseAI);

        qiangDialog = new QiangDialog(this, R.style.Dialog);

        identityDialog = new IdentityDialog(this, R.style.Dialog_Fullscreen);

        // Every GodSkillDialog gets the same show and dismiss listener pair, which hides llCenter
        // while the dialog is open. The int passed to each constructor picks its variant.
        wolfSkillDialog = new GodSkillDialog(this, R.style.Dialog2, 1);
        wolfSkillDialog.setOnShowListener(new SkillDialogShowListener());
        wolfSkillDialog.setOnDismissListener(new SkillDialogDismissListener());

        // VoteResultDialog variants: 1 here for the wolf vote, 2 for the day vote and 3 for the
        // jingxuan vote.
        wolfVoteDialog = new VoteResultDialog(this, R.style.Dialog, 1);

        guardSkillDialog = new GodSkillDialog(this, R.style.Dialog2, 6);
        guardSkillDialog.setOnShowListener(new SkillDialogShowListener());
        guardSkillDialog.setOnDismissListener(new SkillDialogDismissListener());

        prophetSkillDialog = new GodSkillDialog(this, R.style.Dialog2, 3);
        prophetSkillDialog.setOnShowListener(new SkillDialogShowListener());
        prophetSkillDialog.setOnDismissListener(new SkillDialogDismissListener());

        prophetResultDialog = new ResultDialog(this, R.style.Dialog2, 1);

        witchSkillDialog = new GodSkillDialog(this, R.style.Dialog2, 2);
        witchSkillDialog.setOnShowListener(new SkillDialogShowListener());
        witchSkillDialog.setOnDismissListener(new SkillDialogDismissListener());

        deadResultDialog = new ResultDialog(this, R.style.Dialog2, 2);

        hunterSkillDialog = new GodSkillDialog(this, R.style.Dialog2, 4);
        hunterSkillDialog.setOnShowListener(new SkillDialogShowListener());
        hunterSkillDialog.setOnDismissListener(new SkillDialogDismissListener());

        voteDialog = new GodSkillDialog(this, R.style.Dialog2, 5);
        voteDialog.setOnShowListener(new SkillDialogShowListener());
        voteDialog.setOnDismissListener(new SkillDialogDismissListener());
        voteResultDialog = new VoteResultDialog(this, R.style.Dialog, 2);

        safeNightDialog = new SafeNightDialog(this, R.style.Dialog2);

        jingxuanSkillDialog = new GodSkillDialog(this, R.style.Dialog2, 7);
        jingxuanSkillDialog.setOnShowListener(new SkillDialogShowListener());
        jingxuanSkillDialog.setOnDismissListener(new SkillDialogDismissListener());

        jingxuanResultDialog = new VoteResultDialog(this, R.style.Dialog, 3);

        jingzhangOrderSkillDialog = new GodSkillDialog(this, R.style.Dialog2, 8);
        jingzhangOrderSkillDialog.setOnShowListener(new SkillDialogShowListener());
        jingzhangOrderSkillDialog.setOnDismissListener(new SkillDialogDismissListener());

        giveJinghuiSkillDialog = new GodSkillDialog(this, R.style.Dialog2, 9);
        giveJinghuiSkillDialog.setOnShowListener(new SkillDialogShowListener());
        giveJinghuiSkillDialog.setOnDismissListener(new SkillDialogDismissListener());

        hunterResultDialog = new ResultDialog(this, R.style.Dialog2, 4);

        zibaoResultDialog = new ResultDialog(this, R.style.Dialog2, 3);

        // jingzhangResultDialog and yijiaoResultDialog share ResultDialog variant 5, and both are
        // filled through setJingzhangData.
        jingzhangResultDialog = new ResultDialog(this, R.style.Dialog2, 5);

        yijiaoResultDialog = new ResultDialog(this, R.style.Dialog2, 5);

        jinghuiGoneDialog = new JinghuiGoneDialog(this, R.style.Dialog2);

    }

    /**
     * Hides llCenter when a skill dialog opens.
     */
    public class SkillDialogShowListener implements DialogInterface.OnShowListener {

        @Override
        public void onShow(DialogInterface dialog) {
            llCenter.setVisibility(View.GONE);
        }
    }

    /**
     * Shows llCenter again when a skill dialog closes.
     */
    public class SkillDialogDismissListener implements DialogInterface.OnDismissListener {

        @Override
        public void onDismiss(DialogInterface dialog) {
            llCenter.setVisibility(View.VISIBLE);
        }
    }

    /**
     * On ACTION_DOWN the keyboard is hidden if the touch starts outside etType, then normal
     * dispatch runs. Other actions go to the window and then to onTouchEvent, the route
     * Activity.dispatchTouchEvent takes after its down-only onUserInteraction step, so move and up
     * events reach the views as usual.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = etType;
            if (isShouldHideInput(v, ev)) {
                hideSoftInput();
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则activity的所有touch事件将失效
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘，因为当用户点击EditText时没必要隐藏
     *
     * @param v     参考的View
     * @param event 事件
     * @return 如果用户点击的不是这个参考的View，那么返回true，否则返回false
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        // Strict bounds test in window coordinates: a touch exactly on an edge counts as outside.
        // With the field at left 100 and width 400, an x of 100 or 500 hides the keyboard and an x
        // of 101 to 499 keeps it. A null or non-EditText view returns false.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击位置如果是EditText的区域，忽略它，不收起键盘。
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * 初始化腾讯IM相关
     */
    public void initTim() {
        // Skipped in AI mode. Otherwise it first posts a room info line of type 3, then opens the
        // group conversation and registers the listener that feeds the chat list.
        if (!isUseAI) {
            RoomMessageBean roomInfoBean = new RoomMessageBean();
            roomInfoBean.setType(3);
            roomInfoBean.setContext(GameRoomInfoUtil.getRoomInfo(room_type, roomId));
            roomMsgList.add(roomInfoBean);
            roomChatAdapter.notifyDataSetChanged();
            groupConversation = TIMManager.getInstance().getConversation(TIMConversationType.Group, timRoomId);
            // Sorts each batch into three lists: text lines, system notices, and join or kick
            // tips. Gift messages are applied at once. Text lines and join or kick entries wait
            // for a profile lookup, so within one batch they land after the system notices.
            timMessageListener = new TIMMessageListener() {
                @Override
                public boolean onNewMessages(List<TIMMessage> list) {
                    List<String> identityList = new ArrayList<String>();
                    List<RoomMessageBean> tmpList = new ArrayList<>();
                    List<RoomMessageBean> tmpList2 = new ArrayList<RoomMessageBean>();
                    List<RoomMessageBean> timpList3 = new ArrayList<RoomMessageBean>();
                    for (TIMMessage msg : list) {
                        // Group messages from other groups are ignored, and only the first element
                        // decides how a group message is handled.
                        if (msg.getConversation().getType() == TIMConversationType.Group && msg.getConversation().getPeer().equals(timRoomId)) {
                            TIMElem elem = msg.getElement(0); //获取消息中的第一个元素
                            TIMElemType elemType = elem.getType();
                            if (elemType == TIMElemType.Text) {
                                RoomMessageBean roomMessageBean = new RoomMessageBean();
                                roomMessageBean.setType(1);
                                roomMessageBean.setTimId(msg.getSender());
                                // Sender ids carry a tls_ prefix that player ids lack, so it is
                                // stripped before the seat lookup; an unknown sender gives seat 0.
                                roomMessageBean.setSeat(getSeatNumById(msg.getSender().replaceAll("tls_", ""), myRoomInfo.getPlayers()));
                                if (msg.getElementCount() > 1) {
                                    TIMElem elem1 = msg.getElement(1);
                                    if (elem1.getType() == TIMElemType.Text) {
                                        roomMessageBean.setUserType(((TIMTextElem) elem1).getText());
                                    }
                                    if (msg.getElementCount() > 2) {
                                        TIMElem elem2 = msg.getElement(2);
                                        if (elem2.getType() == TIMElemType.Text) {
                                            roomMessageBean.setAchType(Integer.parseInt(((TIMTextElem) elem2).getText()));
                                        }
                                    }
                                }
                                // identityList is filled in the same order as tmpList, which lets
                                // the profile callback pair them by index.
                                identityList.add(msg.getSender());
                                roomMessageBean.setContext(((TIMTextElem) elem).getText());
                                roomMessageBean.setSubtype(1);
                                tmpList.add(roomMessageBean);
                            } else if (elemType == TIMElemType.Custom) {
                                // Custom data is JSON; only type 3 is handled, as a gift. Parse
                                // errors are printed and the message is skipped.
                                String data = new String(((TIMCustomElem) elem).getData());
                                try {
                                    GiftTimBean giftTimBean = new Gson().fromJson(data, GiftTimBean.class);
                                    if ("3".equals(giftTimBean.getType())) {
                                        RoomMessageBean roomMessageBean = new RoomMessageBean();
                                        roomMessageBean.setType(4);
                                        roomMessageBean.setAvatar(giftTimBean.getUserInfo().getImgUrl());
                                        roomMessageBean.setNum(giftTimBean.getUserInfo().getGiftCount());
                                        roomMessageBean.setContext(giftTimBean.getUserInfo().getSender() + "送给" + giftTimBean.getUserInfo().getReceiver());
                                        roomMsgList.add(roomMessageBean);
                                        roomChatAdapter.notifyDataSetChanged();
                                        rvChat.scrollToPosition(roomChatAdapter.getItemCount() - 1);

                                        // The sender's seat gets the caifu value and the
                                        // receiver's seat the renqi value, each at seat minus one.
                                        playerLayoutList.get(getSeatNumById(giftTimBean.getUserInfo().getSenderId(), myRoomInfo.getPlayers()) - 1).setRenqiAndCaifu("caifu", giftTimBean.getUserInfo().getCaifu());
                                        playerLayoutList.get(getSeatNumById(giftTimBean.getUserInfo().getReceiverId(), myRoomInfo.getPlayers()) - 1).setRenqiAndCaifu("renqi", giftTimBean.getUserInfo().getRenqi());

                                        // Drops a pending fade from an earlier gift so it cannot
                                        // hide this banner.
                                        giftHandler.removeCallbacks(giftRuannable);
                                        llRoomGift.setVisibility(View.VISIBLE);
                                        tvGiftSender.setText(giftTimBean.getUserInfo().getSender());
                                        tvGiftReceiver.setText(giftTimBean.getUserInfo().getReceiver());
                                        tvSumGift.setText("x" + giftTimBean.getUserInfo().getGiftCount());
                                        tvNumLiansong.setText(RankNumUtils.getRoomGiftLianji(giftTimBean.getUserInfo().getGroupCount()));
                                        // The banner animations start only once Glide delivers the
                                        // image, and they are posted to the UI thread.
                                        Glide.with(GameRoomActivity.this).load(giftTimBean.getUserInfo().getImgUrl()).fitCenter().into(new GlideDrawableImageViewTarget(ivRoomGift) {
                                            @Override
                                            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                                                super.onResourceReady(resource, animation);
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        ivGiftBg.startAnimation(giftAnimation3);
                                                        tvNumLiansong.startAnimation(giftAnimation2);
                                                    }
                                                });
                                            }
                                        });
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            } else if (elemType == TIMElemType.GroupTips) {
                                // Join and kick tips yield one entry per listed user, subtype 0
                                // for a join and 1 for a kick.
                                if (((TIMGroupTipsElem) elem).getTipsType() == TIMGroupTipsType.Join) {
                                    for (int j = 0; j < ((TIMGroupTipsElem) elem).getUserList().size(); j++) {
                                        RoomMessageBean roomMessageBean = new RoomMessageBean();
                                        roomMessageBean.setType(2);
                                        roomMessageBean.setSubtype(0);
                                        roomMessageBean.setTimId(((TIMGroupTipsElem) elem).getUserList().get(j));
                                        timpList3.add(roomMessageBean);
                                    }

                                } else if (((TIMGroupTipsElem) elem).getTipsType() == TIMGroupTipsType.Kick) {
                                    for (int j = 0; j < ((TIMGroupTipsElem) elem).getUserList().size(); j++) {
                                        RoomMessageBean roomMessageBean = new RoomMessageBean();
                                        roomMessageBean.setType(2);
                                        roomMessageBean.setSubtype(1);
                                        roomMessageBean.setTimId(((TIMGroupTipsElem) elem).getUserList().get(j));
                                        timpList3.add(roomMessageBean);
                                    }
                                }
                            }
                        } else if (msg.getConversation().getType() == TIMConversationType.System) {
                            // System notices: only custom info for this room's group is kept, its
                            // payload decoded as UTF-8.
                            for (int i = 0; i < msg.getElementCount(); ++i) {
                                TIMElem elem = msg.getElement(i);
                                TIMElemType elemType = elem.getType();
                                if (elemType == TIMElemType.GroupSystem) {
                                    // 这里获取系统消息。
                                    if (((TIMGroupSystemElem) elem).getSubtype() == TIMGroupSystemElemType.TIM_GROUP_SYSTEM_CUSTOM_INFO) {
                                        //用户自定义通知数据
                                        if (timRoomId.equals(((TIMGroupSystemElem) elem).getGroupId())) {
                                            RoomMessageBean roomMessageBean = new RoomMessageBean();
                                            roomMessageBean.setType(3);
                                            try {
                                                String text2 = new String(((TIMGroupSystemElem) elem).getUserData(), "UTF-8");
                                                roomMessageBean.setContext(text2);
                                                tmpList2.add(roomMessageBean);
                                            } catch (UnsupportedEncodingException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Profiles are applied by index, the i-th profile to the i-th text line. If
                    // the lookup fails, the batch's text lines are not added at all and an error
                    // toast shows.
                    if (identityList.size() > 0) {
                        TIMFriendshipManager.getInstance().getUsersProfile(identityList, new TIMValueCallBack<List<TIMUserProfile>>() {
                            @Override
                            public void onError(int i, String s) {
                                ShowToast.shortTime("获取群成员资料错误",MyToast.ToastType.ERROR);
                            }

                            @Override
                            public void onSuccess(List<TIMUserProfile> timUserProfiles) {
                                for (int i = 0; i < timUserProfiles.size(); i++) {
                                    tmpList.get(i).setAvatar(timUserProfiles.get(i).getFaceUrl());
                                    tmpList.get(i).setNick(timUserProfiles.get(i).getNickName());
                                }
                                roomMsgList.addAll(tmpList);
                                roomChatAdapter.notifyDataSetChanged();
                                rvChat.scrollToPosition(roomChatAdapter.getItemCount() - 1);
                            }
                        });
                    }

                    // System notices need no lookup and are appended right away.
                    if (tmpList2.size() > 0) {
                        roomMsgList.addAll(tmpList2);
                        roomChatAdapter.notifyDataSetChanged();
                        rvChat.scrollToPosition(roomChatAdapter.getItemCount() - 1);
                    }

                    // Join and kick entries get nicknames by index from one lookup; a failed
                    // lookup drops them with a toast.
                    if (timpList3.size() > 0) {
                        List<String> identityList2 = new ArrayList<String>();
                        for (RoomMessageBean bean : timpList3) {
                            identityList2.add(bean.getTimId());
                        }
                        TIMFriendshipManager.getInstance().getUsersProfile(identityList2, new TIMValueCallBack<List<TIMUserProfile>>() {
                            @Override
                            public void onError(int i, String s) {
                                ShowToast.shortTime("获取群成员资料错误",MyToast.ToastType.ERROR);
                            }

                            @Override
                            public void onSuccess(List<TIMUserProfile> timUserProfiles) {
                                for (int i = 0; i < timUserProfiles.size(); i++) {
                                    timpList3.get(i).setNick(timUserProfiles.get(i).getNickName());
                                }
                                roomMsgList.addAll(timpList3);
                                roomChatAdapter.notifyDataSetChanged();
                                rvChat.scrollToPosition(roomChatAdapter.getItemCount() - 1);
                            }
                        });
                    }
                    return false;

                }
            };
            // Removed again in onDestroy.
            TIMManager.getInstance().addMessageListener(timMessageListener);
        }
    }

    /**
     * Called only after the voice room is entered, or 500 ms after setup in AI mode. When the
     * keyboard opens, rlType's bottom margin becomes the keyboard height so the bar sits on top of
     * it; the margin is set even when showWenZiInput keeps the bar hidden.
     */
    public void initKeyBoardListener() {
        softKeyBoardListener = new SoftKeyBoardListener(this);
        SoftKeyBoardListener.setListener(GameRoomActivity.this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                if (!showWenZiInput) {
                    rlType.setVisibility(View.VISIBLE);
                }
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlType.getLayoutParams();
                layoutParams.setMargins(0, 0, 0, height);
                rlType.setLayoutParams(layoutParams);
            }

            @Override
            public void keyBoardHide(int height) {
                rlType.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 初始化语音配置
     */
    public void initTMG() {
        // AI mode has no voice and only installs the keyboard listener after 500 ms. Otherwise the
        // voice context is started and the room is entered from its completion callback whatever
        // code it reports; only a 0 result from enterRoom installs the keyboard listener.
        if (isUseAI) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    initKeyBoardListener();
                }
            }, 500L);
        } else {
            AVManager.AppInfo info = new AVManager.AppInfo();
            // AV SDK app id and account type (placeholders; AVManager parses both as numbers)
            info.sdkAppId = "0";
            info.accountType = "0";
            info.key = "YOUR_APP_KEY";
            info.identifier = userInfo.getUser_id();
            info.appVersion = "1.2.0";
            AVManager.getInstance(this).setAppInfo(info);
            AVManager.getInstance(this).startContext(new AVCallback() {
                @Override
                public void onComplete(int i, String s) {
                    AVManager.getInstance(GameRoomActivity.this).enterRoom(roomId, false, true, new AVManager.EnterRoomCallback() {
                        @Override
                        public void onEnterRoomComplete(int result, String errinfo) {
                            if (result == 0) {
                                initKeyBoardListener();
                            }
                        }
                    });
                }
            });

            // Endpoint updates light or clear the speaking state of other players' avatars; the
            // viewer's own avatar is left to the hold-to-speak handler. Index i pairs with player
            // i.
            AVManager.getInstance(this).setRoomInfoListener(new AVManager.RoomInfoListener() {
                @Override
                public void onRoomDisconnect(int result, String errinfo) {
                }

                @Override
                public void onExitRoomComplete() {
                }

                @Override
                public void onEndpointsUpdateInfo(int eventId, String[] identifierList) {
                    // identifierList 变化的 identifier
                    List<String> identifiers = Arrays.asList(identifierList);
                    switch (eventId) {
                        // Event 5 handles each listed player. At night only a viewer of type
                        // langren sees them lit and every other viewer sees them cleared; by day
                        // all viewers see them lit.
                        case 5:
                            if (myRoomInfo != null) {
                                for (int i = 0; i < myRoomInfo.getPlayers().size(); i++) {
                                    if (identifiers.contains(myRoomInfo.getPlayers().get(i).getId())) {
                                        if (!userInfo.getUser_id().equals(myRoomInfo.getPlayers().get(i).getId())) {
                                            if (roomData.getNight() == 1) {
                                                if (mePlayer.getType().equals("langren")) {
                                                    playerLayoutList.get(i).setSpeak(true);
                                                } else {
                                                    playerLayoutList.get(i).setSpeak(false);
                                                }
                                            } else {
                                                playerLayoutList.get(i).setSpeak(true);
                                            }
                                        }
                                    }
                                }
                            }


                            break;
                        // Event 6 clears the speaking state of each listed player.
                        case 6:
                            if (myRoomInfo != null) {
                                for (int i = 0; i < myRoomInfo.getPlayers().size(); i++) {
                                    if (identifiers.contains(myRoomInfo.getPlayers().get(i).getId())) {
                                        if (!userInfo.getUser_id().equals(myRoomInfo.getPlayers().get(i).getId())) {
                                            playerLayoutList.get(i).setSpeak(false);
                                        }
                                    }
                                }
                            }
                            break;
                        default:
                            break;
                    }
                }
            });
        }
    }

    /**
     * Re-runs SetEnableSpeaker 50 ms later on a fresh Handler bound to the calling thread's
     * looper.
     */
    private void Retry(final boolean bEnableSpeaker) {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable()
        {
            @Override
            public void run() {
                SetEnableSpeaker(bEnableSpeaker);
            }
        }, 50);
        Log.d("HandleState Retry!! ,", "bEnableSpeaker=" + bEnableSpeaker);
    }

    /**
     * No-op in AI mode. When enableSpeaker rejects the request, the current state decides: state 0
     * retries if enabling and records closed if disabling; state 1 retries if disabling and
     * records open if enabling; state 2 retries; other states do nothing. Example: enable
     * requested at state 2 retries 50 ms later, and if that try is rejected at state 1,
     * isOpenSpeaker becomes true.
     */
    private void SetEnableSpeaker(boolean bEnableSpeaker) {
        if (!isUseAI) {
            boolean bResult = AVManager.getInstance(this).getAVContext()
                    .getAudioCtrl().enableSpeaker(bEnableSpeaker, callback);
            if (!bResult)// 未能设置时按当前扬声器状态决定是否重试
            {
                int nMicState = AVManager.getInstance(this).getAVContext()
                        .getAudioCtrl().getSpeakerState();
                switch (nMicState) {
                    case 0: {
                        if (bEnableSpeaker == true) {
                            // 需要重试
                            Retry(bEnableSpeaker);
                        } else {
                            isOpenSpeaker = false;
                        }
                        break;
                    }
                    case 1: {
                        if (bEnableSpeaker == false) {
                            Retry(bEnableSpeaker);
                        } else {
                            isOpenSpeaker = true;
                        }
                        break;
                    }
                    case 2:
                        Retry(bEnableSpeaker);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Mic counterpart of Retry: calls SetEnableMic again after 50 ms.
     */
    private void Retry2(final boolean bEnableMic) {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable()
        {
            @Override
            public void run() {
                SetEnableMic(bEnableMic);
            }
        }, 50);
    }

    /**
     * Same decision table as SetEnableSpeaker, applied to the mic state and isOpenMic. Retries
     * repeat every 50 ms until a request is accepted or the state already matches the request.
     */
    private void SetEnableMic(boolean bEnableMic) {

        if (isUseAI) return;
        boolean bResult = AVManager.getInstance(this).getAVContext().getAudioCtrl().enableMic(bEnableMic, callback2);
        if (!bResult) {
            // the call failed: retry unless the mic is already in the requested state
            int nMicState = AVManager.getInstance(this).getAVContext().getAudioCtrl().getMicState();
            switch (nMicState) {

                case 0:
                    if (bEnableMic) {
                        Retry2(bEnableMic);
                    } else {
                        isOpenMic = false;
                    }
                    break;
                case 1:
                    if (bEnableMic) {
                        isOpenMic = true;
                    } else {
                        Retry2(bEnableMic);
                    }
                    break;
                case 2:
                    Retry2(bEnableMic);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Callers outside the retry loop use these four wrappers, so every toggle passes through the
     * retry logic above.
     */
    public void openGCSpeaker() {
        SetEnableSpeaker(true);
    }

    public void closeGCSpeaker() {
        SetEnableSpeaker(false);
    }

    public void openGCMic() {
        SetEnableMic(true);
    }

    public void closeGCMic() {
        SetEnableMic(false);
    }

    /**
     * Each action button builds a Payload whose type names the action, with empty params, and
     * calls doAction with its code and seat 0, since there is no target.
     */
    @Override
    @OnClick({2131755141, 2131755250, 2131755251, 2131755268, 2131755269, 2131755270, 2131755272, 2131755273,
            2131755274, 2131755288, 2131755290, 2131755266, 2131755271, 2131755267, 2131755287, 2131755285})
    public void onClick(View view) {
        Payload payload = null;
        Payload.ParamsBean paramsBean = null;
        switch (view.getId()) {
            case R.id.iv_back://返回
                MobclickAgent.onEvent(this, BuriedointPUtil.普通开局返回);
                // Opens the leave dialog; nothing is sent until it is confirmed.
                quiteRoom();
                break;
            case R.id.iv_invite://邀请
                MobclickAgent.onEvent(this, BuriedointPUtil.普通开局邀请);
                invitDialog.show();
                break;
            case R.id.iv_share://帮助
                MobclickAgent.onEvent(this, BuriedointPUtil.普通开局帮助);
                // Opens the help page in WebViewWithTopbarActivity.
                Intent intent4 = new Intent(this, WebViewWithTopbarActivity.class);
                intent4.putExtra("url", "https://res.gamehelp.example/mix/web/help/index.html");
                startActivity(intent4);
                break;
            case R.id.btn_jingxuan://精选局首
                //type=jingzhang_jingxuanjushou
                payload = new Payload();
                payload.setType("jingzhang_jingxuanjushou");
                paramsBean = new Payload.ParamsBean();
                payload.setParams(paramsBean);
                doAction(payload, 13, 0, myRoomInfo);
                break;
            case R.id.btn_zibao://自爆

                // The listener is replaced on every tap. Confirming plays the sound and sends
                // zibao with code 18; doAction closes the dialog only on success, since its error
                // handler does nothing.
                zibaoDialog.setOnDialogClickListener(new ZibaoDialog.OnDialogClickListener() {
                    @Override
                    public void onPositive() {
                        soundPlayerUtil.playSoundOnce(R.raw.voice_wolf_zibao);
                        Payload payload = new Payload();
                        payload.setType("zibao");
                        Payload.ParamsBean paramsBean = new Payload.ParamsBean();
                        payload.setParams(paramsBean);
                        doAction(payload, 18, 0, myRoomInfo);
                    }

                    @Override
                    public void onNegative() {
                        zibaoDialog.dismiss();
                    }
                });
                zibaoDialog.show();
                break;

            case R.id.btn_ready://准备
                // Ready tap: the first tap sends zhunbei and opens a 1000 ms window; taps inside
                // it only warn, once per window.
                if (!isLiandian) {
                    MobclickAgent.onEvent(this, BuriedointPUtil.普通开局准备);
                    payload = new Payload();
                    payload.setType("zhunbei");
                    paramsBean = new Payload.ParamsBean();
                    payload.setParams(paramsBean);
                    doAction(payload, 0, 0, myRoomInfo);
                    isLiandian = true;
                    pbCdHandler.sendEmptyMessageDelayed(0, 1000);
                } else {
                    if (!isLiandianToast) {
                        isLiandianToast = true;
                        ShowToast.shortTime("不要点太快哦", MyToast.ToastType.ERROR);
                    }
                }
                break;
            // Cancel-ready uses the same throttle flags and window as ready, so a ready tap also
            // blocks a cancel-ready tap for 1000 ms.
            case R.id.btn_cancel_ready://取消准备
                if (!isLiandian) {
                    payload = new Payload();
                    payload.setType("quxiaozhunbei");
                    paramsBean = new Payload.ParamsBean();
                    payload.setParams(paramsBean);
                    doAction(payload, 1, 0, myRoomInfo);
                    isLiandian = true;
                    pbCdHandler.sendEmptyMessageDelayed(0, 1000);
                } else {
                    if (!isLiandianToast) {
                        isLiandianToast = true;
                        ShowToast.shortTime("不要点太快哦", MyToast.ToastType.ERROR);
                    }
                }
                break;
            // Sends jieshu with code 9, the same request as ending a speaking turn.
            case R.id.btn_abort:
                payload = new Payload();
                payload.setType("jieshu");
                paramsBean = new Payload.ParamsBean();
                payload.setParams(paramsBean);
                doAction(payload, 9, 0, myRoomInfo);
                break;
            case R.id.btn_abort_jingxuan://退出精选
                payload = new Payload();
                payload.setType("tuichu_jingxuan");
                paramsBean = new Payload.ParamsBean();
                payload.setParams(paramsBean);
                doAction(payload, 14, 0, myRoomInfo);
                break;
            case R.id.btn_jinyan://禁言
                payload = new Payload();
                payload.setType("jinmai");
                paramsBean = new Payload.ParamsBean();
                payload.setParams(paramsBean);
                MobclickAgent.onEvent(this, BuriedointPUtil.禁他人麦);
                doAction(payload, 10, 0, myRoomInfo);
                break;
            case R.id.btn_cancel_jinyan://取消禁言
                payload = new Payload();
                payload.setType("jinmai_jieshu");
                paramsBean = new Payload.ParamsBean();
                payload.setParams(paramsBean);
                doAction(payload, 11, 0, myRoomInfo);
                break;

            case R.id.btn_jieshu://结束发言
                // AI mode advances the scripted game locally instead of calling the server.
                if (isUseAI) {
                    aiGameDataFactory.startDataLoop();
                } else {
                    MobclickAgent.onEvent(this, BuriedointPUtil.结束发言);
                    payload = new Payload();
                    payload.setType("jieshu");
                    paramsBean = new Payload.ParamsBean();
                    payload.setParams(paramsBean);
                    doAction(payload, 9, 0, myRoomInfo);
                }
                break;
            // Closes the keyboard.
            case R.id.iv_chat_close:
                hideSoftInput();
                break;
            // Clears showWenZiInput so the keyboard listener shows the input bar, focuses the
            // field, then asks for the keyboard 200 ms later so the request follows the focus
            // change.
            case R.id.iv_wenzi:
                showWenZiInput = false;
                etType.requestFocus();
                etType.setFocusable(true);
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(etType, 0);
                    }
                }, 200);
                break;
            case R.id.iv_btn_gift:
                // Sets showWenZiInput so that a keyboard opened from the gift dialog does not
                // reveal the chat bar.
                showWenZiInput = true;
                if (giftDialog != null)
                    giftDialog.show();
                break;
        }
    }

    /**
     * 根据不同类型的房间设置不同的房间样式显示
     */
    public void setRoomType() {
        // Per room_type this sets the header texts, fills playerLayoutList in seat order and
        // creates giftDialog sized to the seat count. Type 0 uses ten seats and locks player11 and
        // player12. Types 1 and 4 use all twelve. Types 3 and 5 use six: player1 to player3 and
        // player7 to player9 become seats 1 to 6, so seat 4 is player7 at index 3, and the other
        // six views are hidden.
        switch (room_type) {
            case 0:// 屠城局
                tvTopRoomInfo.setText("3狼4民1预1猎1巫");
                tvGameType.setText("屠城");
                player11.setStatus("lock", "", "", -1);
                player12.setStatus("lock", "", "", -1);
                playerLayoutList.add(player1);
                playerLayoutList.add(player2);
                playerLayoutList.add(player3);
                playerLayoutList.add(player4);
                playerLayoutList.add(player5);
                playerLayoutList.add(player6);
                playerLayoutList.add(player7);
                playerLayoutList.add(player8);
                playerLayoutList.add(player9);
                playerLayoutList.add(player10);

                // Type 0 does not call setRoomTypeAndSeat on its views.
                giftDialog = new GiftDialog(this, 10);
                break;
            case 1:// 屠边局
                tvTopRoomInfo.setText("4狼4民1预1猎1巫1守");
                tvGameType.setText("屠边");

                playerLayoutList.add(player1);
                playerLayoutList.add(player2);
                playerLayoutList.add(player3);
                playerLayoutList.add(player4);
                playerLayoutList.add(player5);
                playerLayoutList.add(player6);
                playerLayoutList.add(player7);
                playerLayoutList.add(player8);
                playerLayoutList.add(player9);
                playerLayoutList.add(player10);
                playerLayoutList.add(player11);
                playerLayoutList.add(player12);

                player1.setRoomTypeAndSeat(room_type, 1);
                player2.setRoomTypeAndSeat(room_type, 2);
                player3.setRoomTypeAndSeat(room_type, 3);
                player4.setRoomTypeAndSeat(room_type, 4);
                player5.setRoomTypeAndSeat(room_type, 5);
                player6.setRoomTypeAndSeat(room_type, 6);
                player7.setRoomTypeAndSeat(room_type, 7);
                player8.setRoomTypeAndSeat(room_type, 8);
                player9.setRoomTypeAndSeat(room_type, 9);
                player10.setRoomTypeAndSeat(room_type, 10);
                player11.setRoomTypeAndSeat(room_type, 11);
                player12.setRoomTypeAndSeat(room_type, 12);

                giftDialog = new GiftDialog(this, 12);


                break;
            case 3:// 2狼2民1预1猎
                tvTopRoomInfo.setText("2狼2民1预1猎");
                tvGameType.setText("屠城");

                //头像显示位置设置
                player1.setRoomTypeAndSeat(3, 1);
                player2.setRoomTypeAndSeat(3, 2);
                player3.setRoomTypeAndSeat(3, 3);
                player7.setRoomTypeAndSeat(3, 4);
                player8.setRoomTypeAndSeat(3, 5);
                player9.setRoomTypeAndSeat(3, 6);
                player4.setVisibility(View.GONE);
                player5.setVisibility(View.GONE);
                player6.setVisibility(View.GONE);
                player10.setVisibility(View.GONE);
                player11.setVisibility(View.GONE);
                player12.setVisibility(View.GONE);

                // The first seat of each column sits 125 dp down and the next two 12 dp apart.
                setMargins(player1, 0, DensityUtil.dip2px(this, 125), 0, 0);
                setMargins(player2, 0, DensityUtil.dip2px(this, 12), 0, 0);
                setMargins(player3, 0, DensityUtil.dip2px(this, 12), 0, 0);
                setMargins(player7, 0, DensityUtil.dip2px(this, 125), 0, 0);
                setMargins(player8, 0, DensityUtil.dip2px(this, 12), 0, 0);
                setMargins(player9, 0, DensityUtil.dip2px(this, 12), 0, 0);

                playerLayoutList.add(player1);
                playerLayoutList.add(player2);
                playerLayoutList.add(player3);
                playerLayoutList.add(player7);
                playerLayoutList.add(player8);
                playerLayoutList.add(player9);

                giftDialog = new GiftDialog(this, 6);

                break;
            case 4:
                tvTopRoomInfo.setText("4狼4民1预1猎1巫1守");
                tvGameType.setText("屠边");

                playerLayoutList.add(player1);
                playerLayoutList.add(player2);
                playerLayoutList.add(player3);
                playerLayoutList.add(player4);
                playerLayoutList.add(player5);
                playerLayoutList.add(player6);
                playerLayoutList.add(player7);
                playerLayoutList.add(player8);
                playerLayoutList.add(player9);
                playerLayoutList.add(player10);
                playerLayoutList.add(player11);
                playerLayoutList.add(player12);

                giftDialog = new GiftDialog(this, 12);

                player1.setRoomTypeAndSeat(room_type, 1);
                player2.setRoomTypeAndSeat(room_type, 2);
                player3.setRoomTypeAndSeat(room_type, 3);
                player4.setRoomTypeAndSeat(room_type, 4);
                player5.setRoomTypeAndSeat(room_type, 5);
                player6.setRoomTypeAndSeat(room_type, 6);
                player7.setRoomTypeAndSeat(room_type, 7);
                player8.setRoomTypeAndSeat(room_type, 8);
                player9.setRoomTypeAndSeat(room_type, 9);
                player10.setRoomTypeAndSeat(room_type, 10);
                player11.setRoomTypeAndSeat(room_type, 11);
                player12.setRoomTypeAndSeat(room_type, 12);



                break;
            case 5:
                tvGameType.setText("屠城");
                tvTopRoomInfo.setText("开局揭晓配置");
                //头像显示位置设置
                player1.setRoomTypeAndSeat(5, 1);
                player2.setRoomTypeAndSeat(5, 2);
                player3.setRoomTypeAndSeat(5, 3);
                player7.setRoomTypeAndSeat(5, 4);
                player8.setRoomTypeAndSeat(5, 5);
                player9.setRoomTypeAndSeat(5, 6);
                player4.setVisibility(View.GONE);
                player5.setVisibility(View.GONE);
                player6.setVisibility(View.GONE);
                player10.setVisibility(View.GONE);
                player11.setVisibility(View.GONE);
                player12.setVisibility(View.GONE);

                setMargins(player1, 0, DensityUtil.dip2px(this, 125), 0, 0);
                setMargins(player2, 0, DensityUtil.dip2px(this, 12), 0, 0);
                setMargins(player3, 0, DensityUtil.dip2px(this, 12), 0, 0);
                setMargins(player7, 0, DensityUtil.dip2px(this, 125), 0, 0);
                setMargins(player8, 0, DensityUtil.dip2px(this, 12), 0, 0);
                setMargins(player9, 0, DensityUtil.dip2px(this, 12), 0, 0);

                playerLayoutList.add(player1);
                playerLayoutList.add(player2);
                playerLayoutList.add(player3);
                playerLayoutList.add(player7);
                playerLayoutList.add(player8);
                playerLayoutList.add(player9);

                giftDialog = new GiftDialog(this, 6);

                break;
        }

        // After an exchange succeeds the user info is refreshed; the update listener does nothing
        // further.
        giftDialog.exChangeOnsuccessCallBack = new GiftDialog.ExChangeOnsuccessCallBack() {
            @Override
            public void exChangeOnsuccessCallBack() {
                refreshUserInfo(new BaseActivity.OnUpdateUserListener() {
                    @Override
                    public void onUpdate() {

                    }
                });
            }
        };

        giftDialog.sendGiftOnClickListener = new GiftDialog.SendGiftOnClickListener() {
            @Override
            public void sendGiftOutGame(GiftBean bean, int giftCount) {

            }

            // playerPosition indexes the player list directly; a seat without info is treated as
            // empty and only shows a toast.
            @Override
            public void sendGiftInGame(GiftBean bean, int giftCount, int playerPosition) {
                /**
                 * 获取用户信息
                 */
                if (myRoomInfo.getPlayers().get(playerPosition).getInfo() != null) {
                    //发送礼物
                    giftDialog.sendGift(myRoomInfo.getPlayers().get(playerPosition).getInfo().getNickname(), myRoomInfo.getPlayers().get(playerPosition).getId(), giftCount, bean);
                } else {
                    ShowToast.shortTime("没有玩家", MyToast.ToastType.ERROR);
                }
            }
        };

        giftDialog.sendGiftOnSuccessCallBack = new GiftDialog.SendGiftOnSuccessCallBack() {
            @Override
            public void sendGiftOnSuccess(final String nickname, String playerId, final int giftCount, final GiftBean bean, int caifu, int renqi) {
                refreshUserInfo(new BaseActivity.OnUpdateUserListener() {
                    @Override
                    public void onUpdate() {

                    }
                });

                TIMMessage timMessage = new TIMMessage();
                //添加CustomElem Element
                TIMCustomElem elem = new TIMCustomElem();
                // Description and content carry the same text, built from the sender's name, the
                // receiver, the count and the gift name.
                elem.setDesc(GameRoomActivity.this.getMePlayer(myRoomInfo.getPlayers()).getInfo().getName() + "送给" + nickname + " x" + giftCount + " " + bean.getName());
                final GiftTimBean giftTimBean = new GiftTimBean();
                giftTimBean.setType("3");
                giftTimBean.setContent(GameRoomActivity.this.getMePlayer(myRoomInfo.getPlayers()).getInfo().getName() + "送给" + nickname + " x" + giftCount + " " + bean.getName());
                GiftTimBean.UserInfoBean userInfoBean = new GiftTimBean.UserInfoBean();
                userInfoBean.setGiftCount(giftCount);
                userInfoBean.setImgUrl(bean.getIcon());
                userInfoBean.setSender(userInfo.getNickname());
                userInfoBean.setReceiver(nickname);
                userInfoBean.setCaifu(caifu);
                // renqi is the gift's value times the count, so 5 per gift times 3 gifts gives 15;
                // caifu is passed through as received. The renqi argument of this callback is not
                // read.
                userInfoBean.setRenqi(bean.getRenqi() * giftCount);
                userInfoBean.setSenderId(GameRoomActivity.this.mePlayer.getId());
                userInfoBean.setReceiverId(playerId);

                if (isUseAI) {
                    // Index 5 is seat 6, the seat the AI chat lines use for the viewer, and index
                    // 1 is seat 2, the target createAiGuide sets for the gift.
                    playerLayoutList.get(5).setRenqiAndCaifu("caifu", userInfoBean.getCaifu());
                    playerLayoutList.get(1).setRenqiAndCaifu("renqi", userInfoBean.getRenqi());
                } else {
                    playerLayoutList.get(getSeatNumById(userInfoBean.getSenderId(), myRoomInfo.getPlayers()) - 1).setRenqiAndCaifu("caifu", userInfoBean.getCaifu());
                    playerLayoutList.get(getSeatNumById(userInfoBean.getReceiverId(), myRoomInfo.getPlayers()) - 1).setRenqiAndCaifu("renqi", userInfoBean.getRenqi());
                }

                // 同一礼物同一数量在1秒内再次送出时计为连送
                if (lastGiftId == bean.getId() && lastGiftCout == giftCount) {
                    // Worked example with one gift type and count 1: sends at 0 ms and 800 ms give
                    // group counts 1 and 2; a third at 2500 ms gives 1 again, because the window
                    // is measured from the previous send at 800 ms.
                    long nowTimeStamp = System.currentTimeMillis();
                    if (nowTimeStamp - lastTimeStamp < 1000) {
                        lastGiftGroupNum++;
                    } else {
                        lastGiftGroupNum = 1;
                    }
                } else {
                    lastGiftGroupNum = 1;
                }

                lastGiftId = bean.getId();
                lastGiftCout = giftCount;
                lastTimeStamp = System.currentTimeMillis();

                userInfoBean.setGroupCount(lastGiftGroupNum);

                giftTimBean.setUserInfo(userInfoBean);
                Gson gson = new Gson();
                // The JSON bytes use the platform default charset, which the receiving listener
                // also uses in new String(data).
                String addInfo = gson.toJson(giftTimBean);
                byte [] bya = addInfo.getBytes();
                elem.setData(bya);
                timMessage.addElement(elem);

                // Cancels a pending fade so the earlier gift's timer cannot hide this banner.
                giftHandler.removeCallbacks(giftRuannable);

                llRoomGift.setVisibility(View.VISIBLE);
                tvGiftSender.setText(giftTimBean.getUserInfo().getSender());
                tvGiftReceiver.setText(giftTimBean.getUserInfo().getReceiver());
                tvSumGift.setText("x" + giftTimBean.getUserInfo().getGiftCount());
                tvNumLiansong.setText(RankNumUtils.getRoomGiftLianji(giftTimBean.getUserInfo().getGroupCount()));
                Glide.with(GameRoomActivity.this).load(giftTimBean.getUserInfo().getImgUrl()).fitCenter().into(new GlideDrawableImageViewTarget(ivRoomGift) {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                        super.onResourceReady(resource, animation);
                        GameRoomActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ivGiftBg.startAnimation(giftAnimation3);
                                tvNumLiansong.startAnimation(giftAnimation2);
                            }
                        });
                    }
                });
                // In AI mode the chat line is added locally. Otherwise it is added from the send's
                // success callback, and a failed send adds nothing, though the counters and banner
                // were already updated above.
                if (isUseAI) {
                    RoomMessageBean roomMessageBean = new RoomMessageBean();
                    roomMessageBean.setType(4);
                    roomMessageBean.setContext(GameRoomActivity.this.getMePlayer(myRoomInfo.getPlayers()).getInfo().getNickname() + "送给" + nickname);
                    roomMessageBean.setNum(giftCount);
                    roomMessageBean.setAvatar(bean.getIcon());
                    roomMsgList.add(roomMessageBean);
                    roomChatAdapter.notifyDataSetChanged();
                    rvChat.scrollToPosition(roomChatAdapter.getItemCount() - 1);
                } else {
                    groupConversation.sendMessage(timMessage, new TIMValueCallBack<TIMMessage>() {
                        @Override
                        public void onError(int i, String s) {
                        }

                        @Override
                        public void onSuccess(TIMMessage timMessage) {
                            RoomMessageBean roomMessageBean = new RoomMessageBean();
                            roomMessageBean.setType(4);
                            roomMessageBean.setContext(GameRoomActivity.this.getMePlayer(myRoomInfo.getPlayers()).getInfo().getNickname() + "送给" + nickname);
                            roomMessageBean.setNum(giftCount);
                            roomMessageBean.setAvatar(bean.getIcon());
                            roomMsgList.add(roomMessageBean);
                            roomChatAdapter.notifyDataSetChanged();
                            rvChat.scrollToPosition(roomChatAdapter.getItemCount() - 1);
                        }
                    });
                }

            }
        };
    }

    /**
     * Changes margins only when the view's params support them; other params leave the view as it
     * is. requestLayout applies the change.
     */
    public static void setMargins(View v, int l, int t, int r, int b) {
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(l, t, r, b);
            v.requestLayout();
        }
    }

    /**
     * In AI mode the factory's current data is pushed every 500 ms without a change check.
     * Otherwise the room is requested with battleId and the last seen seq, or 0 before any data,
     * and a result is pushed only when its JSON differs from roomDataJson. The next tick is
     * scheduled as the request leaves, not when it answers.
     */
    public void getRoomData() {
        if (isUseAI) {
            this.roomDataAdapter.setData(aiGameDataFactory.gameInfoBean);
            this.roomDataAdapter.notifyDataChange();
            mHandler.sendEmptyMessageDelayed(0, 500);
        } else {
            new TestResponseProcess3<RoomInfoBean>(this, true) {

                @Override
                public void onResult(RoomInfoBean o) {
                    //判断数据是否变化
                    String objectJson = new Gson().toJson(o);
                    if (!roomDataJson.equals(objectJson)) {
                        roomDataAdapter.setData(o);
                        roomDataAdapter.notifyDataChange();
                    }
                }

                @Override
                public void onResultError(Throwable e, int errorCode) {
                    // Any error stops the poll loop. Code 2006 also shows the message, shuts down
                    // voice, removes the saved room data and closes the screen.
                    isRunning = false;

                    if (errorCode == 2006) {
                        ShowToast.shortTime(e.getMessage(), MyToast.ToastType.ERROR);
                        closeGCMic(); //退出房间,关闭本地麦克风
                        closeGCSpeaker();//退出房间，关闭语音
                        AVManager.getInstance(GameRoomActivity.this).exitRoom();
                        // The saved room_data entry is removed so it is not reused after this room
                        // closes.
                        SharedPreferenceUtil.remove(GameRoomActivity.this, "room_data");
                        finish();
                        isRunning = false;
                    }
                    if (errorCode == -1
                            || errorCode == 9999
                            || errorCode == 1006
                            || errorCode == 1003) {
                        isRunning = false;
                    }
                }
            }.processResult(apiManager.getRoomInfo(battleId, roomData == null ? "0" : (roomData.getSeq() + ""), "1"));

            mHandler.sendEmptyMessageDelayed(0, 500);
        }
    }

    /**
     * Observable.addObserver ignores an observer that is already registered, so repeated resumes
     * keep a single registration. This class removes it only in onDestroy, so pushes keep arriving
     * while the screen is in the background.
     */
    @Override
    protected void onResume() {
        super.onResume();
        roomDataAdapter.addObserver(this);
    }

    /**
     * Teardown: gives the music back to the lobby player, stops polling, unregisters the IM
     * listener and the adapter observer, leaves the voice room, releases sounds, blanks the saved
     * room data and releases the listed image views.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        SoundBackPlayerUtil.getInstance(this).playBackSound(true);
        SoundBackPlayerUtil.getInstance(this).setUsed(true);
        SoundGameRoomBackPlayerUtil.getInstance(this).playBackSound(false);//关闭背景音乐


        isRunning = false;
        if (timMessageListener != null) {
            TIMManager.getInstance().removeMessageListener(timMessageListener);
        }
        roomDataAdapter.deleteObserver(this);
        AVManager.getInstance(this).exitRoom();
        soundPlayerUtil.releaseAll();
        SharedPreferenceUtil.setSharedStringData(this, "room_data", "");

        List<ImageView> imageViewList = new ArrayList<>();
        imageViewList.add(ivBgBig);
        imageViewList.add(ivGiftBg);
        imageViewList.add(ivGiftCheng);
        imageViewList.add(ivBtnDead);
        imageViewList.add(ivCancelReady);
        imageViewList.add(ivIconMic);
        imageViewList.add(ivShare);
        imageViewList.add(ivWenzi);
        imageViewList.add(ivReady);
        imageViewList.add(ivRoomGift);
        imageViewList.add(ivBtnGift);
        releaseImageView(imageViewList);
    }

    @Override
    public void update(Observable observable, Object data) {
        // While the result screen is open, pushes are ignored entirely, and roomDataJson keeps the
        // last applied state.
        if (startHandlerFlag) {
            //用观察者模式监听服务器推送的数据
                /*===============更新房数据start=============*/
            roomData = (RoomInfoBean) data;
            myRoomInfo = roomData;
            // First push only: from here on the chat listener can resolve senders to seats.
            if (!hasInitTim) {
                hasInitTim = true;
                initTim();
            }
            mePlayer = getMePlayer(roomData.getPlayers());
            // Redrawn before the phase logic. setButtons handles the visibility of the chat
            // controls, and the phase cases below handle their enabled state.
            setButtons(roomData.getActions(), mePlayer, roomData);
            // Per-phase flags are reset only when a previous state exists and differs from this
            // one, so the very first push never clears them; outside AI mode allPopFlagsSwitch
            // also requires mePlayer to differ.
            if (!"".equals(roomDataJson) && !roomDataJson.equals(new Gson().toJson(roomData))) {
                setAllPopFlags(mePlayer);
            }
            // Example: a current time of 10000 and an end of 25500 give (25500 - 10000) / 1000 =
            // 15 seconds, the integer division dropping the remainder. When the end is not after
            // the current time, seconds keeps its previous value.
            if (mePlayer.getPhase_endts_timestamp() != 0) {
                cur_date = new Date(roomData.getCurrent_time());
                end_date = new Date(mePlayer.getPhase_endts_timestamp());
                if (cur_date.getTime() < end_date.getTime()) {
                    seconds = (mePlayer.getPhase_endts_timestamp() - roomData.getCurrent_time()) / 1000;
                }
            }
            // The first push redraws every seat; later pushes redraw only seats whose player JSON
            // changed from the stored state.
            if ("".equals(roomDataJson)) {
                for (int i = 0; i < roomData.getPlayers().size(); i++) {
                    updatePlayer(roomData.getPlayers().get(i), playerLayoutList.get(i), mePlayer.getPhase(), roomData);
                    //向AvatarLayout传递此vi的playerbean数据，绑定头像点机操作数据
                    if ("dead".equals(mePlayer.getStatus())) {
                        //设置dialog显示
                        playerLayoutList.get(i).setDialogIsShow(true);
                        // The click data carries the player, whether the viewer hosts, and whether
                        // the game has started.
                        playerLayoutList.get(i).setAvavtarClickData(roomData.getPlayers().get(i), mePlayer.isHost(), isStart);
                    } else if (!"empty".equals(roomData.getPlayers().get(i).getStatus()) //座位不为空
                            && roomData.getNight() == 0 //当前是白天
                            && !"toupiao".equals(mePlayer.getPhase()) //当前不是投票阶段
                            && !"lieren_kaiqiang".equals(mePlayer.getPhase()) //当前不是猎人开枪阶段
                            && !"jingxuan_toupiao_jieguo".equals(mePlayer.getPhase())) {//当前不是警选投票结果阶段
                        //设置dialog显示
                        playerLayoutList.get(i).setDialogIsShow(true);
                        playerLayoutList.get(i).setAvavtarClickData(roomData.getPlayers().get(i), mePlayer.isHost(), isStart);
                        if (roomChatAdapter != null && myRoomInfo != null) {
                            roomChatAdapter.setGameInfo(roomData);
                        }
                    } else {
                        if ("empty".equals(roomData.getPlayers().get(i).getStatus())) { //座位为空
                            PlayerBean bean = new PlayerBean();
                            bean.setStatus("default");
                            playerLayoutList.get(i).setPlayerBean(bean);
                        }
                        //设置dialog隐藏
                        playerLayoutList.get(i).setDialogIsShow(false);
                    }
                }
            } else {
                // The previous state is rebuilt from JSON, and each seat is compared by its JSON
                // form, so a seat is redrawn only when some field of its player changed.
                RoomInfoBean predata = new Gson().fromJson(roomDataJson, RoomInfoBean.class);
                if (!roomData.getPlayers().equals(predata.getPlayers())) {
                    for (int j = 0; j < predata.getPlayers().size(); j++) {
                        if (!new Gson().toJson(roomData.getPlayers().get(j)).equals(new Gson().toJson(predata.getPlayers().get(j)))) {
                            updatePlayer(roomData.getPlayers().get(j), playerLayoutList.get(j), mePlayer.getPhase(), roomData);
                            //向AvatarLayout传递此vi的playerbean数据，绑定头像点机操作数据
                            if ("dead".equals(mePlayer.getStatus())) {
                                //设置dialog显示
                                playerLayoutList.get(j).setDialogIsShow(true);
                                playerLayoutList.get(j).setAvavtarClickData(roomData.getPlayers().get(j), mePlayer.isHost(), isStart);
                            } else if (!"empty".equals(roomData.getPlayers().get(j).getStatus()) //座位不为空
                                    && roomData.getNight() == 0 //当前是白天
                                    && !"toupiao".equals(mePlayer.getPhase()) //当前不是投票阶段
                                    && !"lieren_kaiqiang".equals(mePlayer.getPhase()) //当前不是猎人开枪阶段
                                    && !"jingxuan_toupiao_jieguo".equals(mePlayer.getPhase())) {//当前不是警选投票结果阶段
                                //设置dialog显示
                                playerLayoutList.get(j).setDialogIsShow(true);
                                playerLayoutList.get(j).setAvavtarClickData(roomData.getPlayers().get(j), mePlayer.isHost(), isStart);
                                if (roomChatAdapter != null && myRoomInfo != null) {
                                    roomChatAdapter.setGameInfo(roomData);
                                }
                            } else {
                                if ("empty".equals(roomData.getPlayers().get(j).getStatus())) { //座位为空
                                    PlayerBean bean = new PlayerBean();
                                    bean.setStatus("default");
                                    playerLayoutList.get(j).setPlayerBean(bean);
                                }
                                //设置dialog隐藏
                                playerLayoutList.get(j).setDialogIsShow(false);
                            }
                        }
                    }
                }
            }
            // The background swaps only on a day or night change, but the music call repeats on
            // every push.
            if (roomData.getNight() == 1) { //如果是夜晚
                setNightBg();
                soundPlayerUtil.playNightBGM();
            } else { //如果是白天
                setDayBg();
                soundPlayerUtil.stopNightBGM();
            }
            //设置当前正在发言的玩家id，并展示动画
            if (roomData.getData().getCurrent_speaking_id() != null) {
                int curSpeakingNum = getSeatNumById(roomData.getData().getCurrent_speaking_id(), roomData.getPlayers());
                if (updateSpeakingSeatNumFlag == -1) {
                    playerLayoutList.get(curSpeakingNum - 1).setSpeakingShow(true);
                    playerLayoutList.get(curSpeakingNum - 1).setSpeakingProgress((new Long(seconds)).intValue());
                    updateSpeakingSeatNumFlag = curSpeakingNum;
                } else if (updateSpeakingSeatNumFlag == curSpeakingNum) {
                    playerLayoutList.get(curSpeakingNum - 1).setSpeakingProgress((new Long(seconds)).intValue());
                } else if (updateSpeakingSeatNumFlag != curSpeakingNum) {
                    playerLayoutList.get(updateSpeakingSeatNumFlag - 1).setSpeakingShow(false);
                    playerLayoutList.get(curSpeakingNum - 1).setSpeakingShow(true);
                    playerLayoutList.get(curSpeakingNum - 1).setSpeakingProgress((new Long(seconds)).intValue());
                    updateSpeakingSeatNumFlag = curSpeakingNum;
                }
                //当前说话玩家取消说话，动画消失
                if (roomDataJson != null && !"".equals(roomDataJson)) {
                    RoomInfoBean preRoomData = new Gson().fromJson(roomDataJson, RoomInfoBean.class);
                    //当前说话玩家不为空，上一个说话玩家有，且不相等，则对比当前麦序更新是否变化，变化的话则发声
                    if (roomData.getData() != null && roomData.getData().getCurrent_speaking_id() != null && !"".equals(roomData.getData().getCurrent_speaking_id())) {
                        if (!roomData.getData().getCurrent_speaking_id().equals(preRoomData.getData().getCurrent_speaking_id())) {
                            soundPlayerUtil.playSoundMoreThanOnece(R.raw.voice_guo_mic);
                        }
                    }
                    if (!roomData.getData().getCurrent_speaking_id().equals(preRoomData.getData().getCurrent_speaking_id())) {
                        if (preRoomData.getData().getCurrent_speaking_id() != null) {
                            playerLayoutList.get(getSeatNumById(preRoomData.getData().getCurrent_speaking_id(), preRoomData.getPlayers()) - 1).hideAvatarCover();
                        }
                    }
                }
                // In AI mode, when the current speaker id is the user's id and seconds is 0,
                // startDataLoop advances the scripted game, as a tap on btnJieshu does.
                if (isUseAI && roomData.getData().getCurrent_speaking_id() == userInfo.getUser_id() && seconds == 0) {
                    aiGameDataFactory.startDataLoop();
                }
            } else {
                // No speaker: the animation is turned off, the flag is reset, and the previous
                // speaker's cover is hidden.
                if (updateSpeakingSeatNumFlag != -1) {
                    playerLayoutList.get(updateSpeakingSeatNumFlag - 1).setSpeakingShow(false);
                    updateSpeakingSeatNumFlag = -1;
                }
                //当前说话玩家取消说话，动画消失
                if (roomDataJson != null && !"".equals(roomDataJson)) {
                    RoomInfoBean preRoomData = new Gson().fromJson(roomDataJson, RoomInfoBean.class);
                    if (preRoomData.getData() != null && preRoomData.getData().getCurrent_speaking_id() != null) {
                        playerLayoutList.get(getSeatNumById(preRoomData.getData().getCurrent_speaking_id(), preRoomData.getPlayers()) - 1).hideAvatarCover();
                    }
                }
            }
            // Any phase other than weikaishi counts as started.
            if ("weikaishi".equals(mePlayer.getPhase())) {
                isStart = false;
            } else {
                isStart = true;
            }
            // The invite button changes only on a transition, detected through its enabled state.
            if (isStart) {
                if (ivInvite.isEnabled()) {
                    ivInvite.setEnabled(false);
                    ivInvite.getDrawable().setAlpha(128);
                }
            } else {
                if (!ivInvite.isEnabled()) {
                    ivInvite.setEnabled(true);
                    ivInvite.getDrawable().setAlpha(255);
                }
            }
            //加载礼物监听器与踢人监听器
            if (!setGiftAndKickListenerFlag) {
                setGiftAndKickListenerFlag = true;
                for (int i = 0; i < roomData.getPlayers().size(); i++) {
                    if (playerLayoutList.get(i).onGiftListener == null) {
                        playerLayoutList.get(i).setOnGiftListener(new AvatarLayout.OnGiftListener() {
                            @Override
                            public void onGift(String playerId) {
                                giftDialog.show();
                                giftDialog.setNowSeat(getSeatNumById(playerId, myRoomInfo.getPlayers()));
                            }
                        });
                    }

                    if (!isStart) {
                        if (playerLayoutList.get(i).onKickListener == null) {
                            playerLayoutList.get(i).setOnKickListener(new AvatarLayout.OnKickListener() {
                                @Override
                                public void onKick(String playerId) {
                                    new TestResponseProcess3<RoomBean>() {
                                        @Override
                                        public void onResult(RoomBean response) {
                                        }
                                    }.processResult(apiManager.kickPlayer(roomId, playerId));
                                }
                            });
                        }
                    }
                }
            }
            if (!tvTopHint.getText().toString().equals(roomData.getMessage())) {
                tvTopHint.setText(roomData.getMessage());
            }
            // Type 5 hides the role setup until play starts, then derives it from the career
            // counts.
            if (room_type == 5 && mePlayer.getPhase().equals("weikaishi")) {
                tvTopRoomInfo.setText("开局揭晓配置");
            }
            if (room_type == 5 && !mePlayer.getPhase().equals("weikaishi")) {
                tvTopRoomInfo.setText(getCaidanTopTitle(roomData.getCareer()));
            }
            switch (mePlayer.getPhase()) {
                // weikaishi: the room music call repeats each push, while the reset inside runs
                // once per return to this phase.
                case "weikaishi": //未开始
                    SoundGameRoomBackPlayerUtil.getInstance(this).playBackSound(true);
                    if (!unStartFlag) {
                        unStartFlag = true;
                        // The timer is hidden before the game, and the marks and identity marks of
                        // the last game are wiped from every seat.
                        tvTopTime.setVisibility(View.GONE);
                        tvTopTitle.setText("游戏前");
                        soundPlayerUtil.releaseAll();
                        for (AvatarLayout avatarLayout : playerLayoutList) {
                            avatarLayout.setMark("");
                            avatarLayout.hideIdentityMark();
                        }
                        llHoldToSpeak.setEnabled(true);
                        ivWenzi.setEnabled(true);
                        canSendMsg = true;
                        // Before the game everyone can talk and type, so the speaker opens.
                        openGCSpeaker();
                    }
                    break;
                // qiangshenfen clears unStartFlag so the next weikaishi resets again. The timer
                // updates on every push; the rest runs once per phase: sound, chat and voice off,
                // and the card dialog if the action list offers qiangshenfen.
                case "qiangshenfen": //抢身份
                    SoundGameRoomBackPlayerUtil.getInstance(this).playBackSound(false);
                    unStartFlag = false;
                    tvTopTime.setText(seconds + "秒");
                    if (!QIANGFlag) {
                        QIANGFlag = true;

                        tvTopTime.setVisibility(View.VISIBLE);
                        tvTopTitle.setText("第" + roomData.getDay() + "天");

                        soundPlayerUtil.playSoundOnce(R.raw.phase_qiang);

                        llHoldToSpeak.setEnabled(false);
                        ivWenzi.setEnabled(false);
                        canSendMsg = false;
                        if (speakingDialog.isShowing()) {
                            speakingDialog.dismiss();
                        }
                        // Mic and speaker both close while cards are chosen.
                        closeGCMic();
                        closeGCSpeaker();
                        if (roomData.getActions().contains("qiangshenfen")) {
                            if (!qianghasShow) { //第一次进入
                                // Reports role creation to GamePlatform with the user's server id,
                                // once per opening of the card dialog.
                                GamePlatform.getInstance().createRole(this, "ppsmobile_s" + userInfo.getServer_id());//游戏角色创建上报
                                //初始化抢牌状态
                                qiangDialog.show();
                                qianghasShow = true;
                                qiangDialog.setOnIdentitySelectListener(new QiangDialog.OnIdentitySelectListener() {
                                    @Override
                                    public void onSelect(QiangCardBean identity) {
                                        // Diamond and gold prices are checked separately. A
                                        // positive diamond price sends the request when the
                                        // balance covers it and warns otherwise, then the gold
                                        // check does the same. Example: diamond price 10 with
                                        // balance 8 only warns, and a gold price of 0 sends
                                        // nothing more.
                                        if (identity.getDiamond() > 0 && userInfo.getDiamond() >= identity.getDiamond()) {
                                            Payload payload = new Payload();
                                            payload.setType("qiangshenfen");
                                            Payload.ParamsBean paramsBean = new Payload.ParamsBean();
                                            paramsBean.setType(identity.getType());
                                            payload.setParams(paramsBean);
                                            doAction(payload, 2, 0, roomData);
                                        } else if (identity.getDiamond() > 0 && userInfo.getDiamond() < identity.getDiamond()) {
                                            ShowToast.shortTime("钻石余额不足", MyToast.ToastType.ERROR);
                                        }
                                        if (identity.getGold() > 0 && userInfo.getGold() >= identity.getGold()) {
                                            Payload payload = new Payload();
                                            payload.setType("qiangshenfen");
                                            Payload.ParamsBean paramsBean = new Payload.ParamsBean();
                                            paramsBean.setType(identity.getType());
                                            payload.setParams(paramsBean);
                                            doAction(payload, 2, 0, roomData);
                                        } else if (identity.getGold() > 0 && userInfo.getGold() < identity.getGold()) {
                                            ShowToast.shortTime("金币余额不足", MyToast.ToastType.ERROR);
                                        }
                                    }
                                });
                            }
                        }
                        // Cards are filled once, on the phase's first pass; setTime then keeps the
                        // countdown current while the dialog stays open and seconds is not
                        // negative.
                        if (qiangDialog.isShowing()) {
                            qiangDialog.setIdentity(roomData.getBid_types(), userInfo);
                        }
                    }
                    if (qiangDialog.isShowing() && seconds >= 0) {//持续更新剩余时间
                        qiangDialog.setTime(seconds);
                    }
                    break;
                // querenshenfen: resets QIANGFlag; once per phase, voice and chat are switched off
                // and the identity dialog opens.
                case "querenshenfen": //确认身份
                    QIANGFlag = false;
                    tvTopTime.setText(seconds + "秒");
                    if (!ENSUREFlag) {
                        ENSUREFlag = true;

                        tvTopTime.setVisibility(View.VISIBLE);
                        tvTopTitle.setText("第" + roomData.getDay() + "天");

                        soundPlayerUtil.playSoundOnce(R.raw.phase_identity);

                        llHoldToSpeak.setEnabled(false);
                        ivWenzi.setEnabled(false);
                        canSendMsg = false;
                        if (speakingDialog.isShowing()) {
                            speakingDialog.dismiss();
                        }
                        closeGCMic();
                        closeGCSpeaker();
                        if (!identityhasShow) {
                            //初始化身份确认状态
                            identityDialog.show();
                            identityhasShow = true;
                            // The viewer's own type decides what the identity dialog shows.
                            identityDialog.setIdentity(mePlayer.getType());
                        }
                    }
                    if (identityDialog.isShowing() && seconds >= 0) {//持续更新剩余时间
                        identityDialog.setTime(seconds);
                    }
                    break;
                // heiye resets the flags of the vote speech and identity phases so they can fire
                // again next round; the night title and sound run once per phase.
                case "heiye": //黑夜
                    VOTEYIYANFlag = false;
                    ENSUREFlag = false;
                    tvTopTime.setText(seconds + "秒");
                    if (!NIGHTFlag) {
                        NIGHTFlag = true;

                        tvTopTitle.setText("第" + roomData.getDay() + "晚");
                        tvTopTime.setVisibility(View.VISIBLE);

                        soundPlayerUtil.playSoundOnce(R.raw.phase_night);

                        llHoldToSpeak.setEnabled(false);
                        ivWenzi.setEnabled(false);
                        canSendMsg = false;
                        if (speakingDialog.isShowing()) {
                            speakingDialog.dismiss();
                        }
                        closeGCMic();
                        closeGCSpeaker();
                    }
                    break;
                // dengdai runs in full on every push, with no phase flag. At night, pingmin and
                // lieren viewers get a night sound chosen by room_type: 3, 0 or any other. In a
                // speaking state chat and voice open; otherwise the mic closes and the speaker
                // follows day or night.
                case "dengdai": //等待
                    tvTopTime.setText(seconds + "秒");
                    tvTopTime.setVisibility(View.VISIBLE);
                    tvTopTitle.setText("第" + roomData.getDay() + "晚");
                    if (roomData.getNight() == 1) {
                        if ("pingmin".equals(mePlayer.getType()) || "lieren".equals(mePlayer.getType())) {
                            if (room_type == 3) {
                                soundPlayerUtil.playSoundOnce(R.raw.phase_night_villager_6);
                            } else if (room_type == 0) {
                                soundPlayerUtil.playSoundOnce(R.raw.phase_night_villager_10);
                            } else {
                                soundPlayerUtil.playSoundOnce(R.raw.phase_night_villager_12);
                            }
                        }
                    }
                    if (roomData.isSpeaking()) {
                        openGCSpeaker();
                        llHoldToSpeak.setEnabled(true);
                        ivWenzi.setEnabled(true);
                        canSendMsg = true;
                    } else {
                        llHoldToSpeak.setEnabled(false);
                        ivWenzi.setEnabled(false);
                        canSendMsg = false;
                        if (speakingDialog.isShowing()) {
                            speakingDialog.dismiss();
                        }
                        closeGCMic();
                        if (roomData.getNight() == 1) {
                            closeGCSpeaker();
                        } else {
                            openGCSpeaker();
                        }
                    }
                    break;
                // langren_sharen: once per phase the wolf dialog opens. A living langren with the
                // sharen action may talk by voice and becomes able to pick any seat neither dead
                // nor left; every other viewer has voice and chat off.
                case "langren_sharen": //狼人杀人
                    tvTopTime.setText(seconds + "秒");
                    if (!KILLFlag) {
                        KILLFlag = true;

                        tvTopTime.setVisibility(View.VISIBLE);
                        tvTopTitle.setText("第" + roomData.getDay() + "晚");

                        soundPlayerUtil.playSoundOnce(R.raw.action_langren);

                        //初始化狼人技能
                        if (!wolfSkillhasShow) {
                            wolfSkillDialog.show();
                            // A dead viewer sees the dialog in its dead form.
                            if ("alive".equals(mePlayer.getStatus())) {
                                wolfSkillDialog.setIsDead(false);
                            } else {
                                wolfSkillDialog.setIsDead(true);
                            }
                            wolfSkillhasShow = true;
                            if ("langren".equals(mePlayer.getType()) && "alive".equals(mePlayer.getStatus())
                                    && roomData.getActions().contains("sharen")) {//当前狼人可刀人
                                // Only hold-to-speak is enabled, so wolves talk by voice while
                                // text stays off.
                                llHoldToSpeak.setEnabled(true);
                                ivWenzi.setEnabled(false);
                                canSendMsg = false;
                                openGCSpeaker();
                                for (int i = 0; i < roomData.getPlayers().size(); i++) {
                                    if ("dead".equals(roomData.getPlayers().get(i).getStatus()) ||
                                            "left".equals(roomData.getPlayers().get(i).getStatus())) {//死亡或退出
                                        playerLayoutList.get(i).hideOperateMark();
                                    } else {
                                        // The listener reads roomData at tap time; in AI mode the
                                        // kill is handled locally by aiUserKill.
                                        playerLayoutList.get(i).setOnWolfKillListener(new AvatarLayout.OnWolfKillListener() {
                                            @Override
                                            public void onKill(int seatNum) {
                                                Payload payload = new Payload();
                                                payload.setType("sharen");
                                                Payload.ParamsBean paramsBean = new Payload.ParamsBean();
                                                paramsBean.setPlayer_id(roomData.getPlayers().get(seatNum - 1).getId());
                                                payload.setParams(paramsBean);
                                                if (isUseAI) {
                                                    aiUserKill(seatNum);
                                                } else {
                                                    doAction(payload, 3, seatNum, roomData);
                                                }
                                            }
                                        });
                                    }
                                }
                            } else {
                                llHoldToSpeak.setEnabled(false);
                                ivWenzi.setEnabled(false);
                                canSendMsg = false;
                                if (speakingDialog.isShowing()) {
                                    speakingDialog.dismiss();
                                }
                                closeGCMic();
                                closeGCSpeaker();
                            }
                        }
                    }
                    if (wolfSkillDialog.isShowing()) {
                        wolfSkillDialog.setTime(seconds);
                    }
                    // Every push marks each voter's avatar with the seat it voted for. Example:
                    // votes {a: b} with a at seat 2 and b at seat 5 set a kill hint of 5 on seat
                    // 2.
                    Map<String, String> votes = roomData.getData().getVotes();
                    if (votes != null && !votes.isEmpty()) {
                        for (String playerId : votes.keySet()) {
                            playerLayoutList.get(getSeatNumById(playerId, roomData.getPlayers()) - 1).setKillHint(true, getSeatNumById(votes.get(playerId), roomData.getPlayers()));
                        }
                    }
                    break;
                // langren_jieguo resets KILLFlag and, once, shows the wolf vote result built by
                // sortVoteMap, or by sortEmptyVoteMap when nobody voted.
                case "langren_jieguo": //狼人杀人结果
                    KILLFlag = false;
                    tvTopTime.setText(seconds + "秒");
                    if (!KILLRESULTFlag) {
                        KILLRESULTFlag = true;

                        tvTopTime.setVisibility(View.VISIBLE);
                        tvTopTitle.setText("第" + roomData.getDay() + "晚");

                        llHoldToSpeak.setEnabled(false);
                        ivWenzi.setEnabled(false);
                        canSendMsg = false;
                        if (speakingDialog.isShowing()) {
                            speakingDialog.dismiss();
                        }
                        closeGCMic();
                        closeGCSpeaker();
                        //初始化狼人投票结果
                        if (!wolfVotehasShow) {
                            wolfVoteDialog.show();
                            wolfVotehasShow = true;
                            Map<String, String> wolfVote = roomData.getData().getVotes();
                            if (wolfVote != null && !wolfVote.isEmpty()) {
                                // sortVoteMap groups wolves by target and lists living langren who
                                // did not vote as abstaining.
                                wolfVoteDialog.setVoteResult(sortVoteMap(wolfVote, roomData.getPlayers(), "langren_jieguo", roomData.getData()), roomData);
                            } else {
                                wolfVoteDialog.setVoteResult(sortEmptyVoteMap(roomData.getPlayers(), "langren_jieguo", roomData.getData()), roomData);
                            }
                        }
                    }
                    if (wolfVoteDialog.isShowing()) {
                        wolfVoteDialog.setTime(seconds);
                    }
                    break;
                // zhiding_jinghui has no phase flag, so its sound and control reset repeat on each
                // push; only the dialog is guarded.
                case "zhiding_jinghui": //指定警徽
                    tvTopTime.setVisibility(View.VISIBLE);
                    tvTopTime.setText(seconds + "秒");
                    tvTopTitle.setText("第" + roomData.getDay() + "晚");
                    soundPlayerUtil.playSoundOnce(R.raw.phase_zhiding_jinghui);
                    llHoldToSpeak.setEnabled(false);
                    ivWenzi.setEnabled(false);
                    canSendMsg = false;
                    if (speakingDialog.isShowing()) {
                        speakingDialog.dismiss();
                    }
                    closeGCMic();
                    closeGCSpeaker();
                    if (!giveJinhuiHasShow) {//初始化指定警徽
                        giveJinhuiHasShow = true;
                        giveJinghuiSkillDialog.show();
                        // Only the jingzhang viewer gets hand-over listeners, on seats neither
                        // dead, left nor the viewer; taps send code 17.
                        if (mePlayer.is_jingzhang()) {
                            for (int i = 0; i < roomData.getPlayers().size(); i++) {
                                if (!"dead".equals(roomData.getPlayers().get(i).getStatus()) &&
                                        !"left".equals(roomData.getPlayers().get(i).getStatus()) && !roomData.getPlayers().get(i).isIs_me()) {//未死亡、未退出且不是自己
                                    playerLayoutList.get(i).setOnYijiaoListener(new AvatarLayout.OnYijiaoListener() {
                                        @Override
                                        public void onYijiao(int seatNum) {
                                            Payload payload = new Payload();
                                            payload.setType("zhiding_jinghui");
                                            Payload.ParamsBean paramsBean = new Payload.ParamsBean();
                                            paramsBean.setPlayer_id(roomData.getPlayers().get(seatNum - 1).getId());
                                            payload.setParams(paramsBean);
                                            doAction(payload, 17, seatNum, roomData);
                                        }
                                    });
                                }
                            }
                        }
                    }

                    break;
                // shouwei_shouren: a living shouwei viewer gets guard listeners only on seats that
                // are neither dead nor left and whose is_shouwei is true; taps send code 12.
                case "shouwei_shouren": //守卫守人
                    tvTopTime.setVisibility(View.VISIBLE);
                    tvTopTime.setText(seconds + "秒");
                    tvTopTitle.setText("第" + roomData.getDay() + "晚");

                    soundPlayerUtil.playSoundOnce(R.raw.action_guard);

                    llHoldToSpeak.setEnabled(false);
                    ivWenzi.setEnabled(false);
                    canSendMsg = false;
                    if (speakingDialog.isShowing()) {
                        speakingDialog.dismiss();
                    }
                    closeGCMic();
                    closeGCSpeaker();
                    if (!guardSkillhasShow) {//初始化守卫技能
                        guardSkillDialog.show();
                        if ("alive".equals(mePlayer.getStatus())) {
                            guardSkillDialog.setIsDead(false);
                        } else {
                            guardSkillDialog.setIsDead(true);
                        }
                        guardSkillhasShow = true;
                        if ("shouwei".equals(mePlayer.getType()) && "alive".equals(mePlayer.getStatus())) {//当前玩家是守卫
                            for (int i = 0; i < roomData.getPlayers().size(); i++) {
                                if (!"dead".equals(roomData.getPlayers().get(i).getStatus()) &&
                                        !"left".equals(roomData.getPlayers().get(i).getStatus()) &&
                                        roomData.getPlayers().get(i).is_shouwei()) {//未死亡且未退出
                                    playerLayoutList.get(i).setOnGuardListener(new AvatarLayout.OnGuardListener() {
                                        @Override
                                        public void onGuard(int seatNum) {
                                            Payload payload = new Payload();
                                            payload.setType("shouwei_shouren");
                                            Payload.ParamsBean paramsBean = new Payload.ParamsBean();
                                            paramsBean.setPlayer_id(roomData.getPlayers().get(seatNum - 1).getId());
                                            payload.setParams(paramsBean);
                                            doAction(payload, 12, seatNum, roomData);
                                        }
                                    });
                                }
                            }
                        }
                    }
                    if (guardSkillDialog.isShowing()) {
                        guardSkillDialog.setTime(seconds);
                    }
                    break;
                // yuyanjia_chayanmubiao: a living yuyanjia viewer can check only seats whose type
                // is still unknown and that are neither dead nor left; all other seats lose the
                // operate mark. Taps send code 4.
                case "yuyanjia_chayanmubiao": //预言家验人
                    tvTopTime.setText(seconds + "秒");
                    if (!YUYANFlag) {
                        YUYANFlag = true;

                        tvTopTime.setVisibility(View.VISIBLE);
                        tvTopTitle.setText("第" + roomData.getDay() + "晚");

                        soundPlayerUtil.playSoundOnce(R.raw.action_yuyanjia);

                        llHoldToSpeak.setEnabled(false);
                        ivWenzi.setEnabled(false);
                        canSendMsg = false;
                        if (speakingDialog.isShowing()) {
                            speakingDialog.dismiss();
                        }
                        closeGCMic();
                        closeGCSpeaker();
                        if (!prophetSkillhasShow) {//初始化预言家技能
                            prophetSkillDialog.show();
                            if ("alive".equals(mePlayer.getStatus())) {
                                prophetSkillDialog.setIsDead(false);
                            } else {
                                prophetSkillDialog.setIsDead(true);
                            }
                            prophetSkillhasShow = true;
                            if ("yuyanjia".equals(mePlayer.getType()) && "alive".equals(mePlayer.getStatus())) {//当前玩家是预言家
                                for (int i = 0; i < roomData.getPlayers().size(); i++) {
                                    if ("unknown".equals(roomData.getPlayers().get(i).getType()) &&
                                            !"dead".equals(roomData.getPlayers().get(i).getStatus()) &&
                                            !"left".equals(roomData.getPlayers().get(i).getStatus())) {
                                        playerLayoutList.get(i).setOnProphetListener(new AvatarLayout.OnProphetListener() {
                                            @Override
                                            public void onProphet(int seatNum) {
                                                Payload payload = new Payload();
                                                payload.setType("chayanmubiao");
                                                Payload.ParamsBean paramsBean = new Payload.ParamsBean();
                                                paramsBean.setPlayer_id(roomData.getPlayers().get(seatNum - 1).getId());
                                                payload.setParams(paramsBean);
                                                doAction(payload, 4, seatNum, roomData);
                                            }
                                        });
                                    } else {
                                        playerLayoutList.get(i).hideOperateMark();
                                    }
                                }
                            }
                        }
                    }
                    if (prophetSkillDialog.isShowing()) {
                        prophetSkillDialog.setTime(seconds);
                    }
                    break;
                // nvwu_yongyao: a living nvwu sees btnAbort. With duyao, every seat neither dead
                // nor left can be poisoned; with jieyao, the seat killed by langren_sharen can be
                // saved when it is another player, or when it is the viewer on day 1 only.
                case "nvwu_yongyao": //女巫用药
                    tvTopTime.setVisibility(View.VISIBLE);
                    tvTopTime.setText(seconds + "秒");
                    tvTopTitle.setText("第" + roomData.getDay() + "晚");

                    soundPlayerUtil.playSoundOnce(R.raw.action_witch);

                    llHoldToSpeak.setEnabled(false);
                    ivWenzi.setEnabled(false);
                    canSendMsg = false;
                    if (speakingDialog.isShowing()) {
                        speakingDialog.dismiss();
                    }
                    closeGCMic();
                    closeGCSpeaker();
                    if (!witchSkillhasShow) {//初始化女巫技能
                        witchSkillDialog.show();
                        if ("alive".equals(mePlayer.getStatus())) {
                            witchSkillDialog.setIsDead(false);
                        } else {
                            witchSkillDialog.setIsDead(true);
                        }
                        witchSkillhasShow = true;
                        if ("nvwu".equals(mePlayer.getType()) && "alive".equals(mePlayer.getStatus())) {//当前玩家是女巫
                            btnAbort.setVisibility(View.VISIBLE);
                            // duyao and jieyao are checked as separate items, each enabling its
                            // own listener set.
                            if (mePlayer.getItems().contains("duyao")) {//当前玩家有毒药
                                for (int i = 0; i < roomData.getPlayers().size(); i++) {
                                    if (!"dead".equals(roomData.getPlayers().get(i).getStatus()) &&
                                            !"left".equals(roomData.getPlayers().get(i).getStatus())) {//未死亡且未退出
                                        playerLayoutList.get(i).setOnWitchKillListener(new AvatarLayout.OnWitchKillListener() {
                                            @Override
                                            public void onWitchKill(int seatNum) {
                                                Payload payload = new Payload();
                                                payload.setType("yongyao");
                                                Payload.ParamsBean paramsBean = new Payload.ParamsBean();
                                                paramsBean.setPlayer_id(roomData.getPlayers().get(seatNum - 1).getId());
                                                paramsBean.setItem("duyao");
                                                payload.setParams(paramsBean);
                                                doAction(payload, 5, seatNum, roomData);
                                            }
                                        });
                                    }
                                }
                            }
                            if (mePlayer.getItems().contains("jieyao")) {//当前玩家有解药
                                for (int i = 0; i < roomData.getPlayers().size(); i++) {
                                    // Example: kills {p5: langren_sharen} with p5 at seat 5. If p5
                                    // is another player, seat 5 gets a save listener; if p5 is the
                                    // viewer, only on day 1.
                                    if (!(roomData.getData().getKills() == null) && !roomData.getData().getKills().isEmpty() &&
                                            getKeysByValue(roomData.getData().getKills(), "langren_sharen").contains(roomData.getPlayers().get(i).getId()) &&
                                            !roomData.getPlayers().get(i).isIs_me()) {//当前玩家是被狼刀玩家且不是自己
                                        playerLayoutList.get(i).setOnWitchSaveListener(new AvatarLayout.OnWitchSaveListener() {
                                            @Override
                                            public void onWitchSave(int seatNum) {
                                                Payload payload = new Payload();
                                                payload.setType("yongyao");
                                                Payload.ParamsBean paramsBean = new Payload.ParamsBean();
                                                paramsBean.setPlayer_id(roomData.getPlayers().get(seatNum - 1).getId());
                                                paramsBean.setItem("jieyao");
                                                payload.setParams(paramsBean);
                                                doAction(payload, 6, seatNum, roomData);
                                            }
                                        });
                                    }
                                    if (!(roomData.getData().getKills() == null) && !roomData.getData().getKills().isEmpty() &&
                                            getKeysByValue(roomData.getData().getKills(), "langren_sharen").contains(roomData.getPlayers().get(i).getId()) &&
                                            roomData.getPlayers().get(i).isIs_me() && roomData.getDay() == 1) {//当前玩家被狼刀且是头夜
                                        playerLayoutList.get(i).setOnWitchSaveListener(new AvatarLayout.OnWitchSaveListener() {
                                            @Override
                                            public void onWitchSave(int seatNum) {
                                                Payload payload = new Payload();
                                                payload.setType("yongyao");
                                                Payload.ParamsBean paramsBean = new Payload.ParamsBean();
                                                paramsBean.setPlayer_id(roomData.getPlayers().get(seatNum - 1).getId());
                                                paramsBean.setItem("jieyao");
                                                payload.setParams(paramsBean);
                                                doAction(payload, 6, seatNum, roomData);
                                            }
                                        });
                                    }
                                }
                            }
                        }
                    }
                    if (witchSkillDialog.isShowing()) {
                        witchSkillDialog.setTime(seconds);
                    }
                    break;
                // tianliang clears NIGHTFlag, KILLRESULTFlag and YUYANFlag for the next night.
                // Both day sounds are requested on each push.
                case "tianliang": //天亮
                    NIGHTFlag = false;
                    KILLRESULTFlag = false;
                    YUYANFlag = false;

                    tvTopTime.setVisibility(View.VISIBLE);
                    tvTopTime.setText(seconds + "秒");
                    tvTopTitle.setText("第" + roomData.getDay() + "天");

                    soundPlayerUtil.playSoundOnce(R.raw.voice_day);
                    soundPlayerUtil.playSoundOnce(R.raw.phase_day);

                    llHoldToSpeak.setEnabled(false);
                    ivWenzi.setEnabled(false);
                    canSendMsg = false;
                    if (speakingDialog.isShowing()) {
                        speakingDialog.dismiss();
                    }
                    closeGCMic();
                    closeGCSpeaker();

                    break;
                // siwangxinxi: every key in the kills map is a dead player. A non-empty map shows
                // their seats once; an empty map shows the safe night dialog once.
                case "siwangxinxi": //死亡信息
                    tvTopTime.setVisibility(View.VISIBLE);
                    tvTopTime.setText(seconds + "秒");
                    tvTopTitle.setText("第" + roomData.getDay() + "天");

                    llHoldToSpeak.setEnabled(false);
                    ivWenzi.setEnabled(false);
                    canSendMsg = false;
                    if (speakingDialog.isShowing()) {
                        speakingDialog.dismiss();
                    }
                    closeGCMic();
                    closeGCSpeaker();

                    List<PlayerBean> deadPlayers = new ArrayList<>();
                    List<Integer> deadSeats = new ArrayList<>();
                    // kills maps a dead player's id to the kill reason.
                    Map<String, String> killMap = roomData.getData().getKills();
                    if (!(killMap == null) && !killMap.isEmpty()) {
                        soundPlayerUtil.playSoundOnce(R.raw.phase_dead);
                        for (String playerId : killMap.keySet()) {
                            deadPlayers.add(getPlayerById(playerId, roomData.getPlayers()));
                            deadSeats.add(getSeatNumById(playerId, roomData.getPlayers()));
                        }
                        if (deadPlayers.size() > 0 && !deadResulthasShow) {
                            deadResultDialog.show();
                            deadResulthasShow = true;
                            deadResultDialog.setDeadData(deadPlayers, deadSeats);
                        }
                    } else {
                        soundPlayerUtil.playSoundOnce(R.raw.phase_safe_night);
                        if (!safeNighthasShow) {
                            safeNightDialog.show();
                            safeNighthasShow = true;
                        }
                    }
                    break;
                // Speaking phases such as this one enable chat and voice in a speaking state;
                // otherwise the mic closes but the speaker stays open so the speaker can be heard.
                case "shouye_yiyan": //首夜遗言
                    tvTopTime.setVisibility(View.VISIBLE);
                    tvTopTime.setText(seconds + "秒");
                    tvTopTitle.setText("第" + roomData.getDay() + "天");

                    if (roomData.isSpeaking()) {
                        llHoldToSpeak.setEnabled(true);
                        ivWenzi.setEnabled(true);
                        canSendMsg = true;
                        openGCSpeaker();
                    } else {
                        llHoldToSpeak.setEnabled(false);
                        ivWenzi.setEnabled(false);
                        canSendMsg = false;
                        if (speakingDialog.isShowing()) {
                            speakingDialog.dismiss();
                        }
                        closeGCMic();
                        openGCSpeaker();
                    }
                    break;
                case "zhiding_fayan_shunxu": //指定发言顺序
                    tvTopTime.setVisibility(View.VISIBLE);
                    tvTopTime.setText(seconds + "秒");
                    tvTopTitle.setText("第" + roomData.getDay() + "天");

                    soundPlayerUtil.playSoundOnce(R.raw.phase_jingzhang_order);

                    llHoldToSpeak.setEnabled(false);
                    ivWenzi.setEnabled(false);
                    canSendMsg = false;
                    if (speakingDialog.isShowing()) {
                        speakingDialog.dismiss();
                    }
                    closeGCMic();
                    closeGCSpeaker();

                    // Only the jingzhang viewer holding the action gets the order dialog; left and
                    // right are sent as the sequence with code 16, which doAction does not
                    // special-case.
                    if (!jingzhangOrderHasShow && roomData.getActions().contains("zhiding_fayan_shunxu") && mePlayer.is_jingzhang()) {
                        //初始化指定发言顺序
                        jingzhangOrderHasShow = true;
                        jingzhangOrderSkillDialog.show();
                        jingzhangOrderSkillDialog.setOnJingzhangOrderListener(new GodSkillDialog.OnJingzhangOrderListener() {
                            @Override
                            public void onLeft() {
                                Payload payload = new Payload();
                                payload.setType("zhiding_fayan_shunxu");
                                Payload.ParamsBean paramsBean = new Payload.ParamsBean();
                                paramsBean.setSequence("left");
                                payload.setParams(paramsBean);
                                doAction(payload, 16, 0, roomData);
                            }

                            @Override
                            public void onRight() {
                                Payload payload = new Payload();
                                payload.setType("zhiding_fayan_shunxu");
                                Payload.ParamsBean paramsBean = new Payload.ParamsBean();
                                paramsBean.setSequence("right");
                                payload.setParams(paramsBean);
                                doAction(payload, 16, 0, roomData);
                            }
                        });
                    }
                    if (jingzhangOrderSkillDialog.isShowing()) {
                        jingzhangOrderSkillDialog.setTime(seconds);
                    }
                    break;
                case "jingzhang_jingxuanjushou": //警长竞选举手
                    tvTopTime.setVisibility(View.VISIBLE);
                    tvTopTime.setText(seconds + "秒");
                    tvTopTitle.setText("第" + roomData.getDay() + "天");

                    soundPlayerUtil.playSoundOnce(R.raw.phase_jingxuan);

                    llHoldToSpeak.setEnabled(false);
                    ivWenzi.setEnabled(false);
                    canSendMsg = false;
                    if (speakingDialog.isShowing()) {
                        speakingDialog.dismiss();
                    }
                    closeGCMic();
                    closeGCSpeaker();

                    // The raise-hand dialog opens once when the action is offered, and btnAbort
                    // follows whether jieshu is offered too.
                    if (!jingxuanSkillHasShow && roomData.getActions().contains("jingzhang_jingxuanjushou")) {
                        jingxuanSkillHasShow = true;
                        jingxuanSkillDialog.show();
                        if (roomData.getActions().contains("jieshu")) {
                            btnAbort.setVisibility(View.VISIBLE);
                        } else {
                            btnAbort.setVisibility(View.GONE);
                        }
                    }
                    if (jingxuanSkillDialog.isShowing()) {
                        jingxuanSkillDialog.setTime(seconds);
                    }
                    break;
                case "gongbu_shangjing_wanjia": //公布上警玩家
                    tvTopTime.setVisibility(View.VISIBLE);
                    tvTopTime.setText(seconds + "秒");
                    tvTopTitle.setText("第" + roomData.getDay() + "天");

                    llHoldToSpeak.setEnabled(false);
                    ivWenzi.setEnabled(false);
                    canSendMsg = false;
                    if (speakingDialog.isShowing()) {
                        speakingDialog.dismiss();
                    }
                    closeGCMic();
                    closeGCSpeaker();

                    // Checks every player's is_jingxuan. When all equal 1, or none does, the
                    // no-jinghui dialog shows once. Example: [1, 1, 1, 1, 1, 1] counts as all, [0,
                    // 0, 0, 0, 0, 0] as none, and [1, 0, 1, 0, 1, 0] as neither, so nothing shows.
                    if (!jinghuiGoneHasShow) {
                        List<Integer> isJingxuanFlags = new ArrayList<>();
                        for (PlayerBean playerBean : roomData.getPlayers()) {
                            isJingxuanFlags.add(playerBean.getIs_jingxuan());
                        }
                        boolean isAllJingxuan = false, isAllGiveup = false;
                        if (isJingxuanFlags.contains(1) && new HashSet<>(isJingxuanFlags).size() == 1) {
                            isAllJingxuan = true;
                        }
                        if (!isJingxuanFlags.contains(1)) {
                            isAllGiveup = true;
                        }
                        if (isAllJingxuan || isAllGiveup) {
                            jinghuiGoneDialog.show();
                            soundPlayerUtil.playSoundOnce(R.raw.phase_vote_no_jingzhang);
                            jinghuiGoneHasShow = true;
                        }
                    }
                    break;
                case "lieren_kaiqiang": //猎人开枪
                    tvTopTime.setVisibility(View.VISIBLE);
                    tvTopTime.setText(seconds + "秒");
                    tvTopTitle.setText("第" + roomData.getDay() + "天");

                    soundPlayerUtil.playSoundOnce(R.raw.action_hunter);

                    llHoldToSpeak.setEnabled(false);
                    ivWenzi.setEnabled(false);
                    canSendMsg = false;
                    if (speakingDialog.isShowing()) {
                        speakingDialog.dismiss();
                    }
                    closeGCMic();
                    closeGCSpeaker();
                    // lieren_kaiqiang: only a lieren viewer gets the dialog, btnAbort and kill
                    // listeners on seats neither dead nor left; taps send code 7.
                    if (!hunterSkillhasShow && "lieren".equals(mePlayer.getType())) {
                        //初始化猎人操作
                        hunterSkillDialog.show();
                        hunterSkillhasShow = true;
                        btnAbort.setVisibility(View.VISIBLE);
                        if ("lieren".equals(mePlayer.getType())) {
                            for (int i = 0; i < roomData.getPlayers().size(); i++) {
                                if ("dead".equals(roomData.getPlayers().get(i).getStatus()) ||
                                        "left".equals(roomData.getPlayers().get(i).getStatus())) {//死亡或退出
                                    playerLayoutList.get(i).hideOperateMark();
                                } else {
                                    playerLayoutList.get(i).setOnHunterKillListener(new AvatarLayout.OnHunterKillListener() {
                                        @Override
                                        public void onHunterKill(int seatNum) {
                                            Payload payload = new Payload();
                                            payload.setType("kaiqiang");
                                            Payload.ParamsBean paramsBean = new Payload.ParamsBean();
                                            paramsBean.setPlayer_id(roomData.getPlayers().get(seatNum - 1).getId());
                                            payload.setParams(paramsBean);
                                            doAction(payload, 7, seatNum, roomData);
                                        }
                                    });
                                }
                            }
                        }
                    }
                    if (hunterSkillDialog.isShowing()) {
                        hunterSkillDialog.setTime(seconds);
                    }
                    break;
                case "kaiqiang_jieguo": //开枪结果
                    tvTopTime.setVisibility(View.VISIBLE);
                    tvTopTime.setText(seconds + "秒");
                    tvTopTitle.setText("第" + roomData.getDay() + "天");

                    soundPlayerUtil.playSoundOnce(R.raw.phase_hunter_result);

                    llHoldToSpeak.setEnabled(false);
                    ivWenzi.setEnabled(false);
                    canSendMsg = false;
                    if (speakingDialog.isShowing()) {
                        speakingDialog.dismiss();
                    }
                    closeGCMic();
                    closeGCSpeaker();

                    // Shows once, for the first key whose kill reason is lieren_kaiqiang.
                    if (roomData.getData().getKills() != null && roomData.getData().getKills().values().contains("lieren_kaiqiang") && !hunterResultHasShow) {
                        hunterResultHasShow = true;
                        // Example: kills {p3: lieren_kaiqiang} makes p3 the shot player shown in
                        // the dialog.
                        String deadId = getKeysByValue(roomData.getData().getKills(), "lieren_kaiqiang").get(0);
                        hunterResultDialog.show();
                        hunterResultDialog.setHunterData(getPlayerById(deadId, roomData.getPlayers()), getSeatNumById(deadId, roomData.getPlayers()));
                    }
                    break;
                case "langren_zibao": //狼人自爆
                    tvTopTime.setVisibility(View.VISIBLE);
                    tvTopTime.setText(seconds + "秒");
                    tvTopTitle.setText("第" + roomData.getDay() + "天");

                    llHoldToSpeak.setEnabled(false);
                    ivWenzi.setEnabled(false);
                    canSendMsg = false;
                    soundPlayerUtil.playSoundOnce(R.raw.phase_wolf_zibao);
                    if (speakingDialog.isShowing()) {
                        speakingDialog.dismiss();
                    }
                    closeGCMic();
                    closeGCSpeaker();

                    // Shows once, for the first key whose kill reason is langren_zibao.
                    if (roomData.getData().getKills() != null && roomData.getData().getKills().values().contains("langren_zibao") && !zibaoResultHasShow) {
                        zibaoResultHasShow = true;
                        String deadId = getKeysByValue(roomData.getData().getKills(), "langren_zibao").get(0);
                        zibaoResultDialog.show();
                        zibaoResultDialog.setZibaoData(getPlayerById(deadId, roomData.getPlayers()), getSeatNumById(deadId, roomData.getPlayers()));
                    }
                    break;
                case "queren_jingzhang": //确认警长
                    tvTopTime.setVisibility(View.VISIBLE);
                    tvTopTime.setText(seconds + "秒");
                    tvTopTitle.setText("第" + roomData.getDay() + "天");

                    llHoldToSpeak.setEnabled(false);
                    ivWenzi.setEnabled(false);
                    canSendMsg = false;
                    if (speakingDialog.isShowing()) {
                        speakingDialog.dismiss();
                    }
                    closeGCMic();
                    closeGCSpeaker();

                    // The first player with is_jingzhang is shown; with none, the no-result sound
                    // plays instead.
                    if (!jingzhangResultHasShow) {
                        for (PlayerBean player : roomData.getPlayers()) {
                            if (player.is_jingzhang()) {
                                jingzhangResultHasShow = true;
                                soundPlayerUtil.playSoundOnce(R.raw.phase_jingzhang_has_result);
                                jingzhangResultDialog.show();
                                jingzhangResultDialog.setJingzhangData(player, getSeatNumById(player.getId(), roomData.getPlayers()));
                                break;
                            }
                        }
                        if (!jingzhangResultHasShow) {
                            soundPlayerUtil.playSoundOnce(R.raw.phase_jingzhang_no_result);
                        }
                    }
                    break;
                case "yijiao_jinghui_complete": //移交警徽完成
                    tvTopTime.setVisibility(View.VISIBLE);
                    tvTopTime.setText(seconds + "秒");
                    tvTopTitle.setText("第" + roomData.getDay() + "天");

                    llHoldToSpeak.setEnabled(false);
                    ivWenzi.setEnabled(false);
                    canSendMsg = false;
                    if (speakingDialog.isShowing()) {
                        speakingDialog.dismiss();
                    }
                    closeGCMic();
                    closeGCSpeaker();

                    // With a jingzhang, the result dialog shows that player; with none, the
                    // no-jinghui dialog shows. Either way the flag is set, so this runs once per
                    // phase.
                    if (!yijiaoResultHasShow) {
                        for (PlayerBean player : roomData.getPlayers()) {
                            if (player.is_jingzhang()) {
                                soundPlayerUtil.playSoundOnce(R.raw.phase_jingzhang_has_result);
                                yijiaoResultHasShow = true;
                                yijiaoResultDialog.show();
                                yijiaoResultDialog.setJingzhangData(player, getSeatNumById(player.getId(), roomData.getPlayers()));
                                break;
                            }
                        }
                        if (!yijiaoResultHasShow) {
                            jinghuiGoneDialog.show();
                            yijiaoResultHasShow = true;
                            soundPlayerUtil.playSoundOnce(R.raw.phase_no_jinghui);
                        }
                    }
                    break;
                case "wanjia_jingxuan_fayan": //玩家参选发言，
                    tvTopTime.setVisibility(View.VISIBLE);
                    tvTopTime.setText(seconds + "秒");
                    tvTopTitle.setText("第" + roomData.getDay() + "天");

                    if (roomData.isSpeaking()) {
                        llHoldToSpeak.setEnabled(true);
                        ivWenzi.setEnabled(true);
                        canSendMsg = true;
                        openGCSpeaker();
                    } else {
                        llHoldToSpeak.setEnabled(false);
                        ivWenzi.setEnabled(false);
                        canSendMsg = false;
                        if (speakingDialog.isShowing()) {
                            speakingDialog.dismiss();
                        }
                        closeGCMic();
                        openGCSpeaker();
                    }
                    break;
                case "wanjia_fayan":
                    tvTopTime.setVisibility(View.VISIBLE);
                    tvTopTime.setText(seconds + "秒");
                    tvTopTitle.setText("第" + roomData.getDay() + "天");

                    if (roomData.isSpeaking()) {
                        llHoldToSpeak.setEnabled(true);
                        ivWenzi.setEnabled(true);
                        canSendMsg = true;
                        openGCSpeaker();
                    } else {
                        llHoldToSpeak.setEnabled(false);
                        ivWenzi.setEnabled(false);
                        canSendMsg = false;
                        if (speakingDialog.isShowing()) {
                            speakingDialog.dismiss();
                        }
                        closeGCMic();
                        openGCSpeaker();
                    }
                    break;
                case "jingxuan_toupiao": //警选投票
                    tvTopTime.setVisibility(View.VISIBLE);
                    tvTopTime.setText(seconds + "秒");
                    tvTopTitle.setText("第" + roomData.getDay() + "天");

                    soundPlayerUtil.playSoundOnce(R.raw.phase_jingxuan_vote);

                    llHoldToSpeak.setEnabled(false);
                    ivWenzi.setEnabled(false);
                    canSendMsg = false;
                    if (speakingDialog.isShowing()) {
                        speakingDialog.dismiss();
                    }
                    closeGCMic();
                    closeGCSpeaker();

                    // Every push re-attaches vote listeners for a living viewer holding the
                    // action. A non-empty pk list limits targets to its ids; otherwise only seats
                    // with is_jingxuan equal to 1 are targets. Taps send code 15.
                    if ("alive".equals(mePlayer.getStatus()) && roomData.getActions().contains("jingxuan_toupiao")) {
                        for (int i = 0; i < roomData.getPlayers().size(); i++) {
                            if (roomData.getData().getPk_players() != null && roomData.getData().getPk_players().size() > 0) {
                                if (roomData.getData().getPk_players().contains(roomData.getPlayers().get(i).getId())) {
                                    playerLayoutList.get(i).setOnVoteListener(new AvatarLayout.OnVoteListener() {
                                        @Override
                                        public void onVote(int seatNum) {
                                            Payload payload = new Payload();
                                            payload.setType("jingxuan_toupiao");
                                            Payload.ParamsBean paramsBean = new Payload.ParamsBean();
                                            paramsBean.setPlayer_id(roomData.getPlayers().get(seatNum - 1).getId());
                                            payload.setParams(paramsBean);
                                            doAction(payload, 15, seatNum, roomData);
                                        }
                                    });
                                } else {
                                    playerLayoutList.get(i).hideOperateMark();
                                }
                            } else {
                                if (roomData.getPlayers().get(i).getIs_jingxuan() == 1) {
                                    playerLayoutList.get(i).setOnVoteListener(new AvatarLayout.OnVoteListener() {
                                        @Override
                                        public void onVote(int seatNum) {
                                            Payload payload = new Payload();
                                            payload.setType("jingxuan_toupiao");
                                            Payload.ParamsBean paramsBean = new Payload.ParamsBean();
                                            paramsBean.setPlayer_id(roomData.getPlayers().get(seatNum - 1).getId());
                                            payload.setParams(paramsBean);
                                            doAction(payload, 15, seatNum, roomData);
                                        }
                                    });
                                } else {
                                    playerLayoutList.get(i).hideOperateMark();
                                }
                            }
                        }
                    }
                    break;
                case "jingxuan_toupiao_jieguo": //警选投票结果
                    tvTopTime.setVisibility(View.VISIBLE);
                    tvTopTime.setText(seconds + "秒");
                    tvTopTitle.setText("第" + roomData.getDay() + "天");

                    llHoldToSpeak.setEnabled(false);
                    ivWenzi.setEnabled(false);
                    canSendMsg = false;
                    if (speakingDialog.isShowing()) {
                        speakingDialog.dismiss();
                    }
                    closeGCMic();
                    closeGCSpeaker();

                    // The result is shown once, built from the votes, or from sortEmptyVoteMap
                    // when there are none.
                    if (!jingxuanResultHasShow) {
                        jingxuanResultDialog.show();
                        jingxuanResultHasShow = true;
                        Map<String, String> voteResult = roomData.getData().getVotes();
                        if (voteResult != null && !voteResult.isEmpty()) {
                            jingxuanResultDialog.setVoteResult(sortVoteMap(voteResult, roomData.getPlayers(), "jingxuan_toupiao_jieguo", roomData.getData()), roomData);
                        } else {
                            jingxuanResultDialog.setVoteResult(sortEmptyVoteMap(roomData.getPlayers(), "jingxuan_toupiao_jieguo", roomData.getData()), roomData);
                        }
                    }
                    if (jingxuanResultDialog.isShowing()) {
                        jingxuanResultDialog.setTime(seconds);
                    }
                    break;
                // toupiao: once per phase the vote music starts, input closes and the vote dialog
                // opens. A living viewer gets vote listeners on pk ids when the pk list is
                // non-empty, otherwise on every seat neither dead nor left; AI mode handles taps
                // locally.
                case "toupiao": //投票阶段，投票
                    tvTopTime.setText(seconds + "秒");
                    if (!VOTEFlag) {
                        VOTEFlag = true;

                        tvTopTime.setVisibility(View.VISIBLE);
                        tvTopTitle.setText("第" + roomData.getDay() + "天");

                        soundPlayerUtil.playBackGround(R.raw.bg_vote);

                        llHoldToSpeak.setEnabled(false);
                        ivWenzi.setEnabled(false);
                        canSendMsg = false;
                        if (speakingDialog.isShowing()) {
                            speakingDialog.dismiss();
                        }
                        closeGCMic();
                        closeGCSpeaker();
                        if (!votehasShow) {
                            //初始化投票
                            voteDialog.show();
                            if ("alive".equals(mePlayer.getStatus())) {
                                voteDialog.setIsDead(false);
                            } else {
                                voteDialog.setIsDead(true);
                            }

                            votehasShow = true;

                            if ("alive".equals(mePlayer.getStatus())) {
                                for (int i = 0; i < roomData.getPlayers().size(); i++) {
                                    // With a pk list the pk sound is requested and only pk players
                                    // can be voted for; otherwise the normal vote sound is
                                    // requested.
                                    if (roomData.getData().getPk_players() != null && roomData.getData().getPk_players().size() > 0) {
                                        soundPlayerUtil.playSoundOnce(R.raw.phase_vote_pingpiao);
                                        if (roomData.getData().getPk_players().contains(roomData.getPlayers().get(i).getId())) {
                                            playerLayoutList.get(i).setOnVoteListener(new AvatarLayout.OnVoteListener() {
                                                @Override
                                                public void onVote(int seatNum) {
                                                    if (isUseAI) {
                                                        aiUserVote(seatNum);
                                                    } else {
                                                        Payload payload = new Payload();
                                                        payload.setType("toupiao");
                                                        Payload.ParamsBean paramsBean = new Payload.ParamsBean();
                                                        paramsBean.setPlayer_id(roomData.getPlayers().get(seatNum - 1).getId());
                                                        payload.setParams(paramsBean);
                                                        doAction(payload, 8, seatNum, roomData);
                                                    }
                                                }
                                            });
                                        } else {
                                            playerLayoutList.get(i).hideOperateMark();
                                        }
                                    } else {
                                        soundPlayerUtil.playSoundOnce(R.raw.phase_vote);
                                        if ("dead".equals(roomData.getPlayers().get(i).getStatus()) ||
                                                "left".equals(roomData.getPlayers().get(i).getStatus())) {//死亡或退出
                                            playerLayoutList.get(i).hideOperateMark();
                                        } else {
                                            playerLayoutList.get(i).setOnVoteListener(new AvatarLayout.OnVoteListener() {
                                                @Override
                                                public void onVote(int seatNum) {
                                                    if (isUseAI) {
                                                        aiUserVote(seatNum);
                                                    } else {
                                                        Payload payload = new Payload();
                                                        payload.setType("toupiao");
                                                        Payload.ParamsBean paramsBean = new Payload.ParamsBean();
                                                        paramsBean.setPlayer_id(roomData.getPlayers().get(seatNum - 1).getId());
                                                        payload.setParams(paramsBean);
                                                        doAction(payload, 8, seatNum, roomData);
                                                    }
                                                }
                                            });
                                        }
                                    }
                                }
                            }
                        }
                    }
                    if (voteDialog.isShowing()) {
                        voteDialog.setTime(seconds);
                    }
                    break;
                case "toupiao_jieguo": //投票阶段结果
                    VOTEFlag = false;
                    tvTopTime.setText(seconds + "秒");
                    // Once per phase the vote result dialog opens with the jingzhang's seat and
                    // the sound helper, then receives the sorted votes.
                    if (!VOTERESULTFlag) {//收到投票结果，展示投票细节
                        VOTERESULTFlag = true;

                        tvTopTime.setVisibility(View.VISIBLE);
                        tvTopTitle.setText("第" + roomData.getDay() + "天");

                        llHoldToSpeak.setEnabled(false);
                        ivWenzi.setEnabled(false);
                        canSendMsg = false;
                        if (speakingDialog.isShowing()) {
                            speakingDialog.dismiss();
                        }
                        closeGCMic();
                        closeGCSpeaker();
                        if (!voteResulthasShow) {
                            voteResultDialog.show();
                            voteResulthasShow = true;
                            // The jingzhang seat is 0 when nobody holds the badge.
                            voteResultDialog.setJingzhangSeat(getJingzhangSeat(roomData.getPlayers()));
                            voteResultDialog.setSoundPlayerUtil(soundPlayerUtil);
                            Map<String, String> voteResult = roomData.getData().getVotes();
                            if (voteResult != null && !voteResult.isEmpty()) {
                                voteResultDialog.setVoteResult(sortVoteMap(voteResult, roomData.getPlayers(), "toupiao_jieguo", roomData.getData()), roomData);
                            } else {
                                voteResultDialog.setVoteResult(sortEmptyVoteMap(roomData.getPlayers(), "toupiao_jieguo", roomData.getData()), roomData);
                            }
                        }
                    }
                    if (voteResultDialog.isShowing()) {//更新剩余时间
                        voteResultDialog.setTime(seconds);
                    }
                    break;
                case "fayan_pk": //玩家发言pk,
                    tvTopTime.setVisibility(View.VISIBLE);
                    tvTopTime.setText(seconds + "秒");
                    tvTopTitle.setText("第" + roomData.getDay() + "天");

                    if (roomData.isSpeaking()) {
                        llHoldToSpeak.setEnabled(true);
                        ivWenzi.setEnabled(true);
                        canSendMsg = true;
                        openGCSpeaker();
                    } else {
                        llHoldToSpeak.setEnabled(false);
                        ivWenzi.setEnabled(false);
                        canSendMsg = false;
                        if (speakingDialog.isShowing()) {
                            speakingDialog.dismiss();
                        }
                        closeGCMic();
                        openGCSpeaker();
                    }
                    break;
                // toupiao_yiyan clears VOTERESULTFlag and sets chat and voice once per phase by
                // speaking state.
                case "toupiao_yiyan": //投票后遗言阶段
                    VOTERESULTFlag = false;
                    tvTopTime.setText(seconds + "秒");
                    if (!VOTEYIYANFlag) {
                        VOTEYIYANFlag = true;

                        tvTopTime.setVisibility(View.VISIBLE);
                        tvTopTitle.setText("第" + roomData.getDay() + "天");

                        if (roomData.isSpeaking()) {
                            llHoldToSpeak.setEnabled(true);
                            ivWenzi.setEnabled(true);
                            canSendMsg = true;
                            openGCSpeaker();
                        } else {
                            llHoldToSpeak.setEnabled(false);
                            ivWenzi.setEnabled(false);
                            canSendMsg = false;
                            if (speakingDialog.isShowing()) {
                                speakingDialog.dismiss();
                            }
                            closeGCMic();
                            openGCSpeaker();
                        }
                    }
                    break;
                // end clears the vote flags, requests the winner sound on each push, and once
                // launches GameResultActivity.
                case "end": //结束
                    VOTEYIYANFlag = false;
                    VOTEFlag = false;
                    VOTERESULTFlag = false;

                    tvTopTime.setVisibility(View.VISIBLE);
                    tvTopTime.setText(seconds + "秒");
                    tvTopTitle.setText("第" + roomData.getDay() + "天");

                    llHoldToSpeak.setEnabled(false);
                    ivWenzi.setEnabled(false);
                    canSendMsg = false;
                    if (speakingDialog.isShowing()) {
                        speakingDialog.dismiss();
                    }
                    closeGCMic();
                    closeGCSpeaker();
                    soundPlayerUtil.stopNightBGM();

                    if ("langren".equals(roomData.getData().getWinner())) {//狼人胜利
                        soundPlayerUtil.playSoundOnce(R.raw.phase_end_wolf_win);
                    } else {
                        soundPlayerUtil.playSoundOnce(R.raw.phase_end_good_win);
                    }

                    if (!endhasShow) {
                        //初始化结果
                        endhasShow = true;
                        // Passes the whole room state as JSON, plus userAI in AI mode.
                        Intent intent = new Intent(this, GameResultActivity.class);
                        intent.putExtra("roomData", new Gson().toJson(roomData));
                        if (isUseAI){
                            intent.putExtra("userAI",true);
                        }
                        // update is frozen before the result screen opens; request code 1 brings
                        // control back through onActivityResult.
                        startHandlerFlag = false;
                        startActivityForResult(intent,1);
                    }
                    break;
                // fashenfen changes nothing beyond the common redraw above.
                case "fashenfen": //等待发身份
                    break;
            }
            // Disabled chat controls are drawn at half opacity.
            if (llHoldToSpeak.isEnabled()) {
                llHoldToSpeak.setAlpha(1f);
            } else {
                llHoldToSpeak.setAlpha(0.5f);
            }
            if (ivWenzi.isEnabled()) {
                ivWenzi.setAlpha(1f);
            } else {
                ivWenzi.setAlpha(0.5f);
            }
            /*===============更新房数据end=============*/
            roomDataJson = new Gson().toJson(roomData);
        }
    }

    /**
     * Pairs the first two nonzero role counts in a fixed order: yuyanjia, lieren, shouwei, nvwu.
     * Example: yuyanjia 1, shouwei 1 and nvwu 1 pick yuyanjia with shouwei. With fewer than two
     * nonzero counts it returns an empty string.
     */
    private String getCaidanTopTitle(CareerBean caidanBean) {
        int yuyanjiaCount, lierenCounrt, shouweiCount, nvwuCount;
        yuyanjiaCount = caidanBean.getYuyanjia();
        lierenCounrt = caidanBean.getLieren();
        shouweiCount = caidanBean.getShouwei();
        nvwuCount = caidanBean.getNvwu();
        if (yuyanjiaCount != 0) {
            if (lierenCounrt != 0) {
                return "2狼2民1预1猎";
            } else if (shouweiCount != 0) {
                return "2狼2民1预1守";
            } else if (nvwuCount != 0) {
                return "2狼2民1预1巫";
            }
        } else if (lierenCounrt != 0) {
            if (shouweiCount != 0) {
                return "2狼2民1守1猎";
            } else if (nvwuCount != 0) {
                return "2狼2民1巫1猎";
            }
        } else if (shouweiCount != 0) {
            if (nvwuCount != 0) {
                return "2狼2民1守1巫";
            }
        }
        return "";
    }

    /**
     * 根据PlayerBean委托参数更新玩家区域PlayerLayout
     *
     * @param player       玩家对象
     * @param playerLayout 玩家区域
     * @param when         游戏阶段
     */
    public void updatePlayer(PlayerBean player, AvatarLayout playerLayout, String when, RoomInfoBean roomData) {
        // 遍历道具 寻找icon
        PlayerBean.InfoBean info = player.getInfo();
        // icon is a field, so it is reset first; otherwise a player without a type 1 prop would
        // show the previous seat's icon. The first type 1 prop wins.
        icon = -1;
        if (info != null) {
            List<PlayerBean.typeBean> used_props = info.getUsed_props();
            if (used_props != null) {
                for (int i = 0; i < used_props.size(); i++) {
                    if (used_props.get(i).getType() == 1) {
                        icon = used_props.get(i).getIcon();
                        break;
                    }
                }
            }
            playerLayout.setStatus(player.getStatus(), player.getOnline_status(), player.getDead_reason(), icon);
        } else {
            // A seat without info is drawn with no prop icon.
            playerLayout.setStatus(player.getStatus(), player.getOnline_status(), player.getDead_reason(), -1);
        }
        if (player.getInfo() != null) {
            playerLayout.setAvatar(player.getInfo().getHeader());
        }
        // Host, self ring, role, jingxuan and jingzhang marks are refreshed on every redraw.
        playerLayout.setHost(player.isHost());
        playerLayout.setMeCircle(player.isIs_me());
        playerLayout.setType(player.getType());
        playerLayout.setIsJingxuan(player.getIs_jingxuan());

        playerLayout.setIsJingzhang(player.is_jingzhang());

        // Ready symbols are hidden once the viewer's phase is past weikaishi.
        if (!"weikaishi".equals(when))
            playerLayout.hideReadySymbol();
    }

    /**
     * 封装了数据请求过程
     *
     * @param payload      请求参数
     * @param acitonType   判断是什么场景调用的这个方法，好处理返回结果
     * @param seatNum      用以狼杀等角色技能使用
     */
    public void doAction(Payload payload, int acitonType, int seatNum, RoomInfoBean preRoomData) {
        // Posts the payload as UTF-8 JSON to doPerform for battleId. On success the returned room
        // goes through the adapter first, so update runs before the per-code UI below; errors are
        // ignored.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(payload));
        new TestResponseProcess3<RoomInfoBean>(GameRoomActivity.this, true) {
            @Override
            public void onResult(final RoomInfoBean roomInfo) {
                roomDataAdapter.setData(roomInfo);
                roomDataAdapter.notifyDataChange();

                switch (acitonType) {
                    // Code 2 records the chosen role type, closes the card dialog and refreshes
                    // the balances that were spent.
                    case 2: // 抢
                        // 友盟埋点
                        Map<String, String> map = new HashMap<>();
                        map.put("roleID", payload.getParams().getType());
                        MobclickAgent.onEvent(GameRoomActivity.this, BuriedointPUtil.抢上报身份ID, map);

                        qiangDialog.dismiss();
                        refreshUserInfo(new OnUpdateUserListener() {
                            @Override
                            public void onUpdate() {
                            }
                        });
                        break;
                    // Code 3 clears every kill mark and re-arms seats neither dead nor left with
                    // listeners bound to this response, then marks the chosen seat and removes its
                    // listener so it cannot be sent twice. Example: a kill on seat 4 marks index
                    // 3.
                    case 3: // 狼杀
                        for (int i = 0; i < roomInfo.getPlayers().size(); i++) {
                            playerLayoutList.get(i).setWolfKillMark(false);
                            if (!"dead".equals(roomInfo.getPlayers().get(i).getStatus()) && !"left".equals(roomInfo.getPlayers().get(i).getStatus())) {
                                playerLayoutList.get(i).setOnWolfKillListener(new AvatarLayout.OnWolfKillListener() {
                                    @Override
                                    public void onKill(int seatNum) { // 在这里做网络请求！
                                        Payload payload = new Payload();
                                        payload.setType("sharen");
                                        Payload.ParamsBean paramsBean = new Payload.ParamsBean();
                                        paramsBean.setPlayer_id(roomInfo.getPlayers().get(seatNum - 1).getId());
                                        payload.setParams(paramsBean);
                                        doAction(payload, 3, seatNum, roomInfo);
                                    }
                                });
                            }
                            playerLayoutList.get(i).hideAvatarCover();
                        }
                        playerLayoutList.get(seatNum - 1).setWolfKillMark(true); // 这里playerLayoutList和roomInfo.getPlayers()互为排序，否则会错！
                        playerLayoutList.get(seatNum - 1).setOnWolfKillListener(null);
                        playerLayoutList.get(seatNum - 1).hideOperateMark();
                        break;
                    // Code 4 closes the dialog, clears every prophet listener and mark, and shows
                    // the checked player from the response at the tapped seat.
                    case 4: // 预言家查验
                        prophetSkillDialog.dismiss();
                        for (AvatarLayout avatarLayout : playerLayoutList) {
                            avatarLayout.setOnProphetListener(null);
                            avatarLayout.hideOperateMark();
                        }
                        soundPlayerUtil.playSoundMoreThanOnece(R.raw.phase_yuyanjia_identity);
                        prophetResultDialog.show();
                        prophetResultDialog.setChayanData(roomInfo.getPlayers().get(seatNum - 1), seatNum);
                        break;
                    // Codes 5 and 6 both close the witch dialog and clear both witch listeners, so
                    // only one potion choice is made per phase from this screen.
                    case 5: // 女巫技能
                        witchSkillDialog.dismiss();
                        for (AvatarLayout avatarLayout : playerLayoutList) {
                            avatarLayout.setOnWitchKillListener(null);
                            avatarLayout.setOnWitchSaveListener(null);
                        }
                        break;
                    case 6: // 女巫技能
                        witchSkillDialog.dismiss();
                        for (AvatarLayout avatarLayout : playerLayoutList) {
                            avatarLayout.setOnWitchKillListener(null);
                            avatarLayout.setOnWitchSaveListener(null);
                        }
                        break;
                    // Code 7 closes the hunter dialog and clears every hunter listener.
                    case 7: // 猎人杀
                        hunterSkillDialog.dismiss();
                        for (AvatarLayout avatarLayout : playerLayoutList) {
                            avatarLayout.setOnHunterKillListener(null);
                        }
                        break;
                    case 8: // 投票
                        // Code 8 clears every vote mark and re-arms the allowed seats so the vote
                        // can be moved, then marks the chosen seat and removes its listener.
                        for (int i = 0; i < roomInfo.getPlayers().size(); i++) {
                            playerLayoutList.get(i).setVoteMark(false);
                            // When the pk list is non-empty, only players it contains can be voted
                            // for. Membership is by player id. When the list is empty,
                            // any player who is not dead or left can be voted for.
                            if (roomInfo.getData().getPk_players() != null && roomInfo.getData().getPk_players().size() > 0) {
                                if (roomInfo.getData().getPk_players().contains(roomInfo.getPlayers().get(i).getId())) {
                                    playerLayoutList.get(i).setOnVoteListener(new AvatarLayout.OnVoteListener() {
                                        @Override
                                        public void onVote(int seatNum) {
                                            Payload payload = new Payload();
                                            payload.setType("toupiao");
                                            Payload.ParamsBean paramsBean = new Payload.ParamsBean();
                                            paramsBean.setPlayer_id(roomInfo.getPlayers().get(seatNum - 1).getId());
                                            payload.setParams(paramsBean);
                                            doAction(payload, 8, seatNum, roomInfo);
                                        }
                                    });
                                    playerLayoutList.get(i).hideAvatarCover();
                                }
                            } else {
                                if (!"dead".equals(roomInfo.getPlayers().get(i).getStatus()) && !"left".equals(roomInfo.getPlayers().get(i).getStatus())) {
                                    playerLayoutList.get(i).setOnVoteListener(new AvatarLayout.OnVoteListener() {
                                        @Override
                                        public void onVote(int seatNum) {
                                            Payload payload = new Payload();
                                            payload.setType("toupiao");
                                            Payload.ParamsBean paramsBean = new Payload.ParamsBean();
                                            paramsBean.setPlayer_id(roomInfo.getPlayers().get(seatNum - 1).getId());
                                            payload.setParams(paramsBean);
                                            doAction(payload, 8, seatNum, roomInfo);
                                        }
                                    });
                                    playerLayoutList.get(i).hideAvatarCover();
                                }
                            }
                        }
                        playerLayoutList.get(seatNum - 1).setVoteMark(true);
                        playerLayoutList.get(seatNum - 1).setOnVoteListener(null);
                        playerLayoutList.get(seatNum - 1).hideOperateMark();
                        break;
                    // Code 17 closes the hand-over dialog and clears every hand-over listener.
                    case 17: // 移交警徽
                        giveJinghuiSkillDialog.dismiss();
                        for (AvatarLayout avatarLayout : playerLayoutList) {
                            avatarLayout.setOnYijiaoListener(null);
                        }
                        break;
                    // Code 12 leaves the chosen seat marked and removes every guard listener, so
                    // one guard is chosen per phase.
                    case 12: // 守卫守人
                        guardSkillDialog.dismiss();
                        playerLayoutList.get(seatNum - 1).setGuardMark(false); // 这里playerLayoutList和roomInfo.getPlayers()互为排序
                        playerLayoutList.get(seatNum - 1).hideAvatarCover();
                        for (AvatarLayout avatarLayout : playerLayoutList) {
                            avatarLayout.setOnGuardListener(null);
                        }
                        playerLayoutList.get(seatNum - 1).setGuardMark(true); // 这里playerLayoutList和roomInfo.getPlayers()互为排序
                        playerLayoutList.get(seatNum - 1).setOnGuardListener(null);
                        break;
                    // Code 15 repeats the code 8 pattern for the jingxuan vote, with is_jingxuan
                    // equal to 1 as the rule when the pk list is empty.
                    case 15: // 投选警长
                        for (int i = 0; i < roomInfo.getPlayers().size(); i++) {
                            playerLayoutList.get(i).setVoteMark(false);
                            if (roomInfo.getData().getPk_players() != null && roomInfo.getData().getPk_players().size() > 0) {
                                if (roomInfo.getData().getPk_players().contains(roomInfo.getPlayers().get(i).getId())) {
                                    playerLayoutList.get(i).setOnVoteListener(new AvatarLayout.OnVoteListener() {
                                        @Override
                                        public void onVote(int seatNum) {
                                            Payload payload = new Payload();
                                            payload.setType("jingxuan_toupiao");
                                            Payload.ParamsBean paramsBean = new Payload.ParamsBean();
                                            paramsBean.setPlayer_id(roomInfo.getPlayers().get(seatNum - 1).getId());
                                            payload.setParams(paramsBean);
                                            doAction(payload, 15, seatNum, roomInfo);
                                        }
                                    });
                                    playerLayoutList.get(i).hideAvatarCover();
                                }
                            } else {
                                if (roomInfo.getPlayers().get(i).getIs_jingxuan() == 1) {
                                    playerLayoutList.get(i).setOnVoteListener(new AvatarLayout.OnVoteListener() {
                                        @Override
                                        public void onVote(int seatNum) {
                                            Payload payload = new Payload();
                                            payload.setType("jingxuan_toupiao");
                                            Payload.ParamsBean paramsBean = new Payload.ParamsBean();
                                            paramsBean.setPlayer_id(roomInfo.getPlayers().get(seatNum - 1).getId());
                                            payload.setParams(paramsBean);
                                            doAction(payload, 15, seatNum, roomInfo);
                                        }
                                    });
                                    playerLayoutList.get(i).hideAvatarCover();
                                }
                            }
                        }
                        playerLayoutList.get(seatNum - 1).setVoteMark(true);
                        playerLayoutList.get(seatNum - 1).setOnVoteListener(null);
                        playerLayoutList.get(seatNum - 1).hideOperateMark();
                        break;
                    // Code 18 records the event and closes the zibao dialog if it is open.
                    case 18: // 狼人自爆
                        // 友盟埋点
                        MobclickAgent.onEvent(GameRoomActivity.this, BuriedointPUtil.狼人自爆);

                        if (zibaoDialog.isShowing()) {
                            zibaoDialog.dismiss();
                        }
                        break;
                }
            }

            @Override
            public void onResultError(Throwable e, int code) {
            }
        }.processResult(apiManager.doPerform(battleId, body));
    }

    /**
     * True in AI mode, otherwise only when mePlayer differs by equals from the last one handled.
     */
    boolean allPopFlagsSwitch(PlayerBean mePlayer, PlayerBean setAllPopMePlayerFlag) {
        return isUseAI || !mePlayer.equals(setAllPopMePlayerFlag);
    }

    public boolean setButtonSwitch(List<String> actions, PlayerBean mePlayer, RoomInfoBean roomData) {
        // This is true when isUseAI is set, or when any of actions, mePlayer and roomData differs
        // from the last applied value. The update is skipped only when all three equal their
        // stored values. The flags start as null, so the first call runs.
        return isUseAI ||
                !actions.equals(updateActionsFlag)
                || !mePlayer.equals(updateMePlayerFlag)
                || !roomData.equals(updateRoomDataFlag);
    }

    // 遍历动作集合更新按钮设置，只在数据不同时触发
    public void setButtons(List<String> actions, PlayerBean mePlayer, RoomInfoBean roomData) {
        // Everything is hidden first and then shown per offered action, so an action missing from
        // the new list hides its button.
        if (setButtonSwitch(actions, mePlayer, roomData)) {
            ivReady.setVisibility(View.GONE);
            ivCancelReady.setVisibility(View.GONE);
            btnJinyan.setVisibility(View.GONE);
            btnJieshu.setVisibility(View.GONE);
            btnCancelJinyan.setVisibility(View.GONE);
            btnJingxuan.setVisibility(View.INVISIBLE);
            btnAbortJingxuan.setVisibility(View.GONE);
            btnZibao.setVisibility(View.GONE);

            if (actions.contains("zhunbei")) {
                ivReady.setVisibility(View.VISIBLE);
            }
            if (actions.contains("quxiaozhunbei")) {
                ivCancelReady.setVisibility(View.VISIBLE);
            }
            if (actions.contains("jinmai")) {
                btnJinyan.setVisibility(View.VISIBLE);
            }
            if (actions.contains("jinmai_jieshu")) {
                btnCancelJinyan.setVisibility(View.VISIBLE);
            }
            // The end-turn button goes only to the player holding the turn.
            if (actions.contains("jieshu")
                    && roomData.getData().getCurrent_speaking_id() != null // 增加服务端返回的字段的空指针
                    && roomData.getData().getCurrent_speaking_id().equals(mePlayer.getId())) {
                btnJieshu.setVisibility(View.VISIBLE);
            }
            if (actions.contains("jingzhang_jingxuanjushou")) {
                btnJingxuan.setVisibility(View.VISIBLE);
            }
            if (actions.contains("tuichu_jingxuan")) {
                btnAbortJingxuan.setVisibility(View.VISIBLE);
            }
            // Other room types leave zibao hidden from the reset above.
            if (room_type == 4 || room_type == 1) {
                if (actions.contains("zibao")) {
                    btnZibao.setVisibility(View.VISIBLE);
                } else {
                    btnZibao.setVisibility(View.GONE);
                    if (zibaoDialog.isShowing()) {
                        zibaoDialog.dismiss();
                    }
                }
            }

            // Chat control states: alive while someone speaks outside a speaking state shows the
            // jinmai icon without mic hint; dead outside a speaking state shows only the dead
            // button; alive in a speaking state while another player holds the turn shows the
            // chamai icon with the mic hint; anything else shows the normal controls.
            if ("alive".equals(mePlayer.getStatus()) && !roomData.isSpeaking()
                    && roomData.getData().getCurrent_speaking_id() != null && !"".equals(roomData.getData().getCurrent_speaking_id())) {
                ivWenzi.setVisibility(View.VISIBLE);
                llHoldToSpeak.setVisibility(View.VISIBLE);
                ivIconMic.setVisibility(View.GONE);
                ivBtnDead.setVisibility(View.GONE);
                ivBtnWenzi.setImageResource(R.mipmap.wenzi_jinmai);
            } else if ("dead".equals(mePlayer.getStatus()) && !roomData.isSpeaking()) {
                ivWenzi.setVisibility(View.GONE);
                llHoldToSpeak.setVisibility(View.GONE);
                ivBtnDead.setVisibility(View.VISIBLE);
            } else if ("alive".equals(mePlayer.getStatus()) && roomData.isSpeaking() &&
                    roomData.getData().getCurrent_speaking_id() != null && !"".equals(roomData.getData().getCurrent_speaking_id()) &&
                    !mePlayer.getId().equals(roomData.getData().getCurrent_speaking_id())) {
                ivWenzi.setVisibility(View.VISIBLE);
                llHoldToSpeak.setVisibility(View.VISIBLE);
                ivIconMic.setVisibility(View.VISIBLE);
                ivBtnDead.setVisibility(View.GONE);
                ivBtnWenzi.setImageResource(R.mipmap.wenzi_chamai);
            } else { // 非轮麦自己：可以发文字或语音
                ivWenzi.setVisibility(View.VISIBLE);
                llHoldToSpeak.setVisibility(View.VISIBLE);
                ivBtnDead.setVisibility(View.GONE);
                // 只在没有按住说话时显示
                if (!isSpeakHolding) {
                    ivIconMic.setVisibility(View.VISIBLE);
                    ivBtnWenzi.setImageResource(R.mipmap.wenzi_speak);
                }
            }

            // Stored only after a redraw, for setButtonSwitch to compare next time.
            updateActionsFlag = actions;
            updateMePlayerFlag = mePlayer;
            updateRoomDataFlag = roomData;
        }
    }

    /**
     * For each phase-owned dialog, leaving its phase clears the hasShow flag and dismisses the
     * dialog, and the matching avatar listeners and marks are reset. It runs only when
     * allPopFlagsSwitch reports a changed viewer state.
     */
    public void setAllPopFlags(final PlayerBean mePlayer) {
        if (this.allPopFlagsSwitch(mePlayer, setAllPopMePlayerFlag)) {
            if (!"qiangshenfen".equals(mePlayer.getPhase())) {
                qianghasShow = false;
                if (qiangDialog.isShowing()) {
                    qiangDialog.dismiss();
                }
            }
            if (!"querenshenfen".equals(mePlayer.getPhase())) {
                identityhasShow = false;
                if (identityDialog.isShowing()) {
                    identityDialog.dismiss();
                }
            }

            // Outside langren_sharen, kill marks, hints and listeners are cleared from every seat.
            if (!"langren_sharen".equals(mePlayer.getPhase())) {
                wolfSkillhasShow = false;
                if (wolfSkillDialog.isShowing()) {
                    wolfSkillDialog.dismiss();
                }
                for (AvatarLayout player : playerLayoutList) {
                    player.setWolfKillMark(false);
                    player.setKillHint(false, 0);
                    player.setOnWolfKillListener(null);
                }
            }
            if (!"langren_jieguo".equals(mePlayer.getPhase())) {
                wolfVotehasShow = false;
                if (wolfVoteDialog.isShowing()) {
                    wolfVoteDialog.dismiss();
                }

            }

            if (!"yuyanjia_chayanmubiao".equals(mePlayer.getPhase())) {
                prophetSkillhasShow = false;
                if (prophetSkillDialog.isShowing()) {
                    prophetSkillDialog.dismiss();
                }
            }
            // Outside shouwei_shouren, guard marks, covers and listeners are cleared.
            if (!"shouwei_shouren".equals(mePlayer.getPhase())) {
                guardSkillhasShow = false;
                if (guardSkillDialog.isShowing()) {
                    guardSkillDialog.dismiss();
                }

                for (AvatarLayout player : playerLayoutList) {
                    player.setGuardMark(false);
                    player.hideAvatarCover();
                    player.setOnGuardListener(null);
                }
            }
            if (!"zhiding_jinghui".equals(mePlayer.getPhase())) {
                giveJinhuiHasShow = false;
                if (giveJinghuiSkillDialog.isShowing()) {
                    giveJinghuiSkillDialog.dismiss();
                }
            }
            if (!"jingzhang_jingxuanjushou".equals(mePlayer.getPhase())) {
                jingxuanSkillHasShow = false;

                if (jingxuanSkillDialog.isShowing()) {
                    jingxuanSkillDialog.dismiss();
                }

            }
            if (!"zhiding_fayan_shunxu".equals(mePlayer.getPhase())) {
                jingzhangOrderHasShow = false;
                if (jingzhangOrderSkillDialog.isShowing()) {
                    jingzhangOrderSkillDialog.dismiss();
                }
            }

            // Outside nvwu_yongyao, both witch listeners are cleared.
            if (!"nvwu_yongyao".equals(mePlayer.getPhase())) {
                witchSkillhasShow = false;
                if (witchSkillDialog.isShowing()) {
                    witchSkillDialog.dismiss();
                }

                for (AvatarLayout player : playerLayoutList) {
                    player.setOnWitchKillListener(null);
                    player.setOnWitchSaveListener(null);
                }
            }
            if (!"siwangxinxi".equals(mePlayer.getPhase())) {
                deadResulthasShow = false;
                safeNighthasShow = false;
                if (deadResultDialog.isShowing()) {
                    deadResultDialog.dismiss();
                }

                if (safeNightDialog.isShowing()) {
                    safeNightDialog.dismiss();
                }


            }

            if (!"kaiqiang_jieguo".equals(mePlayer.getPhase())) {
                hunterResultHasShow = false;
                if (hunterResultDialog.isShowing()) {
                    hunterResultDialog.dismiss();
                }
            }
            if (!"langren_zibao".equals(mePlayer.getPhase())) {
                zibaoResultHasShow = false;
                if (zibaoResultDialog.isShowing()) {
                    zibaoResultDialog.dismiss();
                }
            }
            if (!"queren_jingzhang".equals(mePlayer.getPhase())) {
                jingzhangResultHasShow = false;
                if (jingzhangResultDialog.isShowing()) {
                    jingzhangResultDialog.dismiss();
                }
            }
            if (!"yijiao_jinghui_complete".equals(mePlayer.getPhase())) {
                yijiaoResultHasShow = false;
                if (yijiaoResultDialog.isShowing()) {
                    yijiaoResultDialog.dismiss();
                }
            }
            if (!"gongbu_shangjing_wanjia".equals(mePlayer.getPhase())) {
                jinghuiGoneHasShow = false;

            }
            // jinghuiGoneDialog serves both gongbu_shangjing_wanjia and yijiao_jinghui_complete,
            // so it closes only outside both.
            if (!"yijiao_jinghui_complete".equals(mePlayer.getPhase()) && !"gongbu_shangjing_wanjia".equals(mePlayer.getPhase())) {
                if (jinghuiGoneDialog.isShowing()) {
                    jinghuiGoneDialog.dismiss();
                }

            }

            // Operate marks survive only in the eight target-picking phases listed.
            if (!"langren_sharen".equals(mePlayer.getPhase()) && !"yuyanjia_chayanmubiao".equals(mePlayer.getPhase()) && !"nvwu_yongyao".equals(mePlayer.getPhase())
                    && !"lieren_kaiqiang".equals(mePlayer.getPhase()) && !"toupiao".equals(mePlayer.getPhase()) && !"shouwei_shouren".equals(mePlayer.getPhase())
                    && !"jingxuan_toupiao".equals(mePlayer.getPhase()) && !"zhiding_jinghui".equals(mePlayer.getPhase())) {
                for (AvatarLayout player : playerLayoutList) {
                    player.hideOperateMark();
                }
            }
            // Avatar covers survive only in langren_sharen, toupiao and jingxuan_toupiao.
            if (!"langren_sharen".equals(mePlayer.getPhase()) && !"toupiao".equals(mePlayer.getPhase()) && !"jingxuan_toupiao".equals(mePlayer.getPhase())) {
                for (AvatarLayout player : playerLayoutList) {
                    player.hideAvatarCover();
                }
            }


            // Outside lieren_kaiqiang the hunter dialog closes and its listeners are cleared.
            if (!"lieren_kaiqiang".equals(mePlayer.getPhase())) {
                hunterSkillhasShow = false;
                if (hunterSkillDialog.isShowing()) {
                    hunterSkillDialog.dismiss();
                }
                for (AvatarLayout player : playerLayoutList) {
                    player.setOnHunterKillListener(null);
                }

            }

            // Outside toupiao the vote music stops.
            if (!"toupiao".equals(mePlayer.getPhase())) {
                votehasShow = false;
                if (voteDialog.isShowing()) {
                    voteDialog.dismiss();
                }
                soundPlayerUtil.stopBackGround(R.raw.bg_vote);
            }
            // Vote marks and listeners survive both voting phases.
            if (!"jingxuan_toupiao".equals(mePlayer.getPhase()) && !"toupiao".equals(mePlayer.getPhase())) {
                for (AvatarLayout player : playerLayoutList) {
                    player.setVoteMark(false);
                    player.setOnVoteListener(null);
                }
            }

            if (!"toupiao_jieguo".equals(mePlayer.getPhase())) {
                voteResulthasShow = false;
                if (voteResultDialog.isShowing()) {
                    voteResultDialog.dismiss();
                }

            }
            if (!"jingxuan_toupiao_jieguo".equals(mePlayer.getPhase())) {
                jingxuanResultHasShow = false;
                if (jingxuanResultDialog.isShowing()) {
                    jingxuanResultDialog.dismiss();
                }
            }
            // btnAbort stays only in the three phases update shows it in.
            if (!"nvwu_yongyao".equals(mePlayer.getPhase()) && !"lieren_kaiqiang".equals(mePlayer.getPhase()) && !"jingzhang_jingxuanjushou".equals(mePlayer.getPhase())) {
                btnAbort.setVisibility(View.GONE);
            }

            // Leaving end re-arms the result launch for the next game.
            if (!"end".equals(mePlayer.getPhase())) {
                endhasShow = false;
            }
            // Mic symbols are cleared outside the seven phases in which someone may speak.
            if (!"weikaishi".equals(mePlayer.getPhase()) && !"dengdai".equals(mePlayer.getPhase()) && !"shouye_yiyan".equals(mePlayer.getPhase()) && !"wanjia_fayan".equals(mePlayer.getPhase())
                    && !"fayan_pk".equals(mePlayer.getPhase()) && !"toupiao_yiyan".equals(mePlayer.getPhase()) && !"wanjia_jingxuan_fayan".equals(mePlayer.getPhase())) {
                clearAllMicSymboles();
            }


            // Remembered for allPopFlagsSwitch.
            this.setAllPopMePlayerFlag = mePlayer;

        }


    }

    public void clearAllMicSymboles(){
        for (AvatarLayout player : playerLayoutList) {
            player.hideMicSymbol();
        }
    }

    /**
     * Opens the leave dialog, then configures it from the viewer's state when room data exists;
     * before the first update it shows unconfigured. In AI mode, confirming before the game starts
     * only shows a toast.
     */
    public void quiteRoom() {
        cancelRoomDialog.show();
        if (myRoomInfo != null && myRoomInfo.getPlayers() != null) {
            if (isUseAI) {
                cancelRoomDialog.setAIExitRoom();
            } else {
                if ("dead".equals(getMePlayer(myRoomInfo.getPlayers()).getStatus())) {
                    cancelRoomDialog.setIsGameStart(isStart, true);
                } else {
                    cancelRoomDialog.setIsGameStart(isStart, false);
                }
            }
        }


        cancelRoomDialog.setOnDialogClickListener(new CancelDialog.OnDialogClickListener() {
            @Override
            public void onPositive() {
                if (isUseAI) {
                    if ("weikaishi".equals(mePlayer.getPhase())) {
                        ShowToast.shortTime("新手对局还未开始哦~留下来学习更多套路吧~", MyToast.ToastType.ERROR);
                    } else {
                        // AI exit: tells the server without waiting for the reply, stops polling,
                        // voice, sounds and the factory, and closes the screen.
                        new TestResponseProcess3<String>() {
                            @Override
                            public void onResult(String bean) {
                            }
                        }.processResult(apiManager.exitAiGameRoom());
                        isRunning = false;
                        closeGCMic();
                        closeGCSpeaker();
                        AVManager.getInstance(GameRoomActivity.this).exitRoom();
                        SharedPreferenceUtil.remove(GameRoomActivity.this, "room_data");
                        soundPlayerUtil.releaseAll();
                        aiGameDataFactory.stopAIDate();
                        GameRoomActivity.this.finish();
                        cancelRoomDialog.dismiss();
                    }
                } else {
                    MobclickAgent.onEvent(GameRoomActivity.this, BuriedointPUtil.返回确定);
                    // Polling stops at once and voice is torn down without waiting; the screen
                    // closes when leaveRoom answers, whether it succeeds or fails.
                    isRunning = false;
                    new TestResponseProcess3<RoomBean>(GameRoomActivity.this) {
                        @Override
                        public void onResult(RoomBean bean) {
                            cancelRoomDialog.dismiss();
                            GameRoomActivity.this.finish();
                        }

                        @Override
                        public void onResultError(Throwable e, int errorCode) {
                            ShowToast.shortTime("退出房间错误", MyToast.ToastType.ERROR);
                            cancelRoomDialog.dismiss();
                            GameRoomActivity.this.finish();
                        }
                    }.processResult(apiManager.leaveRoom(roomId));
                    closeGCMic();
                    closeGCSpeaker();
                   AVManager.getInstance(GameRoomActivity.this).exitRoom();
                    SharedPreferenceUtil.remove(GameRoomActivity.this, "room_data");
                    soundPlayerUtil.releaseAll();
                }

            }

            @Override
            public void onNegative() {
                // Cancelling sets isRunning back to true and closes the dialog.
                isRunning = true;
                cancelRoomDialog.dismiss();
                MobclickAgent.onEvent(GameRoomActivity.this, BuriedointPUtil.返回取消);
            }
        });
    }

    /**
     * Rewrites a trailing Z as a UTC zone name, which SimpleDateFormat's Z pattern accepts when
     * parsing, and returns null if parsing fails. The input must be at least 23 characters long
     * because of the substring call.
     */
    public Date parseDate(String str_date) {
        String toDateStr = str_date.substring(0, 23) + "Z";
        String toDateStr2 = str_date.replace("Z", " UTC");
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS Z");
        Date result = null;
        try {
            result = df.parse(toDateStr2);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Acts only on a night-to-day change; room_type 5 has its own day image.
     */
    public void setDayBg() {
        if (!isDay) {
            isDay = true;
            if (room_type == 5) {
                this.imageUtil.setImage(GameRoomActivity.this, ivBgBig, R.mipmap.bg_caidan_day);
            } else {
                this.imageUtil.setImage(GameRoomActivity.this, ivBgBig, R.mipmap.bg_day_new);
            }
            rlTopTitle.setBackgroundResource(R.mipmap.bg_day_title);
        }
    }

    /**
     * Acts only on a day-to-night change; room_type 5 has its own night image.
     */
    public void setNightBg() {
        if (isDay) {
            isDay = false;
            if (room_type == 5) {
                this.imageUtil.setImage(GameRoomActivity.this, ivBgBig, R.mipmap.bg_caidan_night);
            } else {
                this.imageUtil.setImage(GameRoomActivity.this, ivBgBig, R.mipmap.bg_night_new);
            }
            rlTopTitle.setBackgroundResource(R.mipmap.bg_night_title);
        }
    }

    /**
     * 比较，投票的玩家数量
     * @param vote 投票者id， 被投票者id
     * @param phase 游戏的阶段
     */
    public List<VoteItem> sortVoteMap(Map<String, String> vote, List<PlayerBean> playerBeanList, String phase, RoomDataBean roomData){
        // Inverts voter-to-target into target-to-voters, adds an abstain group under key 0, and
        // turns each group into a VoteItem. Example in toupiao_jieguo with A to F alive: votes {A:
        // C, B: C, D: E} give C [A, B], E [D] and abstain [C, E, F], sorted in that order.
        Map<String, List<String>> result = new HashMap<>();
        for(Map.Entry<String, String> entry : vote.entrySet()){
            // A target's first vote creates its list; later votes for it append the voter.
            if(!result.isEmpty() && result.keySet().contains(entry.getValue())){
                result.get(entry.getValue()).add(entry.getKey());
            }else{
                List<String> tmp = new ArrayList<>();
                tmp.add(entry.getKey());
                result.put(entry.getValue(),tmp);
            }
        }

        // Abstainers per phase: langren_jieguo counts living langren who did not vote,
        // toupiao_jieguo counts living players who did not vote, and jingxuan_toupiao_jieguo
        // counts jingzhang_toupiao_players who did not vote. The last two drop pk players.
        List<String> giveup = new ArrayList<>();
        if("langren_jieguo".equals(phase)){
            for(PlayerBean playerBean : playerBeanList){
                if(!vote.keySet().contains(playerBean.getId())&&"langren".equals(playerBean.getType())&&"alive".equals(playerBean.getStatus())){
                    giveup.add(playerBean.getId());
                }
            }
        }else if("toupiao_jieguo".equals(phase)){
            for(PlayerBean playerBean : playerBeanList){
                if(!vote.keySet().contains(playerBean.getId()) && "alive".equals(playerBean.getStatus())){
                    giveup.add(playerBean.getId());
                }
            }
            if(roomData.getPk_players() != null && roomData.getPk_players().size() > 0){
                for(String pkId : roomData.getPk_players()){
                    giveup.remove(pkId);
                }
            }
        }else if("jingxuan_toupiao_jieguo".equals(phase)){
            for (PlayerBean playerBean : playerBeanList) {
                if (!vote.keySet().contains(playerBean.getId()) && roomData.getJingzhang_toupiao_players().contains(playerBean.getId())) {
                    giveup.add(playerBean.getId());
                }
            }
            if(roomData.getPk_players() != null && roomData.getPk_players().size() > 0){
                for(String pkId : roomData.getPk_players()){
                    giveup.remove(pkId);
                }
            }
        }
        if(giveup.size() > 0){
            // The abstain group is added only when someone abstained.
            result.put("0", giveup);
        }

        List<VoteItem> list = new ArrayList<>();
        for(Map.Entry<String, List<String>> entry: result.entrySet()){
            VoteItem voteItem = new VoteItem();
            // The abstain group has no target, so its seat is 0 and its avatar empty.
            if("0".equals(entry.getKey())){
                voteItem.setTargetAvatar("");
                voteItem.setTargetSeatNum(0);
            }else{
                // Target avatar and seat come from the player list.
                voteItem.setTargetAvatar(getPlayerById(entry.getKey(),playerBeanList).getInfo().getHeader());
                voteItem.setTargetSeatNum(getSeatNumById(entry.getKey(),playerBeanList));
            }

            List<String> avatarList = new ArrayList<>();
            List<Integer> seatList = new ArrayList<>();
            for(String playerId : entry.getValue()){
                PlayerBean playerBean = getPlayerById(playerId,playerBeanList);
                avatarList.add(playerBean.getInfo().getHeader());
                seatList.add(getSeatNumById(playerId,playerBeanList));
            }
            voteItem.setVoteAvatarList(avatarList);
            voteItem.setVoteSeatNumList(seatList);

            list.add(voteItem);
        }


        // Orders groups by voter count, most first; the abstain group (seat 0) always goes last.
        Collections.sort(list, new Comparator<VoteItem>() {
            @Override
            public int compare(VoteItem lhs, VoteItem rhs) {
                // Groups with equal voter counts compare as 0, and Collections.sort is stable, so
                // they keep the HashMap iteration order.
                int i = rhs.getVoteAvatarList().size() - lhs.getVoteAvatarList().size();
                if (rhs.getTargetSeatNum() == 0){
                    i = -1;
                } else if (lhs.getTargetSeatNum() == 0) {
                    i = 1;
                }
                return i;
            }
        });
        return list;
    }

    /**
     * Used when nobody voted: every eligible player is an abstainer, pk players are removed in all
     * three phases, and the result is a single seat-0 item, even when it lists no one.
     */
    public List<VoteItem> sortEmptyVoteMap( List<PlayerBean> playerBeanList, String phase, RoomDataBean roomData){
        List<String> giveup = new ArrayList<>();
        List<VoteItem> list = new ArrayList<>();
        if("langren_jieguo".equals(phase)){
            for(PlayerBean playerBean : playerBeanList){
                if("langren".equals(playerBean.getType())&&"alive".equals(playerBean.getStatus())){
                    giveup.add(playerBean.getId());
                }
            }
        }else if("toupiao_jieguo".equals(phase)){
            for(PlayerBean playerBean : playerBeanList){
                if("alive".equals(playerBean.getStatus())){
                    giveup.add(playerBean.getId());
                }
            }
        }else if("jingxuan_toupiao_jieguo".equals(phase)){
            for(PlayerBean playerBean : playerBeanList){
                if(roomData.getJingzhang_toupiao_players().contains(playerBean.getId())){
                    giveup.add(playerBean.getId());
                }
            }
        }
        // Here pk players are dropped from the abstainers whatever the phase.
        if(roomData.getPk_players() != null && roomData.getPk_players().size() > 0){
            for(String pkId : roomData.getPk_players()){
                giveup.remove(pkId);
            }
        }

        VoteItem voteItem = new VoteItem();
        voteItem.setTargetSeatNum(0);
        voteItem.setTargetAvatar("");
        List<String> avatarList = new ArrayList<>();
        List<Integer> seatList = new ArrayList<>();
        for(String playerId : giveup){
            PlayerBean playerBean = getPlayerById(playerId,playerBeanList);
            avatarList.add(playerBean.getInfo().getHeader());
            seatList.add(getSeatNumById(playerId,playerBeanList));
        }
        voteItem.setVoteAvatarList(avatarList);
        voteItem.setVoteSeatNumList(seatList);
        list.add(voteItem);
        return list;
    }

    /**
     * 根据member id 获取座位号
     */
    public int getSeatNumByMemberId(String memberId, List<PlayerBean> playerList){
        // Seat numbers are 1-based; 0 means no player has that member id.
        for(int i = 0;i < playerList.size();i++){
            if(memberId.equals(playerList.get(i).getInfo().getMember_id())){
                return i+1;
            }
        }
        return 0;
    }

    /**
     * 获取自己的座位号
     */
    public int getMePlayerSeatNum(List<PlayerBean> playerList){
        // 1-based seat of the player flagged is_me, or 0 when none; callers subtract 1 for the
        // avatar index.
        for(int i = 0;i < playerList.size();i++){
            if(playerList.get(i).isIs_me()){
                return i+1;
            }
        }
        return 0;
    }

    /**
     * Returns null when no player is flagged is_me.
     */
    public PlayerBean getMePlayer(List<PlayerBean> playerList){
        for (PlayerBean bean : playerList) {
            if(bean.isIs_me()){
                return bean;
            }
        }
        return null;
    }

    /**
     * 通过用户id 获取用户座位号
     */
    public int getSeatNumById(String id,List<PlayerBean> playerList){
        // 1-based seat, or 0 for an unknown id; callers that subtract 1 rely on the id being
        // present.
        for(int i = 0;i < playerList.size();i++){
            if(id.equals(playerList.get(i).getId())){
                return i+1;
            }
        }
        return 0;
    }

    /**
     * 用户id 获取用户bean
     */
    public PlayerBean getPlayerById(String id,List<PlayerBean> playerList){
        // Returns null for an unknown id.
        for (PlayerBean playerBean : playerList) {
            if(id.equals(playerBean.getId())){
                return playerBean;
            }
        }
        return null;
    }

    /**
     * The last player flagged is_jingzhang wins; 0 when none.
     */
    public int getJingzhangSeat(List<PlayerBean> playerList){
        int seat = 0 ;
        for (int i = 0; i < playerList.size(); i++) {
            if(playerList.get(i).is_jingzhang()){
                seat = i + 1;
            }
        }
        return seat;
    }

    //通过value获取key
    public List<String> getKeysByValue(Map<String, String> map,String value){
        // Keys come out in the map's iteration order, so callers that take get(0) use the first
        // match.
        List<String> keys = new ArrayList<>();
        for (Map.Entry<String,String> entry : map.entrySet()) {
            if(value.equals(entry.getValue())){
                keys.add(entry.getKey());
            }
        }
        return keys;
    }

    /**
     * Back opens the leave dialog only when cancelSeconds is at or below zero; super is not
     * called, so back never closes the screen directly.
     */
    @Override
    public void onBackPressed(){
        if(cancelSeconds <= 0) {
            quiteRoom();
        }
    }

    /**
     * Hides the keyboard only when an input method is active and a focused view has a window
     * token.
     */
    @Override
    public void hideSoftInput(){
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus()
                                .getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * Asks for the keyboard on etType.
     */
    public void showSoftInput(){
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(etType,InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public boolean isOPenStatusBarStyle(){
        return false ;
    }

    /**
     * Any return from GameResultActivity resumes updates; in AI mode it also starts the gift
     * guide.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        startHandlerFlag = true ;
        if(isUseAI){

            aiDialog.show();
        }
    }

    /**
     * 显示新手AI局结束对话框
     */
    public void showAIEndDialog(){
        // Confirming closes the screen and then tells the server the AI room is left, ignoring the
        // reply.
        final InfoOneBtnDialog infoOneBtnDialog = new InfoOneBtnDialog(GameRoomActivity.this,R.style.Dialog);
        infoOneBtnDialog.show();
        infoOneBtnDialog.setData("恭喜新手局结束","狼人胜利,恭喜您已完成新手AI对局引导,快去和其他好友一起游戏吧~");
        infoOneBtnDialog.findViewById(R.id.btn_sure).setOnClickListener(new ViewListener(){
            @Override
            public void onClick(View view) {
                super.onClick(view);
                isRunning = false ;
                closeGCMic();
                closeGCSpeaker();
                AVManager.getInstance(GameRoomActivity.this).exitRoom();
                SharedPreferenceUtil.remove(GameRoomActivity.this, "room_data");
                soundPlayerUtil.releaseAll();
                finish();
                cancelRoomDialog.dismiss();

                new TestResponseProcess3<String>() {
                    @Override
                    public void onResult(String result) {
                    }
                }.processResult(apiManager.exitAiGameRoom());

            }
        });
    }

    /**
     * Local version of doAction's code 3 for AI mode: the factory gets the 0-based index, every
     * mark is reset and listeners are re-armed, then the chosen seat is marked and loses its
     * listener.
     */
    public void aiUserKill(int seatNum){
        aiGameDataFactory.actionKill(seatNum - 1);
        for (int i = 0; i < roomData.getPlayers().size(); i++) {
            playerLayoutList.get(i).setWolfKillMark(false);
            if ("dead".equals(roomData.getPlayers().get(i).getStatus())||
                    "left".equals(roomData.getPlayers().get(i).getStatus()) ) {
            } else {
                playerLayoutList.get(i).setOnWolfKillListener(new AvatarLayout.OnWolfKillListener() {
                    @Override
                    public void onKill(int seatNum) {
                        aiUserKill(seatNum);
                    }
                });
            }
            playerLayoutList.get(i).hideAvatarCover();
        }
        playerLayoutList.get(seatNum-1).setWolfKillMark(true);
        playerLayoutList.get(seatNum-1).setOnWolfKillListener(null);
        playerLayoutList.get(seatNum-1).hideOperateMark();

    }

    /**
     * Local version of doAction's code 8 for AI mode, working from roomData instead of a server
     * response; the factory gets the 0-based index.
     */
    public void aiUserVote(int seatNum){
        aiGameDataFactory.actionVote(seatNum - 1);
        for (int i = 0; i < roomData.getPlayers().size(); i++) {
            playerLayoutList.get(i).setVoteMark(false);
            if (roomData.getData().getPk_players() != null && roomData.getData().getPk_players().size() > 0) {
                if (roomData.getData().getPk_players().contains(roomData.getPlayers().get(i).getId())) {
                    playerLayoutList.get(i).setOnVoteListener(new AvatarLayout.OnVoteListener() {
                        @Override
                        public void onVote(int seatNum) {
                            Payload payload = new Payload();
                            payload.setType("toupiao");
                            Payload.ParamsBean paramsBean = new Payload.ParamsBean();
                            paramsBean.setPlayer_id(roomData.getPlayers().get(seatNum - 1).getId());
                            payload.setParams(paramsBean);
                            aiUserVote(seatNum);

                        }
                    });
                    playerLayoutList.get(i).hideAvatarCover();
                }
            } else {
                if ("dead".equals(roomData.getPlayers().get(i).getStatus()) || "left".equals(roomData.getPlayers().get(i).getStatus())) {
                } else {
                    playerLayoutList.get(i).setOnVoteListener(new AvatarLayout.OnVoteListener() {
                        @Override
                        public void onVote(int seatNum) {
                            Payload payload = new Payload();
                            payload.setType("toupiao");
                            Payload.ParamsBean paramsBean = new Payload.ParamsBean();
                            paramsBean.setPlayer_id(roomData.getPlayers().get(seatNum - 1).getId());
                            payload.setParams(paramsBean);
                            aiUserVote(seatNum);

                        }

                    });
                    playerLayoutList.get(i).hideAvatarCover();
                }
            }
        }
        playerLayoutList.get(seatNum-1).setVoteMark(true);
        playerLayoutList.get(seatNum-1).setOnVoteListener(null);
        playerLayoutList.get(seatNum-1).hideOperateMark();
    }

    /**
     * Plays the leave sound after finishing, on every close path.
     */
    @Override
    public void finish() {
        super.finish();
        soundPlayerUtil.playNewVoice(R.raw.room_back);
    }

    /**
     * Bubble at the screen width minus 70 dp and the height minus 30 dp, anchored to the gift
     * button. Its click opens the gift dialog aimed at seat 2 and shows the next step.
     */
    private void createAiGuide(){
        int[] mLocation = {DensityUtil.getScreenWidth(this)-DensityUtil.dip2px(this,70),DensityUtil.getScreenHeight(this)-DensityUtil.dip2px(this,30)};
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DensityUtil.dip2px(this,-75) ,DensityUtil.dip2px(this,36) );
        aiDialog = new GuideDialog1(this, ivBtnGift, "2号玩家好厉害,送他一朵鲜花吧",300, mLocation, params, new GuideDialog1.GuidDialogOnClickListener() {
            @Override
            public void guidDialogOnClickListener(View v, Dialog dialog) {
                dialog.dismiss();
                giftDialog.show();
                giftDialog.setAiSeat(2);
                aiDialog1.show();
            }
        },true);

    }

    /**
     * Second step: its click fakes a successful one-gift send of the first gift to AI2, closes the
     * gift dialog and shows the end dialog 1000 ms later.
     */
    private void createAiGuide2(){
        int[] mLocation = {DensityUtil.getScreenWidth(this)-DensityUtil.dip2px(this,80),DensityUtil.getScreenHeight(this)-DensityUtil.dip2px(this,30)};
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DensityUtil.dip2px(this,-75) ,DensityUtil.dip2px(this,36) );
        aiDialog1 = new GuideDialog1(this, ivBtnGift, "点击这里赠送",300, mLocation, params, new GuideDialog1.GuidDialogOnClickListener() {
            @Override
            public void guidDialogOnClickListener(View v, Dialog dialog) {
                dialog.dismiss();
                giftDialog.sendGiftOnSuccessCallBack.sendGiftOnSuccess("我是好人","AI2",1,giftDialog.listGift.get(0),1,1);
                giftDialog.dismiss();
                new Handler().postDelayed(new Runnable(){
                    @Override
                    public void run() {
                        showAIEndDialog();
                    }
                }, 1000);

            }
        },true);
    }
}
