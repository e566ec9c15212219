/*
 * Wires the invite row holder's eight view fields to their views by id, and unbind nulls those
 * same eight fields. ViewHolder's constructor applies it through ButterKnife.bind.
 */
package cn.privevan.kllrs.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.privevan.kllrs.R;
import cn.privevan.kllrs.view.RoundImgView;

public class InviteAdapter$ViewHolder$$ViewBinder<T extends InviteAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup fails with an error naming the field if the item layout lacks the id. Each
        // cast fails if the view's type differs from the field's type.
        view = finder.findRequiredView(source, R.id.headImg, "field 'headImg'");
        target.headImg = finder.castView(view, R.id.headImg, "field 'headImg'");
        view = finder.findRequiredView(source, R.id.llOnline, "field 'llOnline'");
        target.llOnline = finder.castView(view, R.id.llOnline, "field 'llOnline'");
        view = finder.findRequiredView(source, R.id.llOffline, "field 'llOffline'");
        target.llOffline = finder.castView(view, R.id.llOffline, "field 'llOffline'");
        view = finder.findRequiredView(source, R.id.nickName, "field 'nickName'");
        target.nickName = finder.castView(view, R.id.nickName, "field 'nickName'");
        view = finder.findRequiredView(source, R.id.tv_zongjushu, "field 'tvZongjushu'");
        target.tvZongjushu = finder.castView(view, R.id.tv_zongjushu, "field 'tvZongjushu'");
        view = finder.findRequiredView(source, R.id.tv_shengchang, "field 'tvShengchang'");
        target.tvShengchang = finder.castView(view, R.id.tv_shengchang, "field 'tvShengchang'");
        view = finder.findRequiredView(source, R.id.btn_invite, "field 'btnInvite'");
        target.btnInvite = finder.castView(view, R.id.btn_invite, "field 'btnInvite'");
        // The field is llGame but the layout id is llGameing; both names must stay in step with
        // the annotation on the holder.
        view = finder.findRequiredView(source, R.id.llGameing, "field 'llGame'");
        target.llGame = finder.castView(view, R.id.llGameing, "field 'llGame'");
    }

    @Override
    public void unbind(T target) {
        // Nulling each field releases the holder's references to the row views.
        target.headImg = null;
        target.llOnline = null;
        target.llOffline = null;
        target.nickName = null;
        target.tvZongjushu = null;
        target.tvShengchang = null;
        target.btnInvite = null;
        target.llGame = null;
    }
}
