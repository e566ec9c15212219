/*
 * Binds a result row's two text views to its holder. bind finds the views with ids text and
 * scoreAdd in the source, casts them to TextView and stores them. unbind sets both fields back to
 * null.
 */
package cn.privevan.kllrs.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.privevan.kllrs.R;

public class GameResultListAdapter$ResultViewHolder$$ViewBinder<T extends GameResultListAdapter.ResultViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.text, "field 'text'");
        target.text = finder.castView(view, R.id.text, "field 'text'");
        view = finder.findRequiredView(source, R.id.scoreAdd, "field 'scoreAdd'");
        target.scoreAdd = finder.castView(view, R.id.scoreAdd, "field 'scoreAdd'");
    }

    @Override
    public void unbind(T target) {
        target.text = null;
        target.scoreAdd = null;
    }

}
