/*
 * Wires a declaration row's views into its holder. bind looks up the text view and the check icon
 * by id in the given source, casts each to the field's type and stores it. unbind sets both fields
 * back to null so the holder drops its view references.
 */
package cn.privevan.kllrs.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.privevan.kllrs.R;

public class DeclarationAdapter$DeclarationViewHolder$$ViewBinder<T extends DeclarationAdapter.DeclarationViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_item_text, "field 'tvItemText'");
        target.tvItemText = finder.castView(view, R.id.tv_item_text, "field 'tvItemText'");
        view = finder.findRequiredView(source, R.id.cb_check, "field 'cbCheck'");
        target.cbCheck = finder.castView(view, R.id.cb_check, "field 'cbCheck'");
    }

    /**
     * Runs in the same field order as bind and clears both references that bind assigned.
     */
    @Override
    public void unbind(T target) {
        target.tvItemText = null;
        target.cbCheck = null;
    }

}
