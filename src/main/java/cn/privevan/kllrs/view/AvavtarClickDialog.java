/*
 * Pop-up dialog showing a player's profile (avatar, nickname, age, city, level, up to four labels,
 * decorative background and avatar frame) together with action buttons. After creation, either
 * setPlayer or setPreViewData fills the bound views. setPlayer also decides which buttons appear
 * from the host flag, the game-start flag, the player's type and the room type. Button clicks
 * arrive in onClick, which logs an event and then hands off to the gift, kick or mark listener,
 * the report dialog, or a friend request. show() also dims the background and may play a sound.
 */
package cn.privevan.kllrs.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.privevan.kllrs.R;
import cn.privevan.kllrs.bean.PlayerBean;
import cn.privevan.kllrs.bean.UserInfo;
import cn.privevan.kllrs.utils.BuriedointPUtil;
import cn.privevan.kllrs.utils.CheckDarkUtil;
import cn.privevan.kllrs.utils.DensityUtil;
import cn.privevan.kllrs.utils.GameResultUtil;
import cn.privevan.kllrs.utils.MobclickAgent;
import cn.privevan.kllrs.utils.ResourceUtil;
import cn.privevan.kllrs.utils.SharedPreferenceUtil;
import cn.privevan.kllrs.utils.ShowToast;
import cn.privevan.kllrs.utils.SoundPlayerUtil;

