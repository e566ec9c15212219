/*
 * Shows the user's diamond balance and a list of purchasable pay points, and starts a GamePlatform
 * payment when one is tapped. onCreate binds the views, fills the header from the cached userInfo
 * and registers a payment listener, and each resume reloads the pay point list from the server. A
 * successful payment sets chargeSuc and refreshes the user from the server to update the balance.
 * chargeSuc then decides the result handed back when the screen is left by the back button or the
 * back key.
 */
package cn.privevan.kllrs.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.privevan.kllrs.R;
import cn.privevan.kllrs.adapter.PayPointAdapter;
import cn.privevan.kllrs.bean.PayPointBean;
import cn.privevan.kllrs.constant.TIMConstant;
import cn.privevan.kllrs.http.ApiManager;
import cn.privevan.kllrs.http.HttpUtil;
import cn.privevan.kllrs.http.TestResponseProcess3;
import cn.privevan.kllrs.view.RoundImgView;

import com.bumptech.glide.Glide;
import com.iqiyi.sdk.listener.PayListener;
import com.iqiyi.sdk.platform.GamePlatform;

import java.util.ArrayList;
import java.util.List;

public class ChargeActivity extends BaseActivity {
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.iv_avatar)
    RoundImgView ivAvatar;
    @Bind(R.id.tv_nick)
    TextView tvNick;
    @Bind(R.id.tv_total_deamon)
    TextView tvTotalDeamon;
    @Bind(R.id.tv_value_gold)
    TextView tvValueGold;
    @Bind(R.id.rv_charge)
    RecyclerView rvCharge;
    private List<PayPointBean> payPointList = new ArrayList<>();
    private PayPointAdapter adapter;
    private LinearLayoutManager layoutManager;
    private ApiManager apiManager;
    /**
     * Set once a payment succeeds and never cleared while this screen is open.
     */
    private boolean chargeSuc = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge);
        ButterKnife.bind(this);
        apiManager = HttpUtil.getInstance(TIMConstant.BASE_URL).getApiManager();

        initView();

        GamePlatform.getInstance().addPaymentListener(new PayListener() {
            @Override
            public void leavePlatform() {

            }

            // Only a result of 2 is acted on; any other result leaves chargeSuc and the balance
            // unchanged.
            @Override
            public void paymentResult(int result) {
                //支付平台支付结束后回调的通知，固定写法
                if (result == 2) {
                    //在此处添加回调处理，如播放动画，道具
                    chargeSuc = true;
                    refreshUserInfo(new OnUpdateUserListener() {
                        @Override
                        public void onUpdate() {
                            // Reads userInfo after refreshUserInfo has replaced it, so the text
                            // shows the balance the server returned.
                            tvTotalDeamon.setText(userInfo.getDiamond()+"");
                            tvValueGold.setText("(可兑换" + userInfo.getDiamond()*100L+"金币)");
                        }
                    });
                }
            }
        });
    }

    /**
     * Needs userInfo loaded by BaseActivity.onCreate, since the header is filled from it.
     */
    public void initView() {
        layoutManager = new LinearLayoutManager(this);
        adapter = new PayPointAdapter(this, payPointList);
        adapter.setOnItemClickListener(new PayPointAdapter.OnItemClickListener() {
            @Override
            public void onPay(PayPointBean payPoint) {
                charge(payPoint);
            }
        });
        rvCharge.setLayoutManager(layoutManager);
        rvCharge.setAdapter(adapter);
        Glide.with(this).load(userInfo.getHeader()).centerCrop()
                .placeholder(R.mipmap.avatar_example2).into(ivAvatar);
        tvNick.setText(userInfo.getNickname());
        tvTotalDeamon.setText(userInfo.getDiamond()+"");
        // The long 100L makes the product at least a long; a balance of 5 diamonds shows
        // "(可兑换500金币)".
        tvValueGold.setText("(可兑换" + userInfo.getDiamond()*100L+"金币)");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing before the request means a returning user sees an empty list until the reply,
        // not the earlier entries added a second time.
        payPointList.clear();
        adapter.notifyDataSetChanged();
        new TestResponseProcess3<List<PayPointBean>>(this) {
            @Override
            public void onResult(List<PayPointBean> o) {
                List<PayPointBean> trueList = new ArrayList<PayPointBean>();
                // Keeps only points with enable 1 and money other than 1: of {enable 1, money 1},
                // {enable 1, money 6} and {enable 0, money 30}, only the money-6 point stays; an
                // empty reply leaves the list cleared.
                if (o.size() > 0) {
                    for (PayPointBean info : o) {
                        if (info.getEnable() == 1) {
                            if (info.getMoney() != 1) {
                                trueList.add(info);
                            }
                        }
                    }
                    payPointList.addAll(trueList);
                    adapter.notifyDataSetChanged();
                }
            }
        }.processResult(apiManager.getPayPointList(1, 1));
    }

    /**
     * The order id joins the server id, "1" and the point with "|", so server 3 and point 12 give
     * "3|1|12"; money is cast to int for the payment call, and the server id is also appended to
     * "ppsmobile_s".
     */
    public void charge(PayPointBean payPoint) {

        String orderId = userInfo.getServer_id() + "|1|" + payPoint.getPoint();
        GamePlatform.getInstance().iqiyiPayment(this, (int) payPoint.getMoney(),
                userInfo.getUser_id(), "ppsmobile_s"+userInfo.getServer_id(), orderId);

    }

    @Override
    @OnClick({R.id.iv_back, R.id.iv_avatar})
    public void onClick(View v) {
        // Only iv_back is handled; avatar clicks also arrive here but do nothing.
        switch (v.getId()) {
            case R.id.iv_back:
                if(chargeSuc){
                    Intent intent = new Intent();
                    intent.putExtra("result","success");
                    // -1 is Activity.RESULT_OK, sent with a "result" extra of "success"; without a
                    // successful payment the plain code 2 is returned.
                    setResult(-1,intent);
                }else{
                    setResult(2);
                }
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if(chargeSuc){
                    Intent intent = new Intent();
                    intent.putExtra("result","success");
                    setResult(-1,intent);
                }else{
                    setResult(2);
                }
                finish();
                // Returning true consumes the back key so the default back handling does not also
                // run.
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
