/*
 * Fills the five view fields of a MsgViewHolder from its row view by id: avatar, nickname,
 * message, time and unread badge. unbind clears them again. Every lookup is required, so the row
 * layout must contain all five ids, and castView fails when a view is not of its field's type.
 */
package cn.privevan.kllrs.adapter;

import android.view.View;

import butterknife.ButterKnife;

import cn.privevan.kllrs.R;

public class MsgListAdapter$MsgViewHolder$$ViewBinder<T extends MsgListAdapter.MsgViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar'");
    target.ivAvatar = finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'");
    view = finder.findRequiredView(source, R.id.tv_nick, "field 'tvNick'");
    target.tvNick = finder.castView(view, R.id.tv_nick, "field 'tvNick'");
    view = finder.findRequiredView(source, R.id.tv_msg, "field 'tvMsg'");
    target.tvMsg = finder.castView(view, R.id.tv_msg, "field 'tvMsg'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_unread, "field 'tvUnread'");
    target.tvUnread = finder.castView(view, R.id.tv_unread, "field 'tvUnread'");
  }

  @Override public void unbind(T target) {
    target.ivAvatar = null;
    target.tvNick = null;
    target.tvMsg = null;
    target.tvTime = null;
    target.tvUnread = null;
  }
}
