/*
 * Presents an update prompt with a description of the changes. The positive button starts
 * UpdateService with the download url and reveals the progress views. The negative button either
 * closes the dialog or, when skipping is not allowed, calls the exit listener supplied by the
 * caller. The four-argument constructor supplies the url, the text and whether skipping is
 * allowed, and onCreate binds the views and fills in the text.
 */
package cn.privevan.kllrs.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.privevan.kllrs.R;
import cn.privevan.kllrs.service.UpdateService;
import cn.privevan.kllrs.utils.SoundPlayerUtil;

public class VersionDialog extends Dialog {
    private Context context;
    @Bind(R.id.btn_positive)
    ImageView btnPositive;
    @Bind(R.id.btn_negative)
    ImageView btnNegative;
    private String downLoadUrl;
    private String contentText;
    @Bind(R.id.progressBar1)
    public ProgressBar progressBar1;
    @Bind(R.id.content)
    TextView content;
    @Bind(R.id.loadText)
    TextView loadText;
    /**
     * Set by the caller. If it is null, declining a required update does nothing and the dialog
     * stays open.
     */
    public ExitListener exitListener;
    /**
     * False by default, so with the two-argument constructor, declining always goes to
     * exitListener.
     */
    boolean canPlay = false;//判断是否可操作

    public VersionDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    public VersionDialog(Context context, String downLoadUrl, String contentText,boolean play) {
        // Delegates to the themed constructor with the full-screen dialog style.
        this(context, R.style.Dialog_Fullscreen);
        this.downLoadUrl = downLoadUrl;
        this.contentText = contentText;//需要更新的内容
        this.canPlay = play;//设置为true则不必更新也可进入本身，设置为false则必须选择更新否则软件退出
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_version);
        ButterKnife.bind(this);
        // contentText is set in the constructor, before onCreate runs, so it is ready here.
        content.setText(contentText);
    }

    @OnClick({R.id.btn_positive, R.id.btn_negative})
    public void onClick(View v) {
        //点击出发音效
        SoundPlayerUtil.getInstance(context).playClickSound();
        switch (v.getId()) {
            case R.id.btn_positive:
                // Disabling the button stops further taps from starting the service again, and the
                // dialog stays open showing progress.
                btnPositive.setEnabled(false);
                progressBar1.setVisibility(View.VISIBLE);
                loadText.setVisibility(View.VISIBLE);
                Intent updateIntent = new Intent(context, UpdateService.class);
                // The service receives a fixed title and the download url as extras.
                updateIntent.putExtra("titleId", "奇艺狼人杀");
                updateIntent.putExtra("url", downLoadUrl);
                context.startService(updateIntent);
                break;
            case R.id.btn_negative:
                // When canPlay is true the update is optional, so declining just closes the
                // dialog.
                if(canPlay){
                    dismiss();
                }else {
                    if(exitListener != null){
                        exitListener.exitListener();
                    }
                }
                break;
        }
    }

    /**
     * Callback run when a required update is declined; its effect depends on the implementer.
     */
    public interface  ExitListener{
      void exitListener();
    }
}
