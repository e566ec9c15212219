package cn.privevan.kllrs.ui;

import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import cn.privevan.kllrs.R;
import cn.privevan.kllrs.adapter.RoomChatAdapter;
import cn.privevan.kllrs.bean.GiftBean;
import cn.privevan.kllrs.bean.GiftTimBean;
import cn.privevan.kllrs.bean.PlayerBean;
import cn.privevan.kllrs.bean.RoomInfoBean;
import cn.privevan.kllrs.bean.RoomMessageBean;
import cn.privevan.kllrs.utils.DensityUtil;
import cn.privevan.kllrs.utils.RankNumUtils;
import cn.privevan.kllrs.utils.ShowToast;
import cn.privevan.kllrs.view.AvatarLayout;
import cn.privevan.kllrs.view.AvatarLeftlayout;
import cn.privevan.kllrs.view.AvatarRightlayout;
import cn.privevan.kllrs.view.GiftDialog;
import cn.privevan.kllrs.view.MyToast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.google.gson.Gson;
import com.tencent.TIMConversation;
import com.tencent.TIMCustomElem;
import com.tencent.TIMMessage;
import com.tencent.TIMValueCallBack;
import java.util.ArrayList;
import java.util.List;
import java.util.Observer;

/**
 * 游戏房间
 */
public class GameRoomActivity extends BaseActivity implements Observer {

    @Bind(R.id.tv_top_room_info)
    TextView tvTopRoomInfo;
    @Bind(R.id.tv_game_type)
    TextView tvGameType;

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

    @Bind(R.id.rv_chat)
    RecyclerView rvChat;

    @Bind(R.id.tv_gift_sender)
    TextView tvGiftSender;

    @Bind(R.id.tv_gift_receiver)
    TextView tvGiftReceiver;

    @Bind(R.id.tv_sum_gift)
    TextView tvSumGift;

    @Bind(R.id.tv_num_liansong)
    TextView tvNumLiansong;

    @Bind(R.id.iv_gift_bg)
    ImageView ivGiftBg;

    @Bind(R.id.ll_room_gift)
    RelativeLayout llRoomGift;

    @Bind(R.id.iv_room_gift)
    ImageView ivRoomGift;

    private RoomInfoBean myRoomInfo;
    private PlayerBean mePlayer;
    private TIMConversation groupConversation;//群聊会话
    //房间类型
    private int room_type;

    private GiftDialog giftDialog;

    private Runnable giftRuannable;

    private Animation giftAnimation3;//礼物动画
    private Animation giftAnimation2;//连送动画

    private RoomChatAdapter roomChatAdapter;

    /**
     * Index i holds the avatar for seat i + 1. The list is filled by setRoomType.
     */
    private List<AvatarLayout> playerLayoutList = new ArrayList<>();

    private List<RoomMessageBean> roomMsgList = new ArrayList<>();

    private Handler giftHandler = new Handler();

    /**
     * Combo tracking for gifts sent from this screen. lastGiftGroupNum is 1 for a send that does
     * not continue a run.
     */
    private int lastGiftGroupNum = 0;
    private int lastGiftId = 0;
    private long lastTimeStamp = 0;
    private int lastGiftCout = 0;

    /**
     * When true, gifts are not sent to the group, and avatar counters use fixed positions instead
     * of seat lookups.
     */
    boolean isUseAI = false;

