/*
 * Supplies the two rank tabs to the shared tab pager. The constructor pairs each title with a
 * RankFragment type by index, and newPage turns the type chosen for a position into a
 * RankFragment.
 */
package cn.privevan.kllrs.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import cn.privevan.kllrs.ui.fragment.RankFragment;

/**
 * Two rank pages: the whole server (tab 0) and friends (tab 1).
 */
public class RankViewPagerAdapter extends TabViewPagerAdapter {

    public RankViewPagerAdapter(FragmentManager fm, Context context) {
        super(fm, context, new String[]{"全服", "好友"},
                new int[]{RankFragment.TYPE_ALL, RankFragment.TYPE_FRIEND});
    }

    @Override
    protected Fragment newPage(int type) {
        return RankFragment.newInstance(type);
    }
}
