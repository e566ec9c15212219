/*
 * Connects the four views of a backpack gift row to the fields of a
 * BackpackListAdapter.GiftViewHolder. bind finds each id in source through the ButterKnife Finder,
 * using the quoted field name when a view is missing, and casts the view to the field's type.
 */
package cn.privevan.kllrs.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.privevan.kllrs.R;

public class BackpackListAdapter$GiftViewHolder$$ViewBinder<T extends BackpackListAdapter.GiftViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_gift_icon, "field 'ivGiftIcon'");
    target.ivGiftIcon = finder.castView(view, R.id.iv_gift_icon, "field 'ivGiftIcon'");
    view = finder.findRequiredView(source, R.id.tv_gift_name, "field 'tvGiftName'");
    target.tvGiftName = finder.castView(view, R.id.tv_gift_name, "field 'tvGiftName'");
    view = finder.findRequiredView(source, R.id.tv_gold_num, "field 'tvGoldNum'");
    target.tvGoldNum = finder.castView(view, R.id.tv_gold_num, "field 'tvGoldNum'");
    view = finder.findRequiredView(source, R.id.tv_count, "field 'tvCount'");
    target.tvCount = finder.castView(view, R.id.tv_count, "field 'tvCount'");
  }

  /**
   * Sets the same four fields back to null so that the holder stops referencing the row's views.
   */
  @Override public void unbind(T target) {
    target.ivGiftIcon = null;
    target.tvGiftName = null;
    target.tvGoldNum = null;
    target.tvCount = null;
  }
}
