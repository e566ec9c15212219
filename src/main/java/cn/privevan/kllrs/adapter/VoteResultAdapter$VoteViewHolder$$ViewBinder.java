/*
 * Looks up the target avatar, the target seat badge and the nested voter grid of a
 * VoteResultAdapter.VoteViewHolder by id, and casts each view to its field type. unbind sets all
 * three back to null. Each lookup is required, so a row layout missing any of these ids fails at
 * bind.
 */
package cn.privevan.kllrs.adapter;

import android.view.View;

import butterknife.ButterKnife;

import cn.privevan.kllrs.R;

public class VoteResultAdapter$VoteViewHolder$$ViewBinder<T extends VoteResultAdapter.VoteViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_target_avatar, "field 'ivTargetAvatar'");
    target.ivTargetAvatar = finder.castView(view, R.id.iv_target_avatar, "field 'ivTargetAvatar'");
    view = finder.findRequiredView(source, R.id.iv_target_seat, "field 'ivTargetSeat'");
    target.ivTargetSeat = finder.castView(view, R.id.iv_target_seat, "field 'ivTargetSeat'");
    view = finder.findRequiredView(source, R.id.rv_vote_result, "field 'rvVoteResult'");
    target.rvVoteResult = finder.castView(view, R.id.rv_vote_result, "field 'rvVoteResult'");
  }

  @Override public void unbind(T target) {
    target.ivTargetAvatar = null;
    target.ivTargetSeat = null;
    target.rvVoteResult = null;
  }
}
