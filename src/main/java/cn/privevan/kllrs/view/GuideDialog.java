/*
 * Shows a full-window guide dialog that marks a caller-given screen spot with a text guide area, a
 * pulsing hand, two expanding rings and an invisible tap view over the spot. onCreate inflates
 * guide_must_new, then runs initView, setGuideLocation and setAnimation in that order, because the
 * last two read the view fields initView fills. Placement relies on mLocation and the caller's
 * layoutParams, and type 1 or 2 adds an overlay image moved up by the height from getStatusHeight.
 * Taps on the hand area or the spot go to the one GuidDialogOnClickListener with this dialog, and
 * the back key does not close it.
 */
package cn.privevan.kllrs.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.privevan.kllrs.R;
import cn.privevan.kllrs.utils.DensityUtil;

/**
 * 引导框
 */
public class GuideDialog extends Dialog {

    /**
     * guideView is the guide area positioned in setGuideLocation; rootRlView is the parent for the
     * tap view over the target.
     */
    private RelativeLayout guideView,rootRlView;
    /**
     * Must be non-null because initView calls equals on it; the empty string hides the title
     * frame.
     */
    public String content;
    private View view;
    private ImageView iv_hands, iv_circle_in, iv_circle_out;
    private RelativeLayout rlHands;
    private FrameLayout frameLayout;
    /**
     * Caller's target size; the tap view holds this same object, the overlay image a copy. Half
     * its width and height offset the guide area, so MATCH_PARENT (-1) or WRAP_CONTENT (-2) give 0
     * or -1 there.
     */
    private RelativeLayout.LayoutParams layoutParams;
    private GuidDialogOnClickListener guidDialogOnClickListener;

    /**
     * The inner ring's set is attached 600 ms after setAnimation through mHandler; the outer
     * ring's set is attached immediately.
     */
    private AnimationSet animationSetIn, animationSetOut;
    private AlphaAnimation animationInAlpha;
    private RelativeLayout rlAddView;
    /**
     * 1 adds the bg_happy_new overlay, 2 adds mingpai, other values add no overlay.
     */
    private int type;
    private Animation animationInScale;
    /**
     * Target position in pixels as {x, y}; needs two entries, as setGuideLocation reads both.
     */
    private int[] mLocation;
    private TextView tv_title;

    /**
     * Holds the constructor's offsetY_dp after dip2px.
     */
    private int offsetY_px = 0;

    /**
     * Stores its arguments and converts the offset; no views exist until onCreate. view must be
     * non-null, as its coordinates are read here and in setGuideLocation.
     */
    public GuideDialog(@NonNull Context context, View view,
                       String content,
                       int offsetY_dp,
                       int[] mLocation,
                       RelativeLayout.LayoutParams layoutParams,
                       GuidDialogOnClickListener guidDialogOnClickListener,
                       int type) {
        super(context, R.style.GuideDialogStyleNew);
        this.view =view;
        this.content = content;
        view.getX();
        view.getY();

        // getContext() is usable here because the super constructor has already run.
        this.offsetY_px = DensityUtil.dip2px(getContext(),offsetY_dp);

        this.layoutParams = layoutParams;
        this.mLocation = mLocation;
        this.guidDialogOnClickListener = guidDialogOnClickListener;
        this.type =type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide_must_new);
        // initView must come first; the following two calls dereference the fields it sets.
        initView();
        setGuideLocation();
        setAnimation();

