/*
 * Wires IdentityDialog's three bound views and the confirm button's click handler once the
 * dialog's layout is inflated, and clears those fields again on unbind. Each view is looked up as
 * required, so a layout missing any of these ids fails during bind rather than later.
 */
package cn.privevan.kllrs.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.privevan.kllrs.R;

public class IdentityDialog$$ViewBinder<T extends IdentityDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.iv_card, "field 'ivCard'");
    target.ivCard = finder.castView(view, R.id.iv_card, "field 'ivCard'");
    view = finder.findRequiredView(source, R.id.iv_sure, "field 'ivSure' and method 'onClick'");
    target.ivSure = finder.castView(view, R.id.iv_sure, "field 'ivSure'");
    // The debouncing listener routes taps on the confirm image to target.onClick().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvTime = null;
    target.ivCard = null;
    target.ivSure = null;
  }
}
