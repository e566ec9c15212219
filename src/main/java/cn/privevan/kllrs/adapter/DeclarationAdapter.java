/*
 * Shows a list of declaration strings in a RecyclerView as a single-choice list. Each bound row
 * gets a click handler that records the row's position as the selected index and rebinds every row
 * through notifyDataSetChanged so the highlight moves. The handler then tells the registered
 * selection listener. The caller reads the chosen string back with getSelectedItemText. A listener
 * must be set before any row is clicked, because the click handler calls it without a null check.
 */
package cn.privevan.kllrs.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.privevan.kllrs.R;
import cn.privevan.kllrs.view.ViewListener;

import java.util.List;

public class DeclarationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private Context context;
    private List<String> declarationList;
    /**
     * Index of the chosen row, or -1 while nothing is chosen. Both binding and getSelectedItemText
     * check for -1.
     */
    private int selectedItem = -1;

    public DeclarationAdapter(Context context, List<String> declarationList) {
        this.context = context;
        this.declarationList = declarationList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_declaration, viewGroup, false);
        return new DeclarationViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        DeclarationViewHolder declarationViewHolder = (DeclarationViewHolder)holder;
        declarationViewHolder.tvItemText.setText(declarationList.get(position));
        // While nothing is selected, the row's text color and icon are left as the layout or a
        // recycled holder set them. Once any row is selected, every row is painted either selected
        // or unselected.
        if(selectedItem != -1){
            if(position == selectedItem){
                declarationViewHolder.tvItemText.setTextColor(Color.parseColor("#ff9ba1"));
                declarationViewHolder.cbCheck.setImageResource(R.mipmap.icon_check_selected);
            }else {
                declarationViewHolder.tvItemText.setTextColor(Color.parseColor("#869da5"));
                declarationViewHolder.cbCheck.setImageResource(R.mipmap.icon_check_unselected);
            }
        }

        declarationViewHolder.itemView.setOnClickListener(new ViewListener() {
            @Override
            public void onClick(View v) {
                super.onClick(v);
                // position is the value captured when the row was bound. Every selection change
                // rebinds all rows, so the captured value is refreshed each time.
                setSelectedItem(position);
                listener.onSelected();
            }
        });
    }

    @Override
    public int getItemCount() {
        return declarationList.size();
    }

    public class DeclarationViewHolder extends RecyclerView.ViewHolder{

        @Bind(R.id.tv_item_text)
        TextView tvItemText;
        @Bind(R.id.cb_check)
        ImageView cbCheck;

        public DeclarationViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * A full rebind is used instead of updating two items, so both the previously selected row and
     * the newly selected row repaint.
     */
    public void setSelectedItem(int positon) {
        selectedItem = positon;
        notifyDataSetChanged();
    }

    /**
     * With no selection this returns an empty string. With selectedItem 2 it returns the third
     * string in the list.
     */
    public String getSelectedItemText(){
        return selectedItem != -1 ? declarationList.get(selectedItem) : "";
    }

    public interface OnItemSelectedListener{
        void onSelected();
    }

    private OnItemSelectedListener listener;
    public void setOnItemSelectedListener(OnItemSelectedListener listener){
        this.listener = listener;
    }
}
