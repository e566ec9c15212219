/*
 * Shows the chosen labels as solid chips. Each title at index i is drawn on a background filled
 * and outlined with the color at the same index of a parallel list. Each color is an int array of
 * red, green and blue. Rows are reused through a holder stored as the view's tag.
 */
package cn.privevan.kllrs.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.privevan.kllrs.R;

import java.util.List;

public class LabelTopAdapter extends BaseAdapter {
    public Context context;
    public List<String> labelTitleList;
    public List<int[]> labelColorList;

    /**
     * The two lists are parallel: the color list must be at least as long as the title list, and
     * each array must hold at least three entries.
     */
    public LabelTopAdapter(Context context, List<String> mlabelTitleList, List<int[]> mlabelColorList) {
        this.context = context;
        this.labelTitleList = mlabelTitleList;
        this.labelColorList = mlabelColorList;

    }

    @Override
    public int getCount() {
        return labelTitleList.size();
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        TopLabelViewHolder viewHolder = null;
        if(view == null){
            viewHolder = new TopLabelViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_top_label,null);
            viewHolder.tvLabelTitle = (TextView) view.findViewById(R.id.tv_label_title);
            viewHolder.ivLabelDelete = (ImageView) view.findViewById(R.id.iv_label_delete);
            view.setTag(viewHolder);
        }else {
            viewHolder = (TopLabelViewHolder) view.getTag();
        }

        viewHolder.tvLabelTitle.setText(labelTitleList.get(i));
        // mutate keeps this chip's color change from affecting other views that share the
        // background resource.
        GradientDrawable gradientDrawable = (GradientDrawable) viewHolder.tvLabelTitle.getBackground().mutate();
        // Fill and outline use the same color, so the chip appears as one solid shape.
        gradientDrawable.setColor(Color.rgb(labelColorList.get(i)[0], labelColorList.get(i)[1], labelColorList.get(i)[2]));
        gradientDrawable.setStroke(1, Color.rgb(labelColorList.get(i)[0], labelColorList.get(i)[1], labelColorList.get(i)[2]));
        return view;
    }

    class TopLabelViewHolder{
        TextView tvLabelTitle;
        ImageView ivLabelDelete;
    }
}
