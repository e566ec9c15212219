/*
 * A dialog plays a short fireworks animation with a text banner and then closes itself. onCreate
 * finds three firework images and the banner and builds five animation sets. show() starts the
 * orange firework and the banner at once, then uses a Handler to start the green one after 300 ms
 * and the red one after 600 ms. Set 3 brings the banner in, and its end listener starts set 4,
 * which slides the banner out. Set 4's end hides the banner and calls dismiss, and dismiss drops
 * any pending delayed starts. setText must be called before show for its text to appear in the
 * banner.
 */
package cn.privevan.kllrs.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.privevan.kllrs.R;

public class FireWorksDalog extends Dialog {
    /**
     * Set 0 animates the orange image, set 1 the green and set 2 the red. Set 3 brings the banner
     * in and set 4 takes it out.
     */
    private AnimationSet giftAnimationSet,giftAnimationSet1,giftAnimationSet2,giftAnimationSet3,giftAnimationSet4;
    private ImageView iv_orange, iv_green,iv_red;
    private RelativeLayout rl_workbanner;
    private TextView workBanner;
    /**
     * Copied into the banner each time show() runs. The default is empty.
     */
    private String mText = "";
    private Context mContext;
    /**
     * Created anew on each show. It holds the delayed starts for the green and red fireworks.
     */
    private Handler mHandler;

    public FireWorksDalog(@NonNull Context context) {
        // A theme id of 0 makes Dialog use the context's default dialog theme.
        super(context, 0);
        mContext = context;
    }

    public FireWorksDalog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    /**
     * Only read in show(), so a change made after the dialog is showing appears on the next show.
     */
    public void setText(String text) {
        mText = text;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fireworks_dalog);
        iv_orange = (ImageView) findViewById(R.id.iv_orange);
        iv_green = (ImageView) findViewById(R.id.iv_green);
        iv_red = (ImageView) findViewById(R.id.iv_red);

