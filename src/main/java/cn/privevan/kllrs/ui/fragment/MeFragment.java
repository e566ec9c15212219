/*
 * Runs the profile tab. It shows the user's avatar, level, nickname, id, game count and win rate,
 * the worn achievement title, and red dots for unseen achievements and new gifts, and it routes
 * each menu tap to its screen. onCreateView inflates and binds the views, builds the API client
 * and calls init, which prepares the logout dialog and the platform handle. Each time the tab
 * becomes visible, through onResume or onHiddenChanged to shown, refresh and setData run. setData
 * fetches the achievement map, whose callback feeds checkRedPoint and then wear, and wear may send
 * a wear request and refresh once more.
 */
package cn.privevan.kllrs.ui.fragment;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.privevan.kllrs.R;
import cn.privevan.kllrs.bean.AchievementBean;
import cn.privevan.kllrs.bean.RedPointerShowBean;
import cn.privevan.kllrs.constant.TIMConstant;
import cn.privevan.kllrs.http.ApiManager;
import cn.privevan.kllrs.http.HttpUtil;
import cn.privevan.kllrs.http.TestResponseProcess3;
import cn.privevan.kllrs.ui.AboutUsActivity;
import cn.privevan.kllrs.ui.AchievementActivity;
import cn.privevan.kllrs.ui.BackpackNewActivity;
import cn.privevan.kllrs.ui.ChargeActivity;
import cn.privevan.kllrs.ui.FeedbackActivity;
import cn.privevan.kllrs.ui.HistoryBattleResultActivity;
import cn.privevan.kllrs.ui.MainActivity;
import cn.privevan.kllrs.ui.PersonalSettingsActivity;
import cn.privevan.kllrs.ui.PersonalSpaceActivity;
import cn.privevan.kllrs.ui.WebViewActivity;
import cn.privevan.kllrs.utils.BuriedointPUtil;
import cn.privevan.kllrs.utils.DensityUtil;
import cn.privevan.kllrs.utils.GameResultUtil;
import cn.privevan.kllrs.utils.GuideHttp;
import cn.privevan.kllrs.utils.MobclickAgent;
import cn.privevan.kllrs.utils.SharedPreferenceUtil;
import cn.privevan.kllrs.utils.SoundPlayerUtil;
import cn.privevan.kllrs.utils.SwitchUtil;
import cn.privevan.kllrs.view.GuidePopupwindow2;
import cn.privevan.kllrs.view.LoginoutDialog;
import cn.privevan.kllrs.view.RoundImgView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.iqiyi.sdk.platform.GamePlatform;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class MeFragment extends BaseFragment {

    @Bind(R.id.iv_avatar)
    RoundImgView ivAvatar;
    @Bind(R.id.tv_grade)
    TextView tvGrade;
    @Bind(R.id.tv_nick)
    TextView tvNick;
    @Bind(R.id.tv_id)
    TextView tvId;
    @Bind(R.id.iv_space)
    ImageView ivSpace;
    @Bind(R.id.tv_logout)
    TextView tvLogout;
    @Bind(R.id.tv_num_game)
    TextView tvNumGame;
    @Bind(R.id.shenglv)
    TextView shenglv;
    @Bind(R.id.rl_layout8)
    RelativeLayout rl_layout8;
    @Bind(R.id.rl_layout4)
    RelativeLayout rlLayout4;
    @Bind(R.id.rl_layout1)
    RelativeLayout rl_layout1;
    @Bind(R.id.tv_achievement_count)
    TextView tvAchievementCount;
    @Bind(R.id.tv_current_achievement)
    TextView tvCurrentAchievement;
    @Bind(R.id.tv_new_prize)
    TextView tvNewPrizeRedPoint;
    @Bind(R.id.rl_layout5)
    RelativeLayout rl_layout5;

    /**
     * Built in onCreateView before init, so every request in this class assumes the view has
     * already been created.
     */
    ApiManager apiManager;
    /**
     * Assigned at the end of init, after the logout dialog is built; the dialog's exit callback
     * only reads it later, by which time it is set.
     */
    private GamePlatform platform;
    LoginoutDialog loginoutDialog;
    GameResultUtil gameResultUtil;
    /**
     * Gift red-dot state parsed from the "gift_pop" preference in setData and written back by the
     * backpack click; null when nothing was stored.
     */
    private RedPointerShowBean bean;
    /**
     * Root of the inflated layout, kept so the guide popup can use it as its anchor.
     */
    private View view;
    public GuidePopupwindow2 guideToPersonalSetting;

    /**
     * Shows the guide popup only while the guide step is 3. The show runs about 100 ms later
     * through a Handler on the calling thread. guideToPersonalSetting is not null-checked, so
     * createGuideToPernonalSetting must have run first. The popup is placed with left gravity,
     * shifted 50dp right and 20dp up.
     */
    public void showGuideToPersonalSetting() {
        if (GuideHttp.getCurrentStep(getContext()) == 3) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    guideToPersonalSetting.showAtLocation(view, Gravity.LEFT, DensityUtil.dip2px(getContext(),50), -DensityUtil.dip2px(getContext(),20));
                }
            },100);
        }
    }

    /**
     * Dismisses only a popup that exists and is showing, so null or an already hidden popup is
     * accepted.
     */
    public void hideGuideToPersonalSetting(GuidePopupwindow2 gw) {
        if (gw != null && gw.isShowing()) {
            gw.dismiss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_me, container, false);
        ButterKnife.bind(this, view);
        // The client must exist before init, because the logout callback and setData both send
        // requests through it.
        apiManager = HttpUtil.getInstance(TIMConstant.BASE_URL).getApiManager();
        init();
        return view;
    }

    public void init() {
        // Hides the recharge row, the one that opens ChargeActivity, when SwitchUtil.isYingYongBao
        // is true. The casts to MainActivity below mean this fragment has to be hosted by
        // MainActivity or a ClassCastException follows.
        if (SwitchUtil.isYingYongBao(getContext())) {
            rl_layout5.setVisibility(View.GONE);
        }
        ((MainActivity) getActivity()).getUnreadNum();
        gameResultUtil = new GameResultUtil();

        loginoutDialog = new LoginoutDialog((MainActivity) getContext(), new LoginoutDialog.ExitOnclickListener() {
            @Override
            public void exitOnclickListener() {
                MobclickAgent.onEvent(getContext(), BuriedointPUtil.我退出当前账号);
                MobclickAgent.onProfileSignOff();
                // The logout response is ignored, and the local cleanup below runs at once without
                // waiting for it.
                new TestResponseProcess3<Map<String, String>>() {
                    @Override
                    public void onResult(Map<String, String> o) {

                    }

                    @Override
                    public void onResultError(Throwable e, int i) {
                        super.onResultError(e, i);
                    }

                    @Override
                    public void onResultComplete() {
                        super.onResultComplete();

                    }
                }.processResult(apiManager.loginOut());
                // The channel type is read before clearAll wipes the preferences and written back
                // afterwards, so it is the one value that survives logout. Reading it after the
                // clear would only return the default.
                String qudao = SharedPreferenceUtil.getSharedStringData(getContext(), "qudaoType", "");
                SharedPreferenceUtil.clearAll(getActivity());
                SharedPreferenceUtil.setSharedStringData(getContext(), "qudaoType", qudao);
                // Finishes the host activity first and then hands the account switch to the
                // platform SDK.
                getActivity().finish();
                platform.iqiyiChangeAccount(getActivity());
            }
        }, "少年留步", "我就在这儿等你回来");
        //爱奇艺--退出登录
        platform = GamePlatform.getInstance();
    }

    public void setData() {
        // Reads userInfo held by the base class; the placeholder image shows until Glide has
        // loaded the header.
        Glide.with(getActivity()).load(userInfo.getHeader()).centerCrop().placeholder(R.mipmap.avatar_example2).into(ivAvatar);
        // The font is created from assets on every call, so each resume or unhide loads it again.
        Typeface fontFace = Typeface.createFromAsset(getActivity().getAssets(), "fonts/HYQuHeiW.ttf");
        tvGrade.setTypeface(fontFace);
        // The level number is followed by the level name from GameResultUtil; for example, level 5
        // shows "5级" plus whatever name that utility gives level 5.
        tvGrade.setText(userInfo.getLevel() + "级" + gameResultUtil.getUserLevelnameByLevel(userInfo.getLevel()));
        tvNick.setText(userInfo.getNickname());
        tvId.setText("ID:" + userInfo.getUser_id());
        tvNumGame.setText(userInfo.getTotal_count() + "");
        // The raw win rate is shown with a percent sign appended, so a value of 55 reads "55%".
        shenglv.setText(userInfo.getWin_rate() + "" + "%");

        // Both are final because the response callback reads them. The list is filled in onResult
        // and then passed to checkRedPoint.
        final int achievement_wearedId = userInfo.getAchievement_weared();
        final List<Integer> hasCompleteAchievementId = new ArrayList<>();

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(""));
        new TestResponseProcess3<Map<String, List<AchievementBean.ItemBean>>>() {
            @Override
            public void onResult(Map<String, List<AchievementBean.ItemBean>> o) {
                // The response can arrive after onDestroyView, when unbind has nulled the bound
                // fields. This check keeps the callback from touching a released view.
                if (tvCurrentAchievement == null) {
                    return;
                }
                // One pass over every group does two jobs. It shows the title whose id equals the
                // worn id, and if several entries matched, the last one's title would stay. It
                // also collects every completed id from all groups for the achievement red dot.
                for (String key : o.keySet()) {
                    List<AchievementBean.ItemBean> itemBeanList = o.get(key);
                    for (int j = 0; j < itemBeanList.size(); j++) {
                        AchievementBean.ItemBean itemBean = itemBeanList.get(j);
                        if (itemBean.getId() == achievement_wearedId) {
                            tvCurrentAchievement.setVisibility(View.VISIBLE);
                            tvCurrentAchievement.setText("当前称号:" + itemBean.getTitle());
                        }
                        if (itemBean.isIs_complete() == true) {
                            hasCompleteAchievementId.add(itemBean.getId());
                        }
                    }
                }
                //红点处理
                checkRedPoint(hasCompleteAchievementId);
                //称号佩戴（逻辑：从大到小判断，若最高的称号已达成，就佩戴最高称号，否则，就用之前已达成的最高称号）
                wear(achievement_wearedId, o);
            }
        }.processResult(apiManager.getAchievementMap(requestBody));
        //判断是否新人礼包解锁或者每日礼包解锁,有新的礼包就显示小红点
        String gift_pop = SharedPreferenceUtil.getSharedStringData(getContext(), "gift_pop");
        // When bean is null or has neither flag set, the dot keeps whatever visibility it already
        // had. Otherwise the dot shows until the backpack has been clicked.
        Gson gson = new Gson();
        bean = gson.fromJson(gift_pop, RedPointerShowBean.class);
        if(bean != null && (bean.isHasGift() ||bean.isHasPop())){
            if (!bean.isBackpackClicked()) {
                tvNewPrizeRedPoint.setVisibility(View.VISIBLE);
            } else {
                tvNewPrizeRedPoint.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Shows tvAchievementCount when at least one completed id is not marked true (seen) in the
     * "unWatchedAchievement" map, and hides it otherwise. An empty list hides it. A null map
     * leaves the badge untouched.
     */
    public void checkRedPoint(List<Integer> list) {
        //已达成的成就中只要有一个未查看的，就显示红点
        Map<Integer, Boolean> unWatchedMap = SharedPreferenceUtil.getAchievementMap("unWatchedAchievement");
        // count only records whether the loop found an unseen id, and the break stops at the first
        // one. Example: list [3, 7] with map {3: true} shows the dot, because 7 has no true entry.
        int count = 0;
        if (unWatchedMap != null) {
            for (int i = 0; i < list.size(); i++) {
                if (!Boolean.TRUE.equals(unWatchedMap.get(Integer.valueOf(list.get(i))))) {
                    tvAchievementCount.setVisibility(View.VISIBLE);
                    count += 1;
                    break;
                }
            }
            if (count == 0) {
                tvAchievementCount.setVisibility(View.GONE);
            }
        }
    }

    //同类称号按id排序后，佩戴其中已达成的最高一档
    public void wear(int achievementId, Map<String, List<AchievementBean.ItemBean>> map) {
        // Ids are grouped in fives, and the group number is the id divided by 5, rounded up, so
        // ids 1–5 form group 1 and ids 6–10 form group 2. Example: id 12 gives 12 / 5 + 1 = 3,
        // while id 10 gives 10 / 5 = 2. An id of 0 gives group 0.
        int typeMainId = 0;
        if (achievementId % 5 == 0) {
            typeMainId = achievementId / 5;
        } else {
            typeMainId = achievementId / 5 + 1;
        }
        int typeSubId = 0;
        if (achievementId % 5 != 0) {
            typeSubId = achievementId % 5;
        }

        //按照id排序
        final List<AchievementBean.ItemBean> theSameTypeList = map.get(String.valueOf(typeMainId));
        if (theSameTypeList == null) {
            return;
        }

        // Sorts the list held inside the response map in place by ascending id, so the map itself
        // is changed and higher tiers end up later.
        Collections.sort(theSameTypeList, new Comparator<AchievementBean.ItemBean>() {
            @Override
            public int compare(AchievementBean.ItemBean itemBean, AchievementBean.ItemBean t1) {
                return itemBean.getId() - t1.getId();
            }
        });

        //已达成的最高一档的下标
        int achievement = 0;
        //已达成的档数
        int selectCount = 0;
        // After the loop, achievement holds the index of the last completed entry in id order,
        // which is the highest completed tier even if lower tiers are incomplete. Example: ids 6
        // to 10 with 6, 7 and 9 complete give achievement 3 (id 9) and selectCount 3.
        for (int j = 0; j < theSameTypeList.size(); j++) {
            AchievementBean.ItemBean itemBean1 = theSameTypeList.get(j);
            if (itemBean1.isIs_complete() == true) {
                achievement = j;
                selectCount += 1;
            }
        }


        //一档都未达成则不处理
        if (selectCount > 0) {
            Map<String, Object> params = new HashMap<String, Object>();
            // Sends that highest completed id, which may be the title already worn. The request
            // goes out on every setData call where at least one tier of the group is complete.
            params.put("id", theSameTypeList.get(achievement).getId());
            RequestBody newRequestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(params));
            new TestResponseProcess3<String>() {
                @Override
                public void onResult(String o) {
                    // After a successful wear, user info is reloaded and refresh runs in its
                    // listener, so the tab shows the new title.
                    refreshUserInfo(new OnUpdateUserListener() {
                        @Override
                        public void onUpdate() {
                            refresh();
                        }
                    });
                }
            }.processResult(apiManager.wearAchievement(newRequestBody));
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound fields, which is what the achievement callback in setData
        // checks for.
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.iv_avatar, R.id.iv_space, R.id.rl_layout3, R.id.rl_achievement, R.id.rl_backpack, R.id.rl_layout4, R.id.rl_layout5, R.id.rl_layout7, R.id.rl_layout6, R.id.rl_layout8, R.id.tv_logout})
    public void onClick(View view) {
        if (view.getId() != R.id.iv_back) {
            SoundPlayerUtil.getInstance(getContext()).playClickSound();
        }
        switch (view.getId()) {
            case R.id.iv_avatar:
                MobclickAgent.onEvent(getContext(), BuriedointPUtil.我空间);
                Intent intent0 = new Intent(getActivity(), PersonalSpaceActivity.class);
                intent0.putExtra("userId", userInfo.getUser_id());
                startActivity(intent0);
                break;
            case R.id.iv_space:
                MobclickAgent.onEvent(getContext(), BuriedointPUtil.我空间);
                Intent intent = new Intent(getActivity(), PersonalSpaceActivity.class);
                intent.putExtra("userId", userInfo.getUser_id());
                startActivity(intent);
                break;
            case R.id.rl_layout3:
                MobclickAgent.onEvent(getContext(), BuriedointPUtil.我战绩);
                Intent intent1 = new Intent(getActivity(), HistoryBattleResultActivity.class);
                startActivity(intent1);
                break;
            case R.id.rl_achievement:
                MobclickAgent.onEvent(getContext(), BuriedointPUtil.我成就);
                Intent intentAchivement = new Intent(getActivity(), AchievementActivity.class);
                startActivity(intentAchivement);
                break;
            case R.id.rl_backpack:
                MobclickAgent.onEvent(getContext(), BuriedointPUtil.我背包);

                // The write happens only while the dot is visible. The backpack-clicked flag is
                // saved into the "gift_pop" preference so that later setData calls keep the dot
                // hidden.
                if (tvNewPrizeRedPoint.isShown()) {
                    bean.setBackpackClicked(true);
                    SharedPreferenceUtil.setSharedStringData(getContext(), "gift_pop", new Gson().toJson(bean));
                    tvNewPrizeRedPoint.setVisibility(View.GONE);
                }

                Intent intentBackpack = new Intent(getActivity(), BackpackNewActivity.class);
                // Opened for a result, so onActivityResult runs when the user comes back.
                startActivityForResult(intentBackpack, 1);
                break;
            case R.id.rl_layout4:
                // Tapping personal settings during guide step 3 moves both guide values to 4 and
                // closes the popup, the same as tapping the popup itself.
                if (GuideHttp.getCurrentStep(getContext()) == 3) {
                    GuideHttp.setCurrentStep(getContext(), 4);
                    GuideHttp.setGuideStep(getContext(), 4);
                    if (guideToPersonalSetting != null && guideToPersonalSetting.isShowing()) {
                        guideToPersonalSetting.dismiss();
                    }
                }
                MobclickAgent.onEvent(getContext(), BuriedointPUtil.我个人设置);
                Intent intent2 = new Intent(getActivity(), PersonalSettingsActivity.class);
                startActivity(intent2);
                break;
            case R.id.rl_layout5:
                MobclickAgent.onEvent(getContext(), BuriedointPUtil.我充值服务);
                Intent intent5 = new Intent(getActivity(), ChargeActivity.class);
                startActivity(intent5);
                break;
            case R.id.rl_layout6:
                MobclickAgent.onEvent(getContext(), BuriedointPUtil.我游戏建议);
                Intent intent6 = new Intent(getActivity(), FeedbackActivity.class);
                startActivity(intent6);
                break;
            case R.id.rl_layout7:
                MobclickAgent.onEvent(getContext(), BuriedointPUtil.我在线客服);
                Intent intent4 = new Intent(getActivity(), WebViewActivity.class);
                intent4.putExtra("url", "http://m.53kf.com/YOUR_53KF_COMPANY_ID/54/1");
                startActivity(intent4);
                break;
            case R.id.rl_layout8:
                Intent intent7 = new Intent(getActivity(), AboutUsActivity.class);
                startActivity(intent7);
                break;
            case R.id.tv_logout:
                // The actual logout happens in the dialog's exit callback, which was set up in
                // init.
                loginoutDialog.show();
                break;
            default:
                break;
        }

    }


    @Override
    public void onResume() {
        super.onResume();
        // refresh runs before setData here and in onHiddenChanged, the two points where the tab
        // becomes visible.
        refresh();
        setData();
    }

    /**
     * Builds the popup only once; later calls keep the existing one. Tapping it closes it,
     * advances both guide values to 4 and opens personal settings.
     */
    public void createGuideToPernonalSetting() {
        if (guideToPersonalSetting == null) {
            guideToPersonalSetting = new GuidePopupwindow2(getActivity(), "与众不同，\n从这些开始", 0, false, true, new GuidePopupwindow2.GuidePopupwindow2OnClickListener() {
                @Override
                public void guidePopupwindow2OnClickListener(View view, PopupWindow self) {
                    self.dismiss();
                    GuideHttp.setCurrentStep(getContext(), 4);
                    GuideHttp.setGuideStep(getContext(), 4);
                    Intent intent2 = new Intent(getActivity(), PersonalSettingsActivity.class);
                    getContext().startActivity(intent2);
                }
            });
            guideToPersonalSetting.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            guideToPersonalSetting.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            guideToPersonalSetting.setOutsideTouchable(false);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only the change to shown reloads the data; hiding the tab does nothing extra.
        if (!hidden) {
            refresh();
            setData();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Calls setSelectStore on MainActivity for every result, whatever the requestCode or
        // resultCode, and assumes MainActivity hosts this fragment.
        super.onActivityResult(requestCode, resultCode, data);
        ((MainActivity) getActivity()).setSelectStore();
    }


}
