/*
 * Turns a list of RoomMessageBean into chat rows for a RecyclerView. getItemViewType maps each
 * message's type and subtype to one of five view types. onCreateViewHolder inflates one of four
 * layouts, with both conversation types sharing one, and onBindViewHolder fills the matching
 * holder from the bean at that position. Conversation rows get a per-user bubble and an
 * achievement badge only when SwitchUtil.canPrivilegeShow() is true. The adapter keeps the
 * caller's list reference, so later changes to that list show up at the next bind.
 */
package cn.privevan.kllrs.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.privevan.kllrs.R;
import cn.privevan.kllrs.bean.RoomInfoBean;
import cn.privevan.kllrs.bean.RoomMessageBean;
import cn.privevan.kllrs.utils.CheckDarkUtil;
import cn.privevan.kllrs.utils.ResourceUtil;
import cn.privevan.kllrs.utils.SwitchUtil;

import com.bumptech.glide.Glide;

import java.util.List;

public class RoomChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Values returned by getItemViewType. CONVERSATION and SELF_CONVERSATION share one layout and
     * one bind path, so they differ only in the view type RecyclerView uses to pool holders.
     */
    public static final int TYPE_CONVERSATION = 1;
    public static final int TYPE_HINT = 2;
    public static final int TYPE_JUDGE = 3;
    public static final int TYPE_GIFT = 4;
    public static final int TYPE_SELF_CONVERSATION = 5;
    private Context context;
    private List<RoomMessageBean> roomMessageBeanList;
    private RoomInfoBean roomInfoBean;

    public RoomChatAdapter(Context context, List<RoomMessageBean> roomMessageBeanList, RoomInfoBean mRoomInfoBean) {
        this.context = context;
        this.roomMessageBeanList = roomMessageBeanList;
        this.roomInfoBean = mRoomInfoBean;
    }

    public void setGameInfo(RoomInfoBean mRoomInfoBean){
        this.roomInfoBean = mRoomInfoBean;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        RecyclerView.ViewHolder viewHolder = null;
        // Both conversation types inflate item_chat_conversation and yield a
        // ConversationViewHolder, which onBindViewHolder's shared case relies on when it casts.
        if (viewType == TYPE_CONVERSATION || viewType == TYPE_SELF_CONVERSATION) {
            itemView = LayoutInflater.from(context).inflate(R.layout.item_chat_conversation,
                    parent, false);
            viewHolder = new ConversationViewHolder(itemView);
        } else if (viewType == TYPE_HINT) {
            itemView = LayoutInflater.from(context).inflate(R.layout.item_chat_hint, parent, false);
            viewHolder = new HintViewHolder(itemView);
        } else if (viewType == TYPE_JUDGE) {
            itemView = LayoutInflater.from(context).inflate(R.layout.item_chat_judge, parent, false);
            viewHolder = new JudgeViewHolder(itemView);
        } else if (viewType == TYPE_GIFT){
            itemView = LayoutInflater.from(context).inflate(R.layout.item_room_gift,parent,false);
            viewHolder = new GiftViewHolder(itemView);
        }
        // A viewType outside these four branches returns null. getItemViewType only ever yields 1
        // to 5, so every type it produces has a branch.
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        switch (getItemViewType(position)) {
            case TYPE_SELF_CONVERSATION:
            case TYPE_CONVERSATION:
                ConversationViewHolder conversationViewHolder = (ConversationViewHolder) holder;
                conversationViewHolder.tvNick.setText(roomMessageBeanList.get(position).getNick());
                conversationViewHolder.tvContext.setText(roomMessageBeanList.get(position).getContext());
                // Appending "" turns the int seat into a String, because TextView.setText(int)
                // would treat the number as a string resource id.
                conversationViewHolder.tvSeat.setText((roomMessageBeanList.get(position)).getSeat() + "");
                // Resets the text color captured when the holder was built. setChatPop may turn it
                // white, and a recycled holder would otherwise keep white text on its next row.
                conversationViewHolder.tvContext.setTextColor(conversationViewHolder.defaultContextColors);
                if (SwitchUtil.canPrivilegeShow()) {
                    setChatPop(conversationViewHolder.tvContext, roomMessageBeanList.get(position).getUserType());
                    if(roomMessageBeanList.get(position).getAchType()>0){
                        conversationViewHolder.rlPlayerAchievement.setVisibility(View.VISIBLE);
                        // size is achType divided by 5, rounded up. For achType 7, 7 % 5 is 2, so
                        // size = 7 / 5 + 1 = 2; for achType 10, size = 2.
                        int size;
                        if(roomMessageBeanList.get(position).getAchType()%5 == 0){
                            size = roomMessageBeanList.get(position).getAchType()/5;
                        }else {
                            size = roomMessageBeanList.get(position).getAchType()/5+1;
                        }
                        // indexPosition runs 1 to 5 within each group of five: achType 7 gives 2,
                        // and achType 10 gives 5 instead of 0. Together with size, achType 7 loads
                        // achievement_circle_level2 and chievements_2.
                        int indexPosition;
                        if(roomMessageBeanList.get(position).getAchType()%5 == 0){
                            indexPosition = 5;
                        }else{
                            indexPosition = roomMessageBeanList.get(position).getAchType()%5;
                        }
                        setAchievementCircle(conversationViewHolder.ivAchievementCircle,indexPosition);
                        setAchievementIcon(conversationViewHolder.ivAchievementIcon,size);
                    }else {
                        conversationViewHolder.rlPlayerAchievement.setVisibility(View.GONE);
                    }
                } else {
                    // Without the privilege switch every bubble gets the plain game background,
                    // and the achievement container's visibility is left as it was.
                    conversationViewHolder.tvContext.setBackgroundResource(R.drawable.bg_chat_game);
                }
                break;
            case TYPE_HINT:
                HintViewHolder hintViewHolder = (HintViewHolder) holder;
                // Subtype 0 shows the nickname with an enter-room phrase and 1 with a leave-room
                // phrase; 2 shows the message context as is. Any other subtype leaves the holder's
                // previous text.
                if (roomMessageBeanList.get(position).getSubtype() == 0) {
                    hintViewHolder.tvHint.setText(roomMessageBeanList.get(position).getNick() + "  " + "进入房间");
                } else if (roomMessageBeanList.get(position).getSubtype() == 1) {
                    hintViewHolder.tvHint.setText(roomMessageBeanList.get(position).getNick() + "  " + "退出房间");
                } else if (roomMessageBeanList.get(position).getSubtype() == 2) {
                    hintViewHolder.tvHint.setText(roomMessageBeanList.get(position).getContext());
                }
                break;
            case TYPE_JUDGE:
                JudgeViewHolder judgeViewHolder = (JudgeViewHolder) holder;
                String info = roomMessageBeanList.get(position).getContext();
                // A context containing the ONLYOU| marker is shown with the private judge title,
                // and every occurrence of the marker is removed. replaceAll takes a regex, so the
                // pipe is escaped. The context must not be null here.
                if (info.contains("ONLYOU|")) {
                    judgeViewHolder.tvTitle.setText("法官(仅自己可见)");
                    judgeViewHolder.tvInfo.setText(info.replaceAll("ONLYOU\\|", ""));
                } else {
                    judgeViewHolder.tvTitle.setText("法官");
                    judgeViewHolder.tvInfo.setText(info);
                }
                break;
            case TYPE_GIFT:
                GiftViewHolder giftViewHolder = (GiftViewHolder) holder;
                giftViewHolder.tvGiftFrom.setText(roomMessageBeanList.get(position).getContext());
                // As with the seat, the count is made a String so setText does not read it as a
                // resource id.
                giftViewHolder.tvGiftNum.setText(""+roomMessageBeanList.get(position).getNum());
                // Glide loads the bean's avatar value into the gift image, scaled with fitCenter,
                // and binds the load to this adapter's context.
                Glide.with(context).load(roomMessageBeanList.get(position).getAvatar()).fitCenter().into(giftViewHolder.ivGift);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return roomMessageBeanList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 2 becomes HINT and 3 becomes JUDGE. Type 1 with subtype 1 becomes CONVERSATION and
        // type 1 with subtype 0 becomes SELF_CONVERSATION. Everything else, including type 1 with
        // any other subtype, becomes GIFT.
        return roomMessageBeanList.get(position).getType() == 2 ? TYPE_HINT : (roomMessageBeanList.get(position).getType() == 3 ? TYPE_JUDGE : (roomMessageBeanList.get(position).getType() == 1 && roomMessageBeanList.get(position).getSubtype() == 1 ? TYPE_CONVERSATION : (roomMessageBeanList.get(position).getType() == 1 && roomMessageBeanList.get(position).getSubtype() == 0 ? TYPE_SELF_CONVERSATION : TYPE_GIFT)));
    }

    public class ConversationViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_seat)
        TextView tvSeat;
        @Bind(R.id.tv_nick)
        TextView tvNick;
        @Bind(R.id.tv_context)
        TextView tvContext;
        @Bind(R.id.rl_context)
        RelativeLayout rlContext;
        @Bind(R.id.rl_player_achievement)
        RelativeLayout rlPlayerAchievement;
        @Bind(R.id.iv_achievement_circle)
        ImageView ivAchievementCircle;
        @Bind(R.id.iv_achievement_icon)
        ImageView ivAchievementIcon;
        final ColorStateList defaultContextColors;

        public ConversationViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Captured once, right after binding, while the text color is still the layout's own,
            // so each later bind can restore it.
            defaultContextColors = tvContext.getTextColors();
        }
    }

    public class HintViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_hint)
        TextView tvHint;

        public HintViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public class JudgeViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_title)
        TextView tvTitle;
        @Bind(R.id.tv_info)
        TextView tvInfo;

        public JudgeViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public class GiftViewHolder extends RecyclerView.ViewHolder{
        @Bind(R.id.tv_gift_from)
        TextView tvGiftFrom;
        @Bind(R.id.iv_gift)
        ImageView ivGift;
        @Bind(R.id.tv_gift_num)
        TextView tvGiftNum;
        public GiftViewHolder(View itemView){
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    /**
     * Builds the mipmap name "chievements_" plus the achievement group number, resolves it through
     * ResourceUtil and loads it with Glide.
     */
    private void setAchievementIcon(ImageView target, int position) {
        Glide.with(context).load(ResourceUtil.getMipmapResId(context, "chievements_"+position)).into(target);
    }

    /**
     * Same as setAchievementIcon but with the "achievement_circle_level" prefix and the 1 to 5
     * position within a group.
     */
    private void setAchievementCircle(ImageView target,int position) {
        Glide.with(context).load(ResourceUtil.getMipmapResId(context,"achievement_circle_level"+position)).into(target);
    }

    /**
     * userType "-1" gets the plain game background. Any other value must be a decimal integer
     * string, since Integer.parseInt throws NumberFormatException otherwise. A null userType fails
     * at equals.
     */
    private void setChatPop(TextView target,String userType) {
        if(userType.equals("-1")) {
            target.setBackgroundResource(R.drawable.bg_chat_game);
        }else {
            // When CheckDarkUtil reports userType minus one as dark, the text turns white. The
            // background drawable is then looked up by the name "right_2_" plus userType.
            if ((CheckDarkUtil.chatPopIsDark(Integer.parseInt(userType) -1))) {
                target.setTextColor(Color.WHITE);
            }
            target.setBackgroundResource(ResourceUtil.getDrawableResId(context, "right_2_" + userType));
        }
    }
}
