/*
 * Shows recharge options as RecyclerView rows, each giving a PayPointBean's diamond count, extra
 * gold and price. A row click records an analytics event carrying the price, then hands the bean
 * to the OnItemClickListener, which decides what the purchase does.
 */
package cn.privevan.kllrs.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.privevan.kllrs.R;
import cn.privevan.kllrs.bean.PayPointBean;
import cn.privevan.kllrs.utils.BuriedointPUtil;
import cn.privevan.kllrs.utils.MobclickAgent;
import cn.privevan.kllrs.view.ViewListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PayPointAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private Context                context;
	private List<PayPointBean> payPointList;


	public PayPointAdapter(Context context, List<PayPointBean> payPointList) {
		this.context = context;
		this.payPointList = payPointList;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(context).inflate(R.layout.item_charge_point, parent, false);
		PayPointViewHolder holder = new PayPointViewHolder(view);
		return holder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder1, final int position) {
		final PayPointBean item = payPointList.get(position);
		// The cast holds because onCreateViewHolder creates only PayPointViewHolder.
		PayPointViewHolder holder = (PayPointViewHolder)holder1;
		// Concatenating with an empty string passes text to setText, whatever numeric type
		// getDiamond returns.
		holder.tvNumDeamon.setText("" + item.getDiamond());
		holder.tvExtra.setText(item.getGold() + "金币");
		holder.tvMoney.setText(item.getMoney() + "元");

		holder.itemView.setOnClickListener(new ViewListener() {
			@Override
			public void onClick(View v) {
				super.onClick(v);
				Map<String, String> map = new HashMap<>();
				// The price goes in as a string because the event map holds only strings.
				map.put("money", "" +item.getMoney());
				MobclickAgent.onEvent(context, BuriedointPUtil.充值, map);
				// setOnItemClickListener must have been called before any click, since listener is
				// used here without a null check.
				listener.onPay(item);
			}
		});
	}

	@Override
	public int getItemCount() {
		return payPointList.size();
	}

	public class PayPointViewHolder extends RecyclerView.ViewHolder {
		@Bind(R.id.tv_num_deamon)
		TextView tvNumDeamon;
		@Bind(R.id.tv_extra)
		TextView tvExtra;
		@Bind(R.id.tv_money)
		TextView tvMoney;

		public PayPointViewHolder(View view) {
			super(view);
			ButterKnife.bind(this, view);
		}
	}


	private OnItemClickListener listener;

	public interface OnItemClickListener {
		public void onPay(PayPointBean adapterPosition);
	}


	public void setOnItemClickListener(OnItemClickListener listener) {
		this.listener = listener;
	}
}
