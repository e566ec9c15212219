/*
 * Runs a one-to-one chat with the peer whose account arrives in the "peer" intent extra, using the
 * Tencent IM SDK. onCreate binds the views and opens the conversation, then asks for the peer's
 * profile. The adapter is built and the first page of local history loaded only when that request
 * returns, so listeners that arrive earlier must cope with a null adapter. msgList is shared by
 * every path. History pages are appended at its end, and each newly received or successfully sent
 * message is inserted at index 0, so the list runs newest first. Text, voice, image, room invites,
 * battle record and gifts each build a TIMMessage and show it once the send succeeds. The message
 * listener added in onCreate is removed in onDestroy.
 */
package cn.privevan.kllrs.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.rxgalleryfinal.RxGalleryFinal;
import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultSubscriber;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageMultipleResultEvent;
import cn.privevan.kllrs.R;
import cn.privevan.kllrs.adapter.ChatAdapter;
import cn.privevan.kllrs.bean.ChatDataBean;
import cn.privevan.kllrs.bean.GiftBean;
import cn.privevan.kllrs.bean.RoomBean;
import cn.privevan.kllrs.constant.TIMConstant;
import cn.privevan.kllrs.http.ApiManager;
import cn.privevan.kllrs.http.HttpUtil;
import cn.privevan.kllrs.http.TestResponseProcess3;
import cn.privevan.kllrs.utils.BuriedointPUtil;
import cn.privevan.kllrs.utils.MediaManager;
import cn.privevan.kllrs.utils.MobclickAgent;
import cn.privevan.kllrs.utils.SharedPreferenceUtil;
import cn.privevan.kllrs.utils.ShowToast;
import cn.privevan.kllrs.utils.SoundBackPlayerUtil;
import cn.privevan.kllrs.utils.SoundPlayerUtil;
import cn.privevan.kllrs.view.AudioRecorderButton;
import cn.privevan.kllrs.view.CreateRoomDialog;
import cn.privevan.kllrs.view.GiftDialog;
import cn.privevan.kllrs.view.MyToast;
import cn.privevan.kllrs.view.SendZhanjiSureDialog;
import cn.privevan.kllrs.view.SettingsPopupWindow;
import cn.privevan.kllrs.view.loadingview.LoadingDialog;
import cn.privevan.kllrs.view.loadingview.MatchLoadingDialog;

