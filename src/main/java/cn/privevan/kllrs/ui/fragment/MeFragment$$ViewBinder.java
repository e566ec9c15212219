/*
 * Connects MeFragment's annotated fields and its click handler to the inflated layout through the
 * ButterKnife ViewBinder contract. bind looks up each id under source and stores the cast view in
 * the matching field. For clickable ids it also attaches a debouncing listener that forwards every
 * click to the single target.onClick, which then switches on the view id. unbind clears only the
 * fields, so bind must run before any field is read, and once unbind has run a null field tells
 * callers the view is gone.
 */
package cn.privevan.kllrs.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.privevan.kllrs.R;

public class MeFragment$$ViewBinder<T extends MeFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws, quoting the description string, when an id is missing from source. A
   * layout lacking any of these ids therefore fails here instead of leaving a null field. The
   * single view local is reused for every lookup, so each listener has to be attached straight
   * after its own lookup and before the next one overwrites it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'onClick'");
    target.ivAvatar = finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'");
    // DebouncingOnClickListener ignores repeat clicks that come in quick succession, so a fast
    // double tap opens one screen rather than two; every listener here calls the same onClick with
    // the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Display-only views get a field but no listener, so tapping them does nothing.
    view = finder.findRequiredView(source, R.id.tv_grade, "field 'tvGrade'");
    target.tvGrade = finder.castView(view, R.id.tv_grade, "field 'tvGrade'");
    view = finder.findRequiredView(source, R.id.tv_nick, "field 'tvNick'");
    target.tvNick = finder.castView(view, R.id.tv_nick, "field 'tvNick'");
    view = finder.findRequiredView(source, R.id.tv_id, "field 'tvId'");
    target.tvId = finder.castView(view, R.id.tv_id, "field 'tvId'");
    view = finder.findRequiredView(source, R.id.iv_space, "field 'ivSpace' and method 'onClick'");
    target.ivSpace = finder.castView(view, R.id.iv_space, "field 'ivSpace'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_logout, "field 'tvLogout' and method 'onClick'");
    target.tvLogout = finder.castView(view, R.id.tv_logout, "field 'tvLogout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_num_game, "field 'tvNumGame'");
    target.tvNumGame = finder.castView(view, R.id.tv_num_game, "field 'tvNumGame'");
    view = finder.findRequiredView(source, R.id.shenglv, "field 'shenglv'");
    target.shenglv = finder.castView(view, R.id.shenglv, "field 'shenglv'");
    view = finder.findRequiredView(source, R.id.rl_layout8, "field 'rl_layout8' and method 'onClick'");
    target.rl_layout8 = finder.castView(view, R.id.rl_layout8, "field 'rl_layout8'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_layout4, "field 'rlLayout4' and method 'onClick'");
    target.rlLayout4 = finder.castView(view, R.id.rl_layout4, "field 'rlLayout4'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_layout1, "field 'rl_layout1'");
    target.rl_layout1 = finder.castView(view, R.id.rl_layout1, "field 'rl_layout1'");
    view = finder.findRequiredView(source, R.id.tv_achievement_count, "field 'tvAchievementCount'");
    target.tvAchievementCount = finder.castView(view, R.id.tv_achievement_count, "field 'tvAchievementCount'");
    view = finder.findRequiredView(source, R.id.tv_current_achievement, "field 'tvCurrentAchievement'");
    target.tvCurrentAchievement = finder.castView(view, R.id.tv_current_achievement, "field 'tvCurrentAchievement'");
    view = finder.findRequiredView(source, R.id.tv_new_prize, "field 'tvNewPrizeRedPoint'");
    target.tvNewPrizeRedPoint = finder.castView(view, R.id.tv_new_prize, "field 'tvNewPrizeRedPoint'");
    view = finder.findRequiredView(source, R.id.rl_layout5, "field 'rl_layout5' and method 'onClick'");
    target.rl_layout5 = finder.castView(view, R.id.rl_layout5, "field 'rl_layout5'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These five ids get a listener but no field, so MeFragment cannot read them and unbind has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.rl_layout7, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_layout6, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_layout3, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_achievement, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_backpack, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are nulled here; the views keep their click listeners and the reference to
   * target those listeners capture. Anything that reads these fields after unbind must be ready
   * for null.
   */
  @Override public void unbind(T target) {
    target.ivAvatar = null;
    target.tvGrade = null;
    target.tvNick = null;
    target.tvId = null;
    target.ivSpace = null;
    target.tvLogout = null;
    target.tvNumGame = null;
    target.shenglv = null;
    target.rl_layout8 = null;
    target.rlLayout4 = null;
    target.rl_layout1 = null;
    target.tvAchievementCount = null;
    target.tvCurrentAchievement = null;
    target.tvNewPrizeRedPoint = null;
    target.rl_layout5 = null;
  }
}
