/*
 * Non-modal prompt pinned near the top of the screen that shows which role action is active. The
 * int type given at construction picks its icon, label image and hint text. onCreate binds the
 * views and runs setData once; setTime and setIsDead later update the countdown and hint while the
 * dialog stays up. For the speaking-order type the hint is hidden and a left/right row is shown
 * instead. Taps on that row go to an OnJingzhangOrderListener set by the caller.
 */
package cn.privevan.kllrs.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.privevan.kllrs.R;
import cn.privevan.kllrs.utils.DensityUtil;
import cn.privevan.kllrs.utils.ImageUtil;

public class GodSkillDialog extends Dialog {
    /**
     * Type codes are 1 to 9; a value outside them matches no case in setData, so the layout's
     * defaults stay in place.
     */
    public static final int TYEP_JINGZHANG_FAYAN_ORDER = 8;
    private Context context;
    public static final int TYPE_WOLF = 1;
    public static final int TYPE_WITCH = 2;
    public static final int TYPE_PROPHET = 3;
    public static final int TYPE_HUNTER = 4;
    public static final int TYPE_VOTE = 5;
    public static final int TYPE_GUARD = 6;
    public static final int TYPE_JINGXUAN = 7;
    public static final int TYPE_GIVE_JINGHUI = 9;

    /**
     * Fixed at construction; both setData and setIsDead branch on it.
     */
    private int type;

