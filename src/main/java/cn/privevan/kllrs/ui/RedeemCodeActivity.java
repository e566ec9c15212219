/*
 * Lets the user type or paste a redeem code and sends it to the server with a fixed channel value.
 * When the reply carries a reward entry, it shows a dialog that lists gold, diamonds, gifts and
 * decoration items. It then reloads the user's info. onCreate fills the input from the clipboard
 * and registers an IM message listener, and onDestroy removes that same listener, so the two must
 * stay paired. The listener handles only one-to-one messages from a single fixed admin peer: a
 * recharge marker triggers a user-info refresh, and any other custom payload shows a top toast.
 */
package cn.privevan.kllrs.ui;

import android.content.ClipboardManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.privevan.kllrs.R;
import cn.privevan.kllrs.bean.GiftBean;
import cn.privevan.kllrs.bean.PrizeDialogBean;
import cn.privevan.kllrs.bean.RedeemCodePrizeBean;
import cn.privevan.kllrs.bean.TopToastBean;
import cn.privevan.kllrs.constant.TIMConstant;
import cn.privevan.kllrs.http.ApiManager;
import cn.privevan.kllrs.http.HttpUtil;
import cn.privevan.kllrs.http.TestResponseProcess3;
import cn.privevan.kllrs.utils.BuriedointPUtil;
import cn.privevan.kllrs.utils.MobclickAgent;
import cn.privevan.kllrs.utils.SharedPreferenceUtil;
import cn.privevan.kllrs.utils.ShowToast;
import cn.privevan.kllrs.utils.SoundPlayerUtil;
import cn.privevan.kllrs.view.GetPrizeDialog;
import cn.privevan.kllrs.view.MyToast;
import cn.privevan.kllrs.view.TopToast1;

