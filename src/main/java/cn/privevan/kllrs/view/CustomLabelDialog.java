package cn.privevan.kllrs.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import cn.privevan.kllrs.R;
import cn.privevan.kllrs.utils.SoundPlayerUtil;

/**
 * Input for one custom personal label. The screen that opens it checks the length (at most 4) and
 * strips '#'; the buttons only call the listener.
 */
public class CustomLabelDialog extends Dialog {

    private Context context;
    private EditText etCustomLabel;
    private OnDialogClickListener listener;

    public interface OnDialogClickListener {
        void onPositive();

        void onNegative();
    }

    public CustomLabelDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_custom_label_dialog);
        etCustomLabel = (EditText) findViewById(R.id.et_custom_label);
        findViewById(R.id.tv_custom_label_positive).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundPlayerUtil.getInstance(context).playClickSound();
                listener.onPositive();
            }
        });
        findViewById(R.id.tv_custom_label_negative).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundPlayerUtil.getInstance(context).playClickSound();
                listener.onNegative();
            }
        });
    }

    /**
     * The trimmed text of the input. It stays readable after dismiss(); the input is emptied each
     * time the dialog is shown again.
     */
    public String getInputContent() {
        return etCustomLabel.getText().toString().trim();
    }

    public void setOnDialogClickListener(OnDialogClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        super.show();
        etCustomLabel.setText("");
    }
}
