package cn.privevan.kllrs.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.privevan.kllrs.R;
import cn.privevan.kllrs.bean.ConversationBean;
import cn.privevan.kllrs.ui.ChatActivity;
import cn.privevan.kllrs.utils.ShowToast;
import cn.privevan.kllrs.view.MyToast;
import cn.privevan.kllrs.view.RoundImgView;
import cn.privevan.kllrs.view.ViewListener;

import com.bumptech.glide.Glide;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMElem;
import com.tencent.TIMElemType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;
import com.tencent.TIMValueCallBack;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class StrangerConversAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    LayoutInflater layoutInflater;
    List<ConversationBean> listReuslt;

    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
    private SimpleDateFormat sdf1 = new SimpleDateFormat("HH:mm");
    private SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy/MM/dd");

    public StrangerConversAdapter(List<ConversationBean> listReuslt, Context context){
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.listReuslt = listReuslt;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VHItem(layoutInflater.inflate(R.layout.item_msg_msg,parent,false));

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final VHItem msgViewHolder = (VHItem) holder;
        final ConversationBean conversationBean = listReuslt.get(position);
        Glide.with(context).load(conversationBean.getUserProfile().getFaceUrl())
                .centerCrop().placeholder(R.mipmap.avatar_example2).into(msgViewHolder.ivAvatar);
        msgViewHolder.tvNick.setText(conversationBean.getUserProfile().getNickName());
        final TIMConversation conversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C
                ,conversationBean.getUserProfile().getIdentifier());
        if(conversation.getUnreadMessageNum() >0){
            msgViewHolder.tvUnread2.setVisibility(View.VISIBLE);
            if(conversation.getUnreadMessageNum() >99){
                msgViewHolder.tvUnread2.setText("99+");
            }else {
                msgViewHolder.tvUnread2.setText(conversation.getUnreadMessageNum() + "");
            }
        }else {
            msgViewHolder.tvUnread2.setVisibility(View.GONE);
        }
        msgViewHolder.tvTime.setTag(conversationBean.getUserProfile().getIdentifier());
        conversation.getLocalMessage(1,null,new TIMValueCallBack<List<TIMMessage>>() {
            @Override
            public void onError(int i, String s) {
                ShowToast.shortTime("获取会话最新消息失败", MyToast.ToastType.ERROR);
            }

            @Override
            public void onSuccess(List<TIMMessage> timMessages) {

                if (timMessages.size() > 0 && conversationBean.getUserProfile().getIdentifier().equals(msgViewHolder.tvTime.getTag())) {
                    setTime(msgViewHolder.tvTime, timMessages.get(0).timestamp()*1000L);
                    for (int i = 0; i < timMessages.get(0).getElementCount(); ++i) {
                        TIMElem elem = timMessages.get(0).getElement(i);
                        TIMElemType elemType = elem.getType();
                        if (elemType == TIMElemType.Text) {
                            TIMTextElem textElem = (TIMTextElem) elem;
                            msgViewHolder.tvMsg.setText(textElem.getText());
                        }else if(elemType == TIMElemType.Custom){
                            TIMCustomElem customElem = (TIMCustomElem)elem;
                            msgViewHolder.tvMsg.setText(customElem.getDesc());
                        }
                    }
                }
            }
        });

        msgViewHolder.itemView.setOnClickListener(new ViewListener() {
            @Override
            public void onClick(View v) {
                super.onClick(v);
                conversation.setReadMessage();
                Intent intent = new Intent(context, ChatActivity.class);
                intent.putExtra("peer", conversationBean.getUserProfile().getIdentifier());
                context.startActivity(intent);
            }
        });

        //删除单个指定session
        msgViewHolder.itemView.setLongClickable(true);
        msgViewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("提示");
                builder.setMessage("确定删除此会话吗？");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                        ShowToast.shortTime("已删除", MyToast.ToastType.SUCCESS);
                        // 删除指定会话
                        TIMManager.getInstance().deleteConversationAndLocalMsgs(
                                TIMConversationType.C2C,
                                conversationBean.getConversation().getPeer());

                        int index = listReuslt.indexOf(conversationBean);
                        if (index >= 0) {
                            listReuslt.remove(index);
                            notifyItemRemoved(index);
                        }

                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.show();
                return true;
            }
        });
    }
    @Override
    public int getItemCount() {
        return listReuslt.size();
    }

    class VHItem extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_avatar)
        RoundImgView ivAvatar;
        @Bind(R.id.tv_unread1)
        TextView tvUnread1;
        @Bind(R.id.tv_nick)
        TextView tvNick;
        @Bind(R.id.tv_msg)
        TextView tvMsg;
        @Bind(R.id.ll_main)
        LinearLayout llMain;
        @Bind(R.id.tv_time)
        TextView tvTime;
        @Bind(R.id.tv_unread2)
        TextView tvUnread2;
        @Bind(R.id.iv_line)
        ImageView ivLine;
        @Bind(R.id.rootView)
        RelativeLayout rootView;

        public VHItem(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
    public void setTime(TextView target,long timestamp){
        long time = new Date().getTime()-timestamp;
        if(time < 1000*60*60*24){
            target.setText(sdf1.format(new Date(timestamp)));
        }else if(time < 1000*60*60*24*7){
            target.setText(time/(1000*60*60*24)+"天前");
        }else {
            target.setText(sdf2.format(new Date(timestamp)));

        }
    }

}
