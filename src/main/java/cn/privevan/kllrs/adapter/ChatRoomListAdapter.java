/*
 * Fills a RecyclerView with chat rooms from ChatRoomListBean items and asks TIMGroupManager
 * whether the user has joined each group. For a joined group, nested callbacks fetch the member
 * list and the stored messages. The info line is then replaced with a preview of the first stored
 * message, and the member count and a time from showTime and parseTime are shown. Tapping a row
 * opens ChatRoomActivity with the group id and name, applying to join first when the group is not
 * among the user's groups. Replies arrive later, so each row's itemView tag carries its group id
 * to show whether the holder still displays that group.
 */
package cn.privevan.kllrs.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.privevan.kllrs.R;
import cn.privevan.kllrs.bean.ChatRoomListBean;
import cn.privevan.kllrs.ui.ChatRoomActivity;
import cn.privevan.kllrs.utils.BuriedointPUtil;
import cn.privevan.kllrs.utils.MobclickAgent;
import cn.privevan.kllrs.utils.ShowToast;
import cn.privevan.kllrs.view.MyToast;
import cn.privevan.kllrs.view.RoundImgView;

import com.bumptech.glide.Glide;
import com.tencent.TIMCallBack;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMElemType;
import com.tencent.TIMGroupBaseInfo;
import com.tencent.TIMGroupManager;
import com.tencent.TIMGroupMemberInfo;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMValueCallBack;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聊天室列表适配器
 */

