/*
 * Drives the RecyclerView of the message pages in one of three modes chosen by type. In
 * conversation mode, getItemCount and onBindViewHolder agree on an optional request row, then an
 * optional stranger row, then the conversations, and the position is shifted past each extra row
 * that is shown. In friend and black-list modes the rows come from shownProfiles: the filtered
 * list while a nickname filter is set, the full list otherwise. setFriends and the Filter keep
 * filteredList and filterText in step. Every row uses one layout, and onBindViewHolder resets its
 * views before filling them.
 */
package cn.privevan.kllrs.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.privevan.kllrs.R;
import cn.privevan.kllrs.bean.ConversationBean;
import cn.privevan.kllrs.bean.FriendinfoBean;
import cn.privevan.kllrs.ui.ChatActivity;
import cn.privevan.kllrs.ui.FriendApplyActivity;
import cn.privevan.kllrs.ui.PersonalSpaceActivity;
import cn.privevan.kllrs.ui.StrangerListActivity;
import cn.privevan.kllrs.view.ViewListener;

import com.bumptech.glide.Glide;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMElem;
import com.tencent.TIMElemType;
import com.tencent.TIMFriendFutureItem;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;
import com.tencent.TIMUserProfile;
import com.tencent.TIMValueCallBack;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * The lists of the message pages. Type 1 shows a friend-request row (when requests wait), a
 * stranger-messages row (when strangers wrote and the user accepts them) and then the friend
 * conversations. Type 2 shows friends with their online state and can be filtered by nickname;
 * type 3 shows the black list.
 */
public class MsgListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {
    public static final int TYPE_MSG = 1;
    public static final int TYPE_FRIEND = 2;
    public static final int TYPE_BLACK = 3;

    private Context context;
    /**
     * Set only by a constructor, so for the adapter's whole life it fixes both the row count and
     * the kind of binding.
     */
    private int type;
    private List<ConversationBean> conversationList;
    private List<TIMFriendFutureItem> friendFutureList;
    private List<TIMConversation> strangerList;
    private boolean acceptStranger;
    private List<TIMUserProfile> profileList;
    /**
     * Friends matching filterText; null while no filter text is set.
     */
    private List<TIMUserProfile> filteredList;
    private String filterText = "";
    /**
     * Online and game state keyed by the user id with every "tls_" removed, as bindProfile looks
     * it up. A friend with no entry shows no status text.
     */
    public Map<String, FriendinfoBean> friendInfoMap;

    /**
     * sdf1 gives the clock time for messages under a day old, and sdf2 the full date for messages
     * a week or older.
     */
    private SimpleDateFormat sdf1 = new SimpleDateFormat("HH:mm");
    private SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy/MM/dd");

    /**
     * Constructor for conversation mode. profileList stays null, so the profile paths are not for
     * this instance.
     */
    public MsgListAdapter(Context context, int type, List<ConversationBean> conversationList,
                          List<TIMFriendFutureItem> friendFutureList, List<TIMConversation> strangerList,
                          boolean acceptStranger) {
        this.context = context;
        this.type = type;
        this.conversationList = conversationList;
        this.friendFutureList = friendFutureList;
        this.strangerList = strangerList;
        this.acceptStranger = acceptStranger;
    }

    /**
     * Constructor for profile mode. conversationList stays null, and getItemCount for TYPE_MSG
     * reads its size, so this constructor suits TYPE_FRIEND and TYPE_BLACK only.
     */
    public MsgListAdapter(Context context, int type, List<TIMUserProfile> profileList,
                          Map<String, FriendinfoBean> friendInfoMap) {
        this.context = context;
        this.type = type;
        this.profileList = profileList;
        this.friendInfoMap = friendInfoMap;
    }

    /**
     * Replaces the friend list and runs the current filter text over it again, so an open search
     * keeps narrowing the new list. With empty text, filteredList goes back to null and the full
     * list shows.
     */
    public void setFriends(List<TIMUserProfile> friends) {
        this.profileList = friends;
        filteredList = filterText.length() == 0 ? null : filterProfiles(filterText);
        notifyDataSetChanged();
    }

    private boolean hasApplyRow() {
        return friendFutureList != null && friendFutureList.size() > 0;
    }

    /**
     * The stranger row needs both the user's setting and at least one stranger conversation.
     */
    private boolean hasStrangerRow() {
        return acceptStranger && strangerList != null && strangerList.size() > 0;
    }

    private List<TIMUserProfile> shownProfiles() {
        return filteredList != null ? filteredList : profileList;
    }

