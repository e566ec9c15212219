/*
 * Each onResume fetches the type-2 activity list, finds the entry whose id matches activeId, fills
 * the views, and stores its first-pay and prize flags. showState turns these two flags into the
 * button's label and enabled state. A tap on receive either opens ChargeActivity or claims the
 * reward. A successful claim marks it taken locally and shows the returned code.
 */
package cn.privevan.kllrs.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.privevan.kllrs.R;
import cn.privevan.kllrs.bean.ActivesBean;
import cn.privevan.kllrs.constant.TIMConstant;
import cn.privevan.kllrs.http.ApiManager;
import cn.privevan.kllrs.http.HttpUtil;
import cn.privevan.kllrs.http.TestResponseProcess3;
import cn.privevan.kllrs.utils.SoundPlayerUtil;
import cn.privevan.kllrs.view.FirstPrizeSucDialog;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * First-charge reward of the activity "activeId". Before the first charge the button leads to
 * the charge screen; after it the reward can be taken once, and its code is shown in
 * FirstPrizeSucDialog.
 */
public class FirstPrizeActivity extends BaseActivity {
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.iv_icon)
    ImageView ivIcon;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_content)
    TextView tvContent;
    @Bind(R.id.tv_receive)
    TextView tvReceive;

    private ApiManager apiManager;
    private int activeId;
    /**
     * Both flags are 0 until the list loads, so a tap on receive before then opens the charge
     * screen.
     */
    private int firstPay;
    private int isPrize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screens_first_prize);
        ButterKnife.bind(this);
        apiManager = HttpUtil.getInstance(TIMConstant.BASE_URL).getApiManager();
        // When the extra is missing, activity id 1 is used.
        activeId = getIntent().getIntExtra("activeId", 1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every return, so a charge made meanwhile unlocks the reward.
        getActive();
    }

    public void getActive() {
        new TestResponseProcess3<List<ActivesBean>>(this) {
            @Override
            public void onResult(List<ActivesBean> actives) {
                // Only the first matching entry is used. If none matches, the views and button
                // keep their layout defaults.
                for (ActivesBean bean : actives) {
                    if (bean.getId() == activeId) {
                        Glide.with(FirstPrizeActivity.this).load(bean.getIcon()).into(ivIcon);
                        tvTitle.setText(bean.getName());
                        tvContent.setText(bean.getContent());
                        firstPay = bean.getFirst_pay();
                        isPrize = bean.getIs_prize();
                        showState();
                        return;
                    }
                }
            }
        }.processResult(apiManager.getActives(2));
    }

    private void showState() {
        // Example: first_pay 1 and is_prize 0 give an enabled "领取" button; any nonzero is_prize
        // after a first charge disables it.
        if (firstPay == 0) {
            tvReceive.setText("去充值");
            tvReceive.setEnabled(true);
        } else if (isPrize == 0) {
            tvReceive.setText("领取");
            tvReceive.setEnabled(true);
        } else {
            tvReceive.setText("已领取");
            tvReceive.setEnabled(false);
        }
    }

    public void getPrize() {
        Map<String, Object> params = new HashMap<>();
        params.put("id", activeId);
        // The body is {"id": activeId}, as getActivePrize expects.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(params));
        new TestResponseProcess3<String>(this) {
            @Override
            public void onResult(String code) {
                // The flag is set locally, so the button disables at once without reloading the
                // list.
                isPrize = 1;
                showState();
                FirstPrizeSucDialog dialog = new FirstPrizeSucDialog(FirstPrizeActivity.this, R.style.Dialog);
                dialog.show();
                // A null code is shown as an empty string.
                dialog.setJihuoma(code == null ? "" : code);
            }
        }.processResult(apiManager.getActivePrize(requestBody));
    }

    @OnClick({R.id.iv_back, R.id.tv_receive})
    @Override
    public void onClick(View v) {
        // Every tap except back plays the click sound.
        if (v.getId() != R.id.iv_back) {
            SoundPlayerUtil.getInstance(this).playClickSound();
        }
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_receive:
                if (firstPay == 0) {
                    startActivity(new Intent(this, ChargeActivity.class));
                } else if (isPrize == 0) {
                    getPrize();
                }
                break;
        }
    }
}
