/*
 * Wires the six view fields of a TaskAdapter.TaskViewHolder to the views in its row layout, and
 * clears them again. bind looks up each id through the ButterKnife finder, which requires the view
 * to exist, and casts it to the field's type. unbind sets the same six fields back to null, so it
 * is paired with an earlier bind on the same holder.
 */
package cn.privevan.kllrs.adapter;

import android.view.View;

import butterknife.ButterKnife;

import cn.privevan.kllrs.R;

public class TaskAdapter$TaskViewHolder$$ViewBinder<T extends TaskAdapter.TaskViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'ivIcon'");
    target.ivIcon = finder.castView(view, R.id.iv_icon, "field 'ivIcon'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_hint, "field 'tvHint'");
    target.tvHint = finder.castView(view, R.id.tv_hint, "field 'tvHint'");
    view = finder.findRequiredView(source, R.id.tv_btn, "field 'tvBtn'");
    target.tvBtn = finder.castView(view, R.id.tv_btn, "field 'tvBtn'");
    view = finder.findRequiredView(source, R.id.iv_line, "field 'ivLine'");
    target.ivLine = finder.castView(view, R.id.iv_line, "field 'ivLine'");
    view = finder.findRequiredView(source, R.id.redImg, "field 'redImg'");
    target.redImg = finder.castView(view, R.id.redImg, "field 'redImg'");
  }

  /**
   * Only the holder's references are dropped; the views themselves, their listeners and any
   * running animation are left as they are.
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