    /**
     * 根据不同类型的房间设置不同的房间样式显示
     */
    public void setRoomType() {
        // Only types 0, 1, 3, 4 and 5 are handled. Any other value leaves giftDialog null, and the
        // listener assignments after the switch then throw. Layouts are appended to
        // playerLayoutList without clearing it, so this must run once per activity.
        switch (room_type) {
            case 0:// 屠城局
                tvTopRoomInfo.setText("3狼4民1预1猎1巫");
                tvGameType.setText("屠城");
                // This room has 10 seats. The last two avatars are locked and left out of
                // playerLayoutList, and the gift dialog is given 10 players.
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

                // The number passed to GiftDialog matches the number of layouts added to
                // playerLayoutList in the same case.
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

                // Only three avatars per column remain. The first of each column is pushed 125dp
                // down, and the next two sit 12dp below the one above.
                setMargins(player1, 0, DensityUtil.dip2px(this, 125), 0, 0);
                setMargins(player2, 0, DensityUtil.dip2px(this, 12), 0, 0);
                setMargins(player3, 0, DensityUtil.dip2px(this, 12), 0, 0);
                setMargins(player7, 0, DensityUtil.dip2px(this, 125), 0, 0);
                setMargins(player8, 0, DensityUtil.dip2px(this, 12), 0, 0);
                setMargins(player9, 0, DensityUtil.dip2px(this, 12), 0, 0);

                // Seats 4 to 6 are shown by player7 to player9. They are added right after player3
                // so the list index stays equal to the seat number minus one.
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

        giftDialog.exChangeOnsuccessCallBack = new GiftDialog.ExChangeOnsuccessCallBack() {
            @Override
            public void exChangeOnsuccessCallBack() {
                // Refreshes user info after an exchange; nothing further is done when the refresh
                // completes.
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

            // playerPosition indexes myRoomInfo.getPlayers() directly. A player with no info is
            // treated as an empty seat and gets a toast instead of a gift.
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
                // The renqi shown is the per-gift renqi times the count, e.g. 5 renqi x 3 gifts =
                // 15.
                userInfoBean.setRenqi(bean.getRenqi() * giftCount);
                userInfoBean.setSenderId(GameRoomActivity.this.mePlayer.getId());
                userInfoBean.setReceiverId(playerId);

                // With AI, caifu always goes to list index 5 (seat 6) and renqi to index 1 (seat
                // 2), whatever the sender and receiver ids are.
                if (isUseAI) {
                    playerLayoutList.get(5).setRenqiAndCaifu("caifu", userInfoBean.getCaifu());
                    playerLayoutList.get(1).setRenqiAndCaifu("renqi", userInfoBean.getRenqi());
                } else {
                    // getSeatNumById returns a 1-based seat, so subtracting one gives the index
                    // into playerLayoutList. This only lands on the right avatar because each case
                    // adds layouts in seat order.
                    playerLayoutList.get(getSeatNumById(userInfoBean.getSenderId(), myRoomInfo.getPlayers()) - 1).setRenqiAndCaifu("caifu", userInfoBean.getCaifu());
                    playerLayoutList.get(getSeatNumById(userInfoBean.getReceiverId(), myRoomInfo.getPlayers()) - 1).setRenqiAndCaifu("renqi", userInfoBean.getRenqi());
                }

                // 同一礼物同一数量在1秒内再次送出时计为连送
                if (lastGiftId == bean.getId() && lastGiftCout == giftCount) {
                    // The gap is measured from the previous send, not the first of the run. Sends
                    // of the same gift and count at 0, 800 and 1500 ms give group counts 1, 2 and
                    // 3; a gap of 1000 ms or more starts again at 1.
                    long nowTimeStamp = System.currentTimeMillis();
                    if (nowTimeStamp - lastTimeStamp < 1000) {
                        lastGiftGroupNum++;
                    } else {
                        lastGiftGroupNum = 1;
                    }
                } else {
                    lastGiftGroupNum = 1;
                }

                // State is saved after the comparison, so the next send is measured against this
                // one. The timestamp is read again rather than reusing the one compared above.
                lastGiftId = bean.getId();
                lastGiftCout = giftCount;
                lastTimeStamp = System.currentTimeMillis();

                userInfoBean.setGroupCount(lastGiftGroupNum);

                giftTimBean.setUserInfo(userInfoBean);
                Gson gson = new Gson();
                String addInfo = gson.toJson(giftTimBean);
                // getBytes() uses the platform default charset, which is UTF-8 on Android.
                byte [] bya = addInfo.getBytes();
                elem.setData(bya);
                timMessage.addElement(elem);

                // Drops any pending giftRuannable before the banner is refilled, so one queued for
                // an earlier gift cannot act on this one.
                giftHandler.removeCallbacks(giftRuannable);

                llRoomGift.setVisibility(View.VISIBLE);
                tvGiftSender.setText(giftTimBean.getUserInfo().getSender());
                tvGiftReceiver.setText(giftTimBean.getUserInfo().getReceiver());
                tvSumGift.setText("x" + giftTimBean.getUserInfo().getGiftCount());
                tvNumLiansong.setText(RankNumUtils.getRoomGiftLianji(giftTimBean.getUserInfo().getGroupCount()));
                // The banner animations start only once the gift icon has loaded; if the load
                // fails, the banner shows without them.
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
                // With AI the message is never sent, and the chat line is added at once. Otherwise
                // the line appears only after the group send succeeds. onError adds nothing, while
                // the banner and avatar counters above have already been updated.
                if (isUseAI) {
                    RoomMessageBean roomMessageBean = new RoomMessageBean();
                    roomMessageBean.setType(4);
                    roomMessageBean.setContext(GameRoomActivity.this.getMePlayer(myRoomInfo.getPlayers()).getInfo().getNickname() + "送给" + nickname);
                    roomMessageBean.setNum(giftCount);
                    roomMessageBean.setAvatar(bean.getIcon());
                    roomMsgList.add(roomMessageBean);
                    roomChatAdapter.notifyDataSetChanged();
                    // Scrolls to the line just added, which is the last item.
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
     * Margins are in pixels, so callers convert dp first. Views whose layout params are not
     * MarginLayoutParams are left unchanged.
     */
    public static void setMargins(View v, int l, int t, int r, int b) {
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(l, t, r, b);
            v.requestLayout();
        }
    }
}
