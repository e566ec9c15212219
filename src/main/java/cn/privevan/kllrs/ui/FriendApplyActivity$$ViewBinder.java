/*
 * Binds FriendApplyActivity's views from the layout. bind looks up four views by id and stores
 * them in the activity's fields. It gives the back, add-friend and more views click listeners that
 * all forward to target.onClick. unbind clears the same four fields so the views can be released.
 */
package cn.privevan.kllrs.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.privevan.kllrs.R;

public class FriendApplyActivity$$ViewBinder<T extends FriendApplyActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from the layout, so
    // binding stops here instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // DebouncingOnClickListener drops clicks that follow too quickly, and doClick passes the
    // clicked view on so onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_add_friend, "field 'ivAddFriend' and method 'onClick'");
    target.ivAddFriend = finder.castView(view, R.id.iv_add_friend, "field 'ivAddFriend'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_more, "field 'tvMore' and method 'onClick'");
    target.tvMore = finder.castView(view, R.id.tv_more, "field 'tvMore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rv_invite, "field 'rvInvite'");
    target.rvInvite = finder.castView(view, R.id.rv_invite, "field 'rvInvite'");
  }

  @Override public void unbind(T target) {
    target.ivBack = null;
    target.ivAddFriend = null;
    target.tvMore = null;
    target.rvInvite = null;
  }
}
