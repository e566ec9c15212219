/*
 * Lets the user type a base URL. On confirm it stores the URL in shared preferences under
 * "base_url" and sets TIMConstant.BASE_URL for the running app; cancel just closes the dialog.
 * Every click first plays the click sound.
 */
package cn.privevan.kllrs.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.privevan.kllrs.KllrsApplication;
import cn.privevan.kllrs.R;
import cn.privevan.kllrs.constant.TIMConstant;
import cn.privevan.kllrs.utils.SharedPreferenceUtil;
import cn.privevan.kllrs.utils.SoundPlayerUtil;

public class TestUrlDialog extends Dialog {

    private Context context;

    @Bind(R.id.negativeButton)
    TextView negativeButton;
    @Bind(R.id.positiveButton)
    ImageView positiveButton;
    @Bind(R.id.et_test)
    EditText etTest;

    public TestUrlDialog(Context context) {
        super(context);
    }

    public TestUrlDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_test_url);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.negativeButton, R.id.positiveButton})
    public void onClick(View view) {
        SoundPlayerUtil.getInstance(context).playClickSound();
        switch (view.getId()) {
            case R.id.negativeButton:
                dismiss();
                break;
            case R.id.positiveButton:
                // Input is trimmed, so whitespace-only text counts as empty and leaves both the
                // saved value and BASE_URL unchanged. The dialog closes in either case.
                String testUrl = etTest.getText().toString().trim();
                if (!"".equals(testUrl)) {
                    SharedPreferenceUtil.setSharedStringData(KllrsApplication.getInstance(),"base_url",testUrl);
                    TIMConstant.BASE_URL = testUrl;
                }
                dismiss();
                break;
        }
    }

    @Override
    public void show() {
        // The dim amount is set after super.show(), so it applies to the window just shown. On the
        // 0 to 1 scale, 0.8 darkens the screen behind the dialog heavily.
        super.show();
        Window dialogWindow = getWindow();
        dialogWindow.getWindowManager();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.dimAmount = 0.8f;
        dialogWindow.setAttributes(p);
    }

}
