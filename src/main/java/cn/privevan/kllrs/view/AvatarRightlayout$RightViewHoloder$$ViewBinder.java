/*
 * Looks up each view of the right-hand avatar layout by resource id and stores it in the matching
 * public field of an AvatarRightlayout.RightViewHoloder. It can also clear those same fields on
 * request. ButterKnife drives both steps: bind receives a Finder that knows how to search the
 * given source object, and the holder's constructor is what starts the binding. Every view is
 * required, so bind stops with an exception at the first id that is missing or of the wrong type.
 * That leaves the fields before it set and the fields after it untouched. bind and unbind cover
 * the same 37 fields in the same order.
 */
package cn.privevan.kllrs.view;

import android.view.View;

import butterknife.ButterKnife;

import cn.privevan.kllrs.R;

/**
 * Writes straight into the target's fields, so each bound field must stay reachable from this
 * package and keep a declared type that the cast below can produce.
 */
public class AvatarRightlayout$RightViewHoloder$$ViewBinder<T extends AvatarRightlayout.RightViewHoloder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string carries the field name, so a failure here reads as a problem with
    // ivCircleMe3 rather than only a numeric id.
    view = finder.findRequiredView(source, R.id.iv_circle_me3, "field 'ivCircleMe3'");
    target.ivCircleMe3 = finder.castView(view, R.id.iv_circle_me3, "field 'ivCircleMe3'");
    view = finder.findRequiredView(source, R.id.iv_circle_avatar3, "field 'ivCircleAvatar3'");
    target.ivCircleAvatar3 = finder.castView(view, R.id.iv_circle_avatar3, "field 'ivCircleAvatar3'");
    view = finder.findRequiredView(source, R.id.rl_right_avatar_corner, "field 'rlRightAvatarCorner'");
    target.rlRightAvatarCorner = finder.castView(view, R.id.rl_right_avatar_corner, "field 'rlRightAvatarCorner'");
    view = finder.findRequiredView(source, R.id.iv_circle_me4, "field 'ivCircleMe4'");
    target.ivCircleMe4 = finder.castView(view, R.id.iv_circle_me4, "field 'ivCircleMe4'");
    view = finder.findRequiredView(source, R.id.iv_circle_avatar4, "field 'ivCircleAvatar4'");
    target.ivCircleAvatar4 = finder.castView(view, R.id.iv_circle_avatar4, "field 'ivCircleAvatar4'");
    view = finder.findRequiredView(source, R.id.rl_right_avatar_round, "field 'rlRightAvatarRound'");
    target.rlRightAvatarRound = finder.castView(view, R.id.rl_right_avatar_round, "field 'rlRightAvatarRound'");
    view = finder.findRequiredView(source, R.id.iv_avatar_right, "field 'ivAvatarRight'");
    target.ivAvatarRight = finder.castView(view, R.id.iv_avatar_right, "field 'ivAvatarRight'");
    view = finder.findRequiredView(source, R.id.iv_num_right, "field 'ivNumRight'");
    target.ivNumRight = finder.castView(view, R.id.iv_num_right, "field 'ivNumRight'");
    view = finder.findRequiredView(source, R.id.iv_identity_right, "field 'ivIdentityRight'");
    target.ivIdentityRight = finder.castView(view, R.id.iv_identity_right, "field 'ivIdentityRight'");
    view = finder.findRequiredView(source, R.id.iv_mark_right, "field 'ivMarkRight'");
    target.ivMarkRight = finder.castView(view, R.id.iv_mark_right, "field 'ivMarkRight'");
    view = finder.findRequiredView(source, R.id.iv_operate_right, "field 'ivOperateRight'");
    target.ivOperateRight = finder.castView(view, R.id.iv_operate_right, "field 'ivOperateRight'");
    view = finder.findRequiredView(source, R.id.rl_avatar_right, "field 'rlAvatarRight'");
    target.rlAvatarRight = finder.castView(view, R.id.rl_avatar_right, "field 'rlAvatarRight'");
    view = finder.findRequiredView(source, R.id.iv_host_right, "field 'ivHostRight'");
    target.ivHostRight = finder.castView(view, R.id.iv_host_right, "field 'ivHostRight'");
    view = finder.findRequiredView(source, R.id.rl_ready_right, "field 'rlReadyRight'");
    target.rlReadyRight = finder.castView(view, R.id.rl_ready_right, "field 'rlReadyRight'");
    view = finder.findRequiredView(source, R.id.rl_symbol_right, "field 'rlSymbolRight'");
    target.rlSymbolRight = finder.castView(view, R.id.rl_symbol_right, "field 'rlSymbolRight'");
    view = finder.findRequiredView(source, R.id.iv_dead_right, "field 'ivDeadRight'");
    target.ivDeadRight = finder.castView(view, R.id.iv_dead_right, "field 'ivDeadRight'");
    view = finder.findRequiredView(source, R.id.iv_offline_right, "field 'ivOfflineRight'");
    target.ivOfflineRight = finder.castView(view, R.id.iv_offline_right, "field 'ivOfflineRight'");
    view = finder.findRequiredView(source, R.id.iv_run_right, "field 'ivRunRight'");
    target.ivRunRight = finder.castView(view, R.id.iv_run_right, "field 'ivRunRight'");
    view = finder.findRequiredView(source, R.id.iv_speak_right, "field 'ivSpeakRight'");
    target.ivSpeakRight = finder.castView(view, R.id.iv_speak_right, "field 'ivSpeakRight'");
    view = finder.findRequiredView(source, R.id.iv_wolf_mark_right, "field 'ivWolfMarkRight'");
    target.ivWolfMarkRight = finder.castView(view, R.id.iv_wolf_mark_right, "field 'ivWolfMarkRight'");
    // The field here is spelled ivVoteMakrRight while the id is iv_vote_mark_right; the
    // description follows the field spelling, so error text shows that name.
    view = finder.findRequiredView(source, R.id.iv_vote_mark_right, "field 'ivVoteMakrRight'");
    target.ivVoteMakrRight = finder.castView(view, R.id.iv_vote_mark_right, "field 'ivVoteMakrRight'");
    view = finder.findRequiredView(source, R.id.iv_gun_mark_right, "field 'ivGunMarkRight'");
    target.ivGunMarkRight = finder.castView(view, R.id.iv_gun_mark_right, "field 'ivGunMarkRight'");
    view = finder.findRequiredView(source, R.id.rl_kill_hint_right, "field 'rlKillHintRight'");
    target.rlKillHintRight = finder.castView(view, R.id.rl_kill_hint_right, "field 'rlKillHintRight'");
    view = finder.findRequiredView(source, R.id.tv_kill_hint_right, "field 'tvKillHintRight'");
    target.tvKillHintRight = finder.castView(view, R.id.tv_kill_hint_right, "field 'tvKillHintRight'");
    view = finder.findRequiredView(source, R.id.iv_dead_toupiao_right, "field 'ivDeadToupiaoRight'");
    target.ivDeadToupiaoRight = finder.castView(view, R.id.iv_dead_toupiao_right, "field 'ivDeadToupiaoRight'");
    view = finder.findRequiredView(source, R.id.iv_dead_lieren_right, "field 'ivDeadLierenRight'");
    target.ivDeadLierenRight = finder.castView(view, R.id.iv_dead_lieren_right, "field 'ivDeadLierenRight'");
    view = finder.findRequiredView(source, R.id.rl_jingxuan_right, "field 'rlJingxuanRight'");
    target.rlJingxuanRight = finder.castView(view, R.id.rl_jingxuan_right, "field 'rlJingxuanRight'");
    // The id iv_jinghui_right fills the field ivJinhuiRight, and the description uses the field's
    // spelling.
    view = finder.findRequiredView(source, R.id.iv_jinghui_right, "field 'ivJinhuiRight'");
    target.ivJinhuiRight = finder.castView(view, R.id.iv_jinghui_right, "field 'ivJinhuiRight'");
    view = finder.findRequiredView(source, R.id.rl_tuishui_right, "field 'rlTuishuiRight'");
    target.rlTuishuiRight = finder.castView(view, R.id.rl_tuishui_right, "field 'rlTuishuiRight'");
    view = finder.findRequiredView(source, R.id.iv_wenzi_ni_right, "field 'ivWenziNiRight'");
    target.ivWenziNiRight = finder.castView(view, R.id.iv_wenzi_ni_right, "field 'ivWenziNiRight'");
    view = finder.findRequiredView(source, R.id.iv_circle_speak3, "field 'ivCircleSpeak3'");
    target.ivCircleSpeak3 = finder.castView(view, R.id.iv_circle_speak3, "field 'ivCircleSpeak3'");
    view = finder.findRequiredView(source, R.id.iv_circle_speak4, "field 'ivCircleSpeak4'");
    target.ivCircleSpeak4 = finder.castView(view, R.id.iv_circle_speak4, "field 'ivCircleSpeak4'");
    view = finder.findRequiredView(source, R.id.tv_speak_second_right, "field 'tvSpeakSecondRight'");
    target.tvSpeakSecondRight = finder.castView(view, R.id.tv_speak_second_right, "field 'tvSpeakSecondRight'");
    view = finder.findRequiredView(source, R.id.ll_renqi_caifu_right, "field 'llRenqiCaifuRight'");
    target.llRenqiCaifuRight = finder.castView(view, R.id.ll_renqi_caifu_right, "field 'llRenqiCaifuRight'");
    view = finder.findRequiredView(source, R.id.iv_renqi_caifu_right, "field 'ivRenqiCaifuRight'");
    target.ivRenqiCaifuRight = finder.castView(view, R.id.iv_renqi_caifu_right, "field 'ivRenqiCaifuRight'");
    view = finder.findRequiredView(source, R.id.tv_renqi_caifu_right, "field 'tvRenqiCaifuRight'");
    target.tvRenqiCaifuRight = finder.castView(view, R.id.tv_renqi_caifu_right, "field 'tvRenqiCaifuRight'");
    // Last required lookup; once this pair returns, all 37 fields of the holder are set.
    view = finder.findRequiredView(source, R.id.iv_guard_mark_right, "field 'ivGuardMarkRight'");
    target.ivGuardMarkRight = finder.castView(view, R.id.iv_guard_mark_right, "field 'ivGuardMarkRight'");
  }

  /**
   * Drops every reference taken by bind so the holder no longer keeps the views reachable; the
   * views themselves are left as they are. It does not check whether bind ran or finished, so
   * after a failed bind it simply nulls fields that may already be null.
   */
  @Override
  public void unbind(T target) {
    // Same order as bind, one assignment per bound field.
    target.ivCircleMe3 = null;
    target.ivCircleAvatar3 = null;
    target.rlRightAvatarCorner = null;
    target.ivCircleMe4 = null;
    target.ivCircleAvatar4 = null;
    target.rlRightAvatarRound = null;
    target.ivAvatarRight = null;
    target.ivNumRight = null;
    target.ivIdentityRight = null;
    target.ivMarkRight = null;
    target.ivOperateRight = null;
    target.rlAvatarRight = null;
    target.ivHostRight = null;
    target.rlReadyRight = null;
    target.rlSymbolRight = null;
    target.ivDeadRight = null;
    target.ivOfflineRight = null;
    target.ivRunRight = null;
    target.ivSpeakRight = null;
    target.ivWolfMarkRight = null;
    target.ivVoteMakrRight = null;
    target.ivGunMarkRight = null;
    target.rlKillHintRight = null;
    target.tvKillHintRight = null;
    target.ivDeadToupiaoRight = null;
    target.ivDeadLierenRight = null;
    target.rlJingxuanRight = null;
    target.ivJinhuiRight = null;
    target.rlTuishuiRight = null;
    target.ivWenziNiRight = null;
    target.ivCircleSpeak3 = null;
    target.ivCircleSpeak4 = null;
    target.tvSpeakSecondRight = null;
    target.llRenqiCaifuRight = null;
    target.ivRenqiCaifuRight = null;
    target.tvRenqiCaifuRight = null;
    target.ivGuardMarkRight = null;
  }
}
