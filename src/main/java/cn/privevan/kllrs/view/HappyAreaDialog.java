/*
 * Shows a full-screen dialog with a blurred backdrop and two spring-scaled images, and on the
 * first guide step starts the guided walkthrough from it. The caller passes a fragment and a
 * listener, may call setBitMap for the backdrop, then calls show. onCreate binds the views and
 * hands both images to the listener, onStart plays the scale animations, and 200 ms after show a
 * message checks the stored guide step. At step 0, a GuideDialog points at ivMingpai. Clicking it
 * closes both dialogs, stores step 1 and opens NewplayerGuideDialog, whose dismissal fires the
 * index end callback.
 */
package cn.privevan.kllrs.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.privevan.kllrs.R;
import cn.privevan.kllrs.ui.fragment.BaseFragment;
import cn.privevan.kllrs.ui.fragment.IndexFragment;
import cn.privevan.kllrs.utils.FastBlurUtil;
import cn.privevan.kllrs.utils.GuideHttp;
import cn.privevan.kllrs.utils.SpringScaleInterpolator;

public class HappyAreaDialog extends Dialog {

    @Bind(R.id.iv_mingpai)
    ImageView ivMingpai;
    @Bind(R.id.iv_happy)
    ImageView ivHappy;
    @Bind(R.id.iv)
    ImageView iv;
    @Bind(R.id.dismiss)
    View dismiss;
    @Bind(R.id.iv_title)
    ImageView ivTitle;
    /**
     * Optional; it runs only when the NewplayerGuideDialog opened from the guide is dismissed, and
     * is skipped if null.
     */
    public IndexFragment.IndexGuidEndCallBack indexGuidEndCallBack;
    private BaseFragment mFragment;
    private HappyAreaDialog happyAreaDialog;
    private Bitmap drawingCache;
    private setImageOnCilckListener mListener;
    private RelativeLayout llStandardArea;
    /**
     * Blurred copy made by setBitMap; it is put on screen only in onCreate.
     */
    private Bitmap bitmapWithFilterApplied;
    private Handler mHandler = new Handler();
    /**
     * Messages are told apart by arg1 and only 100 is handled. The delay lets the layout finish,
     * so ivMingpai already has its real size and screen position.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.arg1) {
                case 100:
                    // getLocationOnScreen fills x then y. Together with params built from the
                    // view's width and height, these tell GuideDialog where ivMingpai sits and how
                    // large it is.
                    int[] location = new int[2];
                    ivMingpai.getLocationOnScreen(location);
                    RelativeLayout.LayoutParams params = new
                            RelativeLayout.LayoutParams(ivMingpai.getWidth(), ivMingpai.getHeight());
                    // The guide appears only while the stored current step is 0; once the click
                    // below sets it to 1, later shows skip it.
                    if (GuideHttp.getCurrentStep(getContext()) == 0) {
                        //弹出新手guide的第一步骤
                        GuideDialog guideDialog = new GuideDialog(getContext(), ivMingpai, "",
                                70, location, params, new GuideDialog.GuidDialogOnClickListener() {
                            @Override
                            public void guidDialogOnClickListener(View v, Dialog self) {
                                // The guide and this dialog both close before the steps are saved
                                // and the next guide dialog is built from the fragment.
                                self.dismiss();
                                dismiss();
                                // Storing current step 1 is what keeps the check above from firing
                                // again; guide step is set to the same value.
                                GuideHttp.setCurrentStep(getContext(), 1);
                                GuideHttp.setGuideStep(getContext(), 1);
                                NewplayerGuideDialog newplayerGuideDialog;
                                newplayerGuideDialog = new NewplayerGuideDialog(mFragment);
                                newplayerGuideDialog.disMissListener = new NewplayerGuideDialog.DisMissListener() {
                                    @Override
                                    public void disMissListener() {
                                        if (indexGuidEndCallBack != null) {
                                            indexGuidEndCallBack.indexGuidEndCallBack();
                                        }
                                    }
                                };
                                newplayerGuideDialog.show();
                            }
                        }, 2);
                        guideDialog.show();
                    }
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * 事件回调
     */
    public interface setImageOnCilckListener {
        public void setImageOnCilckListener(ImageView ivMingPai, ImageView Ivhappy);
    }

