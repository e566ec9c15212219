/*
 * Confirmation dialog for leaving a room. onCreate inflates the layout and binds the hint text and
 * the two image buttons. Either button plays a click sound and then reports to the registered
 * listener as positive or negative. Callers pick the hint wording with setIsGameStart or
 * setAIExitRoom, which write to the bound text view and so need onCreate to have run first. show
 * dims the screen behind the dialog.
 */
package cn.privevan.kllrs.view;

import android.app.Dialog;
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
import cn.privevan.kllrs.utils.SoundPlayerUtil;

/**
 * 退出对话框
 */
public class CancelDialog extends Dialog {

    @Bind(R.id.tv_hint)
    TextView tvHint;
    @Bind(R.id.btn_positive)
    ImageView btnPositive;
    @Bind(R.id.btn_negative)
    ImageView btnNegative;

    private OnDialogClickListener listener;

    private Context context;

    /**
     * A theme id of 0 makes Dialog use the default dialog theme of the context.
     */
    public CancelDialog(Context context) {
        this(context, 0);
    }

    public CancelDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_cancel);
        // Binding must follow setContentView, because the views are looked up in the content that
        // was just inflated.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.btn_positive, R.id.btn_negative})
    public void onClick(View view) {
        // The sound plays for either button before the listener is called, and onClick needs a
        // listener set beforehand because it calls it without a null check.
        SoundPlayerUtil.getInstance(context).playClickSound();
        switch (view.getId()) {
            case R.id.btn_positive:
                listener.onPositive();
                break;

            case R.id.btn_negative:
                listener.onNegative();
                break;
        }
    }

    public interface OnDialogClickListener {
        void onPositive();

        void onNegative();
    }

    public void setIsGameStart(boolean isGameStart, boolean isDead) {
        // isDead is read only when isGameStart is true; before the game starts, the pre-start
        // message is shown whatever isDead is.
        if (isGameStart)
            if (isDead)
                tvHint.setText("您已出局\n此时退出房间\n不影响经验获得");
            else
                tvHint.setText("您尚未出局哦\n此时退出房间\n将会视为逃跑\n无法获得经验");
        else
                tvHint.setText("游戏就快开始了\n您忍心抛下我吗");
    }

    public void setAIExitRoom() {
        tvHint.setText("新手引导尚未结束\n确定要退出么");
    }

    public void setOnDialogClickListener(OnDialogClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        // The attributes are changed after super.show() so the window exists with its final
        // parameters; a dimAmount of 0.8 darkens the content behind the dialog heavily.
        super.show();

        Window dialogWindow = getWindow();
        dialogWindow.getWindowManager();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.dimAmount = 0.8f;
        dialogWindow.setAttributes(p);
    }

}
