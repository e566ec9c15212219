/*
 * Binds the five task row views of DailyTaskAdapter.DailyTaskViewHolder with ButterKnife, looking
 * up each view by id and casting it to its field's type. unbind nulls the same five fields.
 */
package cn.privevan.kllrs.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.privevan.kllrs.R;

public class DailyTaskAdapter$DailyTaskViewHolder$$ViewBinder<T extends DailyTaskAdapter.DailyTaskViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a layout missing one of these ids fails at bind time, and the
    // failure is named by the quoted field.
    view = finder.findRequiredView(source, R.id.tv_gold_num, "field 'tvGoldNum'");
    target.tvGoldNum = (TextView) finder.castView(view, R.id.tv_gold_num, "field 'tvGoldNum'");
    view = finder.findRequiredView(source, R.id.tv_task_content, "field 'tvTaskContent'");
    target.tvTaskContent = (TextView) finder.castView(view, R.id.tv_task_content, "field 'tvTaskContent'");
    view = finder.findRequiredView(source, R.id.tv_task_progress, "field 'tvTaskProgress'");
    target.tvTaskProgress = (TextView) finder.castView(view, R.id.tv_task_progress, "field 'tvTaskProgress'");
    view = finder.findRequiredView(source, R.id.tv_receive, "field 'tvReceive'");
    target.tvReceive = (TextView) finder.castView(view, R.id.tv_receive, "field 'tvReceive'");
    view = finder.findRequiredView(source, R.id.tv_has_receive, "field 'tvHasReceive'");
    target.tvHasReceive = (TextView) finder.castView(view, R.id.tv_has_receive, "field 'tvHasReceive'");
  }

  /**
   * Mirrors bind field by field so that no view reference stays on the holder.
   */
  @Override public void unbind(T target) {
    target.tvGoldNum = null;
    target.tvTaskContent = null;
    target.tvTaskProgress = null;
    target.tvReceive = null;
    target.tvHasReceive = null;
  }
}
