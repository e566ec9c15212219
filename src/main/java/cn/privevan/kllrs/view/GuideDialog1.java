/*
 * Shows a guide overlay dialog that highlights a target area and points at it with a text bubble
 * and a pulsing hand. The caller passes the target's position and size as a two-slot location and
 * layout params. onCreate sets the layout, then initView finds the views, then setGuideLocation
 * places the bubble and adds a transparent tap view over the target, then setAnimation starts the
 * hand pulse. That order matters because each later step uses views found in initView. Taps on the
 * tap view or on the hand area are passed to the listener together with the dialog; the dialog
 * does not dismiss itself.
 */
package cn.privevan.kllrs.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.privevan.kllrs.R;
import cn.privevan.kllrs.utils.DensityUtil;

public class GuideDialog1 extends Dialog {

    private View view;
    /**
     * Must be non-null, because initView calls equals on it; an empty string hides the bubble
     * frame.
     */
    public String content;
    /**
     * Size of the highlighted target in pixels. It sizes the tap view, and half its width and
     * height give the target's centre.
     */
    private RelativeLayout.LayoutParams layoutParams;

    private RelativeLayout guideView;
    private FrameLayout frameLayout;
    private RelativeLayout rootRlView;

    private TextView tv_title;
    private ImageView iv_hands;
    private RelativeLayout rlHands;

    private int offsetY_px = 0;
    /**
     * Top-left corner of the target, x at index 0 and y at index 1, read by setGuideLocation; it
     * must hold at least two values.
     */
    private int[] mLocation;

    private AlphaAnimation animationInAlpha;
    private Animation animationInScale;
    private AnimationSet animationSetIn, animationSetOut;
    private GuidDialogOnClickListener guidDialogOnClickListener;

    /**
     * Called on every forwarded tap with the tapped view and this dialog, so the implementer can
     * dismiss or move on.
     */
    public interface GuidDialogOnClickListener {
        void guidDialogOnClickListener(View v, Dialog Dialog);
    }


    /**
     * Set only by the eight-argument constructor; false otherwise.
     */
    boolean closeLineAnimation = false;

    /**
     * Stores the target data for onCreate; nothing is laid out until the dialog is created.
     * offsetY_dp is passed through DensityUtil.dip2px before it is kept.
     */
    public GuideDialog1(@NonNull Context context, View v, String content,
                        int offsetY_dp, int[] location, RelativeLayout.LayoutParams layoutParams, GuidDialogOnClickListener listener) {
        super(context, R.style.GuideDialogStyle1);
        this.view = v;
        this.content = content;

        int x = (int) v.getX();
        int y = (int) v.getY();

        this.offsetY_px = DensityUtil.dip2px(getContext(), offsetY_dp) + 0;
        this.layoutParams = layoutParams;
        this.mLocation = location;

        guidDialogOnClickListener = listener;
    }
    /**
     * Same as the seven-argument constructor, plus the closeLineAnimation flag.
     */
    public GuideDialog1(@NonNull Context context, View v, String content,
                        int offsetY_dp, int[] location, RelativeLayout.LayoutParams layoutParams, GuidDialogOnClickListener listener, boolean mCloseLineAnimation) {
        super(context, R.style.GuideDialogStyle1);
        this.view = v;
        this.content = content;

        int x = (int) v.getX();
        int y = (int) v.getY();

        this.offsetY_px = DensityUtil.dip2px(getContext(), offsetY_dp) + 0;
        this.layoutParams = layoutParams;
        this.mLocation = location;

        guidDialogOnClickListener = listener;
        closeLineAnimation = mCloseLineAnimation;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before initView, since findViewById searches it.
        setContentView(R.layout.guide_must_new1);
        initView();
        setGuideLocation();
        setAnimation();

        Window mWindow = getWindow();
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        // Sets a dim amount of zero on the window attributes, so the content behind the guide is
        // not darkened.
        lp.dimAmount = 0f;
    }


