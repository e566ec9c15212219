/*
 * Fills MatchLoadingDialog's three annotated view fields by looking up each id in the given source
 * and casting the view to the field's type. findRequiredView fails when an id is missing, and the
 * quoted text names the field. unbind sets all three fields back to null.
 */
package cn.privevan.kllrs.view.loadingview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.privevan.kllrs.R;

public class MatchLoadingDialog$$ViewBinder<T extends MatchLoadingDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.iv, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.tv_wait, "field 'tvWait'");
    target.tvWait = finder.castView(view, R.id.tv_wait, "field 'tvWait'");
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
    target.tvType = finder.castView(view, R.id.tv_type, "field 'tvType'");
  }

  @Override public void unbind(T target) {
    target.imageView = null;
    target.tvWait = null;
    target.tvType = null;
  }
}
