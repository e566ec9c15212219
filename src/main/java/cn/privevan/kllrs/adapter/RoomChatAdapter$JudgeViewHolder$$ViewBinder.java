/*
 * Looks up the info and title TextViews of RoomChatAdapter.JudgeViewHolder by id and assigns them
 * to the holder. Each lookup fails, naming its field, if the id is missing. unbind clears both
 * fields so the holder keeps no view references.
 */
package cn.privevan.kllrs.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.privevan.kllrs.R;

public class RoomChatAdapter$JudgeViewHolder$$ViewBinder<T extends RoomChatAdapter.JudgeViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_info, "field 'tvInfo'");
    target.tvInfo = finder.castView(view, R.id.tv_info, "field 'tvInfo'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
  }

  @Override
  public void unbind(T target) {
    target.tvInfo = null;
    target.tvTitle = null;
  }
}
