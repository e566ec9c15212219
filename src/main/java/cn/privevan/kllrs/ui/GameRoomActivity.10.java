package cn.privevan.kllrs.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import cn.privevan.kllrs.R;
import cn.privevan.kllrs.bean.Payload;
import cn.privevan.kllrs.bean.PlayerBean;
import cn.privevan.kllrs.bean.RoomDataBean;
import cn.privevan.kllrs.bean.RoomInfoBean;
import cn.privevan.kllrs.bean.VoteItem;
import cn.privevan.kllrs.http.ApiManager;
import cn.privevan.kllrs.http.TestResponseProcess3;
import cn.privevan.kllrs.tmg.AVManager;
import cn.privevan.kllrs.utils.AIGameDataFactory;
import cn.privevan.kllrs.utils.DensityUtil;
import cn.privevan.kllrs.utils.SharedPreferenceUtil;
import cn.privevan.kllrs.utils.SoundPlayerUtil;
import cn.privevan.kllrs.view.AvatarLayout;
import cn.privevan.kllrs.view.CancelDialog;
import cn.privevan.kllrs.view.GiftDialog;
import cn.privevan.kllrs.view.GuideDialog1;
import cn.privevan.kllrs.view.InfoOneBtnDialog;
import cn.privevan.kllrs.view.ViewListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observer;

public class GameRoomActivity extends BaseActivity implements Observer {

    @Bind(R.id.iv_btn_gift)
    ImageView ivBtnGift;

    @Bind(R.id.ll_center)
    LinearLayout llCenter;
    @Bind(R.id.et_type)
    EditText etType;

    private RoomInfoBean roomData;

    AIGameDataFactory aiGameDataFactory ;
    boolean isUseAI = false ;
    private CancelDialog cancelRoomDialog;
    private ApiManager apiManager;
    private SoundPlayerUtil soundPlayerUtil;
    private List<AvatarLayout> playerLayoutList = new ArrayList<>();
    private boolean isRunning = true;
    private int cancelSeconds = 5;


