/*
 * Binds FeedbackActivity's back image, send text and two edit texts by id into its fields. bind
 * fails with the quoted description if an id is missing or the view has the wrong type, and unbind
 * sets the four fields back to null.
 */
package cn.privevan.kllrs.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.privevan.kllrs.R;

public class FeedbackActivity$$ViewBinder<T extends FeedbackActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = (ImageView) finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.send, "field 'send'");
    target.send = (TextView) finder.castView(view, R.id.send, "field 'send'");
    view = finder.findRequiredView(source, R.id.et, "field 'et'");
    target.et = (EditText) finder.castView(view, R.id.et, "field 'et'");
    view = finder.findRequiredView(source, R.id.link, "field 'link'");
    target.link = (EditText) finder.castView(view, R.id.link, "field 'link'");
  }

  /**
   * No listeners are attached here. The activity sets its own listeners in onCreate, after bind
   * has run.
   */
  @Override public void unbind(T target) {
    target.ivBack = null;
    target.send = null;
    target.et = null;
    target.link = null;
  }
}
