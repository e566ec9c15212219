/*
 * Feeds a RecyclerView with a summary header followed by one row per past battle. Position 0 is
 * always the header, which shows win count, total games and win rate with a percent sign from the
 * activity's user info; every later position p shows list entry p-1. Item rows show a role image,
 * a win or loss label in its colour, the game mode and the time, and a tap opens the replay screen
 * with the entry's replay id.
 */
package cn.privevan.kllrs.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.privevan.kllrs.R;
import cn.privevan.kllrs.bean.HistoryBattleBean;
import cn.privevan.kllrs.ui.BaseActivity;
import cn.privevan.kllrs.ui.ReplayInformationActivity;
import cn.privevan.kllrs.view.RoundImgView;
import cn.privevan.kllrs.view.ViewListener;

import java.util.List;

public class HistoryBattleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEADER = 0;  //Header头部条目
    private static final int TYPE_ITEM = 1;    //普通战绩条目
    LayoutInflater layoutInflater;
    List<HistoryBattleBean> listReuslt;
    Context context;
    /**
     * Activity whose userInfo supplies the header statistics; it must be loaded before the header
     * binds.
     */
    BaseActivity aty;

    public HistoryBattleAdapter(List<HistoryBattleBean> listReuslt_,Context context_,BaseActivity aty) {
        this.listReuslt = listReuslt_;
        this.context = context_;

        this.layoutInflater = LayoutInflater.from(context_);
        this.aty = aty;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // getItemViewType returns only the two known types, so the exception is reached only if
        // that mapping changes.
        if (viewType == TYPE_ITEM) {
            holder = new VHItem(layoutInflater.inflate(R.layout.item_historybattle, parent, false));
        }else if(viewType == TYPE_HEADER){
            holder = new VHHeader(layoutInflater.inflate(R.layout.item_historybattle_header,parent, false));
        }
        else {
            throw new RuntimeException("there is no type that matches the type " + viewType + " + make sure your using types correctly");
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof VHItem) {
            final HistoryBattleBean dataItem = getItem(position);
            // Role strings select the round avatar image; any role not listed here sets no image
            // on this pass.
            if (dataItem.getRole().equals("pingmin")){
                ((VHItem) holder).imgHead.setImageResource(R.mipmap.circle_cunming);
            }
            else if(dataItem.getRole().equals("langren")){
                ((VHItem) holder).imgHead.setImageResource(R.mipmap.circle_langren);
            }
           else if(dataItem.getRole().equals("nvwu")){
                ((VHItem) holder).imgHead.setImageResource(R.mipmap.circle_nvwu);
            }
           else if(dataItem.getRole().equals("yuyanjia")){
                ((VHItem) holder).imgHead.setImageResource(R.mipmap.circle_yuyanjia);
            }
           else if(dataItem.getRole().equals("shouwei")){
                ((VHItem) holder).imgHead.setImageResource(R.mipmap.circle_shouwei);
            }
           else if(dataItem.getRole().equals("lieren")){
                ((VHItem) holder).imgHead.setImageResource(R.mipmap.circle_lieren);

            }

            // The result flag picks both the label and its colour resource, so a recycled row
            // never keeps the other outcome's colour.
            if (dataItem.isResult()){
                ((VHItem) holder).tvResult.setText("胜利");
                ((VHItem) holder).tvResult.setTextColor(context.getResources().getColor(R.color.success_result));
            }else{
                ((VHItem) holder).tvResult.setText("失败");
                ((VHItem) holder).tvResult.setTextColor(context.getResources().getColor(R.color.fail_result));
            }
            // Mode code 3 sets a six-player label, 0 a ten-player label, 1 and 4 two different
            // twelve-player labels; any other code leaves the text as it was.
            if(dataItem.getType() == 3){
                ((VHItem) holder).tvType.setText("6人明牌模式");
            }else if(dataItem.getType() == 0){
                ((VHItem) holder).tvType.setText("10人欢乐模式");
            }
            else if(dataItem.getType() == 1){
                ((VHItem) holder).tvType.setText("12人自由麦序模式");
            }
            else if(dataItem.getType() == 4){
                ((VHItem) holder).tvType.setText("12人标准麦序模式");
            }
            ((VHItem) holder).tvTime.setText(dataItem.getTs().replace("T", " "));
            ((VHItem) holder).rootView.setEnabled(true);
            ((VHItem) holder).rootView.setOnClickListener(new ViewListener() {
                @Override
                public void onClick(View view) {
                    // The listener captures this row's bean, so the replay opened belongs to the
                    // entry shown when the row was bound.
                    super.onClick(view);
                    Intent intent = new Intent(context,ReplayInformationActivity.class);
                    // The replay id is passed under the extra key bid; a reader of the intent
                    // needs the same key.
                    intent.putExtra("bid",dataItem.getReplay_id());
                    context.startActivity(intent);
                }
            });
        } else if (holder instanceof VHHeader) {
           ((VHHeader) holder).tvShengchang.setText( aty.userInfo.getWin_count()+"");
            ((VHHeader) holder).tvZongjushu.setText( aty.userInfo.getTotal_count()+"");
            ((VHHeader) holder).tvShenglv.setText( aty.userInfo.getWin_rate()+"%");
         }
    }

    @Override
    public int getItemCount() {
        // One more than the list size for the header; an empty list still yields one item, the
        // header alone.
        return listReuslt.size()+1;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with three battles, positions 0 to 3 give HEADER, ITEM, ITEM, ITEM, and
        // position 3 binds list entry 2.
        return isPositionHeader(position) ? TYPE_HEADER : TYPE_ITEM;
    }

    private boolean isPositionHeader(int position) {
        return position == 0;
    }

    class VHHeader extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_shengchang)
        TextView tvShengchang;
        @Bind(R.id.tv_zongjushu)
        TextView tvZongjushu;
        @Bind(R.id.tv_shenglv)
        TextView tvShenglv;

        public VHHeader(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }

    class VHItem extends RecyclerView.ViewHolder {
        @Bind(R.id.img_head)
        RoundImgView imgHead;
        @Bind(R.id.tv_result)
        TextView tvResult;
        @Bind(R.id.tv_type)
        TextView tvType;
        @Bind(R.id.tv_time)
        TextView tvTime;
        @Bind(R.id.rootView)
        RelativeLayout rootView;


        public VHItem(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }

    private HistoryBattleBean getItem(int position) {
        // Valid only for item positions 1 through the list size, which onBindViewHolder keeps by
        // calling it for VHItem holders only.
        return listReuslt.get(position - 1);  //减去Header头部占用的位置
    }

}
