/*
 * Binds and releases the views of a chat-room row for the user's own message. bind finds each id
 * in source, casts the view to the holder field's type and stores it, and unbind nulls those
 * fields again. SelfChatRoomViewHolder's constructor runs bind through ButterKnife before it reads
 * tvText's colors, so tvText is already set when those colors are taken.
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
 * Generic on T so a subclass of SelfChatRoomViewHolder is bound by the same code.
 */
public class ChatRoomAdapter$SelfChatRoomViewHolder$$ViewBinder<T extends ChatRoomAdapter.SelfChatRoomViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each of the fourteen lookups throws, naming the quoted field, when the id is absent from
   * source or the view has another type. This row has no unread indicator, so unlike the
   * other-user binder it never looks up iv_msg_unread.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.iv_chat_avatar, "field 'ivChatAvatar'");
    target.ivChatAvatar = finder.castView(view, R.id.iv_chat_avatar, "field 'ivChatAvatar'");
    view = finder.findRequiredView(source, R.id.tv_text, "field 'tvText'");
    target.tvText = finder.castView(view, R.id.tv_text, "field 'tvText'");
    view = finder.findRequiredView(source, R.id.tv_speaker_nick, "field 'tvSpeakerNick'");
    target.tvSpeakerNick = finder.castView(view, R.id.tv_speaker_nick, "field 'tvSpeakerNick'");
    view = finder.findRequiredView(source, R.id.rl_self_achievement, "field 'rlSelfAchievement'");
    target.rlSelfAchievement = finder.castView(view, R.id.rl_self_achievement, "field 'rlSelfAchievement'");
    view = finder.findRequiredView(source, R.id.iv_achievement_circle, "field 'ivAchievementCircle'");
    target.ivAchievementCircle = finder.castView(view, R.id.iv_achievement_circle, "field 'ivAchievementCircle'");
    // The achievement icon here comes from iv_achievement_icon, while the other-user row uses
    // achievement_icon, so the two layouts need different ids for the same role.
    view = finder.findRequiredView(source, R.id.iv_achievement_icon, "field 'ivAchievementIcon'");
    target.ivAchievementIcon = finder.castView(view, R.id.iv_achievement_icon, "field 'ivAchievementIcon'");
    view = finder.findRequiredView(source, R.id.rl_chat_self_msg, "field 'rlChatSelfMsg'");
    target.rlChatSelfMsg = finder.castView(view, R.id.rl_chat_self_msg, "field 'rlChatSelfMsg'");
    view = finder.findRequiredView(source, R.id.iv_self_msg, "field 'ivSelfMsg'");
    target.ivSelfMsg = finder.castView(view, R.id.iv_self_msg, "field 'ivSelfMsg'");
    view = finder.findRequiredView(source, R.id.rl_chatRoom_self_sound, "field 'rlChatRoomSelfSound'");
    target.rlChatRoomSelfSound = finder.castView(view, R.id.rl_chatRoom_self_sound, "field 'rlChatRoomSelfSound'");
    view = finder.findRequiredView(source, R.id.rl_chatRoom_self_sound_pop, "field 'rlChatRoomSelfSoundPop'");
    target.rlChatRoomSelfSoundPop = finder.castView(view, R.id.rl_chatRoom_self_sound_pop, "field 'rlChatRoomSelfSoundPop'");
    view = finder.findRequiredView(source, R.id.tv_chatRoom_self_sound_second, "field 'tvChatRoomSelfSoundSecond'");
    target.tvChatRoomSelfSoundSecond = finder.castView(view, R.id.tv_chatRoom_self_sound_second, "field 'tvChatRoomSelfSoundSecond'");
    view = finder.findRequiredView(source, R.id.iv_chatRoom_self_sound, "field 'ivChatRoomSelfSound'");
    target.ivChatRoomSelfSound = finder.castView(view, R.id.iv_chatRoom_self_sound, "field 'ivChatRoomSelfSound'");
    view = finder.findRequiredView(source, R.id.gif_chatRoom_self_sound, "field 'gifChatRoomSelfSound'");
    target.gifChatRoomSelfSound = finder.castView(view, R.id.gif_chatRoom_self_sound, "field 'gifChatRoomSelfSound'");
  }

  /**
   * Nulls all fourteen fields set by bind, in the same order, releasing the holder's references to
   * the row's views.
   */
  @Override
  public void unbind(T target) {
    target.tvTime = null;
    target.ivChatAvatar = null;
    target.tvText = null;
    target.tvSpeakerNick = null;
    target.rlSelfAchievement = null;
    target.ivAchievementCircle = null;
    target.ivAchievementIcon = null;
    target.rlChatSelfMsg = null;
    target.ivSelfMsg = null;
    target.rlChatRoomSelfSound = null;
    target.rlChatRoomSelfSoundPop = null;
    target.tvChatRoomSelfSoundSecond = null;
    target.ivChatRoomSelfSound = null;
    target.gifChatRoomSelfSound = null;
  }
}
