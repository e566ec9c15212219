/*
 * Shows a full-screen gift panel where the user picks a gift, a count and, in a game, a target
 * seat, and can also exchange diamonds for gold or open a charge screen. The constructor fixes the
 * mode from playerCount. onCreate wires views, adapters, keyboard handling and input listeners,
 * then loads gifts through getGiftList. Clicks and list taps update the shared selection state
 * (giftCount, playerPositon and giftAdapter.currentIndex), and the send button hands that state to
 * sendGiftOnClickListener instead of contacting the server. sendGift and duihuan post to
 * ApiManager and, on success, refresh labels and call the public callback fields that the owner
 * assigns.
 */
package cn.privevan.kllrs.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.privevan.kllrs.R;
import cn.privevan.kllrs.adapter.GiftAdapter;
import cn.privevan.kllrs.adapter.GiftCountAdapter;
import cn.privevan.kllrs.adapter.GiftPlayerSitAdapter;
import cn.privevan.kllrs.bean.BackpackGiftBean;
import cn.privevan.kllrs.bean.GiftBean;
import cn.privevan.kllrs.constant.TIMConstant;
import cn.privevan.kllrs.http.ApiManager;
import cn.privevan.kllrs.http.HttpUtil;
import cn.privevan.kllrs.http.TestResponseProcess3;
import cn.privevan.kllrs.ui.BaseActivity;
import cn.privevan.kllrs.ui.ChargeActivity;
import cn.privevan.kllrs.utils.BuriedointPUtil;
import cn.privevan.kllrs.utils.DensityUtil;
import cn.privevan.kllrs.utils.MobclickAgent;
import cn.privevan.kllrs.utils.SharedPreferenceUtil;
import cn.privevan.kllrs.utils.ShowToast;
import cn.privevan.kllrs.utils.SoundPlayerUtil;
import cn.privevan.kllrs.utils.SwitchUtil;
import cn.privevan.kllrs.utils.UserInfoUtil;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * All clicks go to the single onClick and all list taps to the single onItemClick, and both
 * dispatch on the view id.
 */
public class GiftDialog extends Dialog implements View.OnClickListener, AdapterView.OnItemClickListener {
    @Bind(R.id.gv_gift)
    GridView gvGift;
    @Bind(R.id.tv_gold)
    TextView tvGold;
    @Bind(R.id.btn_duihuan)
    Button btnDuihuan;
    @Bind(R.id.btn_send)
    Button btnSend;
    @Bind(R.id.playerSit)
    TextView playerSit;
    @Bind(R.id.rl_playerSit)
    RelativeLayout rlPlayerSit;
    @Bind(R.id.tv_giftCount)
    TextView tvGiftCount;
    @Bind(R.id.rl_giftCount)
    RelativeLayout rlGiftCount;
    @Bind(R.id.rootView)
    RelativeLayout rootView;
    @Bind(R.id.gv_playSit)
    GridView gvPlaySit;
    @Bind(R.id.gv_giftCount)
    ListView gvGiftCount;
    @Bind(R.id.rl_sit)
    RelativeLayout rlSit;
    @Bind(R.id.rl_count)
    RelativeLayout rlCount;
    @Bind(R.id.bottomRly)
    RelativeLayout bottomRly;
    @Bind(R.id.et_giftCount)
    EditText etGiftCount;
    @Bind(R.id.btn_otherCount)
    TextView btnOtherCount;
    @Bind(R.id.rl_otherCount)
    RelativeLayout rlOtherCount;
    @Bind(R.id.tv_duihuan_diamond)
    TextView tvDuihuanDiamond;
    @Bind(R.id.tv_duihuan_gold)
    TextView tvDuihuanGold;
    @Bind(R.id.et_duihuan)
    EditText etDuihuan;
    @Bind(R.id.btn_duihuan_sure)
    ImageView btnDuihuanSure;
    @Bind(R.id.rl_duihuan)
    RelativeLayout rlDuihuan;
    @Bind(R.id.btn_charge)
    TextView btnCharge;
    @Bind(R.id.closeBtn)
    ImageView closeBtn;
    /**
     * Built only after a gift or backpack response arrives. Until then it is null and the send
     * button does nothing.
     */
    public GiftAdapter giftAdapter;
    public GiftCountAdapter giftCountAdapter;
    public GiftPlayerSitAdapter giftPlayerSitAdapter;
    /**
     * Starts empty. getGiftList replaces it with the list cached by SharedPreferenceUtil, and
     * setAiSeat replaces it with the server list. Sending picks the gift from it by
     * giftAdapter.currentIndex.
     */
    public List<GiftBean> listGift = new ArrayList<GiftBean>();
    public List<BackpackGiftBean> backpackGiftBeanList = new ArrayList<>();
    public boolean isInGame = false;
    private int playerCount = 0;//玩家数
    /**
     * Zero-based seat chosen for the gift, so seat 3 on screen is stored as 2. The value -1 means
     * no seat is chosen, and in a game that blocks sending.
     */
    private int playerPositon = -1;//赠送玩家的位置
    /**
     * Changes only to a parsed custom count that is not empty or "0", or to a countArray entry.
     * Rejected input leaves the previous count in place.
     */
    private int giftCount = 1;//赠送礼物数量默认1
    /**
     * Last bottom margins seen by the layout listener for rlDuihuan and rlOtherCount. Each layout
     * pass compares against them to detect a drop to zero.
     */
    private int preHeightDiff1 = 0;//之前键盘的高度
    private int preHeightDiff2 = 0;//之前键盘的高度

