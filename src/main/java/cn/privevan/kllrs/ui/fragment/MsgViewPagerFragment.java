/*
 * Shows one of four message tabs (conversations, friends, blacklist or chat rooms), chosen by the
 * type integer that newInstance stores and onCreate reads back. init attaches that tab's adapter
 * and pull-to-refresh handler, and onResume clears the tab's list and reloads it each time the tab
 * resumes. The conversation tab chains these steps: friend list, local conversations, user
 * profiles, last local message per conversation, then paged friend requests. The friend and
 * blacklist tabs end in getOnlineInfo, and the chat room tab uses one HTTP request. Views are
 * unbound in onDestroyView, which is why callbacks test slMain for null before touching the UI.
 */
package cn.privevan.kllrs.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.privevan.kllrs.R;
import cn.privevan.kllrs.adapter.ChatRoomListAdapter;
import cn.privevan.kllrs.adapter.MsgListAdapter;
import cn.privevan.kllrs.bean.ChatRoomListBean;
import cn.privevan.kllrs.bean.ConversationBean;
import cn.privevan.kllrs.bean.FriendinfoBean;
import cn.privevan.kllrs.constant.TIMConstant;
import cn.privevan.kllrs.http.ApiManager;
import cn.privevan.kllrs.http.HttpUtil;
import cn.privevan.kllrs.http.TestResponseProcess3;
import cn.privevan.kllrs.utils.BuriedointPUtil;
import cn.privevan.kllrs.utils.MobclickAgent;
import cn.privevan.kllrs.utils.SharedPreferenceUtil;
import cn.privevan.kllrs.utils.ShowToast;
import cn.privevan.kllrs.view.MyToast;

