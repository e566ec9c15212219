package cn.privevan.kllrs.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import cn.privevan.kllrs.ui.fragment.MsgViewPagerFragment;

/**
 * Pages of the message screen: conversations, friends, chat rooms and the black list, one
 * MsgViewPagerFragment of the matching type each.
 */
public class MsgViewPagerAdapter extends TabViewPagerAdapter {

    public MsgViewPagerAdapter(FragmentManager fm, Context context) {
        super(fm, context, new String[]{"消息", "好友", "聊天室", "黑名单"},
                new int[]{MsgViewPagerFragment.TYPE_MSG, MsgViewPagerFragment.TYPE_FRIEND,
                        MsgViewPagerFragment.TYPE_CHAT_ROOM, MsgViewPagerFragment.TYPE_BLACK});
    }

    @Override
    protected Fragment newPage(int type) {
        return MsgViewPagerFragment.newInstance(type);
    }
}
