/*
 * Ranking screen with a tab bar over a two-page view pager, all-server and friends, plus a back
 * button. initView attaches the pager adapter, builds custom tab views, and settles on the first
 * tab. Only then does it install the tab listener, which logs the matching analytics event, moves
 * the pager and plays a click sound if the "playSound" preference allows it.
 */
package cn.privevan.kllrs.ui;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.privevan.kllrs.R;
import cn.privevan.kllrs.adapter.RankViewPagerAdapter;
import cn.privevan.kllrs.utils.BuriedointPUtil;
import cn.privevan.kllrs.utils.MobclickAgent;
import cn.privevan.kllrs.utils.SharedPreferenceUtil;
import cn.privevan.kllrs.utils.SoundPlayerUtil;

public class RankActivity extends BaseActivity {

    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tab_top)
    TabLayout tabTop;
    @Bind(R.id.vp_main)
    ViewPager vpMain;

    private RankViewPagerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rank);
        ButterKnife.bind(this);
        initView();
    }

    public void initView() {
        adapter = new RankViewPagerAdapter(getSupportFragmentManager(), this);
        vpMain.setAdapter(adapter);
        // Creates one tab per adapter page, so the loop below covers every page.
        tabTop.setupWithViewPager(vpMain);
        tabTop.setTabMode(TabLayout.MODE_FIXED);
        for (int i = 0; i < tabTop.getTabCount(); i++) {
            TabLayout.Tab tab = tabTop.getTabAt(i);
            tab.setCustomView(adapter.getTabView(i));

        }
        // These two selections run before the listener is set, so startup logs no event and plays
        // no sound. getTabAt(1) needs at least two tabs.
        tabTop.getTabAt(1).select();
        tabTop.getTabAt(0).select();

        tabTop.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Position 0 counts as all-server. Any other position counts as friends and moves
                // the pager to page 1.
                if (tab.getPosition() == 0) {
                    MobclickAgent.onEvent(RankActivity.this, BuriedointPUtil.榜单_全服);
                    vpMain.setCurrentItem(0);
                } else {
                    MobclickAgent.onEvent(RankActivity.this, BuriedointPUtil.榜单_好友);
                    vpMain.setCurrentItem(1);
                }
                // The sound defaults to on when the "playSound" preference was never stored.
                boolean playSound = SharedPreferenceUtil.getSharedBooleanData(RankActivity.this, "playSound", true);
                if (playSound) {
                    SoundPlayerUtil.getInstance(RankActivity.this).playNewVoice(R.raw.room_click);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Back only closes the screen and returns no result.
     */
    @OnClick(R.id.iv_back)
    public void onClick() {
        finish();
    }

}
