/*
 * Connects TaskActivity's ivBack, rvMain and slMain fields to the views with ids iv_back, rv_main
 * and sl_main, and sets them back to null on unbind. The back view also gets a click listener that
 * calls the activity's OnClick.
 */
package cn.privevan.kllrs.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.privevan.kllrs.R;

public class TaskActivity$$ViewBinder<T extends cn.privevan.kllrs.ui.TaskActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is absent, so the layout must
    // contain every view bound here.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'OnClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.rv_main, "field 'rvMain'");
    target.rvMain = finder.castView(view, R.id.rv_main, "field 'rvMain'");
    view = finder.findRequiredView(source, R.id.sl_main, "field 'slMain'");
    target.slMain = finder.castView(view, R.id.sl_main, "field 'slMain'");
  }

  @Override public void unbind(T target) {
    target.ivBack = null;
    target.rvMain = null;
    target.slMain = null;
  }
}
