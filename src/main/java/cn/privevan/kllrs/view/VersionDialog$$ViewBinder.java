/*
 * Binds the update dialog's five views into its fields by id once the layout is set, and the two
 * image buttons also forward taps to the dialog's onClick. Each lookup is required, so a layout
 * missing any of these ids fails at bind time with a message naming the field. unbind sets all
 * five fields back to null.
 */
package cn.privevan.kllrs.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.privevan.kllrs.R;

public class VersionDialog$$ViewBinder<T extends VersionDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the method because this one view serves both.
    view = finder.findRequiredView(source, R.id.btn_positive, "field 'btnPositive' and method 'onClick'");
    target.btnPositive = finder.castView(view, R.id.btn_positive, "field 'btnPositive'");
    // Debounced, so a burst of quick taps is not passed on to onClick one by one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_negative, "field 'btnNegative' and method 'onClick'");
    target.btnNegative = finder.castView(view, R.id.btn_negative, "field 'btnNegative'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The progress bar and loading text are bound here only; the dialog makes them visible when an
    // update starts.
    view = finder.findRequiredView(source, R.id.progressBar1, "field 'progressBar1'");
    target.progressBar1 = finder.castView(view, R.id.progressBar1, "field 'progressBar1'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.loadText, "field 'loadText'");
    target.loadText = finder.castView(view, R.id.loadText, "field 'loadText'");
  }

  @Override public void unbind(T target) {
    target.btnPositive = null;
    target.btnNegative = null;
    target.progressBar1 = null;
    target.content = null;
    target.loadText = null;
  }
}
