/*
 * Shows a store screen with a grid of items for one of five categories chosen by tabs, the user's
 * gold and diamond balances, and a limited-time bundle offer. onCreateView binds the views and
 * sets up the ApiManager and font, then initView fills in the balances, loads category 5, and
 * loads the bundle unless isYingYongBao is true. Tab clicks refill storeItemBeanList in place, and
 * the adapter that holds that list is told to redraw. Purchases in the adapter, exchanges and
 * bundle purchases end by calling refreshUserInfo and then rewriting both balance labels.
 */
package cn.privevan.kllrs.ui.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.privevan.kllrs.R;
import cn.privevan.kllrs.adapter.StoreAdapter;
import cn.privevan.kllrs.bean.PrizeDialogBean;
import cn.privevan.kllrs.bean.StoreItemBean;
import cn.privevan.kllrs.bean.StoreLimitBuyBean;
import cn.privevan.kllrs.constant.TIMConstant;
import cn.privevan.kllrs.http.ApiManager;
import cn.privevan.kllrs.http.HttpUtil;
import cn.privevan.kllrs.http.TestResponseProcess3;
import cn.privevan.kllrs.ui.ChargeActivity;
import cn.privevan.kllrs.utils.BuriedointPUtil;
import cn.privevan.kllrs.utils.MobclickAgent;
import cn.privevan.kllrs.utils.ShowToast;
import cn.privevan.kllrs.utils.SwitchUtil;
import cn.privevan.kllrs.utils.UserInfoUtil;
import cn.privevan.kllrs.view.EnsureBuyDialog;
import cn.privevan.kllrs.view.ExchangeDialog;
import cn.privevan.kllrs.view.GetPrizeDialog;
import cn.privevan.kllrs.view.MyToast;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
   商店页面
 */
public class StoreFragment extends BaseFragment {
    /**
     * These fields are set by StoreFragment$$ViewBinder in onCreateView and nulled in
     * onDestroyView, so they can only be used between those two calls.
     */
    @Bind(R.id.gridView_store)
    GridView gridViewStore;
    /**
     * tvGoldNum and tvDamonNum are public, unlike the other bound views, so they can also be
     * reached from outside this class.
     */
    @Bind(R.id.tv_gold_num)
    public TextView tvGoldNum;
    @Bind(R.id.iv_gold_exchange)
    ImageView ivGoldExchange;
    @Bind(R.id.tv_damon_num)
    public TextView tvDamonNum;
    @Bind(R.id.iv_damon_add)
    ImageView ivDamonAdd;
    @Bind(R.id.rl_store_avatar)
    RelativeLayout rlStoreAvatar;
    @Bind(R.id.rl_store_speak)
    RelativeLayout rlStoreSpeak;
    @Bind(R.id.rl_store_dialog_bg)
    RelativeLayout rlStoreDialogBg;
    @Bind(R.id.rl_store_space)
    RelativeLayout rlStoreSpace;
    @Bind(R.id.rl_store_animation)
    RelativeLayout rlStoreAnimation;
    @Bind(R.id.tv_time_sale_name)
    TextView tvTimeSaleName;
    @Bind(R.id.iv_price_damon)
    ImageView ivPriceDamon;
    @Bind(R.id.tv_price)
    TextView tvPrice;

