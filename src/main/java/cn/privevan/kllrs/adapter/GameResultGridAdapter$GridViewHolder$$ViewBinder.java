/*
 * Connects an end-of-game grid cell's four views to its holder. bind looks up the avatar, seat
 * number, role icon and run marker by id in the source, casts each to its field's type and assigns
 * it; the avatar is cast to RoundImgView. unbind clears all four fields to null so the holder
 * stops referencing the cell's views.
 */
package cn.privevan.kllrs.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import cn.privevan.kllrs.R;
import cn.privevan.kllrs.view.RoundImgView;

public class GameResultGridAdapter$GridViewHolder$$ViewBinder<T extends GameResultGridAdapter.GridViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_end_avatar, "field 'ivEndAvatar'");
        target.ivEndAvatar = finder.castView(view, R.id.iv_end_avatar, "field 'ivEndAvatar'");
        view = finder.findRequiredView(source, R.id.iv_end_seat, "field 'ivEndSeat'");
        target.ivEndSeat = finder.castView(view, R.id.iv_end_seat, "field 'ivEndSeat'");
        view = finder.findRequiredView(source, R.id.iv_end_type, "field 'ivEndType'");
        target.ivEndType = finder.castView(view, R.id.iv_end_type, "field 'ivEndType'");
        view = finder.findRequiredView(source, R.id.iv_run, "field 'ivRun'");
        target.ivRun = finder.castView(view, R.id.iv_run, "field 'ivRun'");
    }

    @Override
    public void unbind(T target) {
        target.ivEndAvatar = null;
        target.ivEndSeat = null;
        target.ivEndType = null;
        target.ivRun = null;
    }

}
