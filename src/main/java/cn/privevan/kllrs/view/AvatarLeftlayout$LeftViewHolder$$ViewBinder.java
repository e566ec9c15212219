/*
 * Connects each view field of AvatarLeftlayout.LeftViewHolder to the view with the matching
 * resource id inside a source view, and clears those fields again. ButterKnife.bind on a holder
 * finds this binder by its class name and calls bind. bind runs one lookup-then-cast pair for
 * every field in a fixed order and stops at the first failure. unbind is the reverse step and
 * touches only the holder, so references already copied out of it elsewhere stay live.
 */
package cn.privevan.kllrs.view;

import android.view.View;

import butterknife.ButterKnife;

import cn.privevan.kllrs.R;

/**
 * The bound T is LeftViewHolder or any subclass, so these direct field writes work for subclasses
 * as well. This only compiles because the holder fields are accessible from this package.
 */
public class AvatarLeftlayout$LeftViewHolder$$ViewBinder<T extends AvatarLeftlayout.LeftViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    @SuppressWarnings("unchecked")
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        // One local is reused for every lookup; it only carries each found view from
        // findRequiredView to the castView right after it.
        View view;
                // findRequiredView throws an IllegalStateException quoting the description string
                // when the id is absent. For example, a layout without iv_circle_me1 fails here,
                // the message names field 'ivCircleMe1', and no field of the holder gets set.
                view = finder.findRequiredView(source, R.id.iv_circle_me1, "field 'ivCircleMe1'");
                // castView casts to the field's declared type, ImageView here. A view of another
                // class under this id turns into an IllegalStateException naming the same field
                // rather than a bare ClassCastException.
                target.ivCircleMe1 = finder.castView(view, R.id.iv_circle_me1, "field 'ivCircleMe1'");
                view = finder.findRequiredView(source, R.id.iv_circle_avatar1, "field 'ivCircleAvatar1'");
                target.ivCircleAvatar1 = finder.castView(view, R.id.iv_circle_avatar1, "field 'ivCircleAvatar1'");
                // The target here is a RelativeLayout; the description string carries the field
                // name rlLeftAvatarCorner rather than the id, so error messages point at the Java
                // member.
                view = finder.findRequiredView(source, R.id.rl_left_avatar_corner, "field 'rlLeftAvatarCorner'");
                target.rlLeftAvatarCorner = finder.castView(view, R.id.rl_left_avatar_corner, "field 'rlLeftAvatarCorner'");
                view = finder.findRequiredView(source, R.id.iv_circle_me2, "field 'ivCircleMe2'");
                target.ivCircleMe2 = finder.castView(view, R.id.iv_circle_me2, "field 'ivCircleMe2'");
                view = finder.findRequiredView(source, R.id.iv_circle_avatar2, "field 'ivCircleAvatar2'");
                target.ivCircleAvatar2 = finder.castView(view, R.id.iv_circle_avatar2, "field 'ivCircleAvatar2'");
                view = finder.findRequiredView(source, R.id.rl_left_avatar_round, "field 'rlLeftAvatarRound'");
                target.rlLeftAvatarRound = finder.castView(view, R.id.rl_left_avatar_round, "field 'rlLeftAvatarRound'");
                // ivAvatarLeft is declared as RoundImgView, so this cast succeeds only if the
                // layout's iv_avatar_left is that class or a subclass of it.
                view = finder.findRequiredView(source, R.id.iv_avatar_left, "field 'ivAvatarLeft'");
                target.ivAvatarLeft = finder.castView(view, R.id.iv_avatar_left, "field 'ivAvatarLeft'");
                view = finder.findRequiredView(source, R.id.iv_num_left, "field 'ivNumLeft'");
                target.ivNumLeft = finder.castView(view, R.id.iv_num_left, "field 'ivNumLeft'");
                view = finder.findRequiredView(source, R.id.iv_identity_left, "field 'ivIdentityLeft'");
                target.ivIdentityLeft = finder.castView(view, R.id.iv_identity_left, "field 'ivIdentityLeft'");
                view = finder.findRequiredView(source, R.id.iv_mark_left, "field 'ivMarkLeft'");
                target.ivMarkLeft = finder.castView(view, R.id.iv_mark_left, "field 'ivMarkLeft'");
                view = finder.findRequiredView(source, R.id.iv_operate_left, "field 'ivOperateLeft'");
                target.ivOperateLeft = finder.castView(view, R.id.iv_operate_left, "field 'ivOperateLeft'");
                view = finder.findRequiredView(source, R.id.rl_avatar_left, "field 'rlAvatarLeft'");
                target.rlAvatarLeft = finder.castView(view, R.id.rl_avatar_left, "field 'rlAvatarLeft'");
                view = finder.findRequiredView(source, R.id.iv_host_left, "field 'ivHostLeft'");
                target.ivHostLeft = finder.castView(view, R.id.iv_host_left, "field 'ivHostLeft'");
                view = finder.findRequiredView(source, R.id.rl_ready_left, "field 'rlReadyLeft'");
                target.rlReadyLeft = finder.castView(view, R.id.rl_ready_left, "field 'rlReadyLeft'");
                view = finder.findRequiredView(source, R.id.rl_symbol_left, "field 'rlSymbolLeft'");
                target.rlSymbolLeft = finder.castView(view, R.id.rl_symbol_left, "field 'rlSymbolLeft'");
                view = finder.findRequiredView(source, R.id.iv_dead_left, "field 'ivDeadLeft'");
                target.ivDeadLeft = finder.castView(view, R.id.iv_dead_left, "field 'ivDeadLeft'");
                view = finder.findRequiredView(source, R.id.iv_offline_left, "field 'ivOfflineLeft'");
                target.ivOfflineLeft = finder.castView(view, R.id.iv_offline_left, "field 'ivOfflineLeft'");
                view = finder.findRequiredView(source, R.id.iv_run_left, "field 'ivRunLeft'");
                target.ivRunLeft = finder.castView(view, R.id.iv_run_left, "field 'ivRunLeft'");
                view = finder.findRequiredView(source, R.id.iv_speak_left, "field 'ivSpeakLeft'");
                target.ivSpeakLeft = finder.castView(view, R.id.iv_speak_left, "field 'ivSpeakLeft'");
                view = finder.findRequiredView(source, R.id.iv_wolf_mark_left, "field 'ivWolfMarkLeft'");
                target.ivWolfMarkLeft = finder.castView(view, R.id.iv_wolf_mark_left, "field 'ivWolfMarkLeft'");
                view = finder.findRequiredView(source, R.id.iv_vote_mark_left, "field 'ivVoteMarkLeft'");
                target.ivVoteMarkLeft = finder.castView(view, R.id.iv_vote_mark_left, "field 'ivVoteMarkLeft'");
                view = finder.findRequiredView(source, R.id.iv_gun_mark_left, "field 'ivGunMarkLeft'");
                target.ivGunMarkLeft = finder.castView(view, R.id.iv_gun_mark_left, "field 'ivGunMarkLeft'");
                view = finder.findRequiredView(source, R.id.rl_kill_hint_left, "field 'rlKillHintLeft'");
                target.rlKillHintLeft = finder.castView(view, R.id.rl_kill_hint_left, "field 'rlKillHintLeft'");
                // Both rl_kill_hint_left and this TextView are required on their own; the binder
                // does not check whether one sits inside the other in the layout.
                view = finder.findRequiredView(source, R.id.tv_kill_hint_left, "field 'tvKillHintLeft'");
                target.tvKillHintLeft = finder.castView(view, R.id.tv_kill_hint_left, "field 'tvKillHintLeft'");
                view = finder.findRequiredView(source, R.id.iv_dead_toupiao_left, "field 'ivDeadToupiaoLeft'");
                target.ivDeadToupiaoLeft = finder.castView(view, R.id.iv_dead_toupiao_left, "field 'ivDeadToupiaoLeft'");
                view = finder.findRequiredView(source, R.id.iv_dead_lieren_left, "field 'ivDeadLierenLeft'");
                target.ivDeadLierenLeft = finder.castView(view, R.id.iv_dead_lieren_left, "field 'ivDeadLierenLeft'");
                view = finder.findRequiredView(source, R.id.rl_jingxuan_left, "field 'rlJingxuanLeft'");
                target.rlJingxuanLeft = finder.castView(view, R.id.rl_jingxuan_left, "field 'rlJingxuanLeft'");
                view = finder.findRequiredView(source, R.id.iv_jinghui_left, "field 'ivJinghuiLeft'");
                target.ivJinghuiLeft = finder.castView(view, R.id.iv_jinghui_left, "field 'ivJinghuiLeft'");
                view = finder.findRequiredView(source, R.id.rl_tuishui_left, "field 'rlTuishuiLeft'");
                target.rlTuishuiLeft = finder.castView(view, R.id.rl_tuishui_left, "field 'rlTuishuiLeft'");
                view = finder.findRequiredView(source, R.id.iv_wenzi_ni_left, "field 'ivWenziNiLeft'");
                target.ivWenziNiLeft = finder.castView(view, R.id.iv_wenzi_ni_left, "field 'ivWenziNiLeft'");
                // These two ids carry no left suffix, unlike most ids in this method, so the
                // inflated layout must contain them under exactly these names.
                view = finder.findRequiredView(source, R.id.iv_circle_speak1, "field 'ivCircleSpeak1'");
                target.ivCircleSpeak1 = finder.castView(view, R.id.iv_circle_speak1, "field 'ivCircleSpeak1'");
                view = finder.findRequiredView(source, R.id.iv_circle_speak2, "field 'ivCircleSpeak2'");
                target.ivCircleSpeak2 = finder.castView(view, R.id.iv_circle_speak2, "field 'ivCircleSpeak2'");
                view = finder.findRequiredView(source, R.id.tv_speak_second_left, "field 'tvSpeakSecondLeft'");
                target.tvSpeakSecondLeft = finder.castView(view, R.id.tv_speak_second_left, "field 'tvSpeakSecondLeft'");
                // llRenqiCaifuLeft is the only LinearLayout target; the lookup is the same as the
                // others and only the cast type differs.
                view = finder.findRequiredView(source, R.id.ll_renqi_caifu_left, "field 'llRenqiCaifuLeft'");
                target.llRenqiCaifuLeft = finder.castView(view, R.id.ll_renqi_caifu_left, "field 'llRenqiCaifuLeft'");
                view = finder.findRequiredView(source, R.id.iv_renqi_caifu_left, "field 'ivRenqiCaifuLeft'");
                target.ivRenqiCaifuLeft = finder.castView(view, R.id.iv_renqi_caifu_left, "field 'ivRenqiCaifuLeft'");
                view = finder.findRequiredView(source, R.id.tv_renqi_caifu_left, "field 'tvRenqiCaifuLeft'");
                target.tvRenqiCaifuLeft = finder.castView(view, R.id.tv_renqi_caifu_left, "field 'tvRenqiCaifuLeft'");
                // This is the last pair, so reaching the end of bind means all 37 required views
                // were found and cast successfully.
                view = finder.findRequiredView(source, R.id.iv_guard_mark_left, "field 'ivGuardMarkLeft'");
                target.ivGuardMarkLeft = finder.castView(view, R.id.iv_guard_mark_left, "field 'ivGuardMarkLeft'");
    }

    @Override
    public void unbind(T target) {
        target.ivCircleMe1 = null;
        target.ivCircleAvatar1 = null;
        target.rlLeftAvatarCorner = null;
        target.ivCircleMe2 = null;
        target.ivCircleAvatar2 = null;
        target.rlLeftAvatarRound = null;
        target.ivAvatarLeft = null;
        target.ivNumLeft = null;
        target.ivIdentityLeft = null;
        target.ivMarkLeft = null;
        target.ivOperateLeft = null;
        target.rlAvatarLeft = null;
        target.ivHostLeft = null;
        target.rlReadyLeft = null;
        target.rlSymbolLeft = null;
        target.ivDeadLeft = null;
        target.ivOfflineLeft = null;
        target.ivRunLeft = null;
        target.ivSpeakLeft = null;
        target.ivWolfMarkLeft = null;
        target.ivVoteMarkLeft = null;
        target.ivGunMarkLeft = null;
        target.rlKillHintLeft = null;
        target.tvKillHintLeft = null;
        target.ivDeadToupiaoLeft = null;
        target.ivDeadLierenLeft = null;
        target.rlJingxuanLeft = null;
        target.ivJinghuiLeft = null;
        target.rlTuishuiLeft = null;
        target.ivWenziNiLeft = null;
        target.ivCircleSpeak1 = null;
        target.ivCircleSpeak2 = null;
        target.tvSpeakSecondLeft = null;
        target.llRenqiCaifuLeft = null;
        target.ivRenqiCaifuLeft = null;
        target.tvRenqiCaifuLeft = null;
        target.ivGuardMarkLeft = null;

    }
}
