/*
 * Builds the left-hand variant of an avatar widget. It inflates one avatar layout into itself,
 * binds the child views through a ButterKnife holder, then copies each bound view into the
 * side-neutral fields inherited from AvatarLayout. Any logic written against those inherited
 * fields therefore works on this layout without knowing its left-specific ids. Inside bindUI the
 * order matters: the layout has to be inflated before the holder is created, because binding looks
 * the ids up among this view's own children.
 */
package cn.privevan.kllrs.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.privevan.kllrs.R;

public class AvatarLeftlayout extends AvatarLayout {
    /**
     * Every constructor funnels into the three-argument one, passing null attributes and a default
     * style of 0 when none are given.
     */
    public AvatarLeftlayout(Context context) {
        this(context, null);
    }

    public AvatarLeftlayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AvatarLeftlayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Needs the inherited context field to be set before it runs, since LayoutInflater.from reads
     * it. Passing this as the root with no attach flag attaches the inflated views directly under
     * this layout.
     */
    @Override
    public void bindUI() {
        LayoutInflater.from(context).inflate(R.layout.layout_avatar, this);
        // Creating the holder runs ButterKnife.bind against this view. A missing or wrongly typed
        // child therefore throws here, and none of the copies below happen.
        LeftViewHolder viewHolder = new LeftViewHolder(this);
        // The holder stays a local and is not stored, so after bindUI returns only the inherited
        // fields keep these views reachable.
        ivCircleMe1 = viewHolder.ivCircleMe1;
        ivCircleAvatar1 = viewHolder.ivCircleAvatar1;
        // The left infix is dropped here and for the round container below: rlLeftAvatarCorner
        // goes into rlAvatarCorner, and rlLeftAvatarRound into rlAvatarRound.
        rlAvatarCorner = viewHolder.rlLeftAvatarCorner;
        ivCircleMe2 = viewHolder.ivCircleMe2;
        ivCircleAvatar2 = viewHolder.ivCircleAvatar2;
        rlAvatarRound = viewHolder.rlLeftAvatarRound;
        // ivAvatarLeft is a RoundImgView, so the inherited ivAvatar must be declared with a type
        // that accepts it.
        ivAvatar = viewHolder.ivAvatarLeft;
        ivNum = viewHolder.ivNumLeft;
        ivIdentity = viewHolder.ivIdentityLeft;
        ivMark = viewHolder.ivMarkLeft;
        ivOperate = viewHolder.ivOperateLeft;
        rlAvatar = viewHolder.rlAvatarLeft;
        ivHost = viewHolder.ivHostLeft;
        rlReady = viewHolder.rlReadyLeft;
        rlSymbol = viewHolder.rlSymbolLeft;
        ivDead = viewHolder.ivDeadLeft;
        ivOffline = viewHolder.ivOfflineLeft;
        ivRun = viewHolder.ivRunLeft;
        ivSpeak = viewHolder.ivSpeakLeft;
        ivWolfMark = viewHolder.ivWolfMarkLeft;
        ivVoteMark = viewHolder.ivVoteMarkLeft;
        ivGunMark = viewHolder.ivGunMarkLeft;
        rlKillHint = viewHolder.rlKillHintLeft;
        tvKillHint = viewHolder.tvKillHintLeft;
        ivDeadToupiao = viewHolder.ivDeadToupiaoLeft;
        ivDeadLieren = viewHolder.ivDeadLierenLeft;
        rlJingxuan = viewHolder.rlJingxuanLeft;
        ivJinghui = viewHolder.ivJinghuiLeft;
        rlTuishui = viewHolder.rlTuishuiLeft;
        ivWenziNi = viewHolder.ivWenziNiLeft;
        // The speak circles keep the same names on both sides of the assignment, unlike the fields
        // with a left suffix.
        ivCircleSpeak1 = viewHolder.ivCircleSpeak1;
        ivCircleSpeak2 = viewHolder.ivCircleSpeak2;
        tvSpeakSecond = viewHolder.tvSpeakSecondLeft;
        llRenqiCaifu = viewHolder.llRenqiCaifuLeft;
        ivRenqiCaifu = viewHolder.ivRenqiCaifuLeft;
        tvRenqiCaifu = viewHolder.tvRenqiCaifuLeft;
        // This is the last copy; each of the 37 holder fields is mapped exactly once.
        ivGuardMark = viewHolder.ivGuardMarkLeft;
    }

