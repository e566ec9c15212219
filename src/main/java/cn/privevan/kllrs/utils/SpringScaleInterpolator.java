/*
 * Maps animation progress to 2^(-10·input)·sin((input − factor/4)·2π/factor) + 1. At input 0 this
 * gives 1·sin(−π/2) + 1 = 0, and it then swings around 1 with shrinking amplitude.
 */
package cn.privevan.kllrs.utils;

import android.view.animation.Interpolator;

/**
 * 弹簧效果插值器：越过终点后来回衰减振动，factor 越小振动越快
 */
public class SpringScaleInterpolator implements Interpolator {

    private float factor;

    public SpringScaleInterpolator(float factor) {
        this.factor = factor;
    }

    @Override
    public float getInterpolation(float input) {
        return (float) (Math.pow(2, -10 * input) * Math.sin((input - factor / 4) * (2 * Math.PI) / factor) + 1);
    }
}
