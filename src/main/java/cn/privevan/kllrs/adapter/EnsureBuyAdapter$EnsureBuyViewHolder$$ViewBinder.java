/*
 * Attaches a store row's views to its holder. bind finds the item icon and the preview container
 * by id in the source, casts them to ImageView and RelativeLayout and stores them. unbind sets
 * both fields back to null so the holder no longer keeps the views.
 */
package cn.privevan.kllrs.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import cn.privevan.kllrs.R;

public class EnsureBuyAdapter$EnsureBuyViewHolder$$ViewBinder<T extends EnsureBuyAdapter.EnsureBuyViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_ensure_buy_icon, "field 'ivEnsureBuyIcon'");
        target.ivEnsureBuyIcon = finder.castView(view, R.id.iv_ensure_buy_icon, "field 'ivEnsureBuyIcon'");
        view = finder.findRequiredView(source, R.id.rl_preView, "field 'rlPreView'");
        target.rlPreView = finder.castView(view, R.id.rl_preView, "field 'rlPreView'");
    }

    @Override
    public void unbind(T target) {
        target.ivEnsureBuyIcon = null;
        target.rlPreView = null;
    }

}
