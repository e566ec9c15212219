/*
 * Shows the daily sign-in rewards from the "sign" intent extra and lets the user claim one day.
 * init parses the extra, builds the API client and adapter, and supplies the onSign callback,
 * which posts the day number to the sign endpoint. On success it logs an analytics event, shows a
 * dialog of that day's gold, gifts and dress items, refreshes the user, and updates the claimed
 * entry's status. Gift names and icons come from a gift list cached in shared preferences.
 */
package cn.privevan.kllrs.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.privevan.kllrs.R;
import cn.privevan.kllrs.adapter.SignedAdapter;
import cn.privevan.kllrs.bean.ActivesBean;
import cn.privevan.kllrs.bean.GiftBean;
import cn.privevan.kllrs.bean.PrizeDialogBean;
import cn.privevan.kllrs.constant.TIMConstant;
import cn.privevan.kllrs.http.ApiManager;
import cn.privevan.kllrs.http.HttpUtil;
import cn.privevan.kllrs.http.TestResponseProcess3;
import cn.privevan.kllrs.utils.BuriedointPUtil;
import cn.privevan.kllrs.utils.MobclickAgent;
import cn.privevan.kllrs.utils.SharedPreferenceUtil;
import cn.privevan.kllrs.utils.ShowToast;
import cn.privevan.kllrs.view.GetPrizeDialog;
import cn.privevan.kllrs.view.MyToast;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class SignedActivity extends BaseActivity {

    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.rv_sign)
    RecyclerView rvSign;

    private ActivesBean signActive;
    private LinearLayoutManager layoutManager;
    private SignedAdapter adapter;
    private List<ActivesBean.SignBean> signList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_singed);
        ButterKnife.bind(this);

        init();
    }

    private ApiManager apiManager;

    public void init() {
        // The "sign" extra must be JSON for an ActivesBean; its sign list is copied into signList
        // at the end of init.
        signActive = new Gson().fromJson(getIntent().getStringExtra("sign"), ActivesBean.class);

        apiManager = HttpUtil.getNewInstance(TIMConstant.BASE_URL).getApiManager();
        layoutManager = new LinearLayoutManager(this);
        adapter = new SignedAdapter(this, signList);
        adapter.setOnSignListener(new SignedAdapter.OnSignListener() {
            @Override
            public void onSign(final int day) {//day是从1开始的
                Map<String, Object> params = new HashMap<>();
                // The body is JSON with one field, e.g. day 3 sends {"nth":3}.
                params.put("nth", day);
                RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(params));
                new TestResponseProcess3<Map<String, Integer>>(){

                    @Override
                    public void onResult(Map<String, Integer> result) {
                        MobclickAgent.onEvent(SignedActivity.this, BuriedointPUtil.七日签到领取);

                        // signList is zero-based, so day 3 shows the rewards at index 2; this
                        // assumes signList is ordered by day.
                        showGetPrizeDialog(day - 1);
                        // The user refresh gets an empty callback, so nothing here waits for it.
                        refreshUserInfo(new OnUpdateUserListener() {
                            @Override
                            public void onUpdate() {

                            }
                        });

                        // Entries are matched by id rather than by position; each entry whose id
                        // equals day gets status 1 before the adapter redraws.
                        for (ActivesBean.SignBean signBean : signList) {
                            if (signBean.getId() == day) {
                                signBean.setStatus(1);
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                }.processResult(apiManager.sign(body));
            }
        });
        rvSign.setLayoutManager(layoutManager);
        rvSign.setAdapter(adapter);
        signList.addAll(signActive.getSign());
    }

    /**
     * Takes a zero-based index into signList and collects one PrizeDialogBean per reward, in this
     * order: gold if above zero, then gifts, then dress items.
     */
    private void showGetPrizeDialog(final int day) {
        List<PrizeDialogBean> prizeList = new ArrayList<>();
        PrizeDialogBean bean;
        if (signList.get(day).getGold() > 0) {
            bean = new PrizeDialogBean();
            bean.setCount(signList.get(day).getGold());
            bean.setName("金币");
            bean.setIcon("icon_gold_big");
            prizeList.add(bean);
        }

        if (signList.get(day).getGift_list() != null && signList.get(day).getGift_list().size() > 0) {
            // Each sign-in gift is matched by id against the cached list, which supplies the name
            // and icon, while the count comes from the sign-in entry. A gift with no cached match
            // is left out, and repeated ids in the cache give repeated entries.
            List<GiftBean> giftBeanList = SharedPreferenceUtil.getGiftDialogList("giftlist");
            for (int j = 0; j < signList.get(day).getGift_list().size(); j++) {
                for (int i = 0; i < giftBeanList.size(); i++) {
                    if (signList.get(day).getGift_list().get(j).getId() == giftBeanList.get(i).getId()) {
                        bean = new PrizeDialogBean();
                        bean.setCount(signList.get(day).getGift_list().get(j).getCount());
                        bean.setName(giftBeanList.get(i).getName());
                        bean.setIcon(giftBeanList.get(i).getIcon());
                        prizeList.add(bean);
                    }
                }
            }
        }

        if (signList.get(day).getDress_list() != null && signList.get(day).getDress_list().size() > 0) {
            for (int i = 0; i < signList.get(day).getDress_list().size(); i++) {
                bean = new PrizeDialogBean();
                bean.setCount(1);
                // Dress icons are resource names built from type and id, e.g. type 2 id 15 gives
                // "icon_2_15"; each dress item counts as 1.
                bean.setIcon("icon_" + signList.get(day).getDress_list().get(i).getType() + "_" + signList.get(day).getDress_list().get(i).getId());
                bean.setName(getNameFromType(signList.get(day).getDress_list().get(i).getType()));
                prizeList.add(bean);
            }
        }
        GetPrizeDialog prizeDialog = new GetPrizeDialog(this, prizeList, new GetPrizeDialog.EnsureOnclickListener() {
            @Override
            public void ensureOnclickListener() {
                // On confirm, the toast depends on which reward kinds the day has: gifts and
                // dress, gifts only, or dress only. A day with only gold shows no toast.
                boolean hasGift = signList.get(day).getGift_list() != null && signList.get(day).getGift_list().size() > 0;
                boolean hasDress = signList.get(day).getDress_list() != null && signList.get(day).getDress_list().size() > 0;
                if (hasGift && hasDress) {
                    ShowToast.shortTime("礼物和外显道具已放入您的背包", MyToast.ToastType.SUCCESS);
                } else if (hasGift && !hasDress) {
                    ShowToast.shortTime("礼物已放入您的背包", MyToast.ToastType.SUCCESS);
                } else if (!hasGift && hasDress) {
                    ShowToast.shortTime("外显道具已放入您的背包", MyToast.ToastType.SUCCESS);
                }
            }
        });
        prizeDialog.show();
    }

    @OnClick(R.id.iv_back)
    public void onClick() {
        finish();
    }

    /**
     * Maps dress types 1 to 5 to display labels; any other type keeps the initial empty name.
     */
    public String getNameFromType(int type){
        String name = "";
        if (type == 1){
            name = "头像框";
        }else if (type == 2){
            name = "发言气泡";
        }else if (type == 3){
            name = "进场动画";
        }else if (type == 4){
            name = "名片版";
        }else if (type == 5){
            name = "空间皮肤";
        }
        return name;
    }
}
