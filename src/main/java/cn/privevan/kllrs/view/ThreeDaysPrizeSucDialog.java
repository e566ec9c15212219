/*
 * Shows a dialog that holds a code string. The copy view puts the displayed text on the system
 * clipboard, and the confirm image closes the dialog. Views are bound in onCreate, which Dialog
 * runs on the first show(), so setJihuoma must be called after show(). show() also deepens the
 * dimming behind the window.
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

public class ThreeDaysPrizeSucDialog extends Dialog {
    private Context context;

    @Bind(R.id.tv_iqy_jihuoma)
    TextView tvIqyJihuoma;
    @Bind(R.id.tv_copy)
    TextView tvCopy;
    @Bind(R.id.iv_sure)
    ImageView ivSure;


    public ThreeDaysPrizeSucDialog(Context context) {
        // A theme id of 0 lets Dialog fall back to the context's default dialog theme.
        this(context, 0);
    }

    public ThreeDaysPrizeSucDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_three_days_prize_suc);
        // Binding must come after setContentView, because the views are found in the inflated
        // layout.
        ButterKnife.bind(this);
    }

    public void setJihuoma(String jihuoma) {
        // tvIqyJihuoma stays null until onCreate binds it, so calling this before the first show()
        // fails.
        tvIqyJihuoma.setText(jihuoma);
    }

    @OnClick({R.id.iv_sure, R.id.tv_copy})
    public void onClick(View v) {
        //点击出发音效
        SoundPlayerUtil.getInstance(context).playClickSound();
        // Both clickable ids share this handler, and the click sound plays first for either one.
        switch (v.getId()) {
            case R.id.iv_sure:
                dismiss();
                break;
            case R.id.tv_copy:
                ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // The copied text is trimmed of surrounding whitespace, so it can differ from what
                // is displayed.
                ClipData myClip = ClipData.newPlainText("text", tvIqyJihuoma.getText().toString().trim());
                cm.setPrimaryClip(myClip);
                ShowToast.shortTime("已复制到剪贴板", MyToast.ToastType.SUCCESS);
                break;
             }
    }

    @Override
    public void show() {
        // super.show() runs first so the window and its attributes exist before the dim is
        // changed; a value of 0.8f darkens the content behind to 80 percent of black.
        super.show();
        Window dialogWindow = getWindow();
        WindowManager m = dialogWindow.getWindowManager();
        WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值
        p.dimAmount = 0.8f;
        dialogWindow.setAttributes(p);
    }
}
