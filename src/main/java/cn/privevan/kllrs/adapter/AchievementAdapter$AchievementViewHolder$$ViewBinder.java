/*
 * Wires the views of an achievement list row into the fields of AchievementAdapter's view holder,
 * and releases them again. bind looks up each view by its resource id in the source, casts it to
 * the field's type and assigns it; unbind sets the same eleven fields back to null.
 * ButterKnife.bind in the holder's constructor drives this class, so the ids here must match the
 * @Bind fields there.
 */
package cn.privevan.kllrs.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.privevan.kllrs.R;

public class AchievementAdapter$AchievementViewHolder$$ViewBinder<T extends cn.privevan.kllrs.adapter.AchievementAdapter.AchievementViewHolder> implements ButterKnife.ViewBinder<T> {

    /**
     * Each pair of calls first resolves the view with findRequiredView, which throws an exception
     * naming the quoted field when the id is absent from the row layout, then uses castView, which
     * throws the same way when the view is not of the field's type.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {

        View iv_achievement_circle = (View)finder.findRequiredView(source, R.id.iv_achievement_circle, "field 'ivAchievementCircle'");

        target.ivAchievementCircle = (ImageView)finder.castView(iv_achievement_circle, R.id.iv_achievement_circle, "field 'ivAchievementCircle'");

        View achievement_icon = (View)finder.findRequiredView(source, R.id.achievement_icon, "field 'achievementIcon'");

        target.achievementIcon = (ImageView)finder.castView(achievement_icon, R.id.achievement_icon, "field 'achievementIcon'");

        View tv_achievement_title = (View)finder.findRequiredView(source, R.id.tv_achievement_title, "field 'tvAchievementTitle'");

        target.tvAchievementTitle = (TextView)finder.castView(tv_achievement_title, R.id.tv_achievement_title, "field 'tvAchievementTitle'");

        View ratingbar = (View)finder.findRequiredView(source, R.id.ratingbar, "field 'ratingbar'");

        target.ratingbar = (RatingBar)finder.castView(ratingbar, R.id.ratingbar, "field 'ratingbar'");

        View pb_progressBar = (View)finder.findRequiredView(source, R.id.pb_progressBar, "field 'pbProgressBar'");

        target.pbProgressBar = (ProgressBar)finder.castView(pb_progressBar, R.id.pb_progressBar, "field 'pbProgressBar'");

        View tv_current_progress = (View)finder.findRequiredView(source, R.id.tv_current_progress, "field 'tvCurrentProgress'");

        target.tvCurrentProgress = (TextView)finder.castView(tv_current_progress, R.id.tv_current_progress, "field 'tvCurrentProgress'");

        View tv_max_progress = (View)finder.findRequiredView(source, R.id.tv_max_progress, "field 'tvMaxProgress'");

        target.tvMaxProgress = (TextView)finder.castView(tv_max_progress, R.id.tv_max_progress, "field 'tvMaxProgress'");

        View tv_achievement_desc = (View)finder.findRequiredView(source, R.id.tv_achievement_desc, "field 'tvAchievementDesc'");

        target.tvAchievementDesc = (TextView)finder.castView(tv_achievement_desc, R.id.tv_achievement_desc, "field 'tvAchievementDesc'");

        // The field name btnWearAchievement does not follow the id name btn_achievement; the
        // quoted description uses the field name, so error messages point at the holder field.
        View btn_achievement = (View)finder.findRequiredView(source, R.id.btn_achievement, "field 'btnWearAchievement'");

        target.btnWearAchievement = (Button)finder.castView(btn_achievement, R.id.btn_achievement, "field 'btnWearAchievement'");

        View tv_has_weared = (View)finder.findRequiredView(source, R.id.tv_has_weared, "field 'tvHasWeared'");

        target.tvHasWeared = (TextView)finder.castView(tv_has_weared, R.id.tv_has_weared, "field 'tvHasWeared'");

        View rl_item_achievement_rootview = (View)finder.findRequiredView(source, R.id.rl_item_achievement_rootview, "field 'rlItemAchievementRootview'");

        target.rlItemAchievementRootview = (RelativeLayout)finder.castView(rl_item_achievement_rootview, R.id.rl_item_achievement_rootview, "field 'rlItemAchievementRootview'");



    }

    /**
     * Clears every field that bind set, so the holder no longer keeps references to the row's
     * views; the fields stay null until bind runs again.
     */
    @Override
    public void unbind(T target) {

        target.ivAchievementCircle = null;
        target.achievementIcon = null;
        target.tvAchievementTitle = null;
        target.ratingbar = null;
        target.pbProgressBar = null;
        target.tvCurrentProgress = null;
        target.tvMaxProgress = null;
        target.tvAchievementDesc = null;
        target.btnWearAchievement = null;
        target.tvHasWeared = null;
        target.rlItemAchievementRootview = null;

    }
}
