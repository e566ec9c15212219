/*
 * Shows the gift catalogue as selectable cells with an icon, a name, a price in gold and an
 * optional badge with how many of that gift the backpack holds. getView fills a recycled cell from
 * the gift at that position, then takes the badge from the backpack list and the highlight from
 * the gift's chosen flag. Tapping a cell moves the chosen flag from the entry at currentIndex to
 * the tapped one and redraws the whole list.
 */
package cn.privevan.kllrs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.privevan.kllrs.R;
import cn.privevan.kllrs.bean.BackpackGiftBean;
import cn.privevan.kllrs.bean.GiftBean;
import cn.privevan.kllrs.view.ViewListener;

import com.bumptech.glide.Glide;

import java.util.List;

public class GiftAdapter extends BaseAdapter {

    /** 礼物列表 */
    private List<GiftBean> list;
    private LayoutInflater layoutInflater;
    private Context context;
    /**
     * Position of the gift last chosen by a tap, or -1 before any tap; the click handler reads it
     * to clear the old flag.
     */
    public int currentIndex = -1;
    /**
     * Backpack holdings, matched to gifts by id only to fill the count badge; may be null.
     */
    private List<BackpackGiftBean> backpackGiftBeanList;

    public GiftAdapter(List<GiftBean> GiftBeanList, List<BackpackGiftBean> backpackGiftBeanList, Context context) {
        this.backpackGiftBeanList = backpackGiftBeanList;
        this.context = context;
        this.list = GiftBeanList;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override public int getCount() {
        return list.size();
    }

    @Override public Object getItem(int position) {
        return list.get(position);
    }

    @Override public long getItemId(int position) {
        return position;
    }

    /**
     * Flags entry i as chosen; the highlight appears when getView next runs for that position.
     */
    public void setChoose(int i) {
            list.get(i).setChoosed(true);

    }

    /**
     * Holds a cell's views so a recycled cell skips the id lookups; ButterKnife fills the
     * annotated fields from the row.
     */
    static class ViewHolder {
        @Bind(R.id.iv_giftImg) ImageView ivGiftImg;
        @Bind(R.id.tv_giftName) TextView tvGiftName;
        @Bind(R.id.tv_giftPrice) TextView tvGiftPrice;
        @Bind(R.id.rootView) FrameLayout rootView;
        @Bind(R.id.tv_gift_num) TextView tvGiftNum;



        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @Override public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (null == convertView) {
            convertView = layoutInflater.inflate(R.layout.item_giftdialog_gift, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Glide.with(context).load(list.get(position).getIcon()).into(holder.ivGiftImg);
        holder.tvGiftName.setText(list.get(position).getName());
        // The price is the gold amount with the coin label appended, e.g. a gold value of 10 shows
        // as 10 followed by that label.
        holder.tvGiftPrice.setText(list.get(position).getGold()+"金币");
        // Backpack entries are matched by gift id, and the badge shows the first match whose count
        // is above zero. If the list is null, the badge is not changed here.
        // Otherwise it is hidden and reset to "0" unless a match is found.
        if (backpackGiftBeanList!=null) {
            if (backpackGiftBeanList.size()!=0) {
                holder.tvGiftNum.setVisibility(View.GONE);
                holder.tvGiftNum.setText("0");
                for (int i = 0; i < backpackGiftBeanList.size(); i++) {
                    if (list.get(position).getId() == backpackGiftBeanList.get(i).getId()&&backpackGiftBeanList.get(i).getCount()>0) {
                        holder.tvGiftNum.setVisibility(View.VISIBLE);
                        holder.tvGiftNum.setText(backpackGiftBeanList.get(i).getCount()+"");
                        break;
                    }

                }
            }else {
                holder.tvGiftNum.setVisibility(View.GONE);
                holder.tvGiftNum.setText("0");
            }
        }


        // Both branches set a background, so a recycled cell never keeps the highlight of the gift
        // it showed before.
        if (list.get(position).isChoosed()) {
            holder.rootView.setBackground(context.getResources().getDrawable(R.drawable.shape_gift_round_corner));
        } else {
            holder.rootView.setBackground(context.getResources().getDrawable(R.color.transparent));
        }
        // A new listener is attached on every bind and captures this call's position, so a
        // recycled cell acts for the gift it now shows.
        holder.rootView.setOnClickListener(new ViewListener() {
            @Override
            public void onClick(View v) {
                super.onClick(v);
                // Example: with gift 2 chosen and a tap on gift 5, entry 2 is cleared,
                // currentIndex becomes 5, and notifyDataSetChanged redraws every cell so both
                // backgrounds update.
                if (currentIndex !=-1){
                    list.get(currentIndex).setChoosed(false);
                }
                currentIndex = position;
                list.get(position).setChoosed(true);
                notifyDataSetChanged();
            }
        });

        return convertView;
    }


}