    /**
     * Places the bubble relative to mLocation and layoutParams, then overlays a clickable view of
     * the target's size at the target's corner. For example, with mLocation {100, 400}, a 200x100
     * px target, and dip2px giving 90 for 45 and 280 for 140: x = 100 + 100 - 90 = 110 and y = 400
     * + 50 - 280 = 170.
     */
    private void setGuideLocation() {
        int width_in = DensityUtil.dip2px(getContext(), 200);
        int height_in = DensityUtil.dip2px(getContext(), 150);

        int[] location = new int[2];
        view.getLocationInWindow(location);

        int x = location[0];
        int y = location[1];
        int statusBarHeight = getStatusBarHeight2px();

        RelativeLayout.LayoutParams params1;
        params1 = new RelativeLayout.LayoutParams(DensityUtil.dip2px(getContext(),168), DensityUtil
                .dip2px(getContext(), 140));

        // Only the 140dp height stays fixed; the bubble's width wraps its content.
        params1.width = RelativeLayout.LayoutParams.WRAP_CONTENT;

        // The bubble starts 45dp left of the target's horizontal centre.
        guideView.setX(mLocation[0] + layoutParams.width / 2 - DensityUtil.dip2px(getContext(),45));

        // The offset equals the 140dp bubble height, so the bubble's bottom edge lands on the
        // target's vertical centre.
        guideView.setY(mLocation[1] + layoutParams.height / 2
                -DensityUtil.dip2px(getContext(),140));

        guideView.setLayoutParams(params1);




        // Transparent click target placed over the highlighted area
        View view = new View(getContext());
        view.setX(mLocation[0]);

        // The tap target sits at the given y, like x above.
        view.setY(mLocation[1]);

        // The same layoutParams object gives the tap view exactly the target's size.
        view.setLayoutParams(layoutParams);

        // Added last, so it draws above the children already in rootRlView and receives taps
        // there.
        rootRlView.addView(view);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (guidDialogOnClickListener != null) {
                    // The dialog stays open here; closing it is left to the listener.
                    guidDialogOnClickListener.guidDialogOnClickListener(v, GuideDialog1.this);
                }
            }
        });

    }

    private void initView() {
        guideView = (RelativeLayout) findViewById(R.id.guide_view);

        rootRlView = (RelativeLayout) findViewById(R.id.rl);

        tv_title = (TextView) findViewById(R.id.tv_title);
        frameLayout = (FrameLayout) findViewById(R.id.fl);
        iv_hands = (ImageView) findViewById(R.id.btn_hands);
        rlHands = (RelativeLayout) findViewById(R.id.rl_hands);

        // INVISIBLE rather than GONE keeps the frame's space in the layout, so the other views do
        // not shift.
        if (content.equals("")) {
            frameLayout.setVisibility(View.INVISIBLE);
        } else {
            tv_title.setText(content);
        }
        // The hand area forwards taps in the same way as the tap view.
        rlHands.setOnClickListener(new ViewListener() {
            @Override
            public void onClick(View v) {
                super.onClick(v);
                if (guidDialogOnClickListener != null) {
                    guidDialogOnClickListener.guidDialogOnClickListener(v, GuideDialog1.this);
                }
            }
        });
    }

    /**
     * The hand scales from 1.1 to 1.0 around its bottom-right corner (pivot 1.0 of its own size)
     * over 600 ms. A repeat count of -1 means forever, and repeat mode 2 reverses, so it shrinks
     * and then grows back. The two ring sets expand from the centre to 3.8 times their size while
     * fading from alpha 1.0 to 0.1 over 1000 ms, restarting each cycle (mode 1).
     */
    private void setAnimation() {
        Animation transAnimation = new ScaleAnimation(1.1f, 1.0f, 1.1f,1.0f,
                Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 1.0f);
        transAnimation.setDuration(600);
        transAnimation.setRepeatCount(-1);
        transAnimation.setRepeatMode(2);

        iv_hands.setAnimation(transAnimation);

        animationSetIn = new AnimationSet(getContext(), null);
        animationInScale = new ScaleAnimation(1.0f, 3.8f, 1.0f, 3.8f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animationInScale.setDuration(1000);
        animationInScale.setRepeatCount(-1);
        animationInScale.setRepeatMode(1);
        animationInScale.setFillAfter(true);
        animationInScale.setInterpolator(new DecelerateInterpolator());
        animationInAlpha = new AlphaAnimation(1.0f, 0.1f);
        animationInAlpha.setRepeatCount(-1);
        animationInAlpha.setDuration(1000);
        animationInAlpha.setRepeatMode(1);
        animationInAlpha.setFillAfter(true);
        animationInAlpha.setInterpolator(new DecelerateInterpolator());

        animationSetIn.addAnimation(animationInAlpha);
        animationSetIn.addAnimation(animationInScale);

        // Built from separate instances because an Animation keeps its own timing state.
        animationSetOut = new AnimationSet(getContext(), null);
        Animation animationOutScale = new ScaleAnimation(1.0f, 3.8f, 1.0f, 3.8f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animationOutScale.setDuration(1000);
        animationOutScale.setRepeatCount(-1);
        animationOutScale.setRepeatMode(1);
        animationOutScale.setFillAfter(true);
        animationOutScale.setInterpolator(new DecelerateInterpolator());
        AlphaAnimation animationoutAlpha = new AlphaAnimation(1.0f, 0.1f);
        animationoutAlpha.setRepeatCount(-1);
        animationoutAlpha.setDuration(1000);
        animationoutAlpha.setRepeatMode(1);
        animationoutAlpha.setFillAfter(true);
        animationoutAlpha.setInterpolator(new DecelerateInterpolator());

        animationSetOut.addAnimation(animationOutScale);
        animationSetOut.addAnimation(animationoutAlpha);

    }

    /**
     * Looks up the platform dimen status_bar_height. If it exists, its pixel size is used;
     * otherwise -1 is used. That value is passed through DensityUtil.dip2px before it is returned.
     */
    public int getStatusBarHeight2px() {
        int result = -1;
        int resourceId = getContext().getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        if (resourceId > 0) {
            result = getContext().getResources().getDimensionPixelSize(resourceId);
        }
        return DensityUtil.dip2px(getContext(), result);
    }

    // The back key does not close the guide
    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning false without calling super keeps Dialog's default back handling from
            // running.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
