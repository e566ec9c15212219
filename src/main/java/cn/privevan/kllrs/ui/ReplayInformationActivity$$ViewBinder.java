/*
 * Finds the back icon and the list view in the given source and assigns them to the activity's
 * fields. No click listeners are attached here, so the activity wires the back action itself.
 * unbind nulls both fields.
 */
package cn.privevan.kllrs.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;

import cn.privevan.kllrs.R;

public class ReplayInformationActivity$$ViewBinder<T extends ReplayInformationActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when an id is absent, so the layout must define both ids.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
  }

  @Override
  public void unbind(T target) {
    target.ivBack = null;
    target.listView = null;
  }
}
