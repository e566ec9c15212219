/*
 * Shows the list of activities as RecyclerView rows, each inflated from item_actives and filled
 * from one ActivesBean. onBindViewHolder sets the icon, title and text, then switches on the
 * bean's id. That choice sets the button label, whether the pulsing red badge shows, whether the
 * row is enabled, and which screen a tap opens. Ids with no case of their own open the bean's url
 * in WebViewActivity. One ScaleAnimation is built in the constructor and reused by showAnimation
 * for every badge. The divider under the final row is hidden.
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
import cn.privevan.kllrs.bean.ThreeDaysBean;
import cn.privevan.kllrs.ui.ActiviesActivity;
import cn.privevan.kllrs.ui.FirstPrizeActivity;
import cn.privevan.kllrs.ui.MailBoxActivity;
import cn.privevan.kllrs.ui.OneYuanGiftActivity;
import cn.privevan.kllrs.ui.RedeemCodeActivity;
import cn.privevan.kllrs.ui.WebViewActivity;
import cn.privevan.kllrs.ui.WorldCupGuessingActivity;
import cn.privevan.kllrs.utils.BuriedointPUtil;
import cn.privevan.kllrs.utils.MobclickAgent;
import cn.privevan.kllrs.utils.SharedPreferenceUtil;
import cn.privevan.kllrs.view.ViewListener;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.util.List;

/**
 * Keeps the list it is given as is, so getItemCount and the click handlers always read its current
 * contents.
 */
