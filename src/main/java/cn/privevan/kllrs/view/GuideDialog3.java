/*
 * Shows a full-screen guide dialog whose bubble sits 10dp from the left edge, with its top at the
 * vertical centre of the target given by mLocation and layoutParams. onCreate sets the full-screen
 * flag, sets the layout, then finds the views, places the bubble, starts the hand pulse, and sets
 * the window's dim amount to zero. Tapping anywhere on the bubble calls the listener's
 * guidDialogOnClickListener3 with the tapped view and the dialog. A Handler can attach
 * animationSetIn to the inner circle on message 100. The back key is swallowed.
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

public class GuideDialog3 extends Dialog {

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

    private TextView tv_title;
    private ImageView iv_hands;
    private ImageView iv_circle_in;
    private ImageView iv_circle_out;
    private RelativeLayout rlHands;

    private int offsetY_px = 0;
    /**
     * Only index 1, the target's top y in pixels, is read here.
     */
    private int[] mLocation;

    private AlphaAnimation animationInAlpha;
    private Animation animationInScale;
    private AnimationSet animationSetIn, animationSetOut;
    private GuidDialogOnClickListener guidDialogOnClickListener;

    public interface GuidDialogOnClickListener {
        /**
         * Callers must implement this interface's own method; it is not the same method as the one
         * the other guide dialogs call.
         */
        void guidDialogOnClickListener3(View v, Dialog Dialog);
    }

    /**
     * Kept so setGuideLocation can convert 10dp to pixels.
     */
    private Context context;

    public GuideDialog3(@NonNull Context context, View v, String content,
                        int offsetY_dp, int[] location, RelativeLayout.LayoutParams layoutParams, GuidDialogOnClickListener listener) {
        super(context, R.style.GuideDialogStyle2);
        this.context = context;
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
     * Message 100 uses iv_circle_in, which is found in initView, so it must arrive after onCreate;
     * other message codes are ignored.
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
        setContentView(R.layout.guide_must_new3);
        initView();
        setGuideLocation();
        setAnimation();


        Window mWindow = getWindow();
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        lp.dimAmount = 0f;
    }

    /**
     * The bubble height is fixed at 150dp and its width wraps its content. For example, mLocation
     * {0, 600} with a target height of 200 gives y = 600 + 100 = 700.
     */
    private void setGuideLocation() {
        RelativeLayout.LayoutParams params1;
        params1 = new RelativeLayout.LayoutParams(DensityUtil.dip2px(getContext(),150), DensityUtil
                .dip2px(getContext(), 150));

        params1.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
        guideView.setX(DensityUtil.dip2px(context,10));

        // layoutParams.height must be an exact pixel size: with WRAP_CONTENT (-2) the term becomes
        // -1, and with MATCH_PARENT (-1) it becomes 0.
        guideView.setY(mLocation[1] + layoutParams.height / 2);
        guideView.setLayoutParams(params1);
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

        // INVISIBLE keeps the frame's space, so the layout does not shift when there is no text.
        if (content.equals("")) {
            frameLayout.setVisibility(View.INVISIBLE);
        } else {
            tv_title.setText(content);
        }

        // The whole bubble is the tap target. The dialog stays open unless the listener dismisses
        // it.
        guideView.setOnClickListener(new ViewListener() {
            @Override
            public void onClick(View v) {
                super.onClick(v);
                if (guidDialogOnClickListener != null) {
                    guidDialogOnClickListener.guidDialogOnClickListener3(v, GuideDialog3.this);
                }
            }
        });
    }

    /**
     * The hand scales from 1.1 to 1.0 around its bottom-right corner over 600 ms, repeating
     * forever in reverse mode, so it pulses.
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
