package cn.privevan.kllrs.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Round avatar image: whatever the ImageView draws is clipped to the largest circle centred in
 * the view. setCover lays a circle of one colour over the picture, for example to dim the avatar
 * of a player who left.
 */
public class RoundImgView extends ImageView {

    private final Path clipPath = new Path();
    private final Paint coverPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean showCover = false;

    public RoundImgView(Context context) {
        this(context, null);
    }

    public RoundImgView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        coverPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Shows or hides the cover. colorResId is a colour resource and is read only when show is
     * true, so callers hiding the cover may pass 0.
     */
    public void setCover(boolean show, int colorResId) {
        if (show) {
            coverPaint.setColor(ContextCompat.getColor(getContext(), colorResId));
        }
        showCover = show;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        clipPath.reset();
        clipPath.addCircle(cx, cy, radius, Path.Direction.CW);
        int saveCount = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        if (showCover) {
            canvas.drawCircle(cx, cy, radius, coverPaint);
        }
        canvas.restoreToCount(saveCount);
    }
}
