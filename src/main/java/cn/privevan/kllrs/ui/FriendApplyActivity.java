/*
 * Shows incoming friend requests and lets the user accept or reject all of them at once. On
 * creation, getFriendshipMessage pages through the pending friend list, keeps only incoming
 * requests, fetches their profiles into userProfiles and refreshes the adapter that shares that
 * list. The more button opens a popup whose two choices start agreeAll. agreeAll answers the first
 * request, removes it on success and schedules itself again until the list is empty, then closes
 * the activity. While this runs, a loading dialog shows a done/total count taken from requestSum,
 * and the window is dimmed while the popup is open.
 */
package cn.privevan.kllrs.ui;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.privevan.kllrs.R;
import cn.privevan.kllrs.adapter.InviteMsgAdapter;
import cn.privevan.kllrs.adapter.NewInviteMsgAdapter;
import cn.privevan.kllrs.utils.ShowToast;
import cn.privevan.kllrs.utils.SoundPlayerUtil;
import cn.privevan.kllrs.view.MyToast;
import cn.privevan.kllrs.view.SettingsPopupWindow;
import cn.privevan.kllrs.view.loadingview.LoadingDialog;

import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMFriendAddResponse;
import com.tencent.TIMFriendFutureItem;
import com.tencent.TIMFriendFutureMeta;
import com.tencent.TIMFriendResponseType;
import com.tencent.TIMFriendResult;
import com.tencent.TIMFriendStatus;
import com.tencent.TIMFriendshipManager;
import com.tencent.TIMFutureFriendType;
import com.tencent.TIMGetFriendFutureListSucc;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMPageDirectionType;
import com.tencent.TIMTextElem;
import com.tencent.TIMUserProfile;
import com.tencent.TIMValueCallBack;

import java.util.ArrayList;
import java.util.List;

