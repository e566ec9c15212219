/*
 * Fills HappyAreaDialog's five view fields from its layout using the ids named in that dialog's
 * @Bind annotations, and unbind clears them again.
 */
package cn.privevan.kllrs.view;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import cn.privevan.kllrs.R;

public class HappyAreaDialog$$ViewBinder<T extends HappyAreaDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name in its message if the id is absent, and
    // castView fails if the view is not an ImageView. A layout mismatch therefore shows up at bind
    // time.
    view = (View) finder.findRequiredView(source, R.id.iv_mingpai, "field 'ivMingpai'");
    target.ivMingpai = (ImageView) finder.castView(view, R.id.iv_mingpai, "field 'ivMingpai'");
    view = (View) finder.findRequiredView(source, R.id.iv_happy, "field 'ivHappy'");
    target.ivHappy = (ImageView) finder.castView(view, R.id.iv_happy, "field 'ivHappy'");
    view = (View) finder.findRequiredView(source, R.id.iv, "field 'iv'");
    target.iv = (ImageView) finder.castView(view, R.id.iv, "field 'iv'");
    // dismiss is declared as a plain View, so it needs no cast.
    view = (View) finder.findRequiredView(source, R.id.dismiss, "field 'dismiss'");
    target.dismiss = view;
    view = (View) finder.findRequiredView(source, R.id.iv_title, "field 'ivTitle'");
    target.ivTitle = (ImageView) finder.castView(view, R.id.iv_title, "field 'ivTitle'");
  }

  @Override
  public void unbind(T target) {
    // Nulls every bound field, so the dialog stops holding the views once unbound.
    target.ivMingpai = null;
    target.ivHappy = null;
    target.iv = null;
    target.dismiss = null;
    target.ivTitle = null;
  }
}
