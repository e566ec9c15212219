/*
 * Binder for GameResult2Fragment: bind looks up the root layout, the row container, the scroll
 * view around it and the empty-result label. It casts each into the fragment's matching field and
 * fails with the quoted name if one is missing. unbind clears all four fields after the view is
 * destroyed.
 */
package cn.privevan.kllrs.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.privevan.kllrs.R;

public class GameResult2Fragment$$ViewBinder<T extends GameResult2Fragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.rootView, "field 'rootView'");
        target.rootView = finder.castView(view, R.id.rootView, "field 'rootView'");
        view = (View) finder.findRequiredView(source, R.id.ll_data1, "field 'llData1'");
        target.llData1 = finder.castView(view, R.id.ll_data1, "field 'llData1'");
        view = (View) finder.findRequiredView(source, R.id.sv_data1, "field 'svData1'");
        target.svData1 = finder.castView(view, R.id.sv_data1, "field 'svData1'");
        view = (View) finder.findRequiredView(source, R.id.tv_no_result, "field 'tvNoResult'");
        target.tvNoResult = finder.castView(view, R.id.tv_no_result, "field 'tvNoResult'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields lets the destroyed view hierarchy be released while the fragment
        // instance lives on.
        target.rootView = null;
        target.llData1 = null;
        target.svData1 = null;
        target.tvNoResult = null;
    }
}
