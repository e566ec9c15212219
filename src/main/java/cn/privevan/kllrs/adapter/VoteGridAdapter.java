/*
 * Shows who voted for one target as a grid. Each cell pairs an avatar URL with a seat-number
 * badge. Both lists are read at the same position, so seatList has to be at least as long as
 * avatarList, which alone sets the item count. Avatars load through Glide with a placeholder, and
 * seats 1 to 12 each map to one badge image.
 */
package cn.privevan.kllrs.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.privevan.kllrs.R;
import cn.privevan.kllrs.view.RoundImgView;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 投票结果界面的grid item
 */

public class VoteGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * One avatar URL per voter, in the same order as seatList.
     */
    private List<String> avatarList;
    private List<Integer> seatList;//   存放投该选手的人的座位号


    public VoteGridAdapter(Context context, List<String> avatarList, List<Integer> seatList) {
        this.context = context;
        this.avatarList = avatarList;
        this.seatList = seatList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_vote_grid, parent, false);
        return new VoteGridViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VoteGridViewHolder myViewHolder = (VoteGridViewHolder) holder;
        // The avatar mipmap shows while the URL loads; centerCrop scales the image to fill the
        // view and trims the overflow.
        Glide.with(context).load(avatarList.get(position)).centerCrop()
                .placeholder(R.mipmap.avatar).into(myViewHolder.ivVoteAvatar);

        // The Integer is auto-unboxed here, so a null entry throws NullPointerException. For
        // example, seat 5 picks num_alive5.
        switch (seatList.get(position)) {  //一个一个的判断他是什么座位号

                case 1:
                    myViewHolder.ivVoteSeat.setImageResource(R.mipmap.num_alive1);
                    break;
                case 2:
                    myViewHolder.ivVoteSeat.setImageResource(R.mipmap.num_alive2);
                    break;
                case 3:
                    myViewHolder.ivVoteSeat.setImageResource(R.mipmap.num_alive3);
                    break;
                case 4:
                    myViewHolder.ivVoteSeat.setImageResource(R.mipmap.num_alive4);
                    break;
                case 5:
                    myViewHolder.ivVoteSeat.setImageResource(R.mipmap.num_alive5);
                    break;
                case 6:
                    myViewHolder.ivVoteSeat.setImageResource(R.mipmap.num_alive6);
                    break;
                case 7:
                    myViewHolder.ivVoteSeat.setImageResource(R.mipmap.num_alive7);
                    break;
                case 8:
                    myViewHolder.ivVoteSeat.setImageResource(R.mipmap.num_alive8);
                    break;
                case 9:
                    myViewHolder.ivVoteSeat.setImageResource(R.mipmap.num_alive9);
                    break;
                case 10:
                    myViewHolder.ivVoteSeat.setImageResource(R.mipmap.num_alive10);
                    break;
                case 11:
                    myViewHolder.ivVoteSeat.setImageResource(R.mipmap.num_alive11);
                    break;
                case 12:
                    myViewHolder.ivVoteSeat.setImageResource(R.mipmap.num_alive12);
                    break;
                // Seats outside 1 to 12, including 0, set no image, so the badge keeps whatever it
                // already shows.
                default:


        }

      }






    @Override
    public int getItemCount() {
        // Only avatarList is counted; seatList is not consulted here.
        return avatarList.size();
    }

    public class VoteGridViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_vote_avatar)
        RoundImgView ivVoteAvatar;   //自定义的圆形头像
        @Bind(R.id.iv_vote_seat)
        ImageView ivVoteSeat;

        public VoteGridViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
