/*
 * Message screen with a tab bar over a view pager of message pages, plus back and add-friend
 * buttons. onCreate inflates the layout and binds the views. It logs a push-launch analytics event
 * when the intent says so, then builds the tabs in initView and logs a message-screen event.
 * Clicks reach onClick through the generated binder.
 */
package cn.privevan.kllrs.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.privevan.kllrs.R;
import cn.privevan.kllrs.adapter.MsgViewPagerAdapter;
import cn.privevan.kllrs.utils.BuriedointPUtil;
import cn.privevan.kllrs.utils.MobclickAgent;
import cn.privevan.kllrs.utils.SoundPlayerUtil;

public class MessageActivity extends BaseActivity {

    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tab_top)
    TabLayout tabTop;
    @Bind(R.id.iv_add_friend)
    ImageView ivAddFriend;
    @Bind(R.id.vp_main)
    ViewPager vpMain;

    private MsgViewPagerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        ButterKnife.bind(this);
        // When the "pushJump" extra is absent, toString on the null result throws and the empty
        // catch skips the event. So the push event is logged only when the extra's value is
        // exactly "pushJump".
        try {
            String isJump = getIntent().getStringExtra("pushJump").toString();
            if (isJump != null && isJump.equals("pushJump")) {
                MobclickAgent.onEvent(this, BuriedointPUtil.推送启动app);
            }
        } catch (Exception e) {

        }
        // Must follow ButterKnife.bind, since initView reads vpMain and tabTop.
        initView();
        MobclickAgent.onEvent(this, BuriedointPUtil.消息);
    }


    public void initView() {
        adapter = new MsgViewPagerAdapter(getSupportFragmentManager(), this);
        vpMain.setAdapter(adapter);
        // setupWithViewPager creates one tab per adapter page, so the loop below gives each page's
        // tab its custom view.
        tabTop.setupWithViewPager(vpMain);
        tabTop.setTabMode(TabLayout.MODE_FIXED);
        for (int i = 0; i < tabTop.getTabCount(); i++) {
            TabLayout.Tab tab = tabTop.getTabAt(i);
            tab.setCustomView(adapter.getTabView(i));
        }
        // Selects tab 1 and then tab 0, so the screen ends on the first tab after a real selection
        // change. This needs at least two tabs, since getTabAt returns null for an index out of
        // range.
        tabTop.getTabAt(1).select();
        tabTop.getTabAt(0).select();
    }


    @OnClick({R.id.iv_back, R.id.iv_add_friend})
    @Override
    public void onClick(View v) {
        // Every click except back plays the click sound first.
        if (v.getId() != R.id.iv_back) {
            SoundPlayerUtil.getInstance(this).playClickSound();
        }
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_add_friend:
                Intent intent = new Intent(this, AddFriendActivity.class);
                startActivity(intent);
                break;
        }
    }
}
