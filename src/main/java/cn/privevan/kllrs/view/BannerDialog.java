/*
 * Shows a dialog with a text banner that slides in from the right while fading in, then slides out
 * to the left while fading out, and then closes itself. setText only stores the string. show lets
 * Dialog create the content on the first call, then writes the stored text and starts the entry
 * animation. The entry set's end listener starts the exit set, and the exit set's end listener
 * hides the banner and dismisses the dialog, so one show call runs the whole sequence.
 */
package cn.privevan.kllrs.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.privevan.kllrs.R;

public class BannerDialog extends Dialog {
    private RelativeLayout rl_workbanner;
    private TextView workBanner;
    private Context mContext;
    /**
     * Empty by default, so calling show without setText shows a blank banner.
     */
    private String mText = "";
    /**
     * animationSet runs on show, and animationSet1 runs after it ends; both are built once in
     * onCreate and reused on later shows.
     */
    private AnimationSet animationSet, animationSet1;

    public BannerDialog(@NonNull Context context) {

        // A theme id of 0 lets Dialog fall back to its default dialog theme.
        super(context, 0);

        // Kept for building the two AnimationSet objects in initGiftAnimation.
        this.mContext = context;

    }

    public BannerDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);

        this.mContext = context;

    }

    /**
     * Takes effect only at the next show, where the text is written into the view; calling it
     * while the banner is running does not change what is displayed.
     */
    public void setText(String text) {
        mText = text;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.banner_dialog);
        rl_workbanner = (RelativeLayout) findViewById(R.id.rl_workbanner);
        workBanner = (TextView) findViewById(R.id.workbanner);
        initGiftAnimation();
    }

    @Override
    public void show() {
        // super.show must come first, because on the first call it is what runs onCreate. Before
        // that the banner view fields are still null.
        super.show();
        rl_workbanner.setVisibility(View.VISIBLE);
        workBanner.setText(mText);
        rl_workbanner.startAnimation(animationSet);
    }

    private void initGiftAnimation() {
        // Entry: alpha goes from 0 to 1.5 over 2000 ms, and fillAfter keeps the final alpha.
        // Meanwhile the slide runs 200 pixels from the right back to 0 over 1500 ms. The set ends
        // after its longer child, about 2000 ms after show.
        AlphaAnimation alphaAnimationBanner = new AlphaAnimation(0, 1.5f);
        alphaAnimationBanner.setDuration(2000);
        alphaAnimationBanner.setRepeatMode(Animation.REVERSE);
        alphaAnimationBanner.setRepeatCount(0);
        alphaAnimationBanner.setFillAfter(true);
        TranslateAnimation translateAnimationBanner = new TranslateAnimation(200, 0, 0, 0);
        translateAnimationBanner.setDuration(1500);
        translateAnimationBanner.setRepeatMode(Animation.RESTART);
        translateAnimationBanner.setRepeatCount(0);
        translateAnimationBanner.setFillAfter(false);

        // Exit: alpha goes from 1.5 to 0, and the banner slides from 0 to 200 pixels left, both
        // over 1500 ms. A full show therefore lasts about 3500 ms.
        AlphaAnimation alphaAnimationBanner1 = new AlphaAnimation(1.5f, 0);
        alphaAnimationBanner1.setDuration(1500);
        alphaAnimationBanner1.setRepeatMode(Animation.REVERSE);
        alphaAnimationBanner1.setRepeatCount(0);
        alphaAnimationBanner1.setFillAfter(true);
        TranslateAnimation translateAnimationBanner1 = new TranslateAnimation(0, -200, 0, 0);
        translateAnimationBanner1.setDuration(1500);
        translateAnimationBanner1.setRepeatMode(Animation.RESTART);
        translateAnimationBanner1.setRepeatCount(0);
        translateAnimationBanner1.setFillAfter(false);
        animationSet = new AnimationSet(mContext, null);
        animationSet.addAnimation(alphaAnimationBanner);
        animationSet.addAnimation(translateAnimationBanner);

        animationSet1 = new AnimationSet(mContext, null);
        animationSet1.addAnimation(alphaAnimationBanner1);
        animationSet1.addAnimation(translateAnimationBanner1);

        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Chains the exit onto the entry, so the two sets never overlap.
                rl_workbanner.startAnimation(animationSet1);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        animationSet1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hides the banner and closes the dialog. A later show reuses the same views and
                // restarts from the entry set.
                rl_workbanner.setVisibility(View.GONE);
                BannerDialog.this.dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }
}
