/*
 * Binds MainActivity's three view fields by id. bind looks up each required view under source and
 * casts it to the field's type; unbind sets all three back to null. The description strings name
 * the field in ButterKnife's error when a view is missing.
 */
package cn.privevan.kllrs.ui;

import android.view.View;

import butterknife.ButterKnife;

import cn.privevan.kllrs.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.container_man, "field 'containerMan'");
    target.containerMan = finder.castView(view, R.id.container_man, "field 'containerMan'");
    view = finder.findRequiredView(source, R.id.tab_bottom, "field 'tabBottom'");
    target.tabBottom = finder.castView(view, R.id.tab_bottom, "field 'tabBottom'");
    view = finder.findRequiredView(source, R.id.rootView, "field 'rootView'");
    target.rootView = finder.castView(view, R.id.rootView, "field 'rootView'");
  }

  @Override
  public void unbind(T target) {
    target.containerMan = null;
    target.tabBottom = null;
    target.rootView = null;
  }
}
