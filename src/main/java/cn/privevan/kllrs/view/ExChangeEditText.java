/*
 * An EditText that closes an attached dialog when the back key is released while the soft keyboard
 * has first claim on key events; without an attached dialog it behaves like a plain EditText.
 */
package cn.privevan.kllrs.view;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

public class ExChangeEditText extends EditText {



    private Dialog dialog;

    public ExChangeEditText(Context context) {
        super(context);
    }

    public void setDialog(Dialog dialog){
        this.dialog=dialog;
    }
    public ExChangeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Only the release of back is handled; the key-down and other keys go to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            if (dialog!=null && dialog.isShowing()){
                dialog.dismiss();
            }

            // Returning false lets the back event keep going through normal processing after the
            // dialog is dismissed.
            return false;
        }
        return super.onKeyPreIme(keyCode, event);
    }

}
