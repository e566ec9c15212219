/*
 * Shows a full-screen dialog that turns the user's diamonds into gold, at 100 gold per diamond,
 * and sends the exchange to the server. The two-argument constructor stores the host fragment and
 * a success callback. onCreate, onClick, show and the keyboard helpers all read that fragment for
 * its user info, context and activity. Typing updates a gold preview, and the confirm button
 * checks the amount against the diamonds in the fragment's user info. duihuan then posts the
 * amount and reports the returned balances through the callback. The soft keyboard is raised on
 * show and hidden on dismiss, and the dialog closes itself when the input panel's bottom margin
 * falls back to zero.
 */
package cn.privevan.kllrs.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Display;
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

public class ExchangeDialog extends Dialog implements View.OnClickListener {


    @Bind(R.id.tv_duihuan_diamond)
    TextView tvDuihuanDiamond;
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
    ApiManager apiManager;    //网络请求对象
    /**
     * Cached input method service, set both in show and in the show listener.
     */
    InputMethodManager imm;
    /**
     * Bottom margin of rlDuihuan seen at the previous layout pass. It starts at 0, so the first
     * layout passes cannot trigger a dismiss.
     */
    public int preHeightDiff1 = 0;

    /**
     * Receives the gold and diamond totals returned by a successful exchange, before the dialog
     * closes.
     */
    public interface ExchangeSuccessCallBack {
        public void exchangeSuccessCallBack(int gold, int diamond);
    }

    BaseFragment fragment;
    ExchangeSuccessCallBack exchangeSuccessCallBack;

