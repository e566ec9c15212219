/*
 * Binds the backpack screen's four views by id onto its fields, casting each one to the field's
 * type. Back-button clicks go to the no-argument onClick through a debouncing listener, and unbind
 * clears the four fields. Every lookup is required, so a missing id makes binding fail.
 */
package cn.privevan.kllrs.ui;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.privevan.kllrs.R;

public class BackpackActivity$$ViewBinder<T extends BackpackActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is not passed on, since this target's onClick takes no argument.
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tab_top, "field 'tabTop'");
    target.tabTop = finder.castView(view, R.id.tab_top, "field 'tabTop'");
    view = finder.findRequiredView(source, R.id.ll_top, "field 'llTop'");
    target.llTop = finder.castView(view, R.id.ll_top, "field 'llTop'");
    view = finder.findRequiredView(source, R.id.vp_backpack_main, "field 'vpBackpackMain'");
    target.vpBackpackMain = finder.castView(view, R.id.vp_backpack_main, "field 'vpBackpackMain'");
  }

  @Override
  public void unbind(T target) {
    target.ivBack = null;
    target.tabTop = null;
    target.llTop = null;
    target.vpBackpackMain = null;
  }
}