import com.google.gson.Gson;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMFriendshipManager;
import com.tencent.TIMImageElem;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageListener;
import com.tencent.TIMMessageOfflinePushSettings;
import com.tencent.TIMSoundElem;
import com.tencent.TIMTextElem;
import com.tencent.TIMUserProfile;
import com.tencent.TIMValueCallBack;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatActivity extends BaseActivity {

    @Bind(R.id.tv_nick)
    TextView tvNick;

    @Bind(R.id.iv_back)
    ImageView ivBack;

    @Bind(R.id.friend_space)
    ImageView friendSpace;

    @Bind(R.id.et_input)
    EditText etInput;

    @Bind(R.id.btn_gift)
    ImageView btnGift;

    @Bind(R.id.ll_bottom)
    LinearLayout llBottom;

    @Bind(R.id.rv_chat)
    RecyclerView rvChat;

    @Bind(R.id.rl_main)
    RelativeLayout rlMain;

    @Bind(R.id.moshegnrenBar)
    TextView moshegnrenBar;

    @Bind(R.id.zhanji)
    ImageView zhanji;

    @Bind(R.id.tupian)
    ImageView tupian;

    @Bind(R.id.kaihei)
    ImageView kaihei;

    @Bind(R.id.btn_change)
    ImageView ivChangeIcon;

    @Bind(R.id.btn_speak)
    AudioRecorderButton btnSpeak;

    /**
     * Kept newest first. The same list is handed to ChatAdapter, and each change to it is followed
     * by notifyDataSetChanged.
     */
    private List<TIMMessage> msgList = new ArrayList<>();

    private LinearLayoutManager layoutManager;
    private ChatAdapter adapter;

    /**
     * Page size for getLocalMessage. A page shorter than this ends history paging.
     */
    private int pageSize = 100;

    /**
     * Set by setData. The scroll listener loads another page only while this is true.
     */
    private boolean hasMoreHistory = false;
    /**
     * Starts as null, so the first history read has no anchor. After each full page it holds that
     * page's oldest message.
     */
    private TIMMessage lastMessage = null;
    /**
     * Refreshed in onScrolled. It is 0 when the top item is visible, which together with
     * hasMoreHistory triggers the next page.
     */
    private int firstVisibleItem = 0;
    private boolean isFirstEnter = true;

    private TIMConversation conversation;
    private TIMMessageListener timMessageListener;

    private TIMUserProfile selfUserProfile;
    public TIMUserProfile anotherUserProfile;

    /**
     * One settings object shared by all messages. setMessagePush overwrites its enabled flag
     * before attaching it.
     */
    TIMMessageOfflinePushSettings settings = new TIMMessageOfflinePushSettings();
    private boolean isPush;

    private String anotherIdentity;

    private ApiManager apiManager;
    private List<TIMUserProfile> friendList;  //好友信息集合

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        ButterKnife.bind(this);

        // Takes the icon of the first used prop whose type is 2. When there is none, popsIconNum
        // stays -1, and that value still goes into every custom element.
        for (int i = 0; i < userInfo.getUsed_props().size(); i++) {
            if (userInfo.getUsed_props().get(i).getType() == 2) {
                popsIconNum = userInfo.getUsed_props().get(i).getIcon();
                break;
            }
        }

        initView();
        initGiftDialog();
        // Registers the listener only after initView, but the adapter may still be null at this
        // point because it is built in an asynchronous callback.
        initMessageListener();

        // The confirm dialog's exit callback is the only route to sendHistoryBattleAction.
        sendZhanjiSureDialog = new SendZhanjiSureDialog(this, new SendZhanjiSureDialog.ExitOnclickListener() {
            @Override
            public void exitOnclickListener() {
                sendHistoryBattleAction();
            }
        });

        // Stops the background sound only if it is playing, and records that. onDestroy then
        // restarts only a sound this screen stopped.
        if (SoundBackPlayerUtil.getInstance(this).isPlay()) {
            SoundBackPlayerUtil.getInstance(this).playBackSound(false);
            SoundBackPlayerUtil.getInstance(this).setUsed(false);
            stoppedBackSound = true;
        }
    }

    SendZhanjiSureDialog sendZhanjiSureDialog;
    private boolean stoppedBackSound;

    @Override
    protected void onResume() {
        super.onResume();
        // Re-checks friendship on every resume, so the bar reflects changes made on other screens.
        isFriend();
    }

    /**
     * Fetches the whole friend list and looks for the peer's identifier. Not finding it shows
     * moshegnrenBar, and finding it hides the bar. A list with fewer than four entries also opens
     * the keyboard with prefilled text. For example, 3 friends that include the peer hides the bar
     * and still opens the keyboard. Errors are ignored, so the bar keeps its previous state.
     */
    public void isFriend() {
        TIMFriendshipManager.getInstance().getFriendList(
                new TIMValueCallBack<List<TIMUserProfile>>() {
                    @Override
                    public void onError(int code, String desc) {
                    }

                    @Override
                    public void onSuccess(List<TIMUserProfile> result) {
                        boolean isMoshengren = true;
                        for (int i = 0; i < result.size(); i++) {
                            if (result.get(i).getIdentifier().equals(getIntent().getStringExtra("peer"))) {
                                isMoshengren = false;
                                break;
                            }
                        }
                        if (isMoshengren) {
                            moshegnrenBar.setVisibility(View.VISIBLE);
                        } else {
                            moshegnrenBar.setVisibility(View.GONE);
                        }

                        if (result.size() < 4) {
                            showSoftInput();
                        }
                    }
                });
    }

    /**
     * Takes focusability away from llBottom so that etInput can receive focus.
     */
    private void showSoftInput() {
        llBottom.setFocusable(false);
        llBottom.setFocusableInTouchMode(false);
        etInput.setFocusable(true);
        etInput.setFocusableInTouchMode(true);
        //设置为进入页面的时候就弹出输入框
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) etInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(etInput, 0);
            }
        }, 200);
        getWindow()
                .setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        String content = "有空叫我一起玩奇艺狼人杀";
        etInput.setText(content);
        // Places the cursor after the prefilled text so typing continues from its end.
        etInput.setSelection(content.length());
    }

    /**
     * Does nothing unless the input method is active and a focused view with a window token
     * exists.
     */
    @Override
    public void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }


    /**
     * -1 until onCreate finds a prop of type 2.
     */
    int popsIconNum = -1;

    /**
     * Serializes a ChatDataBean with only chat_pop set to JSON and attaches the bytes as an extra
     * custom element. getBytes() uses the platform default charset. Callers add the main element
     * first, so this one follows it.
     */
    public void addCustonElem(TIMMessage msg) {
        TIMCustomElem customElem = new TIMCustomElem();
        ChatDataBean chatDataBean = new ChatDataBean();
        chatDataBean.setChat_pop(popsIconNum);
        customElem.setData(new Gson().toJson(chatDataBean).getBytes());
        msg.addElement(customElem);
    }

    public void initView() {
        anotherIdentity = getIntent().getStringExtra("peer");

        // apiManager is used by the create-room request further down.
        apiManager = HttpUtil.getNewInstance(TIMConstant.BASE_URL).getApiManager();

        layoutManager = new LinearLayoutManager(this);

        // C2C conversation with the peer. Incoming messages, history reads and most sends all go
        // through this one object.
        conversation = TIMManager.getInstance().getConversation(
                TIMConversationType.C2C,   //会话类型：单聊
                anotherIdentity);                      //会话对方用户帐号
        // Own profile, restored from JSON stored under "tim_self_userprofile" and passed to the
        // adapter.
        selfUserProfile = new Gson().fromJson(SharedPreferenceUtil.getSharedStringData(this, "tim_self_userprofile", ""), TIMUserProfile.class);

        List<String> tmp = new ArrayList<>();
        tmp.add(anotherIdentity);
        // The adapter, the focus scroll, the first setData call and the keyboard scroll all wait
        // for this profile. On error none of them happen, so the list stays empty. onSuccess reads
        // index 0 of the result.
        TIMFriendshipManager.getInstance().getUsersProfile(tmp, new TIMValueCallBack<List<TIMUserProfile>>() {
            @Override
            public void onError(int code, String desc) {
                ShowToast.shortTime("获取当前聊天用户资料失败", MyToast.ToastType.ERROR);
            }

            @Override
            public void onSuccess(List<TIMUserProfile> result) {
                anotherUserProfile = result.get(0);
                tvNick.setText(anotherUserProfile.getNickName());

                adapter = new ChatAdapter(ChatActivity.this, msgList, selfUserProfile, anotherUserProfile);
                rvChat.setLayoutManager(layoutManager);
                rvChat.setAdapter(adapter);
                // Jumps to the last item whenever the input gains focus.
                etInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus) {
                            rvChat.scrollToPosition(adapter.getItemCount() - 1);
                        }
                    }
                });
                setData();
                final View decorView = getWindow().getDecorView();
                // A visible frame whose bottom is above the screen height means something, such as
                // the keyboard, covers the bottom. For example, rect.bottom 1100 against a height
                // of 1920 scrolls to the last item.
                decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        Rect rect = new Rect();
                        decorView.getWindowVisibleDisplayFrame(rect);

                        // 软键盘弹出时滚动到最新消息
                        int screenHeight = getScreenHeight();
                        if ((rect.bottom < screenHeight)) {
                            rvChat.scrollToPosition(adapter.getItemCount() - 1);
                        }

                    }
                });
            }
        });

        // Registered before the adapter exists. onScrolled keeps firstVisibleItem current, and a
        // settle to idle at position 0 loads an older page while hasMoreHistory is true.
        rvChat.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (hasMoreHistory && firstVisibleItem == 0 && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    setData();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
            }
        });

        // Reacts to any editor action, because the action code i is not checked. Input that is
        // only whitespace sends nothing. It still returns true, which consumes the action.
        etInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int i, KeyEvent event) {
                if (!"".equals(etInput.getText().toString().trim())) {
                    TIMMessage msg = new TIMMessage();         //创建消息实例，接着往里面添加不同 MessageElem
                    TIMTextElem elem = new TIMTextElem();
                    elem.setText(etInput.getText().toString().trim());
                    // The field is cleared before the send result is known.
                    etInput.setText("");
                    // A nonzero return from addElement means the element was not added. The
                    // message is then dropped without a send.
                    if (msg.addElement(elem) != 0) {
                        Log.d("ChatActivity", "addElement failed");
                        return true;
                    }else{
                        // Offline push follows the user's stored preference; see setMessagePush.
                        setMessagePush(msg);
                        addCustonElem(msg);
                        conversation.sendMessage(msg, new TIMValueCallBack<TIMMessage>() {//发送消息回调
                            @Override
                            public void onError(int code, String desc) {//发送消息失败
                                ShowToast.shortTime("发送消息失败", MyToast.ToastType.ERROR);
                            }

                            @Override
                            public void onSuccess(TIMMessage msg) {//发送消息成功
                                // Index 0 matches the newest-first order of msgList.
                                msgList.add(0, msg);
                                adapter.notifyDataSetChanged();
                                rvChat.scrollToPosition(adapter.getItemCount() - 1);
                            }
                        });
                    }
                }
                return true;
            }
        });

        // The attached root layout of this screen, used only as the anchor for showing the popup.
        rootView = rlMain;

        // Two-option popup for the camera and the album. Dismissing it restores the window alpha
        // that the tupian click lowered to 0.6.
        avatarPopupWindow = new SettingsPopupWindow(this, new String[]{"拍照", "相册"});
        avatarPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        // Shared by every image send. sendImageMsg shows it and updates its progress text.
        loadingDialog = new LoadingDialog(this);
        avatarPopupWindow.setOnClickListener(new SettingsPopupWindow.OnClickListener() {
            @Override
            public void onUpClick() {
                avatarPopupWindow.dismiss();
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The camera writes to the fixed file from getImageUri. onActivityResult reads
                // that same path back under CAMERA_REQUEST_CODE.
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, getImageUri());
                startActivityForResult(cameraIntent, CAMERA_REQUEST_CODE);

            }

            @Override
            public void onDownClick() {
                avatarPopupWindow.dismiss();
                // Allows up to 9 images. Each is sent with a 1-based index and the total, so
                // picking 3 gives the calls (1,3), (2,3) and (3,3).
                RxGalleryFinal.with(ChatActivity.this)
                        .image()
                        .multiple()
                        .maxSize(9)
                        .imageLoader(ImageLoaderType.GLIDE)
                        .subscribe(new RxBusResultSubscriber<ImageMultipleResultEvent>() {
                            @Override
                            protected void onEvent(ImageMultipleResultEvent imageMultipleResultEvent) throws Exception {
                                // Clearing first keeps images from an earlier pick from being sent
                                // again.
                                selectedList.clear();
                                selectedList.addAll(imageMultipleResultEvent.getResult());
                                for (int i = 0; i < selectedList.size(); i++) {
                                    sendImageMsg(selectedList.get(i).getOriginalPath(), i + 1, selectedList.size());
                                }
                            }
                        })
                        .openGallery();
            }
        });

        createRoomDialog = new CreateRoomDialog(this, R.style.Dialog);
        createRoomMatchLoadingDialog = new MatchLoadingDialog(this, "正在创建房间", getWindow().getDecorView());
        createRoomDialog.setOnCreateRoomListener(new CreateRoomDialog.OnCreateRoomListener() {
            @Override
            public void onCreateRoom(int roomType) {
                createRoomDialog.dismiss();
                // Room type 2 is refused with a toast before any loading dialog or request.
                if (checkLock(roomType)) {
                    createRoomMatchLoadingDialog.show();
                    // TestResponseProcess3 runs the createRoom call. onResult gets the created
                    // room, and onResultError only has to close the loading dialog.
                    new TestResponseProcess3<RoomBean>(ChatActivity.this, true) {
                        @Override
                        public void onResult(RoomBean result) {
                            Map<String, String> map = new HashMap<String, String>();
                            map.put("creatRoomType", result.getType() + "");
                            MobclickAgent.onEvent(ChatActivity.this, BuriedointPUtil.建房间_创建, map);
                            // GameRoomActivity is opened before the invite is sent, and the invite
                            // is sent whether or not that screen is still in front.
                            Intent intent = new Intent(ChatActivity.this, GameRoomActivity.class);
                            intent.putExtra("battle_id", result.getBattle_id());
                            intent.putExtra("tim_room_id", result.getTenim_group_id());
                            intent.putExtra("room_id", result.getId());
                            intent.putExtra("room_type", result.getType());
                            createRoomMatchLoadingDialog.dismiss();
                            startActivity(intent);

                            TIMMessage msg = new TIMMessage();         //创建消息实例，接着往里面添加不同 MessageElem
                            // A fresh conversation is looked up here by the peer profile's
                            // identifier. It shadows the conversation field inside this block.
                            TIMConversation conversation = TIMManager.getInstance().
                                    getConversation(
                                            TIMConversationType.C2C,   //会话类型：单聊
                                            anotherUserProfile.getIdentifier());

                            // 邀请消息格式：invite,房间id,房间类型
                            String room_data = "invite," + result.getId() + "," + result.getType();
                            TIMCustomElem elem = new TIMCustomElem();
                            // The data string is encoded with the platform default charset. The
                            // description is set separately.
                            elem.setData(room_data.getBytes());
                            elem.setDesc("我创建了游戏房间");
                            if (msg.addElement(elem) != 0) {
                                ShowToast.shortTime("邀请失败,请重新尝试", MyToast.ToastType.ERROR);
                                return;
                            }else{
                                // Unlike text messages, invites are sent without setMessagePush,
                                // so the stored push preference is not applied.
                                addCustonElem(msg);
                                conversation.sendMessage(msg, new TIMValueCallBack<TIMMessage>() {//发送消息回调
                                    @Override
                                    public void onError(int code, String desc) {//发送消息失败
                                        // Shows the SDK's own error description instead of a fixed
                                        // message.
                                        ShowToast.shortTime(desc, MyToast.ToastType.ERROR);
                                    }

                                    @Override
                                    public void onSuccess(TIMMessage msg) {//发送消息成功
                                        msgList.add(0, msg);
                                        adapter.notifyDataSetChanged();
                                        rvChat.scrollToPosition(adapter.getItemCount() - 1);
                                    }
                                });
                            }
                        }

                        @Override
                        public void onResultError(Throwable e, int code) {
                            // Runs the parent's error handling first, then closes the loading
                            // dialog if it exists.
                            super.onResultError(e, code);
                            if (createRoomMatchLoadingDialog != null) {
                                createRoomMatchLoadingDialog.dismiss();
                            }
                        }
                    }.processResult(apiManager.createRoom(roomType, ""));
                }

            }
        });

        // 设置语音button
        canSpeak = false;
        // Fires when a recording ends. The duration is cut to whole seconds, so 3.7 s becomes 3.
        btnSpeak.setAudioFinishRecorderListener(new AudioRecorderButton.AudioFinishRecorderListener() {
            @Override
            public void onFinish(float seconds, String filePath) {
                TIMMessage msg = new TIMMessage();         //创建消息实例，接着往里面添加不同 MessageElem
                TIMSoundElem elem = new TIMSoundElem();
                elem.setPath(filePath);
                elem.setDuration((long) seconds);
                if (msg.addElement(elem) != 0) {
                    return;
                }else{
                    msg.setCustomInt(0);
                    addCustonElem(msg);
                    // Voice messages get the custom element but not setMessagePush.
                    conversation.sendMessage(msg, new TIMValueCallBack<TIMMessage>() {//发送消息回调
                        @Override
                        public void onError(int code, String desc) {//发送消息失败
                            ShowToast.shortTime("发送消息失败", MyToast.ToastType.ERROR);
                        }

                        @Override
                        public void onSuccess(TIMMessage msg) {//发送消息成功
                            msgList.add(0, msg);
                            adapter.notifyDataSetChanged();
                            rvChat.scrollToPosition(adapter.getItemCount() - 1);

                        }
                    });
                }
            }
        });
    }

    /**
     * Reads one page of local history, starting before lastMessage, or from the newest message
     * when lastMessage is null. Each page is appended after the messages already in msgList. With
     * pageSize 100, a first page of 100 sets hasMoreHistory and anchors on the 100th message. A
     * second page of 40 then ends paging.
     */
    public void setData() {
        conversation.getLocalMessage(pageSize, lastMessage, new TIMValueCallBack<List<TIMMessage>>() {

            @Override
            public void onError(int i, String s) {
                ShowToast.shortTime("获取本地消息失败", MyToast.ToastType.ERROR);
            }

            @Override
            public void onSuccess(List<TIMMessage> data) {
                // Marks the conversation read each time a page arrives.
                conversation.setReadMessage();

                msgList.addAll(data);

                if (data.size() < pageSize) {
                    hasMoreHistory = false;
                } else {
                    hasMoreHistory = true;
                    // The page comes newest first: its last (oldest) element becomes the anchor
                    // that the next getLocalMessage call pages back from.
                    lastMessage = data.get(data.size() - 1);
                }
                adapter.notifyDataSetChanged();
                // Scrolls to the last item after every page, including pages of older messages.
                rvChat.scrollToPosition(adapter.getItemCount() - 1);
            }
        });
    }

    private GiftDialog giftDialog;

    /**
     * Connects the gift dialog to this chat. Sends outside a game go to the peer, and a successful
     * gift is echoed into the conversation as a custom message.
     */
    public void initGiftDialog() {
        giftDialog = new GiftDialog(this, 0);
        giftDialog.exChangeOnsuccessCallBack = new GiftDialog.ExChangeOnsuccessCallBack() {
            @Override
            public void exChangeOnsuccessCallBack() {
                // Refreshes the user info after an exchange. The update listener is empty, so
                // nothing on this screen reacts.
                refreshUserInfo(new OnUpdateUserListener() {
                    @Override
                    public void onUpdate() {

                    }
                });
            }
        };
        giftDialog.sendGiftOnClickListener = new GiftDialog.SendGiftOnClickListener() {
            @Override
            public void sendGiftInGame(GiftBean giftBean, int giftNum, int giftPlayerPosition) {

            }

            @Override
            public void sendGiftOutGame(GiftBean giftBean, int giftNum) {
                // Removes every "tls_" substring from the peer identifier before passing it on.
                // The call also reads anotherUserProfile, which is set only after the profile
                // request succeeds.
                giftDialog.sendGift(anotherUserProfile.getNickName(), anotherUserProfile.getIdentifier().replaceAll("tls_", ""), giftNum, giftBean);
            }

        };
        giftDialog.sendGiftOnSuccessCallBack = new GiftDialog.SendGiftOnSuccessCallBack() {
            @Override
            public void sendGiftOnSuccess(String toName, String sendto, int giftNum, GiftBean giftBean, int caifuDate, int renqiDate) {
                refreshUserInfo(new OnUpdateUserListener() {
                    @Override
                    public void onUpdate() {
                    }
                });
                TIMMessage msg = new TIMMessage();
                TIMCustomElem elem = new TIMCustomElem();
                elem.setDesc(selfUserProfile.getNickName() + "送给" + toName + " x" + giftNum + " " + giftBean.getName());
                // Comma-separated gift record holding the icon, count, sender nickname and
                // recipient name.
                String content = "gift," + giftBean.getIcon() + "," + giftNum + "," + selfUserProfile.getNickName() + "," + toName;

                elem.setData(content.getBytes());
                // The return value of addElement is not checked here. The gift message gets
                // setMessagePush but no addCustonElem.
                msg.addElement(elem);
                setMessagePush(msg);
                conversation.sendMessage(msg, new TIMValueCallBack<TIMMessage>() {//发送消息回调
                    @Override
                    public void onError(int code, String desc) {//发送消息失败
                    }

                    @Override
                    public void onSuccess(TIMMessage msg) {//发送消息成功
                        msgList.add(0, msg);
                        adapter.notifyDataSetChanged();
                        rvChat.scrollToPosition(adapter.getItemCount() - 1);
                    }
                });
            }
        };

    }

    public void initMessageListener() {
        timMessageListener = new TIMMessageListener() {
            @Override
            public boolean onNewMessages(List<TIMMessage> list) {
                List<TIMMessage> tmpList = new ArrayList<>();
                for (TIMMessage timMessage :
                        list) {
                    if (timMessage.getConversation().getType() == TIMConversationType.C2C &&
                            anotherIdentity.equals(timMessage.getSender())) {
                        tmpList.add(timMessage);
                    }
                }
                // Messages that arrive before the adapter exists are skipped here. When some
                // match, they are inserted at the front in the order received and the conversation
                // is marked read.
                if (tmpList.size() > 0 && adapter != null) {
                    msgList.addAll(0, tmpList);
                    adapter.notifyDataSetChanged();
                    rvChat.scrollToPosition(adapter.getItemCount() - 1);
                    conversation.setReadMessage();
                }

                return false; //返回true将终止回调链，不再调用下一个新消息监听器
            }
        };

        TIMManager.getInstance().addMessageListener(timMessageListener);// 注册消息监听
    }

    @OnClick({R.id.friend_space, R.id.btn_change, R.id.iv_back, R.id.btn_gift, R.id.kaihei, R.id.zhanji, R.id.tupian})
    @Override
    public void onClick(View v) {
        // Every bound click except back plays the click sound.
        if (v.getId() != R.id.iv_back) {
            SoundPlayerUtil.getInstance(this).playClickSound();
        }
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.friend_space:
                Intent intent = new Intent(this, PersonalSpaceActivity.class);
                // The personal space screen receives the peer id with every "tls_" substring
                // removed.
                intent.putExtra("userId", anotherIdentity.replaceAll("tls_", ""));
                startActivity(intent);
                break;
            case R.id.btn_change:
                // canSpeak toggles between the voice button and the text field. Switching to voice
                // hides the keyboard first and changes the icon to a keyboard.
                if (canSpeak) {//语音
                    canSpeak = false;
                    ivChangeIcon.setImageResource(R.mipmap.chat_icon_mic);
                    btnSpeak.setVisibility(View.GONE);
                    etInput.setVisibility(View.VISIBLE);
                } else {
                    hideSoftInput();
                    canSpeak = true;
                    ivChangeIcon.setImageResource(R.mipmap.chat_icon_keyboard);
                    btnSpeak.setVisibility(View.VISIBLE);
                    etInput.setVisibility(View.GONE);
                }
                break;
            case R.id.zhanji:
                sendHistoryBattle();
                break;
            case R.id.tupian:
                avatarPopupWindow.setAnimationStyle(R.style.SettingPopupWindow);
                // Shows the popup at the bottom of rootView and dims the window to 0.6 until it is
                // dismissed.
                avatarPopupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
                backgroundAlpha(0.6f);
                break;
            case R.id.btn_gift:
                // initGiftDialog in onCreate sets giftDialog, so the null check only matters
                // before that.
                if (giftDialog != null) {
                    giftDialog.show();
                }
                break;
            case R.id.kaihei:
                createRoomDialog.show();
                break;
        }
    }

    /**
     * True while the voice button is shown instead of the text field.
     */
    private boolean canSpeak;
    private LoadingDialog loadingDialog;
    private CreateRoomDialog createRoomDialog;
    private MatchLoadingDialog createRoomMatchLoadingDialog;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the same listener object that initMessageListener registered, so it stops
        // receiving messages after this screen is gone.
        TIMManager.getInstance().removeMessageListener(timMessageListener);
        // Restarts background sound only when onCreate stopped it.
        if (stoppedBackSound) {
            SoundBackPlayerUtil.getInstance(this).playBackSound(true);
            SoundBackPlayerUtil.getInstance(this).setUsed(true);
        }
        MediaManager.release();
    }

    /**
     * Enables or disables offline push from the stored "isPush" preference,
     * which is enabled when never set. One shared settings object is reused for every message.
     */
    public void setMessagePush(TIMMessage message) {
        // Reads the preference on every call, so a change applies from the next message sent.
        isPush = SharedPreferenceUtil.getSharedBooleanData(this, "isPush", true);
        settings.setEnabled(isPush);
        message.setOfflinePushSettings(settings);
    }

    private SettingsPopupWindow avatarPopupWindow;
    private View rootView;

    /**
     * Sets the alpha of the whole window. onClick passes 0.6 to dim it, and the popup's dismiss
     * passes 1 to restore it.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        this.getWindow().setAttributes(lp);
    }

    /**
     * 相机拍摄照片回调码
     */
    private static final int CAMERA_REQUEST_CODE = 1;
    //保存到SD卡中照相图片的名称
    private static final String IMAGE_FILE_NAME = "chat.jpg";

    /**
     * 获取点击拍照后保存的Uri
     */
    private Uri getImageUri() {
        // A fixed file name in the external storage root, so each capture overwrites the previous
        // one.
        return Uri.fromFile(new File(Environment.getExternalStorageDirectory(), IMAGE_FILE_NAME));
    }

    /**
     * Holds the most recent gallery pick only.
     */
    private List<MediaBean> selectedList = new ArrayList<>();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled, and the parent's onActivityResult is called only in that
        // case.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CAMERA_REQUEST_CODE:
                    // Downscales the captured photo and then writes it back over the same file, so
                    // the sent image is the smaller version.
                    Bitmap bm = compressBySize(getImageUri().getPath(), 200, 200);

                    // The file is sent only when the save succeeds; a failed save is logged and
                    // reported.
                    try {
                        saveFile(bm, getImageUri().getPath());
                        sendImageMsg(getImageUri().getPath(), 1, 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ShowToast.shortTime("发送消息失败", MyToast.ToastType.ERROR);
                    }
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Reads only the image bounds first, which returns no bitmap, then decodes with a sample size
     * taken from the larger of the two ratios. For 4000x3000 against 200x200, the ratios are 20
     * and 15, so inSampleSize is 20. The decoder rounds that down to 16, which gives about
     * 250x187. An image already within bounds keeps a sample size of 1.
     */
    public Bitmap compressBySize(String pathName, int targetWidth,
                                 int targetHeight) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;// 不去真的解析图片，只是获取图片的头部信息，包含宽高等；
        Bitmap bitmap = BitmapFactory.decodeFile(pathName, opts);
        // 得到图片的宽，高
        int imgWidth = opts.outWidth;
        int imgHeight = opts.outHeight;
        int widthRatio = (int) Math.ceil(imgWidth / (float) targetWidth);
        int heightRatio = (int) Math.ceil(imgHeight / (float) targetHeight);
        opts.inSampleSize = 1;
        // Ratios of 1 or less leave the sample size at 1, so small images are never scaled up.
        if (widthRatio > 1 || heightRatio > 1) {
            if (widthRatio > heightRatio) {
                opts.inSampleSize = widthRatio;
            } else {
                opts.inSampleSize = heightRatio;
            }
        }
        //设置好缩放比例后，加载图片进内容；
        opts.inJustDecodeBounds = false;
        bitmap = BitmapFactory.decodeFile(pathName, opts);
        return bitmap;
    }

    /**
     * Any existing file is deleted first, then the bitmap is written as JPEG at quality 100. The
     * finally block closes the stream even when compress throws, and the exception still reaches
     * the caller. A null bitmap makes this throw, and onActivityResult reports that.
     */
    public void saveFile(Bitmap bm, String fileName) throws Exception {
        File dirFile = new File(fileName);
        if (dirFile.exists()) {
            dirFile.delete();
        }
        Log.e("sgy", "save -->" + fileName);
        File myCaptureFile = new File(fileName);
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
        try {
            bm.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
        } finally {
            bos.close();
        }
    }

    /**
     * Each image opens the shared loading dialog. Each success sets its text to the image's index
     * over the total, so "2/3" means the second send has finished. The dialog closes when the
     * index equals the total, or on any error.
     */
    private void sendImageMsg(String localUrl, final int currentIndex, final int totalNum) {
        TIMMessage msg = new TIMMessage();
        TIMImageElem elem = new TIMImageElem();
        elem.setPath(localUrl);//从本地路径添加一张图片

        if (msg.addElement(elem) != 0) {
            // A rejected element returns before the dialog is shown, so it is not left open.
            return;
        }else{
            loadingDialog.show();

            addCustonElem(msg);
            conversation.sendMessage(msg, new TIMValueCallBack<TIMMessage>() {//发送消息回调
                @Override
                public void onError(int code, String desc) {//发送消息失败
                    Log.e("sgy", "发送失败" + code + "---->" + desc);
                    loadingDialog.dismiss();
                    ShowToast.shortTime("发送消息失败", MyToast.ToastType.ERROR);
                }

                @Override
                public void onSuccess(TIMMessage msg) {//发送消息成功
                    msgList.add(0, msg);
                    adapter.notifyDataSetChanged();
                    // Looks up the text view inside the loading dialog each time, by id.
                    TextView text = (TextView) loadingDialog.findViewById(R.id.text);
                    text.setText("正在发送:  " + currentIndex + "/" + totalNum);
                    rvChat.scrollToPosition(adapter.getItemCount() - 1);
                    if (currentIndex == totalNum) {
                        loadingDialog.dismiss();
                    }
                }
            });
        }
    }

    public void sendHistoryBattle() {
        // Only shows the confirm dialog. The message is sent from the dialog's callback set up in
        // onCreate.
        sendZhanjiSureDialog.show();
    }

    public void sendHistoryBattleAction() {
        TIMMessage msg = new TIMMessage();         //创建消息实例，接着往里面添加不同 MessageElem
        TIMTextElem elem = new TIMTextElem();
        // Builds the text from the current user's total game count and win rate.
        elem.setText("我的战绩是:总场数为" + userInfo.getTotal_count() + "场,胜率为" + userInfo.getWin_rate() + "%");
        // Clears the input field as well, although the field's text is not used in this message.
        etInput.setText("");
        if (msg.addElement(elem) != 0) {
            Log.d("ChatActivity", "addElement failed");
            return;
        }else{
            addCustonElem(msg);
            conversation.sendMessage(msg, new TIMValueCallBack<TIMMessage>() {//发送消息回调
                @Override
                public void onError(int code, String desc) {//发送消息失败
                    ShowToast.shortTime("发送消息失败", MyToast.ToastType.ERROR);
                }

                @Override
                public void onSuccess(TIMMessage msg) {//发送消息成功
                    msgList.add(0, msg);
                    adapter.notifyDataSetChanged();
                    rvChat.scrollToPosition(adapter.getItemCount() - 1);
                }
            });
        }
    }

    /**
     * Type 2 is refused with a toast, and every other room type is allowed.
     */
    public boolean checkLock(int roomType) {
        if (roomType == 2) {
            ShowToast.shortTime("狼王区暂未开放，敬请期待", MyToast.ToastType.ERROR);
            return false;
        }

        return true;
    }

}
