/*
 * Binds EnsureBuyDialog's six views when ButterKnife.bind is called on the dialog. bind finds each
 * view by id, casts it into the matching field, and gives the close icon and both buttons a
 * listener that calls the target's OnClick(View). unbind sets all six fields back to null.
 */
package cn.privevan.kllrs.view;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.privevan.kllrs.R;

public class EnsureBuyDialog$$ViewBinder<T extends EnsureBuyDialog> implements ButterKnife.ViewBinder<T> {
    /**
     * The lookups run in a fixed sequence, and a required id missing from the layout makes
     * findRequiredView fail with the given description before any later view is bound.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The title, price text and grid are display-only and receive no listener.
        view = finder.findRequiredView(source, R.id.tv_ensure_buy, "field 'tvEnsureBuy'");
        target.tvEnsureBuy = finder.castView(view, R.id.tv_ensure_buy, "field 'tvEnsureBuy'");
        view = finder.findRequiredView(source, R.id.tv_ensure_buy_price, "field 'tvEnsureBuyPrice'");
        target.tvEnsureBuyPrice = finder.castView(view, R.id.tv_ensure_buy_price, "field 'tvEnsureBuyPrice'");
        view = finder.findRequiredView(source, R.id.gridView_ensure_buy, "field 'gridViewEnsureBuy'");
        target.gridViewEnsureBuy = finder.castView(view, R.id.gridView_ensure_buy, "field 'gridViewEnsureBuy'");
        // The handler is named OnClick with a capital O, as declared in EnsureBuyDialog, and all
        // three clickable views route to it.
        view = finder.findRequiredView(source, R.id.iv_close_dialog, "field 'ivCloseDialog' and method 'OnClick'");
        target.ivCloseDialog = finder.castView(view, R.id.iv_close_dialog, "field 'ivCloseDialog'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_ensure, "field 'btnEnsure' and method 'OnClick'");
        target.btnEnsure = finder.castView(view, R.id.btn_ensure, "field 'btnEnsure'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'OnClick'");
        target.btnCancel = finder.castView(view, R.id.btn_cancel, "field 'btnCancel'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
    }

    /**
     * Clears only the view fields; listeners set in bind remain on the views.
     */
    @Override public void unbind(T target) {
        target.tvEnsureBuy = null;
        target.tvEnsureBuyPrice = null;
        target.gridViewEnsureBuy = null;
        target.ivCloseDialog = null;
        target.btnEnsure = null;
        target.btnCancel = null;
    }
}
