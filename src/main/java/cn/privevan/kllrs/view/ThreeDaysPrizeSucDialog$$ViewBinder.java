/*
 * Wires the prize-success dialog's views into its fields once the layout is set. Each view is
 * looked up by id as required and cast into the target's field, and both clickable views send taps
 * to the dialog's single onClick handler. unbind clears the same three fields.
 */
package cn.privevan.kllrs.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.privevan.kllrs.R;

public class ThreeDaysPrizeSucDialog$$ViewBinder<T extends ThreeDaysPrizeSucDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field, so a layout without this id fails here with an error
    // pointing at it.
    view = finder.findRequiredView(source, R.id.tv_iqy_jihuoma, "field 'tvIqyJihuoma'");
    target.tvIqyJihuoma = finder.castView(view, R.id.tv_iqy_jihuoma, "field 'tvIqyJihuoma'");
    view = finder.findRequiredView(source, R.id.tv_copy, "field 'tvCopy' and method 'onClick'");
    target.tvCopy = finder.castView(view, R.id.tv_copy, "field 'tvCopy'");
    // Debouncing listener, so several quick taps are not all passed on to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_sure, "field 'ivSure' and method 'onClick'");
    target.ivSure = finder.castView(view, R.id.iv_sure, "field 'ivSure'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvIqyJihuoma = null;
    target.tvCopy = null;
    target.ivSure = null;
  }
}
