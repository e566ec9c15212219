package cn.privevan.kllrs.ui;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import cn.privevan.kllrs.R;
import cn.privevan.kllrs.adapter.RoomChatAdapter;
import cn.privevan.kllrs.bean.GiftTimBean;
import cn.privevan.kllrs.bean.PlayerBean;
import cn.privevan.kllrs.bean.RoomInfoBean;
import cn.privevan.kllrs.bean.RoomMessageBean;
import cn.privevan.kllrs.tmg.AVManager;
import cn.privevan.kllrs.utils.GameRoomInfoUtil;
import cn.privevan.kllrs.utils.RankNumUtils;
import cn.privevan.kllrs.utils.ShowToast;
import cn.privevan.kllrs.utils.SoftKeyBoardListener;
import cn.privevan.kllrs.view.AvatarLayout;
import cn.privevan.kllrs.view.MyToast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.google.gson.Gson;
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
import com.tencent.av.sdk.AVCallback;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Observer;

public class GameRoomActivity extends BaseActivity implements Observer {
    @Bind(R.id.tv_num_liansong)
    TextView tvNumLiansong;
    @Bind(R.id.iv_gift_bg)
    ImageView ivGiftBg;
    @Bind(R.id.tv_sum_gift)
    TextView tvSumGift;
    @Bind(R.id.tv_gift_receiver)
    TextView tvGiftReceiver;
    @Bind(R.id.tv_gift_sender)
    TextView tvGiftSender;
    @Bind(R.id.iv_room_gift)
    ImageView ivRoomGift;
    @Bind(R.id.ll_room_gift)
    RelativeLayout llRoomGift;

    @Bind(R.id.rv_chat)
    RecyclerView rvChat;
    @Bind(R.id.rl_type)
    LinearLayout rlType;
    private Animation giftAnimation2;
    private Animation giftAnimation3;
    private RoomInfoBean roomData;
    private RoomInfoBean myRoomInfo;
    private RoomChatAdapter roomChatAdapter;
    private String timRoomId = "";//房间号
    private String roomId = "";//房间号
    private TIMConversation groupConversation;//群会话
    private SoftKeyBoardListener softKeyBoardListener;
    private List<AvatarLayout> playerLayoutList = new ArrayList<>();
    private List<RoomMessageBean> roomMsgList = new ArrayList<>();
    private int room_type;
    private PlayerBean mePlayer;
    private boolean isOpenSpeaker = true;
    private Handler giftHandler = new Handler();
    private Runnable giftRuannable;
    private boolean showWenZiInput = false;

    /**
     * 初始化腾讯IM相关
     */
    public void initTim() {
        if (!isUseAI) {
            RoomMessageBean roomInfoBean = new RoomMessageBean();
            roomInfoBean.setType(3);
            roomInfoBean.setContext(GameRoomInfoUtil.getRoomInfo(room_type, roomId));
            roomMsgList.add(roomInfoBean);
            roomChatAdapter.notifyDataSetChanged();
            groupConversation = TIMManager.getInstance().getConversation(TIMConversationType.Group, timRoomId);
            TIMManager.getInstance().addMessageListener(new TIMMessageListener() {
                @Override
                public boolean onNewMessages(List<TIMMessage> list) {
                    List<String> identityList = new ArrayList<String>();
                    List<RoomMessageBean> tmpList = new ArrayList<>();
                    List<RoomMessageBean> tmpList2 = new ArrayList<RoomMessageBean>();
                    List<RoomMessageBean> timpList3 = new ArrayList<RoomMessageBean>();
                    for (TIMMessage msg : list) {
                        if (msg.getConversation().getType() == TIMConversationType.Group && msg.getConversation().getPeer().equals(timRoomId)) {
                            TIMElem elem = msg.getElement(0); //获取消息中的第一个元素
                            TIMElemType elemType = elem.getType();
                            if (elemType == TIMElemType.Text) {
                                RoomMessageBean roomMessageBean = new RoomMessageBean();
                                roomMessageBean.setType(1);
                                roomMessageBean.setTimId(msg.getSender());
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
                                identityList.add(msg.getSender());
                                roomMessageBean.setContext(((TIMTextElem) elem).getText());
                                roomMessageBean.setSubtype(1);
                                tmpList.add(roomMessageBean);
                            } else if (elemType == TIMElemType.Custom) {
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

                                        playerLayoutList.get(getSeatNumById(giftTimBean.getUserInfo().getSenderId(), myRoomInfo.getPlayers()) - 1).setRenqiAndCaifu("caifu", giftTimBean.getUserInfo().getCaifu());
                                        playerLayoutList.get(getSeatNumById(giftTimBean.getUserInfo().getReceiverId(), myRoomInfo.getPlayers()) - 1).setRenqiAndCaifu("renqi", giftTimBean.getUserInfo().getRenqi());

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

                    if (tmpList2.size() > 0) {
                        roomMsgList.addAll(tmpList2);
                        roomChatAdapter.notifyDataSetChanged();
                        rvChat.scrollToPosition(roomChatAdapter.getItemCount() - 1);
                    }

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
            });
        }
    }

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

    boolean isUseAI = false;

    /**
     * 初始化语音配置
     */
    public void initTMG() {
        if (isUseAI) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    initKeyBoardListener();
                }
            }, 500L);
        } else {
            AVManager.AppInfo info = new AVManager.AppInfo();
            info.sdkAppId = "YOUR_SDK_APP_ID";
            info.accountType = "YOUR_ACCOUNT_TYPE";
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

}
