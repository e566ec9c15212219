/*
 * Connects a ReplayLvItemAdapter.ViewHolder2 to its row. bind finds the required tv_message view
 * in the source and casts it to TextView, and unbind sets that field back to null.
 */
package cn.privevan.kllrs.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.privevan.kllrs.R;

public class ReplayLvItemAdapter$ViewHolder2$$ViewBinder<T extends ReplayLvItemAdapter.ViewHolder2> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.tv_message, "field 'tvMessage'");
    target.tvMessage = (TextView) finder.castView(view, R.id.tv_message, "field 'tvMessage'");
  }

  @Override public void unbind(T target) {
    target.tvMessage = null;
  }
}