    ApiManager apiManager;
    InputMethodManager imm;
    BaseActivity aty;

    /**
     * A playerCount of 0 means outside a game. Any other value, including a negative one, sets
     * isInGame, which later requires a chosen seat before sending.
     */
    public GiftDialog(@NonNull BaseActivity aty, int playerCount) {
        super(aty, R.style.Gift_Dialog_Fullscreen);
        this.aty = aty;
        this.playerCount = playerCount;
        if (playerCount == 0) {
            isInGame = false;
        } else {
            isInGame = true;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_gift);
        ButterKnife.bind(this);
        // Outside a game the seat selector is hidden. The count dropdown is shifted 80dp to the
        // right by adding 80dp to its left margin and taking the same amount from its right
        // margin.
        if(playerCount == 0){
            rlPlayerSit.setVisibility(View.GONE);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rlCount.getLayoutParams();
            lp.setMargins(lp.leftMargin + DensityUtil.dip2px(aty,80), lp.topMargin, lp.rightMargin - DensityUtil.dip2px(aty,80), lp.bottomMargin);
            rlCount.setLayoutParams(lp);
        }

        // A tap on rootView dismisses the dialog. bottomRly, rlOtherCount and rlDuihuan have no
        // case in onClick, but because they are registered as clickable they take taps inside the
        // panels, so those taps never reach rootView.
        rootView.setOnClickListener(this);
        btnSend.setOnClickListener(this);
        rlGiftCount.setOnClickListener(this);
        rlPlayerSit.setOnClickListener(this);
        bottomRly.setOnClickListener(this);
        rlOtherCount.setOnClickListener(this);
        btnOtherCount.setOnClickListener(this);
        btnDuihuan.setOnClickListener(this);
        btnDuihuanSure.setOnClickListener(this);
        rlDuihuan.setOnClickListener(this);
        btnCharge.setOnClickListener(this);
        closeBtn.setOnClickListener(this);
        gvPlaySit.setOnItemClickListener(this);
        gvGiftCount.setOnItemClickListener(this);

        // Both input panels are handed to the activity with the same argument before the layout
        // listener below starts reading their bottom margins.
        aty.resetSendMsgRl(rlOtherCount, 2);
        aty.resetSendMsgRl(rlDuihuan, 2);

        tvGold.setText(UserInfoUtil.getUserMoeny(aty.userInfo.getGold()));
        tvDuihuanDiamond.setText(UserInfoUtil.getUserMoeny(aty.userInfo.getDiamond()));

        giftPlayerSitAdapter = new GiftPlayerSitAdapter(aty, playerCount);
        giftCountAdapter = new GiftCountAdapter(aty);
        gvPlaySit.setAdapter(giftPlayerSitAdapter);
        gvGiftCount.setAdapter(giftCountAdapter);

        // apiManager is assigned here. sendGift, duihuan and setAiSeat therefore depend on
        // onCreate having run, and getGiftList is called at the end of onCreate for the same
        // reason.
        apiManager = HttpUtil.getInstance(TIMConstant.BASE_URL).getApiManager();
        //监听键盘弹出收起状态
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // A bottom margin that was above zero and is now exactly zero is treated as the
                // keyboard closing, and the matching panel is hidden. For example, 600 then 0
                // hides the panel, while 0 then 0, or 0 then 600, changes nothing.
                int heightDiff = ((ViewGroup.MarginLayoutParams) rlDuihuan.getLayoutParams()).bottomMargin;
                int heightDiff2 = ((ViewGroup.MarginLayoutParams) rlOtherCount.getLayoutParams()).bottomMargin;
                if (preHeightDiff1 > 0 && heightDiff == 0) {
                    rlDuihuan.setVisibility(View.GONE);
                }
                if (preHeightDiff2 > 0 && heightDiff2 == 0) {
                    rlOtherCount.setVisibility(View.GONE);
                }
                // The margins are stored on every pass, so a panel is hidden only on the pass
                // where its margin first reaches zero.
                preHeightDiff1 = heightDiff;
                preHeightDiff2 = heightDiff2;
            }
        });

        etDuihuan.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable edt) {
                // Previews the gold for the typed diamonds at 100 gold each, so "5" shows 500.
                // Text that does not parse as an int shows 0, as does empty text.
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

        etDuihuan.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_DONE://完成
                        // The Done key works like btn_duihuan_sure: it hides the keyboard and the
                        // panel, then exchanges if any text was entered. The only difference is
                        // that it also logs an event outside a game.
                        imm = (InputMethodManager) aty.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(etDuihuan.getWindowToken(), 0);
                        rlDuihuan.setVisibility(View.GONE);
                        if (!etDuihuan.getText().toString().equals("")) {
                            if (isInGame) {
                                MobclickAgent.onEvent(aty, BuriedointPUtil.普通开局兑);
                            } else {
                                MobclickAgent.onEvent(aty, BuriedointPUtil.兑_确认兑换);
                            }
                            // Text that does not parse as an int, such as one with too many
                            // digits, gets the error toast, and no request is sent.
                            try {
                                duihuan(Integer.parseInt(etDuihuan.getText().toString()));
                            } catch (NumberFormatException e) {
                                ShowToast.shortTime("钻石数量不足", MyToast.ToastType.ERROR);
                            }
                        }
                        break;
                }
                return false;
            }
        });

        etGiftCount.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_DONE://完成
                        // Done accepts any text other than empty or "0". For example, "12" sets
                        // giftCount and the label to 12, clears the field, drops focus and closes
                        // the panel. Rejected text only drops focus, hides the keyboard and closes
                        // the panel, leaving the count unchanged.
                        if (!etGiftCount.getText().toString().equals("") && !etGiftCount.getText().toString().equals("0")) {
                            try {
                                giftCount = Integer.parseInt(etGiftCount.getText().toString());
                            } catch (NumberFormatException e) {
                                // too many digits for an int: the count stays as it was
                            }
                            tvGiftCount.setText(giftCount + "");
                            etGiftCount.setText("");
                            etGiftCount.clearFocus();
                            imm = (InputMethodManager) aty.getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(etGiftCount.getWindowToken(), 0);
                            rlOtherCount.setVisibility(View.GONE);
                        } else {
                            etGiftCount.clearFocus();
                            imm = (InputMethodManager) aty.getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(etGiftCount.getWindowToken(), 0);
                            rlOtherCount.setVisibility(View.GONE);
                        }
                        break;
                }
                return false;
            }
        });
        // Loading starts last, once every view and apiManager exist for the callback to use.
        getGiftList();
    }

    public void getGiftList() {
        // The cached list stored under "giftlist" is read before the backpack request is sent, so
        // the adapter built in the callback receives it.
        listGift = SharedPreferenceUtil.getGiftDialogList("giftlist");
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(""));
        new TestResponseProcess3<List<BackpackGiftBean>>() {
            @Override
            public void onResult(List<BackpackGiftBean> backpackBeans) {
                // Both branches build the adapter over the same two lists. Only a non-empty
                // response is appended before that.
                if (backpackBeans.size() > 0) {
                    backpackGiftBeanList.addAll(backpackBeans);
                    // giftAdapter is assigned only here and in setAiSeat, each time after a
                    // response arrives, so it is null until then. An empty backpack is passed as
                    // the same empty list, so later refills reach the adapter.
                    giftAdapter = new GiftAdapter(listGift, backpackGiftBeanList, aty);
                    gvGift.setAdapter(giftAdapter);
                    giftAdapter.notifyDataSetChanged();
                } else {
                    giftAdapter = new GiftAdapter(listGift, backpackGiftBeanList, aty);
                    gvGift.setAdapter(giftAdapter);
                }
            }
        }.processResult(apiManager.getBackpackGiftList(body));
    }

    /**
     * Posts gift_id, count and user_id. A non-null response reloads the backpack, then refreshes
     * the user, and only after that refresh does the success callback fire with the caifu and
     * renqi values from the response. A null response triggers nothing further.
     */
    public void sendGift(final String nickname, final String playerId, final int giftCount, final GiftBean bean) {
        Map<String, Object> params = new HashMap<>();
        params.put("gift_id", bean.getId());
        params.put("count", giftCount);
        params.put("user_id", playerId);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(params));
        if (isInGame) {
            MobclickAgent.onEvent(aty, BuriedointPUtil.普通开局送礼);
        }

        new TestResponseProcess3<Map<String, Integer>>() {
            @Override
            public void onResult(final Map<String, Integer> result) {
                if (result != null) {
                    //获取背包资源，刷新用户数据
                    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(""));
                    new TestResponseProcess3<List<BackpackGiftBean>>() {
                        @Override
                        public void onResult(List<BackpackGiftBean> backpackBeans) {
                            // The list is cleared and refilled rather than reassigned, so the
                            // field keeps the same list object that was handed to the adapter.
                            backpackGiftBeanList.clear();
                            backpackGiftBeanList.addAll(backpackBeans);
                            giftAdapter.notifyDataSetChanged();
                        }
                    }.processResult(apiManager.getBackpackGiftList(requestBody));

                    aty.refreshUserInfo(new BaseActivity.OnUpdateUserListener() {
                        @Override
                        public void onUpdate() {
                            aty.refresh();
                            long total = giftCount * bean.getGold();
                            long goldNow = aty.userInfo.getGold();
                            // The gold label is read from aty.userInfo after refreshUserInfo, not
                            // computed from the gift price and count.
                            tvGold.setText(UserInfoUtil.getUserMoeny(goldNow));
                            sendGiftOnSuccessCallBack.sendGiftOnSuccess(nickname, playerId, giftCount, bean, result.get("caifu"), result.get("renqi"));
                        }
                    });
                }
            }

            @Override
            public void onResultError(Throwable e, int errCode) {
                super.onResultError(e, errCode);
                // Only error code -1 shows the exception message. Other codes get only the
                // handling in super.onResultError.
                if (errCode == -1) {
                    ShowToast.shortTime(e.getMessage(), MyToast.ToastType.ERROR);
                }
            }
        }.processResult(apiManager.sendGift(requestBody));
    }

    /**
     * Posts the diamond count. On success the response's gold and diamond values replace both
     * labels, then exChangeOnsuccessCallBack runs. That callback is called without a null check,
     * so it has to be assigned before an exchange completes.
     */
    public void duihuan(final int countDiamond) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("count", countDiamond);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(params));
        new TestResponseProcess3<Map<String, Integer>>(getContext()) {
            @Override
            public void onResult(Map<String, Integer> result) {
                tvGold.setText(UserInfoUtil.getUserMoeny(result.get("gold").intValue()));
                tvDuihuanDiamond.setText(UserInfoUtil.getUserMoeny(result.get("diamond").intValue()));
                exChangeOnsuccessCallBack.exChangeOnsuccessCallBack();
            }

            @Override
            public void onResultError(Throwable e, int errCode) {
                super.onResultError(e, errCode);
                if (errCode == -1) {
                    ShowToast.shortTime(e.getMessage(), MyToast.ToastType.ERROR);
                }
            }
        }.processResult(apiManager.exchange(requestBody));
    }

    @Override
    public void onClick(View view) {
        // The click sound plays for every registered view, including the panels that have no case
        // below.
        SoundPlayerUtil.getInstance(aty).playClickSound();
        switch (view.getId()) {
            case R.id.closeBtn:
                dismiss();
                break;
            case R.id.btn_send:
                // Nothing happens until both the listener and the gift adapter exist. In a game,
                // both a gift and a seat are required; outside a game, only a gift. A currentIndex
                // of -1 means no gift is chosen.
                if (sendGiftOnClickListener != null && giftAdapter != null) {
                    if (isInGame) {
                        if (giftAdapter.currentIndex == -1) {
                            ShowToast.shortTime("请选择礼物", MyToast.ToastType.ERROR);
                        } else if (playerPositon == -1) {
                            ShowToast.shortTime("请选择玩家", MyToast.ToastType.ERROR);
                        } else {
                            sendGiftOnClickListener.sendGiftInGame(listGift.get(giftAdapter.currentIndex), giftCount, playerPositon);
                        }
                    } else {
                        if (giftAdapter.currentIndex == -1) {
                            ShowToast.shortTime("请选择礼物", MyToast.ToastType.ERROR);
                        } else {
                            sendGiftOnClickListener.sendGiftOutGame(listGift.get(giftAdapter.currentIndex), giftCount);
                        }
                    }
                }
                break;
            case R.id.rootView:
                dismiss();
                break;
            case R.id.btn_duihuan:
                // Shows the exchange panel and gives etDuihuan focus before asking for the
                // keyboard, so the keyboard opens on that field.
                rlDuihuan.setVisibility(View.VISIBLE);
                imm = (InputMethodManager) aty.getSystemService(Context.INPUT_METHOD_SERVICE);
                etDuihuan.requestFocus();
                etDuihuan.setFocusable(true);
                imm.showSoftInput(etDuihuan, 0);
                break;
            case R.id.btn_duihuan_sure:
                imm = (InputMethodManager) aty.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(etDuihuan.getWindowToken(), 0);
                rlDuihuan.setVisibility(View.GONE);
                if (!etDuihuan.getText().toString().equals("")) {
                    if (isInGame) {
                        MobclickAgent.onEvent(aty, BuriedointPUtil.普通开局兑);
                    }
                    try {
                        duihuan(Integer.parseInt(etDuihuan.getText().toString()));
                    } catch (NumberFormatException e) {
                        ShowToast.shortTime("钻石数量不足", MyToast.ToastType.ERROR);
                    }
                }
                break;
            case R.id.btn_charge:
                // The charge screen opens only when SwitchUtil allows it. Otherwise the click only
                // plays the sound.
                if (SwitchUtil.canCharge(SwitchUtil.isYingYongBao(aty))) {
                    if (isInGame) {
                        MobclickAgent.onEvent(aty, BuriedointPUtil.兑_充值_游戏内);
                    } else {
                        MobclickAgent.onEvent(aty, BuriedointPUtil.兑_充值);
                    }
                    Intent chargeIntent = new Intent(aty, ChargeActivity.class);
                    aty.startActivity(chargeIntent);
                }
                break;
            case R.id.rl_playerSit:
                // Each dropdown toggles, and opening or closing one always hides the other, so at
                // most one dropdown is shown at a time.
                if (rlSit.getVisibility() == View.GONE) {
                    rlSit.setVisibility(View.VISIBLE);
                } else {
                    rlSit.setVisibility(View.GONE);
                }
                rlCount.setVisibility(View.GONE);
                break;
            case R.id.rl_giftCount:
                if (rlCount.getVisibility() == View.GONE) {
                    rlCount.setVisibility(View.VISIBLE);
                } else {
                    rlCount.setVisibility(View.GONE);
                }
                rlSit.setVisibility(View.GONE);
                break;
            case R.id.btn_otherCount:
                // Uses the same acceptance rule as the Done key on etGiftCount. The difference is
                // that rejected input only closes the panel, leaving focus and the keyboard as
                // they are.
                if (!etGiftCount.getText().toString().equals("") && !etGiftCount.getText().toString().equals("0")) {
                    try {
                        giftCount = Integer.parseInt(etGiftCount.getText().toString());
                    } catch (NumberFormatException e) {
                        // too many digits for an int: the count stays as it was
                    }
                    tvGiftCount.setText(giftCount + "");
                    etGiftCount.setText("");
                    etGiftCount.clearFocus();
                    imm = (InputMethodManager) aty.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(etGiftCount.getWindowToken(), 0);
                    rlOtherCount.setVisibility(View.GONE);
                } else {
                    rlOtherCount.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        switch (adapterView.getId()) {
            case R.id.gv_playSit:
                // Rejects cells beyond the player count. With playerCount 6, position 6 (seat 7)
                // shows an error, while position 2 selects seat 3 and stores 2.
                if (position + 1 > playerCount) {
                    ShowToast.shortTime("没有此玩家", MyToast.ToastType.ERROR);
                } else {
                    if (isInGame) {
                        MobclickAgent.onEvent(aty, BuriedointPUtil.普通开局选择赠送玩家上报rid);
                    }
                    rlSit.setVisibility(View.GONE);
                    playerSit.setText((position + 1) + "号玩家");
                    playerPositon = position;
                }
                break;
            case R.id.gv_giftCount:
                rlCount.setVisibility(View.GONE);
                // Row 0 opens custom count entry. Any other row p uses countArray[p - 1], so row 1
                // gives countArray[0].
                if (position != 0) {
                    tvGiftCount.setText(giftCountAdapter.countArray[position - 1] + "");
                    giftCount = giftCountAdapter.countArray[position - 1];
                } else {
                    rlOtherCount.setVisibility(View.VISIBLE);
                    imm = (InputMethodManager) aty.getSystemService(Context.INPUT_METHOD_SERVICE);
                    etGiftCount.requestFocus();
                    etGiftCount.setFocusable(true);
                    imm.showSoftInput(etGiftCount, 0);
                }
                break;
        }
    }

    /**
     * Takes a one-based seat: setNowSeat(3) shows seat 3 and stores 2.
     */
    public void setNowSeat(int position) {
        playerSit.setText(position + "号玩家");
        playerPositon = position - 1;
    }

    /**
     * Presets a one-based seat the same way as setNowSeat and shows 100 as the gold label. It then
     * replaces listGift with the server gift list and builds a new adapter with the first gift
     * chosen, which satisfies the gift check when sending.
     */
    public void setAiSeat(int position) {
        playerSit.setText(position + "号玩家");
        tvGold.setText("100");
        playerPositon = position - 1;
        new TestResponseProcess3<List<GiftBean>>(getContext()) {
            @Override
            public void onResult(List<GiftBean> gifts) {
                listGift = gifts;
                giftAdapter = new GiftAdapter(listGift, backpackGiftBeanList, aty);
                gvGift.setAdapter(giftAdapter);
                giftAdapter.setChoose(0);
                giftAdapter.notifyDataSetChanged();
            }
        }.processResult(apiManager.getGiftList());
    }

    @Override
    public void show() {
        super.show();
        // The exchange panel is hidden on every show, so the dialog never reopens with that panel
        // visible.
        rlDuihuan.setVisibility(View.GONE);
    }

    /**
     * 送礼物成功回调
     */
    public SendGiftOnSuccessCallBack sendGiftOnSuccessCallBack;

    /**
     * Receives the arguments sendGift was given, plus the caifu and renqi values taken from its
     * response.
     */
    public interface SendGiftOnSuccessCallBack {
        void sendGiftOnSuccess(String nickname, String playerId, int giftCount, GiftBean bean, int caifu, int renqi);
    }

    /**
     * 兑换成功回调
     */
    public ExChangeOnsuccessCallBack exChangeOnsuccessCallBack;

    public interface ExChangeOnsuccessCallBack {
        void exChangeOnsuccessCallBack();
    }

    /**
     * 赠送礼物点击按钮回调
     */
    public SendGiftOnClickListener sendGiftOnClickListener;

    /**
     * sendGiftInGame gets the zero-based playerPositon. sendGiftOutGame takes no seat, because
     * none is chosen outside a game.
     */
    public interface SendGiftOnClickListener {
        void sendGiftInGame(GiftBean bean, int giftCount, int playerPosition);

        void sendGiftOutGame(GiftBean bean, int giftCount);
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // Back hides whichever input panel is visible, but still passes the key to super so the
        // dialog's default back handling runs too.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (rlDuihuan.getVisibility() == View.VISIBLE) {
                rlDuihuan.setVisibility(View.GONE);
            }
            if (rlOtherCount.getVisibility() == View.VISIBLE) {
                rlOtherCount.setVisibility(View.GONE);
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
