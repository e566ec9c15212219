package cn.privevan.kllrs.ui;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import cn.privevan.kllrs.R;
import cn.privevan.kllrs.adapter.RoomChatAdapter;
import cn.privevan.kllrs.bean.Payload;
import cn.privevan.kllrs.bean.PlayerBean;
import cn.privevan.kllrs.bean.QiangCardBean;
import cn.privevan.kllrs.bean.RoomBean;
import cn.privevan.kllrs.bean.RoomInfoBean;
import cn.privevan.kllrs.http.ApiManager;
import cn.privevan.kllrs.http.TestResponseProcess3;
import cn.privevan.kllrs.utils.AIGameDataFactory;
import cn.privevan.kllrs.utils.ShowToast;
import cn.privevan.kllrs.utils.SoundGameRoomBackPlayerUtil;
import cn.privevan.kllrs.utils.SoundPlayerUtil;
import cn.privevan.kllrs.view.AvatarLayout;
import cn.privevan.kllrs.view.GiftDialog;
import cn.privevan.kllrs.view.GodSkillDialog;
import cn.privevan.kllrs.view.IdentityDialog;
import cn.privevan.kllrs.view.JinghuiGoneDialog;
import cn.privevan.kllrs.view.MyToast;
import cn.privevan.kllrs.view.QiangDialog;
import cn.privevan.kllrs.view.ResultDialog;
import cn.privevan.kllrs.view.SafeNightDialog;
import cn.privevan.kllrs.view.SpeakingDialog;
import cn.privevan.kllrs.view.VoteResultDialog;
import com.google.gson.Gson;
import com.iqiyi.sdk.platform.GamePlatform;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

/**
 * Drives the whole room screen from room data pushed to update. Each push redraws the seats, the
 * speaker animation, the background and the input controls, then runs the steps for the viewer's
 * current phase.
 */
public class GameRoomActivity extends BaseActivity implements Observer {
    AIGameDataFactory aiGameDataFactory;
    private ApiManager apiManager;
    @Bind(R.id.tv_top_room_info)
    TextView tvTopRoomInfo;
    @Bind(R.id.tv_top_title)
    TextView tvTopTitle;
    @Bind(R.id.tv_top_time)
    TextView tvTopTime;
    @Bind(R.id.tv_top_hint)
    TextView tvTopHint;
    /**
     * Latest pushed room data.
     */
    private RoomInfoBean roomData;//服务器推送数据
    /**
     * Holds the same reference as roomData. Listeners read it at click time.
     */
    private RoomInfoBean myRoomInfo;
    /**
     * Stays empty until the first push has been handled.
     */
    private String roomDataJson = "";
    private PlayerBean mePlayer;
    private Date cur_date, end_date;
    /**
     * Whole seconds left in the current phase. It keeps its old value when the phase end is
     * missing or already past.
     */
    private long seconds;
    private int room_type;
    private SoundPlayerUtil soundPlayerUtil;
    private RoomChatAdapter roomChatAdapter;
    private List<AvatarLayout> playerLayoutList = new ArrayList<>();
    /**
     * Each flag is set when its dialog first opens, so the dialog opens once. This method never
     * clears them.
     */
    private boolean qianghasShow = false,
            identityhasShow = false,
            wolfSkillhasShow = false,
            wolfVotehasShow = false,
            guardSkillhasShow = false,
            prophetSkillhasShow = false,
            witchSkillhasShow = false,
            deadResulthasShow = false,
            hunterSkillhasShow = false,
            votehasShow = false,
            voteResulthasShow = false,
            safeNighthasShow = false,
            endhasShow = false,
            jingxuanSkillHasShow = false,
            jingxuanResultHasShow = false,
            jingzhangOrderHasShow = false,
            giveJinhuiHasShow = false,
            hunterResultHasShow = false,
            zibaoResultHasShow = false,
            jingzhangResultHasShow = false,
            yijiaoResultHasShow = false,
            jinghuiGoneHasShow = false;
    private boolean canSendMsg = false;
    private boolean isStart = false;
    private boolean hasInitTim = false;
    /**
     * -1 means no speaker animation. Any other value is the 1-based seat being animated.
     */
    private int updateSpeakingSeatNumFlag = -1;
    @Bind(R.id.ll_hold_to_speak)
    LinearLayout llHoldToSpeak;
    @Bind(R.id.iv_invite)
    ImageView ivInvite;
    @Bind(R.id.iv_wenzi)
    ImageView ivWenzi;
    @Bind(R.id.btn_abort)
    ImageView btnAbort;
    private String roomId = "";
    private SpeakingDialog speakingDialog;
    private QiangDialog qiangDialog;
    private IdentityDialog identityDialog;
    private GodSkillDialog wolfSkillDialog;
    private GodSkillDialog guardSkillDialog;
    private GodSkillDialog prophetSkillDialog;
    private GodSkillDialog witchSkillDialog;
    private GodSkillDialog voteDialog;
    private GodSkillDialog hunterSkillDialog;
    private GodSkillDialog jingxuanSkillDialog;
    private GodSkillDialog jingzhangOrderSkillDialog;
    private GodSkillDialog giveJinghuiSkillDialog;
    private VoteResultDialog wolfVoteDialog;
    private VoteResultDialog voteResultDialog;
    private VoteResultDialog jingxuanResultDialog;
    private ResultDialog deadResultDialog;
    private ResultDialog hunterResultDialog;
    private ResultDialog zibaoResultDialog;
    private ResultDialog jingzhangResultDialog;
    private ResultDialog yijiaoResultDialog;
    private JinghuiGoneDialog jinghuiGoneDialog;
    private SafeNightDialog safeNightDialog;
    private GiftDialog giftDialog;
    /**
     * Once-per-phase setup guards. Each is set on entering its phase and cleared by a later phase.
     */
    private boolean unStartFlag = false,//未开始所需参数
            QIANGFlag = false, //抢牌所需参数
            ENSUREFlag = false,//确认身份所需参数
            NIGHTFlag = false,//黑夜所需参数
            KILLFlag = false,//杀人所需参数
            KILLRESULTFlag = false,//杀人结果所需参数
            YUYANFlag = false,//预言所需参数
            VOTEFlag = false,//投票所需参数
            VOTERESULTFlag = false,//投票结果所需参数
            VOTEYIYANFlag = false,//投票遗言所需参数
            setGiftAndKickListenerFlag = false,//加载礼物监听器与踢人监听器
            startHandlerFlag = true;
    /**
     * When true, wolf kills and votes go to the local AI handlers instead of the server.
     */
    boolean isUseAI = false;

