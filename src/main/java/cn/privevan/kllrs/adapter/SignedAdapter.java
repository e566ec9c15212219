/*
 * Shows a RecyclerView row for each daily sign-in entry, with a day title, a gold amount, an
 * optional first gift and a claim button. Rows are inflated from item_signed, and SignedViewHolder
 * fields are filled through ButterKnife. onBindViewHolder picks the gold layout from the gift list
 * and the button state from isIs_today and getStatus. An enabled claim tap passes the entry id to
 * the OnSignListener. That listener must be set through setOnSignListener first, because the click
 * handler calls it directly.
 */
package cn.privevan.kllrs.adapter;

import android.content.Context;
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
import cn.privevan.kllrs.bean.ActivesBean;
import cn.privevan.kllrs.view.ViewListener;

import com.bumptech.glide.Glide;

import java.util.List;

public class SignedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * The caller's list is stored as given, and getItemCount and onBindViewHolder read it on every
     * call.
     */
    private List<ActivesBean.SignBean> signBeanList;
    private OnSignListener onSignListener;

    public void setOnSignListener(OnSignListener onSignListener) {
        this.onSignListener = onSignListener;
    }

    public SignedAdapter(Context context, List<ActivesBean.SignBean> signBeanList) {
        this.context = context;
        this.signBeanList = signBeanList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_signed, parent, false);
        return new SignedViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Final so the claim click listener below can capture this entry.
        final ActivesBean.SignBean item = signBeanList.get(position);
        SignedViewHolder signedViewHolder = (SignedViewHolder) holder;
        // Rows alternate colors: positions 0, 2, 4 get the tinted color and odd positions get
        // white. Both branches set a color, so a recycled row never keeps its previous background.
        if (position % 2 == 0) {
            signedViewHolder.rlMain.setBackgroundColor(Color.parseColor("#f0f9fa"));
        } else {
            signedViewHolder.rlMain.setBackgroundColor(Color.parseColor("#ffffff"));
        }
        // The title is built from the id, so id 3 yields "第3天".
        signedViewHolder.tvTitle.setText("第" + item.getId() + "天");
        // A non-empty gift list switches to the new layout, which shows the gold plus only the
        // first gift's icon and "x" count. A null or empty list keeps the plain gold layout. Both
        // visibilities are set every time because holders are reused.
        if (item.getGift_list()!=null && item.getGift_list().size()>0){
            signedViewHolder.rlOldGold.setVisibility(View.GONE);
            signedViewHolder.rlNewGold.setVisibility(View.VISIBLE);
            signedViewHolder.tvGoldNumNew.setText(item.getGold()+"");
            Glide.with(context).load(item.getGift_list().get(0).getIcon()).into(signedViewHolder.ivGiftIcon);
            signedViewHolder.tvGiftNum.setText("x"+item.getGift_list().get(0).getCount());
        }else {
            signedViewHolder.rlOldGold.setVisibility(View.VISIBLE);
            signedViewHolder.rlNewGold.setVisibility(View.GONE);
            signedViewHolder.tvGoldNum.setText(item.getGold()+"");
        }
        // Three states apply. Today with status 0 is claimable. Status 1 shows the claimed badge.
        // Anything else, such as a non-today day with status 0, shows the button disabled.
        if (item.isIs_today() && item.getStatus() == 0) {
            signedViewHolder.tvTitle.setTextColor(Color.parseColor("#655270"));
            signedViewHolder.tvReceive.setVisibility(View.VISIBLE);
            signedViewHolder.tvReceive.setEnabled(true);
            signedViewHolder.tvHasReceive.setVisibility(View.GONE);
            // The listener is replaced on each bind, so a reused holder reports the id of its
            // current entry.
            signedViewHolder.tvReceive.setOnClickListener(new ViewListener() {
                @Override
                public void onClick(View v) {
                    super.onClick(v);
                    onSignListener.onSign(item.getId());
                }
            });
        } else if (item.getStatus() == 1) {
            signedViewHolder.tvTitle.setTextColor(Color.parseColor("#a1b3b9"));
            signedViewHolder.tvReceive.setVisibility(View.GONE);
            signedViewHolder.tvHasReceive.setVisibility(View.VISIBLE);
        } else {
            signedViewHolder.tvTitle.setTextColor(Color.parseColor("#655270"));
            signedViewHolder.tvReceive.setVisibility(View.VISIBLE);
            signedViewHolder.tvReceive.setEnabled(false);
            signedViewHolder.tvHasReceive.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return signBeanList.size();
    }

    /**
     * Fields are package-private so the binder class in the same package can assign them.
     */
    public class SignedViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_title)
        TextView tvTitle;
        @Bind(R.id.tv_gold_num)
        TextView tvGoldNum;
        @Bind(R.id.tv_receive)
        TextView tvReceive;
        @Bind(R.id.tv_has_receive)
        TextView tvHasReceive;
        @Bind(R.id.rl_main)
        RelativeLayout rlMain;
        @Bind(R.id.rl_old_gold)
        RelativeLayout rlOldGold;
        @Bind(R.id.rl_new_gold)
        RelativeLayout rlNewGold;
        @Bind(R.id.tv_gold_num_new)
        TextView tvGoldNumNew;
        @Bind(R.id.iv_gift_icon)
        ImageView ivGiftIcon;
        @Bind(R.id.tv_gift_num)
        TextView tvGiftNum;

        public SignedViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Receives the id of the entry whose claim button was tapped.
     */
    public interface OnSignListener {
        void onSign(int id);
    }


}
