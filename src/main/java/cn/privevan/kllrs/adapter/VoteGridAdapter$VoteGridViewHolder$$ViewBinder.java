/*
 * Binds the avatar and seat views of a VoteGridAdapter.VoteGridViewHolder by id, and sets both
 * fields back to null on unbind. Because findRequiredView is used, a layout that lacks either id
 * fails at bind time instead of leaving a field null.
 */
package cn.privevan.kllrs.adapter;

import android.view.View;

import butterknife.ButterKnife;

import cn.privevan.kllrs.R;

public class VoteGridAdapter$VoteGridViewHolder$$ViewBinder<T extends VoteGridAdapter.VoteGridViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_vote_avatar, "field 'ivVoteAvatar'");
    target.ivVoteAvatar = finder.castView(view, R.id.iv_vote_avatar, "field 'ivVoteAvatar'");
    view = finder.findRequiredView(source, R.id.iv_vote_seat, "field 'ivVoteSeat'");
    target.ivVoteSeat = finder.castView(view, R.id.iv_vote_seat, "field 'ivVoteSeat'");
  }

  @Override public void unbind(T target) {
    target.ivVoteAvatar = null;
    target.ivVoteSeat = null;
  }
}
