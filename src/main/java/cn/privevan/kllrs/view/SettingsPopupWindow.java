package cn.privevan.kllrs.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.privevan.kllrs.R;

/**
 * Bottom sheet with two choices and a cancel row. items[0] is the upper choice and items[1] the
 * lower one; the choices only call the listener, which dismisses the window, while cancel
 * dismisses it directly.
 */
public class SettingsPopupWindow extends PopupWindow {

    private OnClickListener onClickListener;

    public interface OnClickListener {
        void onUpClick();

        void onDownClick();
    }

    public SettingsPopupWindow(Activity activity, String[] items) {
        super(activity);
        View contentView = LayoutInflater.from(activity).inflate(R.layout.view_settings_popup, null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable with a background, so a touch outside or the back key closes the window.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView tvUp = (TextView) contentView.findViewById(R.id.tv_popup_up);
        TextView tvDown = (TextView) contentView.findViewById(R.id.tv_popup_down);
        TextView tvCancel = (TextView) contentView.findViewById(R.id.tv_popup_cancel);
        tvUp.setText(items[0]);
        tvDown.setText(items[1]);
        tvUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    onClickListener.onUpClick();
                }
            }
        });
        tvDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    onClickListener.onDownClick();
                }
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
