/*
 * Fills MessageActivity's view fields from its inflated layout and routes its clicks. bind looks
 * up each required view by id, casts it into the matching field, and gives the back and add-friend
 * buttons a debouncing listener that calls target.onClick. unbind nulls the same four fields. bind
 * has to run after the activity's layout is set, because a required lookup fails when its id is
 * not in the view tree.
 */
package cn.privevan.kllrs.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.privevan.kllrs.R;

public class MessageActivity$$ViewBinder<T extends cn.privevan.kllrs.ui.MessageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // The back and add-friend buttons share one handler, target.onClick, which tells them apart by
    // view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tab_top, "field 'tabTop'");
    target.tabTop = finder.castView(view, R.id.tab_top, "field 'tabTop'");
    view = finder.findRequiredView(source, R.id.iv_add_friend, "field 'ivAddFriend' and method 'onClick'");
    target.ivAddFriend = finder.castView(view, R.id.iv_add_friend, "field 'ivAddFriend'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.vp_main, "field 'vpMain'");
    target.vpMain = finder.castView(view, R.id.vp_main, "field 'vpMain'");
  }

  /**
   * Only the fields are cleared. The click listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.ivBack = null;
    target.tabTop = null;
    target.ivAddFriend = null;
    target.vpMain = null;
  }
}