    @Bind(R.id.iv_icon)
    ImageView ivIcon;
    @Bind(R.id.iv_label)
    ImageView ivLabel;
    @Bind(R.id.tv_hint)
    TextView tvHint;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.iv_jingzhang_left)
    ImageView ivJingzhangLeft;
    @Bind(R.id.iv_jingzhang_right)
    ImageView ivJingzhangRight;
    @Bind(R.id.ll_jingzhang)
    LinearLayout llJingzhang;
    /**
     * Created in onCreate just before setData, so setData cannot run earlier than that.
     */
    private ImageUtil imageUtil;

    /**
     * Theme 0 makes Dialog fall back to the context's default dialog theme.
     */
    public GodSkillDialog(Context context, int type) {
        this(context, 0, type);

    }

    public GodSkillDialog(Context context, int themeResId, int type) {
        super(context, themeResId);
        this.context = context;
        this.type = type;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_NOT_TOUCH_MODAL lets touches outside the dialog reach the window behind it, so the
        // screen underneath keeps taking taps while the prompt stays open.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        setContentView(R.layout.dialog_god_skill);
        ButterKnife.bind(this);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // With top gravity, lp.y is an offset down from the top edge, here 90 dp converted to
        // pixels.
        dialogWindow.setGravity(Gravity.TOP);
        lp.y = DensityUtil.dip2px(context, 90);
        dialogWindow.setAttributes(lp);
        // Not cancelable, so back does not close it and the caller must dismiss it.
        setCancelable(false);
        imageUtil = new ImageUtil();
        setData();
    }

    /**
     * Each case sets the icon through ImageUtil and the label directly, then shows either the hint
     * or the order row. The hunter, election and badge types also fix their hint text here; the
     * others get theirs from setIsDead.
     */
    public void setData() {
        switch (type) {
            case TYPE_WOLF:
                imageUtil.setImage(context, ivIcon, R.mipmap.mark_wolf_big);
                ivLabel.setImageResource(R.mipmap.wenzi_skill_wolf);
                llJingzhang.setVisibility(View.GONE);
                tvHint.setVisibility(View.VISIBLE);
                break;
            case TYPE_WITCH:
                imageUtil.setImage(context, ivIcon, R.mipmap.mark_witch_big);
                ivLabel.setImageResource(R.mipmap.wenzi_skill_witch);
                llJingzhang.setVisibility(View.GONE);
                tvHint.setVisibility(View.VISIBLE);
                break;
            case TYPE_PROPHET:
                imageUtil.setImage(context, ivIcon, R.mipmap.mark_prophet_big);
                ivLabel.setImageResource(R.mipmap.wenzi_skill_prophet);
                llJingzhang.setVisibility(View.GONE);
                tvHint.setVisibility(View.VISIBLE);
                break;
            case TYPE_HUNTER:
                imageUtil.setImage(context, ivIcon, R.mipmap.mark_gun_big);
                ivLabel.setImageResource(R.mipmap.wenzi_skill_hunter);
                llJingzhang.setVisibility(View.GONE);
                tvHint.setVisibility(View.VISIBLE);
                tvHint.setText("点击头像带走一名玩家");
                break;
            case TYPE_VOTE:
                imageUtil.setImage(context, ivIcon, R.mipmap.mark_vote_big);
                ivLabel.setImageResource(R.mipmap.wenzi_skill_vote);
                llJingzhang.setVisibility(View.GONE);
                tvHint.setVisibility(View.VISIBLE);
                break;
            case TYPE_GUARD:
                imageUtil.setImage(context, ivIcon, R.mipmap.mark_guard_big);
                ivLabel.setImageResource(R.mipmap.wenzi_skill_guard);
                llJingzhang.setVisibility(View.GONE);
                tvHint.setVisibility(View.VISIBLE);
                break;
            case TYPE_JINGXUAN:
                imageUtil.setImage(context, ivIcon, R.mipmap.mark_jingzhang_big);
                ivLabel.setImageResource(R.mipmap.wenzi_skill_jingxuan);
                llJingzhang.setVisibility(View.GONE);
                tvHint.setVisibility(View.VISIBLE);
                tvHint.setText("警长可指定发言顺序\n有1.5票投票权");
                break;
            case TYEP_JINGZHANG_FAYAN_ORDER:
                imageUtil.setImage(context, ivIcon, R.mipmap.mark_jingzhang_big);
                ivLabel.setImageResource(R.mipmap.wenzi_skill_fayan_shunxu);
                // Only this type hides the hint and shows the order row.
                tvHint.setVisibility(View.GONE);
                llJingzhang.setVisibility(View.VISIBLE);
                break;
            case TYPE_GIVE_JINGHUI:
                imageUtil.setImage(context, ivIcon, R.mipmap.mark_jingzhang_big);
                ivLabel.setImageResource(R.mipmap.wenzi_skill_jinghui);
                llJingzhang.setVisibility(View.GONE);
                tvHint.setVisibility(View.VISIBLE);
                tvHint.setText("点击头像移交警徽");
                break;
        }
    }

    /**
     * The value is shown as given with the seconds suffix appended, so 15 is shown as 15 followed
     * by that suffix.
     */
    public void setTime(long time) {
        tvTime.setText(time + "秒");
    }

    /**
     * A dead player always gets the out-of-game hint. A living one gets a per-type hint only for
     * the wolf, witch, prophet, vote and guard types; the other types keep the text setData gave
     * them.
     */
    public void setIsDead(boolean isDead) {
        if (isDead) {
            tvHint.setText("你已出局，无法操作");
        } else {
            switch (type) {
                case TYPE_WOLF:
                    tvHint.setText("点击头像杀死一名玩家");
                    break;
                case TYPE_WITCH:
                    tvHint.setText("点击头像解救或毒杀一名玩家");
                    break;
                case TYPE_PROPHET:
                    tvHint.setText("点击头像查验玩家身份");
                    break;
                case TYPE_VOTE:
                    tvHint.setText("点击头像进行投票\n锝票最多的玩家死亡");
                    break;
                case TYPE_GUARD:
                    tvHint.setText("点击头像守护一位玩家");
                    break;
            }
        }
    }

    /**
     * Callbacks for the two speaking-order images; this dialog passes left and right on without
     * interpreting them.
     */
    public interface OnJingzhangOrderListener {
        void onLeft();

        void onRight();
    }

    private OnJingzhangOrderListener listener;

    public void setOnJingzhangOrderListener(OnJingzhangOrderListener listener) {
        this.listener = listener;
    }

    /**
     * Taps made before a listener is set are ignored rather than failing.
     */
    @OnClick({R.id.iv_jingzhang_left, R.id.iv_jingzhang_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_jingzhang_left:
                if (listener != null) {
                    listener.onLeft();
                }
                break;
            case R.id.iv_jingzhang_right:
                if (listener != null) {
                    listener.onRight();
                }
                break;
        }
    }
}
