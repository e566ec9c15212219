/*
 * Custom view that draws a ring of eight dots and moves the brightest dot one place every 100 ms.
 * A single Runnable advances step, redraws and posts itself again. updateAnimation runs on attach
 * and on each visibility change, and it clears any pending copy before posting, so two loops never
 * run at once. onDraw reads step and sets each dot's alpha by how far that dot trails the current
 * one.
 */
package cn.privevan.kllrs.view.loadingview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 加载中的转圈指示器：一圈 8 个圆点，透明度由浅到深，每 100 ms 转动一格；
 * 只在可见时转动
 */
public class AVLoadingIndicatorView extends View {

    private static final int DOT_COUNT = 8;
    private static final long FRAME_DELAY = 100;

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int step = 0;

    private final Runnable rotateRunnable = new Runnable() {
        @Override
        public void run() {
            step = (step + 1) % DOT_COUNT;
            invalidate();
            postDelayed(this, FRAME_DELAY);
        }
    };

    public AVLoadingIndicatorView(Context context) {
        this(context, null);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The default size is 40 dp, e.g. 80 px at density 2; resolveSize keeps an exact spec and
        // caps the size at an at-most limit.
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy);
        float dotRadius = radius / 5f;
        // Dots are one fifth of the half-size, and they sit on a ring shrunk by one dot radius so
        // none is clipped: an 80 px view gives radius 40, dots of 8 and a ring of 32.
        float ringRadius = radius - dotRadius;
        for (int i = 0; i < DOT_COUNT; i++) {
            // Using sin for x and minus cos for y puts dot 0 at the top and runs the dots
            // clockwise.
            double angle = 2 * Math.PI * i / DOT_COUNT;
            // The dot at the current step is opaque; the ones behind it fade out.
            int age = (step - i + DOT_COUNT) % DOT_COUNT;
            // Alpha falls by 255/8 for each step behind: age 0 gives 255, and age 7 gives 255 -
            // 223 = 32.
            paint.setAlpha(255 - age * 255 / DOT_COUNT);
            canvas.drawCircle(cx + (float) (ringRadius * Math.sin(angle)),
                    cy - (float) (ringRadius * Math.cos(angle)), dotRadius, paint);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(rotateRunnable);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        updateAnimation();
    }

    private void updateAnimation() {
        removeCallbacks(rotateRunnable);
        // isShown is false while the view is detached or when any ancestor is hidden, so the loop
        // stops with nothing left posted.
        if (isShown()) {
            postDelayed(rotateRunnable, FRAME_DELAY);
        }
    }
}