import com.google.gson.Gson;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMElem;
import com.tencent.TIMElemType;
import com.tencent.TIMFriendFutureItem;
import com.tencent.TIMFriendFutureMeta;
import com.tencent.TIMFriendshipManager;
import com.tencent.TIMFutureFriendType;
import com.tencent.TIMGetFriendFutureListSucc;
import com.tencent.TIMGroupBaseInfo;
import com.tencent.TIMGroupManager;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageListener;
import com.tencent.TIMPageDirectionType;
import com.tencent.TIMSNSSystemElem;
import com.tencent.TIMSNSSystemType;
import com.tencent.TIMUserProfile;
import com.tencent.TIMValueCallBack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class MsgViewPagerFragment extends BaseFragment {
    /**
     * These are the tab selectors stored under TYPE_ARG. init and onResume branch on them, and any
     * other value leaves the list with no adapter or refresh handler.
     */
    public static final int TYPE_MSG = 1;
    public static final int TYPE_FRIEND = 2;
    public static final int TYPE_BLACK = 3;
    public static final int TYPE_CHAT_ROOM=4;
    public static final String TYPE_ARG = "type_arg";
    @Bind(R.id.rl_main)
    RecyclerView rlMain;
    @Bind(R.id.sl_main)
    SwipeRefreshLayout slMain;
    @Bind(R.id.et_search)
    EditText etSearch;
    @Bind(R.id.tv_search_hint)
    TextView tvSearchHint;
    @Bind(R.id.iv_search_hint)
    ImageView ivSearchHint;
    @Bind(R.id.iv_search_hint2)
    ImageView ivSearchHint2;
    @Bind(R.id.rl_search)
    RelativeLayout rlSearch;
    @Bind(R.id.ll_top_line)
    LinearLayout llTopLine;
    private int type;
    /**
     * Shared scratch list of account identifiers. The conversation, friend and blacklist loaders
     * each clear and refill it, and the conversation path later reads it by index against its own
     * profile results.
     */
    private List<String> accountList = new ArrayList<>();
    private List<ConversationBean> conversationBeanList = new ArrayList<>();
    private List<TIMFriendFutureItem> friendFutureItemList = new ArrayList<>();
    /**
     * Collects friend-request items across pages of getFriendshipMessage. onResume also clears it
     * before each conversation reload.
     */
    private List<TIMFriendFutureItem> tmpList = new ArrayList<>();
    private List<TIMUserProfile> friendList = new ArrayList<>();
    private List<TIMUserProfile> blackList = new ArrayList<>();
    /**
     * Holds C2C conversations whose peer is not a friend. setConversationData refills it, and it
     * is given to the conversation adapter's constructor.
     */
    private List<TIMConversation> strangerConversationList = new ArrayList<>();
    /**
     * Kept so onDestroyView can unregister the same listener instance that initMessageListener
     * registered.
     */
    private TIMMessageListener timMessageListener;
    private long pendSeq; //加好友发来的验证消息，最后一页/下一页时需要的字段
    private long recommendSeq;
    private long decideSeq;
    private LinearLayoutManager layoutManager;
    private final int PAGE_SIZE = 30;
    private MsgListAdapter conversationAdapter;
    private MsgListAdapter friendAdapter;
    private MsgListAdapter blackAdapter;
    private ChatRoomListAdapter chatRoomListAdapter;
    ApiManager apiManager;
    /**
     * Online and game status, keyed by id without the "tls_" prefix. It is null when init builds
     * the friend and blacklist adapters, and is set on each getOnlineInfo result.
     */
    Map<String, FriendinfoBean> friendInfoMap;
    /**
     * Status buckets rebuilt by getOnlineInfo. newFriendList is their concatenation and is the
     * list the friend adapter was constructed with.
     */
    private List<TIMUserProfile> onLineFriendList = new ArrayList<>();
    private List<TIMUserProfile> onGameFriendList = new ArrayList<>();
    private List<TIMUserProfile> offLineFriendList = new ArrayList<>();
    private List<TIMUserProfile> newFriendList = new ArrayList<>();
    public List<ChatRoomListBean> chatRoomListBeanList = new ArrayList<>();


    /**
     * Puts the tab type in the arguments Bundle, which the framework keeps when it recreates the
     * fragment, so onCreate can read it back.
     */
    public static MsgViewPagerFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt(TYPE_ARG, type);
        MsgViewPagerFragment pageFragment = new MsgViewPagerFragment();
        pageFragment.setArguments(args);
        return pageFragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires arguments to be set, as newInstance does. An instance made with the bare
        // constructor has no Bundle here and fails.
        type = getArguments().getInt(TYPE_ARG);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_msg_view_pager, container, false);
        ButterKnife.bind(this, view);
        // apiManager must exist before onResume triggers getOnlineInfo or setChatRoomListData,
        // since both call it.
        apiManager = HttpUtil.getInstance(TIMConstant.BASE_URL).getApiManager();
        init();
        return view;

    }

    /**
     * Runs once per created view. Each branch sets the tab label returned through
     * fragmentCallBack, attaches the tab's adapter and installs a refresh handler that empties the
     * tab's list before reloading. The data itself is fetched later, by onResume.
     */
    public void init() {
        layoutManager = new LinearLayoutManager(getContext());
        rlMain.setLayoutManager(layoutManager);
        if (type == TYPE_MSG) {
            fragmentCallBack = new FragmentCallBack() {
                @Override
                public String fragmentCallBack() {
                    return "Conversations";
                }
            };
            // Type code 1 selects the conversation rows. The adapter also receives the
            // friend-request and stranger lists, plus the stranger-message setting as read at this
            // moment.
            conversationAdapter = new MsgListAdapter(getContext(), 1, conversationBeanList, friendFutureItemList, strangerConversationList, userInfo.isAccept_stranger_message());
            rlMain.setAdapter(conversationAdapter);
            slMain.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // tmpList is not cleared here. It keeps the previous friend-request pages
                    // until the first page of the next getFriendshipMessage run clears it.
                    conversationBeanList.clear();
                    friendFutureItemList.clear();
                    setConversationData();
                }
            });
            // Only the conversation tab listens for incoming messages.
            initMessageListener();
        } else if (type == TYPE_FRIEND) {
            fragmentCallBack = new FragmentCallBack() {
                @Override
                public String fragmentCallBack() {
                    return "FriendsList";
                }
            };
            friendAdapter = new MsgListAdapter(getContext(), 2, newFriendList, friendInfoMap);
            rlMain.setAdapter(friendAdapter);
            llTopLine.setVisibility(View.GONE);
            rlSearch.setVisibility(View.VISIBLE);
            etSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // Only gaining focus is handled: the hint text and first icon are hidden and
                    // the second icon is shown.
                    if (hasFocus) {
                        tvSearchHint.setVisibility(View.GONE);
                        ivSearchHint.setVisibility(View.GONE);
                        ivSearchHint2.setVisibility(View.VISIBLE);
                    }
                }
            });
            etSearch.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Filters the friend adapter on each edit with outer spaces trimmed, so typing
                    // "  ab " filters by "ab".
                    friendAdapter.getFilter().filter(s.toString().trim());
                }
            });
            slMain.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // friendList must be empty before reloading because getOnlineInfo appends to
                    // it rather than replacing it.
                    friendList.clear();
                    setFriendListData();
                }
            });
        } else if (type == TYPE_BLACK) {
            fragmentCallBack = new FragmentCallBack() {
                @Override
                public String fragmentCallBack() {
                    return "BlackList";
                }
            };
            blackAdapter = new MsgListAdapter(getContext(), 3, blackList, friendInfoMap);

            rlMain.setAdapter(blackAdapter);
            slMain.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    blackList.clear();
                    setBlackListData();
                }
            });
        }else if(type==TYPE_CHAT_ROOM){
            fragmentCallBack = new FragmentCallBack() {
                @Override
                public String fragmentCallBack() {
                    return "ChatRoom";
                }
            };
            chatRoomListAdapter = new ChatRoomListAdapter(getContext(), chatRoomListBeanList);
            rlMain.setAdapter(chatRoomListAdapter);
            slMain.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // setChatRoomListData replaces this list only when the server returns at least
                    // one row, so an empty reply leaves the tab cleared.
                    chatRoomListBeanList.clear();
                    setChatRoomListData();
                }
            });
        }
    }

    /**
     * A getFriendList failure shows a toast and stops the spinner. A getUsersProfile failure only
     * shows a toast. A failed local-message read still counts toward completion in checkAllFinish.
     */
    public void setConversationData() {
        TIMFriendshipManager.getInstance().getFriendList(new TIMValueCallBack<List<TIMUserProfile>>() {
            @Override
            public void onError(int i, String s) {
                ShowToast.shortTime("获取好友失败" , MyToast.ToastType.ERROR);
                if (slMain != null) slMain.setRefreshing(false);
            }

            @Override
            public void onSuccess(List<TIMUserProfile> timUserProfiles) {
                // The friend count is saved before any conversations are filtered.
                SharedPreferenceUtil.setFriendCount(getContext(), timUserProfiles.size());
                long count = TIMManager.getInstance().getConversationCount();///得到目前的会话的数量
                final List<TIMConversation> tmpList = new ArrayList<>();
                accountList.clear();
                strangerConversationList.clear();
                for (long i = 0; i < count; ++i) {///遍历所有得会话，当前的会话涵盖好友和陌生人
                    TIMConversation conversation = TIMManager.getInstance().getConversationByIndex(i);///根据索引得到当前的Conversation(a chat:可以与人聊天，也可以聊天群组，或者聊天室聊天)
                    // getPeers builds a fresh identifier list for each test. Friend conversations
                    // are added to accountList and the local tmpList together, so index i in both
                    // refers to the same peer.
                    if (conversation.getType() == TIMConversationType.C2C && getPeers(timUserProfiles).contains(conversation.getPeer())) {
                        // 先判断是不是好友，然后获取获取
                        accountList.add(conversation.getPeer());
                        tmpList.add(conversation);

                    } else if (conversation.getType() == TIMConversationType.C2C && !getPeers(timUserProfiles).contains(conversation.getPeer()) && !conversation.getPeer().equals("iqiyilrstimadmin")) {
                        strangerConversationList.add(conversation);
                    }
                }
                //用户设置拒绝接收陌生人消息的话，应该删除所有的陌生人会话
                if (!userInfo.isAccept_stranger_message()) {
                    // The loop reads each peer before the list is cleared below, so the order of
                    // the two steps matters.
                    for (int i = 0; i < strangerConversationList.size(); i++) {
                        TIMManager.getInstance().deleteConversationAndLocalMsgs(TIMConversationType.C2C, strangerConversationList.get(i).getPeer());
                    }
                    strangerConversationList.clear();
                }
                // With no friend conversations, the profile and message steps are skipped and the
                // chain goes straight to friend requests.
                if (accountList.size() > 0) {
                    TIMFriendshipManager.getInstance().getUsersProfile(accountList, new TIMValueCallBack<List<TIMUserProfile>>() {///根据一组的i'd返回这组用户的详细信息
                        @Override
                        public void onError(int i, String s) {
                            ShowToast.shortTime("获取会话用户信息失败", MyToast.ToastType.ERROR);
                        }

                        @Override
                        public void onSuccess(List<TIMUserProfile> timUserProfiles) {
                            ///获取会话的详细信息
                            conversationBeanList.clear();
                            // Pairs tmpList[i] with the i-th returned profile. This relies on
                            // getUsersProfile answering in accountList order, with one profile per
                            // id.
                            for (int i = 0; i < accountList.size(); i++) {
                                ConversationBean conversationBean = new ConversationBean();
                                conversationBean.setConversation(tmpList.get(i));
                                conversationBean.setUserProfile(timUserProfiles.get(i));
                                conversationBeanList.add(conversationBean);
                            }
                            // One entry is added per finished local-message read, success or
                            // error. With 3 beans, the sort and the friend-request fetch run on
                            // the third callback.
                            final List<Integer> finishList = new ArrayList<Integer>();
                            for (final ConversationBean conversationBean : conversationBeanList) {
                                TIMConversation conversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, conversationBean.getUserProfile().getIdentifier());
                                // Reads only the newest local message (count 1, no anchor) to
                                // timestamp the conversation for sorting.
                                conversation.getLocalMessage(1, null, new TIMValueCallBack<List<TIMMessage>>() {
                                    @Override
                                    public void onError(int i, String s) {
                                        finishList.add(1);
                                        checkAllFinish(finishList);
                                    }

                                    @Override
                                    public void onSuccess(List<TIMMessage> timMessages) {
                                        ///获取最新一条消息的时间戳，然后比较消息的时间戳得到最新的consersation
                                        if (timMessages.size() > 0)
                                            conversationBean.setTimeStamp(timMessages.get(0).timestamp());
                                        finishList.add(1);
                                        checkAllFinish(finishList);
                                    }
                                });
                            }
                        }
                    });
                }else {
                    conversationBeanList.clear();
                    getFriendshipMessage();
                }
            }
        });
    }

    public void checkAllFinish(List<Integer> finishList) {
        // Acts only once every bean's callback has arrived; earlier calls do nothing.
        if (finishList.size() == conversationBeanList.size()) {
            Collections.sort(conversationBeanList, new Comparator<ConversationBean>() {
                public int compare(ConversationBean lhs, ConversationBean rhs) {
                    // Sorts newest first. For timestamps 200 and 100, 200-100 > 0 gives -1, so the
                    // 200 bean comes first. Equal stamps give 0 and keep their order, since
                    // Collections.sort is stable.
                    return lhs.getTimeStamp() == rhs.getTimeStamp() ? 0 : (lhs.getTimeStamp()-rhs.getTimeStamp() > 0 )? -1 : 1;
                }
            });
            getFriendshipMessage();
        }
    }

    //好友请求
    public void getFriendshipMessage() {
        // Reads one page of pendencies from pendSeq and calls itself until the returned meta
        // timestamp is 0. Items collect in the tmpList field, and only incoming requests are kept
        // at the end.
        TIMFriendFutureMeta meta = new TIMFriendFutureMeta();
        final int COUNT = 30;
        meta.setReqNum(COUNT);
        meta.setPendencySeq(pendSeq);
        meta.setDirectionType(TIMPageDirectionType.TIM_PAGE_DIRECTION_DOWN_TYPE);
        long futureFlags = 0;
        long futureType = 0;
        // The request type is 1 | 8 | 2 = 11 and the flags value is 1; both go unchanged to
        // getFutureFriends.
        futureType = futureType | 1 | 8 | 2;
        futureFlags |= 1;
        // Taken before the request so the callback knows whether this call started a run. pendSeq
        // is 0 only at a run's start, since both ending paths reset it.
        final boolean firstPage = pendSeq == 0;
        TIMFriendshipManager.getInstance().getFutureFriends(futureType, futureFlags, null, meta, new TIMValueCallBack<TIMGetFriendFutureListSucc>() {
            @Override
            public void onError(int i, String s) {
                // Resetting pendSeq lets the next run start again from the first page.
                pendSeq = 0;
                if (slMain == null) return;
                // conversationAdapter is re-attached here rather than notified. That is how the
                // conversation rows are redrawn once the lists have changed.
                rlMain.setAdapter(conversationAdapter);
                slMain.setRefreshing(false);
            }

            @Override
            public void onSuccess(TIMGetFriendFutureListSucc timGetFriendFutureListSucc) {
                pendSeq = timGetFriendFutureListSucc.getMeta().getPendencySeq();
                // tmpList is the field, not the local list in setConversationData. Only the first
                // page clears it, so all fetched pages remain when paging ends.
                if (firstPage) tmpList.clear();
                if (timGetFriendFutureListSucc.getItems().size() > 0)
                    tmpList.addAll(timGetFriendFutureListSucc.getItems());
                // A non-zero meta timestamp means more pages remain. The next call resumes from
                // the pendSeq just saved.
                if (timGetFriendFutureListSucc.getMeta().getTimestamp() != 0) {
                    getFriendshipMessage();
                } else {///接下来的好友请求为0
                    pendSeq = 0;
                    // pendSeq is reset before the view check, so paging starts fresh even if the
                    // view was destroyed mid-run.
                    if (slMain == null) return;
                    friendFutureItemList.clear();
                    for (TIMFriendFutureItem item : tmpList) {
                        if (item.getType() == TIMFutureFriendType.TIM_FUTURE_FRIEND_PENDENCY_IN_TYPE) ///好友请求，该对象表示其他用户主动发送好友添加请求
                            friendFutureItemList.add(item); ///添加好友请求的数据
                    }
                    rlMain.setAdapter(conversationAdapter);
                    slMain.setRefreshing(false);
                }
            }
        });
    }

    /**
     * Loads the friend tab in three steps: friend ids minus the user's own account, their
     * profiles, then status through getOnlineInfo, which fills friendList and the adapter.
     */
    public void setFriendListData() {
        TIMFriendshipManager.getInstance().getFriendList(new TIMValueCallBack<List<TIMUserProfile>>() {
            @Override
            public void onError(int i, String s) {
                ShowToast.shortTime("获取好友失败" , MyToast.ToastType.ERROR);
            }

            @Override
            public void onSuccess(List<TIMUserProfile> timUserProfiles) {

				accountList.clear();
                for(int q=0;q<timUserProfiles.size();q++){
                    // Strips "tls_" before comparing with the user id. For example, identifier
                    // "tls_42" matches user id "42" and is skipped, while accountList keeps the
                    // prefixed form.
                    if(!(userInfo.getUser_id().equals(timUserProfiles.get(q).getIdentifier().replace("tls_",""))))
                      accountList.add(timUserProfiles.get(q).getIdentifier());
                }
                if(accountList.size() > 0){
                    ///获取好友详细信息
                    TIMFriendshipManager.getInstance().getFriendsProfile(accountList, new TIMValueCallBack<List<TIMUserProfile>>() {
                        @Override
                        public void onError(int i, String s) {
                            ShowToast.shortTime("获取好友详细资料失败", MyToast.ToastType.ERROR);
                        }

                        @Override
                        public void onSuccess(List<TIMUserProfile> timUserProfiles) {
                            if (timUserProfiles.size() > 0) {
                                String[] scoreAdditems = new String[timUserProfiles.size()];
                                for (int i = 0; i < timUserProfiles.size(); i++) {
                                    // Ids are sent without "tls_", matching the keys getOnlineInfo
                                    // looks up in the returned map.
                                    scoreAdditems[i] = timUserProfiles.get(i).getIdentifier().replace("tls_", "");
                                }
                                getOnlineInfo(scoreAdditems, timUserProfiles);
						}
					}
				});
				}else {
                    friendList.clear();
					// Shows no rows when the user has no friends other than themselves.
					friendAdapter.setFriends(friendList);
					if (slMain != null) slMain.setRefreshing(false);
				}
			}
		});
	}

	//设置黑名单列表的数据
	public void setBlackListData() {
		// Mirrors the friend tab: blacklisted ids, their profiles, then getOnlineInfo appends them
		// to blackList and re-attaches blackAdapter.
		TIMFriendshipManager.getInstance().getBlackList(new TIMValueCallBack<List<String>>() {
			@Override
			public void onError(int i, String s) {
				ShowToast.shortTime("获取黑名单失败", MyToast.ToastType.ERROR);
			}

			@Override
			public void onSuccess(List<String> list) {
				accountList.clear();
				accountList.addAll(list);
				if(accountList.size() > 0){
                    ///获取黑名单用户详细信息
                    TIMFriendshipManager.getInstance().getUsersProfile(accountList, new TIMValueCallBack<List<TIMUserProfile>>() {
                        @Override
                        public void onError(int i, String s) {
                            ShowToast.shortTime("获取黑名单详细资料失败", MyToast.ToastType.ERROR);
                        }

                        @Override
                        public void onSuccess(List<TIMUserProfile> timUserProfiles) {
                            if (timUserProfiles.size() > 0) {
                                String[] scoreAdditems = new String[timUserProfiles.size()];
                                for (int i = 0; i < timUserProfiles.size(); i++) {
                                    scoreAdditems[i] = timUserProfiles.get(i).getIdentifier().replace("tls_", "");
                                }
                                getOnlineInfo(scoreAdditems, timUserProfiles);
                        }
                    }
                        });
                }else {
				    blackList.clear();
				    // With no blacklisted ids, getOnlineInfo never runs, so the adapter is
				    // notified and the spinner stopped here.
				    blackAdapter.notifyDataSetChanged();
				    if (slMain != null) slMain.setRefreshing(false);
                }
			}
		});
	}

	/**
	 * Registers one listener that reloads the conversation tab on incoming C2C messages or
	 * friend-request system elements. onDestroyView removes it.
	 */
	public void initMessageListener() {
		timMessageListener = new TIMMessageListener() {
			@Override
			public boolean onNewMessages(List<TIMMessage> list) {
				for (TIMMessage msg : list) {
					// The first C2C message starts one full reload, and break ends the scan, so
					// later messages in the batch are not inspected.
					if (msg.getConversation().getType() == TIMConversationType.C2C) {
                        conversationBeanList.clear();
						friendFutureItemList.clear();
						setConversationData();
						break;
					}
					// Messages that are not C2C are checked element by element. Each
					// add-friend-request SNSTips element starts a separate reload.
					for (int i = 0; i < msg.getElementCount(); ++i) {
						TIMElem elem = msg.getElement(i);
						TIMElemType elemType = elem.getType();
						/*
						 * 处理各种类型消息
						 */
						if (TIMElemType.SNSTips == elemType) {
							TIMSNSSystemElem e = (TIMSNSSystemElem) elem;
							if (e.getSubType() == TIMSNSSystemType.TIM_SNS_SYSTEM_ADD_FRIEND_REQ) {///收到好友请求
                                conversationBeanList.clear();
							    friendFutureItemList.clear();
								setConversationData();
							}
						}
					}
				}
				return false;
			}
		};
		TIMManager.getInstance().addMessageListener(timMessageListener);
	}

	///获取peer的列表，peer分别是用户的identify识别id
	public List<String> getPeers(List<TIMUserProfile> list) {
		// Returns identifiers in input order; an empty input gives an empty list.
		List<String> peers = new ArrayList<>();
		for (TIMUserProfile item : list) {
			peers.add(item.getIdentifier());
		}
		return peers;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Each resume records a tab-specific event through MobclickAgent, then clears the tab's
		// list and refetches. tmpList is cleared too, so requests from an earlier run cannot carry
		// over.
		if (type == TYPE_MSG) {
			MobclickAgent.onEvent(getContext(), BuriedointPUtil.消息点击消息消息置顶按时间排序规则);
            conversationBeanList.clear();
			friendFutureItemList.clear();
			tmpList.clear();
			setConversationData();
		} else if (type == TYPE_FRIEND) {
			MobclickAgent.onEvent(getContext(), BuriedointPUtil.消息好友);
			friendList.clear();
			setFriendListData();
		} else if (type == TYPE_BLACK) {
			MobclickAgent.onEvent(getContext(), BuriedointPUtil.消息黑名单);
			blackList.clear();
			setBlackListData();
		}else if(type == TYPE_CHAT_ROOM){
			MobclickAgent.onEvent(getContext(),BuriedointPUtil.社交聊天室);
			chatRoomListBeanList.clear();
            setChatRoomListData();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Unbinding nulls the view fields, which is what the slMain == null checks in async
		// callbacks detect.
		ButterKnife.unbind(this);
		// Stops incoming messages from starting reloads after the view is gone.
		TIMManager.getInstance().removeMessageListener(timMessageListener);
	}

	/**
	 * Posts {"friend_ids": [...]} as UTF-8 JSON. On the reply, the friend tab sorts the given
	 * profiles by status, and the blacklist tab appends them and re-attaches its adapter. Other
	 * tab types only store the map.
	 */
	public void getOnlineInfo(String[] arrayId, final List<TIMUserProfile> timUserProfiles) {
		Map<String, String[]> map = new HashMap<>();
		map.put("friend_ids", arrayId);
		RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(map));
		new TestResponseProcess3<Map<String, FriendinfoBean>>() {
			@Override
			public void onResult(final Map<String, FriendinfoBean> friendinfoBeanMap) {
				if (slMain == null) return;
				friendInfoMap = friendinfoBeanMap;
				if (type == TYPE_FRIEND) {
					friendAdapter.friendInfoMap = friendInfoMap;
					// Appends rather than replaces, so callers clear friendList first, as resume
					// and refresh both do.
					friendList.addAll(timUserProfiles);
					onLineFriendList.clear();
					onGameFriendList.clear();
					offLineFriendList.clear();
					newFriendList.clear();
					for (int i = 0; i < friendList.size(); i++) {
						TIMUserProfile timUserProfile = friendList.get(i);
						String id = timUserProfile.getIdentifier().replace("tls_", "");
						// Online with game_status 0 goes to online, online with 1 goes to in-game,
						// and offline goes to offline. An online friend with any other game_status
						// lands in no bucket. Every id must be a key of the map.
						if (friendInfoMap.get(id).isOnline_status() && friendInfoMap.get(id).getGame_status() == 0) {///在线&&不在游戏中
							onLineFriendList.add(timUserProfile);
						}
						if (friendInfoMap.get(id).isOnline_status() && friendInfoMap.get(id).getGame_status() == 1) {///在游戏中
							onGameFriendList.add(timUserProfile);
						}
						if (!friendInfoMap.get(id).isOnline_status()) {///离线
							offLineFriendList.add(timUserProfile);
						}
						//在线和游戏中的用户，显示的时候就是在线，在发消息的时候，也是显示的在在线，游戏的成员是在线，游戏的显示上区别，所以做个了在线，不在线和游戏中的三个标识位
					}
					// Final order is in-game, then online, then offline. For example, A (offline),
					// B (in game) and C (online) show as B, C, A.
					newFriendList.addAll(onGameFriendList);
					newFriendList.addAll(onLineFriendList);
					newFriendList.addAll(offLineFriendList);
					friendAdapter.setFriends(newFriendList);
					slMain.setRefreshing(false);
				}else if(type == TYPE_BLACK){
					blackAdapter.friendInfoMap=friendInfoMap;
					blackList.addAll(timUserProfiles);
					rlMain.setAdapter(blackAdapter);
					slMain.setRefreshing(false);
                }
		    }

			@Override
			public void onResultError(Throwable e, int errorCode) {
				if (slMain != null) slMain.setRefreshing(false);
			}
		}.processResult(apiManager.getOnlineInfo(requestBody));
	}


	public void setChatRoomListData(){
		RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(""));
		new TestResponseProcess3<List<ChatRoomListBean>>() {
			@Override
			public void onResult(List<ChatRoomListBean> chatRoomListBeans) {
				// The spinner stops before the size check, so an empty reply still ends the
				// refresh.
				if (slMain != null) slMain.setRefreshing(false);//取消刷新
				if(chatRoomListBeans.size()>0){
					// The field is replaced by the server list and the adapter is pointed at the
					// same list. A later clear() in onResume or refresh then empties what the
					// adapter shows.
					chatRoomListBeanList=chatRoomListBeans;
					chatRoomListAdapter.chatRoomList=chatRoomListBeanList;
                    chatRoomListAdapter.notifyDataSetChanged();
				}
			}

			@Override
			public void onResultError(Throwable e, int errorCode) {
				if (slMain != null) slMain.setRefreshing(false);
			}
		}.processResult(apiManager.getChatRoomListData(requestBody));
	}

	//退出聊天室
	public void quitChatroom(){
		// Fetches the joined group list. An error shows the returned message and redraws the chat
		// room list. A non-empty result stops the refresh spinner.
		TIMGroupManager.getInstance().getGroupList(new TIMValueCallBack<List<TIMGroupBaseInfo>>() {
			@Override
			public void onError(int i, String s) {
				ShowToast.shortTime(s, MyToast.ToastType.ERROR);
				chatRoomListAdapter.notifyDataSetChanged();
			}

			@Override
			public void onSuccess(List<TIMGroupBaseInfo> timGroupBaseInfos) {
				if(timGroupBaseInfos.size()>0){
					for(TIMGroupBaseInfo info:timGroupBaseInfos){
					}
					if (slMain != null) slMain.setRefreshing(false);
				}
			}
		});
	}
}
