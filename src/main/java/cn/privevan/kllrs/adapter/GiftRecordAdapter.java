/*
 * Shows gift records in a RecyclerView. onCreateViewHolder inflates one row layout,
 * GiftRecordViewHolder binds its two text views, and onBindViewHolder fills them from the record
 * at the position. The record list is held by reference, so a change to it shows on the next bind.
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
import cn.privevan.kllrs.bean.GiftRecordBean;

import java.util.List;

/**
 * Gifts received by the owner of a personal space, one line each: who sent how many of which
 * gift to spaceNickname, and when.
 */
public class GiftRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<GiftRecordBean> list;
    private String spaceNickname;

    public GiftRecordAdapter(Context context, List<GiftRecordBean> list, String spaceNickname) {
        this.context = context;
        this.list = list;
        this.spaceNickname = spaceNickname;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent with attachToRoot false, so the row gets the parent's layout
        // params and RecyclerView adds the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.screens_gift_record_item, parent, false);
        return new GiftRecordViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GiftRecordViewHolder viewHolder = (GiftRecordViewHolder) holder;
        GiftRecordBean item = list.get(position);
        // For nickname A, space owner B, gift name G and count 3, the line reads "A 送给 B G x3".
        viewHolder.tvRecord.setText(item.getNickname() + " 送给 " + spaceNickname + " " + item.getGift_name() + " x" + item.getCount());
        // Every "T" in the timestamp text becomes a space, so a value shaped <date>T<time> shows
        // as <date> <time>. A null timestamp shows an empty line.
        viewHolder.tvRecordTime.setText(item.getTs() == null ? "" : item.getTs().replace("T", " "));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class GiftRecordViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_record)
        TextView tvRecord;
        @Bind(R.id.tv_record_time)
        TextView tvRecordTime;

        public GiftRecordViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
