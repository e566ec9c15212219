/*
 * Shows a loading dialog in the MyDialogStyle theme, inflating the loading layout when created and
 * putting an optional message into its text view.
 */
package cn.privevan.kllrs.view.loadingview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.privevan.kllrs.R;

public class LoadingDialog extends Dialog {

    private TextView text;
    private AVLoadingIndicatorView loadingIndicatorView;
    /**
     * Empty by default, so the one-argument constructor keeps whatever text the layout itself
     * defines.
     */
    private String message = "";

    public LoadingDialog(Context context) {
        super(context, R.style.MyDialogStyle);
    }

    public LoadingDialog(Context context, String message) {
        super(context, R.style.MyDialogStyle);
        this.message = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_loading);
        text = (TextView) findViewById(R.id.text);
        if (!message.equals("")){
            text.setText(message);
        }
        Window mWindow = getWindow();
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        lp.dimAmount = 0f;



    }
    /**
     * Makes the dialog closable by Back but not by touches outside, and sets the same layout and
     * zero dim amount as onCreate without filling in the message.
     */
    public void init() {
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.layout_loading);
        Window mWindow = getWindow();
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        lp.dimAmount = 0f;
    }

}
