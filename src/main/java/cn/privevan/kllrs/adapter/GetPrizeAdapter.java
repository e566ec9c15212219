/*
 * Feeds a list of prize entries into a list view, one row each with an icon, a name and a count.
 * getView reuses a row and its holder through the view tag, then fills the name and count from the
 * bean at that position. The icon is loaded through Glide when its string contains "http";
 * otherwise it is looked up as a mipmap resource by that name.
 */
package cn.privevan.kllrs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.privevan.kllrs.R;
import cn.privevan.kllrs.bean.PrizeDialogBean;
import cn.privevan.kllrs.utils.ResourceUtil;

import com.bumptech.glide.Glide;

import java.util.List;

public class GetPrizeAdapter extends BaseAdapter {

  private List<PrizeDialogBean> prizeDialogBeanList;
  private Context context;

  public GetPrizeAdapter(Context context,List<PrizeDialogBean> prizeDialogBeanList) {
    this.context=context;
    this.prizeDialogBeanList = prizeDialogBeanList;
  }

  @Override public int getCount() {
    // The adapter keeps the caller's list reference, so the list must not be null, and changes to
    // it show on the next redraw.
    return prizeDialogBeanList.size();
  }

  @Override public Object getItem(int position) {
    return position;
  }

  @Override public long getItemId(int position) {
    return position;
  }

  @Override public View getView(int position, View convertView, ViewGroup parent) {
    GetPrizeViewHolder getPrizeViewHolder;
    // A row is inflated only when the list view has none to recycle; storing the holder as the tag
    // lets a recycled row skip the id lookups.
    if (convertView==null){
      convertView= LayoutInflater.from(context).inflate(R.layout.item_get_prize,null);
      getPrizeViewHolder= new GetPrizeViewHolder(convertView);
      convertView.setTag(getPrizeViewHolder);
    }else {
      getPrizeViewHolder= (GetPrizeViewHolder) convertView.getTag();
    }
    getPrizeViewHolder.tvItemName.setText(prizeDialogBeanList.get(position).getName());
    // Appending an empty string turns the count into text; passing the int alone would make
    // setText treat it as a string resource id.
    getPrizeViewHolder.tvItemNum.setText(prizeDialogBeanList.get(position).getCount()+"");
    if (prizeDialogBeanList.get(position).getIcon().contains("http")){
      Glide.with(context).load(prizeDialogBeanList.get(position).getIcon()).into(getPrizeViewHolder.ivItemIcon);
    }else {
      getPrizeViewHolder.ivItemIcon.setImageResource(ResourceUtil.getMipmapResId(context,prizeDialogBeanList.get(position).getIcon()));
    }
    return convertView;
  }

  class GetPrizeViewHolder {
    @Bind(R.id.iv_item_icon) ImageView ivItemIcon;
    @Bind(R.id.tv_item_name) TextView tvItemName;
    @Bind(R.id.tv_item_num) TextView tvItemNum;

    GetPrizeViewHolder(View view) {
      ButterKnife.bind(this,view);
    }
  }



}
