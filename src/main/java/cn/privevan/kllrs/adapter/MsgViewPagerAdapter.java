package cn.privevan.kllrs.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.privevan.kllrs.R;
import cn.privevan.kllrs.ui.fragment.MsgViewPagerFragment;

/**
 * Pages of the message screen: conversations, friends, chat rooms and the black list, one
 * MsgViewPagerFragment of the matching type each. getTabView gives the custom view of a tab.
 */
public class MsgViewPagerAdapter extends FragmentPagerAdapter {
    private String[] titles = {"消息", "好友", "聊天室", "黑名单"};
    private int[] types = {MsgViewPagerFragment.TYPE_MSG, MsgViewPagerFragment.TYPE_FRIEND,
            MsgViewPagerFragment.TYPE_CHAT_ROOM, MsgViewPagerFragment.TYPE_BLACK};
    private Context context;

    public MsgViewPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        return MsgViewPagerFragment.newInstance(types[position]);
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    public View getTabView(int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.screens_tab_item, null);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_tab_title);
        tvTitle.setText(titles[position]);
        return view;
    }
}
