/*
 * Shows the backpack as two tabs over a ViewPager, with a red dot on the second tab that marks a
 * new gift. The dot's state comes from a JSON record stored under "gift_pop", which initView
 * parses once into bean. onResume shows the dot when that record says a gift exists and has not
 * been clicked. Opening the second tab hides the dot, marks the in-memory bean as clicked and
 * empties the stored record, so later resumes keep the dot hidden.
 */
package cn.privevan.kllrs.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.privevan.kllrs.R;
import cn.privevan.kllrs.adapter.BackpackViewPagerAdapter;
import cn.privevan.kllrs.bean.RedPointerShowBean;
import cn.privevan.kllrs.utils.SharedPreferenceUtil;
import cn.privevan.kllrs.utils.SoundPlayerUtil;

import com.google.gson.Gson;
import com.umeng.socialize.utils.ContextUtil;

public class BackpackActivity extends BaseActivity {
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tab_top)
    TabLayout tabTop;
    @Bind(R.id.ll_top)
    RelativeLayout llTop;
    @Bind(R.id.vp_backpack_main)
    ViewPager vpBackpackMain;
    private BackpackViewPagerAdapter backpackViewPagerAdapter;
    /**
     * Stays null when the stored record yields no object. Both places that read it check for that.
     */
    private RedPointerShowBean bean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_backpack);
        ButterKnife.bind(this);
        initView();
    }

    @OnClick(R.id.iv_back)
    public void onClick() {
        finish();
    }

    private void initView() {
        backpackViewPagerAdapter = new BackpackViewPagerAdapter(
                getSupportFragmentManager(), this);
        vpBackpackMain.setAdapter(backpackViewPagerAdapter);
        tabTop.setupWithViewPager(vpBackpackMain);
        tabTop.setTabMode(TabLayout.MODE_FIXED);
        String gift_pop = SharedPreferenceUtil.getSharedStringData(ContextUtil.getContext(),
                "gift_pop");
        Gson gson = new Gson();
        bean = gson.fromJson(gift_pop, RedPointerShowBean.class);
        // Custom views are set here, before onResume looks up tv_red_point inside tab 1's custom
        // view. The adapter's getTabView supplies them.
        for (int i = 0; i < tabTop.getTabCount(); i++) {
            TabLayout.Tab tab = tabTop.getTabAt(i);
            tab.setCustomView(backpackViewPagerAdapter.getTabView(i));
        }
        // Selecting 1 and then 0 leaves tab 0 selected. The listener is attached only afterwards,
        // so these two calls neither play the click sound nor clear the red dot.
        tabTop.getTabAt(1).select();
        tabTop.getTabAt(0).select();
        tabTop.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() == 0) {
                    vpBackpackMain.setCurrentItem(0);
                } else {
                    vpBackpackMain.setCurrentItem(1);
                    // The dot is cleared only when it is showing. Switching to tab 1 with the dot
                    // hidden just changes the page.
                    if (tabTop.getTabAt(1).getCustomView().findViewById(R.id.tv_red_point).getVisibility() == View.VISIBLE) {
                        tabTop.getTabAt(1).getCustomView().findViewById(R.id.tv_red_point).setVisibility(View.GONE);
                        // Both branches empty the stored record. Only the non-null branch also
                        // flags bean, which is what keeps onResume from showing the dot again.
                        if (bean != null) {
                            bean.setGiftClicked(true);
                            SharedPreferenceUtil.setSharedStringData(
                                    BackpackActivity.this, "gift_pop", "");
                        } else {
                            SharedPreferenceUtil.setSharedStringData(
                                    BackpackActivity.this, "gift_pop", "");
                        }
                    }
                }
                // Plays on every selection, for either tab.
                SoundPlayerUtil.getInstance(BackpackActivity.this).playNewVoice(R.raw.room_click);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs right after onCreate, so it sets the first dot state. Example: a record with
        // hasGift true and giftClicked false shows the dot. After the user opens tab 1,
        // giftClicked is true and the next resume hides it.
        if (bean != null) {
            if (bean.isHasGift() && !bean.isGiftClicked()) {
                tabTop.getTabAt(1).getCustomView().findViewById(R.id.tv_red_point).setVisibility(View.VISIBLE);
            } else {
                tabTop.getTabAt(1).getCustomView().findViewById(R.id.tv_red_point).setVisibility(View.GONE);
            }
        } else {
            tabTop.getTabAt(1).getCustomView().findViewById(R.id.tv_red_point).setVisibility(View.GONE);
        }
    }
}
