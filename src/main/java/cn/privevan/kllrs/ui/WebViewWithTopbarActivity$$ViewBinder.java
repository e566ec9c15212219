/*
 * Binds WebViewWithTopbarActivity's wvWeb, ivBack and tvTitle fields to the views with matching
 * ids, casting each to its field type, and nulls all three on unbind.
 */
package cn.privevan.kllrs.ui;

import android.view.View;

import butterknife.ButterKnife;

import cn.privevan.kllrs.R;

public class WebViewWithTopbarActivity$$ViewBinder<T extends cn.privevan.kllrs.ui.WebViewWithTopbarActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is required; a layout lacking one of these ids makes binding fail.
    view = finder.findRequiredView(source, R.id.wv_web, "field 'wvWeb'");
    target.wvWeb = finder.castView(view, R.id.wv_web, "field 'wvWeb'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
  }

  @Override public void unbind(T target) {
    target.wvWeb = null;
    target.ivBack = null;
    target.tvTitle = null;
  }
}
