/*
 * Shows the user's backpack as one list that switches between five privilege categories and a gift
 * category. Each tab tap sends a request to the server, puts the matching adapter on the
 * RecyclerView and highlights that tab. Both adapters share the same two backing lists, which an
 * answer clears and refills in place before notifying its adapter; currentTab causes answers for a
 * tab that is no longer shown to be dropped. The header shows the gold and diamond balances from
 * the inherited userInfo, refreshed on resume and after an exchange. The other buttons close the
 * screen, return RESULT_OK to the caller, or open charging.
 */
package cn.privevan.kllrs.ui;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.privevan.kllrs.R;
import cn.privevan.kllrs.adapter.BackpackListAdapter;
import cn.privevan.kllrs.bean.BackpackGiftBean;
import cn.privevan.kllrs.bean.BackpackPrivilegedBean;
import cn.privevan.kllrs.constant.TIMConstant;
import cn.privevan.kllrs.http.ApiManager;
import cn.privevan.kllrs.http.HttpUtil;
import cn.privevan.kllrs.http.TestResponseProcess3;
import cn.privevan.kllrs.utils.BuriedointPUtil;
import cn.privevan.kllrs.utils.MobclickAgent;
import cn.privevan.kllrs.utils.ShowToast;
import cn.privevan.kllrs.utils.SwitchUtil;
import cn.privevan.kllrs.utils.UserInfoUtil;
import cn.privevan.kllrs.view.ExchangeDialog2;
import cn.privevan.kllrs.view.MyToast;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class BackpackNewActivity extends BaseActivity {
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_backpack_title)
    TextView tvBackpackTitle;
    @Bind(R.id.tv_to_store)
    TextView tvToStore;
    @Bind(R.id.ll_top)
    RelativeLayout llTop;
    @Bind(R.id.tv_damon_num)
    TextView tvDamonNum;
    @Bind(R.id.rl_damon_num)
    RelativeLayout rlDamonNum;
    @Bind(R.id.iv_damon_add)
    ImageView ivDamonAdd;
    @Bind(R.id.rl_damon)
    RelativeLayout rlDamon;
    @Bind(R.id.tv_gold_num)
    TextView tvGoldNum;
    @Bind(R.id.rl_gold_num)
    RelativeLayout rlGoldNum;
    @Bind(R.id.iv_gold_exchange)
    ImageView ivGoldExchange;
    @Bind(R.id.rl_gold)
    RelativeLayout rlGold;
    @Bind(R.id.rl_backpack_top)
    RelativeLayout rlBackpackTop;
    @Bind(R.id.iv_person)
    ImageView ivPerson;
    @Bind(R.id.rl_store_space)
    RelativeLayout rlStoreSpace;
    @Bind(R.id.rl_store_avatar)
    RelativeLayout rlStoreAvatar;
    @Bind(R.id.rl_store_speak)
    RelativeLayout rlStoreSpeak;
    @Bind(R.id.rl_store_animation)
    RelativeLayout rlStoreAnimation;
    @Bind(R.id.rl_store_dialog_bg)
    RelativeLayout rlStoreDialogBg;
    @Bind(R.id.rl_gift)
    RelativeLayout rlGift;
    @Bind(R.id.ll_five)
    LinearLayout llFive;
    @Bind(R.id.rv_backpack)
    RecyclerView rvBackpack;
    @Bind(R.id.tv_no_privileged)
    TextView tvNoPrivileged;
    @Bind(R.id.iv_space)
    ImageView ivSpace;
    @Bind(R.id.iv_avatar)
    ImageView ivAvatar;
    @Bind(R.id.iv_speak)
    ImageView ivSpeak;
    @Bind(R.id.iv_animation)
    ImageView ivAnimation;
    @Bind(R.id.iv_dialog)
    ImageView ivDialog;
    @Bind(R.id.iv_gift)
    ImageView ivGift;

    private ApiManager apiManager;
    private LinearLayoutManager linearLayoutManager;
    /**
     * rlList and ivList are parallel: index i in each belongs to the same tab, in the order
     * initView adds them, and setItemSelected depends on that pairing.
     */
    private List<RelativeLayout> rlList = new ArrayList<>();
    private List<ImageView> ivList = new ArrayList<>();
    private ExchangeDialog2 exchangeDialog2;
    private BackpackListAdapter giftBackpackadapter;
    private BackpackListAdapter privilegedAdapter;
    /**
     * Both lists are handed to both adapters and are only ever cleared and refilled, never
     * replaced, so notifyDataSetChanged is enough for an adapter to see new contents.
     */
    private List<BackpackGiftBean> backpackGiftBeanList = new ArrayList<>();
    private List<BackpackPrivilegedBean> backpackPrivilegedBeanList = new ArrayList<>();
    private Typeface fontFace;
    // The shown tab: a privilege type 1 to 5, or 0 for the gift tab. An answer that arrives for
    // another tab is dropped.
    private int currentTab;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_backpack_new);
        ButterKnife.bind(this);
        // apiManager must be set before initView, because initView sends the first request.
        apiManager = HttpUtil.getInstance(TIMConstant.BASE_URL).getApiManager();
        fontFace = Typeface.createFromAsset(getAssets(), "fonts/HYQuHeiW.ttf");
        initView();
    }

    private void initView() {
        tvGoldNum.setTypeface(fontFace);
        tvDamonNum.setTypeface(fontFace);
        // The third argument is 1 for the gift adapter and 2 for the privileged adapter; both
        // receive the same two lists.
        giftBackpackadapter = new BackpackListAdapter(this, this,1,backpackGiftBeanList,backpackPrivilegedBeanList);
        privilegedAdapter = new BackpackListAdapter(this, this,2,backpackGiftBeanList,backpackPrivilegedBeanList);
        // This order fixes the tab index: space, avatar, speak, animation, dialog background,
        // gift.
        rlList.add(rlStoreSpace);
        rlList.add(rlStoreAvatar);
        rlList.add(rlStoreSpeak);
        rlList.add(rlStoreAnimation);
        rlList.add(rlStoreDialogBg);
        rlList.add(rlGift);
        ivList.add(ivSpace);
        ivList.add(ivAvatar);
        ivList.add(ivSpeak);
        ivList.add(ivAnimation);
        ivList.add(ivDialog);
        ivList.add(ivGift);
        // The screen opens on privilege type 5, which is why rlStoreSpace is highlighted as the
        // first selection.
        initprivilegedeData(5);
        setItemSelected(rlStoreSpace);
        linearLayoutManager = new LinearLayoutManager(this);
        rvBackpack.setLayoutManager(linearLayoutManager);

    }

    /**
     * Records type as the shown tab, hides the empty label, posts a JSON body such as {"type":2}
     * for type 2, and installs the privileged adapter. Type 1 is avatar, 2 speak, 3 animation, 4
     * dialog background and 5 space.
     */
    private void initprivilegedeData(final int type) {
        currentTab = type;
        tvNoPrivileged.setVisibility(View.GONE);
        Map<String,Object> map = new HashMap<>();
        map.put("type",type);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(map));
        new TestResponseProcess3<List<BackpackPrivilegedBean>>() {
            @Override
            public void onResult(List<BackpackPrivilegedBean> backpackPrivilegedBeen) {
                // For example, tapping speak (2) and then space (5): if the answer for 2 arrives
                // after currentTab has become 5, it is ignored, so it cannot overwrite the space
                // list or its label.
                if (type != currentTab) {
                    return;
                }
                // The list is cleared before any refill, so an empty answer leaves the list empty
                // and shows the label instead of the previous tab's entries.
                backpackPrivilegedBeanList.clear();
                if (backpackPrivilegedBeen.size() > 0) {
                    tvNoPrivileged.setVisibility(View.GONE);
                    backpackPrivilegedBeanList.addAll(backpackPrivilegedBeen);
                }else{
                    tvNoPrivileged.setText("您还没有获得此特权哦");
                    tvNoPrivileged.setVisibility(View.VISIBLE);
                }
                privilegedAdapter.notifyDataSetChanged();
            }

            @Override
            public void onResultError(Throwable e, int errCode) {
                super.onResultError(e, errCode);
                // Only errCode -1 is shown to the user as a toast of the exception message; other
                // codes are left to the base handling.
                if(errCode == -1){
                    ShowToast.shortTime(e.getMessage(), MyToast.ToastType.ERROR);
                }
            }

            @Override
            public void onResultComplete() {
                super.onResultComplete();
            }
        }.processResult(apiManager.getBackpackPrivilegedList(requestBody));
        // Until onResult runs, the shared privileged list still holds the entries of the last
        // privilege tab that was answered.
        rvBackpack.setAdapter(privilegedAdapter);
    }

    /**
     * Same flow as the privilege tabs, with currentTab set to 0 to mark the gift tab and a
     * separate endpoint and adapter.
     */
    private void initGiftData() {
        currentTab = 0;
        tvNoPrivileged.setVisibility(View.GONE);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(""));
        new TestResponseProcess3<List<BackpackGiftBean>>() {
            @Override
            public void onResult(List<BackpackGiftBean> backpackGiftBeen) {
                if (currentTab != 0) {
                    return;
                }
                backpackGiftBeanList.clear();
                // The label was already hidden when the request started, so this branch only needs
                // to fill the list; the label appears only for an empty answer.
                if (backpackGiftBeen.size() > 0) {
                    backpackGiftBeanList.addAll(backpackGiftBeen);
                }else{
                    tvNoPrivileged.setText("您还没有获得礼物道具哦");
                    tvNoPrivileged.setVisibility(View.VISIBLE);
                }
                giftBackpackadapter.notifyDataSetChanged();
            }

            @Override
            public void onResultError(Throwable e, int errCode) {
                super.onResultError(e, errCode);
                if(errCode == -1){
                    ShowToast.shortTime(e.getMessage(), MyToast.ToastType.ERROR);
                }
            }

            @Override
            public void onResultComplete() {
                super.onResultComplete();
            }
        }.processResult(apiManager.getBackpackGiftList(requestBody));
        rvBackpack.setAdapter(giftBackpackadapter);
    }

    /**
     * Tab taps map to a request and a highlight: avatar 1, speak 2, animation 3, dialog 4, space
     * 5, and gift uses the gift request.
     */
    @OnClick({R.id.iv_back, R.id.iv_avatar, R.id.tv_to_store, R.id.iv_gold_exchange, R.id.iv_damon_add, R.id.iv_space, R.id.iv_speak, R.id.iv_animation, R.id.iv_dialog, R.id.iv_gift})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_avatar:
                initprivilegedeData(1);
                setItemSelected(rlStoreAvatar);
                break;
            case R.id.tv_to_store:
                // Returns RESULT_OK with an empty intent to whichever screen started this one for
                // a result, then closes.
                setResult(RESULT_OK, new Intent());
                finish();
                break;
            case R.id.iv_gold_exchange:
                MobclickAgent.onEvent(this, BuriedointPUtil.兑);
                // The dialog is recreated on each tap. After a successful exchange, the balances
                // are read from userInfo after it has been reloaded, not from the gold and diamond
                // values the callback passes in.
                exchangeDialog2 = new ExchangeDialog2(this, new ExchangeDialog2.ExchangeSuccessCallBack() {
                    @Override
                    public void exchangeSuccessCallBack(int gold, int diamond) {
                        refreshUserInfo(new OnUpdateUserListener() {
                            @Override
                            public void onUpdate() {
                                refresh();
                                tvGoldNum.setText(UserInfoUtil.getUserMoeny(userInfo.getGold()));
                                tvDamonNum.setText(UserInfoUtil.getUserMoeny(userInfo.getDiamond()));
                            }
                        });
                    }
                });
                exchangeDialog2.show();
                break;
            case R.id.iv_damon_add:
                // Charging opens only when SwitchUtil allows it for this install; otherwise the
                // tap does nothing.
                boolean canCharge = SwitchUtil.canCharge(SwitchUtil.isYingYongBao(this));
                if (canCharge) {
                    Intent intent = new Intent(this, ChargeActivity.class);
                    startActivity(intent);
                    MobclickAgent.onEvent(this, BuriedointPUtil.换);
                }
                break;
            case R.id.iv_space:
                initprivilegedeData(5);
                setItemSelected(rlStoreSpace);
                break;
            case R.id.iv_speak:
                initprivilegedeData(2);
                setItemSelected(rlStoreSpeak);
                break;
            case R.id.iv_animation:
                initprivilegedeData(3);
                setItemSelected(rlStoreAnimation);
                break;
            case R.id.iv_dialog:
                initprivilegedeData(4);
                setItemSelected(rlStoreDialogBg);
                break;
            case R.id.iv_gift:
                initGiftData();
                setItemSelected(rlGift);
                break;
        }
    }

    /**
     * Walks the parallel lists and marks the layout and icon at the matching index as selected
     * while clearing the other five. For example, rlStoreSpeak is at index 2, so it and ivSpeak
     * are selected. A layout not in rlList clears all six.
     */
    public void setItemSelected(RelativeLayout rlSelect) {
        for (int i = 0; i < rlList.size(); i++) {
            if (rlSelect.equals(rlList.get(i))) {
                rlList.get(i).setSelected(true);
                ivList.get(i).setSelected(true);
            } else {
                rlList.get(i).setSelected(false);
                ivList.get(i).setSelected(false);
            }
        }
    }

    /**
     * Runs on every return to this screen, for example back from ChargeActivity, so the balances
     * show whatever userInfo holds at that point.
     */
    @Override
    protected void onResume() {
        super.onResume();

        tvGoldNum.setText(UserInfoUtil.getUserMoeny(userInfo.getGold()));
        tvDamonNum.setText(UserInfoUtil.getUserMoeny(userInfo.getDiamond()));
    }
}
