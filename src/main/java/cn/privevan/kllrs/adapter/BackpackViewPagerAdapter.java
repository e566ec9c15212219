package cn.privevan.kllrs.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.privevan.kllrs.R;
import cn.privevan.kllrs.ui.fragment.BackpackFragment;

/**
 * Backpack pages: privileges (tab 0) and gifts (tab 1). Every tab view holds a hidden
 * tv_red_point that BackpackActivity shows on the gift tab.
 */
public class BackpackViewPagerAdapter extends FragmentPagerAdapter {
    private String[] titles = {"特权", "礼包"};
    private int[] types = {BackpackFragment.PRIVILEGED, BackpackFragment.GIFT};
    private Context context;

    public BackpackViewPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        return BackpackFragment.newInstance(types[position]);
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
