/*
 * Connects the six views of a privileged-prop row to the fields of a
 * BackpackListAdapter.PrivilegedViewHolder, and later clears them. bind does the same two steps
 * for each id. It first asks the ButterKnife Finder for a required view in source, naming the
 * field for the failure message. It then casts that view to the field's ImageView or TextView
 * type.
 */
package cn.privevan.kllrs.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.privevan.kllrs.R;

public class BackpackListAdapter$PrivilegedViewHolder$$ViewBinder<T extends BackpackListAdapter.PrivilegedViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_privileged_icon, "field 'ivPrivilegedIcon'");
    target.ivPrivilegedIcon = finder.castView(view, R.id.iv_privileged_icon, "field 'ivPrivilegedIcon'");
    view = finder.findRequiredView(source, R.id.tv_privileged_name, "field 'tvPrivilegedName'");
    target.tvPrivilegedName = finder.castView(view, R.id.tv_privileged_name, "field 'tvPrivilegedName'");
    view = finder.findRequiredView(source, R.id.tv_privileged_time, "field 'tvPrivilegedTime'");
    target.tvPrivilegedTime = finder.castView(view, R.id.tv_privileged_time, "field 'tvPrivilegedTime'");
    view = finder.findRequiredView(source, R.id.tv_use, "field 'tvUse'");
    target.tvUse = finder.castView(view, R.id.tv_use, "field 'tvUse'");
    view = finder.findRequiredView(source, R.id.iv_privileged_use, "field 'ivPrivilegedUse'");
    target.ivPrivilegedUse = finder.castView(view, R.id.iv_privileged_use, "field 'ivPrivilegedUse'");
    view = finder.findRequiredView(source, R.id.tv_hint_date, "field 'tvHintDate'");
    target.tvHintDate = finder.castView(view, R.id.tv_hint_date, "field 'tvHintDate'");
  }

  /**
   * Clears every field that bind set, one for one. A view added to bind must also be nulled here.
   */
  @Override public void unbind(T target) {
    target.ivPrivilegedIcon = null;
    target.tvPrivilegedName = null;
    target.tvPrivilegedTime = null;
    target.tvUse = null;
    target.ivPrivilegedUse = null;
    target.tvHintDate = null;
  }
}
