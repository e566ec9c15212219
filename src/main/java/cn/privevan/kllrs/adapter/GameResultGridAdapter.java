/*
 * Renders the end-of-game player grid in a RecyclerView, one cell per PlayerBean. Binding loads
 * the avatar with Glide, sets a role icon from the player's type string, and sets a seat-number
 * image from the seat and the alive status. Then it applies state styling. Players whose status is
 * not "alive" get a grayscale avatar and role icon. Players whose status is "left" also get the
 * run marker and a cover over the avatar. Each styling step sets both of its states explicitly
 * because holders are reused for different players.
 */
package cn.privevan.kllrs.adapter;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.privevan.kllrs.R;
import cn.privevan.kllrs.bean.PlayerBean;
import cn.privevan.kllrs.utils.DensityUtil;
import cn.privevan.kllrs.view.RoundImgView;

import com.bumptech.glide.Glide;

import java.util.List;

public class GameResultGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private Context context;
    private List<PlayerBean> playerBeanList;

    public GameResultGridAdapter(Context context, List<PlayerBean> playerBeanList) {
        this.context = context;
        this.playerBeanList = playerBeanList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_end_grid, viewGroup, false);
        return new GridViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GridViewHolder gridViewHolder = (GridViewHolder)holder;

        // The placeholder shows while the header image loads, and crossFade blends the loaded
        // image in over it.
        Glide.with(context)
                .load(playerBeanList.get(position).getInfo().getHeader())
                .crossFade()
                .placeholder(R.mipmap.avatar_example)
                .into(gridViewHolder.ivEndAvatar);

        // Type strings other than these five leave the role icon as it was.
        switch (playerBeanList.get(position).getType()){
            case "langren":
                gridViewHolder.ivEndType.setImageResource(R.mipmap.icon_sure_wolf);
                break;
            case "lieren":
                gridViewHolder.ivEndType.setImageResource(R.mipmap.icon_sure_hunter);
                break;
            case "yuyanjia":
                gridViewHolder.ivEndType.setImageResource(R.mipmap.icon_sure_prophet);
                break;
            case "nvwu":
                gridViewHolder.ivEndType.setImageResource(R.mipmap.icon_sure_witch);
                break;
            case "pingmin":
                gridViewHolder.ivEndType.setImageResource(R.mipmap.icon_sure_villager);
                break;
        }

        // Seats 1 to 10 each choose an alive or dead number image. Any status other than "alive",
        // including "left", takes the dead image. Seats outside 1 to 10 leave the seat image
        // unchanged.
        switch (playerBeanList.get(position).getSeatNum()){
            case 1:
                if("alive".equals(playerBeanList.get(position).getStatus())){
                    gridViewHolder.ivEndSeat.setImageResource(R.mipmap.num_alive1);
                }else {
                    gridViewHolder.ivEndSeat.setImageResource(R.mipmap.num_dead1);
                }
                break;
            case 2:
                if("alive".equals(playerBeanList.get(position).getStatus())){
                    gridViewHolder.ivEndSeat.setImageResource(R.mipmap.num_alive2);
                }else {
                    gridViewHolder.ivEndSeat.setImageResource(R.mipmap.num_dead2);
                }
                break;
            case 3:
                if("alive".equals(playerBeanList.get(position).getStatus())){
                    gridViewHolder.ivEndSeat.setImageResource(R.mipmap.num_alive3);
                }else {
                    gridViewHolder.ivEndSeat.setImageResource(R.mipmap.num_dead3);
                }
                break;
            case 4:
                if("alive".equals(playerBeanList.get(position).getStatus())){
                    gridViewHolder.ivEndSeat.setImageResource(R.mipmap.num_alive4);
                }else {
                    gridViewHolder.ivEndSeat.setImageResource(R.mipmap.num_dead4);
                }
                break;
            case 5:
                if("alive".equals(playerBeanList.get(position).getStatus())){
                    gridViewHolder.ivEndSeat.setImageResource(R.mipmap.num_alive5);
                }else {
                    gridViewHolder.ivEndSeat.setImageResource(R.mipmap.num_dead5);
                }
                break;
            case 6:
                if("alive".equals(playerBeanList.get(position).getStatus())){
                    gridViewHolder.ivEndSeat.setImageResource(R.mipmap.num_alive6);
                }else {
                    gridViewHolder.ivEndSeat.setImageResource(R.mipmap.num_dead6);
                }
                break;
            case 7:
                if("alive".equals(playerBeanList.get(position).getStatus())){
                    gridViewHolder.ivEndSeat.setImageResource(R.mipmap.num_alive7);
                }else {
                    gridViewHolder.ivEndSeat.setImageResource(R.mipmap.num_dead7);
                }
                break;
            case 8:
                if("alive".equals(playerBeanList.get(position).getStatus())){
                    gridViewHolder.ivEndSeat.setImageResource(R.mipmap.num_alive8);
                }else {
                    gridViewHolder.ivEndSeat.setImageResource(R.mipmap.num_dead8);
                }
                break;
            case 9:
                if("alive".equals(playerBeanList.get(position).getStatus())){
                    gridViewHolder.ivEndSeat.setImageResource(R.mipmap.num_alive9);
                }else {
                    gridViewHolder.ivEndSeat.setImageResource(R.mipmap.num_dead9);
                }
                break;
            case 10:
                if("alive".equals(playerBeanList.get(position).getStatus())){
                    gridViewHolder.ivEndSeat.setImageResource(R.mipmap.num_alive10);
                }else {
                    gridViewHolder.ivEndSeat.setImageResource(R.mipmap.num_dead10);
                }
                break;
            default:
                break;

        }

        // Saturation 0 makes the matrix a grayscale filter. It is built on every bind and applied
        // only to players whose status is not "alive".
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(0);
        ColorMatrixColorFilter grayColorFilter = new ColorMatrixColorFilter(cm);
        if(!"alive".equals(playerBeanList.get(position).getStatus())){
            gridViewHolder.ivEndAvatar.setColorFilter(grayColorFilter);
            gridViewHolder.ivEndType.setColorFilter(grayColorFilter);
        }else {
            // Alive players clear the filter because a reused holder may still carry gray from a
            // dead player.
            gridViewHolder.ivEndAvatar.clearColorFilter();
            gridViewHolder.ivEndType.clearColorFilter();
        }

        // Positions 3 and 7, the fourth and eighth cells, get DensityUtil.dip2px(context, 5) of
        // bottom padding. All other positions are reset to zero so a reused holder loses any
        // earlier padding.
        if(position == 3 || position == 7){
            gridViewHolder.itemView.setPadding(0,0,0, DensityUtil.dip2px(context, 5));
        }else {
            gridViewHolder.itemView.setPadding(0,0,0,0);
        }

        // "left" is also not "alive", so a player who left is grayed, covered, and shown with the
        // run marker.
        if("left".equals(playerBeanList.get(position).getStatus())){
            gridViewHolder.ivRun.setVisibility(View.VISIBLE);
            gridViewHolder.ivEndAvatar.setCover(true, R.color.avatar_cover_dead);
        }else {
            gridViewHolder.ivRun.setVisibility(View.GONE);
            gridViewHolder.ivEndAvatar.setCover(false, 0);
        }
    }

    @Override
    public int getItemCount() {
        return playerBeanList.size();
    }

    public class GridViewHolder extends RecyclerView.ViewHolder{

        @Bind(R.id.iv_end_seat)
        ImageView ivEndSeat;
        @Bind(R.id.iv_end_avatar)
        RoundImgView ivEndAvatar;
        @Bind(R.id.iv_end_type)
        ImageView ivEndType;
        @Bind(R.id.iv_run)
        ImageView ivRun;

        public GridViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
