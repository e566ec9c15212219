/*
 * Shows a full-screen guide dialog with a text bubble and a pulsing hand, whose placement comes
 * from its own layout. onCreate sets the full-screen flag, sets the layout, then runs initView,
 * setGuideLocation and setAnimation in that order, and sets the window's dim amount to zero. The
 * only tap target wired up is the view_dismiss view, which passes the tapped view and the dialog
 * to the listener. A Handler can attach animationSetIn to the inner circle when it receives
 * message 100. The back key is swallowed.
 */
package cn.privevan.kllrs.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.privevan.kllrs.R;
import cn.privevan.kllrs.utils.DensityUtil;

public class GuideDialog2 extends Dialog {

    private View view;
    /**
     * Must be non-null, because initView calls equals on it; an empty string hides the bubble
     * frame.
     */
    public String content;
    private RelativeLayout.LayoutParams layoutParams;

    private RelativeLayout guideView;
    private FrameLayout frameLayout;
    private RelativeLayout rootRlView;
    private View viewDismiss;

    private TextView tv_title;
    private ImageView iv_hands;
    private ImageView iv_circle_in;
    private ImageView iv_circle_out;
    private RelativeLayout rlHands;

    private int offsetY_px = 0;
    private int[] mLocation;

    private AlphaAnimation animationInAlpha;
    private Animation animationInScale;
    private AnimationSet animationSetIn, animationSetOut;
    private GuidDialogOnClickListener guidDialogOnClickListener;

    public interface GuidDialogOnClickListener {
        void guidDialogOnClickListener(View v, Dialog Dialog);
    }

    public GuideDialog2(@NonNull Context context, View v, String content,
                        int offsetY_dp, int[] location, RelativeLayout.LayoutParams layoutParams, GuidDialogOnClickListener listener) {
        // Uses GuideDialogStyle2 as the window theme.
        super(context, R.style.GuideDialogStyle2);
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
     * The no-argument Handler binds to the Looper of the thread that builds the dialog. Message
     * 100 uses iv_circle_in, which is found in initView, so it must arrive after onCreate. Other
     * message codes are ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 100:
                    iv_circle_in.setAnimation(animationSetIn);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before setContentView so the window hides the status bar from the start.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.guide_must_new2);
        initView();
        setGuideLocation();
        setAnimation();


        Window mWindow = getWindow();
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        lp.dimAmount = 0f;
    }

    /**
     * Only reads values: it fills the target's position in the window and the status bar height
     * into locals and changes no view, so placement comes from the layout.
     */
    private void setGuideLocation() {
        int width_in = DensityUtil.dip2px(getContext(), 200);
        int height_in = DensityUtil.dip2px(getContext(), 150);

        int[] location = new int[2];
        // getLocationInWindow fills slot 0 with x and slot 1 with y, measured from the window's
        // top-left corner.
        view.getLocationInWindow(location);

        int x = location[0];
        int y = location[1];
        int statusBarHeight = getStatusBarHeight2px();
    }

    private void initView() {
        guideView = (RelativeLayout) findViewById(R.id.guide_view);

        rootRlView = (RelativeLayout) findViewById(R.id.rl);

        tv_title = (TextView) findViewById(R.id.tv_title);
        frameLayout = (FrameLayout) findViewById(R.id.fl);
        iv_hands = (ImageView) findViewById(R.id.btn_hands);
        rlHands = (RelativeLayout) findViewById(R.id.rl_hands);
        iv_circle_in = (ImageView) findViewById(R.id.iv_circle_in);
        iv_circle_out = (ImageView) findViewById(R.id.iv_circle_out);
        // view_dismiss is the only view given a click handler in this dialog.
        viewDismiss = findViewById(R.id.view_dismiss);

        // INVISIBLE keeps the frame's space, so the layout does not shift when there is no text.
        if (content.equals("")) {
            frameLayout.setVisibility(View.INVISIBLE);
        } else {
            tv_title.setText(content);
        }

        // The tap is forwarded and the dialog stays open; dismissing it is up to the listener.
        viewDismiss.setOnClickListener(new ViewListener() {
            @Override
            public void onClick(View v) {
                super.onClick(v);
                if (guidDialogOnClickListener != null) {
                    guidDialogOnClickListener.guidDialogOnClickListener(v, GuideDialog2.this);
                }
            }
        });
    }

    /**
     * The hand scales from 1.1 to 1.0 around its bottom-right corner over 600 ms. It repeats
     * forever (count -1) in reverse mode (2), so it shrinks and grows back.
     */
    private void setAnimation() {
        Animation transAnimation = new ScaleAnimation(1.1f, 1.0f, 1.1f,1.0f,
                Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 1.0f);
        transAnimation.setDuration(600);
        transAnimation.setRepeatCount(-1);
        transAnimation.setRepeatMode(2);

        iv_hands.setAnimation(transAnimation);

    }

    /**
     * If the platform dimen status_bar_height exists, its pixel size is returned as is; for
     * example, a 48 px resource returns 48. Otherwise -1 is passed through DensityUtil.dip2px.
     */
    public int getStatusBarHeight2px() {
        int result = -1;
        int resourceId = getContext().getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        if (resourceId > 0) {
            return getContext().getResources().getDimensionPixelSize(resourceId);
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
