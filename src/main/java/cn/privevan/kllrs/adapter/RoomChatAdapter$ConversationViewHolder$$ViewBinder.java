/*
 * Connects a RoomChatAdapter.ConversationViewHolder to the views of its chat-row layout. bind
 * finds seven views in source by id: seat, nickname and message text, the message container, the
 * achievement container and its circle and icon images. It casts each one to its field's type and
 * stores it in the holder, and unbind clears the same seven fields. bind has to run before any of
 * the holder's fields are read.
 */
package cn.privevan.kllrs.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.privevan.kllrs.R;

public class RoomChatAdapter$ConversationViewHolder$$ViewBinder<T extends RoomChatAdapter.ConversationViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails with an error that names the field when source lacks that id,
   * so a layout missing any of these ids stops binding at that lookup.
   */
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_seat, "field 'tvSeat'");
    target.tvSeat = finder.castView(view, R.id.tv_seat, "field 'tvSeat'");
    view = finder.findRequiredView(source, R.id.tv_nick, "field 'tvNick'");
    target.tvNick = finder.castView(view, R.id.tv_nick, "field 'tvNick'");
    view = finder.findRequiredView(source, R.id.tv_context, "field 'tvContext'");
    target.tvContext = finder.castView(view, R.id.tv_context, "field 'tvContext'");
    view = finder.findRequiredView(source, R.id.rl_context, "field 'rlContext'");
    target.rlContext = finder.castView(view, R.id.rl_context, "field 'rlContext'");
    view = finder.findRequiredView(source, R.id.rl_player_achievement, "field 'rlPlayerAchievement'");
    target.rlPlayerAchievement = finder.castView(view, R.id.rl_player_achievement, "field 'rlPlayerAchievement'");
    view = finder.findRequiredView(source, R.id.iv_achievement_circle, "field 'ivAchievementCircle'");
    target.ivAchievementCircle = finder.castView(view, R.id.iv_achievement_circle, "field 'ivAchievementCircle'");
    view = finder.findRequiredView(source, R.id.iv_achievement_icon, "field 'ivAchievementIcon'");
    target.ivAchievementIcon = finder.castView(view, R.id.iv_achievement_icon, "field 'ivAchievementIcon'");
  }

  /**
   * Removes every view reference the holder got from bind, so the holder no longer keeps the item
   * views alive.
   */
  @Override
  public void unbind(T target) {
    target.tvSeat = null;
    target.tvNick = null;
    target.tvContext = null;
    target.rlContext = null;
    target.rlPlayerAchievement = null;
    target.ivAchievementCircle = null;
    target.ivAchievementIcon = null;
  }
}