    @Override
    public void update(Observable observable, Object data) {
        // Pushes are handled only while this flag is true. The "end" phase clears it just before
        // opening the result screen, and nothing in this method sets it back, so later pushes are
        // ignored.
        if (startHandlerFlag) {
            //用观察者模式监听服务器推送的数据
                /*===============更新房数据start=============*/
            roomData = (RoomInfoBean) data;
            myRoomInfo = roomData;
            // initTim runs once, on the first handled push.
            if (!hasInitTim) {
                hasInitTim = true;
                initTim();
            }
            mePlayer = getMePlayer(roomData.getPlayers());
            setButtons(roomData.getActions(), mePlayer, roomData);
            // roomDataJson holds the serialized form of the last handled push and is rewritten
            // after every handled push. An empty string means nothing has been handled yet. Pop
            // flags are reset only when a later push differs from the previous one, so identical
            // repeated pushes keep dialogs from reopening.
            if (!"".equals(roomDataJson) && !roomDataJson.equals(new Gson().toJson(roomData))) {
                setAllPopFlags(mePlayer);
            }
            // A zero phase end time leaves seconds at its previous value. So does an end time that
            // is not after the server's current time. Example: current time 1000000 ms and end
            // 1045500 ms give (1045500 - 1000000) / 1000 = 45 seconds, because the integer
            // division drops the half second.
            if (mePlayer.getPhase_endts_timestamp() != 0) {
                cur_date = new Date(roomData.getCurrent_time());
                end_date = new Date(mePlayer.getPhase_endts_timestamp());
                if (cur_date.getTime() < end_date.getTime()) {
                    seconds = (mePlayer.getPhase_endts_timestamp() - roomData.getCurrent_time()) / 1000;
                }
            }
            // On the first push every seat is drawn. Seat i of the players list maps to
            // playerLayoutList index i, so the layout list must have at least as many entries as
            // there are players.
            if ("".equals(roomDataJson)) {
                for (int i = 0; i < roomData.getPlayers().size(); i++) {
                    updatePlayer(roomData.getPlayers().get(i), playerLayoutList.get(i), mePlayer.getPhase(), roomData);
                    //向AvatarLayout传递此vi的playerbean数据，绑定头像点机操作数据
                    if ("dead".equals(mePlayer.getStatus())) {
                        //设置dialog显示
                        playerLayoutList.get(i).setDialogIsShow(true);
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
                        // An empty seat is replaced with a fresh bean whose status is "default",
                        // so the avatar shows nothing from the player who left.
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
                // After the first push, only seats whose serialized player data differs from the
                // previous push are redrawn. The loop runs over the previous push's seat count, so
                // seat counts are expected to match between pushes.
                RoomInfoBean predata = new Gson().fromJson(roomDataJson, RoomInfoBean.class);
                if (!roomData.getPlayers().equals(predata.getPlayers())) {
                    for (int j = 0; j < predata.getPlayers().size(); j++) {
                        // Players are compared through their JSON form, so a change in any
                        // serialized field redraws that seat.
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
            // Only night value 1 counts as night. Every other value uses the day background and
            // stops the night music.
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
                // updateSpeakingSeatNumFlag holds the 1-based seat of the speaker currently
                // animated, or -1 for none. Seats are 1-based, so the layout index is the seat
                // minus one. Example: when the speaker moves from seat 3 to seat 5, index 2 is
                // hidden and index 4 is shown.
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
                        // The pass-mic sound plays only when a non-empty speaker id differs from
                        // the previous push's speaker id.
                        if (!roomData.getData().getCurrent_speaking_id().equals(preRoomData.getData().getCurrent_speaking_id())) {
                            soundPlayerUtil.playSoundMoreThanOnece(R.raw.voice_guo_mic);
                        }
                    }
                    // The current speaker id is known to be non-null in this branch. The previous
                    // speaker may be null, which is checked before its cover is hidden.
                    if (!roomData.getData().getCurrent_speaking_id().equals(preRoomData.getData().getCurrent_speaking_id())) {
                        if (preRoomData.getData().getCurrent_speaking_id() != null) {
                            // The previous speaker's seat is looked up in the previous players
                            // list, because that is where the id was valid.
                            playerLayoutList.get(getSeatNumById(preRoomData.getData().getCurrent_speaking_id(), preRoomData.getPlayers()) - 1).hideAvatarCover();
                        }
                    }
                }
                // With AI enabled, the AI data loop starts once the local user is the current
                // speaker and the countdown has reached zero.
                if (isUseAI && roomData.getData().getCurrent_speaking_id() == userInfo.getUser_id() && seconds == 0) {
                    aiGameDataFactory.startDataLoop();
                }
            } else {
                // With no current speaker, the last animated seat is cleared and the tracker
                // returns to -1.
                if (updateSpeakingSeatNumFlag != -1) {
                    playerLayoutList.get(updateSpeakingSeatNumFlag - 1).setSpeakingShow(false);
                    updateSpeakingSeatNumFlag = -1;
                }
                //当前说话玩家取消说话，动画消失
                if (roomDataJson != null && !"".equals(roomDataJson)) {
                    RoomInfoBean preRoomData = new Gson().fromJson(roomDataJson, RoomInfoBean.class);
                    // The previous push's speaker, if any, has its avatar cover hidden when the
                    // speaker slot becomes empty.
                    if (preRoomData.getData() != null && preRoomData.getData().getCurrent_speaking_id() != null) {
                        playerLayoutList.get(getSeatNumById(preRoomData.getData().getCurrent_speaking_id(), preRoomData.getPlayers()) - 1).hideAvatarCover();
                    }
                }
            }
            // Every phase other than weikaishi counts as started, including fashenfen.
            if ("weikaishi".equals(mePlayer.getPhase())) {
                isStart = false;
            } else {
                isStart = true;
            }
            // Inviting is disabled once the game has started. The drawable alpha is 128 of 255,
            // which gives about half opacity. The isEnabled checks keep the alpha from being set
            // on every push.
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
                                // The gift target's seat is resolved against myRoomInfo at click
                                // time, so it uses the latest push rather than the one seen when
                                // the listener was attached.
                                giftDialog.show();
                                giftDialog.setNowSeat(getSeatNumById(playerId, myRoomInfo.getPlayers()));
                            }
                        });
                    }

