/*
 * Fills the eleven view fields of an OtherChatViewHolder from its item view and nulls them again
 * on unbind. bind looks up each id in source through the finder, which reports the quoted field
 * name if the view is absent, then casts the view to the field's type. The time, avatar and text
 * ids are the same ones the self binder uses, so both row layouts must define them.
 */
package cn.privevan.kllrs.adapter;

import android.view.View;

import butterknife.ButterKnife;

import cn.privevan.kllrs.R;

public class ChatAdapter$OtherChatViewHolder$$ViewBinder<T extends ChatAdapter.OtherChatViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every view is required: a layout lacking any of these ids stops binding at that id, and the
   * fields after it stay unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.iv_chat_avatar, "field 'ivChatAvatar'");
    target.ivChatAvatar = finder.castView(view, R.id.iv_chat_avatar, "field 'ivChatAvatar'");
    view = finder.findRequiredView(source, R.id.tv_text, "field 'tvText'");
    target.tvText = finder.castView(view, R.id.tv_text, "field 'tvText'");
    view = finder.findRequiredView(source, R.id.iv_other_msg, "field 'ivOtherMsg'");
    target.ivOtherMsg = finder.castView(view, R.id.iv_other_msg, "field 'ivOtherMsg'");
    view = finder.findRequiredView(source, R.id.rl_other_chat_msg, "field 'rl_other_chat_msg'");
    target.rl_other_chat_msg = finder.castView(view, R.id.rl_other_chat_msg, "field 'rl_other_chat_msg'");
    view = finder.findRequiredView(source, R.id.rl_chat_other_sound, "field 'rlChatOtherSound'");
    target.rlChatOtherSound = finder.castView(view, R.id.rl_chat_other_sound, "field 'rlChatOtherSound'");
    view = finder.findRequiredView(source, R.id.rl_chat_other_sound_pop, "field 'rlChatOtherSoundPop'");
    target.rlChatOtherSoundPop = finder.castView(view, R.id.rl_chat_other_sound_pop, "field 'rlChatOtherSoundPop'");
    view = finder.findRequiredView(source, R.id.tv_chat_other_sound_second, "field 'tvChatOtherSoundSecond'");
    target.tvChatOtherSoundSecond = finder.castView(view, R.id.tv_chat_other_sound_second, "field 'tvChatOtherSoundSecond'");
    // The unread marker comes from the id iv_msg_unread, not from an id named after the field, so
    // a rename of that layout id must be matched here.
    view = finder.findRequiredView(source, R.id.iv_msg_unread, "field 'ivChatOtherUnread'");
    target.ivChatOtherUnread = finder.castView(view, R.id.iv_msg_unread, "field 'ivChatOtherUnread'");
    view = finder.findRequiredView(source, R.id.iv_chat_other_sound, "field 'ivChatOtherSound'");
    target.ivChatOtherSound = finder.castView(view, R.id.iv_chat_other_sound, "field 'ivChatOtherSound'");
    view = finder.findRequiredView(source, R.id.gif_chat_other_sound, "field 'gifChatOtherSound'");
    target.gifChatOtherSound = finder.castView(view, R.id.gif_chat_other_sound, "field 'gifChatOtherSound'");
  }

  /**
   * Releases every bound view so a detached holder keeps no references to its item's views; the
   * fields stay null until bind runs again.
   */
  @Override public void unbind(T target) {
    target.tvTime = null;
    target.ivChatAvatar = null;
    target.tvText = null;
    target.ivOtherMsg = null;
    target.rl_other_chat_msg = null;
    target.rlChatOtherSound = null;
    target.rlChatOtherSoundPop = null;
    target.tvChatOtherSoundSecond = null;
    target.ivChatOtherUnread = null;
    target.ivChatOtherSound = null;
    target.gifChatOtherSound = null;
  }
}
