/*
 * Plays a list of drawable resources once as a frame animation on a background thread, drawing on
 * a transparent SurfaceView placed above the window. startAnimation stops any running thread
 * first. The new thread then posts a start callback to the main thread, decodes, draws and
 * recycles one bitmap per frame with an 80 ms pause, clears the surface and posts a finish
 * callback. drawThread is changed only under the object's lock, and isRunning is volatile so the
 * draw thread sees a stop. surfaceDestroyed stops the thread.
 */
package cn.privevan.kllrs.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.List;

/**
 * 逐帧动画（进场特效）：在透明的 SurfaceView 上按顺序画出每一帧图片，每帧 80 ms，
 * 帧居中等比缩放。开始和播完时在主线程回调监听器。
 */
public class SpecialGiftSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

    /**
     * Pause between frames in ms, so 25 frames take about 2 s.
     */
    private static final long FRAME_DURATION = 80;

    private SurfaceHolder holder;
    private OnFrameAnimationListener listener;
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private volatile boolean isRunning = false;
    private Thread drawThread;

    public SpecialGiftSurfaceView(Context context) {
        this(context, null);
    }

    public SpecialGiftSurfaceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpecialGiftSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        holder = getHolder();
        holder.addCallback(this);
        // Puts the surface above the window, and the translucent format lets cleared pixels show
        // the window below.
        setZOrderOnTop(true);
        holder.setFormat(PixelFormat.TRANSLUCENT);
    }

    public void setListener(OnFrameAnimationListener listener) {
        this.listener = listener;
    }

    /**
     * 按列表顺序播放一遍这些图片资源；正在播放的动画会先停下
     */
    public synchronized void startAnimation(List<Integer> drawableResIds) {
        stopAnimation();
        // Copied, so later changes to the caller's list do not reach the running thread.
        final List<Integer> frames = new ArrayList<>(drawableResIds);
        isRunning = true;
        drawThread = new Thread(new Runnable() {
            @Override
            public void run() {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onFrameAnimationStart();
                        }
                    }
                });
                for (Integer resId : frames) {
                    // stopAnimation clears this flag, which ends the run before the next frame is
                    // drawn.
                    if (!isRunning) {
                        return;
                    }
                    drawFrame(resId);
                    try {
                        Thread.sleep(FRAME_DURATION);
                    } catch (InterruptedException e) {
                        // An interrupt ends the run without clearing the surface or posting the
                        // finish callback.
                        return;
                    }
                }
                clearSurface();
                // If drawThread no longer names this thread because it was stopped or replaced,
                // this run leaves isRunning alone and posts no finish.
                synchronized (SpecialGiftSurfaceView.this) {
                    if (drawThread != Thread.currentThread()) {
                        return;
                    }
                    isRunning = false;
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onFrameAnimationFinished();
                        }
                    }
                });
            }
        });
        drawThread.start();
    }

    private synchronized void stopAnimation() {
        isRunning = false;
        if (drawThread != null) {
            drawThread.interrupt();
            drawThread = null;
        }
    }

    private void drawFrame(int resId) {
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resId);
        if (bitmap == null) {
            return;
        }
        // lockCanvas gives null when the surface is unavailable; the frame is then skipped but
        // still recycled.
        Canvas canvas = holder.lockCanvas();
        if (canvas != null) {
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            int viewWidth = getWidth();
            int viewHeight = getHeight();
            // Fits the frame inside the view and centres it. For example, a 1080x1920 view and a
            // 540x540 frame give scale min(2.0, 3.56) = 2.0, so the frame is drawn 1080x1080 at
            // left 0, top 420.
            float scale = Math.min((float) viewWidth / bitmap.getWidth(), (float) viewHeight / bitmap.getHeight());
            int width = (int) (bitmap.getWidth() * scale);
            int height = (int) (bitmap.getHeight() * scale);
            int left = (viewWidth - width) / 2;
            int top = (viewHeight - height) / 2;
            canvas.drawBitmap(bitmap, null, new Rect(left, top, left + width, top + height), paint);
            holder.unlockCanvasAndPost(canvas);
        }
        // Each frame is decoded fresh and recycled after drawing, so only one frame bitmap is held
        // at a time.
        bitmap.recycle();
    }

    private void clearSurface() {
        Canvas canvas = holder.lockCanvas();
        if (canvas != null) {
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            holder.unlockCanvasAndPost(canvas);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Stops the thread so it stops drawing once the surface is gone.
        stopAnimation();
    }

    public interface OnFrameAnimationListener {
        void onFrameAnimationStart();

        void onFrameAnimationFinished();
    }
}
