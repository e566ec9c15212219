/*
 * Full-screen notice that shows a title and an HTML-formatted body, closed either by the close
 * icon or by tapping the dismiss view. The body is parsed with Html.fromHtml, with MxgsaTagHandler
 * passed as the handler for tags the framework does not handle, and links in it become tappable.
 * Title and body are supplied at construction and applied in onCreate.
 */
package cn.privevan.kllrs.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.privevan.kllrs.R;
import cn.privevan.kllrs.utils.MxgsaTagHandler;
import cn.privevan.kllrs.utils.SoundPlayerUtil;

public class NoticeDialog extends Dialog {

    @Bind(R.id.iv)
    ImageView iv;
    @Bind(R.id.dismiss)
    View dismiss;
    @Bind(R.id.tv_notice_title)
    TextView tvNoticeTitle;
    @Bind(R.id.tv_notice_content)
    TextView tvNoticeContent;
    @Bind(R.id.iv_notice_close)
    ImageView ivNoticeClose;
    private Bitmap bitmapWithFilterApplied;
    private Bitmap drawingCache;
    private Context context;
    private String noticeTitle;
    private String noticeContent;

    public NoticeDialog(@NonNull Context context, String noticeTitle, String noticeContent) {
        super(context, R.style.Dialog_Fullscreen);
        this.context = context;
        this.noticeTitle = noticeTitle;
        this.noticeContent = noticeContent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_notice_dialog);
        ButterKnife.bind(this);
        // Set first for scrolling, then replaced below by LinkMovementMethod. That class extends
        // ScrollingMovementMethod, so the text still scrolls and its links also respond to taps;
        // only the last setting takes effect.
        tvNoticeContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        tvNoticeTitle.setText(noticeTitle);
        tvNoticeContent.setText(Html.fromHtml(noticeContent, null, new MxgsaTagHandler(context)));
        tvNoticeContent.setMovementMethod(LinkMovementMethod.getInstance());
        iv.setImageBitmap(bitmapWithFilterApplied);
        dismiss.setOnClickListener(new ViewListener() {
            @Override
            public void onClick(View v) {
                super.onClick(v);
                dismiss();
            }
        });

    }

    /**
     * onCreate does not call this method. It replaces the content with layout_loading, so calling
     * it after onCreate would remove the notice views. It also lets Back cancel the dialog while
     * outside taps do not, and sets dimAmount to 0 on the window's attributes.
     */
    public void init() {
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.layout_loading);
        Window mWindow = getWindow();
        WindowManager.LayoutParams params = mWindow.getAttributes();
        params.dimAmount = 0.0f;// 设置背景透明度
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * Plays the click sound and then closes. The switch handles only iv_notice_close, the one id
     * bound to this method.
     */
    @OnClick({R.id.iv_notice_close})
    public void onViewClicked(View view) {
        SoundPlayerUtil.getInstance(context).playClickSound();
        switch (view.getId()) {
            case R.id.iv_notice_close:
                dismiss();
                break;
        }
    }
}
