/*
 * Connects ReportDialog's five report labels to its fields and sends their taps to its onClick.
 * bind finds each view by id in source, casts it, stores it and attaches a debounced listener.
 * unbind nulls the same five fields.
 */
package cn.privevan.kllrs.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.privevan.kllrs.R;

public class ReportDialog$$ViewBinder<T extends ReportDialog> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a missing id stops bind with an error that quotes the description
   * string. Every id listed must exist in the report layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_report1, "field 'tvReport1' and method 'onClick'");
    target.tvReport1 = finder.castView(view, R.id.tv_report1, "field 'tvReport1'");
    // Each label gets its own debounced listener, and all of them call the same onClick, which
    // tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_report2, "field 'tvReport2' and method 'onClick'");
    target.tvReport2 = finder.castView(view, R.id.tv_report2, "field 'tvReport2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_report3, "field 'tvReport3' and method 'onClick'");
    target.tvReport3 = finder.castView(view, R.id.tv_report3, "field 'tvReport3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_report4, "field 'tvReport4' and method 'onClick'");
    target.tvReport4 = finder.castView(view, R.id.tv_report4, "field 'tvReport4'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_report6, "field 'tvReport6' and method 'onClick'");
    target.tvReport6 = finder.castView(view, R.id.tv_report6, "field 'tvReport6'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears only the field references. The listeners attached in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.tvReport1 = null;
    target.tvReport2 = null;
    target.tvReport3 = null;
    target.tvReport4 = null;
    target.tvReport6 = null;
  }
}
