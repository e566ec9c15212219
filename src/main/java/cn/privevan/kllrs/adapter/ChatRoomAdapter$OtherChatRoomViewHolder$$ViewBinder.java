/*
 * Binds and releases the views of a chat-room row for another user's message. bind looks up each
 * view id in source through the Finder, casts the view to the holder field's type and stores it on
 * the target. unbind sets the same fields back to null. OtherChatRoomViewHolder reaches this class
 * through ButterKnife.bind in its constructor, so bind runs once for each inflated other-user row.
 */
package cn.privevan.kllrs.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.privevan.kllrs.R;
import cn.privevan.kllrs.view.RoundImgView;

import pl.droidsonroids.gif.GifImageView;

/**
 * Typed on T so the same binder serves OtherChatRoomViewHolder and any subclass of it. ButterKnife
 * finds it by the holder's class name followed by $$ViewBinder.
 */
public class ChatRoomAdapter$OtherChatRoomViewHolder$$ViewBinder<T extends ChatRoomAdapter.OtherChatRoomViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws, naming the quoted field, when an id is missing from source. castView
   * throws the same way when the found view is not of the field's type. A layout lacking any of
   * these fifteen ids, or holding the wrong widget under one, therefore fails as soon as a holder
   * is created.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.iv_achievement_circle, "field 'ivAchievementCircle'");
    target.ivAchievementCircle = finder.castView(view, R.id.iv_achievement_circle, "field 'ivAchievementCircle'");
    view = finder.findRequiredView(source, R.id.achievement_icon, "field 'achievementIcon'");
    target.achievementIcon = finder.castView(view, R.id.achievement_icon, "field 'achievementIcon'");
    view = finder.findRequiredView(source, R.id.tv_speaker_nick, "field 'tvSpeakerNick'");
    target.tvSpeakerNick = finder.castView(view, R.id.tv_speaker_nick, "field 'tvSpeakerNick'");
    view = finder.findRequiredView(source, R.id.iv_chat_avatar, "field 'ivChatAvatar'");
    target.ivChatAvatar = finder.castView(view, R.id.iv_chat_avatar, "field 'ivChatAvatar'");
    view = finder.findRequiredView(source, R.id.tv_text, "field 'tvText'");
    target.tvText = finder.castView(view, R.id.tv_text, "field 'tvText'");
    view = finder.findRequiredView(source, R.id.rl_other_achievement, "field 'rlOtherAchievement'");
    target.rlOtherAchievement = finder.castView(view, R.id.rl_other_achievement, "field 'rlOtherAchievement'");
    view = finder.findRequiredView(source, R.id.rl_other_chat_msg, "field 'rlOtherChatMsg'");
    target.rlOtherChatMsg = finder.castView(view, R.id.rl_other_chat_msg, "field 'rlOtherChatMsg'");
    view = finder.findRequiredView(source, R.id.iv_other_msg, "field 'ivOtherMsg'");
    target.ivOtherMsg = finder.castView(view, R.id.iv_other_msg, "field 'ivOtherMsg'");
    view = finder.findRequiredView(source, R.id.rl_chatRoom_other_sound, "field 'rlChatRoomOtherSound'");
    target.rlChatRoomOtherSound = finder.castView(view, R.id.rl_chatRoom_other_sound, "field 'rlChatRoomOtherSound'");
    view = finder.findRequiredView(source, R.id.rl_chatRoom_other_sound_pop, "field 'rlChatRoomOtherSoundPop'");
    target.rlChatRoomOtherSoundPop = finder.castView(view, R.id.rl_chatRoom_other_sound_pop, "field 'rlChatRoomOtherSoundPop'");
    view = finder.findRequiredView(source, R.id.tv_chatRoom_other_sound_second, "field 'tvChatRoomOtherSoundSecond'");
    target.tvChatRoomOtherSoundSecond = finder.castView(view, R.id.tv_chatRoom_other_sound_second, "field 'tvChatRoomOtherSoundSecond'");
    // ivChatRoomOtherUnread is filled from iv_msg_unread, the only binding here whose id does not
    // follow its field name.
    view = finder.findRequiredView(source, R.id.iv_msg_unread, "field 'ivChatRoomOtherUnread'");
    target.ivChatRoomOtherUnread = finder.castView(view, R.id.iv_msg_unread, "field 'ivChatRoomOtherUnread'");
    view = finder.findRequiredView(source, R.id.iv_chatRoom_other_sound, "field 'ivChatRoomOtherSound'");
    target.ivChatRoomOtherSound = finder.castView(view, R.id.iv_chatRoom_other_sound, "field 'ivChatRoomOtherSound'");
    view = finder.findRequiredView(source, R.id.gif_chatRoom_other_sound, "field 'gifChatRoomOtherSound'");
    target.gifChatRoomOtherSound = finder.castView(view, R.id.gif_chatRoom_other_sound, "field 'gifChatRoomOtherSound'");
  }

  /**
   * Sets all fifteen fields that bind filled to null, so the holder stops referencing the row's
   * views; they read as null until bind runs again.
   */
  @Override
  public void unbind(T target) {
    target.tvTime = null;
    target.ivAchievementCircle = null;
    target.achievementIcon = null;
    target.tvSpeakerNick = null;
    target.ivChatAvatar = null;
    target.tvText = null;
    target.rlOtherAchievement = null;
    target.rlOtherChatMsg = null;
    target.ivOtherMsg = null;
    target.rlChatRoomOtherSound = null;
    target.rlChatRoomOtherSoundPop = null;
    target.tvChatRoomOtherSoundSecond = null;
    target.ivChatRoomOtherUnread = null;
    target.ivChatRoomOtherSound = null;
    target.gifChatRoomOtherSound = null;
  }
}
