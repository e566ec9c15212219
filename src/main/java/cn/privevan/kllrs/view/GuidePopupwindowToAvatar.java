/*
 * Builds a transparent guide popup from guide_main_avatar with one caption box and a bobbing
 * upward hand. The constructor fills in the text, attaches the looping animation and forwards
 * clicks on the box to the caller's listener along with this popup. Unlike the other guide popups,
 * it needs only a Context and offers no side or direction choice.
 */
package cn.privevan.kllrs.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.privevan.kllrs.R;

public class GuidePopupwindowToAvatar extends PopupWindow {

    /**
     * These views are looked up once in the constructor and never replaced.
     */
    private final LinearLayout llGuideAvatar;
    private final TextView tvContent;
    private final ImageView ivHandsUp;
    public String content = "";
    private View view;
    private Animation transAnimation;
    private int offsetY_px = 0;
    private GuidePopupwindowToAvatarOnClickListener guidePopupwindowToAvatarOnClickListener;

    public GuidePopupwindowToAvatar(Context context, String content, int offsetY_px,
                                    GuidePopupwindowToAvatarOnClickListener guidePopupwindowToAvatarOnClickListener) {
        super(context);
        this.guidePopupwindowToAvatarOnClickListener = guidePopupwindowToAvatarOnClickListener;
        this.content = content;
        this.offsetY_px = offsetY_px;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.guide_main_avatar, null);
        setContentView(view);
        llGuideAvatar = (LinearLayout) view.findViewById(R.id.guide_avatar);
        tvContent = (TextView) view.findViewById(R.id.tv_title);
        ivHandsUp = (ImageView) view.findViewById(R.id.hands_up);
        //把背景置为空不发送会闪屏
        setBackgroundDrawable(new BitmapDrawable(context.getResources(), (Bitmap) null));
        // y moves from 0 to 20 px and back while x stays at 0.1 px; each direction takes 1000 ms
        // and the loop repeats forever. It is attached whatever content is, so the hand moves even
        // with an empty caption.
        transAnimation = new TranslateAnimation(0.1f, 0.1f, 0, 20); //动画效果设定，设定此处动画向下位移20像素
        transAnimation.setDuration(1000);//动画时间设定
        transAnimation.setRepeatMode(Animation.REVERSE);//执行一次完后回到原位
        transAnimation.setRepeatCount(Animation.INFINITE);//一直重复执行
        ivHandsUp.setAnimation(transAnimation);

        // There is no empty check here: content goes to setText as is, and an empty string just
        // leaves the caption blank.
        tvContent.setText(content);
        llGuideAvatar.setOnClickListener(new ViewListener() {
            @Override
            public void onClick(View v) {
                // ViewListener's handling runs before the optional caller callback.
                super.onClick(v);
                if (guidePopupwindowToAvatarOnClickListener != null) {
                    guidePopupwindowToAvatarOnClickListener.guidePopupwindowToAvatarOnClickListener(v, GuidePopupwindowToAvatar.this);
                }
            }
        });
    }

    /**
     * Callback for clicks on the caption box; self is this popup.
     */
    public interface GuidePopupwindowToAvatarOnClickListener {
        public void guidePopupwindowToAvatarOnClickListener(View v, PopupWindow self);
    }

}
