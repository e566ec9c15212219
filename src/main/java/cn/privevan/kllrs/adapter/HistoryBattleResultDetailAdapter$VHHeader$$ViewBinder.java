/*
 * Wires the header holder's six annotated view fields to their views. bind looks up each id in the
 * source view, casts the view to the field's declared type and stores it. unbind clears the same
 * six fields. VHHeader's constructor calls ButterKnife.bind, which applies this binder.
 */
package cn.privevan.kllrs.adapter;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.privevan.kllrs.R;
import cn.privevan.kllrs.view.RoundImgView;

public class HistoryBattleResultDetailAdapter$VHHeader$$ViewBinder<T extends HistoryBattleResultDetailAdapter.VHHeader> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error naming the field, taken from the last argument, if
        // the id is absent from the inflated layout. A header layout missing any of these six ids
        // therefore breaks holder creation.
        view = finder.findRequiredView(source, R.id.img_head, "field 'imgHead'");
        // castView casts to the field's type, so the view in the layout must match that type, here
        // a RoundImgView.
        target.imgHead = finder.castView(view, R.id.img_head, "field 'imgHead'");
        view = finder.findRequiredView(source, R.id.img_num, "field 'imgNum'");
        target.imgNum = finder.castView(view, R.id.img_num, "field 'imgNum'");
        view = finder.findRequiredView(source, R.id.img_role, "field 'imgRole'");
        target.imgRole = finder.castView(view, R.id.img_role, "field 'imgRole'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
        target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
        view = finder.findRequiredView(source, R.id.girdView, "field 'girdView'");
        target.girdView = finder.castView(view, R.id.girdView, "field 'girdView'");
    }

    @Override
    public void unbind(T target) {
        // Nulling every field drops the holder's references to its views.
        target.imgHead = null;
        target.imgNum = null;
        target.imgRole = null;
        target.tvTitle = null;
        target.tvTime = null;
        target.girdView = null;
    }
}
