/*
 * Shows every available label title as a colored chip and marks as selected those whose title also
 * appears in a second list. Colors come from a flat int array holding red, green and blue for each
 * label in turn. Selected chips are filled with their color and use white text. Others have a
 * white fill with colored text and outline.
 */
package cn.privevan.kllrs.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.privevan.kllrs.R;

import java.util.List;

public class LabelBottomAdapter extends BaseAdapter {
    public Context context;
    public String[] labelTitleArray;
    public int[] labelColorArray;
    public List<String> topTiltleList;


    /**
     * The color array must hold at least three entries per title, in the same order as the titles.
     * The title list is read on every getView call, so changes to it show after the adapter is
     * refreshed.
     */
    public LabelBottomAdapter(Context context, String[] strings, int[] ints, List<String> list) {
        this.context = context;
        this.labelTitleArray = strings;
        this.labelColorArray = ints;
        this.topTiltleList = list;
    }

    @Override
    public int getCount() {
        return labelTitleArray.length;
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, not the title.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        BottomLabelViewHolder viewHolder = null;
        if(view == null){
            viewHolder = new BottomLabelViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_bottom_label,null);
            viewHolder.tvLabelTitle = (TextView) view.findViewById(R.id.tv_label_title);
            view.setTag(viewHolder);
        }else {
            viewHolder = (BottomLabelViewHolder) view.getTag();
        }

        viewHolder.tvLabelTitle.setText(labelTitleArray[i]);
        // mutate gives this view its own drawable state, so recoloring one chip does not recolor
        // others sharing the same background resource. The background must be a GradientDrawable
        // or the cast fails.
        GradientDrawable gradientDrawable_label = (GradientDrawable) viewHolder.tvLabelTitle.getBackground().mutate();
        // Label i reads entries 3i to 3i+2; for example, label 2 uses entries 6, 7 and 8.
        gradientDrawable_label.setStroke(1, Color.rgb(labelColorArray[3 * i], labelColorArray[3 * i + 1], labelColorArray[3 * i + 2]));
        viewHolder.tvLabelTitle.setTextColor(Color.rgb(labelColorArray[3 * i], labelColorArray[3 * i + 1], labelColorArray[3 * i + 2]));
        // The fill is reset to white on every call because a recycled view may still carry a
        // selected label's fill.
        gradientDrawable_label.setColor(Color.WHITE);

        // A linear search through the selected titles; the first equal title styles the chip as
        // selected and ends the loop.
        for (int f = 0; f < topTiltleList.size(); f++) {
            if (labelTitleArray[i].equals(topTiltleList.get(f))) {
                gradientDrawable_label.setStroke(1, Color.rgb(labelColorArray[3 * i], labelColorArray[3 * i + 1], labelColorArray[3 * i + 2]));
                viewHolder.tvLabelTitle.setTextColor(Color.WHITE);
                gradientDrawable_label.setColor(Color.rgb(labelColorArray[3 * i], labelColorArray[3 * i + 1], labelColorArray[3 * i + 2]));
                break;

            }
        }
        return view;
    }

    class BottomLabelViewHolder{
        TextView tvLabelTitle;

    }
}
