/*
 * Builds the entry animation for list items: a slide in from the right combined with a fade in,
 * decelerating.
 */
package cn.privevan.kllrs.utils;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;

/**
 * 列表项动画
 */
public class MyLayoutAnimationHelper {

    /**
     * 从右侧滑入并淡入（500 ms）
     */
    public static Animation getAnimationSetFromRight() {
        // true makes the set's interpolator apply to both child animations.
        AnimationSet animationSet = new AnimationSet(true);
        // X moves from one view width to the right back to 0; Y does not change.
        TranslateAnimation translate = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        AlphaAnimation alpha = new AlphaAnimation(0f, 1f);
        animationSet.addAnimation(translate);
        animationSet.addAnimation(alpha);
        animationSet.setInterpolator(new DecelerateInterpolator());
        animationSet.setDuration(500);
        // Keeps the start state (shifted right and transparent) before the animation begins, for
        // example during a per-item start delay.
        animationSet.setFillBefore(true);
        return animationSet;
    }
}
