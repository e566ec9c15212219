/*
 * Shows one ranking board in a RecyclerView, picked by the type passed to the constructor:
 * TYPE_CAIFU, TYPE_RENQI or TYPE_LEVEL. Each row shows the avatar, a zero-padded rank, the level
 * with its name from GameResultUtil, the nickname, and a board-specific figure formatted by
 * RankNumUtils. getItemViewType returns the same type for every position, so onBindViewHolder
 * takes one switch branch for the whole list. Tapping an avatar logs an analytics event and opens
 * PersonalSpaceActivity for that user.
 */
package cn.privevan.kllrs.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.privevan.kllrs.R;
import cn.privevan.kllrs.bean.RankResultBean;
import cn.privevan.kllrs.ui.PersonalSpaceActivity;
import cn.privevan.kllrs.utils.BuriedointPUtil;
import cn.privevan.kllrs.utils.GameResultUtil;
import cn.privevan.kllrs.utils.MobclickAgent;
import cn.privevan.kllrs.utils.RankNumUtils;
import cn.privevan.kllrs.view.RoundImgView;
import cn.privevan.kllrs.view.ViewListener;

import com.bumptech.glide.Glide;

import java.util.List;

public class RankListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	public static final int TYPE_CAIFU = 1;
	public static final int TYPE_RENQI = 2;
	public static final int TYPE_LEVEL = 3;

	private Context       context;
	private List<RankResultBean.RankBean> rankList;
	/**
	 * Holds one of the three TYPE_ constants; any other value matches no switch branch, so a
	 * reused row keeps its old icon and figure text.
	 */
	private int           type;
	private GameResultUtil gameResultUtil = new GameResultUtil();


	public RankListAdapter(Context context, int type, List<RankResultBean.RankBean> list) {
		this.context = context;
		this.rankList = list;
		this.type = type;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(context).inflate(R.layout.item_rank, parent, false);
		return new RankViewHolder(view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position) {
		final RankResultBean.RankBean rankBean = rankList.get(position);
		RankViewHolder rankViewHolder = (RankViewHolder) holder1;

		Glide.with(context).load(rankBean.getHeader()).placeholder(R.mipmap.avatar_example2).centerCrop().into
				(rankViewHolder.avatarItem);

		// The font is read from assets on every bind and applied to the level text only.
		Typeface typeFacenew = Typeface.createFromAsset(context.getAssets(), "fonts/HYQuHeiW.ttf");
		rankViewHolder.tvItemGrade.setTypeface(typeFacenew);
		rankViewHolder.tvItemGrade.setText(rankBean.getLevel() + "级" + gameResultUtil.getUserLevelnameByLevel
				(rankBean.getLevel()));
		rankViewHolder.tvItemNick.setText(rankBean.getNickname());
		// Ranks below 10 get a leading zero: 7 shows as "07", while 12 shows as "12".
		if (rankBean.getRank() < 10) {
			rankViewHolder.tvItemRank.setText("0" + rankBean.getRank());
		} else {
			rankViewHolder.tvItemRank.setText("" + rankBean.getRank());
		}

		// The listener is set again on each bind, so the click uses this row's user rather than
		// one from an earlier bind of the reused holder.
		rankViewHolder.avatarItem.setOnClickListener(new ViewListener() {
			@Override
			public void onClick(View v) {
				super.onClick(v);
				MobclickAgent.onEvent(context, BuriedointPUtil.榜单_点击头像);
				Intent intent = new Intent(context, PersonalSpaceActivity.class);
				intent.putExtra("userId", rankBean.getUser_id());
				context.startActivity(intent);
			}
		});

		// Each branch sets the icon's visibility itself, so the row looks the same whether its
		// holder is new or reused.
		switch (getItemViewType(position)) {
			case TYPE_CAIFU:
				rankViewHolder.itemCaifuIcon.setVisibility(View.VISIBLE);
				rankViewHolder.itemCaifuIcon.setImageResource(R.mipmap.icon_rank_caifu);
				rankViewHolder.tvItemContext.setText(RankNumUtils.getCaifuNumString(rankBean.getCaifu_month()));
				break;
			case TYPE_RENQI:
				rankViewHolder.itemCaifuIcon.setVisibility(View.VISIBLE);
				rankViewHolder.itemCaifuIcon.setImageResource(R.mipmap.icon_rank_renqi);
				rankViewHolder.tvItemContext.setText(RankNumUtils.getRenqiNumString(rankBean.getRenqi_month()));
				break;
			case TYPE_LEVEL:
				rankViewHolder.itemCaifuIcon.setVisibility(View.GONE);
				// TYPE_LEVEL shows the win rate rather than the level, and no icon.
				rankViewHolder.tvItemContext.setText(RankNumUtils.getLevelNumString( rankBean.getWin_rate()));
				break;
		}
	}

	@Override
	public int getItemCount() {
		return rankList.size();
	}


	@Override
	public int getItemViewType(int position) {
		// The board type, not the row, decides the view type, so all rows share one view type.
		return type;
	}


	public class RankViewHolder extends RecyclerView.ViewHolder {
		@Bind(R.id.tv_item_rank)
		TextView     tvItemRank;
		@Bind(R.id.avatar_item)
		RoundImgView avatarItem;
		@Bind(R.id.tv_item_grade)
		TextView     tvItemGrade;
		@Bind(R.id.tv_item_nick)
		TextView     tvItemNick;
		@Bind(R.id.item_caifu_icon)
		ImageView    itemCaifuIcon;
		@Bind(R.id.tv_item_context)
		TextView     tvItemContext;

		public RankViewHolder(View view) {
			super(view);
			ButterKnife.bind(this, view);
		}
	}
}