    /**
     * The fragment's context and a full-screen style back the dialog. listener must be non-null,
     * because onCreate calls it unconditionally.
     */
    public HappyAreaDialog(@NonNull BaseFragment fragment, setImageOnCilckListener listener) {
        super(fragment.getContext(), R.style.Dialog_Fullscreen);
        mFragment = fragment;
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.happy_area_dialog);
        // Binding must follow setContentView so the @Bind ids can be found; the listener call, the
        // animations and the delayed message all use the bound fields.
        ButterKnife.bind(this);
        llStandardArea = (RelativeLayout) findViewById(R.id.ll_standard_area);
        // The caller gets both images once per creation. Next, iv gets the blurred copy: if
        // setBitMap was not called before the first show, that copy is null and iv stays empty,
        // and a later setBitMap does not update iv.
        mListener.setImageOnCilckListener(ivMingpai, ivHappy);
        //模糊bitmap
        iv.setImageBitmap(bitmapWithFilterApplied);
        dismiss.setOnClickListener(new ViewListener() {
            @Override
            public void onClick(View v) {
                super.onClick(v);
                HappyAreaDialog.this.dismiss();
            }
        });
    }

    @Override
    protected void onStart() {
        // Runs on every show after onCreate, so both images replay the scale-up each time the
        // dialog appears.
        super.onStart();
        onScaleAnimationBySpringWay();
        onScaleAnimationBySpringWay1();
    }

    @Override
    public void show() {
        // super.show creates the dialog on first use, so the views exist before the message is
        // queued.
        super.show();
        Message message = Message.obtain();
        // arg1 100 selects the guide check, which runs 200 ms later on the thread whose looper the
        // handler was created with.
        message.arg1 = 100;
        handler.sendMessageDelayed(message, 200);
    }

    public void setBitMap(Bitmap bitmap) {
        drawingCache = bitmap;
        // A null bitmap leaves the previous blurred copy in place; the argument 10 is passed to
        // FastBlurUtil as is.
        if (drawingCache != null) {
            bitmapWithFilterApplied = FastBlurUtil.toBlur(drawingCache, 10);
        }
    }

    /**
     * Scales ivHappy from 80% to full size on both axes together over 1200 ms, with the spring
     * interpolator shaping the motion between those ends.
     */
    private void onScaleAnimationBySpringWay() {
        final ObjectAnimator animatorX = ObjectAnimator.ofFloat(ivHappy, "scaleX", 0.8f, 1f);
        final ObjectAnimator animatorY = ObjectAnimator.ofFloat(ivHappy, "scaleY", 0.8f, 1f);
        final AnimatorSet set = new AnimatorSet();
        set.setDuration(1200);
        set.setInterpolator(new SpringScaleInterpolator(0.4f));
        set.playTogether(animatorX, animatorY);
        set.start();
    }
    /**
     * Applies the same spring scale to ivMingpai; onStart starts it right after the other, so both
     * images grow at the same time.
     */
    private void onScaleAnimationBySpringWay1() {
        final ObjectAnimator animatorX = ObjectAnimator.ofFloat(ivMingpai, "scaleX", 0.8f,1f);
        final ObjectAnimator animatorY = ObjectAnimator.ofFloat(ivMingpai, "scaleY", 0.8f,1f);
        final AnimatorSet set = new AnimatorSet();
        //持续时间
        set.setDuration(1200);
        //先大再小再大
        set.setInterpolator(new SpringScaleInterpolator(0.4f));
        set.playTogether(animatorX, animatorY);
        set.start();
    }
}
