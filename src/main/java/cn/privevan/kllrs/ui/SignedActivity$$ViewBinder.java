/*
 * Binds SignedActivity's back icon and sign-in list from its layout. Back-icon taps go through a
 * debouncing listener to the activity's onClick, and unbind clears both fields.
 */
package cn.privevan.kllrs.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.privevan.kllrs.R;

public class SignedActivity$$ViewBinder<T extends SignedActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // Calls the no-argument onClick, so the clicked view is not passed on.
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.rv_sign, "field 'rvSign'");
    target.rvSign = finder.castView(view, R.id.rv_sign, "field 'rvSign'");
  }

  @Override public void unbind(T target) {
    target.ivBack = null;
    target.rvSign = null;
  }
}