        rl_workbanner = (RelativeLayout) findViewById(R.id.rl_workbanner);
        workBanner = (TextView) findViewById(R.id.workbanner);
        // show() uses these animation sets, so onCreate must have run before it; dismiss() cancels
        // them only once they exist.
        initGiftAnimation();
    }

    @Override
    public void dismiss() {
        // Passing null removes every pending runnable, so a dismissal within the first 600 ms
        // stops the green and red fireworks from starting afterwards.
        super.dismiss();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        // Set 4 is not cancelled here, because its end listener is what calls dismiss(). A dialog
        // that was never shown has no sets yet, as onCreate has not run.
        if (giftAnimationSet3 != null) {
            giftAnimationSet3.cancel();
            giftAnimationSet.cancel();
            giftAnimationSet1.cancel();
            giftAnimationSet2.cancel();
        }
    }

    @Override
    public void show() {

        // super.show() runs onCreate on the first call, which is why the views and animation sets
        // can be used on the following lines.
        super.show();
        iv_orange.setVisibility(View.VISIBLE);
        iv_orange.startAnimation(giftAnimationSet);

        rl_workbanner.setVisibility(View.VISIBLE);
        workBanner.setText(mText);
        rl_workbanner.startAnimation(giftAnimationSet3);

        mHandler = new Handler();
        // The green firework starts 300 ms after the orange one.
        mHandler.postDelayed(new Runnable() {
            public void run() {
                /** 延时执行 */
                    iv_green.setVisibility(View.VISIBLE);
                    iv_green.startAnimation(giftAnimationSet1);
            }
        }, 300);

        // The red firework starts 600 ms after the orange one, 300 ms after the green.
        mHandler.postDelayed(new Runnable() {
            public void run() {
                /** 延时执行 */
                    iv_red.setVisibility(View.VISIBLE);
                    iv_red.startAnimation(giftAnimationSet2);
            }
        }, 600);
    }

    /**
     * 烟花动画
     */
    private void initGiftAnimation() {

        // In each firework set this 0.5 to 1.5 fade runs together with a 1.5 to 0 fade, and
        // AnimationSet multiplies their alphas. Combined, the image starts at 0.75 (0.5 × 1.5) and
        // ends at 0 (1.5 × 0) after 1200 ms. With a repeat count of 0 the reverse mode never
        // applies.
        final AlphaAnimation alphaAnimation = new AlphaAnimation(0.5f, 1.5f);
        alphaAnimation.setDuration(1200);
        alphaAnimation.setRepeatMode(AlphaAnimation.REVERSE);
        alphaAnimation.setRepeatCount(0);
        alphaAnimation.setFillAfter(true);

        final AlphaAnimation alphaAnimation1 = new AlphaAnimation(0.5f, 1.5f);
        alphaAnimation1.setDuration(1200);
        alphaAnimation1.setRepeatMode(AlphaAnimation.REVERSE);
        alphaAnimation1.setRepeatCount(0);
        alphaAnimation1.setFillAfter(true);

        final AlphaAnimation alphaAnimation2 = new AlphaAnimation(0.5f, 1.5f);
        alphaAnimation2.setDuration(1200);
        alphaAnimation2.setRepeatMode(AlphaAnimation.REVERSE);
        alphaAnimation2.setRepeatCount(0);
        alphaAnimation2.setFillAfter(true);

        final AlphaAnimation alphaAnimation11 = new AlphaAnimation(1.5f, 0f);
        alphaAnimation11.setDuration(1200);
        alphaAnimation11.setRepeatMode(AlphaAnimation.REVERSE);
        alphaAnimation11.setRepeatCount(0);
        alphaAnimation11.setFillAfter(true);

        final AlphaAnimation alphaAnimation12 = new AlphaAnimation(1.5f, 0f);
        alphaAnimation12.setDuration(1200);
        alphaAnimation12.setRepeatMode(AlphaAnimation.REVERSE);
        alphaAnimation12.setRepeatCount(0);
        alphaAnimation12.setFillAfter(true);

        final AlphaAnimation alphaAnimation13 = new AlphaAnimation(1.5f, 0f);
        alphaAnimation13.setDuration(1200);
        alphaAnimation13.setRepeatMode(AlphaAnimation.REVERSE);
        alphaAnimation13.setRepeatCount(0);
        alphaAnimation13.setFillAfter(true);

        // Grows the image from half to one and a half times its size, about its own centre, over
        // the same 1200 ms as the fades.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.5f, 1.5f, 0.5f, 1.5f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(1200);
        scaleAnimation.setRepeatMode(ScaleAnimation.REVERSE);
        scaleAnimation.setRepeatCount(0);
        scaleAnimation.setFillAfter(true);

        ScaleAnimation scaleAnimation1 = new ScaleAnimation(0.5f, 1.5f, 0.5f, 1.5f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation1.setDuration(1200);
        scaleAnimation1.setRepeatMode(ScaleAnimation.REVERSE);
        scaleAnimation1.setRepeatCount(0);
        scaleAnimation1.setFillAfter(true);

        ScaleAnimation scaleAnimation2 = new ScaleAnimation(0.5f, 1.5f, 0.5f, 1.5f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation2.setDuration(1200);
        scaleAnimation2.setRepeatMode(ScaleAnimation.REVERSE);
        scaleAnimation2.setRepeatCount(0);
        scaleAnimation2.setFillAfter(true);

        // Fades the banner in over 2000 ms while it slides 200 px leftward into place over 1500
        // ms. The set lasts as long as its longest child, so set 4 starts at about 2000 ms.
        final AlphaAnimation alphaAnimation666 = new AlphaAnimation(0f, 1.5f);
        alphaAnimation666.setDuration(2000);
        alphaAnimation666.setRepeatMode(AlphaAnimation.REVERSE);
        alphaAnimation666.setRepeatCount(0);
        alphaAnimation666.setFillAfter(true);

        // The offsets are absolute pixels, so the banner starts 200 px to the right of its
        // laid-out position.
        TranslateAnimation enterTranslateAnimation = new TranslateAnimation(200.f, 0.f, 0, 0);
        enterTranslateAnimation.setDuration(1500);
        enterTranslateAnimation.setRepeatMode(TranslateAnimation.RESTART);
        enterTranslateAnimation.setRepeatCount(0);
        enterTranslateAnimation.setFillAfter(false);

        // Set 4 fades the banner from 1.5 to 0 while it slides 200 px further left, both over 1500
        // ms. This gives the banner about 3500 ms on screen in total.
        final AlphaAnimation alphaAnimation777 = new AlphaAnimation(1.5f, 0f);
        alphaAnimation777.setDuration(1500);
        alphaAnimation777.setRepeatMode(AlphaAnimation.REVERSE);
        alphaAnimation777.setRepeatCount(0);
        alphaAnimation777.setFillAfter(true);

        TranslateAnimation outTranslateAnimation = new TranslateAnimation(0.f, -200.f, 0, 0);
        outTranslateAnimation.setDuration(1500);
        outTranslateAnimation.setRepeatMode(TranslateAnimation.RESTART);
        outTranslateAnimation.setRepeatCount(0);
        outTranslateAnimation.setFillAfter(false);

        giftAnimationSet = new AnimationSet(mContext, null);
        giftAnimationSet.addAnimation(alphaAnimation);
        giftAnimationSet.addAnimation(alphaAnimation11);
        giftAnimationSet.addAnimation(scaleAnimation);
        giftAnimationSet1 = new AnimationSet(mContext, null);
        giftAnimationSet1.addAnimation(alphaAnimation1);
        giftAnimationSet1.addAnimation(alphaAnimation12);
        giftAnimationSet1.addAnimation(scaleAnimation1);
        giftAnimationSet2 = new AnimationSet(mContext, null);
        giftAnimationSet2.addAnimation(alphaAnimation2);
        giftAnimationSet2.addAnimation(alphaAnimation13);
        giftAnimationSet2.addAnimation(scaleAnimation2);
        giftAnimationSet3 = new AnimationSet(mContext, null);
        giftAnimationSet3.addAnimation(alphaAnimation666);
        giftAnimationSet3.addAnimation(enterTranslateAnimation);
        giftAnimationSet4 = new AnimationSet(mContext, null);
        giftAnimationSet4.addAnimation(alphaAnimation777);
        giftAnimationSet4.addAnimation(outTranslateAnimation);


        giftAnimationSet.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hides the orange image once its 1200 ms set ends.
                iv_orange.setVisibility(View.INVISIBLE);
            }
        });

        giftAnimationSet1.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                iv_green.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }
        });

        giftAnimationSet2.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                iv_red.setVisibility(View.INVISIBLE);
            }
        });

        giftAnimationSet3.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Starts the exit set as soon as the entry set ends, so the banner goes straight
                // from arriving to leaving.
                rl_workbanner.startAnimation(giftAnimationSet4);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        giftAnimationSet4.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Removing the banner from layout and dismissing happen only after the exit set
                // ends, and that makes the dialog close itself.
                rl_workbanner.setVisibility(View.GONE);
                FireWorksDalog.this.dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }
}
