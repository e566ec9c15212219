/*
 * Shows one system mail that the launching Intent passes in, and lets the user claim its attached
 * reward once. onCreate fills in the title, time and body. It also reads the stored list of
 * claimed ids and the stored red-dot flags, then decides whether the claim button is live. A click
 * posts the mail's id to the server. On success, showGetPrizeDialog lists the reward pieces from
 * the mail JSON, the id is added to the stored list, and the red-dot flags are written again.
 * getNameFromType supplies the display names for dress items.
 */
package cn.privevan.kllrs.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.privevan.kllrs.R;
import cn.privevan.kllrs.bean.GiftBean;
import cn.privevan.kllrs.bean.PrizeDialogBean;
import cn.privevan.kllrs.bean.RedPointerShowBean;
import cn.privevan.kllrs.bean.SystemMailBean;
import cn.privevan.kllrs.constant.TIMConstant;
import cn.privevan.kllrs.http.ApiManager;
import cn.privevan.kllrs.http.HttpUtil;
import cn.privevan.kllrs.http.TestResponseProcess3;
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

public class SystemMessageDetailsActivity extends BaseActivity {

    @Bind(R.id.tv_mail_title)
    TextView tvTitle;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_message)
    TextView tvMessage;
    @Bind(R.id.btn_get_prize)
    Button btnGetPrize;
    /**
     * Ids claimed on this or earlier screens, loaded from preferences under prize_id_list. It is
     * null when nothing was stored and is created on the first successful claim.
     */
    List<Integer> hasPrizedIdList;
    private ApiManager apiManager;
    /**
     * bean is the red-dot state written after a claim. oldBean is the state read from gift_pop,
     * and it stays null when nothing was stored.
     */
    private RedPointerShowBean bean, oldBean;
    /**
     * Counts passed in by the caller. A positive value turns on the matching red-dot flag when the
     * state is written again.
     */
    private int giftCount,popCount;
    /**
     * Mail parsed from the mailItem JSON extra. showGetPrizeDialog reads its gold, diamond, gift
     * and dress rewards from it.
     */
    private SystemMailBean mailItem;
    private String spPrize;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.system_mesage_details);
        ButterKnife.bind(this);
        apiManager = HttpUtil.getNewInstance(TIMConstant.BASE_URL).getApiManager();
        Intent intent = getIntent();
        String time = intent.getStringExtra("time");
        String mailContent = intent.getStringExtra("content");
        // When the extras are missing, the defaults apply: hasPrized is false and getPrizeId is 0.
        final boolean hasPrized = intent.getBooleanExtra("hasPrized", false);
        final int getPrizeId = intent.getIntExtra("getPrizeId", 0);
        String title = intent.getStringExtra("title");
        int normalMail = intent.getIntExtra("normalMail", 0);
        giftCount = intent.getIntExtra("giftCount", 0);
        popCount = intent.getIntExtra("popCount", 0);
        String itemStr = intent.getStringExtra("mailItem");
        mailItem = new Gson().fromJson(itemStr, SystemMailBean.class);

        tvTitle.setText(title);
        tvTime.setText(time);
        tvMessage.setText(mailContent);

        //获取SP中存储的已领取礼物的id列表和未读消息提示数据
        hasPrizedIdList = (List<Integer>) SharedPreferenceUtil.getSharedObjectData(this, "prize_id_list");
        spPrize = SharedPreferenceUtil.getSharedStringData(this, "gift_pop");
        if (spPrize != null) {
            Gson gson = new Gson();
            oldBean = gson.fromJson(spPrize, RedPointerShowBean.class);
        }

        // A value of 1 hides the button and 2 shows it. Any other value, including the
        // missing-extra default 0, keeps the layout's visibility. The claim state below is set in
        // every case.
        if (normalMail == 1) {
            btnGetPrize.setVisibility(View.GONE);
        } else if (normalMail == 2) {
            btnGetPrize.setVisibility(View.VISIBLE);
        }
        // A true hasPrized extra wins. Otherwise the button is live only when getPrizeId is absent
        // from the stored list.
        if (!hasPrized) {
            boolean canGet = false;
            if (hasPrizedIdList == null || hasPrizedIdList.size() == 0) {
                canGet = true;
            } else {
                // canGet ends true only if no entry equals getPrizeId. For example, with list [3,
                // 7] and id 7, the loop stops at index 1 with canGet false.
                for (int i = 0; i < hasPrizedIdList.size(); i++) {
                    if (hasPrizedIdList.get(i) == getPrizeId) {
                        canGet = false;
                        break;
                    } else {
                        canGet = true;
                    }
                }
            }
            if (canGet) {
                btnGetPrize.setText("领取奖励");
                btnGetPrize.setEnabled(true);
                btnGetPrize.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The request body is the JSON object {"id": getPrizeId}.
                        Map<String, Integer> params = new HashMap<String, Integer>();
                        params.put("id", getPrizeId);
                        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(params));
                        new TestResponseProcess3<String>() {
                            @Override
                            public void onResult(String o) {
                                // This runs only after the server accepts the claim, so the button
                                // is disabled and the id recorded only on success.
                                showGetPrizeDialog();
                                btnGetPrize.setText("已领取");
                                btnGetPrize.setEnabled(false);
                                if (hasPrizedIdList == null) {
                                    hasPrizedIdList = new ArrayList<>();
                                }
                                // The id is saved to preferences so that reopening this mail shows
                                // it as claimed. The list screen removes this key when it opens,
                                // so the record lasts only until then.
                                hasPrizedIdList.add(getPrizeId);
                                refreshUserInfo(new OnUpdateUserListener() {
                                    @Override
                                    public void onUpdate() {
                                    }
                                });
                                SharedPreferenceUtil.setSharedObjectData(SystemMessageDetailsActivity.this, "prize_id_list", hasPrizedIdList);
                                // Each flag is only ever set to true here, from the caller's count
                                // or from the stored state. A flag that neither source sets keeps
                                // the new bean's default.
                                bean = new RedPointerShowBean();
                                if (giftCount > 0 || (oldBean != null && oldBean.isHasGift())) {
                                    bean.setHasGift(true);
                                }
                                if (popCount > 0 || (oldBean != null && oldBean.isHasPop())) {
                                    bean.setHasPop(true);
                                }

                                SharedPreferenceUtil.setSharedStringData(SystemMessageDetailsActivity.this, "gift_pop", new Gson().toJson(bean));
                            }

                            @Override
                            public void onResultError(Throwable e, int errorCode) {
                                // On failure only a toast is shown. The button, the stored list
                                // and the red-dot state stay unchanged, so the user can try again.
                                ShowToast.shortTime("领取失败", MyToast.ToastType.ERROR);
                            }
                        }.processResult(apiManager.getMailPrize(requestBody));
                    }
                });
            } else {
                btnGetPrize.setText("已领取");
                btnGetPrize.setEnabled(false);
            }
        } else {
            btnGetPrize.setText("已领取");
            btnGetPrize.setEnabled(false);
        }


        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Builds one dialog row per reward piece in a fixed order: gold, diamonds, gifts, then dress
     * items. Zero amounts and empty or null lists are skipped.
     */
    private void showGetPrizeDialog() {
        List<PrizeDialogBean> prizeList = new ArrayList<>();
        if (mailItem.getGold() > 0) {
            PrizeDialogBean goldBean = new PrizeDialogBean();
            goldBean.setCount(mailItem.getGold());
            goldBean.setName("金币");
            goldBean.setIcon("icon_gold_big");
            prizeList.add(goldBean);
        }

        if (mailItem.getDiamond() > 0) {
            PrizeDialogBean diamondBean = new PrizeDialogBean();
            diamondBean.setCount(mailItem.getDiamond());
            diamondBean.setName("钻石");
            diamondBean.setIcon("icon_deamon_small");
            prizeList.add(diamondBean);
        }

        if (mailItem.getGift_prize() != null && mailItem.getGift_prize().size() > 0) {
            // Gift names and icons come from the cached gift catalogue. The nested loop adds a row
            // for every catalogue entry whose id matches, so a gift missing from the catalogue
            // gets no row.
            List<GiftBean> giftBeanList = SharedPreferenceUtil.getGiftDialogList("giftlist");
            for (int i = 0; i < mailItem.getGift_prize().size(); i++) {
                for (int j = 0; j < giftBeanList.size(); j++) {
                    if (mailItem.getGift_prize().get(i).getId() == giftBeanList.get(j).getId()) {
                        PrizeDialogBean giftBean = new PrizeDialogBean();
                        giftBean.setName(giftBeanList.get(j).getName());
                        giftBean.setIcon(giftBeanList.get(j).getIcon());
                        giftBean.setCount(mailItem.getGift_prize().get(i).getCount());
                        prizeList.add(giftBean);
                    }
                }
            }
        }

        if (mailItem.getDress_prize() != null && mailItem.getDress_prize().size() > 0) {
            for (int i = 0; i < mailItem.getDress_prize().size(); i++) {
                PrizeDialogBean dressBean = new PrizeDialogBean();
                // Each dress item is shown as a count of one.
                dressBean.setCount(1);
                // Icon names follow the pattern icon_<type>_<icon+1>. For example, a type 2 item
                // with icon 0 becomes icon_2_1.
                dressBean.setIcon("icon_" + mailItem.getDress_prize().get(i).getType() + "_" + (mailItem.getDress_prize().get(i).getIcon() + 1));
                dressBean.setName(getNameFromType(mailItem.getDress_prize().get(i).getType()));
                prizeList.add(dressBean);
            }
        }

        GetPrizeDialog prizeDialog = new GetPrizeDialog(this, prizeList, new GetPrizeDialog.EnsureOnclickListener() {
            @Override
            public void ensureOnclickListener() {
                // The confirm toast names what went to the backpack. When the mail has neither
                // gifts nor dress items, no toast is shown.
                boolean hasGift = mailItem.getGift_prize() != null && mailItem.getGift_prize().size() > 0;
                boolean hasDress = mailItem.getDress_prize() != null && mailItem.getDress_prize().size() > 0;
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

    /**
     * Maps dress types 1 to 5 to display names. Any other type gives an empty string.
     */
    public String getNameFromType(int type) {
        String name = "";
        if (type == 1) {
            name = "头像框";
        } else if (type == 2) {
            name = "发言气泡";
        } else if (type == 3) {
            name = "进场动画";
        } else if (type == 4) {
            name = "名片版";
        } else if (type == 5) {
            name = "空间皮肤";
        }
        return name;
    }
}
