/*
 * Wires ChargeActivity's views: bind looks up each required view in source by id, casts it into
 * the matching field on the target, and routes clicks on the back and avatar views to
 * target.onClick through a debouncing listener; unbind clears the same six fields.
 */
package cn.privevan.kllrs.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.privevan.kllrs.R;
import cn.privevan.kllrs.view.RoundImgView;

/**
 * ButterKnife
 */
public class ChargeActivity$$ViewBinder<T extends ChargeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, so every view listed here must exist in the
    // layout the activity sets before binding.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'onClick'");
    target.ivAvatar = finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_nick, "field 'tvNick'");
    target.tvNick = finder.castView(view, R.id.tv_nick, "field 'tvNick'");
    view = finder.findRequiredView(source, R.id.tv_total_deamon, "field 'tvTotalDeamon'");
    target.tvTotalDeamon = finder.castView(view, R.id.tv_total_deamon, "field 'tvTotalDeamon'");
    view = finder.findRequiredView(source, R.id.tv_value_gold, "field 'tvValueGold'");
    target.tvValueGold = finder.castView(view, R.id.tv_value_gold, "field 'tvValueGold'");
    view = finder.findRequiredView(source, R.id.rv_charge, "field 'rvCharge'");
    target.rvCharge = finder.castView(view, R.id.rv_charge, "field 'rvCharge'");
  }

  /**
   * Nulls only the fields; the click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.ivBack = null;
    target.ivAvatar = null;
    target.tvNick = null;
    target.tvTotalDeamon = null;
    target.tvValueGold = null;
    target.rvCharge = null;
  }
}
