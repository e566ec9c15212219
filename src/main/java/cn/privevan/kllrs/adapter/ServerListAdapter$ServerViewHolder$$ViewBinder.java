/*
 * Binds the three views of a ServerListAdapter.ServerViewHolder by id: server name text, state
 * image and last-player text. bind stores each in the holder, cast to its field's type, and unbind
 * sets them all back to null.
 */
package cn.privevan.kllrs.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.privevan.kllrs.R;

public class ServerListAdapter$ServerViewHolder$$ViewBinder<T extends ServerListAdapter.ServerViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * A missing id makes findRequiredView fail with a message naming the field, which stops the
   * binding at that view.
   */
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_server_name, "field 'tvServerName'");
    target.tvServerName = finder.castView(view, R.id.tv_server_name, "field 'tvServerName'");
    view = finder.findRequiredView(source, R.id.iv_server_state, "field 'ivServerState'");
    target.ivServerState = finder.castView(view, R.id.iv_server_state, "field 'ivServerState'");
    view = finder.findRequiredView(source, R.id.tv_last_person, "field 'tvLastPerson'");
    target.tvLastPerson = finder.castView(view, R.id.tv_last_person, "field 'tvLastPerson'");
  }

  @Override
  public void unbind(T target) {
    target.tvServerName = null;
    target.ivServerState = null;
    target.tvLastPerson = null;
  }
}
