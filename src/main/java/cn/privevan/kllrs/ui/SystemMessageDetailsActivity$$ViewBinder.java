/*
 * Tells ButterKnife how to attach the mail details layout's title, time, back icon, message and
 * prize button to SystemMessageDetailsActivity, and how to detach them. bind runs after
 * setContentView, and unbind clears the same five fields.
 */
package cn.privevan.kllrs.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.privevan.kllrs.R;

public class SystemMessageDetailsActivity$$ViewBinder<T extends cn.privevan.kllrs.ui.SystemMessageDetailsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up by id as a required view and then cast to the field's type. The quoted
   * text names the field in the error if a view is missing.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_mail_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_mail_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.tv_message, "field 'tvMessage'");
    target.tvMessage = finder.castView(view, R.id.tv_message, "field 'tvMessage'");
    view = finder.findRequiredView(source, R.id.btn_get_prize, "field 'btnGetPrize'");
    target.btnGetPrize = finder.castView(view, R.id.btn_get_prize, "field 'btnGetPrize'");
  }

  /**
   * Nulling the fields lets the activity drop its view references once it is unbound.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvTime = null;
    target.ivBack = null;
    target.tvMessage = null;
    target.btnGetPrize = null;
  }
}
