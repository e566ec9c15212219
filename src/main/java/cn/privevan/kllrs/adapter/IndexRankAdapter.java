/*
 * Shows a row of avatars loaded from a list of image URLs. The first three positions carry first,
 * second and third rank icons. Every row opens RankActivity when clicked, whatever its position.
 */
package cn.privevan.kllrs.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.privevan.kllrs.R;
import cn.privevan.kllrs.ui.RankActivity;
import cn.privevan.kllrs.view.RoundImgView;
import cn.privevan.kllrs.view.ViewListener;

import com.bumptech.glide.Glide;

import java.util.List;

public class IndexRankAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Avatar URLs in display order, and the count of rows; the position in this list decides which
     * rank icon a row gets.
     */
    private List<String> headerList;


    public IndexRankAdapter(Context context, List<String> headerList) {
        this.context = context;
        this.headerList = headerList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_index_rank, parent, false);
        return new IndexRankViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        IndexRankViewHolder rankViewHolder = (IndexRankViewHolder) holder;
        // The example avatar image shows until the URL loads, and the image is center-cropped into
        // the round view.
        Glide.with(context)
                .load(headerList.get(position))
                .placeholder(R.mipmap.avatar_example2)
                .centerCrop()
                .into(rankViewHolder.ivAvatar);
        // Positions 0, 1 and 2 show the first, second and third icons. Every other position hides
        // the icon, which is needed because a recycled holder that last showed a medal would
        // otherwise keep it.
        if (position == 0) {
            rankViewHolder.ivRankIcon.setVisibility(View.VISIBLE);
            rankViewHolder.ivRankIcon.setImageResource(R.mipmap.icon_index_rank_first);
        } else if (position == 1) {
            rankViewHolder.ivRankIcon.setVisibility(View.VISIBLE);
            rankViewHolder.ivRankIcon.setImageResource(R.mipmap.icon_index_rank_second);
        } else if (position == 2) {
            rankViewHolder.ivRankIcon.setVisibility(View.VISIBLE);
            rankViewHolder.ivRankIcon.setImageResource(R.mipmap.icon_index_rank_third);
        } else {
            rankViewHolder.ivRankIcon.setVisibility(View.GONE);
        }
        // Each bind sets a new listener that replaces the previous one on a reused row; the target
        // activity does not depend on the position.
        rankViewHolder.itemView.setOnClickListener(new ViewListener() {
            @Override
            public void onClick(View v) {
                super.onClick(v);
                Intent intent2 = new Intent(context, RankActivity.class);
                context.startActivity(intent2);
            }
        });
    }

    @Override
    public int getItemCount() {
        return headerList.size();
    }

    public class IndexRankViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.iv_avatar)
        RoundImgView ivAvatar;
        @Bind(R.id.iv_rank_icon)
        ImageView ivRankIcon;

        public IndexRankViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
