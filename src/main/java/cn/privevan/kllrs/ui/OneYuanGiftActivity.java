/*
 * Gift-pack purchase screen paid through the game platform SDK. onCreate reads the "is_buy" extra
 * and shows either the bought-already text or the buy button. It also registers a payment listener
 * that swaps those views and shows a success toast when result code 2 arrives. Tapping buy
 * requests the pay-point list, takes the first enabled point whose money is 1, and hands it to
 * charge, which opens the platform payment with the user's ids.
 */
package cn.privevan.kllrs.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.privevan.kllrs.R;
import cn.privevan.kllrs.bean.PayPointBean;
import cn.privevan.kllrs.constant.TIMConstant;
import cn.privevan.kllrs.http.ApiManager;
import cn.privevan.kllrs.http.HttpUtil;
import cn.privevan.kllrs.http.TestResponseProcess3;
import cn.privevan.kllrs.utils.BuriedointPUtil;
import cn.privevan.kllrs.utils.MobclickAgent;
import cn.privevan.kllrs.utils.ShowToast;
import cn.privevan.kllrs.view.MyToast;

import com.iqiyi.sdk.listener.PayListener;
import com.iqiyi.sdk.platform.GamePlatform;

import java.util.ArrayList;
import java.util.List;

public class OneYuanGiftActivity extends BaseActivity {
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.rl)
    RelativeLayout rl;
    @Bind(R.id.tv_un_receive)
    TextView tv_un_receive;
    @Bind(R.id.iv_receive)
    ImageView iv_receive;
    private boolean isBuy; //是否购买过
    private ApiManager apiManager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_one_yuan_gift);
        ButterKnife.bind(this);
        // Defaults to false, so a missing extra shows the buy button.
        isBuy = getIntent().getBooleanExtra("is_buy", false);
        apiManager = HttpUtil.getInstance(TIMConstant.BASE_URL).getApiManager();
        if (isBuy) {
            tv_un_receive.setVisibility(View.VISIBLE);
            iv_receive.setVisibility(View.GONE);
        } else {
            tv_un_receive.setVisibility(View.GONE);
            iv_receive.setVisibility(View.VISIBLE);
        }
        // The listener touches this activity's views, so the swap after payment happens on this
        // screen.
        GamePlatform.getInstance().addPaymentListener(new PayListener() {
            @Override
            public void leavePlatform() {

            }

            @Override
            public void paymentResult(int i) {
                // Only result code 2 switches to the bought state. Any other code leaves the buy
                // button visible so the user can retry.
                if (i == 2) {
                    tv_un_receive.setVisibility(View.VISIBLE);
                    iv_receive.setVisibility(View.GONE);
                    ShowToast.shortTime("支付完成,礼物道具将通过邮件发送给您,请注意查收", MyToast.ToastType.SUCCESS);
                }
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.iv_receive})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_receive:
                MobclickAgent.onEvent(OneYuanGiftActivity.this, BuriedointPUtil.一元礼包购买);
                // The buy event is logged before the request, so it counts taps, not completed
                // payments.
                new TestResponseProcess3<List<PayPointBean>>(OneYuanGiftActivity.this) {

                    @Override
                    public void onResult(List<PayPointBean> payPointBeanList) {
                        List<PayPointBean> pointList = new ArrayList<>();
                        // An empty list, or one with no enabled point of money 1, starts no
                        // payment. The break ensures at most one charge per tap even if several
                        // points match.
                        if (payPointBeanList.size() > 0) {
                            for (PayPointBean point : payPointBeanList) {
                                if (point.getEnable() == 1) {//只取启用的支付点
                                    if (point.getMoney() == 1) { //金额为1的支付点,找到第一个就支付
                                        charge(point);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }.processResult(apiManager.getPayPointList(1, 1));
                break;
        }
    }

    //支付
    public void charge(PayPointBean selectedPay) {
        // Custom data is the server id, a fixed 1 and the point, joined by "|". For example,
        // server 12 and point "p5" give "12|1|p5".
        String game_user_data = userInfo.getServer_id() + "|1|" + selectedPay.getPoint();
        //money-支付的金额,activity-当前的app,user_id-用户ID,iqiyi_server_id-游戏服ID,user_data(CP自定义信息)
        GamePlatform.getInstance().iqiyiPayment(this, (int) selectedPay.getMoney(), userInfo.getUser_id(), "ppsmobile_s" + userInfo.getServer_id(), game_user_data);
    }

}
