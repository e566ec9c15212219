/*
 * ButterKnife binder for StrangerListActivity. It looks up the back ImageView, the RecyclerView
 * and the SwipeRefreshLayout by id, casts each one into the matching activity field, and nulls all
 * three fields on unbind. The quoted field names only label error messages for a missing or
 * wrongly typed view.
 */
package cn.privevan.kllrs.ui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import cn.privevan.kllrs.R;

public class StrangerListActivity$$ViewBinder<T extends StrangerListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = (ImageView) finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.rv, "field 'rv'");
    target.rv = (RecyclerView) finder.castView(view, R.id.rv, "field 'rv'");
    view = finder.findRequiredView(source, R.id.refreshView, "field 'refreshView'");
    target.refreshView = (SwipeRefreshLayout) finder.castView(view, R.id.refreshView, "field 'refreshView'");
  }

  @Override public void unbind(T target) {
    target.ivBack = null;
    target.rv = null;
    target.refreshView = null;
  }
}
