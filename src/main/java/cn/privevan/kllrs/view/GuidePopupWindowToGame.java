/*
 * Builds a popup window with a guide bubble and a bobbing hand, all set up in the constructor.
 * When content is non-empty, it shows the bubble and hand, sets the text, starts the hand motion,
 * and forwards bubble taps to the listener together with the popup. When content is empty, the
 * layout's own visibility stays as it is and no click handler is set.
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
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.privevan.kllrs.R;

public class GuidePopupWindowToGame extends PopupWindow {


    /**
     * Must be non-null, because the constructor calls equals on it.
     */
    public String content;

    private RelativeLayout linearLayout_left;

    private TextView tv_title_left;
    private Animation transAnimation;

    private GuidePopGameOnClickListener guidePopGameOnClickListener;

    private ImageView hands_left_down;
    public interface GuidePopGameOnClickListener {
        /**
         * Receives the tapped view and this popup, so the implementer can dismiss it.
         */
        void guidePopGameOnClickListener(View v, GuidePopupWindowToGame Dialog);
    }
    public GuidePopupWindowToGame(Activity context, String content, GuidePopGameOnClickListener guidePopGameOnClickListener){
        super(context);
        this.guidePopGameOnClickListener = guidePopGameOnClickListener;
        this.content = content;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a null parent, the root's layout_ attributes in the layout file are ignored.
        View contentView = inflater.inflate(R.layout.guide_to_game_tab, null);

        setContentView(contentView);

        hands_left_down = (ImageView) contentView.findViewById(R.id.btn_hands);

        linearLayout_left = (RelativeLayout) contentView.findViewById(R.id.guide_view);

        tv_title_left = (TextView) contentView.findViewById(R.id.tv_title);

        // Gives the popup a non-null background that holds no bitmap, so nothing is drawn behind
        // the content.
        this.setBackgroundDrawable(new BitmapDrawable(context.getResources(), (Bitmap) null));

        // The offsets are absolute pixels. x stays at 0.1, and y moves from 0 to 20 over 1000 ms,
        // reversing each cycle and repeating forever, so the hand bobs up and down by 20 px.
        transAnimation = new TranslateAnimation(0.1f, 0.1f, 0.0f,20.0f);
        transAnimation.setDuration(1000);

        transAnimation.setRepeatMode(2);
        transAnimation.setRepeatCount(-1);

        if(!content.equals("")){
            linearLayout_left.setVisibility(View.VISIBLE);
            hands_left_down.setVisibility(View.VISIBLE);

            tv_title_left.setText(content);
            hands_left_down.setAnimation(transAnimation);
            // Only the bubble forwards taps; the popup stays open until the listener dismisses it.
            linearLayout_left.setOnClickListener(new ViewListener() {
                @Override
                public void onClick(View v) {
                    super.onClick(v);
                    if(guidePopGameOnClickListener != null){
                        guidePopGameOnClickListener.guidePopGameOnClickListener(v, GuidePopupWindowToGame.this);
                    }
                }
            });
        }
    }




}
