package cn.privevan.kllrs.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import cn.privevan.kllrs.R;
import cn.privevan.kllrs.bean.PlayerBean;
import cn.privevan.kllrs.bean.RoomBean;
import cn.privevan.kllrs.bean.RoomInfoBean;
import cn.privevan.kllrs.http.ApiManager;
import cn.privevan.kllrs.http.TestResponseProcess3;
import cn.privevan.kllrs.tmg.AVManager;
import cn.privevan.kllrs.utils.AIGameDataFactory;
import cn.privevan.kllrs.utils.BuriedointPUtil;
import cn.privevan.kllrs.utils.ImageUtil;
import cn.privevan.kllrs.utils.MobclickAgent;
import cn.privevan.kllrs.utils.SharedPreferenceUtil;
import cn.privevan.kllrs.utils.ShowToast;
import cn.privevan.kllrs.utils.SoundPlayerUtil;
import cn.privevan.kllrs.view.AvatarLayout;
import cn.privevan.kllrs.view.CancelDialog;
import cn.privevan.kllrs.view.GodSkillDialog;
import cn.privevan.kllrs.view.IdentityDialog;
import cn.privevan.kllrs.view.JinghuiGoneDialog;
import cn.privevan.kllrs.view.MyToast;
import cn.privevan.kllrs.view.QiangDialog;
import cn.privevan.kllrs.view.ResultDialog;
import cn.privevan.kllrs.view.SafeNightDialog;
import cn.privevan.kllrs.view.VoteResultDialog;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Observer;

public class GameRoomActivity extends BaseActivity implements Observer {
    @Bind(R.id.iv_bg_big)
    ImageView ivBgBig;
    @Bind(R.id.btn_abort)
    ImageView btnAbort;
    @Bind(R.id.rl_top_title)
    RelativeLayout rlTopTitle;

    private JinghuiGoneDialog jinghuiGoneDialog;
    private ApiManager apiManager;


    private VoteResultDialog jingxuanResultDialog;
    private GodSkillDialog jingxuanSkillDialog;
    private GodSkillDialog jingzhangOrderSkillDialog;
    private GodSkillDialog giveJinghuiSkillDialog;
    private ResultDialog hunterResultDialog;
    private ResultDialog zibaoResultDialog;
    private ResultDialog jingzhangResultDialog;
    private ResultDialog yijiaoResultDialog;

    private GodSkillDialog guardSkillDialog;

    private ResultDialog deadResultDialog;
    private VoteResultDialog wolfVoteDialog;
    private VoteResultDialog voteResultDialog;
    private GodSkillDialog hunterSkillDialog;
    private SafeNightDialog safeNightDialog;


    private SoundPlayerUtil soundPlayerUtil;
    private ImageUtil imageUtil;
    private GodSkillDialog wolfSkillDialog;
    private CancelDialog cancelRoomDialog;

    private GodSkillDialog prophetSkillDialog;
    private GodSkillDialog witchSkillDialog;
    private GodSkillDialog voteDialog;
    private QiangDialog qiangDialog;
    private IdentityDialog identityDialog;
    private String roomId = "";
    private List<AvatarLayout> playerLayoutList = new ArrayList<>();
    private RoomInfoBean myRoomInfo;
    /**
     * Cleared when the user confirms leaving and set again when they cancel.
     */
    private boolean isRunning = true;
    private int room_type;
    private boolean isDay = false;
    /**
     * The "hasShow" flags record that a phase's dialog has already opened. setAllPopFlags clears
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
    /**
     * The last player state that setAllPopFlags fully handled. It is passed to allPopFlagsSwitch
     * as the previous value.
     */
    private PlayerBean setAllPopMePlayerFlag;
    private boolean isStart = false;
    boolean isUseAI = false;


    private PlayerBean mePlayer;
    AIGameDataFactory aiGameDataFactory;