    public ExchangeDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * Uses the full-screen exchange style. The fragment is the only source of user info, context
     * and activity for the rest of the class.
     */
    public ExchangeDialog(BaseFragment fragment, ExchangeSuccessCallBack exchangeSuccessCallBack) {
        super(fragment.getContext(), R.style.Exchange_Dialog_Fullscreen);
        this.fragment = fragment;
        this.exchangeSuccessCallBack = exchangeSuccessCallBack;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_exchange);
        // Binding must come before the lines below, which all use the bound fields.
        ButterKnife.bind(this);
        etDuihuan.setDialog(this);
        btnDuihuanSure.setOnClickListener(this);
        rootView.setOnClickListener(this);
        btnCharge.setOnClickListener(this);
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        //底部外边距从大于0变回0时（软键盘收起）关闭对话框
                        int heightDiff = ((ViewGroup.MarginLayoutParams) rlDuihuan.getLayoutParams()).bottomMargin;
                        // Example: the margin reads 720 while the keyboard is up and then 0, so
                        // the second pass dismisses. Repeated zeros, or a zero on the first pass,
                        // do nothing.
                        if ((preHeightDiff1 > 0) && heightDiff == 0) {
                            dismiss();
                        }
                        preHeightDiff1 = heightDiff;
                    }
                });

        //更新钻石的值
        tvDuihuanDiamond.setText(UserInfoUtil.getUserMoeny(fragment.userInfo.getDiamond()));
        //初始化网络请求对象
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

                // An empty field shows 0. Otherwise the preview is the number times 100, so 12
                // gives 1200, and any parse failure, such as a value beyond int range, falls back
                // to 0.
                if (!etDuihuan.getText().toString().equals("")) {
                    try {
                        tvDuihuanGold.setText(Integer.parseInt(etDuihuan.getText().toString()) * 100 + "");
                    } catch (Exception e) {
                        tvDuihuanGold.setText("0");
                    }
                } else {
                    tvDuihuanGold.setText("0");
                }

            }
        });

        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                // Raises the keyboard once the window is shown; show also asks for it right after
                // super.show.
                imm = (InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(etDuihuan, 0);
            }
        });

    }

    /**
     * 兑换钻石
     *
     * @param countDiamond
     */
    public void duihuan(int countDiamond) {
        // Logs the confirm event before building the request body.
        MobclickAgent.onEvent(getContext(), BuriedointPUtil.兑_确认兑换);
        Map<String, Object> params = new HashMap<>();
        params.put("count", countDiamond);
        // The body is JSON such as {"count":5}.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(params));
        new TestResponseProcess3<Map<String, Integer>>(getContext()) {
            @Override
            public void onResult(Map<String, Integer> o) {
                // The response must carry integer gold and diamond entries; each is unboxed to
                // int, so an absent key throws here. The callback runs first, then the local
                // diamond label updates and the dialog closes.
                exchangeSuccessCallBack.exchangeSuccessCallBack(o.get("gold"), o.get("diamond"));
                tvDuihuanDiamond.setText(UserInfoUtil.getUserMoeny(o.get("diamond")));
                dismiss();
            }

        }.processResult(apiManager.exchange(requestBody));

    }

    @Override
    public void onClick(View v) {
        // Every click plays the click sound before the id is checked.
        SoundPlayerUtil.getInstance(fragment.getContext()).playClickSound();
        switch (v.getId()) {
            // Tapping the backdrop closes the dialog.
            case R.id.rootView:
                dismiss();
                break;
            case R.id.btn_duihuan_sure:
                //1钻石100金币

                if (etDuihuan.getText().toString().equals("")) {
                    ShowToast.shortTime("请输入钻石数量", MyToast.ToastType.ERROR);
                } else {

                    // Checks run in order: nothing entered, no diamonds at all, unparsable input,
                    // then more than owned. Each failure only shows a toast and leaves the dialog
                    // open. Example: with 10 diamonds owned, entering 12 is refused and entering 5
                    // calls duihuan(5).
                    if (fragment.userInfo.getDiamond() == 0) {
                        ShowToast.shortTime("钻石数量不足", MyToast.ToastType.ERROR);

                    } else {
                        int count;
                        try {
                            count = Integer.parseInt(etDuihuan.getText().toString());
                        } catch (NumberFormatException e) {
                            ShowToast.shortTime("钻石数量不足", MyToast.ToastType.ERROR);
                            // break leaves the switch, so the request is skipped.
                            break;
                        }
                        if (count > fragment.userInfo.getDiamond()) {
                            ShowToast.shortTime("钻石数量不足", MyToast.ToastType.ERROR);
                        } else {
                            duihuan(count);
                        }
                    }

                }


                break;

            case R.id.btn_charge:
                // Opens the charge screen only when SwitchUtil allows charging for this install;
                // otherwise the tap does nothing beyond the sound. As the last case it needs no
                // break.
                if (SwitchUtil.canCharge(SwitchUtil.isYingYongBao(fragment.getContext()))) {
                    MobclickAgent.onEvent(getContext(), BuriedointPUtil.兑_充值);
                    Intent intent = new Intent(fragment.getContext(), ChargeActivity.class);
                    fragment.getActivity().startActivity(intent);
                }
        }
    }

    /**
     * Registers a layout listener on the window's decor view that pushes content up by the
     * keyboard height. Each call adds another listener, and none is removed here.
     */
    public void resetSendMsgRl(ViewGroup viewGroup, int type) {
        final View decorView = getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    public void onGlobalLayout() {

                        Rect rect = new Rect();
                        decorView.getWindowVisibleDisplayFrame(rect);

                        int screenHeight = getScreenHeight();
                        // Keyboard height is the screen height minus the bottom of the visible
                        // frame, for example 1920 - 1200 = 720. It is 0 when no keyboard is shown.
                        int heightDifference = screenHeight - rect.bottom;
                        //按软键盘高度调整底部外边距
                        if (type == 1) {
                            LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams) viewGroup.getLayoutParams();
                            lp1.setMargins(0, 0, 0, heightDifference);
                            viewGroup.requestLayout();
                        } else {
                            if (heightDifference > 0) {
                                // Posting moves the margin change to after the current layout
                                // pass, instead of changing params inside it.
                                rlDuihuan.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rlDuihuan.getLayoutParams();
                                        lp.setMargins(0, 0, 0, heightDifference);
                                        viewGroup.requestLayout();//请求重新布局
                                        viewGroup.invalidate();//通知ＵＩ组件重绘
                                    }
                                });
                            }

                        }

                    }
                }
        );
    }

    private int getScreenHeight() {
        // Uses the full display height of the fragment's activity, in pixels, as the baseline for
        // the keyboard height.
        WindowManager windowManager = fragment.getActivity().getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }

    @Override
    public void show() {
        // The window must exist before the focus and keyboard requests can take effect.
        super.show();
        imm = (InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        etDuihuan.requestFocus();
        etDuihuan.setFocusable(true);
        imm.showSoftInput(etDuihuan, 0);
    }

    @Override
    public void dismiss() {
        // Runs before super.dismiss(), while the focused view still has its window token.
        hideSoftInput();
        super.dismiss();
    }

    public void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // 隐藏软键盘
        if (imm.isActive()) {
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null)
                imm.hideSoftInputFromWindow(getCurrentFocus()
                                .getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


}
