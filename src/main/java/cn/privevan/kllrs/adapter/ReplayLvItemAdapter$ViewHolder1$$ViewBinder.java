/*
 * Fills and clears the two text fields of a ReplayLvItemAdapter.ViewHolder1. bind finds
 * tv_identity and tv_message in the source as required views and casts both to TextView, and
 * unbind sets both fields back to null.
 */
package cn.privevan.kllrs.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.privevan.kllrs.R;

public class ReplayLvItemAdapter$ViewHolder1$$ViewBinder<T extends ReplayLvItemAdapter.ViewHolder1> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.tv_identity, "field 'tvIdentity'");
    target.tvIdentity = (TextView) finder.castView(view, R.id.tv_identity, "field 'tvIdentity'");
    view = (View) finder.findRequiredView(source, R.id.tv_message, "field 'tvMessage'");
    target.tvMessage = (TextView) finder.castView(view, R.id.tv_message, "field 'tvMessage'");
  }

  @Override public void unbind(T target) {
    target.tvIdentity = null;
    target.tvMessage = null;
  }
}
