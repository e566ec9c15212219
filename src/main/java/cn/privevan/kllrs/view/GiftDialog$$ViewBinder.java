/*
 * Connects GiftDialog's @Bind fields to views through the ButterKnife API. bind looks up each of
 * 24 ids in source and stores the cast view in the matching field of target, and unbind clears the
 * same 24 fields. Both methods must stay in step with the fields declared in GiftDialog: a field
 * added there needs a lookup here and a reset in unbind, and a changed id or type there changes
 * what is looked up and cast here.
 */
package cn.privevan.kllrs.view;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.privevan.kllrs.R;

/**
 * The bound type is GiftDialog or a subclass. The binder writes its package-private fields
 * directly, which works because both classes sit in the same package.
 */
public class GiftDialog$$ViewBinder<T extends GiftDialog> implements ButterKnife.ViewBinder<T> {
    /**
     * Reached from ButterKnife.bind(this) in GiftDialog.onCreate after setContentView, so every id
     * is looked up in the inflated dialog layout. finder decides how source is searched.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One scratch reference serves every lookup. Each field is assigned before the next lookup
        // overwrites it, so the find and cast pairs must stay adjacent.
        View view;
        // findRequiredView throws an exception quoting the description string when the id is
        // absent. A layout lacking any of these ids therefore stops binding instead of leaving a
        // null field behind.
        view = finder.findRequiredView(source, R.id.gv_gift, "field 'gvGift'");
        // castView takes its result type from the field it is assigned to, so gvGiftCount becomes
        // a ListView and btnDuihuanSure and closeBtn become ImageViews. A view of an incompatible
        // class makes castView throw.
        target.gvGift = finder.castView(view, R.id.gv_gift, "field 'gvGift'");
        view = finder.findRequiredView(source, R.id.tv_gold, "field 'tvGold'");
        target.tvGold = finder.castView(view, R.id.tv_gold, "field 'tvGold'");
        view = finder.findRequiredView(source, R.id.btn_duihuan, "field 'btnDuihuan'");
        target.btnDuihuan = finder.castView(view, R.id.btn_duihuan, "field 'btnDuihuan'");
        view = finder.findRequiredView(source, R.id.btn_send, "field 'btnSend'");
        target.btnSend = finder.castView(view, R.id.btn_send, "field 'btnSend'");
        view = finder.findRequiredView(source, R.id.playerSit, "field 'playerSit'");
        target.playerSit = finder.castView(view, R.id.playerSit, "field 'playerSit'");
        view = finder.findRequiredView(source, R.id.rl_playerSit, "field 'rlPlayerSit'");
        target.rlPlayerSit = finder.castView(view, R.id.rl_playerSit, "field 'rlPlayerSit'");
        view = finder.findRequiredView(source, R.id.tv_giftCount, "field 'tvGiftCount'");
        target.tvGiftCount = finder.castView(view, R.id.tv_giftCount, "field 'tvGiftCount'");
        view = finder.findRequiredView(source, R.id.rl_giftCount, "field 'rlGiftCount'");
        target.rlGiftCount = finder.castView(view, R.id.rl_giftCount, "field 'rlGiftCount'");
        // rootView is bound like the others. GiftDialog dismisses itself when this view is
        // clicked.
        view = finder.findRequiredView(source, R.id.rootView, "field 'rootView'");
        target.rootView = finder.castView(view, R.id.rootView, "field 'rootView'");
        view = finder.findRequiredView(source, R.id.gv_playSit, "field 'gvPlaySit'");
        target.gvPlaySit = finder.castView(view, R.id.gv_playSit, "field 'gvPlaySit'");
        view = finder.findRequiredView(source, R.id.gv_giftCount, "field 'gvGiftCount'");
        target.gvGiftCount = finder.castView(view, R.id.gv_giftCount, "field 'gvGiftCount'");
        view = finder.findRequiredView(source, R.id.rl_sit, "field 'rlSit'");
        target.rlSit = finder.castView(view, R.id.rl_sit, "field 'rlSit'");
        view = finder.findRequiredView(source, R.id.rl_count, "field 'rlCount'");
        target.rlCount = finder.castView(view, R.id.rl_count, "field 'rlCount'");
        view = finder.findRequiredView(source, R.id.bottomRly, "field 'bottomRly'");
        target.bottomRly = finder.castView(view, R.id.bottomRly, "field 'bottomRly'");
        view = finder.findRequiredView(source, R.id.et_giftCount, "field 'etGiftCount'");
        target.etGiftCount = finder.castView(view, R.id.et_giftCount, "field 'etGiftCount'");
        view = finder.findRequiredView(source, R.id.btn_otherCount, "field 'btnOtherCount'");
        target.btnOtherCount = finder.castView(view, R.id.btn_otherCount, "field 'btnOtherCount'");
        view = finder.findRequiredView(source, R.id.rl_otherCount, "field 'rlOtherCount'");
        target.rlOtherCount = finder.castView(view, R.id.rl_otherCount, "field 'rlOtherCount'");
        view = finder.findRequiredView(source, R.id.tv_duihuan_diamond, "field 'tvDuihuanDiamond'");
        target.tvDuihuanDiamond = finder.castView(view, R.id.tv_duihuan_diamond, "field 'tvDuihuanDiamond'");
        view = finder.findRequiredView(source, R.id.tv_duihuan_gold, "field 'tvDuihuanGold'");
        target.tvDuihuanGold = finder.castView(view, R.id.tv_duihuan_gold, "field 'tvDuihuanGold'");
        view = finder.findRequiredView(source, R.id.et_duihuan, "field 'etDuihuan'");
        target.etDuihuan = finder.castView(view, R.id.et_duihuan, "field 'etDuihuan'");
        view = finder.findRequiredView(source, R.id.btn_duihuan_sure, "field 'btnDuihuanSure'");
        target.btnDuihuanSure = finder.castView(view, R.id.btn_duihuan_sure, "field 'btnDuihuanSure'");
        view = finder.findRequiredView(source, R.id.rl_duihuan, "field 'rlDuihuan'");
        target.rlDuihuan = finder.castView(view, R.id.rl_duihuan, "field 'rlDuihuan'");
        view = finder.findRequiredView(source, R.id.btn_charge, "field 'btnCharge'");
        target.btnCharge = finder.castView(view, R.id.btn_charge, "field 'btnCharge'");
        view = finder.findRequiredView(source, R.id.closeBtn, "field 'closeBtn'");
        target.closeBtn = finder.castView(view, R.id.closeBtn, "field 'closeBtn'");
    }

    /**
     * Resets every field bound above to null, in the same order, so the dialog drops its view
     * references. The fields stay null until bind runs again, and any GiftDialog handler that
     * touches them would meet null.
     */
    @Override
    public void unbind(T target) {
        target.gvGift = null;
        target.tvGold = null;
        target.btnDuihuan = null;
        target.btnSend = null;
        target.playerSit = null;
        target.rlPlayerSit = null;
        target.tvGiftCount = null;
        target.rlGiftCount = null;
        target.rootView = null;
        target.gvPlaySit = null;
        target.gvGiftCount = null;
        target.rlSit = null;
        target.rlCount = null;
        target.bottomRly = null;
        target.etGiftCount = null;
        target.btnOtherCount = null;
        target.rlOtherCount = null;
        target.tvDuihuanDiamond = null;
        target.tvDuihuanGold = null;
        target.etDuihuan = null;
        target.btnDuihuanSure = null;
        target.rlDuihuan = null;
        target.btnCharge = null;
        target.closeBtn = null;
    }
}
