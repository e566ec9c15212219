/*
 * Fills PersonalLabelActivity's fields for the back button, the custom-label text, and the top and
 * bottom grids. Back and the custom-label text get debouncing listeners that both call
 * target.onClick. unbind nulls all four fields. Grid item taps are not wired here; the activity
 * sets those listeners itself.
 */
package cn.privevan.kllrs.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.privevan.kllrs.R;

public class PersonalLabelActivity$$ViewBinder<T extends cn.privevan.kllrs.ui.PersonalLabelActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tvCustomLabel is clickable, and the activity uses it to open the custom-label dialog.
    view = finder.findRequiredView(source, R.id.tv_custom_label, "field 'tvCustomLabel' and method 'onClick'");
    target.tvCustomLabel = finder.castView(view, R.id.tv_custom_label, "field 'tvCustomLabel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.gridView_top, "field 'gridViewTop'");
    target.gridViewTop = finder.castView(view, R.id.gridView_top, "field 'gridViewTop'");
    view = finder.findRequiredView(source, R.id.gridView_bottom, "field 'gridViewBottom'");
    target.gridViewBottom = finder.castView(view, R.id.gridView_bottom, "field 'gridViewBottom'");
  }

  /**
   * Clears the fields only. Listeners and adapters set on the views are left in place.
   */
  @Override public void unbind(T target) {
    target.ivBack = null;
    target.tvCustomLabel = null;
    target.gridViewTop = null;
    target.gridViewBottom = null;
  }
}
