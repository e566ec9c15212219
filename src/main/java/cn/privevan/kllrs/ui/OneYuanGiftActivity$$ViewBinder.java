/*
 * Fills OneYuanGiftActivity's fields for the back button, the layout container, the bought-already
 * text and the buy button. Back and buy get debouncing listeners that both call
 * target.onViewClicked. unbind nulls the four fields again. It relies on the layout being set
 * before bind runs.
 */
package cn.privevan.kllrs.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.privevan.kllrs.R;

public class OneYuanGiftActivity$$ViewBinder<T extends cn.privevan.kllrs.ui.OneYuanGiftActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl, "field 'rl'");
    target.rl = finder.castView(view, R.id.rl, "field 'rl'");
    view = finder.findRequiredView(source, R.id.tv_un_receive, "field 'tv_un_receive'");
    target.tv_un_receive = finder.castView(view, R.id.tv_un_receive, "field 'tv_un_receive'");
    // iv_receive is both stored in a field, for visibility switching, and made clickable, to start
    // a purchase.
    view = finder.findRequiredView(source, R.id.iv_receive, "field 'iv_receive' and method 'onViewClicked'");
    target.iv_receive = finder.castView(view, R.id.iv_receive, "field 'iv_receive'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.ivBack = null;
    target.rl = null;
    target.tv_un_receive = null;
    target.iv_receive = null;
  }
}
