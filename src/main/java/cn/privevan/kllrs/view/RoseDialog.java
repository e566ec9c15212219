/*
 * Shows a one-shot gift effect: two petals fade while falling, five roses drift up and to the
 * left, and a banner carrying the caller's text slides in and then out. onCreate finds the views
 * and builds every animation once. show() restores visibility and starts the animations, launching
 * the second petal one second late. End listeners then carry the sequence: each petal hides
 * itself, the second petal also hides the roses, the banner's entry set starts its exit set, and
 * the exit hides the banner and closes the dialog. dismiss() cancels the four sets, so a closed
 * dialog stops its banner chain.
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
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.privevan.kllrs.R;

public class RoseDialog extends Dialog {
    /**
     * Banner text read by show(); it stays empty unless setText is called before the dialog is
     * shown.
     */
    private String mText = "";
    /**
     * 花瓣
     */
    private ImageView petals1, petals2;
    /**
     * 玫瑰花
     */
    private ImageView rose1, rose2, rose3, rose4, rose5;
    /**
     * 横幅所在的Layout
     */
    private RelativeLayout rl_workbanner;
    /**
     * 横幅上的TextView
     */
    private TextView workBanner;
    /**
     * 第一片花瓣的动画
     */
    private AnimationSet animationSet1;
    /**
     * 第二片花瓣的动画
     */
    private AnimationSet animationSet2;
    /**
     * 横幅进入的动画 和 横幅移除的动画
     */
    private AnimationSet animationSet3, animationSet4;
    /**
     * 每朵玫瑰花的移动效果
     */
    private TranslateAnimation translateAnimationRose1, translateAnimationRose2, translateAnimationRose3, translateAnimationRose4, translateAnimationRose5;
    /**
     * Needed only to construct the AnimationSet instances in initGiftAnimation.
     */
    private Context mContext;

    public RoseDialog(@NonNull Context context) {
        super(context, 0);
        this.mContext = context;
    }

    public RoseDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.mContext = context;
    }

    /**
     * Only stores the value; the banner picks it up on the next show(), so calling this while the
     * dialog is visible changes nothing on screen.
     */
    public void setText(String mText) {
        this.mText = mText;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rose_dialog);
        petals1 = (ImageView) findViewById(R.id.petals1);
        petals2 = (ImageView) findViewById(R.id.petals2);
        rose1 = (ImageView) findViewById(R.id.rose1);
        rose2 = (ImageView) findViewById(R.id.rose2);
        rose3 = (ImageView) findViewById(R.id.rose3);
        rose4 = (ImageView) findViewById(R.id.rose4);
        rose5 = (ImageView) findViewById(R.id.rose5);
        rl_workbanner = (RelativeLayout) findViewById(R.id.rl_workbanner);
        workBanner = (TextView) findViewById(R.id.workbanner);
        // Must come after the lookups above, because the listeners it installs act on these views.
        initGiftAnimation();
    }


    @Override
    public void show() {
        // super.show() comes first because on first display it runs onCreate, which finds the
        // views and builds every animation started below; reversing the order would reach null
        // fields.
        super.show();
        // Views hidden by the previous run's end listeners are made visible again, so the same
        // dialog can play more than once; petals2 is left for the delayed task.
        petals1.setVisibility(View.VISIBLE);
        rose1.setVisibility(View.VISIBLE);
        rose2.setVisibility(View.VISIBLE);
        rose3.setVisibility(View.VISIBLE);
        rose4.setVisibility(View.VISIBLE);
        rose5.setVisibility(View.VISIBLE);
        rl_workbanner.setVisibility(View.VISIBLE);
        workBanner.setText(mText);
        // Petal 1 and all five roses run from 0 to 1500 ms, and the banner entry runs from 0 to
        // 2000 ms.
        petals1.startAnimation(animationSet1);
        rose1.startAnimation(translateAnimationRose1);
        rose2.startAnimation(translateAnimationRose2);
        rose3.startAnimation(translateAnimationRose3);
        rose4.startAnimation(translateAnimationRose4);
        rose5.startAnimation(translateAnimationRose5);
        rl_workbanner.startAnimation(animationSet3);
        // The second petal starts 1000 ms in, so it overlaps the first by 500 ms and ends at 2500
        // ms, when its listener clears the roses.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                petals2.setVisibility(View.VISIBLE);
                petals2.startAnimation(animationSet2);
            }
        }, 1000);
    }

    @Override
    public void dismiss() {
        // Also reached from the banner-exit listener, which ends the normal sequence. A dialog
        // that was never shown has no sets yet, as onCreate has not run.
        super.dismiss();
        if (animationSet1 != null) {
            // All four sets are built together in initGiftAnimation, so checking the first one
            // covers the rest.
            animationSet1.cancel();
            animationSet2.cancel();
            animationSet3.cancel();
            animationSet4.cancel();
        }
    }

    /**
     * 初始化礼物效果
     */
    private void initGiftAnimation() {
        //第一片花瓣的透明度动画
        AlphaAnimation alphaAnimation1 = new AlphaAnimation(1, 0);
        alphaAnimation1.setDuration(1500);
        alphaAnimation1.setRepeatMode(Animation.REVERSE);
        // A repeat count of 0 plays each animation once, so none of the repeat modes set in this
        // method has any effect.
        alphaAnimation1.setRepeatCount(0);
        alphaAnimation1.setFillAfter(true);
        //第二片花瓣的透明度动画
        AlphaAnimation alphaAnimation2 = new AlphaAnimation(1, 0);
        alphaAnimation2.setDuration(1500);
        alphaAnimation2.setRepeatMode(Animation.REVERSE);
        alphaAnimation2.setRepeatCount(0);
        alphaAnimation2.setFillAfter(true);
        //第一片花瓣的位移动画
        TranslateAnimation translateAnimation1 = new TranslateAnimation(0, 0, 0, 300);
        translateAnimation1.setDuration(1500);
        translateAnimation1.setRepeatMode(Animation.RESTART);
        translateAnimation1.setRepeatCount(0);
        translateAnimation1.setFillAfter(false);
        //第二片花瓣的位移动画
        TranslateAnimation translateAnimation2 = new TranslateAnimation(0, 0, 0, 300);
        translateAnimation2.setDuration(1500);
        translateAnimation2.setRepeatMode(Animation.RESTART);
        translateAnimation2.setRepeatCount(0);
        translateAnimation2.setFillAfter(false);

        //横幅进入的透明度动画
        AlphaAnimation alphaAnimationBanner = new AlphaAnimation(0, 1.5f);
        alphaAnimationBanner.setDuration(2000);
        alphaAnimationBanner.setRepeatMode(Animation.REVERSE);
        alphaAnimationBanner.setRepeatCount(0);
        alphaAnimationBanner.setFillAfter(true);
        //横幅进入的位移动画
        TranslateAnimation translateAnimationBanner = new TranslateAnimation(200, 0, 0, 0);
        translateAnimationBanner.setDuration(1500);
        translateAnimationBanner.setRepeatMode(Animation.RESTART);
        translateAnimationBanner.setRepeatCount(0);
        translateAnimationBanner.setFillAfter(false);
        //横幅离开的透明度动画
        AlphaAnimation alphaAnimationBanner1 = new AlphaAnimation(1.5f, 0);
        alphaAnimationBanner1.setDuration(1500);
        alphaAnimationBanner1.setRepeatMode(Animation.REVERSE);
        alphaAnimationBanner1.setRepeatCount(0);
        alphaAnimationBanner1.setFillAfter(true);
        //横幅离开的位移动画
        TranslateAnimation translateAnimationBanner1 = new TranslateAnimation(0, -200, 0, 0);
        translateAnimationBanner1.setDuration(1500);
        translateAnimationBanner1.setRepeatMode(Animation.RESTART);
        translateAnimationBanner1.setRepeatCount(0);
        translateAnimationBanner1.setFillAfter(false);

        //定义5个 玫瑰花 的移动动画效果
        translateAnimationRose1 = new TranslateAnimation(0, -70, 0, -70);
        translateAnimationRose1.setDuration(1500);
        translateAnimationRose1.setRepeatMode(Animation.RESTART);
        translateAnimationRose1.setRepeatCount(0);
        translateAnimationRose1.setFillAfter(true);

        translateAnimationRose2 = new TranslateAnimation(0, -80, 0, -70);
        translateAnimationRose2.setDuration(1500);
        translateAnimationRose2.setRepeatMode(Animation.RESTART);
        translateAnimationRose2.setRepeatCount(0);
        translateAnimationRose2.setFillAfter(true);

        translateAnimationRose3 = new TranslateAnimation(0, -90, 0, -70);
        translateAnimationRose3.setDuration(1500);
        translateAnimationRose3.setRepeatMode(Animation.RESTART);
        translateAnimationRose3.setRepeatCount(0);
        translateAnimationRose3.setFillAfter(true);

        translateAnimationRose4 = new TranslateAnimation(0, -60, 0, -80);
        translateAnimationRose4.setDuration(1500);
        translateAnimationRose4.setRepeatMode(Animation.RESTART);
        translateAnimationRose4.setRepeatCount(0);
        translateAnimationRose4.setFillAfter(true);

        translateAnimationRose5 = new TranslateAnimation(0, -80, 0, -80);
        translateAnimationRose5.setDuration(1500);
        translateAnimationRose5.setRepeatMode(Animation.RESTART);
        translateAnimationRose5.setRepeatCount(0);
        translateAnimationRose5.setFillAfter(true);

        // Each set pairs an alpha animation with a translate animation so both run on one view at
        // once.
        animationSet1 = new AnimationSet(mContext, null);
        animationSet1.addAnimation(alphaAnimation1);
        animationSet1.addAnimation(translateAnimation1);
        animationSet2 = new AnimationSet(mContext, null);
        animationSet2.addAnimation(alphaAnimation2);
        animationSet2.addAnimation(translateAnimation2);
        animationSet3 = new AnimationSet(mContext, null);
        animationSet3.addAnimation(alphaAnimationBanner);
        animationSet3.addAnimation(translateAnimationBanner);
        animationSet4 = new AnimationSet(mContext, null);
        animationSet4.addAnimation(alphaAnimationBanner1);
        animationSet4.addAnimation(translateAnimationBanner1);
        //第一片花瓣动画的监听
        animationSet1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // GONE hides the petal and frees its space, and the petal stays hidden until
                // show() makes it visible again.
                petals1.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        //第二片花瓣动画的监听，结束时隐藏花瓣和玫瑰花
        animationSet2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                // Of the petal and rose animations, the second petal's finishes last (at 2500 ms),
                // so its listener is the one that clears the roses.
                petals2.setVisibility(View.GONE);
                rose1.setVisibility(View.GONE);
                rose2.setVisibility(View.GONE);
                rose3.setVisibility(View.GONE);
                rose4.setVisibility(View.GONE);
                rose5.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        //横幅 进入动画的监听
        animationSet3.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The exit starts directly after the entry with no pause, so the banner is on
                // screen only as long as the two sets run.
                rl_workbanner.startAnimation(animationSet4);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        //横幅 离开动画的监听
        animationSet4.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                rl_workbanner.setVisibility(View.GONE);
                // Closing from here ties the dialog's lifetime to the banner sequence: 2000 ms
                // entry plus 1500 ms exit. A dismiss that cancels this set also lands here, with
                // the dialog already closed.
                if (isShowing()) {
                    dismiss();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }
}
