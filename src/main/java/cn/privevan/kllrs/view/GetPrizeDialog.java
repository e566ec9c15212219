/*
 * Full-screen prize dialog that lays out a list of PrizeDialogBean items in a grid. On show it
 * plays a coin sound and a spring scale-in. The confirm tap dismisses it and then reports to the
 * caller's EnsureOnclickListener. The grid's width and column count come from the list size in the
 * constructor and onCreate, so a short list stays compact. The back key is swallowed, so back does
 * not close it.
 */
package cn.privevan.kllrs.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.privevan.kllrs.R;
import cn.privevan.kllrs.adapter.GetPrizeAdapter;
import cn.privevan.kllrs.bean.PrizeDialogBean;
import cn.privevan.kllrs.utils.DensityUtil;
import cn.privevan.kllrs.utils.SoundPlayerUtil;
import cn.privevan.kllrs.utils.SpringScaleInterpolator;

import java.util.List;

public class GetPrizeDialog extends Dialog {
    Context context;
    @Bind(R.id.gridView_prize)
    GridView gridViewPrize;
    @Bind(R.id.btn_ensure)
    Button btnEnsure;
    @Bind(R.id.rl_dialog)
    RelativeLayout rlDialog;
    @Bind(R.id.rl_prize_top)
    RelativeLayout rlPrizeTop;
    /**
     * Must be non-null, since the confirm handler calls it without a check.
     */
    EnsureOnclickListener ensureOnclickListener;
    List<PrizeDialogBean> prizeDialogBeanList;

    /**
     * Grid width in dp, converted to pixels in onCreate; 300 dp is kept for four or more prizes.
     */
    int gridWidth = 300;

    public interface EnsureOnclickListener {
        void ensureOnclickListener();
    }

    public GetPrizeDialog(@NonNull Context context, List<PrizeDialogBean> prizeDialogBeanList,EnsureOnclickListener ensureOnclickListener) {
        super(context, R.style.Dialog_Fullscreen);
        this.context = context;
        this.prizeDialogBeanList = prizeDialogBeanList;
        this.ensureOnclickListener=ensureOnclickListener;
        // The list must be non-null. Fewer than four prizes get 75 dp each, for example two prizes
        // give 150 dp, and an empty list gives 0.
        if (prizeDialogBeanList.size() < 4) {
            gridWidth = prizeDialogBeanList.size() * 75;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_getprize);

        ButterKnife.bind(this);
        initData();
        // Set after binding and adapter setup; the new width takes effect when the grid is first
        // laid out, which comes after onCreate.
        gridViewPrize.getLayoutParams().width = DensityUtil.dip2px(context, gridWidth);
        // A short list gets one column per prize, so all prizes sit on one row; with four or more,
        // the layout's own column setting applies.
        if (prizeDialogBeanList.size() < 4) {
            gridViewPrize.setNumColumns(prizeDialogBeanList.size());
        }


    }

    private void initData() {
        GetPrizeAdapter getPrizeAdapter = new GetPrizeAdapter(context, prizeDialogBeanList);
        gridViewPrize.setAdapter(getPrizeAdapter);
    }


    @OnClick({R.id.btn_ensure})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.btn_ensure:
                // Dismiss happens before the callback, so the callback runs with this dialog
                // already closing.
                dismiss();
                ensureOnclickListener.ensureOnclickListener();
                break;
        }
    }

    /**
     * 自定义插值器的弹性缩放动画
     */
    private void onScaleAnimationBySpringWay() {
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(rlDialog, "scaleX", 0.8f, 1.0f);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(rlDialog, "scaleY", 0.8f, 1.0f);
        AnimatorSet set = new AnimatorSet();
        // Both axes grow together from 0.8 to full size over 1000 ms, with SpringScaleInterpolator
        // at 0.4 shaping the bounce.
        set.setDuration(1000);
        set.setInterpolator(new SpringScaleInterpolator(0.4f));
        set.playTogether(animatorX, animatorY);
        set.start();
    }

    @Override
    public void show() {
        // On the first show, super.show() triggers onCreate, so rlDialog is bound before the
        // animation targets it.
        super.show();
        SoundPlayerUtil.getInstance(context).playNewVoice(R.raw.get_coin);
        onScaleAnimationBySpringWay();

    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // Returning false for back before the default handler starts tracking the key means the
        // key-up never cancels the dialog; other keys get the default handling.
        if (keyCode == event.KEYCODE_BACK)
            return false;
        return super.onKeyDown(keyCode, event);
    }

}
