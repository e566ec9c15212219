/*
 * Wires PersonalSettingsActivity's settings screen. iv_back, the seven cb_ ids and the two rl_
 * rows each get a field and a debounced listener that forwards to target.onClick. tv_declaration
 * and tv_label are bound as fields only. unbind clears all twelve fields and leaves the listeners
 * in place.
 */
package cn.privevan.kllrs.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.privevan.kllrs.R;

public class PersonalSettingsActivity$$ViewBinder<T extends PersonalSettingsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every view that takes a tap here routes into the same onClick, so its ten cases must be told
   * apart by id there.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The setting toggles report through an OnClickListener, not a change listener, so onClick
    // runs only on a user tap. A state set from code does not reach it.
    view = finder.findRequiredView(source, R.id.cb_play_sound, "field 'cbPlaySound' and method 'onClick'");
    target.cbPlaySound = finder.castView(view, R.id.cb_play_sound, "field 'cbPlaySound'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // cb_play_sound and cb_play_back_sound are separate ids with separate listeners, and each
    // needs its own case in onClick.
    view = finder.findRequiredView(source, R.id.cb_play_back_sound, "field 'cbPlayBackSound' and method 'onClick'");
    target.cbPlayBackSound = finder.castView(view, R.id.cb_play_back_sound, "field 'cbPlayBackSound'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_msg_notification, "field 'cbMsgNotification' and method 'onClick'");
    target.cbMsgNotification = finder.castView(view, R.id.cb_msg_notification, "field 'cbMsgNotification'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_push, "field 'cbPush' and method 'onClick'");
    target.cbPush = finder.castView(view, R.id.cb_push, "field 'cbPush'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_accept_friend, "field 'cbAcceptFriend' and method 'onClick'");
    target.cbAcceptFriend = finder.castView(view, R.id.cb_accept_friend, "field 'cbAcceptFriend'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The three cb_accept_ ids are bound one after another and each is required, so the layout
    // must hold all of them.
    view = finder.findRequiredView(source, R.id.cb_accept_stranger, "field 'cbAcceptStranger' and method 'onClick'");
    target.cbAcceptStranger = finder.castView(view, R.id.cb_accept_stranger, "field 'cbAcceptStranger'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_accept_location, "field 'cbAcceptLocation' and method 'onClick'");
    target.cbAcceptLocation = finder.castView(view, R.id.cb_accept_location, "field 'cbAcceptLocation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The declaration row takes the tap, while tv_declaration inside it is bound as a field with
    // no listener.
    view = finder.findRequiredView(source, R.id.rl_declaration, "field 'rlDeclaration' and method 'onClick'");
    target.rlDeclaration = finder.castView(view, R.id.rl_declaration, "field 'rlDeclaration'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_declaration, "field 'tvDeclaration'");
    target.tvDeclaration = finder.castView(view, R.id.tv_declaration, "field 'tvDeclaration'");
    // rl_label and tv_label repeat the row-and-text pairing of the declaration pair above.
    view = finder.findRequiredView(source, R.id.rl_label, "field 'rlLabel' and method 'onClick'");
    target.rlLabel = finder.castView(view, R.id.rl_label, "field 'rlLabel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_label, "field 'tvLabel'");
    target.tvLabel = finder.castView(view, R.id.tv_label, "field 'tvLabel'");
  }

  /**
   * Nulls the same twelve fields in bind's order. The listeners stay on the views, so a tap on a
   * view still on screen calls onClick on the unbound activity.
   */
  @Override public void unbind(T target) {
    target.ivBack = null;
    target.cbPlaySound = null;
    target.cbPlayBackSound = null;
    target.cbMsgNotification = null;
    target.cbPush = null;
    target.cbAcceptFriend = null;
    target.cbAcceptStranger = null;
    target.cbAcceptLocation = null;
    target.rlDeclaration = null;
    target.tvDeclaration = null;
    target.rlLabel = null;
    target.tvLabel = null;
  }
}
