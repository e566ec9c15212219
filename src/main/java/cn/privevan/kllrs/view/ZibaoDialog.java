/*
 * Confirmation dialog with a positive and a negative button: each tap plays the click sound, then
 * calls the listener if one is set, and the dialog never closes itself. The layout is set in
 * onCreate, so the buttons are wired only once the dialog is first created, and every show darkens
 * the screen behind it.
 */
package cn.privevan.kllrs.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import cn.privevan.kllrs.R;
import cn.privevan.kllrs.utils.SoundPlayerUtil;

/**
 * 狼人自爆确认对话框. Neither button dismisses the dialog by itself; the listener decides.
 */
public class ZibaoDialog extends Dialog {

    /**
     * Kept only to reach SoundPlayerUtil for the click sound.
     */
    private Context context;
    private OnDialogClickListener listener;

    public interface OnDialogClickListener {
        void onPositive();

        void onNegative();
    }

    public ZibaoDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_zibao_dialog);
        findViewById(R.id.tv_zibao_positive).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sound plays even when no listener is set, so a tap always gives feedback.
                SoundPlayerUtil.getInstance(context).playClickSound();
                if (listener != null) {
                    listener.onPositive();
                }
            }
        });
        findViewById(R.id.tv_zibao_negative).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundPlayerUtil.getInstance(context).playClickSound();
                if (listener != null) {
                    listener.onNegative();
                }
            }
        });
    }

    public void setOnDialogClickListener(OnDialogClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        // The dim is set after super.show, on the window that is now showing, and it replaces the
        // theme's dim amount each time the dialog is shown.
        super.show();
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.dimAmount = 0.8f;
        dialogWindow.setAttributes(p);
    }
}
