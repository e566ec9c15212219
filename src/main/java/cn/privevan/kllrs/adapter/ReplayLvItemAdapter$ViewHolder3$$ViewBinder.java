/*
 * Connects a ReplayLvItemAdapter.ViewHolder3 to its row through the same tv_message id that
 * ViewHolder2 uses. The two differ only in which layout getView inflates for them.
 */
package cn.privevan.kllrs.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.privevan.kllrs.R;

public class ReplayLvItemAdapter$ViewHolder3$$ViewBinder<T extends ReplayLvItemAdapter.ViewHolder3> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.tv_message, "field 'tvMessage'");
    target.tvMessage = (TextView) finder.castView(view, R.id.tv_message, "field 'tvMessage'");
  }

  @Override public void unbind(T target) {
    target.tvMessage = null;
  }
}
