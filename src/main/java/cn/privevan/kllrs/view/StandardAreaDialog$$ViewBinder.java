/*
 * Looks up the four views of StandardAreaDialog in source and assigns them to its fields, and
 * unbind nulls them again. Each lookup fails with the quoted description if the id is missing.
 */
package cn.privevan.kllrs.view;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import cn.privevan.kllrs.R;

public class StandardAreaDialog$$ViewBinder<T extends StandardAreaDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_standard, "field 'ivStandard'");
    target.ivStandard = finder.castView(view, R.id.iv_standard, "field 'ivStandard'");
    view = finder.findRequiredView(source, R.id.free, "field 'free'");
    target.free = finder.castView(view, R.id.free, "field 'free'");
    view = finder.findRequiredView(source, R.id.iv, "field 'iv'");
    target.iv = finder.castView(view, R.id.iv, "field 'iv'");
    view = finder.findRequiredView(source, R.id.dismiss, "field 'dismiss'");
    // dismiss is declared as a plain View, so it is assigned without a cast.
    target.dismiss = view;
  }

  @Override
  public void unbind(T target) {
    target.ivStandard = null;
    target.free = null;
    target.iv = null;
    target.dismiss = null;
  }
}
