/*
 * A confirmation dialog shown with the full-screen style over a BaseActivity. onCreate binds the
 * views, writes the user's total game count and win rate into zhanjiTextView, and wires the two
 * buttons. Cancel only closes the dialog. Confirm runs the callback given to the constructor and
 * then closes it.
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

public class SendZhanjiSureDialog extends Dialog{
    @Bind(R.id.negativeButton)
    ImageView negativeButton;
    @Bind(R.id.positiveButton)
    ImageView positiveButton;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.content)
    TextView content;
    @Bind(R.id.zhanjiTextView)
    TextView zhanjiTextView;
    ExitOnclickListener exitOnclickListener;
    BaseActivity aty;
    public SendZhanjiSureDialog(BaseActivity aty,ExitOnclickListener exitOnclickListener){
        super(aty, R.style.Dialog_Fullscreen);
        this.exitOnclickListener=exitOnclickListener;
        this.aty=aty;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sendzhanji_sure_dialog);
        ButterKnife.bind(this);
        // The values are read from the activity's userInfo once, when the dialog is created. For
        // example, 20 games at a rate of 55 gives "(总场:20,胜率:55%)"; the percent sign is added
        // here, so the rate is expected as a plain number.
        zhanjiTextView.setText("(总场:"+aty.userInfo.getTotal_count()+",胜率:"+aty.userInfo.getWin_rate()+"%)");
        negativeButton.setOnClickListener(new ViewListener() {
            @Override
            public void onClick(View v) {
                super.onClick(v);
                SendZhanjiSureDialog.this.dismiss();
            }
        });
        positiveButton.setOnClickListener(new ViewListener() {
            @Override
            public void onClick(View v) {
                super.onClick(v);
                // The callback runs before dismiss(), so it still sees the dialog open.
                exitOnclickListener.exitOnclickListener();
                SendZhanjiSureDialog.this.dismiss();
            }
        });
    }
    public interface ExitOnclickListener{
        void exitOnclickListener();
    }
}
