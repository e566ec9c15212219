package cn.privevan.kllrs.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.privevan.kllrs.R;
import cn.privevan.kllrs.ui.fragment.RankFragment;

/**
 * Two rank pages: the whole server (tab 0) and friends (tab 1).
 */
public class RankViewPagerAdapter extends FragmentPagerAdapter {
    private String[] titles = {"全服", "好友"};
    private int[] types = {RankFragment.TYPE_ALL, RankFragment.TYPE_FRIEND};
    private Context context;

    public RankViewPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        return RankFragment.newInstance(types[position]);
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
