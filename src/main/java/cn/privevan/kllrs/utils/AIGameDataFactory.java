/*
 * Runs a scripted, offline six-seat werewolf tutorial match by changing one shared RoomInfoBean
 * snapshot about once per second. The constructor builds five AI players plus the local user at
 * list index 5. It also fills the bid and action lists, posts an opening judge message and
 * prepares a kill-guide dialog. ready() sets the clock and starts a Handler loop in which each
 * message 250 calls keepLoop. While stopLoop is false, keepLoop advances gameTime and passes it to
 * changeData, which matches exact tick values to apply phases, votes, kills, chat lines, speaking
 * avatars and voice clips, then rebuilds the snapshot. actionKill and actionVote record the user's
 * choices and can move gameTime forward.
 */
package cn.privevan.kllrs.utils;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;

import cn.privevan.kllrs.R;
import cn.privevan.kllrs.adapter.RoomChatAdapter;
import cn.privevan.kllrs.bean.CareerBean;
import cn.privevan.kllrs.bean.GuideToKillBean;
import cn.privevan.kllrs.bean.PlayerBean;
import cn.privevan.kllrs.bean.QiangCardBean;
import cn.privevan.kllrs.bean.RoomDataBean;
import cn.privevan.kllrs.bean.RoomInfoBean;
import cn.privevan.kllrs.bean.RoomMessageBean;
import cn.privevan.kllrs.bean.UserInfo;
import cn.privevan.kllrs.view.AvatarLayout;
import cn.privevan.kllrs.view.GuideDialog3;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AIGameDataFactory {

    /**
     * Room data that refreshData installs as gameInfoBean's data; votes, kills and the current
     * speaker are written through gameInfoBean.getData().
     */
    private RoomDataBean roomDataBean = new RoomDataBean();
    /**
     * Seat index the user picked in actionVote, or -1 if no vote was cast; tick 221 reads it to
     * build the vote-result line.
     */
    private int userSelectNum = -1;               //用户投票所选的号码
    /**
     * Starts true, so keepLoop only refreshes the current time until ready() or a startDataLoop
     * method clears it; tick 285 sets it again.
     */
    boolean stopLoop = true;                      //是否暂停循环获取数据
    private List<QiangCardBean> bid_types = new ArrayList<>();
    /**
     * Action codes offered to the local player; each phase clears and refills them, and
     * refreshData passes the list to gameInfoBean.
     */
    private List<String> actions = new ArrayList<>();
    private int day = 1;
    private int night = 0;
    /**
     * Six seats in display order, where display number = index + 1. Index 5 is the local user, and
     * its phase and phase end timestamp carry the room-wide phase. Index 1 is the AI wolf partner.
     */
    private List<PlayerBean> playerBeanList = new ArrayList<>();
    /**
     * Simulated second counter held as a double and matched against exact whole values. It starts
     * at -2 so the constructor's changeData call takes the first branch.
     */
    private double gameTime = -2;
    public boolean aiOver = false;              //是否AI结束
    /**
     * Once true, the handler stops calling keepLoop, so no further message is posted and the loop
     * ends.
     */
    private boolean endData = false;            //数据还未结束
    SoundPlayerUtil soundPlayerUtil;
    RecyclerView rvChat;
    private RoomChatAdapter roomChatAdapter;
    private List<RoomMessageBean> roomMsgList;
    private UserInfo userInfo;
    private  List<AvatarLayout> avatarlayyoutList;
    private GuideToKillBean guideToKillBean;
    private GuideDialog3 guideDialogToKill;

    public interface showHandListener  {
        void show();
    }
    private showHandListener mListener;

    public void showHand(showHandListener listener) {
        mListener = listener;
    }

    /**
     * Order matters here. userInfo is assigned before getPlayerBeanList, which reads the user id
     * for seat 5, and the players must exist before seat 5's profile is overwritten.
     */
    public AIGameDataFactory(List<AvatarLayout> avatarlayyoutList, UserInfo userInfo, RoomChatAdapter roomChatAdapter, List<RoomMessageBean> roomMsgList, RecyclerView rvChat, SoundPlayerUtil soundPlayerUtil,
                             GuideToKillBean guideToKillBean) {
        this.soundPlayerUtil = soundPlayerUtil;
        this.rvChat = rvChat;
        this.roomChatAdapter = roomChatAdapter;
        this.roomMsgList = roomMsgList;
        this.userInfo = userInfo;
        getBidTypeList();        //造数据
        getActionList();         //造数据
        getPlayerBeanList();     //造数据
        // Seat 5 gets the real user's avatar, name, sex and birthday in place of the built-in
        // defaults.
        playerBeanList.get(5).getInfo().setHeader(userInfo.getHeader());
        playerBeanList.get(5).getInfo().setName(userInfo.getNickname());
        playerBeanList.get(5).getInfo().setSex(userInfo.getSex());
        playerBeanList.get(5).getInfo().setBirthday(userInfo.getBirthday());
        refreshData();
        this.avatarlayyoutList =avatarlayyoutList;
        // With gameTime at -2, this sets gameTime to -1 and the actions to just "zhunbei", then
        // refreshes the snapshot.
        changeData(gameTime );
        RoomMessageBean roomMsg = new RoomMessageBean();
        roomMsg.setType(3);
        // Posted as type 3, the same message type updateJudgeMessage uses for judge lines.
        roomMsg.setContext(GameRoomInfoUtil.getRoomInfo(3 ,"1"));
        roomMsgList.add(roomMsg);
        this.roomChatAdapter.notifyDataSetChanged();

        this.guideToKillBean = guideToKillBean;
        // Built once from the guide bean's fields; tick 32 shows it and tick 46 dismisses it.
        guideDialogToKill = new GuideDialog3( guideToKillBean.getContext(), guideToKillBean.getView(),
                guideToKillBean.getContent(),guideToKillBean.getyOff(), guideToKillBean.getLocation(),
                guideToKillBean.getParams(), guideToKillBean.getGuidDialogOnClickListener());
    }
    /**
     * Single snapshot object that is mutated in place and rebuilt after every tick.
     */
    public RoomInfoBean gameInfoBean = new RoomInfoBean();
    /**
     * 刷新房间信息
     */
    void refreshData() {
        // Rewrites the fixed room fields on every call, so changes made to them elsewhere do not
        // survive a refresh.
        gameInfoBean.setType("room6");
        gameInfoBean.setSpeaking(true);
        gameInfoBean.setSeq(1);
        gameInfoBean.setRoom_id(-1);
        gameInfoBean.setNight(night);
        // Keeps an existing message, such as the one ready() sets, and fills a default only when
        // it is null or empty.
        if (gameInfoBean.getMessage() == null || gameInfoBean.getMessage().equals(""))
            gameInfoBean.setMessage("游戏即将开始");
        gameInfoBean.setId(-1);
        gameInfoBean.setDay(day);
        gameInfoBean.setData(roomDataBean);
        gameInfoBean.setCurrent_timestamp("2018-01-19T05:33:04.206212Z");
        gameInfoBean.setCurrent_time(System.currentTimeMillis());
        gameInfoBean.setBid_types(bid_types);
        gameInfoBean.setActions(actions);
        gameInfoBean.setPlayers(playerBeanList);
        // Role counts 2 + 2 + 1 + 1 add up to the six seats in playerBeanList.
        CareerBean careerBean = new CareerBean();
        careerBean.setLangren(2);
        careerBean.setPingmin(2);
        careerBean.setYuyanjia(1);
        careerBean.setLieren(1);
        gameInfoBean.setCareer(careerBean);
    }

    void getBidTypeList() {
        // Two bid offers, each with count 1: "lieren" at 500 gold and "langren" at 1000 gold.
        QiangCardBean bean = new QiangCardBean();
        bean.setCount(1);
        bean.setGold(500);
        bean.setType("lieren");

        QiangCardBean bean2 = new QiangCardBean();
        bean2.setCount(1);
        bean2.setGold(1000);
        bean2.setType("langren");

        bid_types.add(bean);
        bid_types.add(bean2);
    }

    /**
     * 每步玩家可做的事
     */
    void getActionList() {
        actions.add("quxiaozhunbei");
    }


    void getPlayerBeanList() {
        // Parallel arrays indexed by seat, each of length 6. Seat 0 is host, seat 5 is the user
        // and starts as "joined", and the rest start "unassigned".
        boolean[] isHost = {true, false, false, false, false, false};
        boolean[] isMe = {false, false, false, false, false, true};
        String[] ids = {"AI1", "AI2", "AI3", "AI4", "AI5", userInfo.getUser_id()};
        String[] sex = {"女", "男", "女", "女", "男", "男",};
        String[] nickName = {"奇艺小王", "我是好人", "果果", "神奇宝贝", "贪吃鬼", "落叶"};
        String[] headers = {"http://img0.imgtn.bdimg.com/it/u=12867320,655225767&fm=214&gp=0.jpg",
                "http://diy.qqjay.com/u2/2014/0628/da687c0fb5b3bb8cd31dec7d8865aea8.jpg",
                "http://p1.wmpic.me/article/2014/11/03/1415003718_ApKfNRWW.png",
                "http://img5.duitang.com/uploads/item/201507/07/20150707233211_yWUnj.jpeg",
                "http://k1.jsqq.net/uploads/allimg/1612/1455336319-1.jpg",
                "http://diy.qqjay.com/u/files/2012/1012/3efd38484d0f9e485ec243fdcb8badbb.jpg"};
        String[] isReady = {"unassigned", "unassigned", "unassigned", "unassigned", "unassigned", "joined"};
        // The loop bound of 6 must match the array lengths and the fixed seat indices used
        // throughout changeData.
        for (int i = 0; i < 6; i++) {
            playerBeanList.add(getPlayerBean(isMe[i], isHost[i], ids[i], sex[i], nickName[i], headers[i], isReady[i]));
        }
    }



    /**
     * 玩家信息表
     */
    PlayerBean getPlayerBean(boolean isMe, boolean ishost,
                             String id, String sex, String nickName,
                             String header, String isReady) {
        // Builds one seat with a fixed default profile. Its type stays "unknown" until the script
        // reveals a role, and its phase starts as "weikaishi".
        PlayerBean bean = new PlayerBean();

        //info
        PlayerBean.InfoBean subbean = new PlayerBean.InfoBean();
        subbean.setUser_id(id);
        subbean.setSex(sex);
        subbean.setProvince("奇艺省");
        subbean.setPrivilege_step(0);
        subbean.setNickname(nickName);
        subbean.setMember_id("undefined");
        subbean.setLevel(1);
        subbean.setHeader(header);
        subbean.setGrade_name("");
        subbean.setExp(200);
        subbean.setCity("奇艺市");
        subbean.setCaifu(0);
        subbean.setBirthday("1996-01-01");
        subbean.setLabel("");
        List<PlayerBean.typeBean> used_props = new ArrayList<>();
        subbean.setUsed_props(used_props);

        bean.setType("unknown");
        bean.setStatus(isReady);
        bean.setPhase_endts("0000-00-00T00:00:00Z");
        bean.setPhase_endts_timestamp(0l);
        bean.setPhase("weikaishi");
        bean.setOnline_status("online");
        bean.setIs_me(isMe);
        bean.setInfo(subbean);
        // The player id and the info user id share one value; the vote and kill maps are keyed by
        // getId().
        bean.setId(id);
        bean.setHost(ishost);

        return bean;

    }

    /**
     * 更新玩家可做的事
     */
    void updateActionList(List<String> actions) {
        // Replaces the list reference itself, so the next refreshData hands the new list to
        // gameInfoBean.
        this.actions = actions;
    }


    /**
     * array[0] is the day and array[1] the night flag, for example {1,1} for the first night and
     * {2,0} for day two.
     */
    void updateDayAndNight(int[] array) {
        day = array[0];
        night = array[1];
    }

    //根据时间更改相关字段
    void changeData(double time) {
        // An exact-value if/else chain over ticks. Ticks with no branch only update current_time
        // and then refresh.
        gameInfoBean.setCurrent_time(System.currentTimeMillis());
        if(time == -2) {
            gameTime = -1;
            actions.clear();
            actions.add("zhunbei");

        } else if (time == 8) {
            gameTime = 10;
        }

        //引导开始 都已经加入游戏, 剩余抢身份时间5秒
        else if (time == 11) {
            // Phase end time is stored only on seat 5; see setStependTime.
            setStependTime(5);
            for (int i = 0; i < 6; i++) {
                // Every seat, the user included, becomes "alive" when bidding starts.
                playerBeanList.get(i).setStatus("alive");      //全部设为alive.
            }
            playerBeanList.get(5).setPhase("qiangshenfen");
            actions.clear();
            actions.add("qiangshenfen");
        }

        //第二步 确认身份
        else if (time == 16) {
            setStependTime(3);
            actions.clear();
            playerBeanList.get(5).setPhase("querenshenfen");
            // Seats 5 and 1 are made the two wolves, so the user's partner is displayed as player
            // 2.
            playerBeanList.get(5).setType("langren");
            playerBeanList.get(1).setType("langren");

        }

        //进入黑夜阶段
        else if (time == 19) {
            setStependTime(3);
            // Day 1 with night flag 1 marks the first night.
            updateDayAndNight(new int[]{1,1});
            playerBeanList.get(5).setPhase("heiye");
            updateJudgeMessage("天黑请闭眼,狼人请睁眼,狼人请杀人");

        }

        //狼人杀人阶段
        else if (time == 22) {
            //剩余选人时间
            setStependTime(30);
            playerBeanList.get(5).setPhase("langren_sharen");
            actions.clear();
            actions.add("sharen");           //玩家杀人行动

            // The seer prompt is posted while the wolves are choosing.
            updateJudgeMessage("预言家请睁眼,请选择查验的目标");
        }

        //2号狼人选择杀3号
        else if (time == 23) {
            Map<String, String> map = new HashMap<>();
            // Vote map keys are voter ids and values are target ids; here the AI wolf at seat 1
            // picks seat 2.
            map.put(playerBeanList.get(1).getId(), playerBeanList.get(2).getId());
            gameInfoBean.getData().setVotes(map);

        }

        //2号狼队友夜间发言
        else if (time == 27) {
            playerVoice(0);
            avatarlayyoutList.get(1).setSpeak(true);
            avatarlayyoutList.get(1).isAINight = true;

        }

        //2号发言结束,显示杀人引导
        else if (time == 32) {
            avatarlayyoutList.get(1).isAINight = false;
            avatarlayyoutList.get(1).setSpeak(false);
            // The guard keeps the dialog from being shown a second time if it is already open.
            if (!guideDialogToKill.isShowing()) guideDialogToKill.show();

        }

        //等待杀人结果 天黑流程结束
        else if (time == 46) {
            // Tick 46 is reached either by normal ticking or by actionKill(2) setting gameTime to
            // 45. If actionKill already stored kills, seat 2's kill is added to that map;
            // otherwise fresh maps are built. Either way the AI wolf's vote for seat 2 is
            // recorded.
            setStependTime(3);
            actions.clear();
            if (gameInfoBean.getData().getKills() != null) {
                Map<String, String> mapKillFirstNight = gameInfoBean.getData().getKills();
                mapKillFirstNight.put(playerBeanList.get(2).getId(), "langren_sharen");
                gameInfoBean.getData().setKills(mapKillFirstNight);
                //phase 变成 langren_jieguo
                Map<String, String> mapKillFirstNight2 = gameInfoBean.getData().getVotes();
                mapKillFirstNight2.put(playerBeanList.get(1).getId(), playerBeanList.get(2).getId());
                gameInfoBean.getData().setVotes(mapKillFirstNight2);
                playerBeanList.get(5).setPhase("langren_jieguo");

            } else {
                Map<String, String> mapKillFirstNight = new HashMap<>();
                mapKillFirstNight.put(playerBeanList.get(2).getId(), "langren_sharen");
                gameInfoBean.getData().setKills(mapKillFirstNight);
                //phase 变成 langren_jieguo
                Map<String, String> mapKillFirstNight2 = new HashMap<>();
                mapKillFirstNight2.put(playerBeanList.get(1).getId(), playerBeanList.get(2).getId());
                gameInfoBean.getData().setVotes(mapKillFirstNight2);
                playerBeanList.get(5).setPhase("langren_jieguo");
            }
            if (guideDialogToKill.isShowing())guideDialogToKill.dismiss();
        }

        //天亮
        else if (time == 49) {
            // Night votes are cleared before day two starts.
            gameInfoBean.getData().setVotes(null);
            setStependTime(3);
            actions.clear();
            updateDayAndNight(new int[]{2,0});
            playerBeanList.get(5).setPhase("tianliang");
            updateJudgeMessage("天亮了");

        }

        //死亡信息
        else if (time == 52) {
            setStependTime(3);
            playerBeanList.get(5).setPhase("siwangxinxi");
            Map<String, String> map = new HashMap<>();
            map.put(playerBeanList.get(2).getId(), "langren_sharen");
            gameInfoBean.getData().setKills(map);

        }

        //3号死亡,遗言流程开始
        else if (time == 55) {
            setStependTime(30);
            // The dead seat's role is revealed at the moment its last words begin.
            playerBeanList.get(2).setType("yuyanjia");
            playerBeanList.get(5).setPhase("shouye_yiyan");
            // Seat 2 becomes the speaker and is marked dead for the first-night last words.
            gameInfoBean.getData().setCurrent_speaking_id(playerBeanList.get(2).getId());
            playerBeanList.get(2).setStatus("dead");
            updateJudgeMessage("3号玩家死亡,请发表首夜遗言");
        }

        //3号说话
        else if (time == 57) {
            // Each speaking turn follows the same pattern: mark the avatar as speaking, play its
            // clip one tick later, then clear the speaker and the avatar.
            avatarlayyoutList.get(2).setSpeak(true);
        }

        // 播放语音
        else if (time == 58) {
           playerVoice(1);
        }

        //3号说话结束
        else if (time == 70 ) {
            gameInfoBean.getData().setCurrent_speaking_id(null);
            avatarlayyoutList.get(2).setSpeak(false);
        }

        //轮到1号说话
        else if (time == 71) {
            setStependTime(30);
            avatarlayyoutList.get(0).setSpeak(true);
            gameInfoBean.getData().setCurrent_speaking_id(playerBeanList.get(0).getId());
        }

        // 播放语音
        else if (time == 72) {
           playerVoice(2);
        }

        //1号说话结束
        else if (time == 81) {
            avatarlayyoutList.get(0).setSpeak(false);
            gameInfoBean.getData().setCurrent_speaking_id(null);
        }

        //轮到2号说话
        else if (time == 82) {
            setStependTime(30);
            avatarlayyoutList.get(1).setSpeak(true);
            gameInfoBean.getData().setCurrent_speaking_id(playerBeanList.get(1).getId());
        }

        // 播放语音
        else if (time == 83) {
           playerVoice(3);
        }

        //2号说话结束
        else if (time == 90) {
            gameInfoBean.getData().setCurrent_speaking_id(null);
            avatarlayyoutList.get(1).setSpeak(false);
        }

        //轮到4号说话
        else if (time == 91) {
            setStependTime(30);
            gameInfoBean.getData().setCurrent_speaking_id(playerBeanList.get(3).getId());
            avatarlayyoutList.get(3).setSpeak(true);
        }

        // 播放语音
        else if (time == 92) {
           playerVoice(4);
        }

        //4号说话结束
        else if (time == 101) {
            gameInfoBean.getData().setCurrent_speaking_id(null);
            avatarlayyoutList.get(3).setSpeak(false);
        }

        //轮到5号说话
        else if (time == 102) {
            setStependTime(30);
            gameInfoBean.getData().setCurrent_speaking_id(playerBeanList.get(4).getId());
            avatarlayyoutList.get(4).setSpeak(true);
        }

        // 播放语音
        else if (time == 103) {
           playerVoice(5);
        }

        //5号说话结束
        else if (time == 115) {
            gameInfoBean.getData().setCurrent_speaking_id(null);
            avatarlayyoutList.get(4).setSpeak(false);
        }


        //第五步 玩家发言
        else if (time == 116) {
            //发言人id 本人

            setStependTime(30);
            // The user's own speaking turn offers only "jieshu".
            playerBeanList.get(5).setPhase("wanjia_fayan");
            actions.clear();
            actions.add("jieshu");

            gameInfoBean.getData().setCurrent_speaking_id(playerBeanList.get(5).getId());
            //清空夜间的杀人和投票数据
            gameInfoBean.getData().setKills(null);
            gameInfoBean.getData().setVotes(null);

            updateJudgeMessage("6号玩家请发言");

        }

        else if (time == 146) {
            // Jumps to 215 so the next tick is 216. startDataLoop sets the same value, so either
            // path begins voting at the next tick.
            gameTime = 215;
        }

        //引导投票流程
        else if (time == 216) {
            setStependTime(5);
            playerBeanList.get(5).setPhase("toupiao");
            actions.clear();
            gameInfoBean.getData().setCurrent_speaking_id(null);
            actions.add("toupiao");
            updateJudgeMessage("请投票");
        }

        //第六步 返回票型结果
        else if (time == 221) {

            setStependTime(3);
            actions.clear();
            // A null votes map means actionVote never ran. Default AI votes against seat 3 are
            // filled in, and seat 3 is recorded as voted out.
            if (gameInfoBean.getData().getVotes() == null) {
                Map<String, String> map1 = new HashMap<>();
                map1.put(playerBeanList.get(0).getId(), playerBeanList.get(3).getId());
                map1.put(playerBeanList.get(1).getId(), playerBeanList.get(3).getId());
                map1.put(playerBeanList.get(4).getId(), playerBeanList.get(3).getId());
                map1.put(playerBeanList.get(3).getId(), playerBeanList.get(4).getId());
                gameInfoBean.getData().setVotes(map1);
                Map<String, String> map2 = new HashMap<>();
                map2.put(playerBeanList.get(3).getId(), "toupiao");
                map2.put(playerBeanList.get(3).getId(), "toupiao");
                gameInfoBean.getData().setKills(map2);
            }
            playerBeanList.get(5).setPhase("toupiao_jieguo");
            // Seat 3 is eliminated whatever the user voted.
            playerBeanList.get(3).setStatus("dead");
            playerBeanList.get(3).setDead_reason("toupiao");
            playerBeanList.get(3).setType("lieren");
            // Display numbers are index + 1. A vote for index 3 gives "4 <-- 1,2,5,6", and a vote
            // for index 0 gives "4 <-- 1,2,5" followed by "1 <-- 6".
            if (userSelectNum == -1) updateJudgeMessage("弃票");
            else if (userSelectNum == 3) {
                updateJudgeMessage("4 <-- 1,2,5,6");
            } else updateJudgeMessage("4 <-- 1,2,5\n" + (userSelectNum+1) + " <-- 6");
            updateJudgeMessage("4号玩家死亡");
        }

        //第七步 猎人发言
        else if (time == 225) {

            setStependTime(30);
            playerBeanList.get(5).setPhase("wanjia_fayan");
            // Seat 3, now revealed as "lieren", speaks next.
            gameInfoBean.getData().setCurrent_speaking_id(playerBeanList.get(3).getId());
            avatarlayyoutList.get(3).setSpeak(true);

        }

        //播放语音
        else if (time == 226) {
             playerVoice(6);
        }

        //猎人发言结束,开枪
        else if (time == 232) {
            avatarlayyoutList.get(3).setSpeak(false);
            setStependTime(3);
            gameInfoBean.getData().setCurrent_speaking_id(null);
            playerBeanList.get(5).setPhase("lieren_kaiqiang");
        }

        //猎人开枪结果 5号死亡
        else if (time == 234) {

            setStependTime(3);
            playerBeanList.get(5).setPhase("kaiqiang_jieguo");
            Map<String, String> mapLieren_kaiqiang = new HashMap<>();
            // The shot target is recorded as a kill with reason "lieren_kaiqiang", and seat 4 is
            // marked dead.
            mapLieren_kaiqiang.put(playerBeanList.get(4).getId(), "lieren_kaiqiang");
            playerBeanList.get(4).setStatus("dead");
            playerBeanList.get(4).setDead_reason("lieren_kaiqiang");
            gameInfoBean.getData().setKills(mapLieren_kaiqiang);

        }

        //5 霸麦状态
        else if (time == 237) {
            setStependTime(30);
            playerBeanList.get(5).setPhase("wanjia_fayan");
            gameInfoBean.getData().setCurrent_speaking_id(playerBeanList.get(4).getId());
            // Seat 4 is revealed as "pingmin" and takes the floor for last words.
            playerBeanList.get(4).setType("pingmin");

            updateJudgeMessage("5号玩家死亡,请发表遗言");
        }

        //5号发言
        else if (time == 238) {
            setStependTime(30);
            avatarlayyoutList.get(4).setSpeak(true);
        }
        //播放语音
        else if (time == 239) {
           playerVoice(7);
        }

        //5号下麦,天黑开始
        else if (time == 243) {
            gameInfoBean.getData().setCurrent_speaking_id(null);

            setStependTime(3);
            // Day votes are cleared before the second night.
            gameInfoBean.getData().setVotes(null);
            updateDayAndNight(new int[]{2,1});
            playerBeanList.get(5).setPhase("heiye");
            updateJudgeMessage("天黑请闭眼,狼人请睁眼,狼人请杀人");
        }

        //狼队杀人
        else if (time == 246) {
            setStependTime(30);
            playerBeanList.get(5).setPhase("langren_sharen");
            actions.clear();
            actions.add("sharen");
            updateJudgeMessage("预言家请睁眼,请选择查验的目标");
        }

        //2号狼人选择杀1号
        else if (time == 247) {
            Map<String, String> map = new HashMap<>();
            // Second night: the AI wolf at seat 1 votes for seat 0.
            map.put(playerBeanList.get(1).getId(), playerBeanList.get(0).getId());
            gameInfoBean.getData().setVotes(map);

        }

        //播放语音,2号狼队友夜间发言
        else if (time == 252) {
           playerVoice(8);
            avatarlayyoutList.get(1).isAINight = true;
            avatarlayyoutList.get(1).setSpeak(true);

        } else if (time == 257) {
            avatarlayyoutList.get(1).isAINight = false;
            avatarlayyoutList.get(1).setSpeak(false);

        }

        //第二晚结束
        else if (time == 276) {
            // Reached by ticking or by actionKill(0) setting gameTime to 275. It merges into or
            // creates the kill and vote maps in the same way as tick 46, this time with seat 0 as
            // the target.
            setStependTime(3);
            actions.clear();
            if (gameInfoBean.getData().getKills() != null) {
                Map<String, String> mapKillSecondNight = gameInfoBean.getData().getKills();
                mapKillSecondNight.put(playerBeanList.get(0).getId(), "langren_sharen");
                gameInfoBean.getData().setKills(mapKillSecondNight);
                //phase 变成 langren_jieguo
                Map<String, String> mapKillSecondNight2 = gameInfoBean.getData().getVotes();
                mapKillSecondNight2.put(playerBeanList.get(1).getId(), playerBeanList.get(0).getId());
                gameInfoBean.getData().setVotes(mapKillSecondNight2);
                playerBeanList.get(5).setPhase("langren_jieguo");

            } else {
                Map<String, String> mapKillSecondNight = new HashMap<>();
                mapKillSecondNight.put(playerBeanList.get(0).getId(), "langren_sharen");
                gameInfoBean.getData().setKills(mapKillSecondNight);
                //phase 变成 langren_jieguo
                Map<String, String> mapKillSecondNight2 = new HashMap<>();
                mapKillSecondNight2.put(playerBeanList.get(1).getId(), playerBeanList.get(0).getId());
                gameInfoBean.getData().setVotes(mapKillSecondNight2);
                playerBeanList.get(5).setPhase("langren_jieguo");
            }

        }

        //第三天白天，天亮（第二轮）
        else if (time == 279) {
            setStependTime(3);
            // Day 3 with night flag 0.
            updateDayAndNight(new int[]{3,0});
            playerBeanList.get(5).setPhase("tianliang");
            updateJudgeMessage("天亮了");
        }

        //死亡信息
        else if (time == 282) {

            setStependTime(3);
            playerBeanList.get(5).setPhase("siwangxinxi");
            Map<String, String> map2 = new HashMap<>();
            map2.put(playerBeanList.get(0).getId(), "langren_sharen");
            gameInfoBean.getData().setKills(map2);

            //1号死亡
            playerBeanList.get(0).setStatus("dead");

            updateJudgeMessage("1号玩家死亡");
        }

        //宣布狼胜利
        else if (time == 285) {
            // From here keepLoop stops advancing gameTime but keeps refreshing current_time and
            // reposting.
            stopLoop = true;

            playerBeanList.get(0).setType("pingmin");

            updateJudgeMessage("狼人胜利,您已完成新手AI对局引导,快去和其他好友一起游戏吧~");
            roomDataBean.setWinner("langren");
            gameInfoBean.setGiven_exp(100);
            gameInfoBean.setExp(0);
            gameInfoBean.setLevel(0);


            // The reward list holds one entry with id 1 and count 1.
            List<Map<String, Integer>> list = new ArrayList<>();
            Map<String, Integer> map = new HashMap<>();
            map.put("id", 1);
            map.put("count", 1);
            list.add(map);
            gameInfoBean.setBt_integrators(list);

            //AI对局结束
            aiOver = true;

             playerBeanList.get(5).setPhase("end");
        }
        // Runs after every branch, and after unmatched ticks too, so day, night, actions and
        // players are copied in each step.
        refreshData();
    }

    /**
     * Appends a type-3 judge line, refreshes the adapter and scrolls to the last item. Tick 221
     * calls it twice in a row.
     */
    void updateJudgeMessage(String message) {
        RoomMessageBean roomMsg = new RoomMessageBean();
        roomMsg.setType(3);
        roomMsg.setContext(message);
        roomMsgList.add(roomMsg);
        roomChatAdapter.notifyDataSetChanged();
        rvChat.scrollToPosition(roomChatAdapter.getItemCount() - 1);
    }

    /**
     * Maps indices 0 to 8 to the raw clips in the order the script plays them; any other index
     * does nothing.
     */
    void playerVoice(int index) {
        switch (index) {
            case 0:
                soundPlayerUtil.playSoundMoreThanOnece(R.raw.ai_0_2_1);
                break;
            case 1:
                soundPlayerUtil.playSoundMoreThanOnece(R.raw.ai_1_3_1);
                break;
            case 2:
                soundPlayerUtil.playSoundMoreThanOnece(R.raw.ai_2_1_1);
                break;
            case 3:
                soundPlayerUtil.playSoundMoreThanOnece(R.raw.ai_3_2_2);
                break;
            case 4:
                soundPlayerUtil.playSoundMoreThanOnece(R.raw.ai_4_4_1);
                break;
            case 5:
                soundPlayerUtil.playSoundMoreThanOnece(R.raw.ai_5_5_1);
                break;
            case 6:
                soundPlayerUtil.playSoundMoreThanOnece(R.raw.ai_6_4_2);
                break;
            case 7:
                soundPlayerUtil.playSoundMoreThanOnece(R.raw.ai_7_5_2);
                break;
            case 8:
                soundPlayerUtil.playSoundMoreThanOnece(R.raw.ai_8_2_3);
                break;
            default:
                break;

        }
    }

    void setStependTime(int second) {
        // Stores an absolute epoch-millisecond deadline on seat 5 only; for example, 30 gives now
        // + 30000.
        playerBeanList.get(5).setPhase_endts_timestamp(System.currentTimeMillis() + second*1000);
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that creates the factory. Only
     * message 250 is handled.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 250:
                    if (!endData) keepLoop();
                    break;
                default:
                    break;
            }
        }
    };

    //循环不断根据时间改变游戏状态
    public void keepLoop() {
        // Advances one tick, then runs the script for that tick. While paused, only the timestamp
        // is refreshed.
        if(!stopLoop) {
            gameTime++;
            changeData(gameTime);
        } else {
            gameInfoBean.setCurrent_time(System.currentTimeMillis());
        }

        // Reposts unconditionally, so the loop continues until endData is set, with about 1000 ms
        // between ticks.
        handler.sendEmptyMessageDelayed(250, 1000);
    }

    //刚进入房间的准备阶段
    public void ready() {
        // The first handled message moves gameTime from 7 to 8, which triggers the jump to 10.
        gameInfoBean.setMessage("新萌狼人村");
        playerBeanList.get(5).setStatus("unassigned");
        gameTime = 7;
        actions.clear();
        actions.add("quxiaozhunbei");
        stopLoop = false;
        Message message = Message.obtain();
        message.arg1 = 250;
        // A delay of 0 runs the first tick on the handler's next pass.
        handler.sendEmptyMessageDelayed(250, 0);
    }

    //暂停数据循环
    public void stopDataLoop() {
        // Pauses ticking only; messages keep coming and current_time keeps updating.
        stopLoop = true;
    }

    //开始数据循环
    public void startDataLoop() {
        stopLoop = false;
        // Setting 215 makes the next tick 216, the start of voting.
        gameTime = 215;
        stopLoop = false;
    }

    //开始数据循环
    public void startDataLoop1() {
        // Resumes from the current gameTime without moving it.
        stopLoop = false;
        stopLoop = false;
    }

    //玩家做杀人动作
    public void actionKill(int index) {
        // The kill map is keyed by the target id with reason "langren_sharen". The vote map holds
        // the user's vote plus the AI wolf's fixed vote.
        Map<String, String> map = new HashMap<>();
        map.put(playerBeanList.get(index).getId(), "langren_sharen");

        Map<String, String> map2 = new HashMap<>();
        map2.put(playerBeanList.get(5).getId(), playerBeanList.get(index).getId());

        //第二晚,2号狼人选择杀1号
        if (gameTime > 224) {
            map2.put(playerBeanList.get(1).getId(), playerBeanList.get(0).getId());
            //狼人投票行动
            gameInfoBean.getData().setVotes(map2);
            // Only matching the AI's target skips ahead. Here 275 means the next tick is 276, the
            // end of night two. For any other target, the script waits for tick 276, which adds
            // seat 0 to these kills.
            if (index == 0) {
                avatarlayyoutList.get(1).setSpeak(false);
                soundPlayerUtil.releaseAll();
                gameTime = 275;
            }

        }
        else {
            map2.put(playerBeanList.get(1).getId(), playerBeanList.get(2).getId());
            //狼人投票行动
            gameInfoBean.getData().setVotes(map2);
            //第一个晚上玩家杀预言家
            if (index == 2) {
                avatarlayyoutList.get(1).setSpeak(false);
                soundPlayerUtil.releaseAll();
                // Example: actionKill(4) on night one stores a kill for seat 4 without a jump.
                // Tick 46 later finds kills non-null and adds seat 2, so both are recorded.
                gameTime = 45;
            }
        }

        // Written last, so it replaces any kills map stored earlier.
        gameInfoBean.getData().setKills(map);
    }

    public void stopAIDate() {
        // Stops the handler loop after the current message and releases all sound.
        endData = true;
        soundPlayerUtil.releaseAll();
    }

    //玩家投票行动
    public void actionVote(int index) {
        // Records the user's vote together with three fixed AI votes for seat 3. Because votes is
        // then non-null, tick 221 skips its defaults.
        userSelectNum = index;
        Map<String, String> map = new HashMap<>();
        map.put(playerBeanList.get(5).getId(), playerBeanList.get(index).getId());
        map.put(playerBeanList.get(0).getId(), playerBeanList.get(3).getId());
        map.put(playerBeanList.get(1).getId(), playerBeanList.get(3).getId());
        map.put(playerBeanList.get(4).getId(), playerBeanList.get(3).getId());
        gameInfoBean.getData().setVotes(map);

        //投票出局结果
        Map<String, String> map2 = new HashMap<>();
        map2.put(playerBeanList.get(index).getId(), "toupiao");
        map2.put(playerBeanList.get(3).getId(), "toupiao");
        map2.put(playerBeanList.get(3).getId(), "toupiao");
        gameInfoBean.getData().setKills(map2);
    }
}