public class ChatRoomListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used to inflate rows, load icons with Glide, start ChatRoomActivity and log MobclickAgent
     * events.
     */
    private Context context;
    /**
     * Public, and read by position on every bind and click; getItemCount reports its size.
     */
    public List<ChatRoomListBean> chatRoomList;
    /**
     * A single field shared by all rows. Each row's member callback overwrites it and reads it
     * straight away, so it only holds the last group fetched.
     */
    private TIMConversation conversation;
    /**
     * Upper bound on the number of local messages requested per group; only the first returned
     * message is read.
     */
    private int pageSize = 100;
    private SimpleDateFormat sdf1 = new SimpleDateFormat ("HH:mm");//时间格式1【显示一天内消息】
    private SimpleDateFormat sdf2 = new SimpleDateFormat ("yyyy/MM/dd");//时间格式2【显示七天前的消息】

    public ChatRoomListAdapter (Context context, List<ChatRoomListBean> chatRoomList) {
        this.context = context;
        this.chatRoomList = chatRoomList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder (ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself. parent is still passed
        // so the root's layout params resolve against it.
        View view = LayoutInflater.from (context).inflate (R.layout.chat_room_list_adapter, parent, false);
        return new ViewHolder (view);
    }

    @Override
    public void onBindViewHolder (RecyclerView.ViewHolder holder, final int position) {
        ((ViewHolder) holder).tvGroupName.setText (chatRoomList.get (position).getGroup_name ());
        ((ViewHolder) holder).tvGroupInfo.setText (chatRoomList.get (position).getGroup_info ());
        // The icon URL is trimmed of surrounding spaces before Glide loads it into the round
        // image.
        Glide.with (context).load (chatRoomList.get (position).getGroup_icon ().trim ()).into (((ViewHolder) holder).ivGroupIcon);
        // The id and name are final copies for the callbacks. The id also goes into the itemView
        // tag, so replies that arrive after the holder is rebound can tell they are stale.
        final String enterGroupId = chatRoomList.get (position).getGroup_id ();
        final String enterGroupName = chatRoomList.get (position).getGroup_name ();
        ((ViewHolder) holder).itemView.setTag (enterGroupId);
        ((ViewHolder) holder).rootView.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick (View view) {
                // A tap first reloads the user's joined groups. A match opens the room directly;
                // anything else, including an empty list, applies to join and opens the room only
                // after the application succeeds.
                TIMGroupManager.getInstance ().getGroupList (new TIMValueCallBack<List<TIMGroupBaseInfo>> () {
                    @Override
                    public void onError (int i, String s) {
                        // On failure the SDK's description is shown and nothing is opened.
                        ShowToast.shortTime (s, MyToast.ToastType.ERROR);
                    }

                    @Override
                    public void onSuccess (List<TIMGroupBaseInfo> timGroupBaseInfos) {//获取我的群列表
                        // The loop walks the joined groups, and the first one whose id equals the
                        // row's id opens the room.
                        if (timGroupBaseInfos.size () > 0) {
                            for (TIMGroupBaseInfo info : timGroupBaseInfos) {
                                if (enterGroupId.equals (info.getGroupId ())) {
                                    Intent intent = new Intent (context, ChatRoomActivity.class);
                                    intent.putExtra ("groupId", enterGroupId);
                                    intent.putExtra ("groupName", enterGroupName);
                                    context.startActivity (intent);
                                    // Returning here skips the join application below.
                                    return;
                                }
                            }
                        }
                        // The join request is sent with an empty reason string.
                        TIMGroupManager.getInstance ().applyJoinGroup (enterGroupId, "", new TIMCallBack () {//申请加群
                            @Override
                            public void onError (int code, String desc) {//申请失败
                                ShowToast.shortTime (desc, MyToast.ToastType.ERROR);
                            }

                            @Override
                            public void onSuccess () {//申请成功
                                Map<String, String> map = new HashMap<> ();
                                // The event records the row as 1-based, so position 0 is sent as
                                // "1". position is the value captured at bind time.
                                map.put ("chatRoomId", ""+(position+1));
                                MobclickAgent.onEvent (context, BuriedointPUtil.聊天室列表,map);
                                Intent intent = new Intent (context, ChatRoomActivity.class);
                                intent.putExtra ("groupId", enterGroupId);
                                intent.putExtra ("groupName", enterGroupName);
                                context.startActivity (intent);
                            }
                        });
                    }
                });

            }
        });
        // Runs on every bind, independent of taps, to decide whether the row shows a member count,
        // a time and a message preview. Errors are ignored and leave the row as bound.
        TIMGroupManager.getInstance ().getGroupList (new TIMValueCallBack<List<TIMGroupBaseInfo>> () {//获取群列表
            @Override
            public void onError (int i, String s) {//获取失败

            }

            @Override
            public void onSuccess (List<TIMGroupBaseInfo> timGroupBaseInfos) {//获取成功
                // Drops the reply if the holder now shows another group, so a slow answer for a
                // recycled row does not write into it.
                if (!enterGroupId.equals (((ViewHolder) holder).itemView.getTag ())) {
                    return;
                }
                // An empty joined-group list hides the count and the time.
                if (timGroupBaseInfos.size () > 0) {
                    for (TIMGroupBaseInfo info : timGroupBaseInfos) {
                        if (enterGroupId.equals (info.getGroupId ())) {//查看已经加入的群组中是否有准备加入的群组
                            // Runs once the member list arrives. list.size() becomes the count
                            // shown, but only after the local messages below have also been
                            // fetched.
                            final TIMValueCallBack<List<TIMGroupMemberInfo>> cb = new TIMValueCallBack<List<TIMGroupMemberInfo>> () {
                                @Override
                                public void onError (int i, String s) {

                                }

                                @Override
                                public void onSuccess (List<TIMGroupMemberInfo> list) {
                                    // Looks up the group conversation by type and the captured id;
                                    // the result goes into the shared field.
                                    conversation = TIMManager.getInstance ().getConversation (//获取会话
                                            TIMConversationType.Group,    //会话类型：群组
                                            enterGroupId); //群组Id
                                    // Requests up to pageSize (100) stored messages; the code
                                    // below reads only index 0.
                                    conversation.getLocalMessage (pageSize, null, new TIMValueCallBack<List<TIMMessage>> () {
                                        @Override
                                        public void onError (int i, String s) {
                                            ShowToast.shortTime ("获取本地消息失败", MyToast.ToastType.ERROR);
                                        }

                                        @Override
                                        public void onSuccess (List<TIMMessage> timMessages) {
                                            // Checked again because two more asynchronous steps
                                            // have passed since the first check.
                                            if (!enterGroupId.equals (((ViewHolder) holder).itemView.getTag ())) {
                                                return;
                                            }
                                            // With no stored messages, the count and time stay
                                            // hidden even though the group is joined.
                                            if (timMessages.size () > 0) {
                                                for (int i = 0; i < timMessages.get (0).getElementCount (); i++) {
                                                    // The first message is handled by layout. A single
                                                    // element is read as custom JSON. With more than one
                                                    // element, an image as element 1 or a sound as
                                                    // element 0 or 1 gets its own branch. Other layouts
                                                    // leave the info text as bound.
                                                    if (timMessages.get (0).getElementCount () == 1) {
                                                        // The custom data is parsed as JSON holding a
                                                        // userInfo object (with user_name and message_type)
                                                        // and a top-level content. userInfo is turned back
                                                        // into a string and parsed again.
                                                        String jString = new String (((TIMCustomElem) timMessages.get (0).getElement (0)).getData ());//获取自定义消息的字节数组
                                                        try {
                                                            JSONObject jsonObject = new JSONObject (jString);
                                                            Object chatUserInfo = jsonObject.get ("userInfo");//获取用户信息
                                                            String UserInfo = chatUserInfo.toString ();
                                                            JSONObject userJsonObject = new JSONObject (UserInfo);
                                                            Object sendUserName = userJsonObject.get ("user_name");//获取发送用户的昵称
                                                            Object messageType = userJsonObject.get ("message_type");//获取消息类型
                                                            String content = sendUserName.toString ();
                                                            Object msg = jsonObject.get ("content");//获取消息内容
                                                            String msgContent = msg.toString ();
                                                            // For other types the preview is the sender and the
                                                            // content joined by a colon; for example, user_name
                                                            // A and content hi give A:hi.
                                                            if (messageType.equals ("kaihei")) {//开黑消息
                                                                ((ViewHolder) holder).tvGroupInfo.setText ("[开黑]");
                                                            } else {
                                                                ((ViewHolder) holder).tvGroupInfo.setText (content + ":" + msgContent);//获取最新一条消息的内容
                                                            }
                                                        } catch (JSONException e) {
                                                            // A missing key or bad JSON only logs the trace, and
                                                            // the info text keeps whatever it showed before.
                                                            e.printStackTrace ();
                                                        }
                                                    } else if (timMessages.get (0).getElementCount () > 1 && timMessages.get (0).getElement (1).getType () == TIMElemType.Image) {//图片消息
                                                        // Image messages take the sender from element 0's
                                                        // JSON and show [图片] in place of the content.
                                                        String jString = new String (((TIMCustomElem) timMessages.get (0).getElement (0)).getData ());//获取自定义消息的字节数组
                                                        try {
                                                            JSONObject jsonObject = new JSONObject (jString);
                                                            Object chatUserInfo = jsonObject.get ("userInfo");//获取用户信息
                                                            String UserInfo = chatUserInfo.toString ();
                                                            JSONObject userJsonObject = new JSONObject (UserInfo);
                                                            Object sendUserName = userJsonObject.get ("user_name");//获取发送用户的昵称
                                                            String content = sendUserName.toString ();
                                                            ((ViewHolder) holder).tvGroupInfo.setText (content + ":[图片]");//获取最新一条消息的内容
                                                        } catch (JSONException e) {
                                                            e.printStackTrace ();
                                                        }

                                                    } else if (timMessages.get (0).getElementCount () > 1
                                                            && (timMessages.get (0).getElement (0).getType () == TIMElemType.Sound
                                                            || timMessages.get (0).getElement (1).getType () == TIMElemType.Sound)) {//聊天室语音
                                                        // The sender JSON is read from whichever of the
                                                        // first two elements is not the sound: element 1
                                                        // when element 0 is the sound, otherwise element 0.
                                                        if (timMessages.get (0).getElement (0).getType () == TIMElemType.Sound) {
                                                            String jString = new String (((TIMCustomElem) timMessages.get (0).getElement (1)).getData ());
                                                            try {
                                                                JSONObject jsonObject = new JSONObject (jString);
                                                                Object chatUserInfo = jsonObject.get ("userInfo");//获取用户信息
                                                                String UserInfo = chatUserInfo.toString ();
                                                                JSONObject userJsonObject = new JSONObject (UserInfo);
                                                                Object sendUserName = userJsonObject.get ("user_name");//获取发送用户的昵称
                                                                String content = sendUserName.toString ();
                                                                ((ViewHolder) holder).tvGroupInfo.setText (content + ":[语音]");//获取最新一条消息的内容
                                                            } catch (JSONException e) {
                                                                e.printStackTrace ();
                                                            }
                                                        } else {
                                                            String jString = new String (((TIMCustomElem) timMessages.get (0).getElement (0)).getData ());
                                                            try {
                                                                JSONObject jsonObject = new JSONObject (jString);
                                                                Object chatUserInfo = jsonObject.get ("userInfo");//获取用户信息
                                                                String UserInfo = chatUserInfo.toString ();
                                                                JSONObject userJsonObject = new JSONObject (UserInfo);
                                                                Object sendUserName = userJsonObject.get ("user_name");//获取发送用户的昵称
                                                                String content = sendUserName.toString ();
                                                                ((ViewHolder) holder).tvGroupInfo.setText (content + ":[语音]");//获取最新一条消息的内容
                                                            } catch (JSONException e) {
                                                                e.printStackTrace ();
                                                            }
                                                        }
                                                    }
                                                }
                                                ((ViewHolder) holder).tvChatRoomPlayers.setVisibility (View.VISIBLE);
                                                ((ViewHolder) holder).tvChatRoomPlayers.setText ((list.size () + "人"));
                                                ((ViewHolder) holder).tvTime.setVisibility (View.VISIBLE);
                                                // lastPosition 0 makes showTime always display the
                                                // formatted time of this message.
                                                showTime (timMessages.get (0), ((ViewHolder) holder).tvTime, 0);
                                            } else {
                                                ((ViewHolder) holder).tvChatRoomPlayers.setVisibility (View.GONE);
                                                ((ViewHolder) holder).tvTime.setVisibility (View.GONE);
                                            }
                                        }
                                    });
                                }
                            };
                            // The member request starts the chain above. If it fails, the error is
                            // ignored and the count and time stay as they were.
                            TIMGroupManager.getInstance ().getGroupMembers (enterGroupId, cb);
                        } else {
                            ((ViewHolder) holder).tvChatRoomPlayers.setVisibility (View.GONE);
                            ((ViewHolder) holder).tvTime.setVisibility (View.GONE);
                        }
                    }
                }else {
                    ((ViewHolder) holder).tvChatRoomPlayers.setVisibility (View.GONE);
                    ((ViewHolder) holder).tvTime.setVisibility (View.GONE);
                }
            }
        });
    }

    /**
     * 显示时间
     *
     * @param msg          消息
     * @param timeTextView 显示时间的控件
     * @param lastPosition 位置，为0时直接显示
     */
    public void showTime (TIMMessage msg, TextView timeTextView,int lastPosition) {
        // With lastPosition 0, the only value passed in this adapter, the time is shown
        // unconditionally.
        if (lastPosition==0) {
            timeTextView.setVisibility (View.VISIBLE);
            // timestamp() is multiplied by 1000 so it is in milliseconds, like Date.getTime in
            // parseTime.
            timeTextView.setText (parseTime (msg.timestamp () * 1000));
        } else {
            long lastTime = msg.timestamp () * 1000;
            long nextTime = msg.timestamp () * 1000;
            if (nextTime - lastTime > 2 * 60 * 1000) {
                timeTextView.setVisibility (View.VISIBLE);
                timeTextView.setText (parseTime (nextTime));
            } else {
                timeTextView.setVisibility (View.GONE);
            }
        }
    }

    /**
     * 指定格式转换时间
     *
     * @param time 时间
     * @return String 指定格式的时间
     */
    public String parseTime (long time) {
        // dif is the age in milliseconds. A time in the future gives a negative dif and falls into
        // the first branch.
        long dif = new Date ().getTime () - time;
        // The day and week bounds are 86,400,000 and 604,800,000 ms. Both are within int range, so
        // the int products do not overflow.
        if (dif < 24 * 60 * 60 * 1000) {//一天内的消息
            return sdf1.format (new Date (time));
        } else if (dif < 24 * 60 * 60 * 1000 * 7) {//7天内的消息
            // Whole days come from integer division: a message 30 hours old has a dif of
            // 108,000,000, which gives 1 and is shown as 1天前.
            long day = dif / (24 * 60 * 60 * 1000);
            return day + "天前";
        } else {//7天前的消息
            return sdf2.format (new Date (time));
        }
    }

    @Override
    public int getItemCount () {
        return chatRoomList.size ();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_group_icon)
        RoundImgView ivGroupIcon;
        @Bind(R.id.tv_group_name)
        TextView tvGroupName;
        @Bind(R.id.tv_group_info)
        TextView tvGroupInfo;
        @Bind(R.id.tv_time)
        TextView tvTime;
        @Bind(R.id.rootView)
        RelativeLayout rootView;
        @Bind(R.id.tv_chatRoom_players)
        TextView tvChatRoomPlayers;

        public ViewHolder (View view) {
            super (view);
            // Fills every @Bind field from the inflated row once, so later binds only update them.
            ButterKnife.bind (this, view);
        }
    }
}
