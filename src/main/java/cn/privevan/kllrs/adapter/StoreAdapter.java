/*
 * Fills a list of store items and turns taps on a row into previews or purchases. getView binds
 * each row through StoreViewHolder and shows the item icon, the price and its currency. A tap on
 * the preview area opens a dialog chosen by item type. A tap on the buy area or the icon calls
 * buy, which shows a confirmation dialog. Confirming posts the item id to the shop endpoint.
 * Success shows a reward dialog and calls the listener set by refreshUserMoney; error codes -2 and
 * -3 offer an exchange or a recharge. The list, the user info and the fragment are the caller's
 * own objects, kept by reference.
 */
package cn.privevan.kllrs.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.privevan.kllrs.R;
import cn.privevan.kllrs.bean.PrizeDialogBean;
import cn.privevan.kllrs.bean.StoreItemBean;
import cn.privevan.kllrs.bean.UserInfo;
import cn.privevan.kllrs.constant.TIMConstant;
import cn.privevan.kllrs.http.ApiManager;
import cn.privevan.kllrs.http.HttpUtil;
import cn.privevan.kllrs.http.TestResponseProcess3;
import cn.privevan.kllrs.ui.ChargeActivity;
import cn.privevan.kllrs.ui.fragment.BaseFragment;
import cn.privevan.kllrs.ui.fragment.StoreFragment;
import cn.privevan.kllrs.utils.BuriedointPUtil;
import cn.privevan.kllrs.utils.CheckDarkUtil;
import cn.privevan.kllrs.utils.MobclickAgent;
import cn.privevan.kllrs.utils.ResourceUtil;
import cn.privevan.kllrs.utils.ShowToast;
import cn.privevan.kllrs.utils.SwitchUtil;
import cn.privevan.kllrs.utils.UserInfoUtil;
import cn.privevan.kllrs.view.AvavtarClickDialog;
import cn.privevan.kllrs.view.EnsureBuyDialog;
import cn.privevan.kllrs.view.EnterRoomAnimationDialog;
import cn.privevan.kllrs.view.ExchangeDialog;
import cn.privevan.kllrs.view.GetPrizeDialog;
import cn.privevan.kllrs.view.MyToast;
import cn.privevan.kllrs.view.PreviewSpaceBgDialog;
import cn.privevan.kllrs.view.StorePreViewDialog;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class StoreAdapter extends BaseAdapter {
    private Context context;
    /**
     * getCount, getView and buy all read this list by position, so changes the caller makes to it
     * show up on the next read.
     */
    private List<StoreItemBean> storeItemBeanList;
    private StorePreViewDialog preViewDialog;
    private UserInfo userInfo;
    private EnsureBuyDialog ensureBuyDialog;
    private ApiManager apiManager;
    private GetPrizeDialog prizeDialog;
    private ExchangeDialog exchangeDialog;
    private StoreFragment frg;
    private Typeface fontFace;
    /**
     * Set only through refreshUserMoney. onResult calls it with no null check, so it must be set
     * before any purchase succeeds.
     */
    private AfterBuyRefreshListener afterBuyRefreshListener;

    public StoreAdapter(Context context, StoreFragment frg, List<StoreItemBean> storeItemBeanList, UserInfo userInfo) {
        this.context = context;
        this.frg = frg;
        this.storeItemBeanList = storeItemBeanList;
        this.userInfo = userInfo;
        // One ApiManager serves the adapter for its whole lifetime, and buy uses it for every
        // purchase request.
        apiManager = HttpUtil.getInstance(TIMConstant.BASE_URL).getApiManager();
        // The font asset is loaded once here and applied to every price label in getView, so it is
        // not read again for each row.
        fontFace=Typeface.createFromAsset(context.getAssets(), "fonts/HYQuHeiW.ttf");
    }

    @Override
    public int getCount() {
        return storeItemBeanList.size();
    }

    /**
     * Returns the position itself, not the StoreItemBean. Code that needs the bean must index
     * storeItemBeanList.
     */
    @Override
    public Object getItem(int i) {
        return i;
    }

    /**
     * The position doubles as the id, so an id stays stable only while the list order does not
     * change.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    private EnterRoomAnimationDialog enterRoomAnimationDialog;
    private AvavtarClickDialog avavtarClickDialog;

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        StoreViewHolder storeViewHolder;
        // A recycled row reuses the holder kept in its tag. The holder is created, and its views
        // looked up, only once for each inflated view.
        if (view == null) {
            // Inflating with a null parent means the layout params on the XML root are not applied
            // to the row.
            view = LayoutInflater.from(context).inflate(R.layout.item_store, null);
            storeViewHolder = new StoreViewHolder(view);
            view.setTag(storeViewHolder);
        } else {
            storeViewHolder = (StoreViewHolder) view.getTag();
        }
        // Resource names add one to the zero-based icon index. Type 2 with icon 0 loads the mipmap
        // named icon_2_1.
        storeViewHolder.ivStoreIcon.setImageResource(
                ResourceUtil.getMipmapResId(context
                        , "icon_" + storeItemBeanList.get(i).getType() + "_" + (storeItemBeanList.get(i).getIcon() + 1)));
        // A gold price of zero marks a diamond item. Gold 0 with diamond 30 shows the diamond
        // image and x30. Gold 50 shows the gold image and x50, whatever the diamond value is.
        if (storeItemBeanList.get(i).getGold() == 0) {
            storeViewHolder.ivStoreItemUnit.setImageResource(R.drawable.deamon);
            storeViewHolder.tvStoreItemPrice.setText("x" + storeItemBeanList.get(i).getDiamond());
        } else {
            storeViewHolder.ivStoreItemUnit.setImageResource(R.drawable.gold);
            storeViewHolder.tvStoreItemPrice.setText("x" + storeItemBeanList.get(i).getGold());
        }
        storeViewHolder.tvStoreItemPrice.setTypeface(fontFace);
        // Listeners are set again on every bind because a recycled row can now hold a different
        // position. Each closure captures the current i.
        storeViewHolder.rlPreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> map = new HashMap<>();
                // The analytics value uses the raw icon index, so type 2 with icon 0 is sent as
                // 2_0. This differs from the plus-one used in resource names.
                map.put("preview_type", storeItemBeanList.get(i).getType() + "_" + storeItemBeanList.get(i).getIcon());
                MobclickAgent.onEvent(context, BuriedointPUtil.商店预览, map);
                // Each item type has its own preview. Types 1 and 2 use StorePreViewDialog with
                // the user's header, 3 uses EnterRoomAnimationDialog, 4 uses AvavtarClickDialog
                // and 5 uses PreviewSpaceBgDialog. Any other type shows nothing.
                switch (storeItemBeanList.get(i).getType()) {
                    case 1:
                        preViewDialog = new StorePreViewDialog(context,
                                storeItemBeanList.get(i).getType(), userInfo.getHeader()
                                , "icon_" + storeItemBeanList.get(i).getType() + "_"
                                + (storeItemBeanList.get(i).getIcon() + 1), false);

                        preViewDialog.show();
                        break;
                    case 2:
                        boolean isDarkPop;
                        // Type 2 passes a dark flag that CheckDarkUtil computes from the icon
                        // index. Type 1 always passes false.
                        if (CheckDarkUtil.chatPopIsDark(storeItemBeanList.get(i).getIcon())) {
                            isDarkPop = true;
                        } else {
                            isDarkPop = false;
                        }
                        preViewDialog = new StorePreViewDialog(context,
                                storeItemBeanList.get(i).getType(), userInfo.getHeader()
                                , "icon_" + storeItemBeanList.get(i).getType() + "_"
                                + (storeItemBeanList.get(i).getIcon() + 1), isDarkPop);
                        preViewDialog.show();
                        break;
                    case 3:
                        enterRoomAnimationDialog =
                                new EnterRoomAnimationDialog(context, storeItemBeanList.get(i).getIcon());
                        enterRoomAnimationDialog.show();
                        break;
                    case 4:
                        avavtarClickDialog = new AvavtarClickDialog(context,
                                R.style.Dialog, userInfo, storeItemBeanList.get(i).getIcon());
                        avavtarClickDialog.show();
                        // The preview data is set only after the dialog has been shown.
                        avavtarClickDialog.setPreViewData();
                        break;
                    case 5:
                        PreviewSpaceBgDialog previewSpaceBgDialog = new PreviewSpaceBgDialog(context, storeItemBeanList.get(i).getIcon());
                        previewSpaceBgDialog.show();
                        break;
                }

            }
        });
        // The buy area and the icon both start the same purchase flow for position i.
        storeViewHolder.rlBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buy(i);
            }
        });
        storeViewHolder.ivStoreIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buy(i);
            }
        });
        return view;
    }

    /**
     * Copies the validity, type, icon and both prices of the shown item into a new bean for the
     * confirmation dialog. The id is not copied. It is read from storeItemBeanList again when the
     * user confirms, so position i must still hold the same item at that point.
     */
    private void buy(final int i) {
        List<StoreItemBean> list = new ArrayList<>();
        StoreItemBean storeItemBean = new StoreItemBean();
        storeItemBean.setValidityTime(storeItemBeanList.get(i).getValidityTime());
        storeItemBean.setType(storeItemBeanList.get(i).getType());
        storeItemBean.setIcon(storeItemBeanList.get(i).getIcon());
        storeItemBean.setDiamond(storeItemBeanList.get(i).getDiamond());
        storeItemBean.setGold(storeItemBeanList.get(i).getGold());
        list.add(storeItemBean);

        ensureBuyDialog = new EnsureBuyDialog(context, list, userInfo, new EnsureBuyDialog.EnsureOnclickListener() {
            @Override
            public void ensureOnclickListener() {
                Map<String, Object> map = new HashMap<>();
                // The request asks for one unit of the item, sent as JSON of the form {"id": item
                // id, "count": 1}.
                map.put("id", storeItemBeanList.get(i).getId());
                map.put("count", 1);
                RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(map));
                TestResponseProcess3<Object> process = new TestResponseProcess3<Object>(true) {
                    @Override
                    public void onResult(Object o) {
                        // On success, a single-entry reward list is built. It uses the same icon
                        // name as the row, a count of one and a label chosen by type. A type
                        // outside 1 to 5 leaves the label unset.
                        List<PrizeDialogBean> listBean = new ArrayList<>();
                        PrizeDialogBean prizeDialogBean = new PrizeDialogBean();
                        prizeDialogBean.setIcon("icon_" + storeItemBeanList.get(i).getType() + "_"
                                + (storeItemBeanList.get(i).getIcon() + 1));
                        prizeDialogBean.setCount(1);
                        switch (storeItemBeanList.get(i).getType()) {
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
                        }
                        listBean.add(prizeDialogBean);
                        // Confirming the reward dialog only shows a success toast. The purchase
                        // has already completed on the server by then.
                        prizeDialog = new GetPrizeDialog(context, listBean, new GetPrizeDialog.EnsureOnclickListener() {
                            @Override
                            public void ensureOnclickListener() {
                                ShowToast.shortTime("礼物道具已放入背包", MyToast.ToastType.SUCCESS);
                            }
                        });
                        prizeDialog.show();
                        // The refresh listener runs right after the reward dialog is shown, not
                        // when the user confirms it.
                        afterBuyRefreshListener.afterBuyRefresh();
                    }

                    @Override
                    public void onResultError(Throwable ex, final int errorCode) {
                        // The superclass handling runs first. Codes -2 and -3 then get a choice
                        // dialog, and every other code gets only an error toast with the exception
                        // message.
                        super.onResultError(ex, errorCode);
                        if (errorCode == -2 || errorCode == -3) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            builder.setTitle("购买失败");
                            // The message adds the exception text to an offer: an exchange for -2,
                            // a recharge for -3.
                            builder.setMessage(ex.getMessage() + ",是否进行" + (errorCode == -2 ? "兑换" : "充值") + "?");
                            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {// 设置确定按钮
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    if (errorCode == -2) {
                                        MobclickAgent.onEvent(context, BuriedointPUtil.兑);
                                        // After a successful exchange, the fragment reloads the
                                        // user data. In onUpdate it refreshes itself and rewrites
                                        // both balance labels from frg.userInfo, not from this
                                        // adapter's userInfo.
                                        exchangeDialog = new ExchangeDialog(frg, new ExchangeDialog.ExchangeSuccessCallBack() {
                                            @Override
                                            public void exchangeSuccessCallBack(int costGold, int getDamond) {
                                                frg.refreshUserInfo(new BaseFragment.OnUpdateUserListener() {
                                                    @Override
                                                    public void onUpdate() {
                                                        frg.refresh();
                                                        frg.tvGoldNum.setText(UserInfoUtil.getUserMoeny(frg.userInfo.getGold()));
                                                        frg.tvDamonNum.setText(UserInfoUtil.getUserMoeny(frg.userInfo.getDiamond()));
                                                    }
                                                });
                                            }
                                        });
                                        exchangeDialog.show();
                                    } else if (errorCode == -3) {
                                        // ChargeActivity opens only when SwitchUtil.canCharge
                                        // accepts the isYingYongBao result for this context.
                                        // Otherwise the tap only closes the dialog.
                                        if (SwitchUtil.canCharge(SwitchUtil.isYingYongBao(context))) {
                                            Intent intent = new Intent(context, ChargeActivity.class);
                                            context.startActivity(intent);
                                            MobclickAgent.onEvent(context, BuriedointPUtil.换);
                                        }
                                    }
                                }
                            });

                            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {// 设置取消按钮
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });

                            // The dialog appears only for -2 and -3. Cancel just dismisses it,
                            // with no request and no refresh.
                            builder.show();
                        }else {
                            ShowToast.shortTime(ex.getMessage(), MyToast.ToastType.ERROR);
                        }
                    }
                };
                // Nothing is sent until the user confirms. buyShop builds the call, and
                // processResult sends its outcome to onResult or onResultError above.
                process.processResult(apiManager.buyShop(body));
            }
        });
        // Each buy tap builds a new confirmation dialog and replaces the reference held in
        // ensureBuyDialog.
        ensureBuyDialog.show();
    }


    /**
     * In spite of its name, this only stores the listener. It refreshes nothing by itself.
     */
    public void refreshUserMoney(AfterBuyRefreshListener afterBuyRefreshListener) {
        this.afterBuyRefreshListener = afterBuyRefreshListener;
    }

    /**
     * Holds the six row views that ButterKnife binds from itemView. getView keeps one holder in
     * the tag of each inflated row.
     */
    static class StoreViewHolder {
        @Bind(R.id.iv_store_icon)
        ImageView ivStoreIcon;
        @Bind(R.id.iv_store_item_preview)
        ImageView ivStoreItemPreview;
        @Bind(R.id.rl_preView)
        RelativeLayout rlPreView;
        @Bind(R.id.iv_store_item_unit)
        ImageView ivStoreItemUnit;
        @Bind(R.id.tv_store_item_price)
        TextView tvStoreItemPrice;
        @Bind(R.id.rl_buy)
        RelativeLayout rlBuy;

        public StoreViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Called once after each successful purchase, so the caller can reload the user's balances.
     */
    public interface AfterBuyRefreshListener {
        void afterBuyRefresh();
    }
}
