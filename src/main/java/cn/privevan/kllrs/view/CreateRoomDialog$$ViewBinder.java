/*
 * Binds CreateRoomDialog's views and click handling when ButterKnife.bind is called on the dialog.
 * bind looks up nine views by id in the source, casts each one into the matching field on the
 * target, and attaches a listener to seven of them. Every one of those listeners forwards to the
 * target's single onClick(View) method, which then switches on the view id. unbind clears the same
 * nine fields, so the views are no longer held through the dialog.
 */
package cn.privevan.kllrs.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.privevan.kllrs.R;

/**
 * T is the dialog type, so the same binder works for CreateRoomDialog and its subclasses.
 */
public class CreateRoomDialog$$ViewBinder<T extends CreateRoomDialog> implements ButterKnife.ViewBinder<T> {
    /**
     * Each view goes through the same find, cast and optional listener sequence, and the local
     * view variable is reused between them. findRequiredView fails with the description string
     * when the id is absent from the layout, so a layout missing any of these ids stops the
     * binding.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description names both the field and the handler, so a failure message points at
        // each place that uses this id.
        view = finder.findRequiredView(source, R.id.iv_create_6, "field 'ivCreate6' and method 'onClick'");
        target.ivCreate6 = finder.castView(view, R.id.iv_create_6, "field 'ivCreate6'");
        // DebouncingOnClickListener suppresses rapid repeated clicks before doClick runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_create_10, "field 'ivCreate10' and method 'onClick'");
        target.ivCreate10 = finder.castView(view, R.id.iv_create_10, "field 'ivCreate10'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_create_12_cha, "field 'ivCreate12Cha' and method 'onClick'");
        target.ivCreate12Cha = finder.castView(view, R.id.iv_create_12_cha, "field 'ivCreate12Cha'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_create_12, "field 'ivCreate12' and method 'onClick'");
        target.ivCreate12 = finder.castView(view, R.id.iv_create_12, "field 'ivCreate12'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Both hint text views are bound as fields only and get no click listener.
        view = finder.findRequiredView(source, R.id.tv_hint, "field 'tvHint'");
        target.tvHint = finder.castView(view, R.id.tv_hint, "field 'tvHint'");
        view = finder.findRequiredView(source, R.id.tv_hint2, "field 'tvHint2'");
        target.tvHint2 = finder.castView(view, R.id.tv_hint2, "field 'tvHint2'");
        view = finder.findRequiredView(source, R.id.iv_cancel, "field 'ivCancel' and method 'onClick'");
        target.ivCancel = finder.castView(view, R.id.iv_cancel, "field 'ivCancel'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_create, "field 'ivCreate' and method 'onClick'");
        target.ivCreate = finder.castView(view, R.id.iv_create, "field 'ivCreate'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_create_caidan, "field 'ivCreateCaidan' and method 'onClick'");
        target.ivCreateCaidan = finder.castView(view, R.id.iv_create_caidan, "field 'ivCreateCaidan'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Only fields are cleared; the click listeners stay attached to the views themselves.
     */
    @Override public void unbind(T target) {
        target.ivCreate6 = null;
        target.ivCreate10 = null;
        target.ivCreate12Cha = null;
        target.ivCreate12 = null;
        target.tvHint = null;
        target.tvHint2 = null;
        target.ivCancel = null;
        target.ivCreate = null;
        target.ivCreateCaidan = null;
    }
}
