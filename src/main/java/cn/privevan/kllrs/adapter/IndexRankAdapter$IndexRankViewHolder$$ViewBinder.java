/*
 * Wires the rank holder's avatar and rank-icon fields to their views by id. unbind clears both
 * fields. IndexRankViewHolder's constructor applies it through ButterKnife.bind.
 */
package cn.privevan.kllrs.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import cn.privevan.kllrs.R;
import cn.privevan.kllrs.view.RoundImgView;

public class IndexRankAdapter$IndexRankViewHolder$$ViewBinder<T extends IndexRankAdapter.IndexRankViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A missing id fails here with an error naming the field, and a view of another type fails
        // at the cast below.
        view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar'");
        target.ivAvatar = finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'");
        view = finder.findRequiredView(source, R.id.iv_rank_icon, "field 'ivRankIcon'");
        target.ivRankIcon = finder.castView(view, R.id.iv_rank_icon, "field 'ivRankIcon'");
    }

    @Override
    public void unbind(T target) {
        // Clearing both fields releases the holder's view references.
        target.ivAvatar = null;
        target.ivRankIcon = null;
    }
}
