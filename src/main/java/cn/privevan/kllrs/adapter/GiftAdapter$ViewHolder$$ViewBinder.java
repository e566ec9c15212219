/*
 * Fills the five view fields of a gift cell holder from a row: for each id, bind finds the view in
 * the row, casts it to the field's type and assigns it, and unbind sets the same five fields back
 * to null.
 */
package cn.privevan.kllrs.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.privevan.kllrs.R;

public class GiftAdapter$ViewHolder$$ViewBinder<T extends GiftAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Each lookup is required: a row layout missing one of these ids fails here, and the quoted
    // field name identifies which one.
    view = finder.findRequiredView(source, R.id.iv_giftImg, "field 'ivGiftImg'");
    target.ivGiftImg = finder.castView(view, R.id.iv_giftImg, "field 'ivGiftImg'");
    view = finder.findRequiredView(source, R.id.tv_giftName, "field 'tvGiftName'");
    target.tvGiftName = finder.castView(view, R.id.tv_giftName, "field 'tvGiftName'");
    view = finder.findRequiredView(source, R.id.tv_giftPrice, "field 'tvGiftPrice'");
    target.tvGiftPrice = finder.castView(view, R.id.tv_giftPrice, "field 'tvGiftPrice'");
    view = finder.findRequiredView(source, R.id.rootView, "field 'rootView'");
    target.rootView = finder.castView(view, R.id.rootView, "field 'rootView'");
    view = finder.findRequiredView(source, R.id.tv_gift_num, "field 'tvGiftNum'");
    target.tvGiftNum = finder.castView(view, R.id.tv_gift_num, "field 'tvGiftNum'");
  }

  /**
   * Clearing the fields drops the holder's references to the row's views.
   */
  @Override public void unbind(T target) {
    target.ivGiftImg = null;
    target.tvGiftName = null;
    target.tvGiftPrice = null;
    target.rootView = null;
    target.tvGiftNum = null;
  }
}