    @Override
    public int getItemCount() {
        if (type == TYPE_MSG) {
            // Example: 2 pending requests, 3 stranger conversations with acceptStranger true, and
            // 5 conversations give 1 + 1 + 5 = 7 rows.
            return (hasApplyRow() ? 1 : 0) + (hasStrangerRow() ? 1 : 0) + conversationList.size();
        }
        return shownProfiles().size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.screens_msg_list_item, parent, false);
        return new MsgViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MsgViewHolder viewHolder = (MsgViewHolder) holder;
        // Recycled rows may carry texts of another row kind.
        viewHolder.tvMsg.setText("");
        viewHolder.tvTime.setText("");
        // Clearing the tag stops a getLocalMessage callback from an earlier binding from writing
        // into this row, because a callback writes only while the tag still equals its peer.
        viewHolder.tvTime.setTag(null);
        viewHolder.tvUnread.setVisibility(View.GONE);
        if (type == TYPE_MSG) {
            // With both extra rows shown, position 0 is the request row and 1 the stranger row.
            // Position 2 becomes 0 after two decrements, which is the first conversation. These
            // checks must run in the same order as the sum in getItemCount.
            if (hasApplyRow()) {
                if (position == 0) {
                    bindApplyRow(viewHolder);
                    return;
                }
                position--;
            }
            if (hasStrangerRow()) {
                if (position == 0) {
                    bindStrangerRow(viewHolder);
                    return;
                }
                position--;
            }
            bindConversation(viewHolder, conversationList.get(position));
        } else {
            bindProfile(viewHolder, shownProfiles().get(position));
        }
    }

    private void bindApplyRow(MsgViewHolder viewHolder) {
        // Cancels any avatar load and clears any face the recycled row still shows, since this row
        // has no avatar.
        Glide.clear(viewHolder.ivAvatar);
        viewHolder.tvNick.setText("好友申请");
        viewHolder.tvMsg.setText("有" + friendFutureList.size() + "个好友申请待处理");
        showUnread(viewHolder.tvUnread, friendFutureList.size());
        viewHolder.itemView.setOnClickListener(new ViewListener() {
            @Override
            public void onClick(View v) {
                super.onClick(v);
                context.startActivity(new Intent(context, FriendApplyActivity.class));
            }
        });
    }

    private void bindStrangerRow(MsgViewHolder viewHolder) {
        Glide.clear(viewHolder.ivAvatar);
        viewHolder.tvNick.setText("陌生人消息");
        long unread = 0;
        // The badge sums unread counts over all stranger conversations, while the text counts the
        // conversations themselves.
        for (TIMConversation conversation : strangerList) {
            unread += conversation.getUnreadMessageNum();
        }
        viewHolder.tvMsg.setText(strangerList.size() + "个陌生人给你发了消息");
        showUnread(viewHolder.tvUnread, unread);
        viewHolder.itemView.setOnClickListener(new ViewListener() {
            @Override
            public void onClick(View v) {
                super.onClick(v);
                context.startActivity(new Intent(context, StrangerListActivity.class));
            }
        });
    }

    private void bindConversation(final MsgViewHolder viewHolder, final ConversationBean conversationBean) {
        final TIMUserProfile profile = conversationBean.getUserProfile();
        Glide.with(context).load(profile.getFaceUrl()).centerCrop().into(viewHolder.ivAvatar);
        viewHolder.tvNick.setText(profile.getNickName());
        // The unread badge and the click use the C2C conversation looked up by the peer's
        // identifier, not anything stored in the bean.
        final TIMConversation conversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C,
                profile.getIdentifier());
        showUnread(viewHolder.tvUnread, conversation.getUnreadMessageNum());
        // Tags the time view with the peer, so the async callback can tell whether this holder
        // still shows that peer.
        viewHolder.tvTime.setTag(profile.getIdentifier());
        // Loads only the newest local message. On error, the time and preview stay as blank as
        // onBindViewHolder left them.
        conversation.getLocalMessage(1, null, new TIMValueCallBack<List<TIMMessage>>() {
            @Override
            public void onError(int i, String s) {
            }

            @Override
            public void onSuccess(List<TIMMessage> timMessages) {
                if (timMessages.size() > 0 && profile.getIdentifier().equals(viewHolder.tvTime.getTag())) {
                    TIMMessage last = timMessages.get(0);
                    // timestamp() is multiplied by 1000 to get milliseconds, the unit formatTime
                    // compares against Date.getTime().
                    viewHolder.tvTime.setText(formatTime(last.timestamp() * 1000L));
                    viewHolder.tvMsg.setText(summary(last));
                }
            }
        });
        viewHolder.itemView.setOnClickListener(new ViewListener() {
            @Override
            public void onClick(View v) {
                super.onClick(v);
                // Marks the conversation read, then opens the chat with the full identifier as
                // peer.
                conversation.setReadMessage();
                Intent intent = new Intent(context, ChatActivity.class);
                intent.putExtra("peer", profile.getIdentifier());
                context.startActivity(intent);
            }
        });
    }

    private void bindProfile(MsgViewHolder viewHolder, final TIMUserProfile profile) {
        Glide.with(context).load(profile.getFaceUrl()).centerCrop().into(viewHolder.ivAvatar);
        viewHolder.tvNick.setText(profile.getNickName());
        // Removing every "tls_" gives the id used by friendInfoMap and the personal space; the
        // chat still gets the full identifier.
        final String userId = profile.getIdentifier().replace("tls_", "");
        if (type == TYPE_FRIEND) {
            FriendinfoBean info = friendInfoMap == null ? null : friendInfoMap.get(userId);
            if (info != null) {
                // Offline is checked first, so an offline friend never shows as in a game. While
                // online, game_status 1 shows in a game and any other value shows online.
                if (!info.isOnline_status()) {
                    viewHolder.tvMsg.setText("离线");
                } else if (info.getGame_status() == 1) {
                    viewHolder.tvMsg.setText("游戏中");
                } else {
                    viewHolder.tvMsg.setText("在线");
                }
            }
            viewHolder.itemView.setOnClickListener(new ViewListener() {
                @Override
                public void onClick(View v) {
                    super.onClick(v);
                    Intent intent = new Intent(context, ChatActivity.class);
                    intent.putExtra("peer", profile.getIdentifier());
                    context.startActivity(intent);
                }
            });
            // In friend mode the avatar opens the personal space while the rest of the row opens
            // the chat.
            viewHolder.ivAvatar.setOnClickListener(new ViewListener() {
                @Override
                public void onClick(View v) {
                    super.onClick(v);
                    openSpace(userId);
                }
            });
        } else {
            // A blocked user is released from their personal space.
            viewHolder.itemView.setOnClickListener(new ViewListener() {
                @Override
                public void onClick(View v) {
                    super.onClick(v);
                    openSpace(userId);
                }
            });
            // setOnClickListener makes a view clickable even when given null, so clickable is
            // switched off afterwards. A tap on the avatar then reaches the row, which opens the
            // space.
            viewHolder.ivAvatar.setOnClickListener(null);
            viewHolder.ivAvatar.setClickable(false);
        }
    }

    private void openSpace(String userId) {
        Intent intent = new Intent(context, PersonalSpaceActivity.class);
        intent.putExtra("userId", userId);
        context.startActivity(intent);
    }

    /**
     * Counts of 0 or less hide the badge, 1 to 99 show the number, and anything above 99 shows
     * "99+"; for example, 150 gives "99+".
     */
    private void showUnread(TextView tvUnread, long count) {
        if (count > 0) {
            tvUnread.setVisibility(View.VISIBLE);
            tvUnread.setText(count > 99 ? "99+" : count + "");
        } else {
            tvUnread.setVisibility(View.GONE);
        }
    }

    /**
     * The last message's text, picture, voice or invitation; a custom element without a
     * description (the bubble every chat message carries) leaves it as it is.
     */
    private String summary(TIMMessage message) {
        // Later elements overwrite earlier ones, so the last matching element wins. Elements of
        // other kinds are skipped, and a message with no matching element yields an empty string.
        String text = "";
        for (int i = 0; i < message.getElementCount(); ++i) {
            TIMElem elem = message.getElement(i);
            if (elem.getType() == TIMElemType.Text) {
                text = ((TIMTextElem) elem).getText();
            } else if (elem.getType() == TIMElemType.Custom && !TextUtils.isEmpty(((TIMCustomElem) elem).getDesc())) {
                text = ((TIMCustomElem) elem).getDesc();
            } else if (elem.getType() == TIMElemType.Image) {
                text = "[图片]";
            } else if (elem.getType() == TIMElemType.Sound) {
                text = "[语音]";
            }
        }
        return text;
    }

    private String formatTime(long timestamp) {
        // Age of the message in milliseconds. A timestamp ahead of the device clock gives a
        // negative age, which falls into the clock-time branch.
        long time = new Date().getTime() - timestamp;
        if (time < 1000 * 60 * 60 * 24) {
            return sdf1.format(new Date(timestamp));
        } else if (time < 1000 * 60 * 60 * 24 * 7) {
            // Counts whole days, rounded down: an age of 3.5 days shows "3天前", and any age from 24
            // to 48 hours shows "1天前".
            return time / (1000 * 60 * 60 * 24) + "天前";
        }
        return sdf2.format(new Date(timestamp));
    }

    /**
     * A case-sensitive substring match on nickname that keeps profileList's order. Profiles with a
     * null nickname never match.
     */
    private List<TIMUserProfile> filterProfiles(String text) {
        List<TIMUserProfile> result = new ArrayList<>();
        for (TIMUserProfile profile : profileList) {
            if (profile.getNickName() != null && profile.getNickName().contains(text)) {
                result.add(profile);
            }
        }
        return result;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // performFiltering runs on the Filter's worker thread, so it only builds results;
                // the adapter's fields change in publishResults on the UI thread. Null or empty
                // text yields null values, which shownProfiles reads as the full list.
                String text = constraint == null ? "" : constraint.toString();
                FilterResults results = new FilterResults();
                results.values = text.length() == 0 ? null : filterProfiles(text);
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // The text is kept so that setFriends can apply the same search to a new list.
                filterText = constraint == null ? "" : constraint.toString();
                filteredList = (List<TIMUserProfile>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    class MsgViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_avatar)
        ImageView ivAvatar;
        @Bind(R.id.tv_nick)
        TextView tvNick;
        @Bind(R.id.tv_msg)
        TextView tvMsg;
        @Bind(R.id.tv_time)
        TextView tvTime;
        @Bind(R.id.tv_unread)
        TextView tvUnread;

        public MsgViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
