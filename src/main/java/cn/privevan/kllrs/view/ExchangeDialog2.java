/*
 * A full-screen dialog converts diamonds into gold. onCreate binds the views and shows the diamond
 * balance. As the user types, it previews the gold as the entered count times 100, and it raises
 * the soft keyboard when the dialog appears. On the confirm button, onClick checks the entered
 * count against the activity's diamond balance before duihuan posts the count to
 * apiManager.exchange. The result's gold and diamond values go to the callback before the dialog
 * closes. The dialog also closes when the root is tapped, or when a layout pass finds rlDuihuan's
 * bottom margin has fallen from positive to zero. dismiss hides the keyboard first.
 */
package cn.privevan.kllrs.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.privevan.kllrs.R;
import cn.privevan.kllrs.constant.TIMConstant;
import cn.privevan.kllrs.http.ApiManager;
import cn.privevan.kllrs.http.HttpUtil;
import cn.privevan.kllrs.http.TestResponseProcess3;
import cn.privevan.kllrs.ui.BackpackNewActivity;
import cn.privevan.kllrs.ui.BaseActivity;
import cn.privevan.kllrs.ui.ChargeActivity;
import cn.privevan.kllrs.ui.fragment.BaseFragment;
import cn.privevan.kllrs.utils.BuriedointPUtil;
import cn.privevan.kllrs.utils.MobclickAgent;
import cn.privevan.kllrs.utils.ShowToast;
import cn.privevan.kllrs.utils.SoundPlayerUtil;
import cn.privevan.kllrs.utils.SwitchUtil;
import cn.privevan.kllrs.utils.UserInfoUtil;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ExchangeDialog2 extends Dialog implements View.OnClickListener {

    @Bind(R.id.tv_duihuan_diamond)
    TextView tvDuihuanDiamond;
    /**
     * Supplies the user's diamond balance through userInfo, the system services, the window
     * manager and startActivity.
     */
    BaseActivity activity;
    @Bind(R.id.tv_duihuan_gold)
    TextView tvDuihuanGold;
    @Bind(R.id.et_duihuan)
    ExChangeEditText etDuihuan;
    @Bind(R.id.btn_duihuan_sure)
    ImageView btnDuihuanSure;
    @Bind(R.id.rootView)
    RelativeLayout rootView;
    @Bind(R.id.rl_duihuan)
    RelativeLayout rlDuihuan;
    @Bind(R.id.btn_charge)
    TextView btnCharge;
    BaseFragment fragment;
    /**
     * Holds the bottom margin of rlDuihuan seen on the previous layout pass, so a drop from
     * positive to zero can be detected.
     */
    public int preHeightDiff1 = 0;

    InputMethodManager imm;

    /**
     * Set in onCreate, so duihuan can only be used after the dialog has been created.
     */
    ApiManager apiManager;

    /**
     * Receives the gold and diamond values from a successful exchange.
     */
    ExchangeSuccessCallBack exchangeSuccessCallBack;

    /**
     * Does the same as the BaseActivity constructor. The assignment to activity requires
     * BackpackNewActivity to be a BaseActivity.
     */
    public ExchangeDialog2(BackpackNewActivity activity, ExchangeSuccessCallBack exchangeSuccessCallBack){
        super(activity, R.style.Exchange_Dialog_Fullscreen);
        this.activity = activity;
        this.exchangeSuccessCallBack = exchangeSuccessCallBack;
    }

    public ExchangeDialog2(BaseActivity activity,ExchangeSuccessCallBack exchangeSuccessCallBack) {
        super(activity, R.style.Exchange_Dialog_Fullscreen);
        this.activity = activity;
        this.exchangeSuccessCallBack = exchangeSuccessCallBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_exchange);
        ButterKnife.bind(this);
        etDuihuan.setDialog(this);
        btnDuihuanSure.setOnClickListener(this);
        rootView.setOnClickListener(this);
        btnCharge.setOnClickListener(this);
        // Dismiss once the input panel's bottom margin drops back to zero (keyboard hidden)
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The margin read here is the one resetSendMsgRl sets from the keyboard height.
                int heightDiff = ((ViewGroup.MarginLayoutParams) rlDuihuan.getLayoutParams()).bottomMargin;
                // For example, a margin of 720 on one pass followed by 0 on the next dismisses the
                // dialog. A margin that starts at 0 and stays at 0 never does.
                if (preHeightDiff1 > 0 && heightDiff == 0) {
                    ExchangeDialog2.this.dismiss();
                }
                // Updated after the check, so each pass compares against the one before it.
                preHeightDiff1 = heightDiff;
            }
        });

        // Formats the balance held by the activity when the dialog is created.
        tvDuihuanDiamond.setText(UserInfoUtil.getUserMoeny(activity.userInfo.getDiamond()));
        apiManager = HttpUtil.getInstance(TIMConstant.BASE_URL).getApiManager();
        etDuihuan.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // For example, "12" previews "1200". Empty text previews "0", and so does text
                // that Integer.parseInt rejects, such as a value beyond the int range.
                if (!etDuihuan.getText().toString().equals("")){
                    try{
                        tvDuihuanGold.setText(""+Integer.parseInt(etDuihuan.getText().toString())*100);
                    }catch (Exception e){
                        tvDuihuanGold.setText("0");
                    }
                }
                else {
                    tvDuihuanGold.setText("0");
                }

            }
        });
        // Requests the keyboard again once the window is actually showing, in addition to the
        // request in show().
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                imm = (InputMethodManager) activity
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm .showSoftInput(etDuihuan, 0);
            }
        });
    }

    /**
     * Sends an exchange request for countDiamond. The server's reply, not local arithmetic,
     * supplies the new gold and diamond values.
     */
    public void duihuan(int countDiamond) {
        MobclickAgent.onEvent(getContext(), BuriedointPUtil.兑_确认兑换);
        Map<String, Object> params = new HashMap<>();
        params.put("count", countDiamond);
        // For a count of 5 the body is {"count":5}, sent as UTF-8 JSON.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"),
                new Gson().toJson(params));
        new TestResponseProcess3<Map<String, Integer>>(getContext()) {

            @Override
            public void onResult(Map<String, Integer> result) {
                // The callback gets the gold value first and then the diamond value, both read
                // from the result map by key. The balance label is refreshed before the dialog is
                // dismissed.
                exchangeSuccessCallBack.exchangeSuccessCallBack(result.get("gold"),result.get("diamond"));
                tvDuihuanDiamond.setText(UserInfoUtil.getUserMoeny(result.get("diamond")));
                ExchangeDialog2.this.dismiss();
            }
        }.processResult(apiManager.exchange(requestBody));
    }

    /**
     * The click sound plays for every click, before the dispatch on the view id.
     */
    @Override
    public void onClick(View v) {
        SoundPlayerUtil.getInstance(activity).playClickSound();
        switch (v.getId()) {
            case R.id.rootView:
                ExchangeDialog2.this.dismiss();
                break;
            case R.id.btn_charge:
                // Opens ChargeActivity only when SwitchUtil.canCharge allows it for this store
                // flavour. Otherwise the click does nothing more.
                if(SwitchUtil.canCharge(SwitchUtil.isYingYongBao(activity))){
                    MobclickAgent.onEvent(getContext(), BuriedointPUtil.兑_充值);
                    Intent intent = new Intent(activity, ChargeActivity.class);
                    activity.startActivity(intent);
                    break;
                }
                break;
            case R.id.btn_duihuan_sure:
                // The checks run in order: empty input, a zero balance, unparseable input, then a
                // count above the balance. Each failure shows an error toast and stops. For
                // example, with a balance of 50, entering 60 is rejected and entering 50 calls
                // duihuan(50).
                if (etDuihuan.getText().toString().equals("")) {
                    ShowToast.shortTime("\u8bf7\u8f93\u5165\u94bb\u77f3\u6570\u91cf", MyToast.ToastType.ERROR);
                    break;
                }
                if(activity.userInfo.getDiamond() == 0){
                    ShowToast.shortTime("\u94bb\u77f3\u6570\u91cf\u4e0d\u8db3", MyToast.ToastType.ERROR);
                    break;
                }
                int count;
                try {
                    count = Integer.parseInt(etDuihuan.getText().toString());
                } catch (NumberFormatException e) {
                    // Input that does not parse as an int gets the same toast as a count above the
                    // balance.
                    ShowToast.shortTime("\u94bb\u77f3\u6570\u91cf\u4e0d\u8db3", MyToast.ToastType.ERROR);
                    break;
                }
                if (count>activity.userInfo.getDiamond()) {
                    ShowToast.shortTime("\u94bb\u77f3\u6570\u91cf\u4e0d\u8db3", MyToast.ToastType.ERROR);
                    break;
                }
                duihuan(count);
                break;
            default:
                break;
        }
    }

    /**
     * Registers a layout listener on the dialog's decor view. On each layout it computes the
     * keyboard height as the screen height minus the bottom of the visible frame. For example, a
     * 1920 px screen with a visible bottom of 1200 gives 720.
     */
    public void resetSendMsgRl(final ViewGroup viewGroup, final int type) {
        final View decorView = getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                Rect rect = new Rect();
                decorView.getWindowVisibleDisplayFrame(rect);
                int screenHeight = getScreenHeight();
                final int heightDifference = screenHeight - rect.bottom;
                // With type 1, viewGroup's bottom margin follows the height on every pass,
                // including 0. That cast requires viewGroup's parent to be a LinearLayout.
                if (type == 1) {
                    LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) viewGroup.getLayoutParams();
                    linearParams.setMargins(0, 0, 0, heightDifference);
                    viewGroup.requestLayout();
                } else if (heightDifference > 0) {
                    rlDuihuan.post(new Runnable() {
                        @Override
                        public void run() {
                            RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) rlDuihuan.getLayoutParams();
                            linearParams.setMargins(0, 0, 0, heightDifference);
                            viewGroup.requestLayout();
                            viewGroup.invalidate();
                        }
                    });
                }
            }
        });
    }

    /**
     * Returns the full display height in pixels from the activity's default display, which is the
     * reference resetSendMsgRl subtracts the visible frame from.
     */
    private int getScreenHeight() {

        WindowManager wm = activity.getWindowManager();

        DisplayMetrics outMetrics = new DisplayMetrics();

        wm.getDefaultDisplay().getMetrics(outMetrics);

        int height = outMetrics.heightPixels;
        return height;

    }

    @Override
    public void show() {


        // The focus and keyboard requests come after super.show(), which runs onCreate on the
        // first call and so binds etDuihuan.
        super.show();
        imm = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        etDuihuan.requestFocus();
        etDuihuan.setFocusable(true);

        imm .showSoftInput(etDuihuan, 0);
    }

    @Override
    public void dismiss() {
        // The keyboard is hidden before the dialog is dismissed.
        hideSoftInput();
        super.dismiss();
    }

    /**
     * Hides the keyboard only when the input method is active and the dialog has a focused view
     * attached to a window. Otherwise it does nothing.
     */
    public void hideSoftInput(){
        InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager.isActive()&&getCurrentFocus()!=null&&getCurrentFocus().getWindowToken() != null){
            inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Implemented by the caller to receive the balances returned by a successful exchange.
     */
    public interface ExchangeSuccessCallBack{
        void exchangeSuccessCallBack(int gold, int diamond);
    }

}
