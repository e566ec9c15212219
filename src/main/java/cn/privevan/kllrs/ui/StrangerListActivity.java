/*
 * Lists one-to-one chat conversations with users who are not on the friend list.
 * setConversationData loads the friend list, picks out C2C conversations whose peer is neither a
 * friend nor the admin account, then fetches those peers' profiles and rebuilds the shared beans
 * list shown by StrangerConversAdapter. A swipe refresh, each resume, or any new message starts a
 * reload. The message listener is added in onCreate, re-added in onResume and removed in onPause.
 */
package cn.privevan.kllrs.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.privevan.kllrs.R;
import cn.privevan.kllrs.adapter.StrangerConversAdapter;
import cn.privevan.kllrs.bean.ConversationBean;
import cn.privevan.kllrs.utils.SharedPreferenceUtil;

import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMFriendshipManager;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageListener;
import com.tencent.TIMUserProfile;
import com.tencent.TIMValueCallBack;

import java.util.ArrayList;
import java.util.List;

public class StrangerListActivity extends BaseActivity {
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.rv)
    RecyclerView rv;
    @Bind(R.id.refreshView)
    SwipeRefreshLayout refreshView;
    /**
     * These two lists hold the conversations and peer ids from the last reload that succeeded.
     */
    private List<TIMConversation> strangerConversationList = new ArrayList<>();
    private List<ConversationBean> beans = new ArrayList<>();
    LinearLayoutManager layoutManager;
    StrangerConversAdapter adapter;
    TIMMessageListener timMessageListener;
    List<String> ids = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trangerlist);
        ButterKnife.bind(this);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        refreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                setConversationData();
            }
        });
        layoutManager = new LinearLayoutManager(this);
        rv.setLayoutManager(layoutManager);
        // The adapter keeps a reference to beans, which is why reloads clear and refill the list
        // in place instead of replacing it.
        adapter = new StrangerConversAdapter(beans, this);
        rv.setAdapter(adapter);
        //设置监听器
        timMessageListener = new TIMMessageListener() {
            @Override
            public boolean onNewMessages(List<TIMMessage> list) {
                StrangerListActivity.this.setConversationData();
                return false;
            }
        };
        TIMManager.getInstance().addMessageListener(timMessageListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Removing before adding keeps exactly one registration, since onCreate already added the
        // listener.
        TIMManager.getInstance().removeMessageListener(timMessageListener);
        TIMManager.getInstance().addMessageListener(timMessageListener);
        // adapter is set in onCreate, so the first data load happens here on each resume.
        if (adapter != null) setConversationData();
    }

    public void setConversationData() {
        //先获取好友列表
        TIMFriendshipManager.getInstance().getFriendList(new TIMValueCallBack<List<TIMUserProfile>>() {
            @Override
            public void onError(int i, String s) {
                refreshView.setRefreshing(false);
            }

            @Override
            public void onSuccess(List<TIMUserProfile> timUserProfiles) {

                // The friend count is saved as a side effect of every reload.
                SharedPreferenceUtil.setFriendCount(StrangerListActivity.this, timUserProfiles.size());
                //然后取出所有会话
                long successNumber = TIMManager.getInstance().getConversationCount();
                // The lists are replaced only after the profiles arrive, so the old rows stay
                // visible until then.
                final List<TIMConversation> requestConversations = new ArrayList<>();
                final List<String> requestIds = new ArrayList<>();
                for (int i = 0; i < successNumber; i++) {
                    TIMConversation conversation = TIMManager.getInstance().getConversationByIndex(i);
                    // getPeers rebuilds the friend-id list for each conversation. For example,
                    // with friends [a, b] and conversations C2C a, C2C c, a group, and C2C
                    // iqiyilrstimadmin, only c is requested.
                    if (conversation.getType() == TIMConversationType.C2C && !getPeers(timUserProfiles).contains(conversation.getPeer()) && !conversation.getPeer().equals("iqiyilrstimadmin")) {
                        requestConversations.add(conversation);
                        requestIds.add(conversation.getPeer());
                    }
                }
                // Each returned profile is paired by index j with requestConversations. This
                // relies on the profiles coming back in the same order as requestIds, and the loop
                // runs only over the profiles actually returned.
                TIMFriendshipManager.getInstance().getUsersProfile(requestIds, new TIMValueCallBack<List<TIMUserProfile>>() {
                    @Override
                    public void onError(int i, String s) {
                        // On either error only the spinner stops, and the rows from the previous
                        // load stay as they were.
                        refreshView.setRefreshing(false);
                    }

                    @Override
                    public void onSuccess(List<TIMUserProfile> list) {
                        refreshView.setRefreshing(false);
                        // All three lists are replaced together, so ids and
                        // strangerConversationList always match the request that produced beans.
                        strangerConversationList.clear();
                        strangerConversationList.addAll(requestConversations);
                        ids.clear();
                        ids.addAll(requestIds);
                        beans.clear();
                        for (int j = 0; j < list.size(); j++) {
                            ConversationBean conversationBean = new ConversationBean();
                            conversationBean.setConversation(requestConversations.get(j));
                            conversationBean.setUserProfile(list.get(j));
                            beans.add(conversationBean);
                        }
                        adapter.notifyDataSetChanged();
                    }
                });

            }
        });
    }

    /**
     * Collects friend identifiers in list order, keeping duplicates. An empty profile list gives
     * an empty result, so every C2C peer except the admin then counts as a stranger.
     */
    public List<String> getPeers(List<TIMUserProfile> userProfileList) {
        List<String> s = new ArrayList<>();
        for (TIMUserProfile userProfile : userProfileList) {
            s.add(userProfile.getIdentifier());
        }
        return s;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // While paused, new messages do not trigger reloads. onResume re-registers the listener
        // and reloads anyway.
        TIMManager.getInstance().removeMessageListener(timMessageListener);
    }
}
