/*
 * Shows a confirmation dialog for buying store items, listed in a grid. The constructor stores the
 * items, user and callback and works out the grid width from the item count. onCreate binds the
 * views, fills the grid and price text, and then applies that width. Confirming closes the dialog
 * and then calls EnsureOnclickListener; cancelling also reports an analytics event.
 */
package cn.privevan.kllrs.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.privevan.kllrs.R;
import cn.privevan.kllrs.adapter.EnsureBuyAdapter;
import cn.privevan.kllrs.bean.StoreItemBean;
import cn.privevan.kllrs.bean.UserInfo;
import cn.privevan.kllrs.utils.BuriedointPUtil;
import cn.privevan.kllrs.utils.DensityUtil;
import cn.privevan.kllrs.utils.MobclickAgent;

import java.util.List;

public class EnsureBuyDialog extends Dialog {
    @Bind(R.id.tv_ensure_buy)
    TextView tvEnsureBuy;
    @Bind(R.id.tv_ensure_buy_price)
    TextView tvEnsureBuyPrice;
    @Bind(R.id.gridView_ensure_buy)
    GridView gridViewEnsureBuy;
    @Bind(R.id.iv_close_dialog)
    ImageView ivCloseDialog;
    @Bind(R.id.btn_ensure)
    Button btnEnsure;
    @Bind(R.id.btn_cancel)
    Button btnCancel;
    private Context context;
    private EnsureBuyAdapter adapter;
    List<StoreItemBean> ensureBuyList;
    private Typeface fontFace;//字体
    private UserInfo userInfo;
    EnsureOnclickListener ensureOnclickListener;
    /**
     * Grid width in dp. It stays 300 unless the constructor finds fewer than four items.
     */
    int gridWidth=300;
    public EnsureBuyDialog(@NonNull Context context, List<StoreItemBean> ensureBuyList, UserInfo userInfo,EnsureOnclickListener ensureOnclickListener) {
        super(context, R.style.Dialog_Fullscreen);
        this.context=context;
        this.ensureBuyList = ensureBuyList;
        this.userInfo = userInfo;
        this.ensureOnclickListener=ensureOnclickListener;
        // Each item gets 75 dp when there are fewer than four. For example, 2 items give 150 dp,
        // and onCreate then sets 2 columns to fill it.
        if (ensureBuyList.size()<4){
            gridWidth=ensureBuyList.size()*75;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_ensure_buy);
        ButterKnife.bind(this);
        initData();
        // Converted from dp to pixels with DensityUtil.dip2px. This has to run after bind, because
        // the grid field is null until then.
        gridViewEnsureBuy.getLayoutParams().width = DensityUtil.dip2px(context,gridWidth);
        // With four or more items the column count is left unchanged.
        if (ensureBuyList.size()<4){
            gridViewEnsureBuy.setNumColumns(ensureBuyList.size());
        }
    }

    /**
     * The first item's price stands for the whole purchase, so ensureBuyList must hold at least
     * one item.
     */
    private void initData() {
        adapter = new EnsureBuyAdapter(context, ensureBuyList, userInfo);
        gridViewEnsureBuy.setAdapter(adapter);
        fontFace = Typeface.createFromAsset(context.getAssets(), "fonts/HYQuHeiW.ttf");
        tvEnsureBuy.setTypeface(fontFace);
        tvEnsureBuyPrice.setTypeface(fontFace);
        // A gold price of 0 means the diamond price is shown instead. For example, gold 0 and
        // diamond 50 show the diamond amount, while any non-zero gold shows gold, even if a
        // diamond price is also set.
        if (ensureBuyList.get(0).getGold()==0){
            tvEnsureBuyPrice.setText("(花费"+ensureBuyList.get(0).getDiamond()+"钻石,时限"+ensureBuyList.get(0).getValidityTime()+"天)");
        }else {
            tvEnsureBuyPrice.setText("(花费"+ensureBuyList.get(0).getGold()+"金币,时限"+ensureBuyList.get(0).getValidityTime()+"天)");
        }
    }
    /**
     * The cancel button and the close icon both only dismiss, but only cancel reports the
     * analytics event.
     */
    @OnClick({R.id.btn_cancel, R.id.btn_ensure, R.id.iv_close_dialog})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                dismiss();
                MobclickAgent.onEvent(getContext(), BuriedointPUtil.取消购买);
                break;
            case R.id.iv_close_dialog:
                dismiss();
                break;
            // Dismisses before calling back, so the callback runs after the dialog has started
            // closing; the callback must not be null.
            case R.id.btn_ensure:
                dismiss();
                ensureOnclickListener.ensureOnclickListener();
                break;
        }
    }
    public interface EnsureOnclickListener{
        void ensureOnclickListener();
    }

}
