// Stand-in for the RxGalleryFinal library
// (cn.finalteam.rxgalleryfinal.ui.adapter.RecyclingPagerAdapter), which no public registry serves.
// Written from the subclass cn.privevan.kllrs.adapter.ImgLargeAdapter.
package cn.finalteam.rxgalleryfinal.ui.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * A pager adapter built on getView(position, convertView, container): pages that leave the pager
 * are kept and handed back as convertView for the next page made.
 */
public abstract class RecyclingPagerAdapter extends PagerAdapter {
    private final Deque<View> recycled = new ArrayDeque<>();

    public RecyclingPagerAdapter() {
    }

    public abstract View getView(int position, View convertView, ViewGroup container);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = getView(position, recycled.poll(), container);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        recycled.push(view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
