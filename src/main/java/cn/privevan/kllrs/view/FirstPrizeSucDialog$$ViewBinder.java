/*
 * Wires FirstPrizeSucDialog's three views from its inflated layout. bind looks up each id and
 * stores the cast view in the dialog's package-visible field. It routes clicks on the copy text
 * and the confirm image to the dialog's single onClick. unbind clears the same three fields so the
 * dialog stops holding the views.
 */
package cn.privevan.kllrs.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.privevan.kllrs.R;

public class FirstPrizeSucDialog$$ViewBinder<T extends cn.privevan.kllrs.view.FirstPrizeSucDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws instead of returning null when the id is missing, so the field is
    // set whenever bind returns; the quoted text names the field in that error.
    view = finder.findRequiredView(source, R.id.tv_iqy_jihuoma, "field 'tvIqyJihuoma'");
    target.tvIqyJihuoma = finder.castView(view, R.id.tv_iqy_jihuoma, "field 'tvIqyJihuoma'");
    view = finder.findRequiredView(source, R.id.tv_copy, "field 'tvCopy' and method 'onClick'");
    target.tvCopy = finder.castView(view, R.id.tv_copy, "field 'tvCopy'");
    // The debouncing listener drops repeated taps that come in quick succession, so a fast double
    // tap copies or dismisses only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_sure, "field 'ivSure' and method 'onClick'");
    target.ivSure = finder.castView(view, R.id.iv_sure, "field 'ivSure'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvIqyJihuoma = null;
    target.tvCopy = null;
    target.ivSure = null;
  }
}
