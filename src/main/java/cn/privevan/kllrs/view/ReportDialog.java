/*
 * Lets the user report another user by tapping one of five preset text labels. The target's id is
 * fixed when the dialog is built. The reporter's record is read as JSON from shared preferences in
 * onCreate. A tap plays a click sound and posts the tapped label's text, together with both user
 * ids, as a JSON request through the API manager. When a result comes back, the dialog shows a
 * success toast and dismisses itself.
 */
package cn.privevan.kllrs.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.privevan.kllrs.R;
import cn.privevan.kllrs.bean.UserInfo;
import cn.privevan.kllrs.constant.TIMConstant;
import cn.privevan.kllrs.http.ApiManager;
import cn.privevan.kllrs.http.HttpUtil;
import cn.privevan.kllrs.http.TestResponseProcess3;
import cn.privevan.kllrs.utils.SharedPreferenceUtil;
import cn.privevan.kllrs.utils.ShowToast;
import cn.privevan.kllrs.utils.SoundPlayerUtil;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ReportDialog extends Dialog {
    @Bind(R.id.tv_report1)
    TextView tvReport1;
    @Bind(R.id.tv_report2)
    TextView tvReport2;
    @Bind(R.id.tv_report3)
    TextView tvReport3;
    @Bind(R.id.tv_report4)
    TextView tvReport4;
    @Bind(R.id.tv_report6)
    TextView tvReport6;

    private Context context;
    /**
     * Stays null until onCreate finds a stored user record, and report does nothing while it is
     * null.
     */
    private UserInfo userInfo;
    private String targetUserId;
    private ApiManager apiManager;

    public ReportDialog(Context context, String targetUserId) {
        this(context, 0, targetUserId);
    }

    public ReportDialog(Context context, int themeResId, String targetUserId) {
        super(context, themeResId);
        this.context = context;
        this.targetUserId = targetUserId;
        // Fetched once per dialog from the shared HTTP helper for the base URL, so the client
        // exists before any tap.
        apiManager = HttpUtil.getInstance(TIMConstant.BASE_URL).getApiManager();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_report);
        ButterKnife.bind(this);

        // An empty stored string means no user; any other value is parsed as a UserInfo.
        String json = SharedPreferenceUtil.getSharedStringData(context, "user_info_json");
        if (!"".equals(json)) {
            userInfo = new Gson().fromJson(json, UserInfo.class);
        }

    }

    @OnClick({R.id.tv_report1, R.id.tv_report2, R.id.tv_report3, R.id.tv_report4, R.id.tv_report6})
    public void onClick(View view) {
        SoundPlayerUtil.getInstance(context).playClickSound();
        switch (view.getId()) {
            case R.id.tv_report1:
                // The label's visible text is the reason sent to the server, so changing the
                // layout strings changes what is reported.
                report(tvReport1.getText().toString());
                break;
            case R.id.tv_report2:
                report(tvReport2.getText().toString());
                break;
            case R.id.tv_report3:
                report(tvReport3.getText().toString());
                break;
            case R.id.tv_report4:
                report(tvReport4.getText().toString());
                break;
            case R.id.tv_report6:
                report(tvReport6.getText().toString());
                break;
        }
    }

    /**
     * Returns without sending anything when no user record was loaded. Otherwise it builds a map
     * with three keys, user_id, target_id and content, and serialises it with Gson as the request
     * body.
     */
    public void report(String content) {
        if (userInfo == null) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", userInfo.getUser_id());
        params.put("target_id", targetUserId);
        params.put("content", content);

        // The body is declared as UTF-8 JSON so that non-ASCII label text arrives intact.
        MediaType mediaType = MediaType.parse("application/json;charset=UTF-8");
        RequestBody body = RequestBody.create(mediaType, new Gson().toJson(params));

        // Only the result callback is overridden here. The dialog stays open until that callback
        // runs dismiss.
        new TestResponseProcess3<String>() {
            @Override
            public void onResult(String bean) {
                ShowToast.shortTime("举报成功", MyToast.ToastType.SUCCESS);
                ReportDialog.this.dismiss();
            }
        }.processResult(apiManager.report(body));
    }

    @Override
    public void show() {
        // Dims the screen behind the dialog in the same way as QiangDialog, after super.show so
        // that the window exists.
        super.show();
        Window dialogWindow = getWindow();
        WindowManager m = dialogWindow.getWindowManager();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.dimAmount = 0.8f;
        dialogWindow.setAttributes(p);
    }
}
