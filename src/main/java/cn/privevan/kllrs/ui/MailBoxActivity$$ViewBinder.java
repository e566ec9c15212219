/*
 * Binds MailBoxActivity's back button, description text, day list and receive button. iv_back and
 * tv_receive get debounced listeners that forward to target.onClick; the other two are fields
 * only. unbind clears all four fields.
 */
package cn.privevan.kllrs.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.privevan.kllrs.R;

public class MailBoxActivity$$ViewBinder<T extends MailBoxActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_miaoshu, "field 'tvMiaoshu'");
    target.tvMiaoshu = finder.castView(view, R.id.tv_miaoshu, "field 'tvMiaoshu'");
    // ll_days is bound with no day rows of its own here; the activity adds one child per day after
    // binding.
    view = finder.findRequiredView(source, R.id.ll_days, "field 'llDays'");
    target.llDays = finder.castView(view, R.id.ll_days, "field 'llDays'");
    // tv_receive keeps its listener even when the activity disables it, and a disabled view
    // delivers no clicks.
    view = finder.findRequiredView(source, R.id.tv_receive, "field 'tvReceive' and method 'onClick'");
    target.tvReceive = finder.castView(view, R.id.tv_receive, "field 'tvReceive'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.ivBack = null;
    target.tvMiaoshu = null;
    target.llDays = null;
    target.tvReceive = null;
  }
}
