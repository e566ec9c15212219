/*
 * Fills the ten view fields of a SelfChatViewHolder from its item view and nulls them on unbind.
 * Each id is looked up through the finder, which reports the quoted field name when the view is
 * absent, and the view is then cast to the field's declared type.
 */
package cn.privevan.kllrs.adapter;

import android.view.View;

import butterknife.ButterKnife;

import cn.privevan.kllrs.R;

public class ChatAdapter$SelfChatViewHolder$$ViewBinder<T extends ChatAdapter.SelfChatViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs inside the holder constructor before defaultTextColor is read, so tvText must be set by
   * the time this returns.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.iv_chat_avatar, "field 'ivChatAvatar'");
    target.ivChatAvatar = finder.castView(view, R.id.iv_chat_avatar, "field 'ivChatAvatar'");
    view = finder.findRequiredView(source, R.id.tv_text, "field 'tvText'");
    target.tvText = finder.castView(view, R.id.tv_text, "field 'tvText'");
    view = finder.findRequiredView(source, R.id.iv_self_msg, "field 'ivSelfMsg'");
    target.ivSelfMsg = finder.castView(view, R.id.iv_self_msg, "field 'ivSelfMsg'");
    view = finder.findRequiredView(source, R.id.rl_chat_self_msg, "field 'rlChatSelfMsg'");
    target.rlChatSelfMsg = finder.castView(view, R.id.rl_chat_self_msg, "field 'rlChatSelfMsg'");
    view = finder.findRequiredView(source, R.id.rl_chat_self_sound, "field 'rlChatSelfSound'");
    target.rlChatSelfSound = finder.castView(view, R.id.rl_chat_self_sound, "field 'rlChatSelfSound'");
    view = finder.findRequiredView(source, R.id.rl_chat_self_sound_pop, "field 'rlChatSelfSoundPop'");
    target.rlChatSelfSoundPop = finder.castView(view, R.id.rl_chat_self_sound_pop, "field 'rlChatSelfSoundPop'");
    view = finder.findRequiredView(source, R.id.tv_chat_self_sound_second, "field 'tvChatSelfSoundSecond'");
    target.tvChatSelfSoundSecond = finder.castView(view, R.id.tv_chat_self_sound_second, "field 'tvChatSelfSoundSecond'");
    // The gif and the static sound icon are bound as a pair; the adapter swaps their visibility
    // while a clip plays.
    view = finder.findRequiredView(source, R.id.gif_chat_self_sound, "field 'gifChatSelfSound'");
    target.gifChatSelfSound = finder.castView(view, R.id.gif_chat_self_sound, "field 'gifChatSelfSound'");
    view = finder.findRequiredView(source, R.id.iv_chat_self_sound, "field 'ivChatSelfSound'");
    target.ivChatSelfSound = finder.castView(view, R.id.iv_chat_self_sound, "field 'ivChatSelfSound'");
  }

  /**
   * Clears every field set by bind, so the holder must be bound again before any of them is used.
   */
  @Override public void unbind(T target) {
    target.tvTime = null;
    target.ivChatAvatar = null;
    target.tvText = null;
    target.ivSelfMsg = null;
    target.rlChatSelfMsg = null;
    target.rlChatSelfSound = null;
    target.rlChatSelfSoundPop = null;
    target.tvChatSelfSoundSecond = null;
    target.gifChatSelfSound = null;
    target.ivChatSelfSound = null;
  }
}
