/*
 * Tells ButterKnife how to attach the mail list layout's back icon, RecyclerView and
 * SwipeRefreshLayout to SystemMessageListActivity, and how to clear them again.
 */
package cn.privevan.kllrs.ui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import cn.privevan.kllrs.R;

public class SystemMessageListActivity$$ViewBinder<T extends cn.privevan.kllrs.ui.SystemMessageListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each required view is found by id and cast to its field's type. The quoted text names the
   * field if the lookup fails.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
    target.recyclerview = finder.castView(view, R.id.recyclerview, "field 'recyclerview'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
  }

  /**
   * Clears all three view fields when the activity is unbound.
   */
  @Override public void unbind(T target) {
    target.ivBack = null;
    target.recyclerview = null;
    target.refreshLayout = null;
  }
}
