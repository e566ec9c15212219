/*
 * onCreate decodes the ActivesBean, chooses the description text and adds one inflated row per day
 * while working out allComplete, then calls showState. showState maps allComplete and prized onto
 * the button's text and enabled state, and onClick acts on the same two flags, so the label and
 * the action match. getPrize sends the task id and, on success, marks prized, refreshes the button
 * and opens the dialog with the returned code.
 */
package cn.privevan.kllrs.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.privevan.kllrs.R;
import cn.privevan.kllrs.bean.ActivesBean;
import cn.privevan.kllrs.bean.ThreeDaysBean;
import cn.privevan.kllrs.constant.TIMConstant;
import cn.privevan.kllrs.http.ApiManager;
import cn.privevan.kllrs.http.HttpUtil;
import cn.privevan.kllrs.http.TestResponseProcess3;
import cn.privevan.kllrs.utils.SoundPlayerUtil;
import cn.privevan.kllrs.view.ThreeDaysPrizeSucDialog;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * The three-day task of the "data" extra (an ActivesBean as JSON): its description ("miaoshu"
 * extra, else the bean's own), the state of each day, and one button. While days are open the
 * button returns RESULT_OK so the calling list closes and the user goes to play; once every day
 * is complete the reward can be taken once and its code is shown in ThreeDaysPrizeSucDialog.
 */
public class MailBoxActivity extends BaseActivity {
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_miaoshu)
    TextView tvMiaoshu;
    @Bind(R.id.ll_days)
    LinearLayout llDays;
    @Bind(R.id.tv_receive)
    TextView tvReceive;

    private ApiManager apiManager;
    private ActivesBean activesBean;
    /**
     * Starts true and only ever goes false. With a null or empty day list it stays true, and the
     * button offers the reward.
     */
    private boolean allComplete = true;
    private boolean prized;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screens_mail_box);
        ButterKnife.bind(this);
        apiManager = HttpUtil.getInstance(TIMConstant.BASE_URL).getApiManager();
        activesBean = new Gson().fromJson(getIntent().getStringExtra("data"), ActivesBean.class);
        String miaoshu = getIntent().getStringExtra("miaoshu");
        if (miaoshu == null) {
            miaoshu = activesBean.getMiaoshu();
        }
        // Last fallback: when neither the extra nor getMiaoshu gives text, the bean's content is
        // shown.
        tvMiaoshu.setText(miaoshu == null ? activesBean.getContent() : miaoshu);
        prized = activesBean.is_prized();
        if (activesBean.getData() != null) {
            for (int i = 0; i < activesBean.getData().size(); i++) {
                ThreeDaysBean day = activesBean.getData().get(i);
                // The day layout's root must be a TextView for this cast. It is inflated without a
                // parent and added to llDays after its text is set.
                TextView tvDay = (TextView) View.inflate(this, R.layout.screens_mail_box_day, null);
                // For a completed second day (i = 1), the row reads 第2天, then two spaces, then
                // 已完成.
                tvDay.setText("第" + (i + 1) + "天  " + (day.isIs_complete() ? "已完成" : "未完成"));
                llDays.addView(tvDay);
                if (!day.isIs_complete()) {
                    allComplete = false;
                }
            }
        }
        showState();
    }

    private void showState() {
        if (!allComplete) {
            tvReceive.setText("去完成");
            tvReceive.setEnabled(true);
        } else if (!prized) {
            tvReceive.setText("领取");
            tvReceive.setEnabled(true);
        } else {
            tvReceive.setText("已领取");
            // Disabled once the reward is taken, so no further tap reaches getPrize.
            tvReceive.setEnabled(false);
        }
    }

    public void getPrize() {
        Map<String, Object> params = new HashMap<>();
        params.put("id", activesBean.getId());
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(params));
        new TestResponseProcess3<String>(this) {
            @Override
            public void onResult(String code) {
                // Set before showState so that the button is already in its taken, disabled state
                // when the dialog opens.
                prized = true;
                showState();
                ThreeDaysPrizeSucDialog dialog = new ThreeDaysPrizeSucDialog(MailBoxActivity.this, R.style.Dialog);
                dialog.show();
                // A null code is shown as an empty string.
                dialog.setJihuoma(code == null ? "" : code);
            }
        }.processResult(apiManager.getActivePrize(requestBody));
    }

    @OnClick({R.id.iv_back, R.id.tv_receive})
    @Override
    public void onClick(View v) {
        // Every click except back plays the click sound first.
        if (v.getId() != R.id.iv_back) {
            SoundPlayerUtil.getInstance(this).playClickSound();
        }
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_receive:
                // The cases follow the same order as showState: open days return to the caller, an
                // untaken reward is requested, and an already taken one does nothing.
                if (!allComplete) {
                    setResult(RESULT_OK);
                    finish();
                } else if (!prized) {
                    getPrize();
                }
                break;
        }
    }
}
