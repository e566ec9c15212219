/*
 * Draws a fixed grid of twelve seat cells labelled by seat number, greying the seats above the
 * player count given at construction.
 */
package cn.privevan.kllrs.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.privevan.kllrs.R;

public class GiftPlayerSitAdapter extends BaseAdapter {
    Context context;
    LayoutInflater layoutInflater;
    int playerCount;

    public GiftPlayerSitAdapter(Context context_, int playerCount) {
        this.context = context_;
        this.layoutInflater = LayoutInflater.from(context_);
        this.playerCount = playerCount;
    }

    @Override
    public int getCount() {
        return 12;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        // Each call inflates a new cell, so the grey background shows only on seats past
        // playerCount and needs no reset.
        view = layoutInflater.inflate(R.layout.item_gift_playersit, null);
        TextView tv_sit = (TextView) view.findViewById(R.id.tv_sit);
        RelativeLayout rootView = (RelativeLayout) view.findViewById(R.id.rootView);
        tv_sit.setText((i+1)+"号");

        // Example: with playerCount 6, positions 6 to 11 show seats 7 to 12 and get the light grey
        // background.
        if(i+1>playerCount){
            rootView.setBackgroundColor(Color.rgb(240,240,240));
        }

        return view;
    }
}
