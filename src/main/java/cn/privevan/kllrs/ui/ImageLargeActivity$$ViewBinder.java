/*
 * Binds vp_image and tv_image_index to ImageLargeActivity's fields. Neither gets a listener, and
 * unbind sets both back to null.
 */
package cn.privevan.kllrs.ui;

import android.view.View;

import butterknife.ButterKnife;

import cn.privevan.kllrs.R;

public class ImageLargeActivity$$ViewBinder<T extends ImageLargeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Both lookups are required, so the layout must contain the pager and the index text.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vp_image, "field 'vpImage'");
    target.vpImage = finder.castView(view, R.id.vp_image, "field 'vpImage'");
    view = finder.findRequiredView(source, R.id.tv_image_index, "field 'tvImageIndex'");
    target.tvImageIndex = finder.castView(view, R.id.tv_image_index, "field 'tvImageIndex'");
  }

  @Override public void unbind(T target) {
    target.vpImage = null;
    target.tvImageIndex = null;
  }
}
