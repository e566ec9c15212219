/*
 * Builds a transparent popup that points at a spot on screen with a bobbing hand icon and, when
 * content is non-empty, a caption box on the right or the left. The constructor does all the work.
 * It inflates guide_main2 and looks up both sides' views. It then sets visibility from content,
 * isRight and isUp, and attaches a looping bounce animation and a click listener to the side
 * chosen by isRight. A click on that box hands the view and this popup to the caller's listener,
 * which can dismiss it. Placing and showing the popup are left to the caller through the
 * PopupWindow methods.
 */
package cn.privevan.kllrs.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.privevan.kllrs.R;

public class GuidePopupwindow extends PopupWindow {

    /**
     * Stored as given; it must be non-null because the constructor calls equals on it.
     */
    public String content = "";
    private Activity context;
    private View view;
    private Animation transAnimation;
    private ImageView hands_left_up, hands_right_up, hands_left_down, hands_right_down;
    private int offsetY_px = 0;
    /**
     * isRight picks which side's box, animation and listener are used; isUp picks whether the hand
     * above or below the box is used.
     */
    private boolean isRight = true;
    private boolean isUp = true;
    private LinearLayout linearLayout_right, linearLayout_left;
    private GuidePopupwindowOnClickListener guidPopupwindowOnClickListener;
    private FrameLayout frame_right, frame_left;
    private TextView tv_title_left, tv_title_right;

    //只是解释会有背景,前景
    public GuidePopupwindow(Activity context, String content, int offsetY_px, boolean isRight, boolean isUp,
                            GuidePopupwindowOnClickListener guidPopupwindowOnClickListener) {
        super(context);
        this.context = context;
        this.guidPopupwindowOnClickListener = guidPopupwindowOnClickListener;
        this.content = content;
        this.offsetY_px = offsetY_px;
        this.isRight = isRight;
        this.isUp = isUp;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.guide_main2, null);
        setContentView(view);
        hands_left_up = (ImageView) view.findViewById(R.id.hands_left_up);
        hands_right_up = (ImageView) view.findViewById(R.id.hands_right_up);
        hands_left_down = (ImageView) view.findViewById(R.id.hands_left_down);
        hands_right_down = (ImageView) view.findViewById(R.id.hands_right_down);
        frame_right = (FrameLayout) view.findViewById(R.id.frame_right);
        frame_left = (FrameLayout) view.findViewById(R.id.frame_left);
        linearLayout_left = (LinearLayout) view.findViewById(R.id.guide_view_left);
        linearLayout_right = (LinearLayout) view.findViewById(R.id.guide_view_right);
        tv_title_left = (TextView) view.findViewById(R.id.tv_title_left);
        tv_title_right = (TextView) view.findViewById(R.id.tv_title_right);
        //把背景置为空不发送会闪屏
        setBackgroundDrawable(new BitmapDrawable(context.getResources(), (Bitmap) null));

        //首先场景切换的时候 都是右边的
        if (content.equals("")) {
            // Empty content shows a bare hand with no caption, and the right-side hand is shown
            // whatever isRight says. The left box and the right frame are made INVISIBLE, so they
            // still keep their space in the layout.
            if (isUp) {
                linearLayout_left.setVisibility(View.INVISIBLE);
                frame_right.setVisibility(View.INVISIBLE);
                hands_right_up.setVisibility(View.VISIBLE);
            } else {
                linearLayout_left.setVisibility(View.INVISIBLE);
                frame_right.setVisibility(View.INVISIBLE);
                hands_right_down.setVisibility(View.VISIBLE);
            }
        } else {
            // With text, the unused side is set GONE so it takes no space, and only the hand
            // matching isUp stays visible. Example: isRight=false, isUp=false shows
            // guide_view_left with hands_left_down and puts the text in tv_title_left.
            if (isRight) {
                if (isUp) {
                    linearLayout_left.setVisibility(View.GONE);
                    linearLayout_right.setVisibility(View.VISIBLE);
                    hands_right_down.setVisibility(View.INVISIBLE);
                    hands_right_up.setVisibility(View.VISIBLE);
                } else {
                    linearLayout_left.setVisibility(View.GONE);
                    linearLayout_right.setVisibility(View.VISIBLE);
                    hands_right_up.setVisibility(View.INVISIBLE);
                    hands_right_down.setVisibility(View.VISIBLE);
                }
                tv_title_right.setText(content);
            } else {
                if (isUp) {
                    linearLayout_right.setVisibility(View.GONE);
                    linearLayout_left.setVisibility(View.VISIBLE);
                    hands_left_down.setVisibility(View.INVISIBLE);
                    hands_left_up.setVisibility(View.VISIBLE);
                } else {
                    linearLayout_right.setVisibility(View.GONE);
                    linearLayout_left.setVisibility(View.VISIBLE);
                    hands_left_up.setVisibility(View.INVISIBLE);
                    hands_left_down.setVisibility(View.VISIBLE);
                }
                tv_title_left.setText(content);
            }
        }
        // Offsets are absolute pixels: x stays at 0.1 at both ends while y runs from 0 to 20. With
        // REVERSE and INFINITE, one pass down takes 1000 ms and the pass back up another 1000 ms,
        // so the hand bobs on a 2000 ms cycle.
        transAnimation = new TranslateAnimation(0.1f, 0.1f, 0, 20); //动画效果设定，设定此处动画向下位移20像素
        transAnimation.setDuration(1000);//动画时间设定
        transAnimation.setRepeatMode(Animation.REVERSE);//执行一次完后回到原位
        transAnimation.setRepeatCount(Animation.INFINITE);//一直重复执行

        // Animation and click handling follow only isRight and isUp, not content, so with empty
        // content they still target the side chosen by isRight. setAnimation only attaches the
        // animation, and it plays once the hand is drawn.
        if (isRight) {
            if (isUp) {
                hands_right_up.setAnimation(transAnimation);
            } else {
                hands_right_down.setAnimation(transAnimation);
            }
            // The callback gets the clicked view and this popup, so the caller decides when to
            // dismiss.
            linearLayout_right.setOnClickListener(new ViewListener() {
                @Override
                public void onClick(View v) {
                    // ViewListener's own handling runs before the caller is notified.
                    super.onClick(v);
                    // A null listener is allowed; the click then gets only ViewListener's
                    // handling.
                    if (guidPopupwindowOnClickListener != null) {
                        guidPopupwindowOnClickListener.guidePopupwindowOnClickListener(v, GuidePopupwindow.this);
                    }
                }
            });
        } else {
            if (isUp) {
                hands_left_up.setAnimation(transAnimation);
            } else {
                hands_left_down.setAnimation(transAnimation);
            }
            linearLayout_left.setOnClickListener(new ViewListener() {
                @Override
                public void onClick(View v) {
                    super.onClick(v);
                    if (guidPopupwindowOnClickListener != null) {
                        guidPopupwindowOnClickListener.guidePopupwindowOnClickListener(v, GuidePopupwindow.this);
                    }
                }
            });
        }
    }

    /**
     * Callback for clicks on the caption box; self is the popup that was clicked, typed as
     * PopupWindow.
     */
    public interface GuidePopupwindowOnClickListener {
        public void guidePopupwindowOnClickListener(View v, PopupWindow self);
    }

}
