/*
 * Shows one row per achievement group, taken from a map whose keys are the group numbers as
 * strings starting at "1". For each row it sorts the group's entries by id and finds the last
 * completed entry. From that entry it picks the title, the next level's progress and description,
 * the star count, the level circle and the icon. The wear button of a completed group sends the
 * chosen id through ApiManager, then refreshes the user info held by BaseActivity and redraws
 * every row, since each row reads its worn state from baseActivity.userInfo.
 */
package cn.privevan.kllrs.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.privevan.kllrs.R;
import cn.privevan.kllrs.bean.AchievementBean;
import cn.privevan.kllrs.http.ApiManager;
import cn.privevan.kllrs.http.TestResponseProcess3;
import cn.privevan.kllrs.ui.BaseActivity;
import cn.privevan.kllrs.utils.ImageUtil;
import cn.privevan.kllrs.view.ViewListener;

import com.google.gson.Gson;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class AchievementAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Row position p reads key p + 1, and the row count is the number of keys, so the keys need to
     * run "1", "2", ... without gaps.
     */
    Map<String, List<AchievementBean.ItemBean>> achievementBeanMap;
    Context context;
    BaseActivity baseActivity;
    ApiManager apiManager;

    /**
     * The lists inside the map are sorted in place during binding, so the caller's lists change
     * order.
     */
    public AchievementAdapter(Map<String, List<AchievementBean.ItemBean>> achievementBeanMap, Context context, BaseActivity baseActivity, ApiManager apiManager) {
        this.achievementBeanMap = achievementBeanMap;
        this.context = context;
        this.baseActivity = baseActivity;
        this.apiManager = apiManager;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = View.inflate(parent.getContext(), R.layout.item_achievement, null);

        AchievementViewHolder achievementViewHolder = new AchievementViewHolder(view);
        return achievementViewHolder;
    }

    /**
     * Example: a group with ids 3, 1, 5, 2, 4 is sorted to 1..5; if ids 1 and 2 are complete,
     * itemBeanPosition is 1, so the row shows the title of id 2, the progress and content of id 3,
     * circle level 2 and two stars.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        //处理数据和显示
        //一个盒子里面 的achievement 根据id进行排序1~5
        List<AchievementBean.ItemBean> itemBeanList = achievementBeanMap.get("" + (position + 1));

        //根据id对 成就进行排序 从小到大
        Collections.sort(itemBeanList, new Comparator<AchievementBean.ItemBean>() {
            @Override
            public int compare(AchievementBean.ItemBean itemBean, AchievementBean.ItemBean t1) {
                // Ascending id order makes list index follow level order, which the index
                // arithmetic below relies on.
                return itemBean.getId() - t1.getId();
            }
        });

        //找到最后一个已完成的成就位置，找不到为 -1
        int itemBeanPosition = -1;
        // Keeps the last index that has is_complete set, not the first; with completions at
        // indexes 0 and 2 only, the result is 2.
        for (int i = 0; i < itemBeanList.size(); i++) {
            if (itemBeanList.get(i).isIs_complete()) {
                itemBeanPosition = i;
            }
        }

        int currentProgress = -1;
        int maxProgress = -1;
        String tvDescText = "";
        String achievementTitle = "";
        boolean hasWearedAchievement = false;

        //判断用户是不是已经佩戴该类成就
        if (itemBeanPosition >= 0) {

            // Only groups with at least one completed entry are checked; the row counts as worn
            // when any of its ids equals the user's worn achievement id.
            for (int i = 0; i < itemBeanList.size(); i++) {
                if (itemBeanList.get(i).getId() == baseActivity.userInfo.getAchievement_weared()) {
                    hasWearedAchievement = true;
                    break;
                }
            }

        }

        //没有已完成的成就时显示第一个
        int showIndex;
        // With nothing complete the first entry is shown; showIndex therefore points at a
        // completed entry exactly when itemBeanPosition is not -1, and the button branch below
        // relies on that.
        if (itemBeanPosition == -1) {
            showIndex = 0;
        } else {
            showIndex = itemBeanPosition;
        }

        //得到 某个类型成就详细，未到最高级时显示下一级的进度
        if (itemBeanPosition != -1 && itemBeanPosition != 4) {
            // Index 4 is treated as the top level. Below it, progress, max and description come
            // from the next entry (showIndex + 1); with nothing complete, or at index 4, they come
            // from the shown entry itself under the same prefix text. The current-progress text is
            // later capped at max, so 12 of 10 shows 10.
            currentProgress = itemBeanList.get(showIndex + 1).getProgress();
            maxProgress = itemBeanList.get(showIndex + 1).getMax_process();
            tvDescText = "下一级:" + itemBeanList.get(showIndex + 1).getContent();
        } else {
            currentProgress = itemBeanList.get(showIndex).getProgress();
            maxProgress = itemBeanList.get(showIndex).getMax_process();
            tvDescText = "下一级:" + itemBeanList.get(showIndex).getContent();
        }
        achievementTitle = itemBeanList.get(showIndex).getTitle();

        // Kept final so the click listener and the refresh callback below can capture the id of
        // the shown entry.
        final int achievementId = itemBeanList.get(showIndex).getId();

        TextView achievementTitle1 = ((AchievementViewHolder) holder).tvAchievementTitle;
        TextView achievementDesc = ((AchievementViewHolder) holder).tvAchievementDesc;
        achievementTitle1.setText(achievementTitle);
        achievementDesc.setText(tvDescText);

        // The icon is chosen by the entry's type field, not by its level.
        setAchievementItemIcon((AchievementViewHolder) holder, itemBeanList.get(showIndex).getType());


        //得到当前最高等级的进度
        if (currentProgress > maxProgress) {
            ((AchievementViewHolder) holder).tvCurrentProgress.setText(maxProgress + "");
        }else {
            ((AchievementViewHolder) holder).tvCurrentProgress.setText(currentProgress + "");
        }
        ((AchievementViewHolder) holder).tvMaxProgress.setText(maxProgress + "");

        // Counts every completed entry for the star rating; this equals showIndex + 1 only when
        // the completed entries come first in id order. The progress bar gets the uncapped current
        // value.
        int progressLevel = 0;
        for (int i = 0; i < itemBeanList.size(); i++) {
            if (itemBeanList.get(i).isIs_complete()) {
                progressLevel++;
            }
        }

        //设置最高等级
        ((AchievementViewHolder) holder).ratingbar.setProgress(progressLevel);
        ((AchievementViewHolder) holder).pbProgressBar.setMax(maxProgress);
        ((AchievementViewHolder) holder).pbProgressBar.setProgress(currentProgress);

        //设置圆圈等级
        setAchievementCircleLevel((AchievementViewHolder) holder, showIndex + 1);

        // A worn group hides the button whatever the completion state of its shown entry.
        if (hasWearedAchievement) {
            //已经佩戴该类型的 成就
            ((AchievementViewHolder) holder).btnWearAchievement.setVisibility(View.GONE);
            ((AchievementViewHolder) holder).tvHasWeared.setVisibility(View.VISIBLE);
        } else {

            // True only when some entry in the group is complete, because otherwise showIndex is 0
            // on an incomplete entry.
            if (itemBeanList.get(showIndex).isIs_complete()) {//已经完成条件需要的人数

                //显示已完成 的case：佩戴卡
                ((AchievementViewHolder) holder).tvHasWeared.setVisibility(View.GONE);
                ((AchievementViewHolder) holder).btnWearAchievement.setVisibility(View.VISIBLE);
                ((AchievementViewHolder) holder).btnWearAchievement.setText("佩戴");
                ((AchievementViewHolder) holder).btnWearAchievement.setAlpha(1.0f);

                //佩戴成就事件
                ((AchievementViewHolder) holder).btnWearAchievement.setOnClickListener(new ViewListener() {


                    // Sends a JSON body of the form {"id": achievementId} to wearAchievement;
                    // onResult is the success callback given to TestResponseProcess3.
                    @Override
                    public void onClick(View view) {
                        super.onClick(view);

                        Map<String, Object> param = new HashMap<>();
                        param.put("id", achievementId);


                        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(param));

                        new TestResponseProcess3<String>() {

                            @Override
                            public void onResult(String t) {
                                ((AchievementViewHolder) holder).btnWearAchievement.setVisibility(View.GONE);
                                ((AchievementViewHolder) holder).tvHasWeared.setVisibility(View.VISIBLE);

                                // The row switches to worn at once. After the user info refresh
                                // completes, the worn id is also set locally and every row is
                                // rebound, so the group that was worn before loses its worn label.
                                baseActivity.refreshUserInfo(new BaseActivity.OnUpdateUserListener() {
                                    @Override
                                    public void onUpdate() {
                                        baseActivity.userInfo.setAchievement_weared(achievementId);
                                        notifyDataSetChanged();
                                    }
                                });
                            }
                        }.processResult(apiManager.wearAchievement(requestBody));

                    }
                });

            } else {

                //显示未完成 case
                ((AchievementViewHolder) holder).tvHasWeared.setVisibility(View.GONE);
                ((AchievementViewHolder) holder).btnWearAchievement.setVisibility(View.VISIBLE);
                ((AchievementViewHolder) holder).btnWearAchievement.setText("未完成");
                ((AchievementViewHolder) holder).btnWearAchievement.setAlpha(0.5f);
                ((AchievementViewHolder) holder).btnWearAchievement.setOnClickListener(null);
            }
        }
    }

    @Override
    public int getItemCount() {
        return achievementBeanMap.keySet().size();
    }

    /**
     * The fields are filled by the generated ViewBinder when ButterKnife.bind runs in the
     * constructor.
     */
    class AchievementViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_achievement_circle)
        ImageView ivAchievementCircle;
        @Bind(R.id.achievement_icon)
        ImageView achievementIcon;

        @Bind(R.id.tv_achievement_title)
        TextView tvAchievementTitle;
        @Bind(R.id.ratingbar)
        RatingBar ratingbar;
        @Bind(R.id.pb_progressBar)
        ProgressBar pbProgressBar;
        @Bind(R.id.tv_current_progress)
        TextView tvCurrentProgress;
        @Bind(R.id.tv_max_progress)
        TextView tvMaxProgress;
        @Bind(R.id.tv_achievement_desc)
        TextView tvAchievementDesc;
        @Bind(R.id.btn_achievement)
        Button btnWearAchievement;
        @Bind(R.id.tv_has_weared)
        TextView tvHasWeared;
        @Bind(R.id.rl_item_achievement_rootview)
        RelativeLayout rlItemAchievementRootview;

        public AchievementViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }

    /**
     * Maps levels 1 to 5 to the matching circle image through ImageUtil; any other level leaves
     * the image view unchanged, which for a recycled row means the previous row's circle.
     */
    private void setAchievementCircleLevel(AchievementViewHolder holder, int level) {

        ImageUtil imageUtil = new ImageUtil();

        switch (level) {
            case 1:
                imageUtil.setImage(context, holder.ivAchievementCircle, R.mipmap.achievement_circle_level1);
                break;
            case 2:
                imageUtil.setImage(context, holder.ivAchievementCircle, R.mipmap.achievement_circle_level2);
                break;
            case 3:
                imageUtil.setImage(context, holder.ivAchievementCircle, R.mipmap.achievement_circle_level3);
                break;
            case 4:
                imageUtil.setImage(context, holder.ivAchievementCircle, R.mipmap.achievement_circle_level4);
                break;
            case 5:
                imageUtil.setImage(context, holder.ivAchievementCircle, R.mipmap.achievement_circle_level5);
                break;
        }
    }

    /**
     * Picks one of twelve icons for types 1 to 12; for any other value a recycled view keeps the
     * icon it showed before.
     */
    private void setAchievementItemIcon(AchievementViewHolder holder, int level) {

        switch (level) {
            case 1:
                holder.achievementIcon.setImageResource(R.mipmap.chievements_1);
                break;
            case 2:
                holder.achievementIcon.setImageResource(R.mipmap.chievements_2);
                break;
            case 3:
                holder.achievementIcon.setImageResource(R.mipmap.chievements_3);
                break;
            case 4:
                holder.achievementIcon.setImageResource(R.mipmap.chievements_4);
                break;
            case 5:
                holder.achievementIcon.setImageResource(R.mipmap.chievements_5);
                break;
            case 6:
                holder.achievementIcon.setImageResource(R.mipmap.chievements_6);
                break;
            case 7:
                holder.achievementIcon.setImageResource(R.mipmap.chievements_7);
                break;
            case 8:
                holder.achievementIcon.setImageResource(R.mipmap.chievements_8);
                break;
            case 9:
                holder.achievementIcon.setImageResource(R.mipmap.chievements_9);
                break;
            case 10:
                holder.achievementIcon.setImageResource(R.mipmap.chievements_10);
                break;
            case 11:
                holder.achievementIcon.setImageResource(R.mipmap.chievements_11);
                break;
            case 12:
                holder.achievementIcon.setImageResource(R.mipmap.chievements_12);
                break;

        }
    }
}
