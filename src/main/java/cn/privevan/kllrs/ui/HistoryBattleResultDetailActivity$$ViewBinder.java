/*
 * Binds the two views of HistoryBattleResultDetailActivity. bind stores the back button and the
 * history RecyclerView from the given source into the target's fields, and unbind sets both fields
 * back to null.
 */
package cn.privevan.kllrs.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import cn.privevan.kllrs.R;

public class HistoryBattleResultDetailActivity$$ViewBinder<T extends HistoryBattleResultDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the layout has no such id, so
    // a renamed id breaks binding here.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.history_recyclerview, "field 'historyRecyclerview'");
    target.historyRecyclerview = finder.castView(view, R.id.history_recyclerview, "field 'historyRecyclerview'");
  }

  @Override public void unbind(T target) {
    target.ivBack = null;
    target.historyRecyclerview = null;
  }
}
