/*
 * Binder for GameResult1Fragment: bind resolves the two player grids and the bottom title image
 * into the fragment's fields and fails with the quoted field name if a view is absent. unbind
 * nulls the fields when the fragment's view is destroyed.
 */
package cn.privevan.kllrs.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import cn.privevan.kllrs.R;

public class GameResult1Fragment$$ViewBinder<T extends GameResult1Fragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.rv_top, "field 'rvTop'");
        target.rvTop = finder.castView(view, R.id.rv_top, "field 'rvTop'");
        view = (View) finder.findRequiredView(source, R.id.iv_bottom_title, "field 'ivBottomTitle'");
        target.ivBottomTitle = finder.castView(view, R.id.iv_bottom_title, "field 'ivBottomTitle'");
        view = (View) finder.findRequiredView(source, R.id.rv_bottom, "field 'rvBottom'");
        target.rvBottom = finder.castView(view, R.id.rv_bottom, "field 'rvBottom'");
    }

    @Override
    public void unbind(T target) {
        // Called from onDestroyView through ButterKnife.unbind.
        target.rvTop = null;
        target.ivBottomTitle = null;
        target.rvBottom = null;
    }
}
