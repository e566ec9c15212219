/*
 * Shows a modal choice between two cards, each with an image, a price in diamonds or gold and a
 * grab button, plus a countdown label. The caller shows the dialog, which binds its views in
 * onCreate. The caller then passes a card list and the user's balances to setIdentity and updates
 * the countdown through setTime. A grab tap plays a click sound and hands the matching card bean
 * to the registered listener. Cards are matched to slots by position: index 0 fills the first slot
 * and index 1 the second.
 */
package cn.privevan.kllrs.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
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
import cn.privevan.kllrs.bean.QiangCardBean;
import cn.privevan.kllrs.bean.UserInfo;
import cn.privevan.kllrs.utils.ImageUtil;
import cn.privevan.kllrs.utils.SoundPlayerUtil;

import java.util.List;

public class QiangDialog extends Dialog {
    /**
     * Views ending in 1 belong to the first slot and those ending in 2 to the second. setIdentity
     * fills each group from the same list index.
     */
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.iv_card1)
    ImageView ivCard1;
    @Bind(R.id.btn_qiang1)
    ImageView btnQiang1;
    @Bind(R.id.iv_card2)
    ImageView ivCard2;
    @Bind(R.id.btn_qiang2)
    ImageView btnQiang2;
    @Bind(R.id.iv_price_type1)
    ImageView ivPriceType1;
    @Bind(R.id.tv_price1)
    TextView tvPrice1;
    @Bind(R.id.ll_price_card1)
    LinearLayout llPriceCard1;
    @Bind(R.id.tv_no_card1)
    TextView tvNoCard1;
    @Bind(R.id.iv_price_type2)
    ImageView ivPriceType2;
    @Bind(R.id.tv_price2)
    TextView tvPrice2;
    @Bind(R.id.ll_price_card2)
    LinearLayout llPriceCard2;
    @Bind(R.id.tv_no_card2)
    TextView tvNoCard2;

    /**
     * Used for the click sound and for loading card images.
     */
    private Context context;

    /**
     * Copied from the types at list positions 0 and 1. An empty string blocks the matching grab
     * tap in onClick.
     */
    private String identity1;
    private String identity2;

    private OnIdentitySelectListener selectListener;

    private ImageUtil imageUtil;

    /**
     * Holds the list last passed to setIdentity. onClick reads entries 0 and 1 from it, so
     * setIdentity must run before any grab tap.
     */
    private List<QiangCardBean> list;

    /**
     * Theme id 0 lets Dialog use the default dialog theme of the context.
     */
    public QiangDialog(Context context) {
        this(context, 0);
        this.context = context;
    }

    public QiangDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_qiang);
        ButterKnife.bind(this);
        // ImageUtil is created only here, so setCard, and therefore setIdentity, must not run
        // before onCreate.
        imageUtil = new ImageUtil();
        // Back presses and outside taps do not close the dialog, so its owner must call dismiss.
        setCancelable(false);
    }

    @OnClick({R.id.btn_qiang1, R.id.btn_qiang2})
    public void onClick(View view) {
        // The sound plays on every tap, even when the tap is then ignored.
        SoundPlayerUtil.getInstance(context).playClickSound();
        switch (view.getId()) {
            case R.id.btn_qiang1:
                // The tap goes through only when a listener is registered and the type is not
                // empty. The listener receives the whole bean at index 0.
                if (selectListener != null && !"".equals(identity1)) {
                    selectListener.onSelect(list.get(0));
                }
                break;
            case R.id.btn_qiang2:
                if (selectListener != null && !"".equals(identity2)) {
                    selectListener.onSelect(list.get(1));
                }
                break;
        }
    }

    /**
     * The list needs at least two entries, because index 1 is read without a check. The views must
     * already be bound, so call this after show. userInfo is read only for a slot whose count is
     * above zero.
     */
    public void setIdentity(List<QiangCardBean> list, UserInfo userInfo) {
        this.list = list;
        identity1 = list.get(0).getType();
        identity2 = list.get(1).getType();

        // A null or empty type leaves the slot showing whatever image it had before.
        if (!"".equals(identity1) && identity1 != null) {
            setCard(ivCard1, identity1);
        }

        if (!"".equals(identity2) && identity2 != null) {
            setCard(ivCard2, identity2);
        }
        // A count above zero enables the button and shows the price row; otherwise the button is
        // disabled and the no-card text replaces the price. Diamonds take priority, and gold is
        // shown only when the diamond price is zero or less. Example: count 3, diamond 0, gold 50
        // and user gold 40 give the gold icon, the text 50 and the second colour, since 40 < 50.
        if (list.get(0).getCount() > 0) {
            btnQiang1.setEnabled(true);
            llPriceCard1.setVisibility(View.VISIBLE);
            tvNoCard1.setVisibility(View.GONE);
            if (list.get(0).getDiamond() > 0) {
                ivPriceType1.setImageResource(R.mipmap.icon_deamon_small);
                tvPrice1.setText(list.get(0).getDiamond() + "");
                // The price counts as affordable when the balance is at least the price, so an
                // equal balance gets the first colour.
                if (userInfo.getDiamond() >= list.get(0).getDiamond()) {
                    tvPrice1.setTextColor(Color.parseColor("#fafafa"));
                } else {
                    tvPrice1.setTextColor(Color.parseColor("#ff5d42"));
                }
            } else {
                ivPriceType1.setImageResource(R.mipmap.icon_gold_small);
                tvPrice1.setText(list.get(0).getGold() + "");
                if (userInfo.getGold() >= list.get(0).getGold()) {
                    tvPrice1.setTextColor(Color.parseColor("#fafafa"));
                } else {
                    tvPrice1.setTextColor(Color.parseColor("#ff5d42"));
                }
            }
        } else {
            btnQiang1.setEnabled(false);
            llPriceCard1.setVisibility(View.GONE);
            tvNoCard1.setVisibility(View.VISIBLE);
        }
        // Slot two follows the same rules, reading list index 1 and the same user balances.
        if (list.get(1).getCount() > 0) {
            btnQiang2.setEnabled(true);
            llPriceCard2.setVisibility(View.VISIBLE);
            tvNoCard2.setVisibility(View.GONE);
            if (list.get(1).getDiamond() > 0) {
                ivPriceType2.setImageResource(R.mipmap.icon_deamon_small);
                tvPrice2.setText(list.get(1).getDiamond() + "");
                if (userInfo.getDiamond() >= list.get(1).getDiamond()) {
                    tvPrice2.setTextColor(Color.parseColor("#fafafa"));
                } else {
                    tvPrice2.setTextColor(Color.parseColor("#ff5d42"));
                }
            } else {
                ivPriceType2.setImageResource(R.mipmap.icon_gold_small);
                tvPrice2.setText(list.get(1).getGold() + "");
                if (userInfo.getGold() >= list.get(1).getGold()) {
                    tvPrice2.setTextColor(Color.parseColor("#fafafa"));
                } else {
                    tvPrice2.setTextColor(Color.parseColor("#ff5d42"));
                }
            }
        } else {
            btnQiang2.setEnabled(false);
            llPriceCard2.setVisibility(View.GONE);
            tvNoCard2.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Picks an image by exact, case-sensitive type string, and any other value changes nothing. A
     * null type would throw, since a switch on a String calls hashCode.
     */
    public void setCard(ImageView view, String type) {
        switch (type) {
            case "lieren":
                imageUtil.setImage(context, view, R.mipmap.card_hunter_qiang);
                break;
            case "yuyanjia":
                imageUtil.setImage(context, view, R.mipmap.card_prophet_qiang);
                break;
            case "nvwu":
                imageUtil.setImage(context, view, R.mipmap.card_witch_qiang);
                break;
            case "langren":
                imageUtil.setImage(context, view, R.mipmap.card_wolf_qiang);
                break;
            case "shouwei":
                imageUtil.setImage(context, view, R.mipmap.card_guard_qiang);
                break;
        }
    }

    public void setOnIdentitySelectListener(OnIdentitySelectListener listener) {
        this.selectListener = listener;
    }

    /**
     * Wraps the value as (Ns), so 15 shows as (15s). There is no clamping, so a negative value is
     * shown as given.
     */
    public void setTime(long sec) {
        tvTime.setText("(" + sec + "s)");
    }

    /**
     * Called from onClick on the UI thread with the chosen card bean.
     */
    public interface OnIdentitySelectListener {
        void onSelect(QiangCardBean card);
    }

    @Override
    public void show() {
        // The attributes are changed after super.show, once the window exists. dimAmount 0.8 sets
        // how strongly the content behind the dialog is darkened, on a 0 to 1 scale.
        super.show();
        Window dialogWindow = getWindow();
        WindowManager m = dialogWindow.getWindowManager();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.dimAmount = 0.8f;
        dialogWindow.setAttributes(p);
    }
}
