/*
 * Shows a fullscreen waiting dialog whose background is a blurred snapshot of a given root view,
 * with a caption giving the loading type and animated dots. onCreate inflates the layout, binds
 * the views through ButterKnife, then captures and blurs the root view's drawing cache. show
 * starts a handler loop that redraws the dots every 250 ms, and dismiss stops it and resets the
 * counter. dismiss expects show to have created the handler and runnable first.
 */
package cn.privevan.kllrs.view.loadingview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.privevan.kllrs.R;
import cn.privevan.kllrs.utils.FastBlurUtil;

public class MatchLoadingDialog extends Dialog {
    @Bind(R.id.iv)
    ImageView imageView;
    @Bind(R.id.tv_wait)
    TextView tvWait;
    @Bind(R.id.tv_type)
    TextView tvType;
    private View rootView;
    private Bitmap bitmapWithFilterApplied;
    private Bitmap drawingCache;
    private String loadingType;
    private Context context;

    public Handler matchDialogHandler;
    public Runnable matchDialogRunnable;
    /**
     * Step counter for the dot animation: 1 shows two dots, 2 shows three, 3 shows one, and 4
     * starts the cycle again through pointNum % 3.
     */
    public int pointNum = 1;

    public MatchLoadingDialog(@NonNull Context context, String LoadingType, View rootView) {
        super(context, R.style.Dialog_Fullscreen);
        this.context = context;
        this.loadingType = LoadingType;
        this.rootView = rootView;
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_match_loading);
        ButterKnife.bind(this);
        // Enabling the cache lets getDrawingCache return a bitmap of the root view as it is
        // currently drawn. That bitmap may be null, which setBitMap accepts.
        rootView.setDrawingCacheEnabled(true);
        setBitMap(rootView.getDrawingCache());
        imageView.setImageBitmap(bitmapWithFilterApplied);
        tvType.setText(loadingType);
    }

    public void setBitMap(Bitmap drawingCache) {
        this.drawingCache = drawingCache;
        if (this.drawingCache != null) {
            // Uses a blur radius of 10. With a null cache no blurred bitmap is made, so the image
            // view is given null.
            bitmapWithFilterApplied = FastBlurUtil.toBlur(this.drawingCache, 10);
        }
    }

    @Override
    public void show() {
        super.show();
        matchDialogHandler = new Handler();
        matchDialogRunnable = new Runnable() {
            @Override
            public void run() {
                if (pointNum % 3 == 1) {
                    tvWait.setText("..");
                }
                if (pointNum % 3 == 2) {
                    tvWait.setText("...");
                }
                if (pointNum % 3 == 0) {
                    tvWait.setText(".");
                }
                pointNum++;
                matchDialogHandler.postDelayed(this, 250);
            }
        };
        matchDialogHandler.postDelayed(matchDialogRunnable, 250);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        pointNum = 1;
        matchDialogHandler.removeCallbacks(matchDialogRunnable);
    }
}
