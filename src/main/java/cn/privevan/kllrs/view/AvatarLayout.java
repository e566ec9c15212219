package cn.privevan.kllrs.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import cn.privevan.kllrs.R;
import cn.privevan.kllrs.bean.PlayerBean;
import cn.privevan.kllrs.utils.RankNumUtils;
import cn.privevan.kllrs.utils.ResourceUtil;

/**
 * One seat of the game room. A subclass inflates the left or right seat layout in bindUI and
 * points the view fields below at its views; everything else is shared.
 * <p>
 * The room drives the seat: setStatus, setAvatar, setHost, setType and the other setters draw the
 * player, the marks show the night and vote picks, and the On…Listeners make the seat a target
 * during a skill phase. A tap with a skill listener set reports this seat's number to it; with no
 * skill listener, and when the room allows it (setDialogIsShow), a tap opens the player's card.
 */
public abstract class AvatarLayout extends RelativeLayout {

    protected Context context;

    protected ImageView ivCircleMe1;
    protected ImageView ivCircleAvatar1;
    protected RelativeLayout rlAvatarCorner;
    protected ImageView ivCircleMe2;
    protected ImageView ivCircleAvatar2;
    protected RelativeLayout rlAvatarRound;
    protected RoundImgView ivAvatar;
    protected ImageView ivNum;
    protected ImageView ivIdentity;
    protected ImageView ivMark;
    protected ImageView ivOperate;
    protected RelativeLayout rlAvatar;
    protected ImageView ivHost;
    protected RelativeLayout rlReady;
    protected RelativeLayout rlSymbol;
    protected ImageView ivDead;
    protected ImageView ivOffline;
    protected ImageView ivRun;
    protected ImageView ivSpeak;
    protected ImageView ivWolfMark;
    protected ImageView ivVoteMark;
    protected ImageView ivGunMark;
    protected RelativeLayout rlKillHint;
    protected TextView tvKillHint;
    protected ImageView ivDeadToupiao;
    protected ImageView ivDeadLieren;
    protected RelativeLayout rlJingxuan;
    protected ImageView ivJinghui;
    protected RelativeLayout rlTuishui;
    protected ImageView ivWenziNi;
    protected ImageView ivCircleSpeak1;
    protected ImageView ivCircleSpeak2;
    protected TextView tvSpeakSecond;
    protected LinearLayout llRenqiCaifu;
    protected ImageView ivRenqiCaifu;
    protected TextView tvRenqiCaifu;
    protected ImageView ivGuardMark;

    private static final int[] NUM_ALIVE = {R.mipmap.num_alive1, R.mipmap.num_alive2, R.mipmap.num_alive3,
            R.mipmap.num_alive4, R.mipmap.num_alive5, R.mipmap.num_alive6, R.mipmap.num_alive7,
            R.mipmap.num_alive8, R.mipmap.num_alive9, R.mipmap.num_alive10, R.mipmap.num_alive11,
            R.mipmap.num_alive12};
    private static final int[] NUM_DEAD = {R.mipmap.num_dead1, R.mipmap.num_dead2, R.mipmap.num_dead3,
            R.mipmap.num_dead4, R.mipmap.num_dead5, R.mipmap.num_dead6, R.mipmap.num_dead7,
            R.mipmap.num_dead8, R.mipmap.num_dead9, R.mipmap.num_dead10, R.mipmap.num_dead11,
            R.mipmap.num_dead12};

    /**
     * How long the "+n" of a gift stays on the seat, in milliseconds.
     */
    private static final long RENQI_CAIFU_SHOW_TIME = 2000;

    /**
     * The room reads these two to attach its gift and kick handlers only once.
     */
    public OnGiftListener onGiftListener;
    public OnKickListener onKickListener;
    /**
     * Set by the scripted tutorial while an AI player talks at night: the room clears every mic
     * symbol at night, and this keeps that player's symbol on until the tutorial clears the flag.
     */
    public boolean isAINight = false;

    private OnWolfKillListener onWolfKillListener;
    private OnVoteListener onVoteListener;
    private OnProphetListener onProphetListener;
    private OnWitchKillListener onWitchKillListener;
    private OnWitchSaveListener onWitchSaveListener;
    private OnHunterKillListener onHunterKillListener;
    private OnGuardListener onGuardListener;
    private OnYijiaoListener onYijiaoListener;

