/*
 * Looks up each of the activity's bound views by resource id in the given source, casts it to the
 * type of its field, and stores it on the target. Ten of the views also get a debounced click
 * listener, and every one of those listeners forwards to the target's single OnClick handler.
 * unbind clears the same fields. bind must run after the layout has been set, because
 * findRequiredView throws when no view with that id exists; the description strings are used only
 * in that error message.
 */
package cn.privevan.kllrs.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.privevan.kllrs.R;

/**
 * T is bounded by BackpackNewActivity so the binder can assign the activity's package-private view
 * fields directly.
 */
public class BackpackNewActivity$$ViewBinder<T extends BackpackNewActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so a listener must be attached before the next
    // findRequiredView overwrites it.
    View view;
    // The description names both the field and the click method, so a missing iv_back reports that
    // both bindings failed.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'OnClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // The debouncing listener drops clicks that arrive before its re-enable step has run on the
    // main thread, so a rapid double tap reaches OnClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All ten listeners call the same method, which chooses what to do from the passed view's
        // id, so the clicked view itself must be passed through.
        target.OnClick(p0);
      }
    });
    // Views whose description names only a field get no listener; the target reads or changes
    // them, but tapping them does nothing here.
    view = finder.findRequiredView(source, R.id.tv_backpack_title, "field 'tvBackpackTitle'");
    target.tvBackpackTitle = finder.castView(view, R.id.tv_backpack_title, "field 'tvBackpackTitle'");
    view = finder.findRequiredView(source, R.id.tv_to_store, "field 'tvToStore' and method 'OnClick'");
    target.tvToStore = finder.castView(view, R.id.tv_to_store, "field 'tvToStore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // castView casts to the declared type of the field, here a RelativeLayout, and throws if the
    // inflated view is of another class.
    view = finder.findRequiredView(source, R.id.ll_top, "field 'llTop'");
    target.llTop = finder.castView(view, R.id.ll_top, "field 'llTop'");
    view = finder.findRequiredView(source, R.id.tv_damon_num, "field 'tvDamonNum'");
    target.tvDamonNum = finder.castView(view, R.id.tv_damon_num, "field 'tvDamonNum'");
    view = finder.findRequiredView(source, R.id.rl_damon_num, "field 'rlDamonNum'");
    target.rlDamonNum = finder.castView(view, R.id.rl_damon_num, "field 'rlDamonNum'");
    view = finder.findRequiredView(source, R.id.iv_damon_add, "field 'ivDamonAdd' and method 'OnClick'");
    target.ivDamonAdd = finder.castView(view, R.id.iv_damon_add, "field 'ivDamonAdd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_damon, "field 'rlDamon'");
    target.rlDamon = finder.castView(view, R.id.rl_damon, "field 'rlDamon'");
    view = finder.findRequiredView(source, R.id.tv_gold_num, "field 'tvGoldNum'");
    target.tvGoldNum = finder.castView(view, R.id.tv_gold_num, "field 'tvGoldNum'");
    view = finder.findRequiredView(source, R.id.rl_gold_num, "field 'rlGoldNum'");
    target.rlGoldNum = finder.castView(view, R.id.rl_gold_num, "field 'rlGoldNum'");
    view = finder.findRequiredView(source, R.id.iv_gold_exchange, "field 'ivGoldExchange' and method 'OnClick'");
    target.ivGoldExchange = finder.castView(view, R.id.iv_gold_exchange, "field 'ivGoldExchange'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_gold, "field 'rlGold'");
    target.rlGold = finder.castView(view, R.id.rl_gold, "field 'rlGold'");
    view = finder.findRequiredView(source, R.id.rl_backpack_top, "field 'rlBackpackTop'");
    target.rlBackpackTop = finder.castView(view, R.id.rl_backpack_top, "field 'rlBackpackTop'");
    view = finder.findRequiredView(source, R.id.iv_person, "field 'ivPerson'");
    target.ivPerson = finder.castView(view, R.id.iv_person, "field 'ivPerson'");
    view = finder.findRequiredView(source, R.id.rl_store_space, "field 'rlStoreSpace'");
    target.rlStoreSpace = finder.castView(view, R.id.rl_store_space, "field 'rlStoreSpace'");
    view = finder.findRequiredView(source, R.id.rl_store_avatar, "field 'rlStoreAvatar'");
    target.rlStoreAvatar = finder.castView(view, R.id.rl_store_avatar, "field 'rlStoreAvatar'");
    view = finder.findRequiredView(source, R.id.rl_store_speak, "field 'rlStoreSpeak'");
    target.rlStoreSpeak = finder.castView(view, R.id.rl_store_speak, "field 'rlStoreSpeak'");
    view = finder.findRequiredView(source, R.id.rl_store_animation, "field 'rlStoreAnimation'");
    target.rlStoreAnimation = finder.castView(view, R.id.rl_store_animation, "field 'rlStoreAnimation'");
    view = finder.findRequiredView(source, R.id.rl_store_dialog_bg, "field 'rlStoreDialogBg'");
    target.rlStoreDialogBg = finder.castView(view, R.id.rl_store_dialog_bg, "field 'rlStoreDialogBg'");
    view = finder.findRequiredView(source, R.id.rl_gift, "field 'rlGift'");
    target.rlGift = finder.castView(view, R.id.rl_gift, "field 'rlGift'");
    view = finder.findRequiredView(source, R.id.ll_five, "field 'llFive'");
    target.llFive = finder.castView(view, R.id.ll_five, "field 'llFive'");
    // The single list view that the activity fills from either of its two adapters.
    view = finder.findRequiredView(source, R.id.rv_backpack, "field 'rvBackpack'");
    target.rvBackpack = finder.castView(view, R.id.rv_backpack, "field 'rvBackpack'");
    view = finder.findRequiredView(source, R.id.tv_no_privileged, "field 'tvNoPrivileged'");
    target.tvNoPrivileged = finder.castView(view, R.id.tv_no_privileged, "field 'tvNoPrivileged'");
    // The six tab icons from here on are all clickable, while their surrounding layouts bound
    // above have no listener; the activity marks an icon and its layout as selected together.
    view = finder.findRequiredView(source, R.id.iv_space, "field 'ivSpace' and method 'OnClick'");
    target.ivSpace = finder.castView(view, R.id.iv_space, "field 'ivSpace'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'OnClick'");
    target.ivAvatar = finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_speak, "field 'ivSpeak' and method 'OnClick'");
    target.ivSpeak = finder.castView(view, R.id.iv_speak, "field 'ivSpeak'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_animation, "field 'ivAnimation' and method 'OnClick'");
    target.ivAnimation = finder.castView(view, R.id.iv_animation, "field 'ivAnimation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_dialog, "field 'ivDialog' and method 'OnClick'");
    target.ivDialog = finder.castView(view, R.id.iv_dialog, "field 'ivDialog'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_gift, "field 'ivGift' and method 'OnClick'");
    target.ivGift = finder.castView(view, R.id.iv_gift, "field 'ivGift'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  /**
   * Nulls every field that bind assigned, so the target no longer holds the view hierarchy; any
   * later use of these fields by the target throws a NullPointerException.
   */
  @Override
  public void unbind(T target) {
    target.ivBack = null;
    target.tvBackpackTitle = null;
    target.tvToStore = null;
    target.llTop = null;
    target.tvDamonNum = null;
    target.rlDamonNum = null;
    target.ivDamonAdd = null;
    target.rlDamon = null;
    target.tvGoldNum = null;
    target.rlGoldNum = null;
    target.ivGoldExchange = null;
    target.rlGold = null;
    target.rlBackpackTop = null;
    target.ivPerson = null;
    target.rlStoreSpace = null;
    target.rlStoreAvatar = null;
    target.rlStoreSpeak = null;
    target.rlStoreAnimation = null;
    target.rlStoreDialogBg = null;
    target.rlGift = null;
    target.llFive = null;
    target.rvBackpack = null;
    target.tvNoPrivileged = null;
    target.ivSpace = null;
    target.ivAvatar = null;
    target.ivSpeak = null;
    target.ivAnimation = null;
    target.ivDialog = null;
    target.ivGift = null;
  }
}