import com.google.gson.Gson;
import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMElem;
import com.tencent.TIMElemType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class RedeemCodeActivity extends BaseActivity {


    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.et_code)
    EditText etCode;
    @Bind(R.id.bt_sure)
    Button btSure;
    private ApiManager apiManager;
    /**
     * Kept in a field so that onDestroy can remove the same instance that initTimListener
     * registered.
     */
    private TIMMessageListener timMessageListener;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redeem_code);
        ButterKnife.bind(this);
        // This is the client that initData uses for the exchange call.
        apiManager = HttpUtil.getInstance(TIMConstant.BASE_URL).getApiManager();
        //实例化剪贴板
        ClipboardManager cbm = (ClipboardManager) getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        // "".equals(null) is false, so a null clip passes the first test and is then stopped by
        // the null check. Any non-empty clip is copied into the input and announced with a success
        // toast.
        if (!"".equals(cbm.getText())&&cbm.getText()!=null) {
            MyToast.makeText(this,"已粘贴剪切板的内容",Toast.LENGTH_SHORT, MyToast.ToastType.SUCCESS).show();
            etCode.setText(cbm.getText());
        }
        // Registered here and removed in onDestroy.
        initTimListener();
    }


    @OnClick({R.id.iv_back, R.id.bt_sure})
    public void onViewClicked(View view) {
        // The click sound plays only for the confirm button, not for back.
        if (view.getId() != R.id.iv_back)
            SoundPlayerUtil.getInstance(this).playClickSound();
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.bt_sure:
                initData();
                break;
        }
    }

    /**
     * 兑换码
     */
    private void initData() {
        // An empty input shows an error toast and sends no request.
        String code = etCode.getText().toString();
        if ("".equals(code)||code == null){
            MyToast.makeText(this,"请输入激活码",Toast.LENGTH_SHORT, MyToast.ToastType.ERROR).show();
            return;
        }
        // The JSON body is {"code": <input>, "channel": "1"}. Channel is sent as the string "1"
        // because 1+"" concatenates to a string.
        Map<String, Object> params = new HashMap<>();
        params.put("code", code);
        params.put("channel",1+"");
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(params));
        // TestResponseProcess3 handles the exchangeRedeemCode call and hands the parsed map to
        // onResult. The reward details sit under the "add_tips" key.
        new TestResponseProcess3<Map<String,RedeemCodePrizeBean>>(this){
            @Override
            public void onResult(final Map<String, RedeemCodePrizeBean> map) {
                if (map!=null&&!map.get("add_tips").equals("")){
                    showPrizeDialog(map);
                }
                // Runs whether or not the dialog was shown. The inherited refreshUserInfo reloads
                // the user's data, and its callback does nothing.
                refreshUserInfo(new OnUpdateUserListener() {
                    @Override
                    public void onUpdate() {
                    }
                });

            }
        }.processResult(apiManager.exchangeRedeemCode(requestBody));
    }

    /**
     * 显示奖品
     *
     * @param map
     */
    private void showPrizeDialog(Map<String, RedeemCodePrizeBean> map) {
        // Builds one dialog row per reward. Gold and diamonds get a row only when their count is
        // above zero, each matching gift gets a row, and each decoration item gets a row.
        final List<PrizeDialogBean> list = new ArrayList<>();
        final RedeemCodePrizeBean redeemCodePrizeBean = map.get("add_tips");
        if (redeemCodePrizeBean.getGold() > 0) {
            PrizeDialogBean prizeDialogBean = new PrizeDialogBean();
            prizeDialogBean.setCount(redeemCodePrizeBean.getGold());
            prizeDialogBean.setName("金币");
            prizeDialogBean.setIcon("icon_gold_big");
            list.add(prizeDialogBean);
        }
        if (redeemCodePrizeBean.getDiamond() > 0) {
            PrizeDialogBean prizeDialogBean = new PrizeDialogBean();
            prizeDialogBean.setCount(redeemCodePrizeBean.getDiamond());
            prizeDialogBean.setName("钻石");
            prizeDialogBean.setIcon("diamond_small");
            list.add(prizeDialogBean);
        }
        if (redeemCodePrizeBean.getGift_prize() != null && redeemCodePrizeBean.getGift_prize().size() > 0) {
            // Gift names and icons come from the cached list stored under "giftlist". A reward
            // gift whose id is not in that list gets no row, and an id listed twice in the cache
            // gets two rows.
            List<GiftBean> giftList = SharedPreferenceUtil.getGiftDialogList("giftlist");
            for (int i = 0; i < redeemCodePrizeBean.getGift_prize().size(); i++) {
                for (int j = 0; j < giftList.size(); j++) {
                    if (redeemCodePrizeBean.getGift_prize().get(i).getId() == giftList.get(j).getId()) {
                        PrizeDialogBean prizeDialogBean = new PrizeDialogBean();
                        prizeDialogBean.setName(giftList.get(j).getName());
                        prizeDialogBean.setIcon(giftList.get(j).getIcon());
                        prizeDialogBean.setCount(redeemCodePrizeBean.getGift_prize().get(i).getCount());
                        list.add(prizeDialogBean);
                    }
                }
            }
        }
        if (redeemCodePrizeBean.getDress_prize() != null && redeemCodePrizeBean.getDress_prize().size() > 0) {
            for (int i = 0; i < redeemCodePrizeBean.getDress_prize().size(); i++) {
                PrizeDialogBean prizeDialogBean = new PrizeDialogBean();
                // Each decoration item always counts as one.
                prizeDialogBean.setCount(1);
                // The icon name is built as icon_<type>_<icon+1>, so type 1 with icon 3 gives
                // "icon_1_4".
                prizeDialogBean.setIcon("icon_"+redeemCodePrizeBean.getDress_prize().get(i).getType()+"_"+(redeemCodePrizeBean.getDress_prize().get(i).getIcon()+1));
                // Types outside 1 to 5 get an empty name from getNameFromType.
                prizeDialogBean.setName(getNameFromType(redeemCodePrizeBean.getDress_prize().get(i).getType()));
                list.add(prizeDialogBean);
            }
        }
        GetPrizeDialog prizeDialog = new GetPrizeDialog(this, list, new GetPrizeDialog.EnsureOnclickListener() {
            @Override
            public void ensureOnclickListener() {
                // On confirm, the toast text depends on whether gifts, decorations or both were
                // granted. With neither, no branch matches and no toast appears, even if gold or
                // diamonds were granted.
                int giftCount = redeemCodePrizeBean.getGift_prize() == null ? 0 : redeemCodePrizeBean.getGift_prize().size();
                int dressCount = redeemCodePrizeBean.getDress_prize() == null ? 0 : redeemCodePrizeBean.getDress_prize().size();
                if ( giftCount > 0 &&  dressCount > 0) {
                    ShowToast.shortTime("礼物和外显道具已放入您的背包", MyToast.ToastType.SUCCESS);
                } else if (giftCount > 0 && dressCount == 0) {
                    ShowToast.shortTime("礼物已放入您的背包", MyToast.ToastType.SUCCESS);
                } else if (giftCount == 0 && dressCount > 0) {
                    ShowToast.shortTime("外显道具已放入您的背包", MyToast.ToastType.SUCCESS);
                }
            }
        });
        prizeDialog.show();
    }

    public void initTimListener(){
        timMessageListener = new TIMMessageListener() {
            @Override
            public boolean onNewMessages(List<TIMMessage> list) {
                for (TIMMessage msg : list) {
                    // Only one-to-one messages from the fixed admin peer are handled; all other
                    // messages are skipped.
                    if (msg.getConversation().getType() == TIMConversationType.C2C
                            &&  "iqiyilrstimadmin".equals(msg.getConversation().getPeer())) {
                        for (int i = 0; i < msg.getElementCount(); i++) {
                            TIMElem elem = msg.getElement(i);
                            //获取当前元素的类型
                            TIMElemType elemType = elem.getType();
                            if (elemType == TIMElemType.Custom) {
                                // The custom data bytes are decoded with the default charset and
                                // split on commas, and only the first field is checked. For
                                // example, "sys_recharge,100" counts as a recharge.
                                if ("sys_recharge".equals(new String(((TIMCustomElem) elem).getData()).split(",")[0])) {
                                    // Logs an analytics event, then reloads the user info with an
                                    // empty callback.
                                    MobclickAgent.onEvent(RedeemCodeActivity.this, BuriedointPUtil.充值确认充值);
                                    refreshUserInfo(new OnUpdateUserListener() {
                                        @Override
                                        public void onUpdate() {
                                        }
                                    });
                                } else {
                                    // Any other custom payload is shown as a top toast with a
                                    // fixed title and the element's description, and the message
                                    // is then marked read. Failures in those two steps are only
                                    // printed.
                                    TopToastBean topToastBean = new TopToastBean();
                                    topToastBean.setNick("游戏提醒");
                                    topToastBean.setDesc(((TIMCustomElem) elem).getDesc());
                                    try {
                                        TopToast1.makeText(RedeemCodeActivity.this, 1, topToastBean).show();
                                        msg.getConversation().setReadMessage(msg);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                        }

                        TIMManager.getInstance().getConversation(TIMConversationType.C2C, "iqiyilrstimadmin");

                    }
                }
                // Under the TIM listener contract, returning false means the messages are not
                // claimed, so other registered listeners still receive them.
                return false;
            }
        };
        TIMManager.getInstance().addMessageListener(timMessageListener);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Removes the exact instance added in initTimListener. Without this, the IM manager would
        // keep a reference to the finished activity.
        TIMManager.getInstance().removeMessageListener(timMessageListener);
    }
    /**
     * Maps decoration types 1 to 5 to display names, so 3 gives the entrance-animation label. Any
     * other value yields an empty string.
     */
    public String getNameFromType(int type) {
        return type == 1 ? "头像框" :
                type == 2 ? "发言气泡" :
                        type == 3 ? "进场动画" :
                                type == 4 ? "名片版" :
                                       type == 5 ? "空间皮肤":"";

    }
}
