/*
 * Feeds a grid of replay players. Each cell shows the player's head image, loaded through Glide,
 * plus a seat-number image chosen by position and an identity icon chosen from the player's type
 * string. The constructor or setObjects supplies the list, and getCount, getItem and getView all
 * read it directly. Players whose status is "dead" are drawn grey through a zero-saturation colour
 * filter on all three images, and every other player has those filters cleared.
 */
package cn.privevan.kllrs.adapter;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.privevan.kllrs.R;
import cn.privevan.kllrs.bean.ReplayInformationBean;
import cn.privevan.kllrs.view.RoundImgView;

import com.bumptech.glide.Glide;

import java.util.List;

public class ReplayGridViewAdapter extends BaseAdapter {

	private List<ReplayInformationBean.UserInfoBean> mlist;
	private Context mContext;
	/**
	 * These are the seat-number images in order. getView indexes this array by position, so
	 * position 0 shows the first image and position 11 shows the last of the twelve.
	 */
	private int[] imageNumber = {R.mipmap.num_alive1,R.mipmap.num_alive2,R.mipmap.num_alive3,R.mipmap.num_alive4,R.mipmap.num_alive5,R.mipmap.num_alive6,R.mipmap.num_alive7,
			                     R.mipmap.num_alive8,R.mipmap.num_alive9,R.mipmap.num_alive10,R.mipmap.num_alive11,R.mipmap.num_alive12};
	public ReplayGridViewAdapter(Context mContext, List<ReplayInformationBean.UserInfoBean> mlist) {
	    this.mContext = mContext;
	    this.mlist = mlist;
	    }
    /**
     * This only swaps the list reference and does not call notifyDataSetChanged, so the grid shows
     * the new data only once its owner asks for a redraw.
     */
    public void setObjects(List<ReplayInformationBean.UserInfoBean> mlist){
        this.mlist = mlist;
    }

	@Override
	public int getCount() {
	    return mlist.size();
    }
	@Override
	public Object getItem(int i) {
	    return mlist.get(i);
    }
	@Override
	public long getItemId(int i) {
	    return i;
    }
	@Override
	public View getView(int i, View convertView, ViewGroup viewGroup) {
		View view;
		ViewHolder holder;
		// Cells are recycled. A view is inflated and its ViewHolder stored as the tag only when no
		// view is offered for reuse; otherwise the holder is read back from the tag, which avoids
		// repeating the view lookups.
		if (convertView == null) {
		    view = View.inflate(mContext,R.layout.replay_gridiew,null);
		    holder = new ViewHolder(view);
			view.setTag(holder);
        }else {
			view = convertView;
			holder=(ViewHolder)view.getTag();
        }
		if (mlist != null && mlist.size() != 0) {
			Glide.with(mContext).load(mlist.get(i).getHeader())
					.centerCrop().into(holder.ivHead);
        }

	    String status = mlist.get(i).getStatus();
	    String type = mlist.get(i).getType();
	    holder.ivNumber.setImageResource(imageNumber[i]);

	    // A type string that is not listed here leaves ivIdentity untouched, so a recycled cell
	    // keeps the icon it showed before.
	    switch (type){
		    case "langren":
			    holder.ivIdentity.setImageResource(R.mipmap.icon_sure_wolf);
		    	break;
		    case "nvwu":
			    holder.ivIdentity.setImageResource(R.mipmap.icon_sure_witch);
		    	break;
		    case "yuyanjia":
			    holder.ivIdentity.setImageResource(R.mipmap.icon_sure_prophet);
			    break;
		    case "lieren":
			    holder.ivIdentity.setImageResource(R.mipmap.icon_sure_hunter);
			    break;
		    case "pingmin":
			    holder.ivIdentity.setImageResource(R.mipmap.icon_sure_villager);
			    break;
		    case "haoren":
			    holder.ivIdentity.setImageResource(R.mipmap.icon_sure_good);
			    break;
		    case "shouwei":
			    holder.ivIdentity.setImageResource(R.mipmap.icon_sure_guard);
			    break;

	    }

		    // The filter is set or cleared on every bind because cells are reused. Without the
		    // else branch, a living player drawn into a cell that once held a dead one would stay
		    // grey.
		    if("dead".equals(status)){
			    // 创建一个颜色矩阵
			    ColorMatrix matrix = new ColorMatrix();
// 设置饱和度值为0(最小)
			    matrix.setSaturation(0);
// 构建颜色过滤对象
			    ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
// 将过滤对象设置为该图片的过滤对象
			    holder.ivHead.setColorFilter(filter);
			    holder.ivIdentity.setColorFilter(filter);
			    holder.ivNumber.setColorFilter(filter);
		    }else{
			    holder.ivHead.setColorFilter(null);
			    holder.ivIdentity.setColorFilter(null);
			    holder.ivNumber.setColorFilter(null);
		    }
	    return view;

    }
	static class ViewHolder{
		@Bind(R.id.iv_head)
		RoundImgView ivHead;
		@Bind(R.id.iv_number)
		ImageView ivNumber;
		@Bind(R.id.iv_identity)
		ImageView ivIdentity;
		ViewHolder(View view){
			ButterKnife.bind(this,view);
        }
    }

}
