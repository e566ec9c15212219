/*
 * Builds a transparent guide popup from guide_main2_new in which the right box goes with the upper
 * hand and the left box with the lower hand. The constructor inflates the layout, looks up the
 * views and prepares a looping 20-pixel bounce. It then sets visibility, caption, animation and
 * click listener in one pass chosen by content, isUp and isRight. Only a click on the shown
 * caption box reaches the caller's listener, which receives this popup so it can dismiss it.
 * Placing and showing the popup are left to the caller.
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

public class GuidePopupwindow2 extends PopupWindow {

    public String content = "";
    private Activity context;
    private View view;
    private Animation transAnimation;
    private ImageView hands_left_up, hands_right_up, hands_left_down, hands_right_down;
    private int offsetY_px = 0;
    /**
     * Defaults to false; with non-empty content, setup happens only in the false case.
     */
    private boolean isRight = false;
    private boolean isUp = true;
    private LinearLayout linearLayout_right, linearLayout_left;
    private GuidePopupwindow2OnClickListener guidPopupwindow2OnClickListener;
    private FrameLayout frame_right, frame_left;
    private TextView tv_title_left, tv_title_right;

    //只是解释会有背景,前景
    public GuidePopupwindow2(Activity context, String content, int offsetY_px, boolean isRight, boolean isUp,
                             GuidePopupwindow2OnClickListener guidPopupwindow2OnClickListener) {
        super(context);
        this.context = context;
        this.guidPopupwindow2OnClickListener = guidPopupwindow2OnClickListener;
        this.content = content;
        this.offsetY_px = offsetY_px;
        this.isRight = isRight;
        this.isUp = isUp;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.guide_main2_new, null);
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
        // Built before the branches because each branch attaches it to its own hand. x stays at
        // 0.1 px and y runs from 0 to 20 px and back, so one full cycle lasts 2000 ms and repeats
        // forever.
        transAnimation = new TranslateAnimation(0.1f, 0.1f, 0, 20); //动画效果设定，设定此处动画向下位移20像素
        transAnimation.setDuration(1000);//动画时间设定
        transAnimation.setRepeatMode(Animation.REVERSE);//执行一次完后回到原位
        transAnimation.setRepeatCount(Animation.INFINITE);//一直重复执行

        //首先是右边向上的，
        if (content.equals("")) {
            // Empty content shows a bare hand. For isUp, the left box and right frame are hidden
            // and hands_right_up is shown; otherwise the right box and left frame are hidden and
            // hands_left_down is shown. This path sets no animation and no listener, so the hand
            // stays still and clicks never reach the caller.
            if (isUp) {
                linearLayout_left.setVisibility(View.INVISIBLE);
                frame_right.setVisibility(View.INVISIBLE);
                hands_right_up.setVisibility(View.VISIBLE);
            } else {
                linearLayout_right.setVisibility(View.INVISIBLE);
                frame_left.setVisibility(View.INVISIBLE);
                hands_left_down.setVisibility(View.VISIBLE);
            }
        } else {
            // With text, isUp picks the side: up uses the right box with its upper hand, down uses
            // the left box with its lower hand. Unused views are made INVISIBLE rather than GONE,
            // so they keep their space.
            if (isUp) {
                //Top
                if (!isRight) {
                    // Reached only when isRight is false; with isRight true the inflated layout
                    // keeps its own visibilities and gets no text, animation or listener.
                    linearLayout_left.setVisibility(View.INVISIBLE);
                    linearLayout_right.setVisibility(View.VISIBLE);
                    hands_right_down.setVisibility(View.INVISIBLE);
                    hands_right_up.setVisibility(View.VISIBLE);
                    tv_title_right.setText(content);
                    //有就配置动画
                    hands_right_up.setAnimation(transAnimation);
                    //点击。回调
                    linearLayout_right.setOnClickListener(new ViewListener() {
                        @Override
                        public void onClick(View v) {
                            // ViewListener's handling runs first, then the caller's listener if
                            // one was given.
                            super.onClick(v);
                            if (guidPopupwindow2OnClickListener != null) {
                                guidPopupwindow2OnClickListener.guidePopupwindow2OnClickListener(v, GuidePopupwindow2.this);
                            }
                        }
                    });
                }
            } else {
                //Down
                if (!isRight) {
                    linearLayout_right.setVisibility(View.INVISIBLE);
                    linearLayout_left.setVisibility(View.VISIBLE);
                    hands_left_up.setVisibility(View.INVISIBLE);
                    hands_left_down.setVisibility(View.VISIBLE);
                    tv_title_left.setText(content);
                    // Same bounce as the upper hand; it is only attached here and plays once the
                    // hand is drawn.
                    hands_left_down.setAnimation(transAnimation);
                    linearLayout_left.setOnClickListener(new ViewListener() {
                        @Override
                        public void onClick(View v) {
                            super.onClick(v);
                            if (guidPopupwindow2OnClickListener != null) {
                                guidPopupwindow2OnClickListener.guidePopupwindow2OnClickListener(v, GuidePopupwindow2.this);
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Callback for clicks on the shown caption box; self is this popup.
     */
    public interface GuidePopupwindow2OnClickListener {
        public void guidePopupwindow2OnClickListener(View v, PopupWindow self);
    }

}
