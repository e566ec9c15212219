/*
 * Shows the task list as RecyclerView rows, one per ActivesBean, and makes each row open a task
 * screen chosen by the bean's id. onBindViewHolder fills the icon, title and hint. For ids 2, 3
 * and 4 it then decides whether the red marker shows and pulses through showAnimation, sets the
 * button text, and installs a click listener that passes the bean, or part of it, as Gson JSON to
 * the next activity. Every row uses the one ScaleAnimation created in the constructor. Ids other
 * than 2, 3 and 4 get no button text, marker or listener set here.
 */
package cn.privevan.kllrs.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.privevan.kllrs.R;
import cn.privevan.kllrs.bean.ActivesBean;
import cn.privevan.kllrs.bean.DailyTaskBean;
import cn.privevan.kllrs.bean.ThreeDaysBean;
import cn.privevan.kllrs.ui.DailyTaskActivity;
import cn.privevan.kllrs.ui.MailBoxActivity;
import cn.privevan.kllrs.ui.SignedActivity;
import cn.privevan.kllrs.ui.TaskActivity;
import cn.privevan.kllrs.utils.BuriedointPUtil;
import cn.privevan.kllrs.utils.MobclickAgent;
import cn.privevan.kllrs.view.ViewListener;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.util.List;

/**
 * 任务的列表item条目
 */
public class TaskAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<ActivesBean> list;
    /**
     * One instance is shared by every marker that showAnimation starts.
     */
    private ScaleAnimation animation;

    public TaskAdapter(Context context, List<ActivesBean> list) {
        this.context = context;
        this.list = list;
        // Scales from full size to 80% in both axes around the view's own centre (pivot 0.5, 0.5).
        // A 40px marker therefore pulses between 40px and 32px.
        animation = new ScaleAnimation(1, 0.8f, 1, 0.8f, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_actives, parent, false);
        return new TaskViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TaskViewHolder viewHolder = (TaskViewHolder) holder;
        // The bean is final so the click listeners below can capture it.
        final ActivesBean item = list.get(position);
        Glide.with(context).load(item.getIcon()).into(viewHolder.ivIcon);
        viewHolder.tvTitle.setText(item.getName());
        viewHolder.tvHint.setText(item.getContent());
        // Each case hides the marker first, so a recycled holder does not keep the marker of the
        // row it showed before.
        switch (item.getId()) {//2：七天签到；3：每日活跃；4：3天任务;
            case 2://7天签到
                viewHolder.redImg.setVisibility(View.GONE);
                // Stops at the first sign entry that is today's and has status 0. A null sign list
                // would throw at size().
                for (int i = 0; i < item.getSign().size(); i++) {
                    if (item.getSign().get(i).isIs_today() && item.getSign().get(i).getStatus() == 0) {//今天签到，并且未点击
                        viewHolder.redImg.setVisibility(View.VISIBLE);
                        showAnimation(viewHolder.redImg);
                        break;
                    }
                }
                viewHolder.tvBtn.setText("签到");
                // A new listener replaces the one a recycled holder carried, so each row opens the
                // screen for its own bean.
                viewHolder.itemView.setOnClickListener(new ViewListener() {
                    @Override
                    public void onClick(View v) {
                        super.onClick(v);
                        MobclickAgent.onEvent(context, BuriedointPUtil.任务七日签到);
                        Intent intent = new Intent(context, SignedActivity.class);
                        // The whole bean, including its sign list, travels as one JSON string
                        // under the key sign.
                        intent.putExtra("sign", new Gson().toJson(item));
                        context.startActivity(intent);
                    }
                });
                break;
            case 3://每日活跃
                viewHolder.redImg.setVisibility(View.GONE);
                for (DailyTaskBean dailyTaskBean : item.getDaily_task()) {
                    if (dailyTaskBean.isIs_complete() && !dailyTaskBean.isIs_prize()) {//完成任务并没有领取奖励
                        viewHolder.redImg.setVisibility(View.VISIBLE);
                        showAnimation(viewHolder.redImg);
                        break;
                    }
                }
                viewHolder.tvBtn.setText("领取");
                viewHolder.itemView.setOnClickListener(new ViewListener() {
                    @Override
                    public void onClick(View v) {
                        super.onClick(v);
                        MobclickAgent.onEvent(context, BuriedointPUtil.任务每日活跃);
                        Intent intent = new Intent(context, DailyTaskActivity.class);
                        // Only the daily task list is serialized here, under dailyTask, not the
                        // whole bean.
                        intent.putExtra("dailyTask", new Gson().toJson(item.getDaily_task()));
                        context.startActivity(intent);
                    }
                });
                break;
            case 4://三日任务
                viewHolder.redImg.setVisibility(View.GONE);
                viewHolder.tvBtn.setText("参加");
                // Starts as true, so a row whose data list is empty counts as finished and shows
                // 完成.
                boolean isFinish = true;
                for (int i = 0; i < item.getData().size(); i++) {
                    if (!item.getData().get(i).isIs_complete()) {
                        isFinish = false;
                        break;
                    }
                }
                // The marker shows only when every entry is complete and is_prized() is false;
                // otherwise it stays hidden from the reset above.
                if (isFinish) {
                    viewHolder.tvBtn.setText("完成");
                    if (!item.is_prized()) {
                        viewHolder.redImg.setVisibility(View.VISIBLE);
                        showAnimation(viewHolder.redImg);
                    }
                }
                viewHolder.itemView.setOnClickListener(new ViewListener() {
                    @Override
                    public void onClick(View v) {
                        super.onClick(v);
                        MobclickAgent.onEvent(context, BuriedointPUtil.三日活动);
                        Intent intent = new Intent(context, MailBoxActivity.class);
                        // The context is cast to TaskActivity so that the result for request code
                        // 1 comes back to that activity. Any other kind of context makes this
                        // click throw ClassCastException.
                        intent.putExtra("data", new Gson().toJson(item));
                        ((TaskActivity) context).startActivityForResult(intent, 1);
                    }
                });
                break;
        }
    }

    @Override
    public int getItemCount() {
        // The list passed to the constructor is stored, not copied, so its current size is read on
        // each call.
        return list.size();
    }

    /***
     * 图片闪动动画
     *
     * @param redImg 要设置闪动动画的View
     */
    private void showAnimation(ImageView redImg) {
        // Each call reconfigures the shared animation: 500ms per run, repeating without end and
        // reversing, so one shrink-and-grow cycle takes 1000ms.
        animation.setDuration(500);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);
        // fillAfter keeps the last transform applied if the animation ends.
        animation.setFillAfter(true);
        redImg.startAnimation(animation);
    }


    public class TaskViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_icon)
        ImageView ivIcon;
        @Bind(R.id.tv_title)
        TextView tvTitle;
        @Bind(R.id.tv_hint)
        TextView tvHint;
        @Bind(R.id.tv_btn)
        TextView tvBtn;
        @Bind(R.id.iv_line)
        ImageView ivLine;
        @Bind(R.id.redImg)
        ImageView redImg;

        public TaskViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind fills the @Bind fields from itemView; they stay null until this
            // line runs.
            ButterKnife.bind(this, itemView);
        }

    }
}
