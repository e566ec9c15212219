/*
 * Attaches BackpackFragment's views from the inflated source, looking each id up as required and
 * casting it into its field on target. Each of the five privilege buttons gets a debouncing
 * listener that forwards to the target's shared onClick, which tells them apart by id. unbind
 * nulls all eight fields. Every id here must exist in the layout passed to bind, even on the gift
 * tab, where the privilege row is hidden.
 */
package cn.privevan.kllrs.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.privevan.kllrs.R;

public class BackpackFragment$$ViewBinder<T extends BackpackFragment> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_backpack, "field 'rvBackpack'");
    target.rvBackpack = finder.castView(view, R.id.rv_backpack, "field 'rvBackpack'");
    view = finder.findRequiredView(source, R.id.rl_privileged_head, "field 'rlPrivilegedHead'");
    target.rlPrivilegedHead = finder.castView(view, R.id.rl_privileged_head, "field 'rlPrivilegedHead'");
    // Each button gets its own listener instance, but all call the same onClick. A new button
    // therefore needs both a listener here and a case in the fragment's switch.
    view = finder.findRequiredView(source, R.id.btn_avatar, "field 'btnAvatar' and method 'onClick'");
    target.btnAvatar = finder.castView(view, R.id.btn_avatar, "field 'btnAvatar'");
    // Repeated taps are dropped until the debouncer re-enables itself, so one quick double tap
    // starts one request rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_speak, "field 'btnSpeak' and method 'onClick'");
    target.btnSpeak = finder.castView(view, R.id.btn_speak, "field 'btnSpeak'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_animation, "field 'btnAnimation' and method 'onClick'");
    target.btnAnimation = finder.castView(view, R.id.btn_animation, "field 'btnAnimation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_dialog_bg, "field 'btnDialogBg' and method 'onClick'");
    target.btnDialogBg = finder.castView(view, R.id.btn_dialog_bg, "field 'btnDialogBg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_space_bg, "field 'btnSpaceBg' and method 'onClick'");
    target.btnSpaceBg = finder.castView(view, R.id.btn_space_bg, "field 'btnSpaceBg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This one text view is the empty-state message for both the gift tab and the privilege tab.
    view = finder.findRequiredView(source, R.id.tv_no_privileged, "field 'tvNoPrivileged'");
    target.tvNoPrivileged = finder.castView(view, R.id.tv_no_privileged, "field 'tvNoPrivileged'");
  }

  /**
   * The listeners stay attached to the views; only the target's references are cleared.
   */
  @Override public void unbind(T target) {
    target.rvBackpack = null;
    target.rlPrivilegedHead = null;
    target.btnAvatar = null;
    target.btnSpeak = null;
    target.btnAnimation = null;
    target.btnDialogBg = null;
    target.btnSpaceBg = null;
    target.tvNoPrivileged = null;
  }
}
