/*
 * Binds the photo ImageView and the view with id view onto a PhotoViewHolder, and nulls both on
 * unbind. The second view needs no cast because its field is a plain View.
 */
package cn.privevan.kllrs.adapter;

import android.view.View;

import butterknife.ButterKnife;

import cn.privevan.kllrs.R;

public class SpacePhotoAdapter$PhotoViewHolder$$ViewBinder<T extends SpacePhotoAdapter.PhotoViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_photo, "field 'ivPhoto'");
    target.ivPhoto = finder.castView(view, R.id.iv_photo, "field 'ivPhoto'");
    view = finder.findRequiredView(source, R.id.view, "field 'view'");
    target.view = view;
  }

  @Override
  public void unbind(T target) {
    target.ivPhoto = null;
    target.view = null;
  }
}
