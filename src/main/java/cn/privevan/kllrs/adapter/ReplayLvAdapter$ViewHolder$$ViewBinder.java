/*
 * Binds the single LinearLayout field of a ReplayLvAdapter.ViewHolder from the row view by the
 * ll_round id, failing with the field name if it is absent. unbind clears the field.
 */
package cn.privevan.kllrs.adapter;

import android.view.View;

import butterknife.ButterKnife;

import cn.privevan.kllrs.R;

public class ReplayLvAdapter$ViewHolder$$ViewBinder<T extends ReplayLvAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_round, "field 'llRound'");
    target.llRound = finder.castView(view, R.id.ll_round, "field 'llRound'");
  }

  @Override public void unbind(T target) {
    target.llRound = null;
  }
}
