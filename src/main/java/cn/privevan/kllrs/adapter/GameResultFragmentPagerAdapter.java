/*
 * Serves a list of fragments built by the caller as pager pages. getItem returns the fragment at
 * the position and getCount returns the list size, so the list's order is the page order.
 */
package cn.privevan.kllrs.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of the game result screen, in the order of the given list.
 */
public class GameResultFragmentPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragmentList;

    public GameResultFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm);
        // Stored as given, so the list the caller passed is the one read on every call.
        this.fragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }
}
