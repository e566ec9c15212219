/*
 * Binds the views of GameResultActivity's layout by id into the activity's fields, and routes
 * clicks on the six tappable views to target.onClick. bind must run after the layout is set, since
 * every lookup is required. unbind clears the same 17 fields.
 */
package cn.privevan.kllrs.ui;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.privevan.kllrs.R;

/**
 * The fields are written directly, so each bound field in GameResultActivity must be non-private
 * and of a type the matching view can be cast to.
 */
public class GameResultActivity$$ViewBinder<T extends GameResultActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an exception that carries the quoted description if the id is
    // absent from source. castView fails the same way if the view does not match the field's type.
    view = finder.findRequiredView(source, R.id.iv_top_title, "field 'ivTopTitle'");
    target.ivTopTitle = finder.castView(view, R.id.iv_top_title, "field 'ivTopTitle'");
    view = finder.findRequiredView(source, R.id.vp_main, "field 'vpMain'");
    target.vpMain = finder.castView(view, R.id.vp_main, "field 'vpMain'");
    view = finder.findRequiredView(source, R.id.iv_weixin, "field 'ivWeixin' and method 'onClick'");
    target.ivWeixin = finder.castView(view, R.id.iv_weixin, "field 'ivWeixin'");
    // ButterKnife's debouncing listeners share one enabled flag. A second click that arrives
    // before the main thread re-enables it is dropped, even when it lands on a different button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // All six click listeners call the same onClick, which tells the buttons apart by view id.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_qq, "field 'ivQq' and method 'onClick'");
    target.ivQq = finder.castView(view, R.id.iv_qq, "field 'ivQq'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_weibo, "field 'ivWeibo' and method 'onClick'");
    target.ivWeibo = finder.castView(view, R.id.iv_weibo, "field 'ivWeibo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_sure, "field 'ivSure' and method 'onClick'");
    target.ivSure = finder.castView(view, R.id.iv_sure, "field 'ivSure'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_levelbg, "field 'imgLevelbg'");
    target.imgLevelbg = finder.castView(view, R.id.img_levelbg, "field 'imgLevelbg'");
    view = finder.findRequiredView(source, R.id.img_levellogo, "field 'imgLevellogo'");
    target.imgLevellogo = finder.castView(view, R.id.img_levellogo, "field 'imgLevellogo'");
    view = finder.findRequiredView(source, R.id.tv_levelNow, "field 'tvLevelNow'");
    target.tvLevelNow = finder.castView(view, R.id.tv_levelNow, "field 'tvLevelNow'");
    view = finder.findRequiredView(source, R.id.tv_levelNext, "field 'tvLevelNext'");
    target.tvLevelNext = finder.castView(view, R.id.tv_levelNext, "field 'tvLevelNext'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.tv_score, "field 'tvScore'");
    target.tvScore = finder.castView(view, R.id.tv_score, "field 'tvScore'");
    view = finder.findRequiredView(source, R.id.tv_scoreAdd, "field 'tvScoreAdd'");
    target.tvScoreAdd = finder.castView(view, R.id.tv_scoreAdd, "field 'tvScoreAdd'");
    view = finder.findRequiredView(source, R.id.iv_arrow_left, "field 'ivArrowLeft' and method 'onClick'");
    target.ivArrowLeft = finder.castView(view, R.id.iv_arrow_left, "field 'ivArrowLeft'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_arrow_right, "field 'ivArrowRight' and method 'onClick'");
    target.ivArrowRight = finder.castView(view, R.id.iv_arrow_right, "field 'ivArrowRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_bg2, "field 'ivBg2'");
    target.ivBg2 = finder.castView(view, R.id.iv_bg2, "field 'ivBg2'");
    view = finder.findRequiredView(source, R.id.ll_main, "field 'llMain'");
    target.llMain = finder.castView(view, R.id.ll_main, "field 'llMain'");
  }

  /**
   * Only the field references are cleared. The click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.ivTopTitle = null;
    target.vpMain = null;
    target.ivWeixin = null;
    target.ivQq = null;
    target.ivWeibo = null;
    target.ivSure = null;
    target.imgLevelbg = null;
    target.imgLevellogo = null;
    target.tvLevelNow = null;
    target.tvLevelNext = null;
    target.progressBar = null;
    target.tvScore = null;
    target.tvScoreAdd = null;
    target.ivArrowLeft = null;
    target.ivArrowRight = null;
    target.ivBg2 = null;
    target.llMain = null;
  }
}
