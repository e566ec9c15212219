/*
 * Fills the six view fields of an ActivesAdapter.ActivesViewHolder from its row view, and empties
 * them again. bind runs before the holder's fields are read, and unbind clears exactly the fields
 * that bind set.
 */
package cn.privevan.kllrs.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.privevan.kllrs.R;

public class ActivesAdapter$ActivesViewHolder$$ViewBinder<T extends ActivesAdapter.ActivesViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up by id in source, then cast to its field's type. A missing view or a
   * wrong type stops binding, and the quoted string names the field in the error.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.iv_icon, "field 'ivIcon'");
    target.ivIcon = (ImageView) finder.castView(view, R.id.iv_icon, "field 'ivIcon'");
    view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = (View) finder.findRequiredView(source, R.id.tv_hint, "field 'tvHint'");
    target.tvHint = (TextView) finder.castView(view, R.id.tv_hint, "field 'tvHint'");
    view = (View) finder.findRequiredView(source, R.id.tv_btn, "field 'tvBtn'");
    target.tvBtn = (TextView) finder.castView(view, R.id.tv_btn, "field 'tvBtn'");
    view = (View) finder.findRequiredView(source, R.id.iv_line, "field 'ivLine'");
    target.ivLine = (ImageView) finder.castView(view, R.id.iv_line, "field 'ivLine'");
    view = (View) finder.findRequiredView(source, R.id.redImg, "field 'redImg'");
    target.redImg = (ImageView) finder.castView(view, R.id.redImg, "field 'redImg'");
  }

  /**
   * Nulling the six fields drops the holder's references to the row's views.
   */
  @Override public void unbind(T target) {
    target.ivIcon = null;
    target.tvTitle = null;
    target.tvHint = null;
    target.tvBtn = null;
    target.ivLine = null;
    target.redImg = null;
  }
}
