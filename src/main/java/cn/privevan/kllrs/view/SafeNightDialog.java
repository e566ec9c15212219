package cn.privevan.kllrs.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import cn.privevan.kllrs.R;

/**
 * 平安夜: shown in the death-news phase when nobody died in the night. The room dismisses it when
 * the phase ends.
 */
public class SafeNightDialog extends Dialog {

    public SafeNightDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_safe_night_dialog);
    }
}
