/*
 * Binds the six views of a chat room row into ChatRoomListAdapter.ViewHolder through ButterKnife.
 * bind looks up each view by id in the source view and casts it to the field's type. unbind clears
 * the same fields.
 */
package cn.privevan.kllrs.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.privevan.kllrs.R;
import cn.privevan.kllrs.view.RoundImgView;

public class ChatRoomListAdapter$ViewHolder$$ViewBinder<T extends ChatRoomListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the layout, and the quoted field name
    // labels that failure. castView then checks that the view matches the field's type.
    view = finder.findRequiredView(source, R.id.iv_group_icon, "field 'ivGroupIcon'");
    target.ivGroupIcon = (RoundImgView) finder.castView(view, R.id.iv_group_icon, "field 'ivGroupIcon'");
    view = finder.findRequiredView(source, R.id.tv_group_name, "field 'tvGroupName'");
    target.tvGroupName = (TextView) finder.castView(view, R.id.tv_group_name, "field 'tvGroupName'");
    view = finder.findRequiredView(source, R.id.tv_group_info, "field 'tvGroupInfo'");
    target.tvGroupInfo = (TextView) finder.castView(view, R.id.tv_group_info, "field 'tvGroupInfo'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = (TextView) finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.rootView, "field 'rootView'");
    target.rootView = (RelativeLayout) finder.castView(view, R.id.rootView, "field 'rootView'");
    view = finder.findRequiredView(source, R.id.tv_chatRoom_players, "field 'tvChatRoomPlayers'");
    target.tvChatRoomPlayers = (TextView) finder.castView(view, R.id.tv_chatRoom_players, "field 'tvChatRoomPlayers'");
  }

  /**
   * Clearing every field lets the holder drop its view references after unbinding. It must cover
   * the same fields that bind sets.
   */
  @Override public void unbind(T target) {
    target.ivGroupIcon = null;
    target.tvGroupName = null;
    target.tvGroupInfo = null;
    target.tvTime = null;
    target.rootView = null;
    target.tvChatRoomPlayers = null;
  }
}