        //设置半透明区域面积--开始
        Window mWindow = getWindow();
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        lp.dimAmount = 0f; //完全不暗，0为完全透明，1为完全不透明
        //设置半透明区域面积--结束
    }

    /**
     * 设置引导页面位置
     */
    private void setGuideLocation() {

        int titleHeight = DensityUtil.dip2px(getContext(), 200);
        int titleWidth = DensityUtil.dip2px(getContext(), 150);
        int[] location = new int[2];
        view.getLocationInWindow(location);

        int locationX = location[0];
        int locationY = location[1];
        int statusCarHeight = getStatusBarHeight2px();
        // Only the 140dp height survives; the next line replaces the 168dp width with
        // WRAP_CONTENT.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DensityUtil.dip2px(getContext(),168), DensityUtil.dip2px(getContext(),140));

        params.width = RelativeLayout.LayoutParams.WRAP_CONTENT;

        /**
         * 设置引导区域位置
         */
        guideView.setX(mLocation[0]+layoutParams.width/2-DensityUtil.dip2px(getContext(),45));
        // The 140dp offset equals the guide area's height, so its bottom lines up with the
        // target's vertical centre. For example, mLocation {300, 900}, a 150x150 px target,
        // dip2px(45) = 135 and dip2px(140) = 420 give X 240 and Y 555.
        guideView.setY(mLocation[1]+layoutParams.height/2-DensityUtil.dip2px(getContext(),140));

        guideView.setLayoutParams(params);

        /**
         * 点击头像添加点击事件
         */
        View newView = new View(getContext());
        // This View has no background, so it is invisible and serves only to catch taps over the
        // target.
        newView.setX(mLocation[0]);
        // Placed at the target's Y, e.g. 600 stays 600.
        newView.setY(mLocation[1]);
        newView.setLayoutParams(layoutParams);

        // Added to the root layout, so its X and Y are relative to rootRlView.
        rootRlView.addView(newView);
        newView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
             // Inside onClick the parameter shadows the field view, so newView itself is passed
             // on; without a listener the tap is ignored.
             if(guidDialogOnClickListener!=null){
                 guidDialogOnClickListener.guidDialogOnClickListener(view,GuideDialog.this);
             }

            }
        });

        // Chooses which overlay image, if any, rlAddView shows over the target.
        if(type==1){
            ImageView newImageView = new ImageView(getContext());
            newImageView.setImageResource(R.mipmap.bg_happy_new);
            rlAddView.addView(newImageView);

            // Works on a copy of the caller's layoutParams, which newView holds, so these margins
            // leave the click target alone. Any type but 1 or 2 adds no image.
            RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(layoutParams);
            imageParams.setMargins(DensityUtil.dip2px(getContext(),8),0,DensityUtil.dip2px(getContext(),8),0);
            newImageView.setLayoutParams(imageParams);

            // When both lookups fail getStatusHeight gives -1, so the image sits at mLocation[1] +
            // 1.
            newImageView.setY(mLocation[1] - getStatusHeight(getContext()));


        }else if (type==2){//名牌
            ImageView newImageView = new ImageView(getContext());
            newImageView.setImageResource(R.mipmap.mingpai);
            rlAddView.addView(newImageView);

            RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(layoutParams);
            // The type 2 branch repeats type 1, only with 30dp side margins instead of 8dp.
            imageParams.setMargins(DensityUtil.dip2px(getContext(),30),0,DensityUtil.dip2px(getContext(),30),0);

            newImageView.setLayoutParams(imageParams);

            // Shifted up by the status bar height, e.g. 900 - 60 = 840 with a 60 px bar, while the
            // tap view stays at 900.
            newImageView.setY(mLocation[1] - getStatusHeight(getContext()));
        }
    }

    /**
     * 初始化View
     */
    private void initView() {
        // findViewById yields null for an id missing from guide_must_new, which fails on that
        // field's first use.
        guideView = findViewById(R.id.guide_view);
        rootRlView = findViewById(R.id.rl);
        tv_title = findViewById(R.id.tv_title);

        frameLayout = findViewById(R.id.fl);
        iv_hands = findViewById(R.id.btn_hands);

        rlHands= findViewById(R.id.rl_hands);

        iv_circle_in = findViewById(R.id.iv_circle_in);
        iv_circle_out = findViewById(R.id.iv_circle_out);
        rlAddView = findViewById(R.id.rl_add);

        // A null content throws here; INVISIBLE still reserves the frame's space, unlike GONE.
        if (content.equals("")) {
            frameLayout.setVisibility(View.INVISIBLE);
        } else {
            tv_title.setText(content);

        }

        // ViewListener's onClick runs before the listener, which receives the hand area as its
        // view.
        rlHands.setOnClickListener(new ViewListener() {
            @Override
            public void onClick(View v) {
                super.onClick(v);
                if(guidDialogOnClickListener!=null){
                    guidDialogOnClickListener.guidDialogOnClickListener(v,GuideDialog.this);
                }

            }
        });
    }

    private void setAnimation() {
        // 点击的手指动画效果
        Animation scaleAnimation = new ScaleAnimation(1.1f, 1f, 1.1f, 1f, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 1f);
        // The hand scales from 110% down to 100% about its bottom-right corner; REVERSE makes each
        // 600 ms shrink followed by a 600 ms grow, forever.
        scaleAnimation.setDuration(600);
        scaleAnimation.setRepeatCount(RotateAnimation.INFINITE);
        scaleAnimation.setRepeatMode(RotateAnimation.REVERSE);
        // Only attaches the animation; it runs once the view is drawn.
        iv_hands.setAnimation(scaleAnimation);

        // 扩散的光环效果
        animationSetIn = new AnimationSet(getContext(), null);
        // Each ring grows 3.8 times about its centre and fades from 1 to 0.1 alpha over 1000 ms;
        // RESTART snaps it back to the start.
        animationInScale = new ScaleAnimation(1f, 3.8f, 1f, 3.8f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animationInScale.setDuration(1000);
        animationInScale.setRepeatCount(RotateAnimation.INFINITE);
        animationInScale.setRepeatMode(RotateAnimation.RESTART);
        animationInScale.setFillAfter(true);
        animationInScale.setInterpolator(new DecelerateInterpolator());

        animationInAlpha = new AlphaAnimation(1f, 0.1f);
        animationInAlpha.setRepeatCount(RotateAnimation.INFINITE);
        animationInAlpha.setDuration(1000);
        animationInAlpha.setRepeatMode(RotateAnimation.RESTART);
        animationInAlpha.setFillAfter(true);
        animationInAlpha.setInterpolator(new DecelerateInterpolator());

        animationSetIn.addAnimation(animationInAlpha);
        animationSetIn.addAnimation(animationInScale);
        // 内圈光环延迟启动
        Message message = new Message();
        message.what = 100;
        // Delaying the inner ring 600 ms into the 1000 ms cycle keeps the two rings from pulsing
        // together.
        mHandler.sendMessageDelayed(message, 600);

        animationSetOut = new AnimationSet(getContext(), null);
        Animation animationOutScale = new ScaleAnimation(1f, 3.8f, 1f, 3.8f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animationOutScale.setDuration(1000);
        animationOutScale.setRepeatCount(RotateAnimation.INFINITE);
        animationOutScale.setRepeatMode(RotateAnimation.RESTART);
        animationOutScale.setFillAfter(true);
        animationOutScale.setInterpolator(new DecelerateInterpolator());
        AlphaAnimation animationOutAlpha = new AlphaAnimation(1f, 0.1f);
        animationOutAlpha.setRepeatCount(RotateAnimation.INFINITE);
        animationOutAlpha.setDuration(1000);
        animationOutAlpha.setRepeatMode(RotateAnimation.RESTART);
        animationOutAlpha.setFillAfter(true);
        animationOutAlpha.setInterpolator(new DecelerateInterpolator());
        animationSetOut.addAnimation(animationOutScale);
        animationSetOut.addAnimation(animationOutAlpha);
        // The outer ring starts with no delay.
        iv_circle_out.setAnimation(animationSetOut);

    }

    /**
     * Built while the dialog is constructed, so it uses that thread's looper, which must exist;
     * only message 100 is handled, and it attaches the inner ring's set.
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

    public int getStatusBarHeight2px() {
        int result = -1;
        int resourceId = getContext().getResources().getIdentifier("status_bar_height", "dimen", "android");

        // getIdentifier returns 0 when no such resource exists, which skips the read.
        if (resourceId > 0) {
            result = getContext().getResources().getDimensionPixelSize(resourceId);
        }
        result = DensityUtil.dip2px(getContext(), result);
        return result;
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // Returning false skips super, so the press is not tracked and onBackPressed never runs;
        // the dialog must be dismissed in code, such as by the listener given this dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Static helper returning the status bar height in pixels, or -1 when both the reflective and
     * the getIdentifier lookups fail.
     */
    public static int getStatusHeight(Context context){
        int statusHeight = -1;
        try {
            // Reads the internal dimension through reflection; on any exception the trace is
            // printed and the public status_bar_height resource is tried instead.
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            // Field.get ignores this instance because the field is static; its value is a resource
            // id, read back through toString and parseInt.
            Object object = clazz.newInstance();
            int height = Integer.parseInt(clazz.getField("status_bar_height")
                    .get(object).toString());
            statusHeight = context.getResources().getDimensionPixelSize(height);

            // Logged only when reflection succeeds; the fallback path prints just the stack trace.
            Log.e("GuideDialog","statusHeight:"+statusHeight);
        } catch (Exception e) {
            e.printStackTrace();
            int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusHeight = context.getResources().getDimensionPixelSize(resourceId);
            }
        }
        return statusHeight;
    }

    /**
     * One callback for both tap areas, given the tapped view and the dialog so the handler can
     * close it.
     */
    public interface GuidDialogOnClickListener{
        public  void  guidDialogOnClickListener(View view,Dialog dialog);

    }

}
