package cn.privevan.kllrs.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.privevan.kllrs.R;
import cn.privevan.kllrs.bean.ReplayInformationBean;

import java.util.List;
import java.util.Map;

/**
 * Rounds of a replay. Each row is one map of the game_info list: every key is a round title
 * (a day or a night) shown above its events, which ReplayLvItemAdapter draws.
 */
public class ReplayLvAdapter extends BaseAdapter {
    private Context mContext;
    private List<Map<String, List<ReplayInformationBean.GameInfoBean>>> mList;

    public ReplayLvAdapter(Context mContext, List<Map<String, List<ReplayInformationBean.GameInfoBean>>> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.screens_replay_round_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.llRound.removeAllViews();
        for (Map.Entry<String, List<ReplayInformationBean.GameInfoBean>> entry : mList.get(i).entrySet()) {
            TextView tvTitle = (TextView) View.inflate(mContext, R.layout.screens_replay_round_title, null);
            tvTitle.setText(entry.getKey());
            holder.llRound.addView(tvTitle);
            if (entry.getValue() == null) {
                continue;
            }
            // The events are drawn by the item adapter and stacked, since a list inside a list
            // row would not measure its full height.
            ReplayLvItemAdapter itemAdapter = new ReplayLvItemAdapter(mContext, entry.getValue());
            for (int j = 0; j < itemAdapter.getCount(); j++) {
                holder.llRound.addView(itemAdapter.getView(j, null, holder.llRound));
            }
        }
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.ll_round)
        LinearLayout llRound;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
