package cn.privevan.kllrs.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import cn.privevan.kllrs.R;
import cn.privevan.kllrs.adapter.RoomChatAdapter;
import cn.privevan.kllrs.bean.RoomInfoBean;
import cn.privevan.kllrs.bean.RoomMessageBean;
import cn.privevan.kllrs.utils.AIGameDataFactory;
import cn.privevan.kllrs.utils.BuriedointPUtil;
import cn.privevan.kllrs.utils.DensityUtil;
import cn.privevan.kllrs.utils.GuideHttp;
import cn.privevan.kllrs.utils.ImageUtil;
import cn.privevan.kllrs.utils.MobclickAgent;
import cn.privevan.kllrs.utils.ShowToast;
import cn.privevan.kllrs.view.AvatarLayout;
import cn.privevan.kllrs.view.CancelDialog;
import cn.privevan.kllrs.view.GodSkillDialog;
import cn.privevan.kllrs.view.GuideDialog2;
import cn.privevan.kllrs.view.IdentityDialog;
import cn.privevan.kllrs.view.InvitDialog;
import cn.privevan.kllrs.view.JinghuiGoneDialog;
import cn.privevan.kllrs.view.MyToast;
import cn.privevan.kllrs.view.QiangDialog;
import cn.privevan.kllrs.view.ResultDialog;
import cn.privevan.kllrs.view.SafeNightDialog;
import cn.privevan.kllrs.view.SpeakingDialog;
import cn.privevan.kllrs.view.VoteResultDialog;
import cn.privevan.kllrs.view.ZibaoDialog;
import com.tencent.TIMConversation;
import com.tencent.TIMElem;
import com.tencent.TIMElemType;
import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;
import com.tencent.TIMValueCallBack;
import com.umeng.socialize.utils.ContextUtil;
import java.util.ArrayList;
import java.util.List;
import java.util.Observer;

/**
 * This is the game room screen, showing room chat, hold-to-speak and the per-phase skill, vote and
 * result dialogs.
 */
public class GameRoomActivity extends BaseActivity implements Observer {

    @Bind(R.id.iv_invite)
    ImageView ivInvite;
    @Bind(R.id.tv_room_num)
    TextView tvRoomNum;
    @Bind(R.id.rv_chat)
    RecyclerView rvChat;
    @Bind(R.id.iv_icon_mic)
    ImageView ivIconMic;
    @Bind(R.id.iv_btn_wenzi)
    ImageView ivBtnWenzi;
    @Bind(R.id.ll_hold_to_speak)
    LinearLayout llHoldToSpeak;
    @Bind(R.id.et_type)
    EditText etType;

    AIGameDataFactory aiGameDataFactory;
    private LinearLayoutManager layoutManager;
    private int room_type;
    private String roomId = "";
    public GuideDialog2 guideDialogToReady;
    private ImageUtil imageUtil;
    private InvitDialog invitDialog;
    private RoomInfoBean roomData;
    private RoomInfoBean myRoomInfo;
    private RoomChatAdapter roomChatAdapter;
    private CancelDialog cancelRoomDialog;
    private SpeakingDialog speakingDialog;
    private ZibaoDialog zibaoDialog;
    private QiangDialog qiangDialog;
    private List<AvatarLayout> playerLayoutList = new ArrayList<>();
    private List<RoomMessageBean> roomMsgList = new ArrayList<>();
    private boolean canSendMsg = false;
    private IdentityDialog identityDialog;
    private GodSkillDialog wolfSkillDialog;
    private GodSkillDialog jingxuanSkillDialog;
    private GodSkillDialog jingzhangOrderSkillDialog;
    private GodSkillDialog giveJinghuiSkillDialog;
    private VoteResultDialog wolfVoteDialog;
    private ResultDialog deadResultDialog;
    private ResultDialog hunterResultDialog;
    private VoteResultDialog voteResultDialog;
    private VoteResultDialog jingxuanResultDialog;
    private ResultDialog zibaoResultDialog;
    private ResultDialog jingzhangResultDialog;
    private ResultDialog yijiaoResultDialog;
    private SafeNightDialog safeNightDialog;
    private GodSkillDialog guardSkillDialog;
    private GodSkillDialog prophetSkillDialog;
    private GodSkillDialog witchSkillDialog;
    private GodSkillDialog hunterSkillDialog;
    private GodSkillDialog voteDialog;
    private ResultDialog prophetResultDialog;
    private JinghuiGoneDialog jinghuiGoneDialog;
    private boolean isStart = false;

    private TIMConversation groupConversation;
    private boolean isSpeakHolding = false;

    private boolean isLiandian = false;

    /**
     * The dialog is shown only while the guide is at step 1, and never twice at once.
     * guideDialogToReady must already exist, so initView must run first.
     */
    private void showGuideToReady() {
        if (GuideHttp.getCurrentStep(this) == 1) {
            if (!guideDialogToReady.isShowing()) {
                guideDialogToReady.show();
            }
        }
    }

