/*
 * Binder that ButterKnife.bind uses for FriendFragment: bind finds the tab strip, the add-friend
 * icon and the pager in the inflated layout and stores them in the fragment's package-private
 * fields; it also sends icon clicks to onClick. unbind clears those fields again.
 */
package cn.privevan.kllrs.ui.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.privevan.kllrs.R;

public class FriendFragment$$ViewBinder<T extends FriendFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.tab_top, "field 'tabTop'");
        target.tabTop = finder.castView(view, R.id.tab_top, "field 'tabTop'");
        // The description names both the field and the click method, so a lookup failure message
        // covers both bindings.
        view = (View) finder.findRequiredView(source, R.id.iv_add_friend, "field 'ivAddFriend' and method 'onClick'");
        target.ivAddFriend = finder.castView(view, R.id.iv_add_friend, "field 'ivAddFriend'");
        // The debouncing listener filters out rapid repeat clicks, so one quick double tap does
        // not reach onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View val) {
                target.onClick(val);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.vp_main, "field 'vpMain'");
        target.vpMain = finder.castView(view, R.id.vp_main, "field 'vpMain'");
    }

    @Override
    public void unbind(T target) {
        // Runs through ButterKnife.unbind in onDestroyView, so the fragment holds no view
        // references once its view is gone.
        target.tabTop = null;
        target.ivAddFriend = null;
        target.vpMain = null;
    }
}