public class ActivesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<ActivesBean> list;
    private final ScaleAnimation animation;

    public ActivesAdapter(Context context, List<ActivesBean> list) {
        this.context = context;
        this.list = list;
        // Scales from full size down to 80% on both axes around the view's own centre (pivot 0.5,
        // 0.5 relative to self), so the badge shrinks in place rather than toward a corner.
        animation = new ScaleAnimation(1.0f, 0.8f, 1.0f, 0.8f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with false gives the row the parent's layout params without attaching it;
        // RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_actives, parent, false);
        return new ActivesViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder returns an ActivesViewHolder for every view
        // type.
        ActivesViewHolder activesViewHolder = (ActivesViewHolder) holder;
        final ActivesBean item = list.get(position);
        Glide.with(context).load(item.getIcon()).into(activesViewHolder.ivIcon);
        activesViewHolder.tvTitle.setText(item.getName());
        activesViewHolder.tvHint.setText(item.getContent());
        // Rows are recycled, so the enabled state is reset before the switch, and cases 1 and 8
        // may disable the row again. For the same reason every case sets the button label and the
        // badge visibility explicitly.
        activesViewHolder.itemView.setEnabled(true);
        //安排，每个活动的逻辑在case中写明
        switch (item.getId()) {
            // A getFirst_pay() of 0 offers the join action, shows the badge and opens
            // FirstPrizeActivity with the id under activeId. Any other value shows the joined
            // label and disables the row.
            case 1:
                if (item.getFirst_pay() == 0) {
                    activesViewHolder.tvBtn.setText("参加");
                    activesViewHolder.redImg.setVisibility(View.VISIBLE);
                    showAnimation(activesViewHolder.redImg);
                    activesViewHolder.itemView.setEnabled(true);
                    activesViewHolder.itemView.setOnClickListener(new ViewListener() {
                        @Override
                        public void onClick(View v) {
                            super.onClick(v);
                            MobclickAgent.onEvent(context, BuriedointPUtil.活动首充壕礼);
                            Intent intent = new Intent(context, FirstPrizeActivity.class);
                            intent.putExtra("activeId", item.getId());
                            context.startActivity(intent);
                        }
                    });
                } else {
                    // A disabled view does not dispatch clicks, so a listener left on this
                    // recycled row from an earlier bind cannot fire.
                    activesViewHolder.itemView.setEnabled(false);
                    activesViewHolder.tvBtn.setText("已参加");
                    activesViewHolder.redImg.setVisibility(View.GONE);
                }
                break;
            // The label changes to finished only when every entry in getData() is complete. The
            // badge also needs is_prized() to be false. For example, flags [true, true, false]
            // stop the loop at index 2 and keep the join label. An empty data list leaves the flag
            // true and counts as finished.
            case 4:
                activesViewHolder.redImg.setVisibility(View.GONE);
                activesViewHolder.tvBtn.setText("参加");
                boolean isAllThreeDaysFinish=true;
                for(int i=0;i<item.getData().size();i++){
                    // Assumes every element of getData() is a ThreeDaysBean; any other element
                    // type throws ClassCastException here.
                    if(!((ThreeDaysBean) item.getData().get(i)).isIs_complete()){
                        isAllThreeDaysFinish=false;
                        break;
                    }
                }
                if(isAllThreeDaysFinish){
                    activesViewHolder.tvBtn.setText("完成");
                    if (!item.is_prized()) {
                        activesViewHolder.redImg.setVisibility(View.VISIBLE);
                        showAnimation(activesViewHolder.redImg);
                    }
                }
                // Started for result with request code 1 through ActiviesActivity, so this adapter
                // must be given that activity as its context or the cast fails on tap.
                activesViewHolder.itemView.setOnClickListener(new ViewListener() {
                    @Override
                    public void onClick(View v) {
                        super.onClick(v);
                        MobclickAgent.onEvent(context, BuriedointPUtil.三日活动参加);
                        Intent intent = new Intent(context, MailBoxActivity.class);
                        // The whole bean goes as JSON so the receiving screen can rebuild it with
                        // Gson. The description is read from the list entry at the position
                        // captured at bind time.
                        intent.putExtra("data", new Gson().toJson(item));
                        intent.putExtra("miaoshu",list.get(position).getMiaoshu());
                        ((ActiviesActivity)context).startActivityForResult(intent, 1);
                    }
                });
                break;
            // The redeem row never shows the badge and opens RedeemCodeActivity with no extras.
            case 5:
                activesViewHolder.redImg.setVisibility(View.GONE);
                activesViewHolder.tvBtn.setText("兑换");
                activesViewHolder.itemView.setOnClickListener(new ViewListener() {
                    @Override
                    public void onClick(View v) {
                        super.onClick(v);
                        MobclickAgent.onEvent(context, BuriedointPUtil.兑换码);
                        Intent intent = new Intent(context, RedeemCodeActivity.class);
                        context.startActivity(intent);
                    }
                });
                break;
            case 8:
                // A bought item shows the joined label, no badge and a disabled row. Otherwise the
                // badge pulses and a tap opens OneYuanGiftActivity.
                if (item.is_buy()) {
                    activesViewHolder.tvBtn.setText("已参加");
                    activesViewHolder.redImg.setVisibility(View.GONE);
                    activesViewHolder.itemView.setEnabled(false);
                } else {
                    activesViewHolder.tvBtn.setText("参加");
                    activesViewHolder.redImg.setVisibility(View.VISIBLE);
                    showAnimation(activesViewHolder.redImg);
                    activesViewHolder.itemView.setEnabled(true);
                    activesViewHolder.itemView.setOnClickListener(new ViewListener() {
                        @Override
                        public void onClick(View v) {
                            super.onClick(v);
                            MobclickAgent.onEvent(context, BuriedointPUtil.活动一元礼包);
                            Intent intent = new Intent(context, OneYuanGiftActivity.class);
                            intent.putExtra("is_buy", item.is_buy());
                            context.startActivity(intent);
                        }
                    });
                }
                break;
            // State comes from the stored select_index preference, not from the bean. The default
            // of -1 means nothing is stored, which shows the badge and the not-joined label; any
            // stored value shows the joined label.
            case 9:
                if(SharedPreferenceUtil.getSharedIntData(context,"select_index",-1)==-1){
                    activesViewHolder.redImg.setVisibility(View.VISIBLE);
                    showAnimation(activesViewHolder.redImg);
                    activesViewHolder.tvBtn.setText("未参加");
                }else {
                    activesViewHolder.redImg.setVisibility(View.GONE);
                    activesViewHolder.tvBtn.setText("已参加");
                }
                // A plain OnClickListener, unlike the ViewListener used in the other cases, so no
                // event is logged and no ViewListener onClick runs.
                activesViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, WorldCupGuessingActivity.class);
                        context.startActivity(intent);
                    }
                });
                break;

            // Any other id keeps the join label with no badge, and a tap opens a page only when
            // the bean has a url.
            default:
                activesViewHolder.redImg.setVisibility(View.GONE);
                activesViewHolder.tvBtn.setText("参加");
                activesViewHolder.itemView.setOnClickListener(new ViewListener() {
                    @Override
                    public void onClick(View v) {
                        super.onClick(v);
                        // A null or empty url makes the tap do nothing.
                        if (item.getUrl() != null&&!item.getUrl().equals("")) {
                            // Needs a non-null icon. An icon path containing dazhuanpan.png also
                            // sends type 4; other icons send only the url and icon.
                            if(item.getIcon().contains("dazhuanpan.png")){
                                Intent intent = new Intent(context, WebViewActivity.class);
                                intent.putExtra("url", item.getUrl());
                                intent.putExtra("type", 4);
                                intent.putExtra("icon", item.getIcon());
                                context.startActivity(intent);
                            }else {
                                Intent intent = new Intent(context, WebViewActivity.class);
                                intent.putExtra("url", item.getUrl());
                                intent.putExtra("icon", item.getIcon());
                                context.startActivity(intent);
                            }

                        }

                    }
                });

        }


        //逻辑结束
        if (position == getItemCount() - 1) {
            // Only the row at getItemCount() - 1 loses its divider; every other row sets it
            // visible again, because a recycled row may have hidden it. With a single item, that
            // one row has no divider.
            activesViewHolder.ivLine.setVisibility(View.GONE);
        } else {
            activesViewHolder.ivLine.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Every call rewrites the same settings on the one shared instance before starting it. Each
     * pass lasts 500 ms and repeats forever, and REVERSE makes it run 1.0→0.8 then 0.8→1.0, so the
     * badge pulses. setFillAfter keeps the last frame applied.
     */
    private void showAnimation(ImageView imageView) {
        animation.setDuration(500);//设置动画持续时间
        animation.setRepeatCount(Animation.INFINITE);//设置重复次数
        animation.setRepeatMode(Animation.REVERSE);
        animation.setFillAfter(true);
        imageView.startAnimation(animation);

    }

    @Override
    public int getItemCount() {
        // Reads the backing list's size on every call; onBindViewHolder also uses this count to
        // spot the last row.
        return list.size();
    }

    /**
     * An inner non-static class, so each holder keeps a reference to its adapter. Its fields are
     * package-visible so that ActivesAdapter$ActivesViewHolder$$ViewBinder can assign them.
     */
    public class ActivesViewHolder extends RecyclerView.ViewHolder {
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

        public ActivesViewHolder(View itemView) {
            super(itemView);
            // Binding runs in the constructor, so the fields are set before onBindViewHolder reads
            // them. Every @Bind id must exist in item_actives or binding fails.
            ButterKnife.bind(this, itemView);
        }
    }
}
