package cn.privevan.kllrs.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import cn.privevan.kllrs.ui.fragment.BackpackFragment;

/**
 * Backpack pages: privileges (tab 0) and gifts (tab 1). Every tab view holds a hidden
 * tv_red_point that BackpackActivity shows on the gift tab.
 */
public class BackpackViewPagerAdapter extends TabViewPagerAdapter {

    public BackpackViewPagerAdapter(FragmentManager fm, Context context) {
        super(fm, context, new String[]{"特权", "礼包"},
                new int[]{BackpackFragment.PRIVILEGED, BackpackFragment.GIFT});
    }

    @Override
    protected Fragment newPage(int type) {
        return BackpackFragment.newInstance(type);
    }
}
