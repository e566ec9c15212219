/*
 * Looks up six views by id in the source and assigns them to WebViewActivity's fields, casting
 * each to its field's type, and sets all six back to null on unbind. No listeners are added here;
 * WebViewActivity sets its own.
 */
package cn.privevan.kllrs.ui;

import android.view.View;

import butterknife.ButterKnife;

import cn.privevan.kllrs.R;

public class WebViewActivity$$ViewBinder<T extends cn.privevan.kllrs.ui.WebViewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView fail with a message naming the field, so the layout must
    // contain all six views.
    view = finder.findRequiredView(source, R.id.wv_web, "field 'wvWeb'");
    target.wvWeb = finder.castView(view, R.id.wv_web, "field 'wvWeb'");
    view = finder.findRequiredView(source, R.id.backView, "field 'backView'");
    // backView is declared as a plain View, so it is assigned without a cast.
    target.backView = view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.topbar, "field 'topbar'");
    target.topbar = finder.castView(view, R.id.topbar, "field 'topbar'");
    view = finder.findRequiredView(source, R.id.img, "field 'img'");
    target.img = finder.castView(view, R.id.img, "field 'img'");
  }

  @Override public void unbind(T target) {
    target.wvWeb = null;
    target.backView = null;
    target.tvTitle = null;
    target.ivBack = null;
    target.topbar = null;
    target.img = null;
  }
}