    /**
     * Message 0 ends the short window that starts when the guide dialog is clicked. It clears both
     * isLiandian and isLiandianToast. Any other what value is ignored.
     */
    private Handler pbCdHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    isLiandian = false;
                    isLiandianToast = false;

                    break;
                default:

                    break;
            }
        }
    };

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    boolean isUseAI = false;

    public void initView() {
        imageUtil = new ImageUtil();
        // The anchor sits 30dp right of the screen centre and 80dp above the bottom edge. For
        // example, on a 1080x1920 px screen at density 3, this gives (540 + 90, 1920 - 240) =
        // (630, 1680).
        int[] mLocation = {DensityUtil.getScreenWidth(this) / 2 + DensityUtil.dip2px(this, 30), DensityUtil.getScreenHeight(this) - DensityUtil.dip2px(this, 80)};
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                DensityUtil.dip2px(this, -75), DensityUtil.dip2px(this, 36));
        guideDialogToReady = new GuideDialog2(this, llHoldToSpeak, "\u6e38\u620f\u5feb\u5f00\u59cb\u4e86\u54e6\n\u8bf7\u5c3d\u5feb\u51c6\u5907\u5427",
                170, mLocation,
                params, new GuideDialog2.GuidDialogOnClickListener() {
            @Override
            public void guidDialogOnClickListener(View view, Dialog self) {
                self.dismiss();
                // The current step and the guide step are both set to 5. After that,
                // showGuideToReady no longer shows the dialog, because it requires step 1.
                GuideHttp.setCurrentStep(ContextUtil.getContext(), 5);
                GuideHttp.setGuideStep(ContextUtil.getContext(), 5);
                if (aiGameDataFactory != null) {
                    aiGameDataFactory.ready();
                }
                // isLiandian stays true for about 1000 ms, until pbCdHandler receives message 0.
                isLiandian = true;
                pbCdHandler.sendEmptyMessageDelayed(0, 1000);
            }
        });
        // Once the game has started, the invite button is hidden. Before that, it is visible and
        // enabled.
        if (isStart) {
            ivInvite.setVisibility(View.GONE);
        } else {
            ivInvite.setEnabled(true);
            ivInvite.setVisibility(View.VISIBLE);
        }
        // The adapter holds roomMsgList itself. Every add to that list must be followed by
        // notifyDataSetChanged before scrolling to the last item.
        roomChatAdapter = new RoomChatAdapter(this, roomMsgList, roomData);
        layoutManager = new LinearLayoutManager(this);
        rvChat.setAdapter(roomChatAdapter);
        rvChat.setLayoutManager(layoutManager);
        tvRoomNum.setText("\u623f\u95f4\u53f7: " + roomId);
        etType.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Blank or whitespace-only input is ignored. The method always returns true, so
                // the editor action is consumed even when nothing is sent.
                if (!"".equals(etType.getText().toString().trim())) {
                    if (canSendMsg) {
                        hideSoftInput();
                        // In AI mode the message goes straight into the local list and is never
                        // sent to the group. The seat is fixed at 6, and the text itself is stored
                        // as the user type.
                        if (isUseAI) {
                            RoomMessageBean roomMessageBean = new RoomMessageBean();
                            roomMessageBean.setType(1);
                            roomMessageBean.setSubtype(1);
                            roomMessageBean.setUserType(etType.getText().toString().trim());
                            roomMessageBean.setContext(etType.getText().toString().trim());
                            roomMessageBean.setAvatar(userInfo.getHeader());
                            roomMessageBean.setNick(userInfo.getNickname());
                            roomMessageBean.setSeat(6);

                            roomMsgList.add(roomMessageBean);
                            roomChatAdapter.notifyDataSetChanged();
                            rvChat.scrollToPosition(roomChatAdapter.getItemCount() - 1);
                            etType.setText("");
                        } else {
                            // The network message carries three text elements in a fixed order:
                            // the typed text, the prop string, then the achievement string.
                            // onSuccess reads them back by index 0, 1 and 2, so reordering the
                            // addElement calls changes what is shown.
                            TIMMessage msg = new TIMMessage();
                            TIMTextElem elem = new TIMTextElem();
                            elem.setText(etType.getText().toString().trim());
                            // The field is cleared before the send completes. A failed send only
                            // shows a toast and does not restore the text.
                            etType.setText("");
                            TIMTextElem elem1 = new TIMTextElem();
                            TIMTextElem elem2 = new TIMTextElem();
                            // A non-zero addElement return stops the chain: the failure is logged
                            // and nothing is sent. The input was already cleared, so the typed
                            // text is not kept.
                            if (msg.addElement(elem) != 0) {
                                Log.d("GameRoomActivity", "addElement failed");
                            } else {
                                // The default is "-1" when no used prop has type 2. If several
                                // props have type 2, the last one in the list wins.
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
                                    String achStr = userInfo.getAchievement_weared() + "";
                                    elem2.setText(achStr);
                                    if (msg.addElement(elem2) != 0) {
                                        Log.d("GameRoomActivity", "addElement failed");
                                    } else {
                                        MobclickAgent.onEvent(GameRoomActivity.this, BuriedointPUtil.普通开局对话);
                                        groupConversation.sendMessage(msg, new TIMValueCallBack<TIMMessage>() {
                                            @Override
                                            public void onError(int i, String s) {
                                                ShowToast.shortTime("\u53d1\u9001\u6d88\u606f\u5931\u8d25", MyToast.ToastType.ERROR);
                                            }

                                            @Override
                                            public void onSuccess(TIMMessage timMessage) {
                                                // The chat line is added only after the send
                                                // succeeds, and only if element 0 is text. The bean
                                                // is rebuilt from the sent message, not from the
                                                // input field.
                                                TIMElem timElem = timMessage.getElement(0);
                                                TIMElemType elemType = timElem.getType();
                                                if (elemType == TIMElemType.Text) {
                                                    //处理文本消息
                                                    RoomMessageBean roomMessageBean = new RoomMessageBean();
                                                    roomMessageBean.setType(1);
                                                    roomMessageBean.setSubtype(1);
                                                    if (timMessage.getElementCount() > 1) {
                                                        TIMElem timElem1 = timMessage.getElement(1);
                                                        if (timElem1.getType() == TIMElemType.Text) {
                                                            roomMessageBean.setUserType(((TIMTextElem)timElem1).getText());
                                                        }
                                                        if (timMessage.getElementCount() > 2) {
                                                            TIMElem timElem2 = timMessage.getElement(2);
                                                            if (timElem2.getType() == TIMElemType.Text) {
                                                                // Integer.parseInt throws NumberFormatException if
                                                                // element 2 is not a plain integer string. That
                                                                // element is built from getAchievement_weared() +
                                                                // "".
                                                                roomMessageBean.setAchType(Integer.parseInt(((TIMTextElem)timElem2).getText()));
                                                            }
                                                        }
                                                    }
                                                    roomMessageBean.setContext(((TIMTextElem) timElem).getText());
                                                    roomMessageBean.setAvatar(userInfo.getHeader());
                                                    roomMessageBean.setNick(userInfo.getNickname());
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
        llHoldToSpeak.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Pressing down opens the mic, shows speakingDialog and marks the player's own
                // avatar as speaking. Releasing undoes each of these steps.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    openGCMic();
                    speakingDialog.show();
                    MobclickAgent.onEvent(GameRoomActivity.this, BuriedointPUtil.普通开局_按住说话);
                    // Seat numbers from getMePlayerSeatNum are 1-based and playerLayoutList is
                    // 0-based. For example, seat 1 maps to index 0, so the list must hold one
                    // layout per seat in seat order.
                    AvatarLayout avatarLayout = playerLayoutList.get(getMePlayerSeatNum(myRoomInfo.getPlayers()) - 1);
                    avatarLayout.setSpeak(true);
                    ivBtnWenzi.setImageResource(R.mipmap.wenzi_hold_end);
                    ivIconMic.setVisibility(View.GONE);
                    isSpeakHolding = true;
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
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

        invitDialog = new InvitDialog(this, roomId, room_type, userInfo);
        cancelRoomDialog = new CancelDialog(this, R.style.Dialog);

        zibaoDialog = new ZibaoDialog(this, R.style.Dialog);

        // isUseAI is passed in once here. Changing it after initView does not reach
        // speakingDialog.
        speakingDialog = new SpeakingDialog(this, R.style.Dialog2, isUseAI);

        qiangDialog = new QiangDialog(this, R.style.Dialog);

        identityDialog = new IdentityDialog(this, R.style.Dialog_Fullscreen);

        wolfSkillDialog = new GodSkillDialog(this, R.style.Dialog2, 1);
        wolfSkillDialog.setOnShowListener(new SkillDialogShowListener());
        wolfSkillDialog.setOnDismissListener(new SkillDialogDismissListener());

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

        jingzhangResultDialog = new ResultDialog(this, R.style.Dialog2, 5);

        yijiaoResultDialog = new ResultDialog(this, R.style.Dialog2, 5);

        jinghuiGoneDialog = new JinghuiGoneDialog(this, R.style.Dialog2);

    }

    /**
     * Every skill dialog hides llCenter while it is showing.
     */
    public class SkillDialogShowListener implements DialogInterface.OnShowListener {

        @Override
        public void onShow(DialogInterface dialog) {
            llCenter.setVisibility(View.GONE);
        }
    }

    /**
     * Any skill dialog being dismissed shows llCenter again, even if another skill dialog is still
     * open.
     */
    public class SkillDialogDismissListener implements DialogInterface.OnDismissListener {

        @Override
        public void onDismiss(DialogInterface dialog) {
            llCenter.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only ACTION_DOWN goes through the keyboard check and the normal activity dispatch. All other
     * actions go straight to the window and then fall back to onTouchEvent.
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
        // The event's x and y are compared with the position from getLocationInWindow, so both
        // must be in window coordinates. The bounds are strict: a touch exactly on an edge counts
        // as outside. For example, for a field at (40, 1700) sized 600x120, (100, 1750) returns
        // false and (40, 1750) returns true. A null view or a view that is not an EditText returns
        // false.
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
}
