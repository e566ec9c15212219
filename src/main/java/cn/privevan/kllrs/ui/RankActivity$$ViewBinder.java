/*
 * Wires RankActivity's views and its back click. bind looks up the three required views, casts
 * each one into its field and hangs a click listener on the back button; unbind sets the same
 * fields back to null.
 */
package cn.privevan.kllrs.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.privevan.kllrs.R;

/**
 * Fills RankActivity's bound fields after setContentView. Each id must exist in activity_rank,
 * or findRequiredView fails.
 */
public class RankActivity$$ViewBinder<T extends RankActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string only appears in the error message when the view is missing.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // DebouncingOnClickListener drops a second click that arrives before the first one has been
    // handled, so a double tap on back runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls the activity's onClick() with no arguments, so that method must take none.
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tab_top, "field 'tabTop'");
    // castView casts to the field's declared type, so the layout's view must be of that type.
    target.tabTop = finder.castView(view, R.id.tab_top, "field 'tabTop'");
    view = finder.findRequiredView(source, R.id.vp_main, "field 'vpMain'");
    target.vpMain = finder.castView(view, R.id.vp_main, "field 'vpMain'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields means the activity no longer holds any views after unbind.
    target.ivBack = null;
    target.tabTop = null;
    target.vpMain = null;
  }
}
