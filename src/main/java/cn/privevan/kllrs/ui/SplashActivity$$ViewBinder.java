/*
 * Connects SplashActivity's ivBg field to the R.id.iv_bg ImageView when ButterKnife binds the
 * activity. unbind clears the field again, so the activity stops holding the view.
 */
package cn.privevan.kllrs.ui;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import cn.privevan.kllrs.R;

public class SplashActivity$$ViewBinder<T extends SplashActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_bg, "field 'ivBg'");
    target.ivBg = (ImageView) finder.castView(view, R.id.iv_bg, "field 'ivBg'");
  }

  @Override public void unbind(T target) {
    target.ivBg = null;
  }
}
