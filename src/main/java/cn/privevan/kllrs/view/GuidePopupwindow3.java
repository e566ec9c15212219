/*
 * Builds a transparent guide popup from guide_main3_new with one left caption box and a hand below
 * it. The constructor inflates the layout, looks up only the left-side views and prepares a
 * looping bounce. When content is non-empty, it puts the text in the box, animates the hand and
 * routes clicks on the box to the caller's listener along with this popup.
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

public class GuidePopupwindow3 extends PopupWindow {

    public String content = "";
    private Activity context;
    private View view;
    private Animation transAnimation;
    private ImageView hands_left_up, hands_right_up, hands_left_down, hands_right_down;
    private int offsetY_px = 0;
    private boolean isRight = false;
    private boolean isUp = true;
    private LinearLayout linearLayout_right, linearLayout_left;
    private GuidePopupwindow3OnClickListener guidPopupwindow3OnClickListener;
    private FrameLayout frame_right, frame_left;
    private TextView tv_title_left, tv_title_right;

    //只是解释会有背景,前景
    public GuidePopupwindow3(Activity context, String content, int offsetY_px, boolean isRight, boolean isUp,
                             GuidePopupwindow3OnClickListener guidPopupwindow3OnClickListener) {
        super(context);
        this.context = context;
        this.guidPopupwindow3OnClickListener = guidPopupwindow3OnClickListener;
        this.content = content;
        this.offsetY_px = offsetY_px;
        this.isRight = isRight;
        this.isUp = isUp;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.guide_main3_new, null);
        setContentView(view);
        // Only these four left-side views are looked up; the right-side view fields and
        // hands_left_up stay null, so code here must not touch them.
        hands_left_down = (ImageView) view.findViewById(R.id.hands_left_down);
        frame_left = (FrameLayout) view.findViewById(R.id.frame_left);
        linearLayout_left = (LinearLayout) view.findViewById(R.id.guide_view_left);
        tv_title_left = (TextView) view.findViewById(R.id.tv_title_left);
        //把背景置为空不发送会闪屏
        setBackgroundDrawable(new BitmapDrawable(context.getResources(), (Bitmap) null));
        // x stays at 0.1 px while y swings from 0 to 20 px and back, a 2000 ms cycle repeated
        // forever.
        transAnimation = new TranslateAnimation(0.1f, 0.1f, 0, 20); //动画效果设定，设定此处动画向下位移20像素
        transAnimation.setDuration(1000);//动画时间设定
        transAnimation.setRepeatMode(Animation.REVERSE);//执行一次完后回到原位
        transAnimation.setRepeatCount(Animation.INFINITE);//一直重复执行
        //前面不会为空
        if (!content.equals("")) {
            // Reached only for non-empty content. With empty content the inflated layout is left
            // as is, with no text, animation or click handling. Content must be non-null because
            // equals is called on it.
            linearLayout_left.setVisibility(View.VISIBLE);
            hands_left_down.setVisibility(View.VISIBLE);
            tv_title_left.setText(content);
            hands_left_down.setAnimation(transAnimation);
            linearLayout_left.setOnClickListener(new ViewListener() {
                @Override
                public void onClick(View v) {
                    // ViewListener runs first; the caller's listener is optional.
                    super.onClick(v);
                    if (guidPopupwindow3OnClickListener != null) {
                        guidPopupwindow3OnClickListener.guidePopupwindow3OnClickListener(v, GuidePopupwindow3.this);
                    }
                }
            });
        }
    }

    /**
     * Callback for clicks on the left caption box; self is this popup, so the receiver can dismiss
     * it.
     */
    public interface GuidePopupwindow3OnClickListener {
        public void guidePopupwindow3OnClickListener(View v, PopupWindow self);
    }

}
