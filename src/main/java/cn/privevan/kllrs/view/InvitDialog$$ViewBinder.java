/*
 * Looks up InvitDialog's friend list, root container, empty-list label and cancel image as
 * required views, assigns them to the dialog's fields, and nulls them on unbind. No click handlers
 * are attached here, because InvitDialog sets listeners on the root and cancel views itself.
 */
package cn.privevan.kllrs.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.privevan.kllrs.R;

public class InvitDialog$$ViewBinder<T extends InvitDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.rootView, "field 'rootView'");
    target.rootView = finder.castView(view, R.id.rootView, "field 'rootView'");
    view = finder.findRequiredView(source, R.id.tv_no_friends, "field 'tvNoFriends'");
    target.tvNoFriends = finder.castView(view, R.id.tv_no_friends, "field 'tvNoFriends'");
    view = finder.findRequiredView(source, R.id.iv_cancel, "field 'ivCancel'");
    target.ivCancel = finder.castView(view, R.id.iv_cancel, "field 'ivCancel'");
  }

  /**
   * After unbind these fields are null, so the dialog's code must not touch them again.
   */
  @Override
  public void unbind(T target) {
    target.listView = null;
    target.rootView = null;
    target.tvNoFriends = null;
    target.ivCancel = null;
  }
}
