/*
 * onCreate reads the group from the intent, picks the bubble icon, opens the group conversation,
 * and attaches the adapter over msgList. It then registers the message listener and loads the
 * messages cached on the device. msgList is shared with the adapter: each change is followed by
 * notifyDataSetChanged and a scroll to the adapter's last row. Messages from others arrive through
 * the listener, which onDestroy removes. Lines sent from this screen are added in sendText's
 * success callback.
 */
package cn.privevan.kllrs.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.privevan.kllrs.R;
import cn.privevan.kllrs.adapter.ChatRoomAdapter;
import cn.privevan.kllrs.utils.SharedPreferenceUtil;
import cn.privevan.kllrs.utils.ShowToast;
import cn.privevan.kllrs.view.MyToast;

import com.google.gson.Gson;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageListener;
import com.tencent.TIMMessageOfflinePushSettings;
import com.tencent.TIMValueCallBack;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Group chat room "groupId" titled "groupName". Messages are kept newest first, as
 * ChatRoomAdapter reads them. A sent line is a custom element whose JSON carries the text
 * ("content") and the sender's name, face, worn achievement and chat bubble ("userInfo").
 */
public class ChatRoomActivity extends BaseActivity {
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_group_name)
    TextView tvGroupName;
    @Bind(R.id.rv_chat)
    RecyclerView rvChat;
    @Bind(R.id.et_input)
    EditText etInput;
    @Bind(R.id.tv_send)
    TextView tvSend;

    /**
     * This is the most messages taken from local storage when the room opens.
     */
    private final int pageSize = 100;
    private String groupId;
    private TIMConversation conversation;
    private List<TIMMessage> msgList = new ArrayList<>();
    private ChatRoomAdapter adapter;
    private TIMMessageListener timMessageListener;
    /**
     * One settings object is reused for every send; its enabled flag is refreshed just before each
     * message goes out.
     */
    private TIMMessageOfflinePushSettings settings = new TIMMessageOfflinePushSettings();
    /**
     * Icon of the first worn chat bubble (used prop of type 2), or -1 for the default bubble.
     */
    private int popsIconNum = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screens_chat_room);
        ButterKnife.bind(this);
        groupId = getIntent().getStringExtra("groupId");
        tvGroupName.setText(getIntent().getStringExtra("groupName"));
        // Only the first used prop of type 2 counts, because of the break; if there is none,
        // popsIconNum stays -1.
        for (int i = 0; i < userInfo.getUsed_props().size(); i++) {
            if (userInfo.getUsed_props().get(i).getType() == 2) {
                popsIconNum = userInfo.getUsed_props().get(i).getIcon();
                break;
            }
        }
        conversation = TIMManager.getInstance().getConversation(TIMConversationType.Group, groupId);
        adapter = new ChatRoomAdapter(this, msgList);
        rvChat.setLayoutManager(new LinearLayoutManager(this));
        rvChat.setAdapter(adapter);
        initMessageListener();
        setData();
    }

    public void setData() {
        conversation.getLocalMessage(pageSize, null, new TIMValueCallBack<List<TIMMessage>>() {
            @Override
            public void onError(int i, String s) {
                ShowToast.shortTime("获取聊天室消息失败", MyToast.ToastType.ERROR);
            }

            @Override
            public void onSuccess(List<TIMMessage> data) {
                conversation.setReadMessage();
                // Clearing before adding means a repeated load replaces the list instead of
                // duplicating it.
                msgList.clear();
                msgList.addAll(data);
                adapter.notifyDataSetChanged();
                rvChat.scrollToPosition(adapter.getItemCount() - 1);
            }
        });
    }

    public void initMessageListener() {
        timMessageListener = new TIMMessageListener() {
            @Override
            public boolean onNewMessages(List<TIMMessage> list) {
                List<TIMMessage> tmpList = new ArrayList<>();
                for (TIMMessage message : list) {
                    // A message is kept only if it belongs to this group and was not sent by this
                    // user. Own lines are added by sendText's callback instead.
                    if (message.getConversation().getType() == TIMConversationType.Group
                            && groupId.equals(message.getConversation().getPeer()) && !message.isSelf()) {
                        // Each match goes to the front, reversing the batch. Example: delivered
                        // [a, b] becomes tmpList [b, a], then msgList [b, a, older...].
                        tmpList.add(0, message);
                    }
                }
                if (tmpList.size() > 0) {
                    msgList.addAll(0, tmpList);
                    adapter.notifyDataSetChanged();
                    rvChat.scrollToPosition(adapter.getItemCount() - 1);
                    conversation.setReadMessage();
                }
                // Returning false leaves the messages for any other registered listeners as well.
                return false;
            }
        };
        TIMManager.getInstance().addMessageListener(timMessageListener);
    }

    public void sendText(String text) {
        // LinkedHashMap keeps the keys in this order in the JSON that Gson writes.
        Map<String, Object> sender = new LinkedHashMap<>();
        sender.put("user_name", userInfo.getNickname());
        sender.put("user_face", userInfo.getHeader());
        sender.put("user_achieve_weared", userInfo.getAchievement_weared());
        sender.put("message_type", "text");
        sender.put("type", 0);
        sender.put("roomId", "");
        // This is the bubble icon chosen in onCreate, or -1 when the user wears none.
        sender.put("chat_pop", popsIconNum);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("type", "text");
        data.put("content", text);
        data.put("userInfo", sender);

        TIMMessage msg = new TIMMessage();
        TIMCustomElem elem = new TIMCustomElem();
        // The JSON payload carries the text and sender details; the plain text also goes into the
        // element's description.
        elem.setData(new Gson().toJson(data).getBytes());
        elem.setDesc(text);
        // If the element cannot be added, nothing is sent and the typed text stays in the input.
        if (msg.addElement(elem) != 0) {
            return;
        }
        // Offline push follows the "isPush" setting, as in one-to-one chats.
        settings.setEnabled(SharedPreferenceUtil.getSharedBooleanData(this, "isPush", true));
        msg.setOfflinePushSettings(settings);
        conversation.sendMessage(msg, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                ShowToast.shortTime("发送消息失败", MyToast.ToastType.ERROR);
            }

            @Override
            public void onSuccess(TIMMessage message) {
                // The input is cleared only on success, so a failed send leaves the text to retry.
                etInput.setText("");
                // The sent message goes to the front, where the newest messages are kept.
                msgList.add(0, message);
                adapter.notifyDataSetChanged();
                rvChat.scrollToPosition(adapter.getItemCount() - 1);
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.tv_send})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_send:
                // The text is trimmed first, so input made only of whitespace is refused as empty.
                String text = etInput.getText().toString().trim();
                if ("".equals(text)) {
                    ShowToast.shortTime("消息不能为空", MyToast.ToastType.ERROR);
                } else {
                    sendText(text);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The listener is registered with the process-wide TIMManager, so it must be removed here
        // or it would keep calling into this destroyed screen.
        TIMManager.getInstance().removeMessageListener(timMessageListener);
    }
}
