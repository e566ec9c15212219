/*
 * Binds the views of CancelDialog for Butter Knife: bind finds the hint text and the two button
 * images in the source, stores them in the dialog's fields, and sends clicks on both buttons to
 * the dialog's single onClick method, while unbind clears the three fields.
 */
package cn.privevan.kllrs.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.privevan.kllrs.R;

public class CancelDialog$$ViewBinder<T extends cn.privevan.kllrs.view.CancelDialog> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error that includes this description string if the id is
        // not in the source.
        view = (View) finder.findRequiredView(source, R.id.tv_hint, "field 'tvHint'");
        target.tvHint = (TextView) finder.castView(view, R.id.tv_hint, "field 'tvHint'");
        view = (View) finder.findRequiredView(source, R.id.btn_positive, "field 'btnPositive' and method 'onClick'");
        target.btnPositive = (ImageView) finder.castView(view, R.id.btn_positive, "field 'btnPositive'");
        // Both buttons share target.onClick, which tells them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.btn_negative, "field 'btnNegative' and method 'onClick'");
        target.btnNegative = (ImageView) finder.castView(view, R.id.btn_negative, "field 'btnNegative'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // After this, any call that writes to tvHint, such as setIsGameStart, would hit a null
        // field.
        target.tvHint = null;
        target.btnPositive = null;
        target.btnNegative = null;
    }
}