public class FriendApplyActivity extends BaseActivity {

    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.iv_add_friend)
    ImageView ivAddFriend;
    @Bind(R.id.tv_more)
    TextView tvMore;
    @Bind(R.id.rv_invite)
    ListView rvInvite;

    /**
     * Popup offering the agree-all and reject-all choices; it is built once in initMorePopWindow
     * and shown from onClick.
     */
    private SettingsPopupWindow avatarPopupWindow;
    private View rootView;
    private LinearLayoutManager layoutManager;
    private TextView tvLoadingDialog;
    private LoadingDialog loadingDialog;
    private long decideSeq;
    /**
     * Number of requests asked for in each page fetched by getFriendshipMessage.
     */
    private final int PAGE_SIZE = 30;
    /**
     * Collects the items from every fetched page, of all future-friend types, before filtering;
     * its size becomes requestSum.
     */
    private List<TIMFriendFutureItem> tmpList = new ArrayList<>();
    private List<TIMFriendFutureItem> futureItemList = new ArrayList<>();
    /**
     * Paging cursor: each successful page stores the returned pendency sequence here, and the next
     * request starts from it.
     */
    private long pendSeq;
    /**
     * Profiles of pending incoming requests, shared with adapter; agreeAll works on index 0 and
     * removes it once answered, so the list shrinks as requests are processed.
     */
    private List<TIMUserProfile> userProfiles = new ArrayList<>();
    private NewInviteMsgAdapter adapter;
    private List<TIMUserProfile> tempList = new ArrayList<>();
    /**
     * Denominator of the progress text, set from tmpList's size after each page.
     */
    private int requestSum;
    private long recommendSeq;
    private InviteMsgAdapter inviteMsgAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_apply);
        ButterKnife.bind(this);
        initView();
    }

    public void initView() {
        loadingDialog = new LoadingDialog(this);

        // The adapter holds the same userProfiles list, so the list view is updated by adding or
        // removing entries and then calling notifyDataSetChanged.
        adapter = new NewInviteMsgAdapter(this, userProfiles);
        rvInvite.setAdapter(adapter);

        // Starts an asynchronous fetch whose results arrive later in callbacks; until then
        // userProfiles is empty, and an agree-all chosen meanwhile ends at agreeAll's empty check.
        getFriendshipMessage();
        initMorePopWindow();
        // Used only as the anchor view passed to showAtLocation: the attached window's decor view.
        rootView = getWindow().getDecorView();

    }

    private void initMorePopWindow() {
        avatarPopupWindow = new SettingsPopupWindow(this, new String[]{"全部同意", "全部拒绝"});
        // Restores full window opacity whenever the popup closes, undoing the 0.6 dim set when it
        // was shown in onClick.
        avatarPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        avatarPopupWindow.setOnClickListener(new SettingsPopupWindow.OnClickListener() {
            @Override
            public void onUpClick() {
                // The popup is closed and the loading dialog shown before the first request,
                // because agreeAll writes its progress into that dialog's text view.
                avatarPopupWindow.dismiss();
                loadingDialog.show();
                agreeAll(true);
            }

            @Override
            public void onDownClick() {
                avatarPopupWindow.dismiss();
                loadingDialog.show();
                agreeAll(false);
            }
        });

    }

    /**
     * Answers one request per call, the head of userProfiles, and chains the next call only after
     * the server reports success. On an error or a non-success status it writes a failure message
     * and stops, leaving the remaining entries in the list. Example with requestSum 5: with five
     * profiles left the text reads 1/5, and after two successes three remain, so it reads 5+1-3 =
     * 3/5.
     */
    public void agreeAll(final boolean agree) {
        // A null or empty list has nothing to answer, so the dialog opened from the popup is
        // closed here.
        if (userProfiles == null || userProfiles.size() == 0) {
            if (loadingDialog.isShowing())
                loadingDialog.dismiss();
            return;
        }
        // Looked up on each call; the loading dialog's layout must contain a TextView with id
        // text.
        tvLoadingDialog = (TextView) loadingDialog.findViewById(R.id.text);
        tvLoadingDialog.setText("请求处理中:" + (requestSum + 1 - userProfiles.size()) + "/" + requestSum);
        TIMFriendAddResponse response = new TIMFriendAddResponse();
        response.setIdentifier(userProfiles.get(0).getIdentifier());
        // The requester's nickname is passed as the remark for the new friend entry.
        response.setRemark(userProfiles.get(0).getNickName());
        if (agree) {
            response.setType(TIMFriendResponseType.AgreeAndAdd);
        } else {
            response.setType(TIMFriendResponseType.Reject);
        }
        TIMFriendshipManager.getInstance().addFriendResponse(response, new TIMValueCallBack<TIMFriendResult>() {
            @Override
            public void onError(int i, String s) {
                tvLoadingDialog.setText("请求失败,请稍后再试");
            }

            @Override
            public void onSuccess(TIMFriendResult timFriendResult) {
                // Only a success status advances the queue; any other status leaves index 0 in
                // place.
                if (timFriendResult.getStatus() == TIMFriendStatus.TIM_FRIEND_STATUS_SUCC) {
                    if (agree) {
                        // After accepting, a text message goes to the new friend in a one-to-one
                        // conversation; its callbacks are empty, so the send result does not
                        // affect the loop.
                        TIMConversation conversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, userProfiles.get(0).getIdentifier());
                        TIMMessage msg = new TIMMessage();
                        TIMTextElem elem = new TIMTextElem();
                        elem.setText("我已同意您的好友请求");
                        msg.addElement(elem);
                        conversation.sendMessage(msg, new TIMValueCallBack<TIMMessage>() {
                            @Override
                            public void onError(int i, String s) {

                            }

                            @Override
                            public void onSuccess(TIMMessage timMessage) {

                            }
                        });
                        // Removal does not wait for the message send; the adapter refresh makes
                        // the answered row disappear.
                        userProfiles.remove(0);
                        adapter.notifyDataSetChanged();
                        // Once the last request is answered, the dialog is closed and the activity
                        // finishes.
                        if (userProfiles.size() == 0) {
                            tvLoadingDialog.setText("处理完成");
                            if (loadingDialog.isShowing())
                                loadingDialog.dismiss();
                            finish();
                        } else {
                            // The next call is posted after 300 ms through a Handler bound to the
                            // current thread's looper, so each request starts only after the
                            // previous response has been handled.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    agreeAll(true);
                                }
                            }, 300);

                        }
                    } else {
                        userProfiles.remove(0);
                        adapter.notifyDataSetChanged();
                        if (userProfiles.size() == 0) {
                            tvLoadingDialog.setText("处理完成");
                            if (loadingDialog.isShowing())
                                loadingDialog.dismiss();
                            finish();
                        } else {
                            // Rejections use the same chain with a 100 ms delay and send no
                            // message to the requester.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    agreeAll(false);
                                }
                            }, 100);

                        }
                    }
                } else {
                    tvLoadingDialog.setText("请求失败,请稍后再试");
                }
            }
        });

    }

    //设置添加屏幕的背景透明度
    public void backgroundAlpha(float bgAlpha) {
        // Copies the current window attributes, changes only alpha and applies them back, so the
        // whole activity window fades.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    //获取好友请求列表,当Timestamp==0时,表示已经拉取完毕
    public void getFriendshipMessage() {
        // Each call requests one page; onSuccess calls this method again until the returned
        // timestamp is 0, so all pages collect in tmpList before any filtering.
        TIMFriendFutureMeta meta = new TIMFriendFutureMeta();
        meta.setReqNum(PAGE_SIZE);
        meta.setPendencySeq(pendSeq);
        meta.setDirectionType(TIMPageDirectionType.TIM_PAGE_DIRECTION_DOWN_TYPE);
        long reqFlag = 0;
        // The request flag combines the bits 1, 8 and 2 into 11, and futureFlags is 1; both go
        // unchanged to getFutureFriends.
        reqFlag = reqFlag | 1 | 8 | 2;
        long futureFlags = 0;
        futureFlags = futureFlags | 1;
        TIMFriendshipManager.getInstance().getFutureFriends(reqFlag, futureFlags, null, meta, new TIMValueCallBack<TIMGetFriendFutureListSucc>() {
            @Override
            public void onError(int i, String s) {
                ShowToast.shortTime("获取好友请求失败", MyToast.ToastType.ERROR);
            }

            @Override
            public void onSuccess(TIMGetFriendFutureListSucc timGetFriendFutureListSucc) {
                // The returned pendency sequence becomes the start of the next page.
                pendSeq = timGetFriendFutureListSucc.getMeta().getPendencySeq();
                if (timGetFriendFutureListSucc.getItems().size() > 0) {
                    tmpList.addAll(timGetFriendFutureListSucc.getItems());
                }
                // requestSum counts every fetched item, including types filtered out below.
                requestSum = tmpList.size();
                if (timGetFriendFutureListSucc.getMeta().getTimestamp() != 0) {
                    getFriendshipMessage();
                } else {
                    // Items are filtered only after the last page; futureItemList is cleared first
                    // so the filter fills a fresh list.
                    if (tmpList.size() > 0) {
                        futureItemList.clear();
                        for (TIMFriendFutureItem item : tmpList) {
                            // Keeps only items of the incoming pendency type, which are the
                            // requests this screen answers.
                            if (item.getType() == TIMFutureFriendType.TIM_FUTURE_FRIEND_PENDENCY_IN_TYPE) {
                                futureItemList.add(item);
                            }
                        }
                        if (futureItemList.size() > 0) {
                            // This local list of identifiers shadows the field of the same name,
                            // which still holds the fetched items.
                            List<String> tmpList = new ArrayList<>();
                            for (TIMFriendFutureItem item : futureItemList) {
                                tmpList.add(item.getIdentifier());
                            }
                            // One profile request covers all identifiers; on failure a toast is
                            // shown and userProfiles stays empty.
                            TIMFriendshipManager.getInstance().getUsersProfile(tmpList, new TIMValueCallBack<List<TIMUserProfile>>() {
                                @Override
                                public void onError(int i, String s) {
                                    ShowToast.shortTime("获取用户资料失败", MyToast.ToastType.ERROR);
                                }

                                @Override
                                public void onSuccess(List<TIMUserProfile> timUserProfiles) {
                                    // The profiles are appended rather than replacing the list,
                                    // and the adapter then redraws from the shared list.
                                    userProfiles.addAll(timUserProfiles);
                                    adapter.notifyDataSetChanged();
                                }
                            });
                        }

                    }
                }
            }
        });
    }


    @Override
    @OnClick({R.id.iv_back, R.id.tv_more, R.id.iv_add_friend})
    public void onClick(View v) {

        // Every bound view except back plays the click sound first, including the add-friend icon,
        // which has no case below and so only plays the sound.
        if (v.getId() != R.id.iv_back)
            SoundPlayerUtil.getInstance(FriendApplyActivity.this).playClickSound();

        switch (v.getId()) {
            case R.id.iv_back:
                this.finish();
                break;
            case R.id.tv_more:
                // The popup is anchored to the decor view at the bottom of the screen, and the
                // window stays dimmed to 0.6 until onDismiss resets it.
                avatarPopupWindow.setAnimationStyle(R.style.SettingPopupWindow);
                avatarPopupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
                backgroundAlpha(0.6f);
                break;
            default:
                break;
        }
    }
}