                    // Kick listeners are attached only if the game had not started when this
                    // one-time setup ran.
                    if (!isStart) {
                        if (playerLayoutList.get(i).onKickListener == null) {
                            playerLayoutList.get(i).setOnKickListener(new AvatarLayout.OnKickListener() {
                                @Override
                                public void onKick(String playerId) {
                                    // The kick response is not used. The resulting seat change
                                    // arrives through a later push.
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
            // The hint text is set only when it differs, which avoids redundant text updates on
            // every push.
            if (!tvTopHint.getText().toString().equals(roomData.getMessage())) {
                tvTopHint.setText(roomData.getMessage());
            }
            // For room_type 5 the configuration stays hidden before the game. Once it has started,
            // the top info is built from the career data.
            if (room_type == 5 && mePlayer.getPhase().equals("weikaishi")) {
                tvTopRoomInfo.setText("开局揭晓配置");
            }
            if (room_type == 5 && !mePlayer.getPhase().equals("weikaishi")) {
                tvTopRoomInfo.setText(getCaidanTopTitle(roomData.getCareer()));
            }
            // Each case handles one phase. Upper-case flags such as QIANGFlag guard setup that
            // should run once per entry into a phase, and a later phase clears them so the next
            // round repeats the setup. Cases without such a flag rerun their whole body on every
            // push.
            switch (mePlayer.getPhase()) {
                case "weikaishi": //未开始
                    SoundGameRoomBackPlayerUtil.getInstance(this).playBackSound(true);
                    // The waiting setup runs once until qiangshenfen clears unStartFlag. The setup
                    // clears marks, releases sounds, enables chat and opens the speaker. The back
                    // sound call still runs on every push.
                    if (!unStartFlag) {
                        unStartFlag = true;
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
                        openGCSpeaker();
                    }
                    break;
                case "qiangshenfen": //抢身份
                    SoundGameRoomBackPlayerUtil.getInstance(this).playBackSound(false);
                    unStartFlag = false;
                    tvTopTime.setText(seconds + "秒");
                    // QIANGFlag is cleared in querenshenfen.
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
                        closeGCMic();
                        closeGCSpeaker();
                        if (roomData.getActions().contains("qiangshenfen")) {
                            if (!qianghasShow) { //第一次进入
                                // The role creation report is sent on the first entry into this
                                // phase, with the server id appended to the fixed prefix.
                                GamePlatform.getInstance().createRole(this, "ppsmobile_s" + userInfo.getServer_id());//游戏角色创建上报
                                //初始化抢牌状态
                                qiangDialog.show();
                                qianghasShow = true;
                                qiangDialog.setOnIdentitySelectListener(new QiangDialog.OnIdentitySelectListener() {
                                    @Override
                                    public void onSelect(QiangCardBean identity) {
                                        // Each positive price is checked on its own, against the
                                        // matching balance. A card whose diamond and gold prices
                                        // are both zero sends no action and shows no toast.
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
                        // The card list is filled only on phase entry. After that, only the
                        // remaining time is pushed to the dialog.
                        if (qiangDialog.isShowing()) {
                            qiangDialog.setIdentity(roomData.getBid_types(), userInfo);
                        }
                    }
                    // The dialog's time is refreshed on every push in this phase, not only on
                    // entry.
                    if (qiangDialog.isShowing() && seconds >= 0) {//持续更新剩余时间
                        qiangDialog.setTime(seconds);
                    }
                    break;
                case "querenshenfen": //确认身份
                    QIANGFlag = false;
                    tvTopTime.setText(seconds + "秒");
                    // ENSUREFlag is cleared in heiye, so identity setup runs once per round.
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
                        // The identity dialog opens only the first time in this method, with the
                        // viewer's own type.
                        if (!identityhasShow) {
                            //初始化身份确认状态
                            identityDialog.show();
                            identityhasShow = true;
                            identityDialog.setIdentity(mePlayer.getType());
                        }
                    }
                    if (identityDialog.isShowing() && seconds >= 0) {//持续更新剩余时间
                        identityDialog.setTime(seconds);
                    }
                    break;
                case "heiye": //黑夜
                    VOTEYIYANFlag = false;
                    ENSUREFlag = false;
                    tvTopTime.setText(seconds + "秒");
                    // heiye clears VOTEYIYANFlag and ENSUREFlag. NIGHTFlag itself is cleared in
                    // tianliang.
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
                case "dengdai": //等待
                    // dengdai has no once-per-phase flag, so the title, time and night sound calls
                    // run on every push.
                    tvTopTime.setText(seconds + "秒");
                    tvTopTime.setVisibility(View.VISIBLE);
                    tvTopTitle.setText("第" + roomData.getDay() + "晚");
                    if (roomData.getNight() == 1) {
                        // Only pingmin and lieren viewers get the waiting sound at night.
                        // room_type 3 and room_type 0 each pick their own clip, and every other
                        // type uses the last one.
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
                    // When the viewer may speak, the speaker opens and both voice and text input
                    // are enabled. Otherwise the mic closes, and the speaker stays open only in
                    // daytime.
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
                case "langren_sharen": //狼人杀人
                    tvTopTime.setText(seconds + "秒");
                    // KILLFlag is cleared in langren_jieguo.
                    if (!KILLFlag) {
                        KILLFlag = true;

                        tvTopTime.setVisibility(View.VISIBLE);
                        tvTopTitle.setText("第" + roomData.getDay() + "晚");

                        soundPlayerUtil.playSoundOnce(R.raw.action_langren);

                        //初始化狼人技能
                        if (!wolfSkillhasShow) {
                            wolfSkillDialog.show();
                            if ("alive".equals(mePlayer.getStatus())) {
                                wolfSkillDialog.setIsDead(false);
                            } else {
                                wolfSkillDialog.setIsDead(true);
                            }
                            wolfSkillhasShow = true;
                            // Only a living langren whose actions include sharen can pick a
                            // target. That viewer gets voice with the speaker open but no text
                            // chat, and every other viewer has mic and speaker closed.
                            if ("langren".equals(mePlayer.getType()) && "alive".equals(mePlayer.getStatus())
                                    && roomData.getActions().contains("sharen")) {//当前狼人可刀人
                                llHoldToSpeak.setEnabled(true);
                                ivWenzi.setEnabled(false);
                                canSendMsg = false;
                                openGCSpeaker();
                                // Dead or left seats lose their operate mark. Every other seat
                                // gets a kill listener.
                                for (int i = 0; i < roomData.getPlayers().size(); i++) {
                                    if ("dead".equals(roomData.getPlayers().get(i).getStatus()) ||
                                            "left".equals(roomData.getPlayers().get(i).getStatus())) {//死亡或退出
                                        playerLayoutList.get(i).hideOperateMark();
                                    } else {
                                        playerLayoutList.get(i).setOnWolfKillListener(new AvatarLayout.OnWolfKillListener() {
                                            @Override
                                            public void onKill(int seatNum) {
                                                Payload payload = new Payload();
                                                payload.setType("sharen");
                                                Payload.ParamsBean paramsBean = new Payload.ParamsBean();
                                                // seatNum is 1-based, so the player is read at
                                                // seatNum - 1.
                                                paramsBean.setPlayer_id(roomData.getPlayers().get(seatNum - 1).getId());
                                                payload.setParams(paramsBean);
                                                // With AI enabled the kill is handled locally and no
                                                // action is sent.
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
                    // The votes map goes from a voter's id to the target's id. Each voter's avatar
                    // shows the target's seat, refreshed on every push while wolves change their
                    // picks.
                    Map<String, String> votes = roomData.getData().getVotes();
                    if (votes != null && !votes.isEmpty()) {
                        for (String playerId : votes.keySet()) {
                            playerLayoutList.get(getSeatNumById(playerId, roomData.getPlayers()) - 1).setKillHint(true, getSeatNumById(votes.get(playerId), roomData.getPlayers()));
                        }
                    }
                    break;
                case "langren_jieguo": //狼人杀人结果
                    KILLFlag = false;
                    tvTopTime.setText(seconds + "秒");
                    // KILLRESULTFlag is cleared in tianliang.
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
                            // An empty or missing vote map still fills the result dialog, through
                            // sortEmptyVoteMap, so the dialog never opens blank.
                            Map<String, String> wolfVote = roomData.getData().getVotes();
                            if (wolfVote != null && !wolfVote.isEmpty()) {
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
                    // This setup runs once. Only the current jingzhang gets listeners, on seats
                    // that are alive, not left and not the viewer.
                    if (!giveJinhuiHasShow) {//初始化指定警徽
                        giveJinhuiHasShow = true;
                        giveJinghuiSkillDialog.show();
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
                    // Guard targets must be alive, not left, and have is_shouwei set on their
                    // player data.
                    if (!guardSkillhasShow) {//初始化守卫技能
                        guardSkillDialog.show();
                        if ("alive".equals(mePlayer.getStatus())) {
                            guardSkillDialog.setIsDead(false);
                        } else {
                            guardSkillDialog.setIsDead(true);
                        }
                        guardSkillhasShow = true;
                        // Only a living shouwei gets guard listeners.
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
                case "yuyanjia_chayanmubiao": //预言家验人
                    tvTopTime.setText(seconds + "秒");
                    // YUYANFlag is cleared in tianliang.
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
                            // Only a living yuyanjia gets check listeners. Targets must be of type
                            // "unknown", alive and not left, and every other seat loses its
                            // operate mark.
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
                        // A living nvwu gets the abort button and listeners only for the items she
                        // still holds.
                        if ("nvwu".equals(mePlayer.getType()) && "alive".equals(mePlayer.getStatus())) {//当前玩家是女巫
                            btnAbort.setVisibility(View.VISIBLE);
                            // Poison can target any seat that is alive and not left, including her
                            // own.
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
                            // The antidote applies only to players whose kill cause is
                            // langren_sharen. For other players it always applies. For the witch
                            // herself it applies only when the day is 1.
                            if (mePlayer.getItems().contains("jieyao")) {//当前玩家有解药
                                for (int i = 0; i < roomData.getPlayers().size(); i++) {
                                    // Both checks require a non-empty kills map. With no kills, no
                                    // save listener is attached.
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
                // tianliang clears the night flags, so the next night's setup runs again.
                case "tianliang": //天亮
                    NIGHTFlag = false;
                    KILLRESULTFlag = false;
                    YUYANFlag = false;

                    tvTopTime.setVisibility(View.VISIBLE);
                    tvTopTime.setText(seconds + "秒");
                    tvTopTitle.setText("第" + roomData.getDay() + "天");

                    // Two clips are requested in a row, first the daybreak voice and then the
                    // phase sound.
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

                    // Each key in the kills map is a dead player's id. A null or empty map means a
                    // safe night and shows the safe night dialog instead.
                    List<PlayerBean> deadPlayers = new ArrayList<>();
                    List<Integer> deadSeats = new ArrayList<>();
                    Map<String, String> killMap = roomData.getData().getKills();
                    if (!(killMap == null) && !killMap.isEmpty()) {
                        soundPlayerUtil.playSoundOnce(R.raw.phase_dead);
                        for (String playerId : killMap.keySet()) {
                            deadPlayers.add(getPlayerById(playerId, roomData.getPlayers()));
                            deadSeats.add(getSeatNumById(playerId, roomData.getPlayers()));
                        }
                        // The death dialog opens once, with the dead players and their seats in
                        // the same order.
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
                case "shouye_yiyan": //首夜遗言
                    tvTopTime.setVisibility(View.VISIBLE);
                    tvTopTime.setText(seconds + "秒");
                    tvTopTitle.setText("第" + roomData.getDay() + "天");

                    // In speaking phases everyone keeps the speaker open, and only the player
                    // allowed to speak gets mic and text input.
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

                    // The order dialog opens only for the jingzhang, and only when the action list
                    // includes zhiding_fayan_shunxu. Left and right send the sequence as that
                    // literal string.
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

                    // The candidacy dialog opens once, when the action is offered. The abort
                    // button follows whether "jieshu" is in the action list.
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

                    if (!jinghuiGoneHasShow) {
                        // One is_jingxuan value is collected per seat. Example: [1,1,1] has a
                        // single distinct value and contains 1, which means everyone ran. [0,2,0]
                        // has no 1, which means everyone gave up. [1,0] is neither, so no dialog
                        // opens.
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
                        // The no-badge dialog and its sound appear only when everyone ran or
                        // nobody did. In any other case the flag stays false and the check runs
                        // again on the next push.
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
                    // The hunter dialog and abort button are shown only to a lieren viewer. Dead
                    // or left seats lose their operate mark, and every other seat gets a shoot
                    // listener.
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

                    // Only the first id whose kill cause is lieren_kaiqiang is shown.
                    if (roomData.getData().getKills().values().contains("lieren_kaiqiang") && !hunterResultHasShow) {
                        hunterResultHasShow = true;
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

                    // Only the first id whose kill cause is langren_zibao is shown.
                    if (roomData.getData().getKills().values().contains("langren_zibao") && !zibaoResultHasShow) {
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

                    if (!jingzhangResultHasShow) {
                        // The first player holding is_jingzhang is announced. If none is found the
                        // flag stays false, so the no-result sound is requested again on each push
                        // in this phase.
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

                    // If nobody holds the badge after the handover, the badge-gone dialog is shown
                    // instead and the flag is set, so either outcome appears only once.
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

                    // Only living viewers with this action can vote. With no once-per-phase flag,
                    // listeners are attached again on every push.
                    if ("alive".equals(mePlayer.getStatus()) && roomData.getActions().contains("jingxuan_toupiao")) {
                        for (int i = 0; i < roomData.getPlayers().size(); i++) {
                            // A non-empty pk list limits the targets to pk players. Otherwise only
                            // players whose is_jingxuan is 1 can be voted for.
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
                case "toupiao": //投票阶段，投票
                    tvTopTime.setText(seconds + "秒");
                    // VOTEFlag is cleared in toupiao_jieguo and end.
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
                            // Dead viewers still get the vote dialog, in its dead state, but get
                            // no vote listeners.
                            if ("alive".equals(mePlayer.getStatus())) {
                                voteDialog.setIsDead(false);
                            } else {
                                voteDialog.setIsDead(true);
                            }

                            votehasShow = true;

                            if ("alive".equals(mePlayer.getStatus())) {
                                for (int i = 0; i < roomData.getPlayers().size(); i++) {
                                    // When a pk list exists only pk players are targets. Without
                                    // one, every seat that is alive and not left is a target.
                                    if (roomData.getData().getPk_players() != null && roomData.getData().getPk_players().size() > 0) {
                                        soundPlayerUtil.playSoundOnce(R.raw.phase_vote_pingpiao);
                                        if (roomData.getData().getPk_players().contains(roomData.getPlayers().get(i).getId())) {
                                            playerLayoutList.get(i).setOnVoteListener(new AvatarLayout.OnVoteListener() {
                                                @Override
                                                public void onVote(int seatNum) {
                                                    // With AI enabled the vote is handled locally and no
                                                    // action is sent.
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
                    // VOTERESULTFlag is cleared in toupiao_yiyan and end.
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
                            // The jingzhang seat and the sound player are given to the dialog
                            // before the result is set.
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
                case "toupiao_yiyan": //投票后遗言阶段
                    VOTERESULTFlag = false;
                    tvTopTime.setText(seconds + "秒");
                    // The speaking setup for the last words runs once on entry. A change in who
                    // may speak later in this phase is not picked up. VOTEYIYANFlag is cleared in
                    // heiye and end.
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
                case "end": //结束
                    // end clears the vote flags, so a following game reruns their setup.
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

                    // Any winner other than langren plays the good-side win sound.
                    if ("langren".equals(roomData.getData().getWinner())) {//狼人胜利
                        soundPlayerUtil.playSoundOnce(R.raw.phase_end_wolf_win);
                    } else {
                        soundPlayerUtil.playSoundOnce(R.raw.phase_end_good_win);
                    }

                    // The result screen opens once. The handler is switched off first, so no push
                    // arrives after the result screen has been requested. The room data travels as
                    // JSON, and the AI marker is added only when AI is used.
                    if (!endhasShow) {
                        //初始化结果
                        endhasShow = true;
                        Intent intent = new Intent(this, GameResultActivity.class);
                        intent.putExtra("roomData", new Gson().toJson(roomData));
                        if (isUseAI){
                            intent.putExtra("userAI",true);
                        }
                        startHandlerFlag = false;
                        startActivityForResult(intent,1);
                    }
                    break;
                // fashenfen changes nothing here, though it still counts as started.
                case "fashenfen": //等待发身份
                    break;
            }
            // Disabled input is drawn at half opacity. This runs after the switch so it reflects
            // whatever the current phase decided.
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
}
