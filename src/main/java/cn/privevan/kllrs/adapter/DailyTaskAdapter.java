/*
 * Shows daily tasks as RecyclerView rows, where each DailyTaskBean supplies a gold amount, a
 * description, optional progress and a claim state. A completed, unclaimed task gets an enabled
 * claim button. Tapping it passes the task id to the OnTaskFinishListener set through
 * setOnFinishListener and logs a MobclickAgent event. The claim itself is left to that listener.
 */
package cn.privevan.kllrs.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.privevan.kllrs.R;
import cn.privevan.kllrs.bean.DailyTaskBean;
import cn.privevan.kllrs.utils.BuriedointPUtil;
import cn.privevan.kllrs.utils.MobclickAgent;

import java.util.List;

/**
 * 每日活跃列表
 */

public class DailyTaskAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;

    private List<DailyTaskBean> list;

    public DailyTaskAdapter (Context context, List<DailyTaskBean> list) {
        this.context = context;
        this.list = list;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder (ViewGroup parent, int viewType) {
        View view = LayoutInflater.from (context).inflate (R.layout.item_daily_task, parent, false);
        return new DailyTaskViewHolder (view);
    }

    @Override
    public void onBindViewHolder (RecyclerView.ViewHolder holder, int position) {
        DailyTaskViewHolder taskViewHolder = (DailyTaskViewHolder) holder;
        // Final so that the click listener below can read the task's id.
        final DailyTaskBean item = list.get (position);
        taskViewHolder.tvGoldNum.setText (item.getGold () + "");
        taskViewHolder.tvTaskContent.setText (item.getExplain ());
        // A params value of 0 hides the progress. Any other value shows progress/params; for
        // example, progress 3 and params 5 give 3/5.
        if (item.getParams () == 0) {
            taskViewHolder.tvTaskProgress.setVisibility (View.GONE);
        } else {
            taskViewHolder.tvTaskProgress.setVisibility (View.VISIBLE);
            taskViewHolder.tvTaskProgress.setText (item.getProgress () + "/" + item.getParams ());
        }
        // Every branch sets the visibility of both receive views because holders are recycled and
        // would otherwise keep a previous row's state.
        if (item.isIs_complete ()) {
            if (item.isIs_prize ()) {//已领取
                taskViewHolder.tvReceive.setVisibility (View.GONE);
                taskViewHolder.tvHasReceive.setVisibility (View.VISIBLE);
            } else {//未领取
                taskViewHolder.tvReceive.setVisibility (View.VISIBLE);
                taskViewHolder.tvHasReceive.setVisibility (View.GONE);
                // Re-enabled here because a recycled holder may come from an unfinished row that
                // disabled it.
                taskViewHolder.tvReceive.setEnabled (true);
                taskViewHolder.tvReceive.setTextColor (Color.parseColor ("#4b2728"));
                taskViewHolder.tvReceive.setText ("领取");
                taskViewHolder.tvReceive.setOnClickListener (new View.OnClickListener () {
                    @Override
                    public void onClick (View v) {
                        // listener must be set before a tap, since it is called without a null
                        // check.
                        listener.onFinish (item.getId ());
                        MobclickAgent.onEvent (context, BuriedointPUtil.每日活跃领取);
                    }
                });
            }
        } else {
            taskViewHolder.tvReceive.setVisibility (View.VISIBLE);
            taskViewHolder.tvHasReceive.setVisibility (View.GONE);
            // A disabled view does not perform clicks, so a listener left over from a recycled
            // completed row cannot fire here.
            taskViewHolder.tvReceive.setEnabled (false);
            taskViewHolder.tvReceive.setTextColor (Color.parseColor ("#899ca3"));
            taskViewHolder.tvReceive.setText ("未完成");
        }
    }

    @Override
    public int getItemCount () {
        return list.size ();
    }

    public class DailyTaskViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.tv_gold_num)
        TextView tvGoldNum;
        @Bind(R.id.tv_task_content)
        TextView tvTaskContent;
        @Bind(R.id.tv_task_progress)
        TextView tvTaskProgress;
        @Bind(R.id.tv_receive)
        TextView tvReceive;
        @Bind(R.id.tv_has_receive)
        TextView tvHasReceive;

        public DailyTaskViewHolder (View itemView) {
            super (itemView);
            ButterKnife.bind (this, itemView);
        }
    }
    /**
     * Receives claim taps; it stays null until setOnFinishListener is called.
     */
    private DailyTaskAdapter.OnTaskFinishListener listener;

    public void setOnFinishListener (OnTaskFinishListener listener) {
        this.listener = listener;
    }

    /**
     * Called with the DailyTaskBean id of the tapped task.
     */
    public interface OnTaskFinishListener {
        void onFinish (int id);
    }
}
