/*
 * Builds a Toast with a custom centered view holding a message and, when a type is given, a
 * warning or success icon. Instances come from the static makeText factories and are shown with
 * show(). setText can change the message before showing.
 */
package cn.privevan.kllrs.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.privevan.kllrs.R;

public class MyToast {
    private Toast mToast;
    private ImageView ivToastSuc;
    TextView textView;

    public MyToast(Context context, String text, int duration) {
        View v = LayoutInflater.from(context).inflate(R.layout.toast_view, null);
        textView = (TextView) v.findViewById(R.id.textView);
        textView.setText(text);
        mToast = new Toast(context);
        mToast.setDuration(duration);
        // Gravity CENTER with zero offsets places the toast in the middle of the screen.
        mToast.setGravity(Gravity.CENTER, 0, 0);
        mToast.setView(v);

    }

    public MyToast(Context context, String text, int duration, ToastType type) {
        View v = LayoutInflater.from(context).inflate(R.layout.toast_view, null);
        textView = (TextView) v.findViewById(R.id.textView);
        ivToastSuc = (ImageView) v.findViewById(R.id.iv_toast_success);
        // ERROR shows the warning drawable and SUCCESS the success drawable. The icon is then made
        // visible, so every toast from this constructor shows an icon.
        switch (type) {
            case ERROR:
                ivToastSuc.setImageResource(R.drawable.toast_warn);
                break;
            case SUCCESS:
                ivToastSuc.setImageResource(R.drawable.toast_success);
                break;
        }
        ivToastSuc.setVisibility(View.VISIBLE);

        textView.setText(text);
        mToast = new Toast(context);
        mToast.setDuration(duration);
        mToast.setGravity(Gravity.CENTER, 0, 0);
        mToast.setView(v);
    }

    /**
     * Works only on toasts built with a type, since only that constructor looks up the icon view;
     * on others ivToastSuc is null and this throws.
     */
    public void setType(ToastType type) {
        switch (type) {
            case ERROR:
                ivToastSuc.setImageResource(R.drawable.toast_warn);
                break;
            case SUCCESS:
                ivToastSuc.setImageResource(R.drawable.toast_success);
                break;
        }
    }

    public static MyToast makeText(Context context, String text, int duration) {
        MyToast result = new MyToast(context, text, duration);
        return result;
    }

    public static MyToast makeText(Context context, String text, int duration, ToastType type) {
        MyToast result = new MyToast(context, text, duration, type);
        return result;
    }

    /**
     * Show the view for the specified duration.
     */
    public void show() {
        // Both constructors assign mToast, so this check passes for every built instance.
        if (mToast != null) {
            mToast.show();
        }

    }

    public void setText(String text) {
        if (textView != null) {
            textView.setText(text);
        }

    }

    public enum ToastType {
        ERROR,
        SUCCESS, ;

    }
}
