/*
 * Fills the nine view fields of a StrangerConversAdapter.VHItem row holder from a source view and
 * clears them again. bind looks up each view by resource id and casts it to the field's type.
 * unbind sets each field back to null. bind must run before the holder's fields are read.
 */
package cn.privevan.kllrs.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.privevan.kllrs.R;
import cn.privevan.kllrs.view.RoundImgView;

public class StrangerConversAdapter$VHItem$$ViewBinder<T extends StrangerConversAdapter.VHItem> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for every lookup, because each view is only needed long enough to
    // be cast and stored.
    View view;
    // The quoted field description is the text ButterKnife puts in its error when the id is
    // missing from the source or the view has the wrong type.
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar'");
    target.ivAvatar = finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'");
    view = finder.findRequiredView(source, R.id.tv_unread1, "field 'tvUnread1'");
    target.tvUnread1 = finder.castView(view, R.id.tv_unread1, "field 'tvUnread1'");
    view = finder.findRequiredView(source, R.id.tv_nick, "field 'tvNick'");
    target.tvNick = finder.castView(view, R.id.tv_nick, "field 'tvNick'");
    view = finder.findRequiredView(source, R.id.tv_msg, "field 'tvMsg'");
    target.tvMsg = finder.castView(view, R.id.tv_msg, "field 'tvMsg'");
    view = finder.findRequiredView(source, R.id.ll_main, "field 'llMain'");
    target.llMain = finder.castView(view, R.id.ll_main, "field 'llMain'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_unread2, "field 'tvUnread2'");
    target.tvUnread2 = finder.castView(view, R.id.tv_unread2, "field 'tvUnread2'");
    view = finder.findRequiredView(source, R.id.iv_line, "field 'ivLine'");
    target.ivLine = finder.castView(view, R.id.iv_line, "field 'ivLine'");
    // rootView is looked up the same way as the other ids, so the row layout must contain a view
    // with that id.
    view = finder.findRequiredView(source, R.id.rootView, "field 'rootView'");
    target.rootView = finder.castView(view, R.id.rootView, "field 'rootView'");
  }

  @Override
  public void unbind(T target) {
    // Every field set in bind is cleared here, so after unbind the holder holds no references to
    // the row's views.
    target.ivAvatar = null;
    target.tvUnread1 = null;
    target.tvNick = null;
    target.tvMsg = null;
    target.llMain = null;
    target.tvTime = null;
    target.tvUnread2 = null;
    target.ivLine = null;
    target.rootView = null;
  }
}
