/*
 * Base class for fixed tab pagers. Subclasses pass parallel arrays of titles and types. getItem
 * maps a position to its type and asks newPage for the fragment, while getPageTitle and getTabView
 * show the title at that same position.
 */
package cn.privevan.kllrs.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.privevan.kllrs.R;

/**
 * Pages of a tabbed screen: one fragment per type, with its title; getTabView gives the custom
 * view of a tab.
 */
public abstract class TabViewPagerAdapter extends FragmentPagerAdapter {
    private final String[] titles;
    private final int[] types;
    private final Context context;

    protected TabViewPagerAdapter(FragmentManager fm, Context context, String[] titles, int[] types) {
        super(fm);
        this.context = context;
        this.titles = titles;
        this.types = types;
    }

    /** The page of the given type. */
    protected abstract Fragment newPage(int type);

    @Override
    public Fragment getItem(int position) {
        return newPage(types[position]);
    }

    @Override
    public int getCount() {
        // The count comes from titles, so types needs at least as many entries or getItem would
        // index past its end.
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    public View getTabView(int position) {
        // Inflated with no parent, so the layout's root params are dropped and the caller places
        // the view. Every call builds a new view.
        View view = LayoutInflater.from(context).inflate(R.layout.screens_tab_item, null);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_tab_title);
        tvTitle.setText(titles[position]);
        return view;
    }
}
