/*
 * ButterKnife binder for InfoOneBtnDialog. bind finds tv_title, tv_hint, btn_sure and imgBG in
 * source, casts each into the matching field of the target, and routes btn_sure taps to
 * target.onClick(). unbind clears those same four fields.
 */
package cn.privevan.kllrs.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.privevan.kllrs.R;

/**
 * Fills InfoOneBtnDialog's bound fields after setContentView. Each id must exist in
 * dialog_info_onebtn, or findRequiredView fails.
 */
public class InfoOneBtnDialog$$ViewBinder<T extends InfoOneBtnDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_hint, "field 'tvHint'");
    target.tvHint = finder.castView(view, R.id.tv_hint, "field 'tvHint'");
    // The description names both the field and the method, so a failed lookup reports both
    // bindings that depend on btn_sure.
    view = finder.findRequiredView(source, R.id.btn_sure, "field 'btnSure' and method 'onClick'");
    target.btnSure = finder.castView(view, R.id.btn_sure, "field 'btnSure'");
    // The debouncing listener drops a second tap that arrives before the first is handled, so a
    // quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.imgBG, "field 'imgBG'");
    target.imgBG = finder.castView(view, R.id.imgBG, "field 'imgBG'");
  }

  /**
   * After unbind the four fields are null until bind runs again, so the target must not touch them
   * in between.
   */
  @Override
  public void unbind(T target) {
    target.tvTitle = null;
    target.tvHint = null;
    target.btnSure = null;
    target.imgBG = null;
  }
}
