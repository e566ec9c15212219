/*
 * Connects the give-up row's label and its nested RecyclerView of voters to the fields of
 * VoteResultAdapter.GiveupViewHolder. bind fails if either id is missing, and unbind clears both
 * references.
 */
package cn.privevan.kllrs.adapter;

import android.view.View;

import butterknife.ButterKnife;

import cn.privevan.kllrs.R;

public class VoteResultAdapter$GiveupViewHolder$$ViewBinder<T extends VoteResultAdapter.GiveupViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_give_up, "field 'tvGiveUp'");
    target.tvGiveUp = finder.castView(view, R.id.tv_give_up, "field 'tvGiveUp'");
    view = finder.findRequiredView(source, R.id.rv_give_up_result, "field 'rvGiveUpResult'");
    target.rvGiveUpResult = finder.castView(view, R.id.rv_give_up_result, "field 'rvGiveUpResult'");
  }

  @Override public void unbind(T target) {
    target.tvGiveUp = null;
    target.rvGiveUpResult = null;
  }
}