    /**
     * 比较，投票的玩家数量
     * @param vote 投票者id， 被投票者id
     * @param phase 游戏的阶段
     */
    public List<VoteItem> sortVoteMap(Map<String, String> vote, List<PlayerBean> playerBeanList, String phase, RoomDataBean roomData){
        // Group voters under the id they voted for. Map keys are unique, so each voter lands in
        // exactly one group.
        Map<String, List<String>> result = new HashMap<>();
        for(Map.Entry<String, String> entry : vote.entrySet()){
            if(!result.isEmpty() && result.keySet().contains(entry.getValue())){
                result.get(entry.getValue()).add(entry.getKey());
            }else{
                List<String> tmp = new ArrayList<>();
                tmp.add(entry.getKey());
                result.put(entry.getValue(),tmp);
            }
        }

        List<String> giveup = new ArrayList<>();
        // In the wolf result phase, only alive wolves who cast no vote count as abstaining.
        if("langren_jieguo".equals(phase)){
            for(PlayerBean playerBean : playerBeanList){
                if(!vote.keySet().contains(playerBean.getId())&&"langren".equals(playerBean.getType())&&"alive".equals(playerBean.getStatus())){
                    giveup.add(playerBean.getId());
                }
            }
        }else if("toupiao_jieguo".equals(phase)){
            // In the day vote result, every alive player who did not vote counts as abstaining.
            for(PlayerBean playerBean : playerBeanList){
                if(!vote.keySet().contains(playerBean.getId()) && "alive".equals(playerBean.getStatus())){
                    giveup.add(playerBean.getId());
                }
            }
            // PK players are taken out of the abstain list, so only non-PK non-voters show as
            // abstaining.
            if(roomData.getPk_players() != null && roomData.getPk_players().size() > 0){
                for(String pkId : roomData.getPk_players()){
                    giveup.remove(pkId);
                }
            }
        }else if("jingxuan_toupiao_jieguo".equals(phase)){
            // In the election vote result, only ids in jingzhang_toupiao_players can abstain.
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
            // Abstainers are stored under the key "0", which is turned into seat 0 with an empty
            // avatar below.
            result.put("0", giveup);
        }

        List<VoteItem> list = new ArrayList<>();
        for(Map.Entry<String, List<String>> entry: result.entrySet()){
            VoteItem voteItem = new VoteItem();
            if("0".equals(entry.getKey())){
                voteItem.setTargetAvatar("");
                voteItem.setTargetSeatNum(0);
            }else{
                // Every target and voter id must be in playerBeanList, because getPlayerById
                // returns null for an unknown id.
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


        // Orders groups by voter count, most first. Returning -1 whenever rhs is the abstain group
        // (seat 0) puts lhs before it, which pushes the abstain group toward the end.
        Collections.sort(list, new Comparator<VoteItem>() {
            @Override
            public int compare(VoteItem lhs, VoteItem rhs) {
                int i = rhs.getVoteAvatarList().size() - lhs.getVoteAvatarList().size();
                if (rhs.getTargetSeatNum() == 0){
                    i = -1;
                }
                return i;
            }
        });
        return list;
    }


    /**
     * Builds a single abstain item (seat 0) for a round with no votes at all. The item is added
     * even if no one is eligible, in which case its lists are empty.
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
        // Unlike sortVoteMap, PK players are removed here whatever the phase.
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
        // Seat numbers are the list index plus one, so the first player is seat 1. A return of 0
        // means no match.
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
        for(int i = 0;i < playerList.size();i++){
            if(playerList.get(i).isIs_me()){
                return i+1;
            }
        }
        return 0;
    }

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
        for (PlayerBean playerBean : playerList) {
            if(id.equals(playerBean.getId())){
                return playerBean;
            }
        }
        return null;
    }

    public int getJingzhangSeat(List<PlayerBean> playerList){
        int seat = 0 ;
        // There is no early return, so if several players are flagged, the last one's seat wins.
        // Returns 0 if none is flagged.
        for (int i = 0; i < playerList.size(); i++) {
            if(playerList.get(i).is_jingzhang()){
                seat = i + 1;
            }
        }
        return seat;
    }

    //通过value获取key
    public List<String> getKeysByValue(Map<String, String> map,String value){
        List<String> keys = new ArrayList<>();
        for (Map.Entry<String,String> entry : map.entrySet()) {
            if(value.equals(entry.getValue())){
                keys.add(entry.getKey());
            }
        }
        return keys;
    }

    @Override
    public void onBackPressed(){
        // Back is ignored while cancelSeconds is above zero. It starts at 5.
        if(cancelSeconds <= 0) {
            quiteRoom();
        }
    }
    @Override
    public void hideSoftInput(){
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Both focus and its window token are needed before hiding, because
        // hideSoftInputFromWindow works on a window token.
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus()
                                .getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }
    public void showSoftInput(){
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(etType,InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public boolean isOPenStatusBarStyle(){
        return false ;
    }

    private boolean startHandlerFlag = true;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Coming back from another activity re-enables the handler flag. In an AI game it also
        // reopens the gift guide.
        startHandlerFlag = true ;
        if(isUseAI){

            aiDialog.show();
        }
    }

    /**
     * 显示新手AI局结束对话框
     */
    public void showAIEndDialog(){
        final InfoOneBtnDialog infoOneBtnDialog = new InfoOneBtnDialog(GameRoomActivity.this,R.style.Dialog);
        infoOneBtnDialog.show();
        infoOneBtnDialog.setData("恭喜新手局结束","狼人胜利,恭喜您已完成新手AI对局引导,快去和其他好友一起游戏吧~");
        infoOneBtnDialog.findViewById(R.id.btn_sure).setOnClickListener(new ViewListener(){
            @Override
            public void onClick(View view) {
                super.onClick(view);
                // Tear-down order: stop the running loop, close mic and speaker, leave the voice
                // room, drop the saved room_data, release sounds, then finish.
                isRunning = false ;
                closeGCMic();
                closeGCSpeaker();
                AVManager.getInstance(GameRoomActivity.this).exitRoom();
                SharedPreferenceUtil.remove(GameRoomActivity.this, "room_data");
                soundPlayerUtil.releaseAll();
                finish();
                cancelRoomDialog.dismiss();

                // The server is told the AI room ended after the screen closes. Its result is
                // ignored.
                new TestResponseProcess3<String>() {
                    @Override
                    public void onResult(String result) {
                    }
                }.processResult(apiManager.exitAiGameRoom());

            }
        });
    }

    /**
     * seatNum is 1-based and the factory takes a 0-based index, so seat 1 is passed as 0.
     * playerLayoutList needs at least as many entries as there are players.
     */
    public void aiUserKill(int seatNum){
        aiGameDataFactory.actionKill(seatNum - 1);
        for (int i = 0; i < roomData.getPlayers().size(); i++) {
            // Clears every kill mark and re-arms the kill listener on each player who is not dead
            // or left. This lets the user change the target.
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
        // The chosen seat is marked and its listener removed, so the same seat cannot be picked
        // again until another seat is chosen.
        playerLayoutList.get(seatNum-1).setWolfKillMark(true);
        playerLayoutList.get(seatNum-1).setOnWolfKillListener(null);
        playerLayoutList.get(seatNum-1).hideOperateMark();

    }
    /**
     * Same pattern as aiUserKill, but for votes. seatNum is 1-based.
     */
    public void aiUserVote(int seatNum){
        aiGameDataFactory.actionVote(seatNum - 1);
        for (int i = 0; i < roomData.getPlayers().size(); i++) {
            playerLayoutList.get(i).setVoteMark(false);
            // During a PK round only PK players can be voted for. Otherwise any player who is not
            // dead or left can be.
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



    @Override
    public void finish() {
        super.finish();
        // The back sound is played after super.finish(), so it is heard as the room closes.
        soundPlayerUtil.playNewVoice(R.raw.room_back);
    }

    private GiftDialog giftDialog;

    private GuideDialog1 aiDialog ;
    private GuideDialog1 aiDialog1 ;
    private void createAiGuide(){
        // The guide points 70dp left and 30dp up from the bottom-right corner of the screen.
        int[] mLocation = {DensityUtil.getScreenWidth(this)-DensityUtil.dip2px(this,70),DensityUtil.getScreenHeight(this)-DensityUtil.dip2px(this,30)};
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DensityUtil.dip2px(this,-75) ,DensityUtil.dip2px(this,36) );
        // Guide flow: this tip opens the gift dialog aimed at seat 2, then shows aiDialog1.
        // createAiGuide2 must have run first, or aiDialog1 is null.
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
    private void createAiGuide2(){
        // Same anchor as the first guide, but 80dp from the right edge.
        int[] mLocation = {DensityUtil.getScreenWidth(this)-DensityUtil.dip2px(this,80),DensityUtil.getScreenHeight(this)-DensityUtil.dip2px(this,30)};
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DensityUtil.dip2px(this,-75) ,DensityUtil.dip2px(this,36) );
        aiDialog1 = new GuideDialog1(this, ivBtnGift, "点击这里赠送",300, mLocation, params, new GuideDialog1.GuidDialogOnClickListener() {
            @Override
            public void guidDialogOnClickListener(View v, Dialog dialog) {
                dialog.dismiss();
                // Simulates a successful gift using the first gift in the list. Then, 1000 ms
                // later, the AI-game end dialog appears.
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




    /**
     * The centre area is shown again when a skill dialog closes.
     */
    public class SkillDialogDismissListener implements DialogInterface.OnDismissListener{
        @Override
        public void onDismiss(DialogInterface dialog) {
            llCenter.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The centre area is hidden while a skill dialog is on screen.
     */
    public class SkillDialogShowListener implements DialogInterface.OnShowListener{
        @Override
        public void onShow(DialogInterface dialog) {
            llCenter.setVisibility(View.GONE);
        }
    }
}
