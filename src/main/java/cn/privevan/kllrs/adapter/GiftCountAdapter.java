/*
 * Lists the gift quantity choices: row 0 shows only its other label, and each later row shows a
 * preset count with its caption. Row i maps to index i-1 of both arrays, so the seven rows are one
 * special row plus six presets.
 */
package cn.privevan.kllrs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.privevan.kllrs.R;

public class GiftCountAdapter extends BaseAdapter {
    Context context = null;
    LayoutInflater layoutInflater;
    String[] titles = {"我爱你","要抱抱","一切顺利","想你...","十全十美","一心一意"};
    /**
     * Preset quantities in the same order as titles, largest first.
     */
    public int[] countArray = {520,188, 66, 30, 10, 1};


    public GiftCountAdapter(Context context_) {
        this.context = context_;
        this.layoutInflater = LayoutInflater.from(context_);
    }


    @Override
    public int getCount() {
       return 7;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }


    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Every call inflates a fresh row and ignores the view passed in, so no visibility or text
        // carries over between rows.
        view = layoutInflater.inflate(R.layout.item_gift_giftcount, null);
        TextView tv_count = (TextView) view.findViewById(R.id.tv_count);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        TextView tv_other = (TextView) view.findViewById(R.id.tv_other);

        if(i == 0){
            tv_other.setVisibility(View.VISIBLE);
            tv_title.setVisibility(View.INVISIBLE);
            tv_count.setVisibility(View.INVISIBLE);

        }else {

            tv_other.setVisibility(View.INVISIBLE);
            tv_title.setVisibility(View.VISIBLE);
            tv_count.setVisibility(View.VISIBLE);

            // Example: row 1 shows 520 with the first title, row 6 shows 1 with the last.
            tv_count.setText(countArray[i-1]+"");
            tv_title.setText(titles[i-1]);
        }

        return view;
    }
}
