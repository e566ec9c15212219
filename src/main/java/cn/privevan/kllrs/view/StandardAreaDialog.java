/*
 * Shows a full-screen dialog over a blurred picture, with two image views that pop in with a
 * spring scale. The caller passes the background to setBitMap, which blurs it at once. The caller
 * also supplies a listener that onCreate calls once with the two image views, so the caller can
 * attach its own behaviour; the dismiss view closes the dialog. setBitMap must be called before
 * the dialog is first shown, because onCreate reads the blurred bitmap only then.
 */
package cn.privevan.kllrs.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.privevan.kllrs.R;
import cn.privevan.kllrs.utils.FastBlurUtil;
import cn.privevan.kllrs.utils.SpringScaleInterpolator;

public class StandardAreaDialog extends Dialog  {
    @Bind(R.id.iv_standard)
    ImageView ivStandard;
    @Bind(R.id.free)
    ImageView free;
    @Bind(R.id.iv)
    ImageView iv;
    @Bind(R.id.dismiss)
    View dismiss;

    private Bitmap drawingCache;
    /**
     * Result of FastBlurUtil.toBlur(drawingCache, 10). It stays null if setBitMap was never called
     * or was given null, and then iv receives no image.
     */
    private Bitmap bitmapWithFilterApplied;

    public StandardAreaDialog(@NonNull Context context, setImageOnCilckListener mListener) {
        super(context, R.style.Dialog_Fullscreen);
        this.mContext = context;
        this.mListener =mListener;
    }

    private Context mContext;
    private setImageOnCilckListener mListener;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.standard_area_dialog);
        ButterKnife.bind(this);

        // Called only after ButterKnife.bind, because before that point both views are still null.
        mListener.setImageOnCilckListener( ivStandard,free);
        iv.setImageBitmap(bitmapWithFilterApplied);

        dismiss.setOnClickListener(new ViewListener() {
            @Override
            public void onClick(View v) {
                super.onClick(v);
                dismiss();
            }
        });
    }

    @Override
    protected void onStart() {
        // onStart runs on every show, so both images replay their scale from 0.8 to full size over
        // 1000 ms with the spring interpolator each time.
        super.onStart();
        onScaleAnimationBySpringWay();
        onScaleAnimationBySpringWay1();

    }

    /**
     * 设置要布局的全屏背景模糊位图.
     *
     * @param bitmap
     */
    public void setBitMap(Bitmap bitmap) {
        this.drawingCache = bitmap;
        if (drawingCache != null){

            bitmapWithFilterApplied = FastBlurUtil.toBlur(drawingCache,10);

        }
    }

    /**
     * 蹦蹦点点
     *
     */
    private void onScaleAnimationBySpringWay() {
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(ivStandard, "scaleX", 0.8f, 1f);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(ivStandard, "scaleY", 0.8f, 1f);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(1000);
        SpringScaleInterpolator interpolator = new SpringScaleInterpolator(0.4f);
        animatorSet.setInterpolator(interpolator);
        animatorSet.playTogether(animatorX, animatorY);
        animatorSet.start();
    }
    /**
     * 蹦蹦点点
     *
     */
    private void onScaleAnimationBySpringWay1() {
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(free, "scaleX", 0.8f, 1f);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(free, "scaleY", 0.8f, 1f);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(1000);
        SpringScaleInterpolator interpolator = new SpringScaleInterpolator(0.4f);
        animatorSet.setInterpolator(interpolator);
        animatorSet.playTogether(animatorX, animatorY);
        animatorSet.start();
    }

    /**
     * Callback through which the dialog's owner receives ivStandard and free once the layout is
     * bound.
     */
    public interface setImageOnCilckListener {
        void setImageOnCilckListener(ImageView ivStandard,ImageView free);
    }
}
