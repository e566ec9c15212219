/*
 * Lists friends in a ListView so the user can invite them to a game room. Each row shows a
 * friend's avatar and nickname from the chat SDK profile, and total games and win rate from a map
 * keyed by the identifier without its "tls_" prefix. The same map decides whether the row shows
 * online, offline or in-game. Tapping invite sends a one-to-one chat message holding two custom
 * elements: a comma-separated invite naming the room and room type, then a JSON payload carrying
 * pop.
 */
package cn.privevan.kllrs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.privevan.kllrs.R;
import cn.privevan.kllrs.bean.ChatDataBean;
import cn.privevan.kllrs.bean.FriendinfoBean;
import cn.privevan.kllrs.utils.ShowToast;
import cn.privevan.kllrs.view.MyToast;
import cn.privevan.kllrs.view.RoundImgView;
import cn.privevan.kllrs.view.ViewListener;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMUserProfile;
import com.tencent.TIMValueCallBack;

import java.util.List;
import java.util.Map;

public class InviteAdapter extends BaseAdapter {

    private Context context;
    private List<TIMUserProfile> userList;
    /**
     * Keyed by identifier with "tls_" removed. Every listed user needs an entry here, because
     * getView reads it without a null check.
     */
    private Map<String, FriendinfoBean> map;
    private LayoutInflater layoutInflater;
    private String roomId;
    /**
     * roomType goes into the invite text; pop is sent as chat_pop in the JSON element added by
     * addCustonElem.
     */
    private int roomType,pop;

    public InviteAdapter(List<TIMUserProfile> userList, Context context, Map<String, FriendinfoBean> map,String roomId,int roomType,int pop) {
        this.roomId = roomId;
        this.context = context;
        this.userList = userList;
        this.map = map;
        this.roomType = roomType;
        this.pop = pop;
        layoutInflater = LayoutInflater.from(context);

    }

    @Override
    public int getCount() {
        return userList.size();
    }

    @Override
    public Object getItem(int position) {
        return userList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they are not stable across changes to the list.
        return position;
    }

    /**
     * Serializes a ChatDataBean whose only set value is pop with Gson and appends it as a second
     * custom element. The no-argument getBytes uses the platform default charset.
     */
    public void addCustonElem(TIMMessage msg) {
        TIMCustomElem elem = new TIMCustomElem();
        ChatDataBean chatDataBean = new ChatDataBean();
        chatDataBean.setChat_pop(pop);
        String json = new Gson().toJson(chatDataBean);
        elem.setData(json.getBytes());
        msg.addElement(elem);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A fresh row gets its holder stored as the view's tag; a recycled row reuses that holder,
        // so every field set below must also be reset for other states.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_invite, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        Glide.with(context)
                .load(userList.get(position).getFaceUrl())
                .centerCrop()
                .into(viewHolder.headImg);

        // The map key is the SDK identifier without the prefix, for example "tls_1024" becomes
        // "1024".
        String id = userList.get(position).getIdentifier().replace("tls_", "");
        viewHolder.nickName.setText(userList.get(position).getNickName());
        viewHolder.tvZongjushu.setText(map.get(id).getTotal_count() + "");
        viewHolder.tvShengchang.setText(map.get(id).getRate() + "%");

        // Reset the button to its layout text and enabled state. Rows are recycled, so the in-game
        // or invited state from an earlier row would otherwise carry over.
        viewHolder.btnInvite.setEnabled(true);
        viewHolder.btnInvite.setText(viewHolder.inviteText);
        // Online with game_status 1 shows the in-game view and disables the button with "游戏中".
        // Online with any other status shows the online view. Offline shows the offline view.
        if (map.get(id).isOnline_status()) {
            if (map.get(id).getGame_status() == 1) {
                viewHolder.llGame.setVisibility(View.VISIBLE);
                viewHolder.llOffline.setVisibility(View.GONE);
                viewHolder.llOnline.setVisibility(View.GONE);
                viewHolder.btnInvite.setEnabled(false);
                viewHolder.btnInvite.setText("游戏中");
            } else {
                viewHolder.llGame.setVisibility(View.GONE);
                viewHolder.llOffline.setVisibility(View.GONE);
                viewHolder.llOnline.setVisibility(View.VISIBLE);

            }
        } else {
            viewHolder.llOnline.setVisibility(View.GONE);
            viewHolder.llOffline.setVisibility(View.VISIBLE);
            viewHolder.llGame.setVisibility(View.GONE);

        }
        // The button is marked invited and disabled before the send, so repeated taps cannot queue
        // more invites. This state lasts only until the row is bound again, when the reset above
        // restores it.
        viewHolder.btnInvite.setOnClickListener(new ViewListener() {
            @Override
            public void onClick(View v) {
                super.onClick(v);
                ((TextView) v).setText("已邀请");
                ((TextView) v).setEnabled(false);
                // The conversation uses the full identifier, prefix included, unlike the map key.
                TIMConversation conversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, userList.get(position).getIdentifier());
                TIMMessage msg = new TIMMessage();
                // For example, room "8801" of type 2 gives "invite,8801,2".
                String elemStr = "invite" + "," + roomId + "," + roomType;
                TIMCustomElem elem = new TIMCustomElem();
                elem.setData(elemStr.getBytes());
                elem.setDesc("邀您一起游戏");
                // A nonzero result means the element was not added. The message is then not sent,
                // and the button stays disabled.
                if (msg.addElement(elem) != 0) {
                    ShowToast.shortTime("邀请失败,请重新尝试", MyToast.ToastType.ERROR);
                    return;
                } else {
                    // The pop element is added after the invite element, so the message carries
                    // the invite first and the JSON second.
                    addCustonElem(msg);
                    conversation.sendMessage(msg, new TIMValueCallBack<TIMMessage>() {
                        @Override
                        public void onError(int i, String s) {
                            // The SDK's error text is shown as is; the button is not re-enabled.
                            ShowToast.shortTime(s, MyToast.ToastType.ERROR);
                        }

                        @Override
                        public void onSuccess(TIMMessage timMessage) {
                            ShowToast.shortTime("邀请成功", MyToast.ToastType.SUCCESS);
                        }
                    });
                }

            }
        });
        return convertView;
    }

    /**
     * Holds one row's views, kept as the row's tag for reuse.
     */
    static class ViewHolder {
        @Bind(R.id.headImg)
        RoundImgView headImg;
        @Bind(R.id.llOnline)
        LinearLayout llOnline;
        @Bind(R.id.llOffline)
        LinearLayout llOffline;
        @Bind(R.id.nickName)
        TextView nickName;
        @Bind(R.id.tv_zongjushu)
        TextView tvZongjushu;
        @Bind(R.id.tv_shengchang)
        TextView tvShengchang;
        @Bind(R.id.btn_invite)
        TextView btnInvite;
        @Bind(R.id.llGameing)
        LinearLayout llGame;
        /**
         * Holds the button's text from the layout, used to restore it on every bind.
         */
        CharSequence inviteText;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            // Read right after binding, before any bind changes the text, so it keeps the layout's
            // own text.
            inviteText = btnInvite.getText();
        }

    }
}
