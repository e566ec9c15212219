/*
 * Wires the three views of one prize row into a GetPrizeViewHolder: bind looks each one up by id
 * in the row, casts it and stores it in the matching field, and unbind clears those fields again.
 */
package cn.privevan.kllrs.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.privevan.kllrs.R;

public class GetPrizeAdapter$GetPrizeViewHolder$$ViewBinder<T extends GetPrizeAdapter.GetPrizeViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // A required lookup fails with the quoted field name when the row lacks the id, so the layout
    // must hold all three views.
    view = finder.findRequiredView(source, R.id.iv_item_icon, "field 'ivItemIcon'");
    target.ivItemIcon = finder.castView(view, R.id.iv_item_icon, "field 'ivItemIcon'");
    view = finder.findRequiredView(source, R.id.tv_item_name, "field 'tvItemName'");
    target.tvItemName = finder.castView(view, R.id.tv_item_name, "field 'tvItemName'");
    view = finder.findRequiredView(source, R.id.tv_item_num, "field 'tvItemNum'");
    target.tvItemNum = finder.castView(view, R.id.tv_item_num, "field 'tvItemNum'");
  }
  @Override public void unbind(T target) {
    target.ivItemIcon = null;
    target.tvItemName = null;
    target.tvItemNum = null;
  }
}
