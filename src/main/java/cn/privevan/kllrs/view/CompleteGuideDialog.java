/*
 * Shows a non-cancellable dialog built from view_complete_guide_dialog. Its one button plays the
 * click sound and reports onPositive to the listener given at construction. Each show() darkens
 * the background behind it.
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
 * 新手引导完成对话框. The button only calls the listener, which dismisses the dialog.
 */
public class CompleteGuideDialog extends Dialog {

    private Context context;
    private OnDialogClickListener listener;

    public interface OnDialogClickListener {
        void onPositive();
    }

    public CompleteGuideDialog(Context context, OnDialogClickListener listener) {
        super(context, R.style.Dialog);
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_complete_guide_dialog);
        // Back and outside taps are ignored, so the listener's onPositive is the only way the
        // dialog goes away.
        setCancelable(false);
        findViewById(R.id.tv_complete_guide_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundPlayerUtil.getInstance(context).playClickSound();
                // The listener is called without a null check, so the constructor must receive a
                // non-null one.
                listener.onPositive();
            }
        });
    }

    @Override
    public void show() {
        super.show();
        // This runs after super.show() on every show, so the 0.8 dim (0 is clear, 1 fully dark)
        // replaces any dim the Dialog style gives.
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.dimAmount = 0.8f;
        dialogWindow.setAttributes(p);
    }
}