    /**
     * 1-based seat number handed to the skill listeners. Taken from the view id (player1 …
     * player12) until setRoomTypeAndSeat sets it.
     */
    private int seatNum;
    private int roomType;
    private String status = "";
    private PlayerBean playerBean;
    private boolean isHost;
    private boolean isStart;
    private boolean dialogIsShow = false;

    private final Runnable hideRenqiCaifu = new Runnable() {
        @Override
        public void run() {
            llRenqiCaifu.setVisibility(View.GONE);
        }
    };

    public AvatarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        bindUI();
        seatNum = seatNumFromId();
        initSeat();
        rlAvatar.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onAvatarClick();
            }
        });
    }

    /**
     * Inflates the seat layout into this view and assigns every view field above.
     */
    public abstract void bindUI();

    /**
     * Seats are laid out as player1 … player12; the digits of the id name are the seat number.
     * A seat without such an id gets 0 until setRoomTypeAndSeat is called.
     */
    private int seatNumFromId() {
        if (getId() == View.NO_ID) {
            return 0;
        }
        try {
            String name = getResources().getResourceEntryName(getId());
            String digits = name.replaceAll("\\D", "");
            return "".equals(digits) ? 0 : Integer.parseInt(digits);
        } catch (Resources.NotFoundException e) {
            return 0;
        }
    }

    /**
     * An empty seat: no marks, no symbols, the plain round frame.
     */
    private void initSeat() {
        rlAvatarCorner.setVisibility(View.GONE);
        rlAvatarRound.setVisibility(View.VISIBLE);
        ivCircleMe1.setVisibility(View.GONE);
        ivCircleMe2.setVisibility(View.GONE);
        ivWenziNi.setVisibility(View.GONE);
        ivIdentity.setVisibility(View.GONE);
        ivMark.setVisibility(View.GONE);
        ivOperate.setVisibility(View.GONE);
        ivHost.setVisibility(View.GONE);
        rlReady.setVisibility(View.GONE);
        ivDead.setVisibility(View.GONE);
        ivDeadToupiao.setVisibility(View.GONE);
        ivDeadLieren.setVisibility(View.GONE);
        ivOffline.setVisibility(View.GONE);
        ivRun.setVisibility(View.GONE);
        ivSpeak.setVisibility(View.GONE);
        ivCircleSpeak1.setVisibility(View.GONE);
        ivCircleSpeak2.setVisibility(View.GONE);
        tvSpeakSecond.setVisibility(View.GONE);
        ivWolfMark.setVisibility(View.GONE);
        ivVoteMark.setVisibility(View.GONE);
        ivGunMark.setVisibility(View.GONE);
        ivGuardMark.setVisibility(View.GONE);
        rlKillHint.setVisibility(View.GONE);
        rlJingxuan.setVisibility(View.GONE);
        rlTuishui.setVisibility(View.GONE);
        ivJinghui.setVisibility(View.GONE);
        llRenqiCaifu.setVisibility(View.GONE);
        setSeatNumImage();
    }

    /**
     * A skill target takes the tap first; only a seat that is no target opens the player card.
     * When the witch may both save and poison the seat, the tap saves.
     */
    private void onAvatarClick() {
        if (onWolfKillListener != null) {
            onWolfKillListener.onKill(seatNum);
        } else if (onVoteListener != null) {
            onVoteListener.onVote(seatNum);
        } else if (onProphetListener != null) {
            onProphetListener.onProphet(seatNum);
        } else if (onWitchSaveListener != null) {
            onWitchSaveListener.onWitchSave(seatNum);
        } else if (onWitchKillListener != null) {
            onWitchKillListener.onWitchKill(seatNum);
        } else if (onHunterKillListener != null) {
            onHunterKillListener.onHunterKill(seatNum);
        } else if (onGuardListener != null) {
            onGuardListener.onGuard(seatNum);
        } else if (onYijiaoListener != null) {
            onYijiaoListener.onYijiao(seatNum);
        } else if (dialogIsShow && playerBean != null && playerBean.getInfo() != null) {
            showAvatarClickDialog();
        }
    }

    /**
     * A fresh card each time, because the card keeps what one player showed (labels, colours,
     * its shrunken height for the viewer's own seat).
     */
    private void showAvatarClickDialog() {
        AvavtarClickDialog avavtarClickDialog = new AvavtarClickDialog(context, R.style.Dialog);
        avavtarClickDialog.show();
        avavtarClickDialog.setPlayer(playerBean, isHost, isStart, roomType);
        avavtarClickDialog.setOnMarkListener(new AvavtarClickDialog.OnMarkListener() {
            @Override
            public void onMark(String mark) {
                setMark(mark);
            }
        });
        avavtarClickDialog.setOnGiftListener(new AvavtarClickDialog.OnGiftListener() {
            @Override
            public void onGift(String rid) {
                if (onGiftListener != null) {
                    onGiftListener.onGift(rid);
                }
            }
        });
        avavtarClickDialog.setOnKickListener(new AvavtarClickDialog.OnKickListener() {
            @Override
            public void onKick(String rid) {
                if (onKickListener != null) {
                    onKickListener.onKick(rid);
                }
            }
        });
    }

    /**
     * The room's type (passed on to the player card) and this seat's 1-based number.
     */
    public void setRoomTypeAndSeat(int roomType, int seatNum) {
        this.roomType = roomType;
        this.seatNum = seatNum;
        setSeatNumImage();
    }

    private void setSeatNumImage() {
        if (seatNum < 1 || seatNum > NUM_ALIVE.length) {
            return;
        }
        if ("dead".equals(status) || "left".equals(status)) {
            ivNum.setImageResource(NUM_DEAD[seatNum - 1]);
        } else {
            ivNum.setImageResource(NUM_ALIVE[seatNum - 1]);
        }
    }

    /**
     * Draws the seat's state. status: lock (seat closed), empty / default (nobody), joined,
     * unassigned (ready), alive, dead, left (ran away). onlineStatus "offline" shows the offline
     * symbol. deadReason picks the death symbol: toupiao (voted out), lieren_kaiqiang (shot), any
     * other the plain one. icon is the avatar-frame prop, or -1 for the plain round frame.
     */
    public void setStatus(String status, String onlineStatus, String deadReason, int icon) {
        this.status = status;
        if (icon >= 0) {
            rlAvatarCorner.setVisibility(View.VISIBLE);
            rlAvatarRound.setVisibility(View.GONE);
            ivCircleAvatar1.setImageResource(ResourceUtil.getMipmapResId(context, "icon_1_" + (icon + 1)));
        } else {
            rlAvatarCorner.setVisibility(View.GONE);
            rlAvatarRound.setVisibility(View.VISIBLE);
        }
        setSeatNumImage();

        boolean dead = "dead".equals(status);
        boolean left = "left".equals(status);
        if ("lock".equals(status) || "empty".equals(status) || "default".equals(status)) {
            ivAvatar.setImageDrawable(null);
            ivAvatar.clearColorFilter();
            rlReady.setVisibility(View.GONE);
            rlSymbol.setVisibility(View.GONE);
            // A closed seat stays covered; it is outside the room's seat list, so nothing
            // uncovers it.
            if ("lock".equals(status)) {
                ivAvatar.setCover(true, R.color.view_avatar_cover);
            }
            return;
        }
        rlSymbol.setVisibility(View.VISIBLE);
        rlReady.setVisibility("unassigned".equals(status) ? View.VISIBLE : View.GONE);
        ivDead.setVisibility(View.GONE);
        ivDeadToupiao.setVisibility(View.GONE);
        ivDeadLieren.setVisibility(View.GONE);
        if (dead) {
            if ("toupiao".equals(deadReason)) {
                ivDeadToupiao.setVisibility(View.VISIBLE);
            } else if ("lieren_kaiqiang".equals(deadReason)) {
                ivDeadLieren.setVisibility(View.VISIBLE);
            } else {
                ivDead.setVisibility(View.VISIBLE);
            }
        }
        ivRun.setVisibility(left ? View.VISIBLE : View.GONE);
        ivOffline.setVisibility("offline".equals(onlineStatus) ? View.VISIBLE : View.GONE);
        if (dead || left) {
            ColorMatrix cm = new ColorMatrix();
            cm.setSaturation(0);
            ivAvatar.setColorFilter(new ColorMatrixColorFilter(cm));
        } else {
            ivAvatar.clearColorFilter();
        }
    }

    public void setAvatar(String url) {
        Glide.with(context).load(url).placeholder(R.mipmap.avatar).centerCrop().into(ivAvatar);
    }

    public void setHost(boolean isHost) {
        ivHost.setVisibility(isHost ? View.VISIBLE : View.GONE);
    }

    /**
     * Rings the viewer's own seat and labels it "你".
     */
    public void setMeCircle(boolean isMe) {
        int visibility = isMe ? View.VISIBLE : View.GONE;
        ivCircleMe1.setVisibility(visibility);
        ivCircleMe2.setVisibility(visibility);
        ivWenziNi.setVisibility(visibility);
    }

    /**
     * Shows the role once it is known to the viewer; "unknown" (or none) hides it.
     */
    public void setType(String type) {
        int resId;
        if ("langren".equals(type)) {
            resId = R.mipmap.icon_sure_wolf;
        } else if ("pingmin".equals(type)) {
            resId = R.mipmap.icon_sure_villager;
        } else if ("yuyanjia".equals(type)) {
            resId = R.mipmap.icon_sure_prophet;
        } else if ("nvwu".equals(type)) {
            resId = R.mipmap.icon_sure_witch;
        } else if ("lieren".equals(type)) {
            resId = R.mipmap.icon_sure_hunter;
        } else if ("shouwei".equals(type)) {
            resId = R.mipmap.icon_sure_guard;
        } else if ("haoren".equals(type)) {
            resId = R.mipmap.icon_sure_good;
        } else {
            ivIdentity.setVisibility(View.GONE);
            return;
        }
        ivIdentity.setImageResource(resId);
        ivIdentity.setVisibility(View.VISIBLE);
    }

    public void hideIdentityMark() {
        ivIdentity.setVisibility(View.GONE);
    }

    /**
     * The role the viewer guesses for this player, picked on the player card; "" clears it.
     */
    public void setMark(String mark) {
        int resId;
        if ("langren".equals(mark)) {
            resId = R.mipmap.circle_langren;
        } else if ("pingmin".equals(mark)) {
            resId = R.mipmap.circle_cunming;
        } else if ("yuyanjia".equals(mark)) {
            resId = R.mipmap.circle_yuyanjia;
        } else if ("nvwu".equals(mark)) {
            resId = R.mipmap.circle_nvwu;
        } else if ("lieren".equals(mark)) {
            resId = R.mipmap.circle_lieren;
        } else if ("shouwei".equals(mark)) {
            resId = R.mipmap.circle_shouwei;
        } else {
            ivMark.setVisibility(View.GONE);
            return;
        }
        ivMark.setImageResource(resId);
        ivMark.setVisibility(View.VISIBLE);
    }

    /**
     * is_jingxuan: 1 runs for sheriff, 2 withdrew, anything else neither.
     */
    public void setIsJingxuan(int isJingxuan) {
        rlJingxuan.setVisibility(isJingxuan == 1 ? View.VISIBLE : View.GONE);
        rlTuishui.setVisibility(isJingxuan == 2 ? View.VISIBLE : View.GONE);
    }

    public void setIsJingzhang(boolean isJingzhang) {
        ivJinghui.setVisibility(isJingzhang ? View.VISIBLE : View.GONE);
    }

    public void hideReadySymbol() {
        rlReady.setVisibility(View.GONE);
    }

    /**
     * Voice activity of this player: the mic symbol and the rings around the avatar.
     */
    public void setSpeak(boolean speak) {
        int visibility = speak ? View.VISIBLE : View.GONE;
        ivSpeak.setVisibility(visibility);
        ivCircleSpeak1.setVisibility(visibility);
        ivCircleSpeak2.setVisibility(visibility);
    }

    /**
     * Clears the voice symbol, except while the tutorial's AI player talks at night.
     */
    public void hideMicSymbol() {
        if (isAINight) {
            return;
        }
        setSpeak(false);
    }

    /**
     * This player's turn to speak: the avatar is covered and the seconds left are shown on it.
     * Turning it off removes the seconds; hideAvatarCover removes the cover.
     */
    public void setSpeakingShow(boolean show) {
        if (show) {
            ivAvatar.setCover(true, R.color.view_avatar_cover);
            tvSpeakSecond.setVisibility(View.VISIBLE);
        } else {
            tvSpeakSecond.setVisibility(View.GONE);
        }
    }

    public void setSpeakingProgress(int seconds) {
        tvSpeakSecond.setText(RankNumUtils.getSecondsNum(seconds));
    }

    public void hideAvatarCover() {
        ivAvatar.setCover(false, 0);
    }

    /**
     * Shows what a gift brought for a moment: "caifu" (wealth, the sender) or "renqi" (popularity,
     * the receiver) with the amount.
     */
    public void setRenqiAndCaifu(String type, int num) {
        if ("caifu".equals(type)) {
            ivRenqiCaifu.setImageResource(R.mipmap.icon_rank_caifu);
            tvRenqiCaifu.setText(RankNumUtils.getRoomCaifuNum(num));
        } else {
            ivRenqiCaifu.setImageResource(R.mipmap.icon_rank_renqi);
            tvRenqiCaifu.setText(RankNumUtils.getRoomRenqiNum(num));
        }
        llRenqiCaifu.setVisibility(View.VISIBLE);
        removeCallbacks(hideRenqiCaifu);
        postDelayed(hideRenqiCaifu, RENQI_CAIFU_SHOW_TIME);
    }

    /**
     * On a wolf's seat: the seat number that wolf picked tonight.
     */
    public void setKillHint(boolean show, int killSeatNum) {
        if (show) {
            tvKillHint.setText(killSeatNum + "号");
            rlKillHint.setVisibility(View.VISIBLE);
        } else {
            rlKillHint.setVisibility(View.GONE);
        }
    }

    public void setWolfKillMark(boolean show) {
        ivWolfMark.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setVoteMark(boolean show) {
        ivVoteMark.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setGuardMark(boolean show) {
        ivGuardMark.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * The mark that this seat can be picked; shown while a skill listener is set, hidden when the
     * last one is removed, or by the room once the pick is made or the phase ends.
     */
    public void hideOperateMark() {
        ivOperate.setVisibility(View.GONE);
    }

    private void showOperateMark() {
        boolean target = onWolfKillListener != null || onVoteListener != null || onProphetListener != null
                || onWitchKillListener != null || onWitchSaveListener != null || onHunterKillListener != null
                || onGuardListener != null || onYijiaoListener != null;
        ivOperate.setVisibility(target ? View.VISIBLE : View.GONE);
    }

    /**
     * Whether a tap on a seat that is no skill target opens the player card.
     */
    public void setDialogIsShow(boolean dialogIsShow) {
        this.dialogIsShow = dialogIsShow;
    }

    /**
     * The player the card shows, whether the viewer is the host (may kick) and whether the game
     * has started (marks instead of kicking).
     */
    public void setAvavtarClickData(PlayerBean playerBean, boolean isHost, boolean isStart) {
        this.playerBean = playerBean;
        this.isHost = isHost;
        this.isStart = isStart;
    }

    public void setPlayerBean(PlayerBean playerBean) {
        this.playerBean = playerBean;
    }

    public void setOnGiftListener(OnGiftListener onGiftListener) {
        this.onGiftListener = onGiftListener;
    }

    public void setOnKickListener(OnKickListener onKickListener) {
        this.onKickListener = onKickListener;
    }

    public void setOnWolfKillListener(OnWolfKillListener onWolfKillListener) {
        this.onWolfKillListener = onWolfKillListener;
        showOperateMark();
    }

    public void setOnVoteListener(OnVoteListener onVoteListener) {
        this.onVoteListener = onVoteListener;
        showOperateMark();
    }

    public void setOnProphetListener(OnProphetListener onProphetListener) {
        this.onProphetListener = onProphetListener;
        showOperateMark();
    }

    public void setOnWitchKillListener(OnWitchKillListener onWitchKillListener) {
        this.onWitchKillListener = onWitchKillListener;
        showOperateMark();
    }

    public void setOnWitchSaveListener(OnWitchSaveListener onWitchSaveListener) {
        this.onWitchSaveListener = onWitchSaveListener;
        showOperateMark();
    }

    public void setOnHunterKillListener(OnHunterKillListener onHunterKillListener) {
        this.onHunterKillListener = onHunterKillListener;
        showOperateMark();
    }

    public void setOnGuardListener(OnGuardListener onGuardListener) {
        this.onGuardListener = onGuardListener;
        showOperateMark();
    }

    public void setOnYijiaoListener(OnYijiaoListener onYijiaoListener) {
        this.onYijiaoListener = onYijiaoListener;
        showOperateMark();
    }

    public interface OnGiftListener {
        void onGift(String playerId);
    }

    public interface OnKickListener {
        void onKick(String playerId);
    }

    public interface OnWolfKillListener {
        void onKill(int seatNum);
    }

    public interface OnVoteListener {
        void onVote(int seatNum);
    }

    public interface OnProphetListener {
        void onProphet(int seatNum);
    }

    public interface OnWitchKillListener {
        void onWitchKill(int seatNum);
    }

    public interface OnWitchSaveListener {
        void onWitchSave(int seatNum);
    }

    public interface OnHunterKillListener {
        void onHunterKill(int seatNum);
    }

    public interface OnGuardListener {
        void onGuard(int seatNum);
    }

    public interface OnYijiaoListener {
        void onYijiao(int seatNum);
    }
}
