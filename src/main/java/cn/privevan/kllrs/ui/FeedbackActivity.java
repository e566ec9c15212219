/*
 * Collects feedback text and a contact string, checks them, and posts them as JSON to the server's
 * feedback endpoint. onCreate binds the views, builds the ApiManager from TIMConstant.BASE_URL,
 * and attaches two listeners. The back image closes the screen. The send text runs the checks,
 * shows a loading dialog and submits. The dialog is dismissed in both the success and the error
 * callback, and success also closes the screen.
 */
package cn.privevan.kllrs.ui;

import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.privevan.kllrs.R;
import cn.privevan.kllrs.constant.TIMConstant;
import cn.privevan.kllrs.http.ApiManager;
import cn.privevan.kllrs.http.HttpUtil;
import cn.privevan.kllrs.http.ServerException;
import cn.privevan.kllrs.http.TestResponseProcess3;
import cn.privevan.kllrs.utils.ShowToast;
import cn.privevan.kllrs.view.MyToast;
import cn.privevan.kllrs.view.ViewListener;
import cn.privevan.kllrs.view.loadingview.LoadingDialog;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class FeedbackActivity extends BaseActivity {
    /**
     * Assigned in onCreate after the views are bound, and used only by the send listener.
     */
    ApiManager apiManager;

    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.send)
    TextView send;
    @Bind(R.id.et)
    EditText et;
    @Bind(R.id.link)
    EditText link;
    InputMethodManager imm;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ButterKnife.bind(this);
        apiManager = HttpUtil.getInstance(TIMConstant.BASE_URL).getApiManager();
        ivBack.setOnClickListener(new ViewListener() {
            @Override
            public void onClick(View v) {
                super.onClick(v);
                FeedbackActivity.this.finish();
            }
        });
        send.setOnClickListener(new ViewListener() {
            @Override
            public void onClick(View v) {
                super.onClick(v);
                // Checks run in order and stop at the first failure: empty content, content over
                // 2000 characters, empty contact, then a contact length outside 5 to 15. A
                // 4-character contact such as "1234" fails the last check, while lengths of 5 and
                // 15 pass.
                if(et.getText().toString().equals("")){
                    ShowToast.shortTime("请输入您的宝贵建议", MyToast.ToastType.ERROR);
                }else if(et.getText().toString().length()>2000){
                    ShowToast.shortTime("请输入内容0-2000字", MyToast.ToastType.ERROR);
                }else if(link.getText().toString().equals("")){
                    ShowToast.shortTime("请输入您的联系方式", MyToast.ToastType.ERROR);
                }else if(link.getText().toString().length()<5||link.getText().toString().length()>15){
                    ShowToast.shortTime("请输入正确的联系方式", MyToast.ToastType.ERROR);
                }else {
                    // Declared final so that both callbacks below can dismiss it.
                    final LoadingDialog loadingDialog = new LoadingDialog(FeedbackActivity.this);
                    loadingDialog.show();
                    // The body has four keys, and type and picture are always sent as empty
                    // strings.
                    Map<String, Object> params = new HashMap<>();
                    params.put("content", et.getText().toString());
                    params.put("phone_or_qq", link.getText().toString());
                    params.put("type", "");
                    params.put("picture", "");
                    // Gson turns the map into a JSON object, which is sent with a UTF-8 JSON
                    // content type.
                    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(params));
                    new TestResponseProcess3<String>() {
                        @Override
                        public void onResult(String entity) {
                            loadingDialog.dismiss();
                            FeedbackActivity.this.finish();
                            ShowToast.shortTime("您的反馈已成功提交，每条建议我们都会认真查阅，祝您游戏愉快。", MyToast.ToastType.SUCCESS);
                        }
                        @Override
                        public void onResultError(Throwable e, int code) {
                            // The dialog is dismissed here too, so a failed request does not leave
                            // it on screen. The error is then shown through its ServerException
                            // message.
                            super.onResultError(e, code);
                            loadingDialog.dismiss();
                            ShowToast.shortTime(((ServerException) e).getMessage(), MyToast.ToastType.ERROR);
                        }
                    }.processResult(apiManager.feedback(requestBody));


                }
            }
        });
    }


}
