/*
 * Two-button confirmation dialog that shows a title and a message passed at construction and
 * reports the pressed button to an OnDialogClickListener. The text is applied in onCreate after
 * binding, so it is in place when the dialog first appears. Each button tap plays the click sound
 * before calling the listener.
 */
package cn.privevan.kllrs.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.privevan.kllrs.R;
import cn.privevan.kllrs.utils.SoundPlayerUtil;

public class NormalDialog extends Dialog {

    @Bind(R.id.dialog_title)
    TextView dialogTitle;
    @Bind(R.id.tv_context)
    TextView tvContext;
    @Bind(R.id.positiveButton)
    TextView positiveButton;
    @Bind(R.id.negativeButton)
    TextView negativeButton;

    private String title;
    private String cxt;
    private Context context;
    private OnDialogClickListener listener;

    public interface OnDialogClickListener {
        void onNegative();

        void onPositive();
    }

    /**
     * trim is used as the title text and cxt as the message. Both are held until onCreate puts
     * them on screen.
     */
    public NormalDialog(Context context,int themeResId,String trim, String cxt) {
        super(context, themeResId);
        this.context = context;
        this.title = trim;
        this.cxt = cxt;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_normal);
        ButterKnife.bind(this);
        initView();
    }

    public void initView() {
        dialogTitle.setText(title);
        tvContext.setText(cxt);
    }

    /**
     * The listener must be set before any button is pressed, because it is called without a null
     * check and a tap with no listener throws a NullPointerException.
     */
    @OnClick({R.id.negativeButton, R.id.positiveButton})
    public void onClick(View view) {
        SoundPlayerUtil.getInstance(context).playClickSound();
        switch (view.getId()) {
            case R.id.negativeButton:
                listener.onNegative();
                break;
            case R.id.positiveButton:
                listener.onPositive();
                break;
        }
    }

    public void setOnDialogClickListener(OnDialogClickListener listener) {
        this.listener = listener;
    }
}
