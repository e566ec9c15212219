/*
 * Lists vote results, one row per VoteItem. A normal row shows the target's avatar and seat badge
 * above a three-column grid of voters. A row whose target seat is 0 is a give-up row, with a label
 * in a custom font over the same kind of grid. getItemViewType picks the row type from the seat
 * number and onCreateViewHolder inflates the matching layout. onBindViewHolder then builds a new
 * VoteGridAdapter from the item's avatar and seat lists for the nested RecyclerView. Dead targets
 * are greyed by a zero-saturation colour filter, which is cleared otherwise so reused rows do not
 * stay grey.
 */
package cn.privevan.kllrs.adapter;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Typeface;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.privevan.kllrs.R;
import cn.privevan.kllrs.bean.VoteItem;
import cn.privevan.kllrs.view.RoundImgView;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 投票结果列表的adapter
 */

public class VoteResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * These are the values getItemViewType returns. onCreateViewHolder treats any value other than
     * TYPE_VOTE as a give-up row.
     */
    public static final int TYPE_VOTE = 1;
    public static final int TYPE_GIVE_UP = 2;

    private Context context;
    private List<VoteItem> voteResultList;
    /**
     * Both fields are overwritten on every bind, so they hold only the last bound row's objects.
     * Each nested RecyclerView keeps the adapter and manager it was given.
     */
    private VoteGridAdapter gridAdapter;
    private GridLayoutManager layoutManager;

    public VoteResultAdapter(Context context, List<VoteItem> voteResultList) {
        this.context = context;
        this.voteResultList = voteResultList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == TYPE_VOTE) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_vote_result, parent, false);
            holder = new VoteViewHolder(view);
        } else {//投票结果中包含弃票
            View view = LayoutInflater.from(context).inflate(R.layout.item_vote_result_giveup, parent, false);
            holder = new GiveupViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VoteItem voteItem = voteResultList.get(position);
        // Avatar and seat lists come from the same item, so each grid cell's avatar and badge
        // refer to the same voter.
        gridAdapter = new VoteGridAdapter(context, voteItem.getVoteAvatarList(), voteItem.getVoteSeatNumList());
        // A new manager is made for each bind because a LayoutManager can be attached to only one
        // RecyclerView. With 3 spans, seven voters fill rows of 3, 3 and 1.
        layoutManager = new GridLayoutManager(context, 3);

        // getItemViewType is called again here, so the cast below matches the holder type that was
        // created for this position.
        if (getItemViewType(position) == TYPE_VOTE) {

            /*对于普通的投票对象*/
            VoteViewHolder viewHolder = (VoteViewHolder) holder;
            viewHolder.rvVoteResult.setLayoutManager(layoutManager);
            viewHolder.rvVoteResult.setAdapter(gridAdapter);
            //加载被投票者头像，加载前显示占位图
            Glide.with(context).load(voteItem.getTargetAvatar()).centerCrop()
                    .placeholder(R.mipmap.avatar).into(viewHolder.ivTargetAvatar);
            // Seats 1 to 12 each map to one badge, and other values set no image. Seat 0 never
            // reaches this switch, because such items are give-up rows.
            switch (voteItem.getTargetSeatNum()) {
                case 1:
                    viewHolder.ivTargetSeat.setImageResource(R.mipmap.num_alive1);
                    break;
                case 2:
                    viewHolder.ivTargetSeat.setImageResource(R.mipmap.num_alive2);
                    break;
                case 3:
                    viewHolder.ivTargetSeat.setImageResource(R.mipmap.num_alive3);
                    break;
                case 4:
                    viewHolder.ivTargetSeat.setImageResource(R.mipmap.num_alive4);
                    break;
                case 5:
                    viewHolder.ivTargetSeat.setImageResource(R.mipmap.num_alive5);
                    break;
                case 6:
                    viewHolder.ivTargetSeat.setImageResource(R.mipmap.num_alive6);
                    break;
                case 7:
                    viewHolder.ivTargetSeat.setImageResource(R.mipmap.num_alive7);
                    break;
                case 8:
                    viewHolder.ivTargetSeat.setImageResource(R.mipmap.num_alive8);
                    break;
                case 9:
                    viewHolder.ivTargetSeat.setImageResource(R.mipmap.num_alive9);
                    break;
                case 10:
                    viewHolder.ivTargetSeat.setImageResource(R.mipmap.num_alive10);
                    break;
                case 11:
                    viewHolder.ivTargetSeat.setImageResource(R.mipmap.num_alive11);
                    break;
                case 12:
                    viewHolder.ivTargetSeat.setImageResource(R.mipmap.num_alive12);
                    break;
                default:
            }

            if (voteResultList.get(position).isDead()) {//如果死的话就置灰
                ColorMatrix cm = new ColorMatrix();
                // Saturation 0 makes the matrix a greyscale conversion, so one filter greys both
                // the avatar and its badge.
                cm.setSaturation(0);
                ColorMatrixColorFilter grayColorFilter = new ColorMatrixColorFilter(cm);
                viewHolder.ivTargetAvatar.setColorFilter(grayColorFilter);
                viewHolder.ivTargetSeat.setColorFilter(grayColorFilter);
            } else {//复用的条目可能仍带着置灰效果
                viewHolder.ivTargetAvatar.clearColorFilter();
                viewHolder.ivTargetSeat.clearColorFilter();
            }

        } else if (getItemViewType(position) == TYPE_GIVE_UP) {

            /*对于弃票的特殊处理*/
            GiveupViewHolder viewHolder = (GiveupViewHolder) holder;
            // The font is read from the app's assets on every bind of a give-up row.
            Typeface fontFace = Typeface.createFromAsset(context.getAssets(),
                    "fonts/HYQuHeiW.ttf");  //加载字体
            viewHolder.tvGiveUp.setTypeface(fontFace);      //设置字体
            // The give-up row gets the item's voter grid, built the same way as for a normal row.
            viewHolder.rvGiveUpResult.setLayoutManager(layoutManager);
            viewHolder.rvGiveUpResult.setAdapter(gridAdapter);
        }

    }

    @Override
    public int getItemCount() {
        return voteResultList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Called to choose the layout and again inside onBindViewHolder. For example,
        // targetSeatNum 0 gives TYPE_GIVE_UP (2), and 7 gives TYPE_VOTE (1).
        int seatNum = voteResultList.get(position).getTargetSeatNum();
        if (seatNum == 0) {//对应的targetSeatNum==0说明是弃票
            return TYPE_GIVE_UP;
        } else {           //普通的投票
            return TYPE_VOTE;
        }

    }

    public class VoteViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_target_avatar)
        RoundImgView ivTargetAvatar;
        @Bind(R.id.iv_target_seat)
        ImageView ivTargetSeat;
        @Bind(R.id.rv_vote_result)
        RecyclerView rvVoteResult;

        public VoteViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public class GiveupViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_give_up)
        TextView tvGiveUp;
        @Bind(R.id.rv_give_up_result)
        RecyclerView rvGiveUpResult;

        public GiveupViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
