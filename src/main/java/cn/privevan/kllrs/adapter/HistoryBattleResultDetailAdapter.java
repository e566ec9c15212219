/*
 * Shows one finished game as a RecyclerView list whose first row is a header and whose other rows
 * each map to one entry of the bean's game_info list. The header row shows a title built from the
 * room type and the winning side, and the end time. Item rows take their entry through getItem,
 * with the position shifted past the header. Row kinds come from getItemViewType, which
 * onCreateViewHolder uses to pick a layout and onBindViewHolder mirrors by checking the holder's
 * class.
 */
package cn.privevan.kllrs.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.privevan.kllrs.R;
import cn.privevan.kllrs.bean.HistoryBattleDetailBean;
import cn.privevan.kllrs.view.RoundImgView;

import java.util.List;
import java.util.Map;

/**
 * The adapter reads the bean on every bind and count, so changes to the bean appear only after the
 * list is refreshed.
 */
public class HistoryBattleResultDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    HistoryBattleDetailBean historyBattleDetailBean;
    Context context;
    LayoutInflater layoutInflater;
    /**
     * These view-type values are what getItemViewType returns and what onCreateViewHolder accepts;
     * any other value throws.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    public HistoryBattleResultDetailAdapter(HistoryBattleDetailBean historyBattleDetailBean, Context context) {
        this.historyBattleDetailBean = historyBattleDetailBean;
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }


    /**
     * TYPE_ITEM inflates the detail row layout and TYPE_HEADER inflates the header layout. Both
     * are inflated against the parent without attaching, so the RecyclerView adds them itself.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_ITEM) {
            holder = new VHItem(layoutInflater.inflate(R.layout.item_historybattledetail, parent, false));
        } else if (viewType == TYPE_HEADER) {
            holder = new VHHeader(layoutInflater.inflate(R.layout.item_historybattledetail_head, parent, false));
        } else {
            throw new RuntimeException("there is no type that matches the type "
                    + viewType + " + make sure your using types correctly");
        }

        return holder;
    }

    /**
     * The branch is chosen by the holder's class, so position 0 always takes the header path. The
     * header path also sets tvTime from end_time with "T" replaced by a space, for example
     * "2017-05-01T20:30:00" becomes "2017-05-01 20:30:00".
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof VHItem) {
            Map<String,List<Map<String,Object>>> map = getItem(position);


        } else if (holder instanceof VHHeader) {
            // A result other than "haoren" or "langren" leaves this empty, so the title ends right
            // after the colon. getResult must not be null, or equals throws.
            String result = "";
            if (historyBattleDetailBean.getResult().equals("haoren")) {
                result = "好人胜利";
            } else if (historyBattleDetailBean.getResult().equals("langren")) {
                result = "狼人胜利";
            }
            // Room types "3", "0", "1" and "2" each get a mode label followed by the result. Any
            // other value, or a null one, leaves tvTitle as it was.
            if (historyBattleDetailBean.getRoom_type().equals("3")) {
                ((VHHeader) holder).tvTitle.setText("6人明牌模式:"+result);
            } else if (historyBattleDetailBean.getRoom_type().equals("0")) {
                ((VHHeader) holder).tvTitle.setText("10人欢乐模式:"+result);
            } else if (historyBattleDetailBean.getRoom_type().equals("1")) {
                ((VHHeader) holder).tvTitle.setText("12人自由麦序模式:"+result);
            } else if (historyBattleDetailBean.getRoom_type().equals("2")){
                ((VHHeader) holder).tvTitle.setText("12人标准麦序模式:"+result);
            }
            ((VHHeader) holder).tvTime.setText(historyBattleDetailBean.getEnd_time().replace("T"," "));

        }
    }

    @Override
    public int getItemCount() {
        // One header row plus one row per game_info entry. For example, 10 entries give 11 rows,
        // and an empty list still shows the header.
        return historyBattleDetailBean.getGame_info().size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return isPositionHeader(position) ? TYPE_HEADER : TYPE_ITEM;
    }

    private boolean isPositionHeader(int position) {
        return position == 0;
    }

    /**
     * Position 0 is the header, so position 1 reads index 0 and the last position reads the last
     * entry. Calling this with position 0 would ask for index -1.
     */
    private Map<String,List<Map<String,Object>>> getItem(int position) {
        return historyBattleDetailBean.getGame_info().get(position - 1);
    }

    /**
     * The header's views are filled by ButterKnife in the constructor before any bind happens.
     */
    class VHHeader extends RecyclerView.ViewHolder {
        @Bind(R.id.img_head)
        RoundImgView imgHead;
        @Bind(R.id.img_num)
        ImageView imgNum;
        @Bind(R.id.img_role)
        ImageView imgRole;
        @Bind(R.id.tv_title)
        TextView tvTitle;
        @Bind(R.id.tv_time)
        TextView tvTime;
        @Bind(R.id.girdView)
        GridView girdView;

        public VHHeader(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }

    /**
     * This holder declares no bound fields, so binding it assigns nothing.
     */
    class VHItem extends RecyclerView.ViewHolder {

        public VHItem(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