    private View view;
    /**
     * Holds the five category tabs and is filled once in initView. setItemSelected walks this list
     * so that only one tab shows as selected.
     */
    private List<RelativeLayout> rlList = new ArrayList<>();
    private StoreAdapter storeAdapter;
    /**
     * This is the list the StoreAdapter renders. It is never reassigned, only cleared and refilled
     * in initStoreData, because the adapter was given this exact object. Assigning a new list
     * would leave the grid showing the old items.
     */
    private List<StoreItemBean> storeItemBeanList = new ArrayList<>();
    /**
     * Holds the prizes of the first limited-time bundle, built in initLimitBuy and handed to
     * EnsureBuyDialog. Each entry carries the whole bundle's price, not a price of its own.
     */
    private List<StoreItemBean> limitBuyBeanList = new ArrayList<>();
    /**
     * Holds the raw bundle list from the server. The purchase request and the prize dialog use
     * only its first element.
     */
    private List<StoreLimitBuyBean> getLimitList = new ArrayList<>();
    /**
     * Working lists for one initStoreData response. They are cleared at the start of each response
     * and then merged into storeItemBeanList.
     */
    private List<StoreItemBean> goldList = new ArrayList<>();
    private List<StoreItemBean> damonList = new ArrayList<>();
    private EnsureBuyDialog ensureBuyDialog;
    private ExchangeDialog exchangeDialog;
    private GetPrizeDialog prizeDialog;
    private ApiManager apiManager;
    private Typeface fontFace;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The order of these steps matters. The views must be bound first, and apiManager and
        // fontFace must be set before initView, which uses all three at once.
        view = inflater.inflate(R.layout.fragment_store,container,false);
        ButterKnife.bind(this, view);
        apiManager = HttpUtil.getInstance(TIMConstant.BASE_URL).getApiManager();
        // The font is read from the app's assets on each view creation. initView applies it to the
        // balance, sale name and price labels.
        fontFace = Typeface.createFromAsset(getActivity().getAssets(), "fonts/HYQuHeiW.ttf");
        initView();
        return view;
    }

    private void initView() {
        //设置字体
        tvGoldNum.setTypeface(fontFace);
        tvDamonNum.setTypeface(fontFace);
        tvTimeSaleName.setTypeface(fontFace);
        tvPrice.setTypeface(fontFace);
        //给页面顶部用户金币数量赋值
        tvGoldNum.setText(UserInfoUtil.getUserMoeny(userInfo.getGold()));
        tvDamonNum.setText(UserInfoUtil.getUserMoeny(userInfo.getDiamond()));
        // setItemSelected compares tabs with equals, so the order in which they are added here has
        // no effect on selection.
        rlList.add(rlStoreSpace);
        rlList.add(rlStoreAvatar);
        rlList.add(rlStoreSpeak);
        rlList.add(rlStoreAnimation);
        rlList.add(rlStoreDialogBg);
        // Category 5 is the default, the same code that the rlStoreSpace tab sends in onClick. Its
        // tab is marked selected directly, without going through setItemSelected.
        initStoreData(5);
        rlStoreSpace.setSelected(true);
        MobclickAgent.onEvent(getContext(), BuriedointPUtil.商店空间皮肤);

        // The adapter receives storeItemBeanList itself, so later refills of that list appear
        // after notifyDataSetChanged.
        storeAdapter = new StoreAdapter(getContext(), StoreFragment.this, storeItemBeanList, userInfo);
        gridViewStore.setAdapter(storeAdapter);

        //商店购买后用户金币数量刷新
        storeAdapter.refreshUserMoney(new StoreAdapter.AfterBuyRefreshListener() {
            @Override
            public void afterBuyRefresh() {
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
        //应用宝屏蔽限时购买功能
        if (SwitchUtil.isYingYongBao(getContext())){

        }else {
            initLimitBuy();
        }
    }

    /**
       页面初始化获取限购礼包数据
     */
    private void initLimitBuy() {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(""));
        new TestResponseProcess3<List<StoreLimitBuyBean>>(){
            @Override
            public void onResult(List<StoreLimitBuyBean> limit) {
                // Only the first bundle is shown and offered. Its price is in diamonds when
                // getLimit_gold is 0 and in gold otherwise, and the icon and the price label
                // follow that choice. For example, limit_gold 0 with limit_diamond 60 shows the
                // diamond icon and the text 60.
                getLimitList = limit;
                tvTimeSaleName.setText(limit.get(0).getName());
                if (limit.get(0).getLimit_gold()==0){
                    ivPriceDamon.setImageResource(R.drawable.deamon);
                    tvPrice.setText(limit.get(0).getLimit_diamond()+"");
                }else {
                    ivPriceDamon.setImageResource(R.drawable.gold);
                    tvPrice.setText(limit.get(0).getLimit_gold()+"");
                }

                // Each prize in the bundle becomes a StoreItemBean carrying the bundle's single
                // price, the same way the label above chose it. The items are appended to
                // limitBuyBeanList, which starts empty before initView's single call here.
                for (int i = 0; i < limit.get(0).getDress_prize().size(); i++) {
                    StoreItemBean itemBean = new StoreItemBean();
                    itemBean.setType(limit.get(0).getDress_prize().get(i).getType());
                    itemBean.setIcon(limit.get(0).getDress_prize().get(i).getIcon());
                    if (limit.get(0).getLimit_gold()==0){
                        itemBean.setGold(0);
                        itemBean.setDiamond(limit.get(0).getLimit_diamond());
                    }else {
                        itemBean.setGold(limit.get(0).getLimit_gold());
                        itemBean.setDiamond(0);
                    }
                    itemBean.setValidityTime(limit.get(0).getValidityTime());
                    limitBuyBeanList.add(itemBean);
                }
            }

            @Override
            public void onResultError(Throwable e, int errorCode) {
                super.onResultError(e, errorCode);
            }

            @Override
            public void onResultComplete() {
                super.onResultComplete();
            }
        }.processResult(apiManager.getLimitBuyList(requestBody));


    }

    @OnClick({R.id.iv_gold_exchange, R.id.iv_damon_add, R.id.rl_store_space, R.id.rl_store_avatar, R.id.rl_store_speak, R.id.rl_store_dialog_bg, R.id.rl_store_animation, R.id.rl_buy_time_sale})
    public void onClick(View view) {
        // Every bound clickable view routes here and is identified by its id. Each tab case
        // reloads the grid for its category code, then moves the selected state, then records the
        // event.
        switch (view.getId()) {
            case R.id.iv_gold_exchange:
                MobclickAgent.onEvent(getContext(), BuriedointPUtil.兑);
                // The gold and diamond values passed to the success callback are not used. The
                // balances are read back through refreshUserInfo instead.
                exchangeDialog = new ExchangeDialog(this, new ExchangeDialog.ExchangeSuccessCallBack() {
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
                exchangeDialog.show();
                break;
            case R.id.iv_damon_add:
                // canCharge takes the isYingYongBao result and decides whether the charge screen
                // may open. When it returns false, the tap does nothing.
                if (SwitchUtil.canCharge(SwitchUtil.isYingYongBao(getContext()))) {
                    Intent i = new Intent(getActivity(), ChargeActivity.class);
                    startActivity(i);
                    MobclickAgent.onEvent(getContext(), BuriedointPUtil.换);
                }
                break;
            case R.id.rl_store_space:
                // These are the category codes sent to the server: 5 is space, 1 avatar, 2 speak,
                // 3 animation and 4 dialog background, each paired with its own tab.
                initStoreData(5);
                setItemSelected(rlStoreSpace);
                MobclickAgent.onEvent(getContext(), BuriedointPUtil.商店空间皮肤);
                break;
            case R.id.rl_store_avatar:
                initStoreData(1);
                setItemSelected(rlStoreAvatar);
                MobclickAgent.onEvent(getContext(), BuriedointPUtil.商店头像边框);
                break;
            case R.id.rl_store_speak:
                initStoreData(2);
                setItemSelected(rlStoreSpeak);
                MobclickAgent.onEvent(getContext(), BuriedointPUtil.商店发言气泡);
                break;
            case R.id.rl_store_animation:
                initStoreData(3);
                setItemSelected(rlStoreAnimation);
                MobclickAgent.onEvent(getContext(), BuriedointPUtil.商店进场动画);
                break;
            case R.id.rl_store_dialog_bg:
                initStoreData(4);
                setItemSelected(rlStoreDialogBg);
                MobclickAgent.onEvent(getContext(), BuriedointPUtil.商店名片背景);

                break;
            case R.id.rl_buy_time_sale:
                // The bundle can only be bought when isYingYongBao is false, which is the same
                // condition under which initLimitBuy ran.
                if (!SwitchUtil.isYingYongBao(getContext())) {
                    ensureBuyDialog = new EnsureBuyDialog(getContext(), limitBuyBeanList, userInfo, new EnsureBuyDialog.EnsureOnclickListener() {
                        @Override
                        public void ensureOnclickListener() {

                            // The purchase names the first bundle by its id with a count of 1,
                            // which matches the single bundle that initLimitBuy displayed.
                            Map<String, Object> map = new HashMap<>();
                            map.put("id", getLimitList.get(0).getId());
                            map.put("count", 1);
                            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(map));
                            new TestResponseProcess3<Object>(true) {
                                @Override
                                public void onResult(Object o) {

                                    //显示恭喜获得弹层
                                    List<PrizeDialogBean> buySucList = new ArrayList<>();
                                    for (int i = 0; i < getLimitList.get(0).getDress_prize().size(); i++) {
                                        PrizeDialogBean prizeDialogBean = new PrizeDialogBean();
                                        // Each prize icon name is built from the prize type and
                                        // its icon index plus one. For example, type 2 with icon 0
                                        // gives icon_2_1.
                                        prizeDialogBean.setIcon("icon_" + getLimitList.get(0).getDress_prize().get(i).getType() + "_" + (getLimitList.get(0).getDress_prize().get(i).getIcon() + 1));
                                        prizeDialogBean.setCount(1);
                                        // The prize type codes map to the same five categories as
                                        // the tab codes in onClick. Any other type leaves the name
                                        // unset, but the entry is still added.
                                        switch (getLimitList.get(0).getDress_prize().get(i).getType()) {
                                            case 1:
                                                prizeDialogBean.setName("头像边框");
                                                break;
                                            case 2:
                                                prizeDialogBean.setName("发言气泡");
                                                break;
                                            case 3:
                                                prizeDialogBean.setName("进场动画");
                                                break;
                                            case 4:
                                                prizeDialogBean.setName("名片背景");
                                                break;
                                            case 5:
                                                prizeDialogBean.setName("空间皮肤");
                                                break;
                                            default:
                                                break;
                                        }
                                        buySucList.add(prizeDialogBean);
                                    }
                                    prizeDialog = new GetPrizeDialog(getContext(), buySucList, new GetPrizeDialog.EnsureOnclickListener() {
                                        @Override
                                        public void ensureOnclickListener() {
                                            ShowToast.shortTime("礼物道具已放入背包", MyToast.ToastType.SUCCESS);
                                        }
                                    });
                                    prizeDialog.show();

                                    // Android dialogs do not block, so the balances are refetched
                                    // while the prize dialog is still open and the labels update
                                    // behind it.
                                    refreshUserInfo(new OnUpdateUserListener() {
                                        @Override
                                        public void onUpdate() {
                                            refresh();
                                            tvGoldNum.setText(UserInfoUtil.getUserMoeny(userInfo.getGold()));
                                            tvDamonNum.setText(UserInfoUtil.getUserMoeny(userInfo.getDiamond()));
                                        }
                                    });

                                }

                                @Override
                                public void onResultError(Throwable e, int errorCode) {
                                    super.onResultError(e, errorCode);
                                    // Codes -2 and -3 get a confirm dialog instead of a toast. For
                                    // -2 the dialog offers the exchange dialog, and for -3 it
                                    // offers the charge screen. The message joins the error text
                                    // with wording chosen by the code. Any other code just shows
                                    // the error text as a toast.
                                    if (errorCode == -2 || errorCode == -3) {
                                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                                        builder.setTitle("购买失败");
                                        builder.setMessage(e.getMessage() + ",是否进行" + (errorCode == -2 ? "兑换" : "充值") + "?");
                                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int i) {
                                                dialog.dismiss();
                                                if (errorCode == -2) {
                                                    MobclickAgent.onEvent(getContext(), BuriedointPUtil.兑);
                                                    exchangeDialog = new ExchangeDialog(StoreFragment.this, new ExchangeDialog.ExchangeSuccessCallBack() {
                                                        @Override
                                                        public void exchangeSuccessCallBack(int gold, int diamond) {
                                                            refreshUserInfo(new OnUpdateUserListener() {
                                                                @Override
                                                                public void onUpdate() {
                                                                    refresh();
                                                                }
                                                            });
                                                        }
                                                    });
                                                    exchangeDialog.show();
                                                } else if (errorCode == -3) {
                                                    // This uses the same charge gate as the iv_damon_add
                                                    // case, but here the activity is started from the
                                                    // context rather than from the fragment.
                                                    if (SwitchUtil.canCharge(SwitchUtil.isYingYongBao(getContext()))) {
                                                        Intent intent = new Intent(getContext(), ChargeActivity.class);
                                                        getContext().startActivity(intent);
                                                        MobclickAgent.onEvent(getContext(), BuriedointPUtil.换);
                                                    }
                                                }
                                            }
                                        });
                                        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                dialogInterface.dismiss();
                                            }
                                        });

                                        builder.show();
                                    } else {
                                        ShowToast.shortTime(e.getMessage(), MyToast.ToastType.ERROR);
                                    }
                                }
                            }.processResult(apiManager.buyShop(requestBody));
                        }
                    });
                    ensureBuyDialog.show();
                }
        }
    }

    /**
     * 使选中的标签被设置为选中状态
     *
     * @param selectedRl
     */
    private void setItemSelected(RelativeLayout selectedRl) {
        // Marks the given tab as selected and clears every other tab in rlList, so the tabs act as
        // a single-choice group. If the view passed in is not in rlList, every tab ends up
        // unselected.
        for (int i = 0; i < rlList.size(); i++) {
            if (selectedRl.equals(rlList.get(i))) {
                rlList.get(i).setSelected(true);
            } else {
                rlList.get(i).setSelected(false);
            }
        }
    }

    /**
     * 获取商店物品
     **/
    private void initStoreData(final int type) {
        // Scrolls the grid back to its first position when the request is made, so switching tabs
        // does not keep the previous scroll offset.
        gridViewStore.setSelection(0);
        Map<String, Object> map = new HashMap<>();
        map.put("type", type);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(map));

        new TestResponseProcess3<List<StoreItemBean>>() {
            @Override
            public void onResult(List<StoreItemBean> list) {
                // Sorting by id first keeps the order of equally priced items steady across loads.
                // Collections.sort is stable, so the price sorts below preserve this id order
                // among ties.
                Collections.sort(list, new Comparator<StoreItemBean>() {
                    @Override
                    public int compare(StoreItemBean storeItemBean, StoreItemBean t1) {
                        return storeItemBean.getId() - t1.getId();
                    }
                });
                //分离开金币和钻石的商品
                goldList.clear();
                damonList.clear();
                for (int i = 0; i < list.size(); i++) {
                    // An item with no gold price and the requested type goes to the diamond list.
                    // Otherwise it goes to the gold list if it has no diamond price or has the
                    // requested type, and anything else is left out. For type 2, an item priced
                    // gold 100 and diamond 0 lands in goldList, while one priced gold 0 and
                    // diamond 20 lands in damonList.
                    if (list.get(i).getGold() == 0 && list.get(i).getType() == type) {
                        damonList.add(list.get(i));
                    } else if (list.get(i).getDiamond() == 0 || list.get(i).getType() == type) {
                        goldList.add(list.get(i));
                    }
                }

                //金币钻石物品排序
                Collections.sort(goldList, new Comparator<StoreItemBean>() {
                    @Override
                    public int compare(StoreItemBean storeItemBean, StoreItemBean t1) {
                        return storeItemBean.getGold() - t1.getGold();
                    }
                });
                Collections.sort(damonList, new Comparator<StoreItemBean>() {
                    @Override
                    public int compare(StoreItemBean storeItemBean, StoreItemBean t1) {
                        return storeItemBean.getDiamond() - t1.getDiamond();
                    }
                });
                // The grid shows gold items before diamond items. When isYingYongBao is true, the
                // diamond-priced items are left out entirely.
                storeItemBeanList.clear();
                storeItemBeanList.addAll(goldList);
                //应用宝屏蔽钻石
                if (SwitchUtil.isYingYongBao(getContext())) {

                } else {
                    storeItemBeanList.addAll(damonList);
                }
                // Redraws the grid after the refill, since the adapter reads this same
                // storeItemBeanList object.
                storeAdapter.notifyDataSetChanged();
            }

            @Override
            public void onResultError(Throwable e, int errorCode) {
                super.onResultError(e, errorCode);
            }

            @Override
            public void onResultComplete() {
                super.onResultComplete();
            }
        }.processResult(apiManager.getStoreItemList(requestBody));


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields through the view binder, so the fragment keeps no references to
        // the destroyed views.
        ButterKnife.unbind(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        tvGoldNum.setText(UserInfoUtil.getUserMoeny(userInfo.getGold()));
        tvDamonNum.setText(UserInfoUtil.getUserMoeny(userInfo.getDiamond()));
    }
}
