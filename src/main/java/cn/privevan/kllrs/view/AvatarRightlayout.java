/*
 * Builds the right-hand variant of an avatar view by inflating its own layout into itself and
 * handing the child views to fields that AvatarLayout declares. bindUI first inflates
 * layout_avatar_right with this view as parent. It then builds a RightViewHoloder over it, whose
 * constructor has ButterKnife fill the holder's annotated fields. Finally it copies each holder
 * field into the inherited field with the side-neutral name, so the inherited fields end up
 * holding this layout's views.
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

public class AvatarRightlayout extends AvatarLayout {
    /**
     * Chains to the three-argument constructor with null attributes and a zero default style, so
     * every creation path reaches the same super call.
     */
    public AvatarRightlayout(Context context) {
        this(context, null);
    }

    public AvatarRightlayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All setup happens in AvatarLayout; this class adds no fields of its own outside the holder.
     */
    public AvatarRightlayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void bindUI() {
        // Inflation has to come before the holder is built. The holder's binding searches this
        // view's children, and without the inflated layout every required lookup would throw.
        LayoutInflater.from(context).inflate(R.layout.layout_avatar_right, this);
        RightViewHoloder viewHolder = new RightViewHoloder(this);
        // Holder fields numbered 3 and 4 go to the inherited fields numbered 1 and 2. Most other
        // fields map by dropping the Right suffix, for example ivDeadRight to ivDead.
        ivCircleMe1 = viewHolder.ivCircleMe3;
        ivCircleAvatar1 = viewHolder.ivCircleAvatar3;
        rlAvatarCorner = viewHolder.rlRightAvatarCorner;
        ivCircleMe2 = viewHolder.ivCircleMe4;
        ivCircleAvatar2 = viewHolder.ivCircleAvatar4;
        rlAvatarRound = viewHolder.rlRightAvatarRound;
        // ivAvatar receives a RoundImgView, so the inherited field's declared type must accept
        // that class.
        ivAvatar = viewHolder.ivAvatarRight;
        ivNum = viewHolder.ivNumRight;
        ivIdentity = viewHolder.ivIdentityRight;
        ivMark = viewHolder.ivMarkRight;
        ivOperate = viewHolder.ivOperateRight;
        rlAvatar = viewHolder.rlAvatarRight;
        ivHost = viewHolder.ivHostRight;
        rlReady = viewHolder.rlReadyRight;
        rlSymbol = viewHolder.rlSymbolRight;
        ivDead = viewHolder.ivDeadRight;
        ivOffline = viewHolder.ivOfflineRight;
        ivRun = viewHolder.ivRunRight;
        ivSpeak = viewHolder.ivSpeakRight;
        ivWolfMark = viewHolder.ivWolfMarkRight;
        ivVoteMark = viewHolder.ivVoteMakrRight;
        ivGunMark = viewHolder.ivGunMarkRight;
        rlKillHint = viewHolder.rlKillHintRight;
        tvKillHint =viewHolder.tvKillHintRight;
        ivDeadToupiao = viewHolder.ivDeadToupiaoRight;
        ivDeadLieren = viewHolder.ivDeadLierenRight;
        rlJingxuan = viewHolder.rlJingxuanRight;
        ivJinghui = viewHolder.ivJinhuiRight;
        rlTuishui = viewHolder.rlTuishuiRight;
        ivWenziNi = viewHolder.ivWenziNiRight;
        ivCircleSpeak1 = viewHolder.ivCircleSpeak3;
        ivCircleSpeak2 = viewHolder.ivCircleSpeak4;
        tvSpeakSecond = viewHolder.tvSpeakSecondRight;
        llRenqiCaifu = viewHolder.llRenqiCaifuRight;
        ivRenqiCaifu = viewHolder.ivRenqiCaifuRight;
        tvRenqiCaifu = viewHolder.tvRenqiCaifuRight;
        ivGuardMark = viewHolder.ivGuardMarkRight;
    }

    /**
     * A non-static inner class, so each instance keeps a reference to the enclosing layout. bindUI
     * uses it only as a local and does not store it, while the views it found stay referenced
     * through the inherited fields.
     */
    public class RightViewHoloder {
        @Bind(R.id.iv_circle_me3)
        public ImageView ivCircleMe3;
        @Bind(R.id.iv_circle_avatar3)
        public ImageView ivCircleAvatar3;
        @Bind(R.id.rl_right_avatar_corner)
        public RelativeLayout rlRightAvatarCorner;
        @Bind(R.id.iv_circle_me4)
        public ImageView ivCircleMe4;
        @Bind(R.id.iv_circle_avatar4)
        public ImageView ivCircleAvatar4;
        @Bind(R.id.rl_right_avatar_round)
        public RelativeLayout rlRightAvatarRound;
        @Bind(R.id.iv_avatar_right)
        public RoundImgView ivAvatarRight;
        @Bind(R.id.iv_num_right)
        public ImageView ivNumRight;
        @Bind(R.id.iv_identity_right)
        public ImageView ivIdentityRight;
        @Bind(R.id.iv_mark_right)
        public ImageView ivMarkRight;
        @Bind(R.id.iv_operate_right)
        public ImageView ivOperateRight;
        @Bind(R.id.rl_avatar_right)
        public RelativeLayout rlAvatarRight;
        @Bind(R.id.iv_host_right)
        public ImageView ivHostRight;
        @Bind(R.id.rl_ready_right)
        public RelativeLayout rlReadyRight;
        @Bind(R.id.rl_symbol_right)
        public RelativeLayout rlSymbolRight;
        @Bind(R.id.iv_dead_right)
        public ImageView ivDeadRight;
        @Bind(R.id.iv_offline_right)
        public ImageView ivOfflineRight;
        @Bind(R.id.iv_run_right)
        public ImageView ivRunRight;
        @Bind(R.id.iv_speak_right)
        public ImageView ivSpeakRight;
        @Bind(R.id.iv_wolf_mark_right)
        public ImageView ivWolfMarkRight;
        @Bind(R.id.iv_vote_mark_right)
        public ImageView ivVoteMakrRight;
        @Bind(R.id.iv_gun_mark_right)
        public ImageView ivGunMarkRight;
        @Bind(R.id.rl_kill_hint_right)
        public RelativeLayout rlKillHintRight;
        @Bind(R.id.tv_kill_hint_right)
        public TextView tvKillHintRight;
        @Bind(R.id.iv_dead_toupiao_right)
        public ImageView ivDeadToupiaoRight;
        @Bind(R.id.iv_dead_lieren_right)
        public ImageView ivDeadLierenRight;
        @Bind(R.id.rl_jingxuan_right)
        public RelativeLayout rlJingxuanRight;
        @Bind(R.id.iv_jinghui_right)
        public ImageView ivJinhuiRight;
        @Bind(R.id.rl_tuishui_right)
        public RelativeLayout rlTuishuiRight;
        @Bind(R.id.iv_wenzi_ni_right)
        public ImageView ivWenziNiRight;
        @Bind(R.id.iv_circle_speak3)
        public ImageView ivCircleSpeak3;
        @Bind(R.id.iv_circle_speak4)
        public ImageView ivCircleSpeak4;
        @Bind(R.id.tv_speak_second_right)
        public TextView tvSpeakSecondRight;
        @Bind(R.id.ll_renqi_caifu_right)
        public LinearLayout llRenqiCaifuRight;
        @Bind(R.id.iv_renqi_caifu_right)
        public ImageView ivRenqiCaifuRight;
        @Bind(R.id.tv_renqi_caifu_right)
        public TextView tvRenqiCaifuRight;
        @Bind(R.id.iv_guard_mark_right)
        public ImageView ivGuardMarkRight;

        /**
         * ButterKnife.bind finds the ViewBinder for this class and uses itemView as the source to
         * search. Any required id absent from itemView makes this constructor throw.
         */
        public RightViewHoloder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }
}
