/*
 * Binds the three views of one replay grid cell to a ReplayGridViewAdapter.ViewHolder. bind finds
 * each view by its id in the source and casts it to the field's type, and unbind sets the same
 * three fields back to null so the holder no longer points at the views.
 */
package cn.privevan.kllrs.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import cn.privevan.kllrs.R;
import cn.privevan.kllrs.view.RoundImgView;

public class ReplayGridViewAdapter$ViewHolder$$ViewBinder<T extends ReplayGridViewAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing from the inflated layout, and the quoted
    // field name goes into that error; castView then checks the view's type before the assignment.
    view = (View) finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'");
    target.ivHead = (RoundImgView) finder.castView(view, R.id.iv_head, "field 'ivHead'");
    view = (View) finder.findRequiredView(source, R.id.iv_number, "field 'ivNumber'");
    target.ivNumber = (ImageView) finder.castView(view, R.id.iv_number, "field 'ivNumber'");
    view = (View) finder.findRequiredView(source, R.id.iv_identity, "field 'ivIdentity'");
    target.ivIdentity = (ImageView) finder.castView(view, R.id.iv_identity, "field 'ivIdentity'");
  }

  @Override public void unbind(T target) {
    target.ivHead = null;
    target.ivNumber = null;
    target.ivIdentity = null;
  }
}
