package cn.privevan.kllrs.ui;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import cn.privevan.kllrs.R;
import cn.privevan.kllrs.adapter.RoomDataAdapter;
import cn.privevan.kllrs.bean.CareerBean;
import cn.privevan.kllrs.bean.Payload;
import cn.privevan.kllrs.bean.PlayerBean;
import cn.privevan.kllrs.bean.RoomInfoBean;
import cn.privevan.kllrs.http.ApiManager;
import cn.privevan.kllrs.http.TestResponseProcess3;
import cn.privevan.kllrs.utils.BuriedointPUtil;
import cn.privevan.kllrs.utils.MobclickAgent;
import cn.privevan.kllrs.utils.SoundPlayerUtil;
import cn.privevan.kllrs.view.AvatarLayout;
import cn.privevan.kllrs.view.GodSkillDialog;
import cn.privevan.kllrs.view.QiangDialog;
import cn.privevan.kllrs.view.ResultDialog;
import cn.privevan.kllrs.view.ZibaoDialog;
import com.google.gson.Gson;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observer;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class GameRoomActivity extends BaseActivity implements Observer {

    // 房间类型
    private int room_type;

    // 房间Id
    private String battleId = "";

    // 座位管理类
    private List<AvatarLayout> playerLayoutList = new ArrayList<>();

    // 房间数据适配器
    private RoomDataAdapter roomDataAdapter;


    // 上次更新按钮时的数据，用于判断是否变化
    private List<String> updateActionsFlag;
    private PlayerBean updateMePlayerFlag;
    private RoomInfoBean updateRoomDataFlag;

    // 音频播放工具类
    private SoundPlayerUtil soundPlayerUtil;


    /**
     * Picks a label from the first two nonzero role counts, checked in the order yuyanjia, lieren,
     * shouwei, nvwu. With yuyanjia=1, lieren=1 and nvwu=1 the result is "2狼2民1预1猎", and nvwu is
     * ignored. With fewer than two nonzero counts it returns "".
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
        // The icon field is reset on every call, so a seat with no type-1 prop never keeps the
        // previous seat's icon.
        icon = -1;
        if (info != null) {
            List<PlayerBean.typeBean> used_props = info.getUsed_props();
            if (used_props != null) {
                // Only the first used prop of type 1 supplies the icon. Later type-1 props are
                // ignored.
                for (int i = 0; i < used_props.size(); i++) {
                    if (used_props.get(i).getType() == 1) {
                        icon = used_props.get(i).getIcon();
                        break;
                    }
                }
            }
            playerLayout.setStatus(player.getStatus(), player.getOnline_status(), player.getDead_reason(), icon);
        } else {
            // Without info there is no prop list, so -1 is passed as "no icon".
            playerLayout.setStatus(player.getStatus(), player.getOnline_status(), player.getDead_reason(), -1);
        }
        if (player.getInfo() != null) {
            playerLayout.setAvatar(player.getInfo().getHeader());
        }
        playerLayout.setHost(player.isHost());
        playerLayout.setMeCircle(player.isIs_me());
        playerLayout.setType(player.getType());
        playerLayout.setIsJingxuan(player.getIs_jingxuan());

        playerLayout.setIsJingzhang(player.is_jingzhang());

        // Every phase except "weikaishi" hides the ready symbol. This method never shows it again.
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
        // The payload is sent as a JSON body through Gson, so its fields go out under the names
        // Gson gives them.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(payload));
        new TestResponseProcess3<RoomInfoBean>(GameRoomActivity.this, true) {
            @Override
            public void onResult(final RoomInfoBean roomInfo) {
                // The adapter gets the server's room data before any per-action UI work below
                // runs.
                roomDataAdapter.setData(roomInfo);
                roomDataAdapter.notifyDataChange();

                switch (acitonType) {
                    case 2: // 抢
                        // 友盟埋点
                        Map<String, String> map = new HashMap<>();
                        // The chosen role type from the request is reported as the event's roleID.
                        map.put("roleID", payload.getParams().getType());
                        MobclickAgent.onEvent(GameRoomActivity.this, BuriedointPUtil.抢上报身份ID, map);

                        qiangDialog.dismiss();
                        // The listener is empty. The refresh runs only for its side effects.
                        refreshUserInfo(new OnUpdateUserListener() {
                            @Override
                            public void onUpdate() {
                            }
                        });
                        break;
                    case 3: // 狼杀
                        // Player index i is used directly as the seat layout index. This relies on
                        // both lists having the same order and on the layout list being at least
                        // as long as the player list.
                        for (int i = 0; i < roomInfo.getPlayers().size(); i++) {
                            playerLayoutList.get(i).setWolfKillMark(false);
                            // Dead and left players get no new kill listener in this pass.
                            if (!"dead".equals(roomInfo.getPlayers().get(i).getStatus()) && !"left".equals(roomInfo.getPlayers().get(i).getStatus())) {
                                playerLayoutList.get(i).setOnWolfKillListener(new AvatarLayout.OnWolfKillListener() {
                                    @Override
                                    public void onKill(int seatNum) { // 在这里做网络请求！
                                        Payload payload = new Payload();
                                        payload.setType("sharen");
                                        Payload.ParamsBean paramsBean = new Payload.ParamsBean();
                                        // seatNum is 1-based, so seat 3 maps to list index 2. The
                                        // listener reads roomInfo from this response, not from
                                        // later updates.
                                        paramsBean.setPlayer_id(roomInfo.getPlayers().get(seatNum - 1).getId());
                                        payload.setParams(paramsBean);
                                        doAction(payload, 3, seatNum, roomInfo);
                                    }
                                });
                            }
                            playerLayoutList.get(i).hideAvatarCover();
                        }
                        // The marks are cleared on every seat first, so only the chosen seat is
                        // marked. Its listener is then removed so the same target cannot be picked
                        // twice.
                        playerLayoutList.get(seatNum - 1).setWolfKillMark(true); // 这里playerLayoutList和roomInfo.getPlayers()互为排序，否则会错！
                        playerLayoutList.get(seatNum - 1).setOnWolfKillListener(null);
                        playerLayoutList.get(seatNum - 1).hideOperateMark();
                        break;
                    case 4: // 预言家查验
                        prophetSkillDialog.dismiss();
                        // Check listeners on all seats are removed before the result dialog opens,
                        // so only one check is sent per action.
                        for (AvatarLayout avatarLayout : playerLayoutList) {
                            avatarLayout.setOnProphetListener(null);
                            avatarLayout.hideOperateMark();
                        }
                        soundPlayerUtil.playSoundMoreThanOnece(R.raw.phase_yuyanjia_identity);
                        prophetResultDialog.show();
                        // The result is taken from the fresh roomInfo at seatNum-1, not from the
                        // room data held before the request.
                        prophetResultDialog.setChayanData(roomInfo.getPlayers().get(seatNum - 1), seatNum);
                        break;
                    case 5: // 女巫技能
                        witchSkillDialog.dismiss();
                        for (AvatarLayout avatarLayout : playerLayoutList) {
                            avatarLayout.setOnWitchKillListener(null);
                            avatarLayout.setOnWitchSaveListener(null);
                        }
                        break;
                    // Cases 5 and 6 clean up the same way. Both witch listeners are cleared on
                    // every seat.
                    case 6: // 女巫技能
                        witchSkillDialog.dismiss();
                        for (AvatarLayout avatarLayout : playerLayoutList) {
                            avatarLayout.setOnWitchKillListener(null);
                            avatarLayout.setOnWitchSaveListener(null);
                        }
                        break;
                    case 7: // 猎人杀
                        hunterSkillDialog.dismiss();
                        for (AvatarLayout avatarLayout : playerLayoutList) {
                            avatarLayout.setOnHunterKillListener(null);
                        }
                        break;
                    case 8: // 投票
                        for (int i = 0; i < roomInfo.getPlayers().size(); i++) {
                            playerLayoutList.get(i).setVoteMark(false);
                            // When the pk list is non-empty, only players it contains can be voted
                            // for. Membership uses PlayerBean equality. When the list is empty,
                            // any player who is not dead or left can be voted for.
                            if (roomInfo.getData().getPk_players() != null && roomInfo.getData().getPk_players().size() > 0) {
                                if (roomInfo.getData().getPk_players().contains(roomInfo.getPlayers().get(i))) {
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
                        // The vote goes to seatNum-1. That seat is marked and its listener removed
                        // after the loop has cleared every mark.
                        playerLayoutList.get(seatNum - 1).setVoteMark(true);
                        playerLayoutList.get(seatNum - 1).setOnVoteListener(null);
                        playerLayoutList.get(seatNum - 1).hideOperateMark();
                        break;
                    case 17: // 移交警徽
                        giveJinghuiSkillDialog.dismiss();
                        for (AvatarLayout avatarLayout : playerLayoutList) {
                            avatarLayout.setOnYijiaoListener(null);
                        }
                        break;
                    case 12: // 守卫守人
                        guardSkillDialog.dismiss();
                        // Guard listeners are removed from every seat, so only one guard target is
                        // sent per action.
                        playerLayoutList.get(seatNum - 1).setGuardMark(false); // 这里playerLayoutList和roomInfo.getPlayers()互为排序
                        playerLayoutList.get(seatNum - 1).hideAvatarCover();
                        for (AvatarLayout avatarLayout : playerLayoutList) {
                            avatarLayout.setOnGuardListener(null);
                        }
                        playerLayoutList.get(seatNum - 1).setGuardMark(true); // 这里playerLayoutList和roomInfo.getPlayers()互为排序
                        playerLayoutList.get(seatNum - 1).setOnGuardListener(null);
                        break;
                    case 15: // 投选警长
                        for (int i = 0; i < roomInfo.getPlayers().size(); i++) {
                            playerLayoutList.get(i).setVoteMark(false);
                            // Same pk rule as voting. Without a pk list, only players with
                            // is_jingxuan == 1 can be voted for as sheriff.
                            if (roomInfo.getData().getPk_players() != null && roomInfo.getData().getPk_players().size() > 0) {
                                if (roomInfo.getData().getPk_players().contains(roomInfo.getPlayers().get(i))) {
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
                    case 18: // 狼人自爆
                        // 友盟埋点
                        MobclickAgent.onEvent(GameRoomActivity.this, BuriedointPUtil.狼人自爆);

                        // The dialog is dismissed only if it is still showing.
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

    private ApiManager apiManager;
    @Bind(R.id.btn_jieshu)
    ImageView btnJieshu;
    @Bind(R.id.btn_ready)
    ImageView ivReady;
    @Bind(R.id.btn_cancel_ready)
    ImageView ivCancelReady;
    @Bind(R.id.btn_jinyan)
    ImageView btnJinyan;
    @Bind(R.id.btn_cancel_jinyan)
    ImageView btnCancelJinyan;
    @Bind(R.id.btn_jingxuan)
    ImageView btnJingxuan;
    @Bind(R.id.btn_abort_jingxuan)
    ImageView btnAbortJingxuan;
    @Bind(R.id.btn_zibao)
    ImageView btnZibao;

    @Bind(R.id.ll_hold_to_speak)
    LinearLayout llHoldToSpeak;
    @Bind(R.id.iv_btn_wenzi)
    ImageView ivBtnWenzi;
    @Bind(R.id.iv_btn_dead)
    ImageView ivBtnDead;
    @Bind(R.id.iv_wenzi)
    ImageView ivWenzi;
    @Bind(R.id.iv_icon_mic)
    ImageView ivIconMic;
    private boolean isSpeakHolding = false;

    private ZibaoDialog zibaoDialog;

    private GodSkillDialog prophetSkillDialog;
    private ResultDialog prophetResultDialog;

    private GodSkillDialog witchSkillDialog;
    private GodSkillDialog hunterSkillDialog;
    private GodSkillDialog guardSkillDialog;
    private GodSkillDialog giveJinghuiSkillDialog;


    boolean isUseAI = false;

    // 玩家使用的道具图标
    private int icon = -1;

    /**
     * True when isUseAI is set or mePlayer differs from the given flag. mePlayer must not be null.
     */
    boolean allPopFlagsSwitch(PlayerBean mePlayer, PlayerBean setAllPopMePlayerFlag) {
        return isUseAI || !mePlayer.equals(setAllPopMePlayerFlag);
    }

    public boolean setButtonSwitch(List<String> actions, PlayerBean mePlayer, RoomInfoBean roomData) {
        // Since && binds tighter than ||, this is true when isUseAI is set, or when actions,
        // mePlayer and roomData all differ from the last applied values. If any one of them equals
        // its stored value, the update is skipped. The flags start as null, so the first call runs
        // unless one argument is also null.
        return isUseAI ||
                !actions.equals(updateActionsFlag)
                && !mePlayer.equals(updateMePlayerFlag)
                && !roomData.equals(updateRoomDataFlag);
    }

    // 遍历动作集合更新按钮设置，只在数据不同时触发
    public void setButtons(List<String> actions, PlayerBean mePlayer, RoomInfoBean roomData) {
        if (setButtonSwitch(actions, mePlayer, roomData)) {
            // Every button is hidden first, so a button whose action is gone does not stay visible
            // from an earlier update.
            ivReady.setVisibility(View.GONE);
            ivCancelReady.setVisibility(View.GONE);
            btnJinyan.setVisibility(View.GONE);
            btnJieshu.setVisibility(View.GONE);
            btnCancelJinyan.setVisibility(View.GONE);
            // INVISIBLE rather than GONE keeps this button's space in the layout.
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
            // End-turn shows only for the current speaker. A null speaker id means no one is
            // speaking, so the button stays hidden.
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
            // The self-destruct button and dialog are handled only for room types 4 and 1. Other
            // room types leave them as they were.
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

            // An alive player with someone holding the turn but not currently speaking gets text
            // input without the mic icon.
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

            // The values just applied are stored by reference. The next call compares against them
            // with equals.
            updateActionsFlag = actions;
            updateMePlayerFlag = mePlayer;
            updateRoomDataFlag = roomData;
        }
    }

    private QiangDialog qiangDialog;


}
