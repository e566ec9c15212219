/*
 * Shows a full-screen confirm dialog with a title, a message and two image buttons. The positive
 * button stops the background sound, sets its used flag to false and calls the exit listener. The
 * negative button calls the cancel listener, or just dismisses when none was given. Constructor
 * arguments only fill fields, which onCreate then applies to the views.
 */
package cn.privevan.kllrs.view;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.privevan.kllrs.R;
import cn.privevan.kllrs.ui.BaseActivity;
import cn.privevan.kllrs.ui.fragment.BaseFragment;
import cn.privevan.kllrs.utils.SoundBackPlayerUtil;

public class LoginoutDialog extends Dialog {


    @Bind(R.id.negativeButton)
    ImageView negativeButton;
    @Bind(R.id.positiveButton)
    ImageView positiveButton;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.content)
    TextView content;

    ExitOnclickListener exitOnclickListener;
    CancleOnclickListenter cancleOnclickListener;

    /**
     * Empty defaults keep the layout's own title and message when a constructor does not set them.
     */
    String titleStr = "";
    String contentStr = "";
    int leftImg = 0;
    int rightimg = 0;

    public LoginoutDialog(BaseActivity mContext, ExitOnclickListener exitOnclickListener, CancleOnclickListenter cancleOnclickListener, String titleStr, String contentStr, int leftImg, int rightimg) {
        super(mContext, R.style.Dialog_Fullscreen);
        this.exitOnclickListener = exitOnclickListener;
        this.cancleOnclickListener = cancleOnclickListener;
        this.titleStr = titleStr;
        this.contentStr = contentStr;
        this.leftImg = leftImg;
        this.rightimg = rightimg;
    }

    public LoginoutDialog(BaseActivity mContext, ExitOnclickListener exitOnclickListener, String titleStr, String contentStr) {
        super(mContext, R.style.Dialog_Fullscreen);
        this.exitOnclickListener = exitOnclickListener;
        this.titleStr = titleStr;
        this.contentStr = contentStr;
    }

    /**
     * Leaves the title, message and button images at their defaults and sets only the exit
     * listener.
     */
    public LoginoutDialog(BaseFragment mFirstFragment, ExitOnclickListener exitOnclickListener) {
        super(mFirstFragment.getContext(), R.style.Dialog_Fullscreen);
        this.exitOnclickListener = exitOnclickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loginout);
        ButterKnife.bind(this);
        // The title is applied only when the message is non-empty, so a title passed with an empty
        // message is ignored.
        if (!contentStr.equals("")) {
            title.setText(titleStr);
            content.setText(contentStr);
        }
        // Only whether leftImg is nonzero matters: any nonzero value swaps both buttons to the
        // give-up and save images.
        if (leftImg != 0) {
            negativeButton.setImageResource(R.mipmap.btn_giveup_dialog);
            positiveButton.setImageResource(R.mipmap.btn_save);
        }
        negativeButton.setOnClickListener(new ViewListener() {
            @Override
            public void onClick(View v) {
                super.onClick(v);
                if (cancleOnclickListener == null) {
                    dismiss();
                } else
                    cancleOnclickListener.cancleOnclickListener();
            }
        });

        positiveButton.setOnClickListener(new ViewListener() {
            @Override
            public void onClick(View v) {
                super.onClick(v);
                SoundBackPlayerUtil.getInstance(getContext()).playBackSound(false);
                SoundBackPlayerUtil.getInstance(getContext()).setUsed(false);
                // The dialog is not dismissed here, so closing it is up to the exit listener.
                exitOnclickListener.exitOnclickListener();
            }
        });
    }

    /**
     * Needs the bound views, so call it only after onCreate has run.
     */
    public void setButtonImg(int left, int right) {
        negativeButton.setImageResource(left);
        positiveButton.setImageResource(right);
    }

    public interface ExitOnclickListener {
        void exitOnclickListener();
    }

    public interface CancleOnclickListenter {
        void cancleOnclickListener();

    }

}
