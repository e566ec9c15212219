/*
 * Shows one game-result card as a non-cancelable dialog pinned near the top of the screen, laid
 * out according to the type passed to the constructor. onCreate inflates the layout, binds the
 * views through ResultDialog$$ViewBinder, positions the window and calls init, which sets the
 * title text and colour and, for most types, a one-player background. The caller then fills the
 * card with the set...Data method for that type. Each of these methods loads avatars with Glide
 * and picks seat-number images through setAliveSeat or setDeadSeat. Only a TYPE_CHAYAN card closes
 * itself, two seconds after it appears.
 */
package cn.privevan.kllrs.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.privevan.kllrs.R;
import cn.privevan.kllrs.bean.PlayerBean;
import cn.privevan.kllrs.utils.DensityUtil;

import com.bumptech.glide.Glide;

import java.util.List;

public class ResultDialog extends Dialog {

    @Bind(R.id.iv_bg_result)
    ImageView ivBgResult;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_result1)
    ImageView ivResult1;
    @Bind(R.id.iv_circle1)
    ImageView ivCircle1;
    @Bind(R.id.iv_avatar1)
    RoundImgView ivAvatar1;
    @Bind(R.id.iv_seat1)
    ImageView ivSeat1;
    @Bind(R.id.iv_result2)
    ImageView ivResult2;

    @Bind(R.id.iv_circle2)
    ImageView ivCircle2;
    @Bind(R.id.iv_avatar2)
    RoundImgView ivAvatar2;
    @Bind(R.id.iv_seat2)
    ImageView ivSeat2;
    @Bind(R.id.rl_player1)
    RelativeLayout rlPlayer1;
    @Bind(R.id.rl_player2)
    RelativeLayout rlPlayer2;
    @Bind(R.id.iv_jinghui)
    ImageView ivJinghui;
    /**
     * Used for resources and for Glide.with in every setter, and is the same context handed to
     * Dialog.
     */
    private Context context;
    /**
     * Holds one of the TYPE_ constants below. It is read by init and by the show listener and is
     * never changed after construction.
     */
    private int type;

    public ResultDialog(Context context, int type) {
        // A theme id of 0 makes Dialog fall back to the context's default dialog theme.
        this(context, 0, type);
    }

    public ResultDialog(Context context, int themeResId, int type) {
        super(context, themeResId);
        this.context = context;
        this.type = type;
    }

    /**
     * These are the values for type. init switches on them to pick the title and background, and
     * only this one enables the two-second auto-dismiss.
     */
    public static final int TYPE_CHAYAN = 1;// 查验结果

    public static final int TYEP_DEAD = 2;// 死亡信息

    public static final int TYPE_ZIBAO = 3;// 狼人自爆

    public static final int TYPE_HUNTER = 4;// 带人结果

    public static final int TYPE_JINGZHANG = 5;// 当选警长

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before ButterKnife.bind, which searches the inflated content.
        // bind must come before init, which writes to the bound views.
        setContentView(R.layout.dialog_result);
        ButterKnife.bind(this);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // With TOP gravity, lp.y is an offset down from the top edge, so 205 dp converted to
        // pixels places the card at the same physical height on any screen density.
        dialogWindow.setGravity(Gravity.TOP);
        lp.y = DensityUtil.dip2px(context, 205);
        dialogWindow.setAttributes(lp);
        // Back presses and outside touches are ignored, so every type except TYPE_CHAYAN stays up
        // until code calls dismiss().
        setCancelable(false);
        init();

        setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // The check result closes itself after two seconds
                if (type == TYPE_CHAYAN) {
                    // The Handler is tied to the thread running onShow, so dismiss runs there
                    // after 2000 ms. Re-enabling cancel only matters if the same instance is shown
                    // again.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dismiss();
                            setCancelable(true);
                        }
                    }, 1000 * 2);
                }
            }
        });

    }

    public void init() {
        // Unknown type values hit default and leave the layout as inflated. TYEP_DEAD alone keeps
        // the layout's background and second player cell, because setDeadData chooses them from
        // the number of dead players.
        switch (type) {
            case TYPE_CHAYAN:// 查验结果
                tvTitle.setTextColor(context.getResources().getColor(R.color.font_orange2));
                tvTitle.setText("查验结果");
                ivBgResult.setImageResource(R.mipmap.bg_result);
                rlPlayer2.setVisibility(View.GONE);
                break;
            case TYEP_DEAD:// 死亡信息
                tvTitle.setTextColor(context.getResources().getColor(R.color.font_gray3));
                tvTitle.setText("死亡信息");
                break;
            case TYPE_ZIBAO:// 狼人自爆
                tvTitle.setTextColor(context.getResources().getColor(R.color.font_gray3));
                tvTitle.setText("狼人自爆");
                ivBgResult.setImageResource(R.mipmap.bg_result);
                rlPlayer2.setVisibility(View.GONE);
                break;
            case TYPE_HUNTER:// 带人结果
                tvTitle.setTextColor(context.getResources().getColor(R.color.font_gray3));
                tvTitle.setText("带人结果");
                ivBgResult.setImageResource(R.mipmap.bg_result);
                rlPlayer2.setVisibility(View.GONE);
                break;
            case TYPE_JINGZHANG:// 当选警长
                tvTitle.setTextColor(context.getResources().getColor(R.color.font_orange2));
                tvTitle.setText("当选警长");
                ivBgResult.setImageResource(R.mipmap.bg_result);
                rlPlayer2.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /** 查验信息 */
    public void setChayanData(PlayerBean playerBean, int seatNum) {
        // A living player gets the plain ring and the alive seat digit. The placeholder shows
        // until Glide finishes loading the header image into the round avatar.
        ivCircle1.setImageResource(R.mipmap.circle_avatar2);
        Glide.with(context).load(playerBean.getInfo().getHeader()).centerCrop().placeholder(R.mipmap.avatar)
                .into(ivAvatar1);
        // Only the exact strings "haoren" and "langren" pick a verdict image. Any other type
        // value, including null (safe because equals is called on the literal), leaves ivResult1
        // as the layout set it.
        if ("haoren".equals(playerBean.getType())) {
            ivResult1.setImageResource(R.mipmap.chayan_good);
        } else if ("langren".equals(playerBean.getType())) {
            ivResult1.setImageResource(R.mipmap.chayan_wolf);
        }
        setAliveSeat(ivSeat1, seatNum);
    }

    /** 死亡信息 */
    public void setDeadData(List<PlayerBean> deadList, List<Integer> deadSeatList) {

        // Saturation 0 turns the matrix into a grayscale filter, which is later applied to each
        // dead player's avatar.
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(0);
        ColorMatrixColorFilter grayColorFilter = new ColorMatrixColorFilter(cm);
        // Only lists of size 1 or 2 change the card, and deadSeatList is read by the same index,
        // so it needs as many entries. For example, two dead players in seats 3 and 7 give the
        // wide bg_result2 background, both cells visible, and seat images num_dead3 and num_dead7.
        if (deadList.size() == 1) {
            ivBgResult.setImageResource(R.mipmap.bg_result);
            rlPlayer2.setVisibility(View.GONE);
            ivCircle1.setImageResource(R.mipmap.circle_avatar_black2);
            Glide.with(context).load(deadList.get(0).getInfo().getHeader()).centerCrop().placeholder(R.mipmap.avatar)
                    .into(ivAvatar1);
            ivResult1.setImageResource(R.mipmap.result_dead);
            setDeadSeat(ivSeat1, deadSeatList.get(0));
            ivAvatar1.setColorFilter(grayColorFilter);
        } else if (deadList.size() == 2) {
            // Two players need the wider background and a visible second cell, which init leaves
            // untouched for this type.
            ivBgResult.setImageResource(R.mipmap.bg_result2);
            rlPlayer2.setVisibility(View.VISIBLE);

            ivCircle1.setImageResource(R.mipmap.circle_avatar_black2);
            Glide.with(context).load(deadList.get(0).getInfo().getHeader()).centerCrop().placeholder(R.mipmap.avatar)
                    .into(ivAvatar1);
            ivResult1.setImageResource(R.mipmap.result_dead);
            setDeadSeat(ivSeat1, deadSeatList.get(0));

            ivCircle2.setImageResource(R.mipmap.circle_avatar_black2);
            Glide.with(context).load(deadList.get(1).getInfo().getHeader()).centerCrop().placeholder(R.mipmap.avatar)
                    .into(ivAvatar2);
            ivResult2.setImageResource(R.mipmap.result_dead);
            setDeadSeat(ivSeat2, deadSeatList.get(1));

            ivAvatar1.setColorFilter(grayColorFilter);
            ivAvatar2.setColorFilter(grayColorFilter);


        }
    }

    /** 狼人自爆 */
    public void setZibaoData(PlayerBean player, int seatNum) {
        // Uses the same grayscale treatment as a single death in setDeadData, but with its own
        // result image.
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(0);
        ColorMatrixColorFilter grayColorFilter = new ColorMatrixColorFilter(cm);
        ivCircle1.setImageResource(R.mipmap.circle_avatar_black2);
        Glide.with(context).load(player.getInfo().getHeader()).centerCrop().placeholder(R.mipmap.avatar)
                .into(ivAvatar1);
        ivResult1.setImageResource(R.mipmap.result_zibao);
        setDeadSeat(ivSeat1, seatNum);
        ivAvatar1.setColorFilter(grayColorFilter);
    }

    /** 带人结果 */
    public void setHunterData(PlayerBean player, int seatNum) {
        // Laid out like the one-player case of setDeadData, with the player shown as dead.
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(0);
        ColorMatrixColorFilter grayColorFilter = new ColorMatrixColorFilter(cm);
        ivCircle1.setImageResource(R.mipmap.circle_avatar_black2);
        Glide.with(context).load(player.getInfo().getHeader()).centerCrop().placeholder(R.mipmap.avatar)
                .into(ivAvatar1);
        ivResult1.setImageResource(R.mipmap.result_dead);
        setDeadSeat(ivSeat1, seatNum);
        ivAvatar1.setColorFilter(grayColorFilter);
    }

    /** 当选警长 */
    public void setJingzhangData(PlayerBean playerBean, int seatNum) {
        // The elected player is shown alive, with the same ring and seat digits as in
        // setChayanData, and ivJinghui is made visible.
        ivCircle1.setImageResource(R.mipmap.circle_avatar2);
        Glide.with(context).load(playerBean.getInfo().getHeader()).centerCrop().placeholder(R.mipmap.avatar)
                .into(ivAvatar1);
        ivResult1.setImageResource(R.mipmap.result_jingzhang);
        setAliveSeat(ivSeat1, seatNum);
        ivJinghui.setVisibility(View.VISIBLE);
    }

    /**
     * Maps seats 1 to 12 to their alive digit images. Any other number, such as 0 or 13, falls
     * through the switch and leaves the target's image unchanged.
     */
    protected void setAliveSeat(ImageView target, int seatNum) {
        switch (seatNum) {
            case 1:
                target.setImageResource(R.mipmap.num_alive1);
                break;
            case 2:
                target.setImageResource(R.mipmap.num_alive2);
                break;
            case 3:
                target.setImageResource(R.mipmap.num_alive3);
                break;
            case 4:
                target.setImageResource(R.mipmap.num_alive4);
                break;
            case 5:
                target.setImageResource(R.mipmap.num_alive5);
                break;
            case 6:
                target.setImageResource(R.mipmap.num_alive6);
                break;
            case 7:
                target.setImageResource(R.mipmap.num_alive7);
                break;
            case 8:
                target.setImageResource(R.mipmap.num_alive8);
                break;
            case 9:
                target.setImageResource(R.mipmap.num_alive9);
                break;
            case 10:
                target.setImageResource(R.mipmap.num_alive10);
                break;
            case 11:
                target.setImageResource(R.mipmap.num_alive11);
                break;
            case 12:
                target.setImageResource(R.mipmap.num_alive12);
                break;
        }
    }

    /**
     * The dead counterpart of setAliveSeat, with the same 1 to 12 range. Out-of-range seats also
     * leave the target unchanged; for example, seat 13 keeps whatever image it had.
     */
    protected void setDeadSeat(ImageView target, int seatNum) {
        switch (seatNum) {
            case 1:
                target.setImageResource(R.mipmap.num_dead1);
                break;
            case 2:
                target.setImageResource(R.mipmap.num_dead2);
                break;
            case 3:
                target.setImageResource(R.mipmap.num_dead3);
                break;
            case 4:
                target.setImageResource(R.mipmap.num_dead4);
                break;
            case 5:
                target.setImageResource(R.mipmap.num_dead5);
                break;
            case 6:
                target.setImageResource(R.mipmap.num_dead6);
                break;
            case 7:
                target.setImageResource(R.mipmap.num_dead7);
                break;
            case 8:
                target.setImageResource(R.mipmap.num_dead8);
                break;
            case 9:
                target.setImageResource(R.mipmap.num_dead9);
                break;
            case 10:
                target.setImageResource(R.mipmap.num_dead10);
                break;
            case 11:
                target.setImageResource(R.mipmap.num_dead11);
                break;
            case 12:
                target.setImageResource(R.mipmap.num_dead12);
                break;
        }
    }
}
