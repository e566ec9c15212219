/*
 * Shows the spectator list as avatar cells, one per UserInfo, and opens PersonalSpaceActivity when
 * a cell is tapped. The click listener is attached once per holder in onCreateViewHolder rather
 * than on every bind. It therefore reads the holder's adapter position at tap time instead of
 * capturing a bound index. Binding only loads the user's header image through Glide.
 */
package cn.privevan.kllrs.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.privevan.kllrs.R;
import cn.privevan.kllrs.bean.UserInfo;
import cn.privevan.kllrs.ui.PersonalSpaceActivity;
import cn.privevan.kllrs.view.ViewListener;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 观战列表的adapter
 */

public class WatchBattleAdpter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * The caller's list is stored, not copied, and is read by position in onBindViewHolder.
     */
    private List<UserInfo> list;

    public WatchBattleAdpter(Context context, List<UserInfo> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_watch_battle, parent, false);
        // The holder is final so that the listener can ask it for its position when clicked.
        final WatchBattleViewHolder watchBattleViewHolder = new WatchBattleViewHolder(view);
        watchBattleViewHolder.itemRootView.setOnClickListener(new ViewListener() {
            @Override
            public void onClick(View view) {
                super.onClick(view);
                //跳转到个人空间的界面，并且把对应的index传入过去
                Intent intent = new Intent(context, PersonalSpaceActivity.class);
                // Only the index is sent, under position, with no user data. getAdapterPosition
                // returns RecyclerView.NO_POSITION (-1) if the item has been removed or the layout
                // has not caught up.
                intent.putExtra("position", watchBattleViewHolder.getAdapterPosition());
                context.startActivity(intent);
            }
        });
        return watchBattleViewHolder;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        WatchBattleViewHolder watchBattleViewHolder = (WatchBattleViewHolder) holder;
        // avatar_example2 shows until the header URL loads; centerCrop scales the image to fill
        // the view and trims the overflow.
        Glide.with(context).load(list.get(position).getHeader()).placeholder(R.mipmap.avatar_example2)
                .centerCrop().into(watchBattleViewHolder.ivWatchBattleUser);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class WatchBattleViewHolder extends RecyclerView.ViewHolder {
        ImageView ivWatchBattleUser;
        View itemRootView;

        public WatchBattleViewHolder(View itemView) {
            super(itemView);
            ivWatchBattleUser = (ImageView) itemView.findViewById(R.id.iv_watch_battle_user);
            // The root is kept so that the listener covers the whole cell, not only the avatar.
            itemRootView = itemView;
        }
    }
}