    /**
     * Only acts when allPopFlagsSwitch accepts the pair of the incoming player and the last one
     * handled here. Every dialog field used below must already exist before the first call. A null
     * phase matches none of the names, so every flag is cleared and every dialog is dismissed.
     */
    public void setAllPopFlags(final PlayerBean mePlayer) {
        if (this.allPopFlagsSwitch(mePlayer, setAllPopMePlayerFlag)) {
            // Each block below follows one rule: once the phase leaves the named one, its
            // "hasShow" flag is cleared so the dialog can open again the next time that phase
            // arrives, and a dialog still on screen is closed.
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

            if (!"langren_sharen".equals(mePlayer.getPhase())) {
                wolfSkillhasShow = false;
                if (wolfSkillDialog.isShowing()) {
                    wolfSkillDialog.dismiss();
                }
                // Clearing the listeners stops avatar taps from sending a wolf kill after the
                // phase has ended.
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
            // Both the death dialog and the safe-night dialog belong to the same phase, so both
            // are reset together.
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
            if (!"yijiao_jinghui_complete".equals(mePlayer.getPhase()) || !"gongbu_shangjing_wanjia".equals(mePlayer.getPhase())) {
                if (jinghuiGoneDialog.isShowing()) {
                    jinghuiGoneDialog.dismiss();
                }

            }

            // Operate marks stay only during phases where a player is picked as a target. Every
            // other phase hides them.
            if (!"langren_sharen".equals(mePlayer.getPhase()) && !"yuyanjia_chayanmubiao".equals(mePlayer.getPhase()) && !"nvwu_yongyao".equals(mePlayer.getPhase())
                    && !"lieren_kaiqiang".equals(mePlayer.getPhase()) && !"toupiao".equals(mePlayer.getPhase()) && !"shouwei_shouren".equals(mePlayer.getPhase())
                    && !"jingxuan_toupiao".equals(mePlayer.getPhase()) && !"zhiding_jinghui".equals(mePlayer.getPhase())) {
                for (AvatarLayout player : playerLayoutList) {
                    player.hideOperateMark();
                }
            }
            // Avatar covers are kept only through the wolf kill and the two voting phases.
            if (!"langren_sharen".equals(mePlayer.getPhase()) && !"toupiao".equals(mePlayer.getPhase()) && !"jingxuan_toupiao".equals(mePlayer.getPhase())) {
                for (AvatarLayout player : playerLayoutList) {
                    player.hideAvatarCover();
                }
            }


            if (!"lieren_kaiqiang".equals(mePlayer.getPhase())) {
                hunterSkillhasShow = false;
                if (hunterSkillDialog.isShowing()) {
                    hunterSkillDialog.dismiss();
                }
                for (AvatarLayout player : playerLayoutList) {
                    player.setOnHunterKillListener(null);
                }

            }

            if (!"toupiao".equals(mePlayer.getPhase())) {
                votehasShow = false;
                if (voteDialog.isShowing()) {
                    voteDialog.dismiss();
                }
                // Called on every pass outside "toupiao", so the vote background sound stops even
                // if it was never started here.
                soundPlayerUtil.stopBackGround(R.raw.bg_vote);
            }
            // Vote marks and listeners survive both voting phases and are cleared only when
            // neither is active.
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
            // The abort button is only hidden here. Nothing in this method makes it visible.
            if (!"nvwu_yongyao".equals(mePlayer.getPhase()) && !"lieren_kaiqiang".equals(mePlayer.getPhase()) && !"jingzhang_jingxuanjushou".equals(mePlayer.getPhase())) {
                btnAbort.setVisibility(View.GONE);
            }

            if (!"end".equals(mePlayer.getPhase())) {
                endhasShow = false;
            }
            // Mic symbols stay during waiting and speaking phases and are cleared in every other
            // phase.
            if (!"weikaishi".equals(mePlayer.getPhase()) && !"dengdai".equals(mePlayer.getPhase()) && !"shouye_yiyan".equals(mePlayer.getPhase()) && !"wanjia_fayan".equals(mePlayer.getPhase())
                    && !"fayan_pk".equals(mePlayer.getPhase()) && !"toupiao_yiyan".equals(mePlayer.getPhase()) && !"wanjia_jingxuan_fayan".equals(mePlayer.getPhase())) {
                clearAllMicSymboles();
            }


            // Recorded only after all resets have run, so the next call is compared against this
            // state.
            this.setAllPopMePlayerFlag = mePlayer;

        }


    }

    public void clearAllMicSymboles(){
        for (AvatarLayout player : playerLayoutList) {
            player.hideMicSymbol();
        }
    }



    /**
     * The dialog is shown before it is configured. If the room info or its player list is null, it
     * stays in its default setup.
     */
    public void quiteRoom() {
        cancelRoomDialog.show();
        if (myRoomInfo != null && myRoomInfo.getPlayers() != null) {
            if (isUseAI) {
                cancelRoomDialog.setAIExitRoom();
            } else {
                // Dead players get a different exit setup from living ones.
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
                // Uses the mePlayer field, not the player found in myRoomInfo.
                if (isUseAI) {
                    // In an AI room that has not started, leaving is refused and the dialog stays
                    // open.
                    if ("weikaishi".equals(mePlayer.getPhase())) {
                        ShowToast.shortTime("新手对局还未开始哦~留下来学习更多套路吧~", MyToast.ToastType.ERROR);
                    } else {
                        // The exit request's result is ignored. Local teardown runs right away
                        // without waiting for a reply.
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
                    // Set before the request goes out. onNegative sets it back to true if the user
                    // cancels instead.
                    isRunning = false;
                    // Success and error both close the dialog and finish the activity, so the
                    // screen only closes once the request returns.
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
                    // These run right after the request is issued, before its result arrives.
                    closeGCMic();
                    closeGCSpeaker();
                   AVManager.getInstance(GameRoomActivity.this).exitRoom();
                    SharedPreferenceUtil.remove(GameRoomActivity.this, "room_data");
                    soundPlayerUtil.releaseAll();
                }

            }

            @Override
            public void onNegative() {
                // Restores the running state that onPositive clears.
                isRunning = true;
                cancelRoomDialog.dismiss();
                MobclickAgent.onEvent(GameRoomActivity.this, BuriedointPUtil.返回取消);
            }
        });
    }


    /**
     * Expects a timestamp with milliseconds and a trailing "Z". For example, "...T10:15:30.123Z"
     * becomes "...T10:15:30.123 UTC", which the "Z" pattern letter parses as a zone name. Input
     * shorter than 23 characters throws StringIndexOutOfBoundsException, and null input throws
     * NullPointerException. A ParseException is only printed, and null is returned.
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
     * The isDay check skips reloading the image when it is already day. room_type 5 uses its own
     * pair of backgrounds.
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
     * isDay starts as false, so this does nothing until setDayBg has run at least once.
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


}
