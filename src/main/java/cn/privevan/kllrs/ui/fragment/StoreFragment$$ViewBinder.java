/*
 * Looks up each view of StoreFragment's layout by id, casts it into the matching field of the
 * fragment, and attaches click listeners that all forward to the fragment's single onClick
 * handler. bind must run before the fragment touches any of these fields, and unbind clears them
 * again so the fragment stops holding the views. The two methods mirror each other field for
 * field. The one exception is the time-sale button, which gets only a listener and no field.
 */
package cn.privevan.kllrs.ui.fragment;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.privevan.kllrs.R;

public class StoreFragment$$ViewBinder<T extends StoreFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gridView_store, "field 'gridViewStore'");
    target.gridViewStore = finder.castView(view, R.id.gridView_store, "field 'gridViewStore'");
    view = finder.findRequiredView(source, R.id.tv_gold_num, "field 'tvGoldNum'");
    target.tvGoldNum = finder.castView(view, R.id.tv_gold_num, "field 'tvGoldNum'");
    view = finder.findRequiredView(source, R.id.iv_gold_exchange, "field 'ivGoldExchange' and method 'onClick'");
    target.ivGoldExchange = finder.castView(view, R.id.iv_gold_exchange, "field 'ivGoldExchange'");
    // DebouncingOnClickListener filters rapid repeated clicks, so a quick double tap runs onClick
    // once. All listeners funnel into target.onClick, which tells the views apart by their id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_damon_num, "field 'tvDamonNum'");
    target.tvDamonNum = finder.castView(view, R.id.tv_damon_num, "field 'tvDamonNum'");
    view = finder.findRequiredView(source, R.id.iv_damon_add, "field 'ivDamonAdd' and method 'onClick'");
    target.ivDamonAdd = finder.castView(view, R.id.iv_damon_add, "field 'ivDamonAdd'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_store_avatar, "field 'rlStoreAvatar' and method 'onClick'");
    target.rlStoreAvatar = finder.castView(view, R.id.rl_store_avatar, "field 'rlStoreAvatar'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_store_speak, "field 'rlStoreSpeak' and method 'onClick'");
    target.rlStoreSpeak = finder.castView(view, R.id.rl_store_speak, "field 'rlStoreSpeak'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_store_dialog_bg, "field 'rlStoreDialogBg' and method 'onClick'");
    target.rlStoreDialogBg = finder.castView(view, R.id.rl_store_dialog_bg, "field 'rlStoreDialogBg'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_store_space, "field 'rlStoreSpace' and method 'onClick'");
    target.rlStoreSpace = finder.castView(view, R.id.rl_store_space, "field 'rlStoreSpace'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_store_animation, "field 'rlStoreAnimation' and method 'onClick'");
    target.rlStoreAnimation = finder.castView(view, R.id.rl_store_animation, "field 'rlStoreAnimation'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_time_sale_name, "field 'tvTimeSaleName'");
    target.tvTimeSaleName = finder.castView(view, R.id.tv_time_sale_name, "field 'tvTimeSaleName'");
    view = finder.findRequiredView(source, R.id.iv_price_damon, "field 'ivPriceDamon'");
    target.ivPriceDamon = finder.castView(view, R.id.iv_price_damon, "field 'ivPriceDamon'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    // This view is fetched only to attach its click listener. No field receives it, which is why
    // unbind has no matching line for it.
    view = finder.findRequiredView(source, R.id.rl_buy_time_sale, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View view) {
          target.onClick(view);
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.gridViewStore = null;
    target.tvGoldNum = null;
    target.ivGoldExchange = null;
    target.tvDamonNum = null;
    target.ivDamonAdd = null;
    target.rlStoreAvatar = null;
    target.rlStoreSpeak = null;
    target.rlStoreDialogBg = null;
    target.rlStoreSpace = null;
    target.rlStoreAnimation = null;
    target.tvTimeSaleName = null;
    target.ivPriceDamon = null;
    target.tvPrice = null;
  }
}