import com.bumptech.glide.Glide;
import com.tencent.TIMAddFriendRequest;
import com.tencent.TIMFriendResult;
import com.tencent.TIMFriendStatus;
import com.tencent.TIMFriendshipManager;
import com.tencent.TIMValueCallBack;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AvavtarClickDialog extends Dialog {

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
    @Bind(R.id.tv_locate)
    TextView tvLocate;
    @Bind(R.id.btn_add_friend)
    ImageView btnAddFriend;
    @Bind(R.id.btn_gift)
    ImageView btnGift;
    @Bind(R.id.btn_report)
    ImageView btnReport;
    @Bind(R.id.btn_kick_out)
    ImageView btnKickOut;
    @Bind(R.id.btn_wolf)
    ImageView btnWolf;
    @Bind(R.id.btn_village)
    ImageView btnVillage;
    @Bind(R.id.btn_prophet)
    ImageView btnProphet;
    @Bind(R.id.btn_hunter)
    ImageView btnHunter;
    @Bind(R.id.btn_witch)
    ImageView btnWitch;
    @Bind(R.id.ll_mark)
    LinearLayout llMark;
    @Bind(R.id.iv_avatar)
    RoundImgView ivAvatar;
    @Bind(R.id.tv_grade)
    TextView tvGrade;
    @Bind(R.id.btn_guard)
    ImageView btnGuard;
    @Bind(R.id.ll_main)
    LinearLayout llMain;
    @Bind(R.id.tv_label)
    TextView tvLabel;
    @Bind(R.id.tv_label2)
    TextView tvLabel2;
    @Bind(R.id.tv_label3)
    TextView tvLabel3;
    @Bind(R.id.tv_label4)
    TextView tvLabel4;
    @Bind(R.id.headCircleImg)
    ImageView headCircleImg;
    /**
     * Player being shown. setPlayer sets it, and the gift, add-friend and kick actions read its
     * id.
     */
    private PlayerBean playerBean;
    /**
     * Stored host flag; the button logic in setPlayer reads its parameter directly instead of this
     * field.
     */
    private boolean isHostClick;
    /**
     * Mark callback. Each mark button checks it for null, so marking silently does nothing when no
     * listener is set.
     */
    private OnMarkListener onMarkListener;
    /**
     * Kick callback. It is called without a null check, so it needs to be set before the kick
     * button can be pressed.
     */
    private OnKickListener onKickListener;
    /**
     * Gift callback. Like the kick listener, it is used without a null check.
     */
    private OnGiftListener onGiftListener;
    private boolean isGameStart;
    private int roomType;
    /**
     * Report dialog built in setPlayer for the current player's id and shown by the report button.
     */
    private ReportDialog reportDialog;
    private Context context;
    private GameResultUtil gameResultUtil;
    /**
     * Profile shown by setPreViewData. Only the four-argument constructor sets it, so that method
     * needs that constructor.
     */
    private UserInfo preViewUserInfo;
    /**
     * Background prop icon index for preview mode. It picks the "use_4_" drawable and the text
     * colour.
     */
    private int preViewIcon;
    /**
     * Formats the current date as just its four-digit year, which the age calculation parses back
     * to a number.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy");

    /**
     * Keeps the context because layout, fonts, Glide, resource lookup, sounds and analytics all
     * need it after construction.
     */
    public AvavtarClickDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    /**
     * Constructor for preview mode: stores the user info and background icon that setPreViewData
     * later renders.
     */
    public AvavtarClickDialog(Context context, int themeResId, UserInfo userInfo,int icon) {
        super(context, themeResId);
        this.context = context;
        preViewUserInfo = userInfo;
        preViewIcon = icon;
    }

    /**
     * Passes 0 as the theme, which makes the platform Dialog fall back to the default dialog
     * theme.
     */
    public AvavtarClickDialog(Context context) {
        this(context, 0);
    }

    /**
     * Runs when the dialog is first created. Only after this are the view fields usable.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_avatar_click);
        // Binding has to follow setContentView, because the binder looks the ids up in the
        // inflated layout.
        ButterKnife.bind(this);
        setCancelable(true);
        gameResultUtil = new GameResultUtil();

        // Loads the custom font from the assets folder on every creation and applies it only to
        // the level text.
        Typeface fontFace = Typeface.createFromAsset(context.getAssets(), "fonts/HYQuHeiW.ttf");
        tvGrade.setTypeface(fontFace);
    }

    /**
     * Fills the dialog for a player in a room and works out which actions to show. It needs
     * onCreate to have run, and it needs player.getInfo() to be present with a birthday of at
     * least four characters.
     */
    public void setPlayer(PlayerBean player, boolean isHost, boolean isStart, int roomType) {
        this.playerBean = player;
        this.isHostClick = isHost;
        this.isGameStart = isStart;
        this.roomType = roomType;
        // A new report dialog is made on each call, so reporting always targets the most recently
        // set player.
        reportDialog = new ReportDialog(context, R.style.Dialog, playerBean.getId());

        // Shows the placeholder avatar until the header image loads and centre-crops it into the
        // round view.
        Glide.with(context).load(player.getInfo().getHeader()).placeholder(R.mipmap.avatar).centerCrop().into(ivAvatar);
        tvNick.setText(player.getInfo().getNickname());
        // Labels are only applied when the string is non-null and non-empty. Label views shown for
        // an earlier player are not hidden here.
        if(player.getInfo().getLabel() != null && !player.getInfo().getLabel().equals("")) {
            setLabel(player.getInfo().getLabel());
        }
        // Only an exact match on the fixed sex string picks the female badge; anything else,
        // including null, shows the male badge.
        if ("女".equals(player.getInfo().getSex())) {
            rlFemale.setVisibility(View.VISIBLE);
            rlMale.setVisibility(View.GONE);
            // Age is the current year minus the first four characters of the birthday parsed as an
            // int. Month and day are ignored, and a birthday without a numeric year prefix throws.
            long nowTime = Long.parseLong(sdf.format(new Date()));
            tvFemaleAge.setText(nowTime - Integer.parseInt(player.getInfo().getBirthday().substring(0, 4)) + "");
        } else {
            rlFemale.setVisibility(View.GONE);
            rlMale.setVisibility(View.VISIBLE);
            long nowTime = Long.parseLong(sdf.format(new Date()));
            tvMaleAge.setText(nowTime - Integer.parseInt(player.getInfo().getBirthday().substring(0, 4)) + "");
        }
        // Level is shown with a fixed "LV." prefix, so a level of 5 displays as LV.5.
        tvGrade.setText("LV." + player.getInfo().getLevel());
        // Only an exact empty city gets the fixed fallback name; a null city is passed to setText
        // as it is.
        if ("".equals(player.getInfo().getCity())) {
            tvLocate.setText("奇艺市");
        } else {
            tvLocate.setText(player.getInfo().getCity());
        }

        /**
         * 只有房主才能踢人，房主时踢人按钮显示，游戏开始时消失
         */
        if (isHost) {
            // First pass on the kick button: shown for the host and hidden otherwise. The next
            // block can hide it again.
            btnKickOut.setVisibility(View.VISIBLE);
        } else {
            btnKickOut.setVisibility(View.GONE);
        }
        /**
         * 标记按钮只有游戏开始后才可以用
         */
        if (isStart) {
            // Once the game has started the kick button is hidden even for the host, so kicking is
            // only possible before the start.
            llMark.setVisibility(View.VISIBLE);
            btnKickOut.setVisibility(View.GONE);
        } else {
            llMark.setVisibility(View.GONE);
        }
        /* 自己点自己 无交互 */
        if(player.isIs_me()){
            // Viewing yourself hides every action and shrinks the main panel to 135dp. This branch
            // runs after the earlier ones, so it overrides their settings.
            btnAddFriend.setVisibility(View.GONE);
            btnGift.setVisibility(View.GONE);
            btnKickOut.setVisibility(View.GONE);
            btnReport.setVisibility(View.GONE);
            llMark.setVisibility(View.GONE);
            ViewGroup.LayoutParams layoutParams = llMain.getLayoutParams();
            layoutParams.height = DensityUtil.dip2px(context, 135);
            llMain.setLayoutParams(layoutParams);
        } else if ("unknown".equals(player.getType()) && isStart) {
            llMark.setVisibility(View.VISIBLE);
        }else {
            llMark.setVisibility(View.GONE);
        }
        // Room type 3 hides both the witch and guard mark buttons, type 0 hides only the guard,
        // and every other type shows both.
        if (roomType == 3) {
            btnWitch.setVisibility(View.GONE);
            btnGuard.setVisibility(View.GONE);
        } else if (roomType == 0) {
            btnWitch.setVisibility(View.VISIBLE);
            btnGuard.setVisibility(View.GONE);
        } else {
            btnWitch.setVisibility(View.VISIBLE);
            btnGuard.setVisibility(View.VISIBLE);
        }


        //修改背景
        llMain.setBackgroundResource(R.drawable.bg_personal_pop);
        // The default background and frame are set first so that a player without the matching
        // props still gets a fresh look. The loop below overrides them.
        headCircleImg.setImageResource(R.mipmap.circle_avatar_click2);
        // Walks all used props; if several have the same type, the last one wins.
        for (int i = 0; i < player.getInfo().getUsed_props().size(); i++) {
            // Type 4 props choose the panel background.
            if (player.getInfo().getUsed_props().get(i).getType() == 4) {
                int icon = player.getInfo().getUsed_props().get(i).getIcon();
                // Dark backgrounds turn the text white. Nothing in this class turns it back, so
                // the white colour stays on this dialog instance.
                if (CheckDarkUtil.clickDialogBgIsDark(icon)) {
                    tvNick.setTextColor(Color.WHITE);
                    tvGrade.setTextColor(Color.WHITE);
                    tvFemaleAge.setTextColor(Color.WHITE);
                    tvMaleAge.setTextColor(Color.WHITE);
                    tvLocate.setTextColor(Color.WHITE);
                }
                // The resource name is built from icon + 1, so icon 0 selects "use_4_1".
                llMain.setBackgroundResource(ResourceUtil.getDrawableResId(context, "use_4_" + (icon + 1)));
            }
            // Type 1 props choose the ring around the avatar, named in the same way, for example
            // icon 2 becomes "icon_1_3".
            if (player.getInfo().getUsed_props().get(i).getType() == 1) {
                int icon = player.getInfo().getUsed_props().get(i).getIcon();
                headCircleImg.setImageResource(ResourceUtil.getMipmapResId(context, "icon_1_" + (icon + 1)));
            }
        }
    }

    /**
     * Shows a profile without room context, the same view as looking at yourself: all actions and
     * mark buttons hidden and the panel at 135dp. The background comes from preViewIcon instead of
     * a prop. It needs onCreate to have run and the preview constructor to have been used.
     */
    public void setPreViewData() {
        Glide.with(context).load(preViewUserInfo.getHeader()).placeholder(R.mipmap.avatar).centerCrop().into(ivAvatar);
        tvGrade.setText("LV." + preViewUserInfo.getLevel());
        tvNick.setText(preViewUserInfo.getNickname());
        if(preViewUserInfo.getLabel() != null && !preViewUserInfo.getLabel().equals("")) {
            setLabel(preViewUserInfo.getLabel());
        }
        if ("女".equals(preViewUserInfo.getSex())) {
            rlFemale.setVisibility(View.VISIBLE);
            rlMale.setVisibility(View.GONE);
            long nowTime = Long.parseLong(sdf.format(new Date()));
            tvFemaleAge.setText(nowTime - Integer.parseInt(preViewUserInfo.getBirthday().substring(0, 4)) + "");
        } else {
            rlFemale.setVisibility(View.GONE);
            rlMale.setVisibility(View.VISIBLE);
            long nowTime = Long.parseLong(sdf.format(new Date()));
            tvMaleAge.setText(nowTime - Integer.parseInt(preViewUserInfo.getBirthday().substring(0, 4)) + "");
        }
        if ("".equals(preViewUserInfo.getCity())) {
            tvLocate.setText("奇艺市");
        } else {
            tvLocate.setText(preViewUserInfo.getCity());
        }

        // Kick and mark visibility is set twice in this block. The net result is the same single
        // hidden state.
        btnKickOut.setVisibility(View.GONE);
        llMark.setVisibility(View.GONE);

        btnAddFriend.setVisibility(View.GONE);
        btnGift.setVisibility(View.GONE);
        btnKickOut.setVisibility(View.GONE);
        btnReport.setVisibility(View.GONE);
        llMark.setVisibility(View.GONE);
        // Same compact 135dp height as the self-view branch in setPlayer.
        ViewGroup.LayoutParams layoutParams = llMain.getLayoutParams();
        layoutParams.height = DensityUtil.dip2px(context, 135);
        llMain.setLayoutParams(layoutParams);

        btnWitch.setVisibility(View.GONE);
        btnGuard.setVisibility(View.GONE);

        // The dark check and the background both use the icon given to the constructor, not the
        // user's type 4 props.
        if (CheckDarkUtil.clickDialogBgIsDark(preViewIcon)) {
            tvNick.setTextColor(Color.WHITE);
            tvGrade.setTextColor(Color.WHITE);
            tvFemaleAge.setTextColor(Color.WHITE);
            tvMaleAge.setTextColor(Color.WHITE);
            tvLocate.setTextColor(Color.WHITE);
        }

        // Mapped the same way as in setPlayer: preViewIcon 0 loads "use_4_1".
        llMain.setBackgroundResource(ResourceUtil.getDrawableResId(context, "use_4_" + (preViewIcon + 1)));

        // Only type 1 props are applied here, to set the avatar frame. The background was already
        // fixed from preViewIcon.
        for (int i = 0; i < preViewUserInfo.getUsed_props().size(); i++) {
            if (preViewUserInfo.getUsed_props().get(i).getType() == 1) {
                int headIcon = preViewUserInfo.getUsed_props().get(i).getIcon();
                headCircleImg.setImageResource(ResourceUtil.getMipmapResId(context, "icon_1_" + (headIcon + 1)));
            }
        }
    }

    /**
     * Splits a '#'-separated string and fills the four label views by position.
     */
    public void setLabel(String labels) {
        // Trailing empty pieces are dropped by split.
        String[] arrays = labels.split("#");
        for (int i = 0; i < arrays.length; i++) {
            if (!arrays[i].equals("")) {
                // Index 0 has no case, so text before the first '#' is never shown, and pieces
                // after index 4 are ignored. For example "#a##b" gives ["", "a", "", "b"]: tvLabel
                // shows "a", tvLabel3 shows "b", and the empty third piece is skipped.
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
     * One handler for all ten action buttons, dispatched by the clicked view's id. The generated
     * binder routes every button listener here.
     */
    @OnClick({R.id.btn_add_friend, R.id.btn_gift, R.id.btn_report, R.id.btn_wolf, R.id.btn_village, R.id.btn_prophet
            , R.id.btn_hunter, R.id.btn_witch, R.id.btn_kick_out, R.id.btn_guard})
    public void onClick(View view) {
        // The click sound plays before the id check, so every action button plays it, including
        // mark buttons that then do nothing.
        SoundPlayerUtil.getInstance(context).playClickSound();
        switch (view.getId()) {
            // Logs the event, passes the player's id to the gift listener, and closes this dialog.
            case R.id.btn_gift:
                MobclickAgent.onEvent(context, BuriedointPUtil.点击头像送礼物);
                onGiftListener.onGift(playerBean.getId());
                dismiss();
                break;
            // Logs an event carrying the player's id, then sends a friend request. The dialog
            // stays open while the request runs.
            case R.id.btn_add_friend: {
                Map<String, String> map = new HashMap<>();
                map.put("rid", playerBean.getId());
                MobclickAgent.onEvent(context, BuriedointPUtil.点击头像加为好友上报rid, map);


                // 通过id添加好友
                final List<TIMAddFriendRequest> reqList = new ArrayList<>();
                // A single request with empty source and wording, so the result list is read at
                // index 0 only.
                TIMAddFriendRequest req = new TIMAddFriendRequest();
                req.setAddrSource("");
                req.setAddWording("");
                // The friend identifier is the player id with the fixed "tls_" prefix.
                req.setIdentifier("tls_" + playerBean.getId());
                reqList.add(req);
                // The callback shows toasts only. An error shows a failure toast and carries no
                // retry.
                TIMFriendshipManager.getInstance().addFriend(reqList, new TIMValueCallBack<List<TIMFriendResult>>() {
                    @Override
                    public void onError(final int code, final String desc) {
                        ShowToast.shortTime("添加好友失败", MyToast.ToastType.ERROR);
                    }

                    @Override
                    public void onSuccess(final List<TIMFriendResult> result) {
                        // Already-friends shows an error toast, and success or pending shows a
                        // success toast. Any other status shows nothing.
                        if (result.get(0).getStatus() == TIMFriendStatus.TIM_ADD_FRIEND_STATUS_ALREADY_FRIEND) {
                            ShowToast.shortTime("你们已经是好友了", MyToast.ToastType.ERROR);
                        } else if ((result.get(0).getStatus() == TIMFriendStatus.TIM_FRIEND_STATUS_SUCC)
                                || (result.get(0).getStatus() == TIMFriendStatus.TIM_ADD_FRIEND_STATUS_PENDING)) {
                            ShowToast.shortTime("添加好友成功，等待对方应答", MyToast.ToastType.SUCCESS);
                        }
                    }
                });
                break;
            }
            // The report dialog is opened before this one closes. It was created for the player in
            // setPlayer, so setPlayer has to have run.
            case R.id.btn_report:
                MobclickAgent.onEvent(context, BuriedointPUtil.举报);
                reportDialog.show();
                dismiss();
                break;
            // Each mark button sends its fixed role key to the listener and closes the dialog only
            // when a listener exists. Otherwise the click is ignored.
            case R.id.btn_wolf:
                if (onMarkListener != null) {
                    MobclickAgent.onEvent(context, BuriedointPUtil.标记身份狼);
                    onMarkListener.onMark("langren");
                    dismiss();
                }
                break;
            case R.id.btn_village:
                if (onMarkListener != null) {
                    MobclickAgent.onEvent(context, BuriedointPUtil.标记身份民);
                    onMarkListener.onMark("pingmin");
                    dismiss();
                }
                break;
            case R.id.btn_prophet:
                if (onMarkListener != null) {
                    MobclickAgent.onEvent(context, BuriedointPUtil.标记身份预);
                    onMarkListener.onMark("yuyanjia");
                    dismiss();
                }
                break;
            case R.id.btn_hunter:
                if (onMarkListener != null) {
                    MobclickAgent.onEvent(context, BuriedointPUtil.标记身份猎);
                    onMarkListener.onMark("lieren");
                    dismiss();
                }
                break;
            case R.id.btn_witch:
                if (onMarkListener != null) {
                    MobclickAgent.onEvent(context, BuriedointPUtil.标记身份巫);
                    onMarkListener.onMark("nvwu");
                    dismiss();
                }
                break;
            case R.id.btn_guard:
                if (onMarkListener != null) {
                    MobclickAgent.onEvent(context, BuriedointPUtil.标记身份守);
                    onMarkListener.onMark("shouwei");
                    dismiss();
                }
                break;
            // Passes the player's id to the kick listener and closes; it has no null check on the
            // listener.
            case R.id.btn_kick_out:
                onKickListener.onKick(playerBean.getId());
                dismiss();
                break;
        }
    }

    /**
     * The three setters just store callbacks. They can be called at any time before the matching
     * button is clicked.
     */
    public void setOnMarkListener(OnMarkListener listener) {
        this.onMarkListener = listener;
    }

    public void setOnKickListener(OnKickListener listener) {
        this.onKickListener = listener;
    }

    public void setOnGiftListener(OnGiftListener listener) {
        this.onGiftListener = listener;
    }

    /**
     * The mark listener receives one of the fixed role keys sent from onClick.
     */
    public interface OnMarkListener {
        public void onMark(String mark);
    }

    public interface OnKickListener {
        public void onKick(String rid);
    }

    public interface OnGiftListener {
        public void onGift(String rid);
    }

    /**
     * Shows the dialog, then changes the window attributes. The window exists by this point, and
     * onCreate has run.
     */
    @Override
    public void show() {
        super.show();
        Window dialogWindow = getWindow();
        dialogWindow.getWindowManager();
        WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值
        // Dims what is behind the dialog to 80%.
        p.dimAmount = 0.8f;
        dialogWindow.setAttributes(p);
        // Plays the open sound only when the stored "playSound" preference is true, and a missing
        // preference counts as true.
        if (SharedPreferenceUtil.getSharedBooleanData(context, "playSound", true)) {
            SoundPlayerUtil.getInstance(context).playNewVoice(R.raw.room_click);
        }
    }
}
