/*
 * Lists recent players with avatar, nickname and ID, and lets the user send a friend request from
 * each row. getView reuses rows through a ButterKnife-bound holder kept as the view's tag. On
 * click, the row's displayed ID text is checked against an adapter-wide list of IDs already
 * requested. If it is new, one TIMAddFriendRequest is sent and an analytics event is logged. A
 * success or pending result adds that ID text to the list, so later clicks on it show a duplicate
 * warning instead.
 */
package cn.privevan.kllrs.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.privevan.kllrs.R;
import cn.privevan.kllrs.bean.PlayerBean;
import cn.privevan.kllrs.utils.BuriedointPUtil;
import cn.privevan.kllrs.utils.MobclickAgent;
import cn.privevan.kllrs.utils.ShowToast;
import cn.privevan.kllrs.view.MyToast;
import cn.privevan.kllrs.view.RoundImgView;
import cn.privevan.kllrs.view.ViewListener;

import com.bumptech.glide.Glide;
import com.tencent.TIMAddFriendRequest;
import com.tencent.TIMFriendResult;
import com.tencent.TIMFriendStatus;
import com.tencent.TIMFriendshipManager;
import com.tencent.TIMValueCallBack;

import java.util.ArrayList;
import java.util.List;

public class LastTenPlayersAdapter extends BaseAdapter {

    /**
     * 数据源
     */
    private List<PlayerBean.InfoBean> mLastTenPlayers;
    /**
     * 上下文
     */
    private Context mContext;

    public LastTenPlayersAdapter(Context context, List<PlayerBean.InfoBean> list) {

        mLastTenPlayers = list;
        mContext = context;
    }

    /**
     * 获取该数据源长度
     */
    @Override
    public int getCount() {
        return mLastTenPlayers.size();
    }

    /**
     * 获取当前位置item
     */
    @Override
    public Object getItem(int position) {
        return mLastTenPlayers.get(position);
    }

    /**
     * 获取当前位置id
     */
    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * Shared by all rows but reset at the start of each click, so it only holds that click's
     * duplicate-check result.
     */
    boolean isAdd = false;
    /**
     * Holds the displayed "ID:" strings, not raw user ids, of requests that succeeded or are
     * pending. It lasts as long as this adapter instance.
     */
    List<String> ids = new ArrayList<>();

    /**
     * 设置当前位置view
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // 获取ViewHolder
        final View view;
        final ViewHolder holder;

        if (convertView == null) {
            // 加载布局
            view = View.inflate(mContext, R.layout.last_ten_players_item, null);
            // 设置ViewHolder
            holder = new ViewHolder(view);
            view.setTag(holder);

        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        holder.tvNick.setText(mLastTenPlayers.get(position).getNickname());
        // Every "tls_" in the user id is removed for display, and "ID:" is prefixed.
        holder.tvId.setText("ID:" + mLastTenPlayers.get(position).getUser_id().replaceAll("tls_",""));
        Glide.with(mContext).load(mLastTenPlayers.get(position).getHeader()).centerCrop().placeholder(R.mipmap.avatar_example).into(holder.ivAvatar);


        /**
         * 添加好友
         */
        final ViewHolder itemHolder = holder;
        // The listener captures this call's position and holder.
        holder.tvAdd.setOnClickListener(new ViewListener() {
            @Override
            public void onClick(View v) {
                super.onClick(v);
                isAdd = false;
                // Compares against the row's current ID text, in the same "ID:" form stored in
                // ids.
                for (int i = 0; i < ids.size(); i++) {
                    if (ids.get(i).equals(itemHolder.tvId.getText().toString())) {
                        ShowToast.shortTime("已添加过好友,请勿重复添加", MyToast.ToastType.ERROR);
                        isAdd = true;
                        break;
                    }
                }
                if (!isAdd) {
                    MobclickAgent.onEvent(mContext, BuriedointPUtil.消息添加好友);
                    List<TIMAddFriendRequest> reqList = new ArrayList<>();
                    TIMAddFriendRequest req = new TIMAddFriendRequest();
                    req.setAddrSource("");
                    req.setAddWording("");
                    // The request identifier is rebuilt by adding "tls_" in front of the user id
                    // as stored.
                    req.setIdentifier("tls_"+mLastTenPlayers.get(position).getUser_id());
                    // The ID text is captured now because the holder may be recycled for another
                    // player before the callback arrives.
                    final String requestedId = itemHolder.tvId.getText().toString();
                    reqList.add(req);
                    TIMFriendshipManager.getInstance().addFriend(reqList, new TIMValueCallBack<List<TIMFriendResult>>() {
                        @Override
                        public void onError(int i, String s) {
                            ShowToast.shortTime("添加好友失败", MyToast.ToastType.ERROR);
                        }

                        @Override
                        public void onSuccess(List<TIMFriendResult> timFriendResults) {
                            // Only one request was sent, so only the first result is read.
                            if (timFriendResults.get(0).getStatus() == TIMFriendStatus.TIM_ADD_FRIEND_STATUS_ALREADY_FRIEND) {
                                ShowToast.shortTime("你们已经是好友了", MyToast.ToastType.ERROR);
                            } else if (timFriendResults.get(0).getStatus() == TIMFriendStatus.TIM_FRIEND_STATUS_SUCC || timFriendResults.get(0).getStatus() == TIMFriendStatus.TIM_ADD_FRIEND_STATUS_PENDING) {
                                ShowToast.shortTime("添加好友成功，等待对方应答", MyToast.ToastType.SUCCESS);
                                // Only success or pending is recorded. An already-friend result is
                                // not added, so a later click on that row sends another request.
                                ids.add(requestedId);
                            }
                        }
                    });


                }
            }
        });
        return view;
    }

    /**
     * 内部类实现组件的复用机制
     */
    static class ViewHolder {

        @Bind(R.id.rl_result)RelativeLayout rlResult;
        @Bind(R.id.iv_avatar)RoundImgView   ivAvatar;
        @Bind(R.id.tv_nick) TextView        tvNick;
        @Bind(R.id.tv_id)   TextView        tvId;
        @Bind(R.id.tv_add)  TextView        tvAdd;


        /**
         * Fills the annotated fields from the row's view through the matching ViewBinder.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
