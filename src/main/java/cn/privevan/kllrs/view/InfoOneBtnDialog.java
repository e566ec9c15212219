/*
 * Shows a title and a scrollable message with a single confirm button that plays a click sound and
 * dismisses. Three taps on the background image within 500 ms open a separate test URL dialog,
 * which onCreate creates only when a context was given. Showing the dialog also dims what lies
 * behind it.
 */
package cn.privevan.kllrs.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.privevan.kllrs.R;
import cn.privevan.kllrs.utils.SoundPlayerUtil;

public class InfoOneBtnDialog extends Dialog {

    @Bind(R.id.tv_title)
    TextView tvTitle;

    @Bind(R.id.tv_hint)
    TextView tvHint;

    @Bind(R.id.btn_sure)
    ImageView btnSure;

    @Bind(R.id.imgBG)
    ImageView imgBG;

    private Context context;

    private TestUrlDialog testUrlDialog;

    public InfoOneBtnDialog(Context context) {
        // Theme id 0 makes Dialog use the context's default dialog theme.
        this(context, 0);

    }

    public InfoOneBtnDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_info_onebtn);
        ButterKnife.bind(this);
        tvHint.setMovementMethod(ScrollingMovementMethod.getInstance());//设置滚动

        if (context != null) {
            testUrlDialog = new TestUrlDialog(context, R.style.Dialog);
            imgBG.setOnClickListener(new ViewListener() {
                // Holds the times of the last three taps, oldest first, and stays at zeros until
                // three taps have happened.
                long[] mHints = new long[3];//数组长度为理论点击次数

                @Override
                public void onClick(View v) {
                    super.onClick(v);
                    // Shifts the window left by one, dropping the oldest time.
                    System.arraycopy(mHints, 1, mHints, 0, mHints.length - 1);

                    mHints[mHints.length - 1] = SystemClock.uptimeMillis();

                    // For example, taps at 1000, 1200 and 1400 ms give 1400 - 1000 = 400 <= 500,
                    // so the test dialog opens. With fewer than three taps the oldest slot is
                    // still 0, so the gap is far over 500.
                    if (SystemClock.uptimeMillis() - mHints[0] <= 500L) {
                        testUrlDialog.show();
                    }
                }
            });
        }

    }

    public void setData(String title, String hint) {
        tvTitle.setText(title);
        tvHint.setText(hint);
    }

    @OnClick(R.id.btn_sure)
    public void onClick() {
        SoundPlayerUtil.getInstance(context).playClickSound();
        dismiss();
    }

    @Override
    public void show() {
        super.show();
        Window dialogWindow = this.getWindow();
        dialogWindow.getWindowManager();
        WindowManager.LayoutParams p = this.getWindow().getAttributes();
        // The attributes are changed after super.show(), once the window is set up, and 0.8
        // darkens the background strongly.
        p.dimAmount = 0.8f;
        dialogWindow.setAttributes(p);
    }
}
