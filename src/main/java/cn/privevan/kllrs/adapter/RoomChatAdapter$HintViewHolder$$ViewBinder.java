/*
 * Binds the one hint TextView of RoomChatAdapter.HintViewHolder from its item view by id, failing
 * with the field's name if it is absent, and unbind sets it back to null.
 */
package cn.privevan.kllrs.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.privevan.kllrs.R;

public class RoomChatAdapter$HintViewHolder$$ViewBinder<T extends RoomChatAdapter.HintViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_hint, "field 'tvHint'");
    target.tvHint = finder.castView(view, R.id.tv_hint, "field 'tvHint'");
  }

  @Override
  public void unbind(T target) {
    target.tvHint = null;
  }
}
