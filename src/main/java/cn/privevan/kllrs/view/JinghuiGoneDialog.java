package cn.privevan.kllrs.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import cn.privevan.kllrs.R;

/**
 * 警徽流失: shown when the election ends with no sheriff (everyone or nobody ran) or when the
 * badge is not handed on. The room dismisses it when the phase ends.
 */
public class JinghuiGoneDialog extends Dialog {

    public JinghuiGoneDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_jinghui_gone_dialog);
    }
}
