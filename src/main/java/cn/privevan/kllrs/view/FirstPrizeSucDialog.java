/*
 * Shows an activation code in a dialog and lets the user copy it or close it. The text view is
 * bound by ButterKnife only in onCreate, so setJihuoma works only after the dialog has been
 * created. show() deepens the background dim once the window exists. Both clickable views share
 * onClick, which plays a click sound first and then branches on the view id.
 */
package cn.privevan.kllrs.view;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.privevan.kllrs.R;
import cn.privevan.kllrs.utils.ShowToast;
import cn.privevan.kllrs.utils.SoundPlayerUtil;

public class FirstPrizeSucDialog extends Dialog {
    /**
     * Used on each click to reach the clipboard service and the sound player.
     */
    private Context context;

    @Bind(R.id.tv_iqy_jihuoma)
    TextView tvIqyJihuoma;
    @Bind(R.id.tv_copy)
    TextView tvCopy;
    @Bind(R.id.iv_sure)
    ImageView ivSure;

    public FirstPrizeSucDialog(Context context) {
        this(context, 0);
    }

    public FirstPrizeSucDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context=context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_first_prize_suc);

        ButterKnife.bind(this);
    }

    /**
     * Calling this before the dialog has been created hits a null tvIqyJihuoma, because binding
     * happens in onCreate.
     */
    public void setJihuoma(String jihuoma) {
        tvIqyJihuoma.setText(jihuoma);
    }

    @OnClick({R.id.tv_copy, R.id.iv_sure})
    public void onClick(View view) {
        SoundPlayerUtil.getInstance(context).playClickSound();
        switch (view.getId()) {
            case R.id.tv_copy:
                ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // The copied text is trimmed, so spaces around the code are not put on the
                // clipboard.
                ClipData myClip = ClipData.newPlainText("text", tvIqyJihuoma.getText().toString().trim());
                cm.setPrimaryClip(myClip);
                ShowToast.shortTime("已复制到剪贴板", MyToast.ToastType.SUCCESS);
                break;
            case R.id.iv_sure:
                dismiss();
                break;
        }
    }

    @Override
    public void show() {
        // super.show() runs first so the window and its attributes exist before the dim is
        // changed; 0.8 on the 0 to 1 scale leaves the content behind mostly dark.
        super.show();
        Window dialogWindow = getWindow();
        dialogWindow.getWindowManager();

        WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值
        p.dimAmount = 0.8f;
        dialogWindow.setAttributes(p);
    }
}