    /**
     * An inner, non-static class, so each instance also holds a reference to its enclosing
     * AvatarLeftlayout. Its annotated fields are filled by the matching binder when the
     * constructor calls ButterKnife.bind.
     */
    public class LeftViewHolder {
        @Bind(R.id.iv_circle_me1)
        public ImageView ivCircleMe1;
        @Bind(R.id.iv_circle_avatar1)
        public ImageView ivCircleAvatar1;
        @Bind(R.id.rl_left_avatar_corner)
        public RelativeLayout rlLeftAvatarCorner;
        @Bind(R.id.iv_circle_me2)
        public ImageView ivCircleMe2;
        @Bind(R.id.iv_circle_avatar2)
        public ImageView ivCircleAvatar2;
        @Bind(R.id.rl_left_avatar_round)
        public RelativeLayout rlLeftAvatarRound;
        /**
         * This is the only custom view type in the holder, so the layout must declare
         * iv_avatar_left as RoundImgView or a subclass of it.
         */
        @Bind(R.id.iv_avatar_left)
        public RoundImgView ivAvatarLeft;
        @Bind(R.id.iv_num_left)
        public ImageView ivNumLeft;
        @Bind(R.id.iv_identity_left)
        public ImageView ivIdentityLeft;
        @Bind(R.id.iv_mark_left)
        public ImageView ivMarkLeft;
        @Bind(R.id.iv_operate_left)
        public ImageView ivOperateLeft;
        @Bind(R.id.rl_avatar_left)
        public RelativeLayout rlAvatarLeft;
        @Bind(R.id.iv_host_left)
        public ImageView ivHostLeft;
        @Bind(R.id.rl_ready_left)
        public RelativeLayout rlReadyLeft;
        @Bind(R.id.rl_symbol_left)
        public RelativeLayout rlSymbolLeft;
        @Bind(R.id.iv_dead_left)
        public ImageView ivDeadLeft;
        @Bind(R.id.iv_offline_left)
        public ImageView ivOfflineLeft;
        @Bind(R.id.iv_run_left)
        public ImageView ivRunLeft;
        @Bind(R.id.iv_speak_left)
        public ImageView ivSpeakLeft;
        @Bind(R.id.iv_wolf_mark_left)
        public ImageView ivWolfMarkLeft;
        @Bind(R.id.iv_vote_mark_left)
        public ImageView ivVoteMarkLeft;
        @Bind(R.id.iv_gun_mark_left)
        public ImageView ivGunMarkLeft;
        @Bind(R.id.rl_kill_hint_left)
        public RelativeLayout rlKillHintLeft;
        @Bind(R.id.tv_kill_hint_left)
        public TextView tvKillHintLeft;
        @Bind(R.id.iv_dead_toupiao_left)
        public ImageView ivDeadToupiaoLeft;
        @Bind(R.id.iv_dead_lieren_left)
        public ImageView ivDeadLierenLeft;
        @Bind(R.id.rl_jingxuan_left)
        public RelativeLayout rlJingxuanLeft;
        @Bind(R.id.iv_jinghui_left)
        public ImageView ivJinghuiLeft;
        @Bind(R.id.rl_tuishui_left)
        public RelativeLayout rlTuishuiLeft;
        @Bind(R.id.iv_wenzi_ni_left)
        public ImageView ivWenziNiLeft;
        @Bind(R.id.iv_circle_speak1)
        public ImageView ivCircleSpeak1;
        @Bind(R.id.iv_circle_speak2)
        public ImageView ivCircleSpeak2;
        @Bind(R.id.tv_speak_second_left)
        public TextView tvSpeakSecondLeft;
        @Bind(R.id.ll_renqi_caifu_left)
        public LinearLayout llRenqiCaifuLeft;
        @Bind(R.id.iv_renqi_caifu_left)
        public ImageView ivRenqiCaifuLeft;
        @Bind(R.id.tv_renqi_caifu_left)
        public TextView tvRenqiCaifuLeft;
        @Bind(R.id.iv_guard_mark_left)
        public ImageView ivGuardMarkLeft;


        /**
         * itemView is the root searched for the ids. If this call returns without throwing, every
         * field is non-null.
         */
        public LeftViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }
}
