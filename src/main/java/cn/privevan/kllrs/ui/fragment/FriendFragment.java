/*
 * Hosts a tabbed pager. onCreateView inflates the layout, logs an analytics event, binds the views
 * and calls initView. initView fills the pager from MsgViewPagerAdapter, ties the tab strip to it
 * with custom tab views, and plays a sound on each page change when the "playSound" preference
 * allows it. The add-friend icon opens AddFriendActivity. Views are bound in onCreateView and
 * released in onDestroyView, so initView and its listeners depend on running between those two
 * calls.
 */
package cn.privevan.kllrs.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.privevan.kllrs.R;
import cn.privevan.kllrs.adapter.MsgViewPagerAdapter;
import cn.privevan.kllrs.ui.AddFriendActivity;
import cn.privevan.kllrs.utils.BuriedointPUtil;
import cn.privevan.kllrs.utils.MobclickAgent;
import cn.privevan.kllrs.utils.SharedPreferenceUtil;
import cn.privevan.kllrs.utils.SoundPlayerUtil;

public class FriendFragment extends BaseFragment {


    @Bind(R.id.tab_top)
    TabLayout tabTop;
    @Bind(R.id.iv_add_friend)
    ImageView ivAddFriend;
    @Bind(R.id.vp_main)
    ViewPager vpMain;
    private View view;

    private MsgViewPagerAdapter adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.activity_message, container, false);
        MobclickAgent.onEvent(getContext(), BuriedointPUtil.消息);
        // Binding has to happen before initView, which dereferences tabTop and vpMain straight
        // away.
        ButterKnife.bind(this, view);

        initView();

        return view;
    }

    public void initView() {
        adapter = new MsgViewPagerAdapter(getChildFragmentManager(),getContext());
        vpMain.setAdapter(adapter);
        // setupWithViewPager rebuilds the tabs from the adapter, so the custom views are applied
        // afterwards, one for each tab it created.
        tabTop.setupWithViewPager(vpMain);
        tabTop.setTabMode(TabLayout.MODE_FIXED);
        for (int i = 0; i < tabTop.getTabCount(); i++) {
            TabLayout.Tab tab = tabTop.getTabAt(i);
            tab.setCustomView(adapter.getTabView(i));
        }
        // Selecting tab 1 and then tab 0 leaves the first page selected, and tab 0 gets a new
        // selection rather than a reselect of a tab that was already selected.
        tabTop.getTabAt(1).select();
        tabTop.getTabAt(0).select();
        vpMain.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The preference defaults to true, so the sound plays unless the setting has been
                // stored as false.
                if (SharedPreferenceUtil.getSharedBooleanData(getContext(),"playSound",true) )
                    SoundPlayerUtil.getInstance(getContext()).playNewVoice(R.raw.room_click);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @OnClick({R.id.iv_add_friend})
    public void onClick(View v) {
        // Every bound click except one from iv_back plays the click sound before its action runs.
        if( v.getId() != R.id.iv_back )
            SoundPlayerUtil.getInstance(getContext()).playClickSound();
        switch (v.getId()) {
            case R.id.iv_add_friend:
                Intent intent = new Intent(getContext(),AddFriendActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
