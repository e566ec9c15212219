/*
 * Plays a 13-frame entrance animation in a dialog and closes the dialog when the animation ends.
 * onCreate resolves the frame drawables by name from the icon number, and show starts the
 * animation 600 ms after the dialog appears. When the surface view reports that it has finished,
 * it calls dismiss.
 */
package cn.privevan.kllrs.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;

import cn.privevan.kllrs.R;
import cn.privevan.kllrs.utils.ResourceUtil;
import cn.privevan.kllrs.utils.SpecialGiftSurfaceView;

import java.util.ArrayList;
import java.util.List;

public class EnterRoomAnimationDialog extends Dialog {
    private SpecialGiftSurfaceView giftSurfaceView;
    List<Integer> res_list = new ArrayList<>();
    private Context context;
    /**
     * Selects which frame set is loaded; its value becomes part of each drawable name.
     */
    private int icon;

    public EnterRoomAnimationDialog(@NonNull Context context, int icon) {
        super(context, R.style.EnterAnimationDialog);
        this.context = context;
        this.icon = icon;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.enter_room_dialog);
        giftSurfaceView = (SpecialGiftSurfaceView) this.findViewById(R.id.iv_gif);
        giftSurfaceView.setListener(new SpecialGiftSurfaceView.OnFrameAnimationListener() {

            @Override
            public void onFrameAnimationStart() {

            }

            @Override
            public void onFrameAnimationFinished() {
                dismiss();
            }
        });
        // Frame names are numbered from 1. For example, icon 2 yields enter_animation_2_1 through
        // enter_animation_2_13, looked up through ResourceUtil.getDrawableResId.
        for (int i = 0; i < 13; i++) {
            int gray_res = ResourceUtil.getDrawableResId(context, "enter_animation_" + icon + "_" + (i + 1));
            res_list.add(gray_res);
        }

    }

    @Override
    public void show() {
        super.show();
        // The Handler runs the delayed start on the thread that called show, 600 ms later. By then
        // super.show has run onCreate, so res_list is filled.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                giftSurfaceView.startAnimation(res_list);
            }
        }, 600);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

}
