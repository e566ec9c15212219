/*
 * Copies each of the thirteen views a ResultDialog needs from its inflated layout into the
 * dialog's fields, and clears them again. ResultDialog.onCreate calls ButterKnife.bind(this) after
 * setContentView, which runs bind against the dialog. bind looks every view up by resource id and
 * casts it to the field's declared type. unbind nulls the same thirteen fields so the dialog no
 * longer holds the views.
 */
package cn.privevan.kllrs.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import cn.privevan.kllrs.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class ResultDialog$$ViewBinder<T extends cn.privevan.kllrs.view.ResultDialog> implements ViewBinder<T> {
  /**
   * Every lookup is required. findRequiredView throws if the id is absent from the layout, and
   * castView throws if the view is not of the field's type. The quoted field name in each call
   * only serves to name the culprit in that error. The single local is reused for every lookup.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_bg_result, "field 'ivBgResult'");
    target.ivBgResult = (ImageView) finder.castView(view, R.id.iv_bg_result, "field 'ivBgResult'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_result1, "field 'ivResult1'");
    target.ivResult1 = (ImageView) finder.castView(view, R.id.iv_result1, "field 'ivResult1'");
    view = finder.findRequiredView(source, R.id.iv_circle1, "field 'ivCircle1'");
    target.ivCircle1 = (ImageView) finder.castView(view, R.id.iv_circle1, "field 'ivCircle1'");
    // The avatars are cast to RoundImgView rather than ImageView, so the layout must declare that
    // class at both avatar ids or the cast fails.
    view = finder.findRequiredView(source, R.id.iv_avatar1, "field 'ivAvatar1'");
    target.ivAvatar1 = (RoundImgView) finder.castView(view, R.id.iv_avatar1, "field 'ivAvatar1'");
    view = finder.findRequiredView(source, R.id.iv_seat1, "field 'ivSeat1'");
    target.ivSeat1 = (ImageView) finder.castView(view, R.id.iv_seat1, "field 'ivSeat1'");
    view = finder.findRequiredView(source, R.id.iv_result2, "field 'ivResult2'");
    target.ivResult2 = (ImageView) finder.castView(view, R.id.iv_result2, "field 'ivResult2'");
    view = finder.findRequiredView(source, R.id.iv_circle2, "field 'ivCircle2'");
    target.ivCircle2 = (ImageView) finder.castView(view, R.id.iv_circle2, "field 'ivCircle2'");
    view = finder.findRequiredView(source, R.id.iv_avatar2, "field 'ivAvatar2'");
    target.ivAvatar2 = (RoundImgView) finder.castView(view, R.id.iv_avatar2, "field 'ivAvatar2'");
    view = finder.findRequiredView(source, R.id.iv_seat2, "field 'ivSeat2'");
    target.ivSeat2 = (ImageView) finder.castView(view, R.id.iv_seat2, "field 'ivSeat2'");
    view = finder.findRequiredView(source, R.id.rl_player1, "field 'rlPlayer1'");
    target.rlPlayer1 = (RelativeLayout) finder.castView(view, R.id.rl_player1, "field 'rlPlayer1'");
    view = finder.findRequiredView(source, R.id.rl_player2, "field 'rlPlayer2'");
    target.rlPlayer2 = (RelativeLayout) finder.castView(view, R.id.rl_player2, "field 'rlPlayer2'");
    view = finder.findRequiredView(source, R.id.iv_jinghui, "field 'ivJinghui'");
    target.ivJinghui = (ImageView) finder.castView(view, R.id.iv_jinghui, "field 'ivJinghui'");
  }

  /**
   * Clears exactly the fields bind set. After this, any dialog method that touches one of these
   * views would hit a null.
   */
  @Override public void unbind(T target) {
    target.ivBgResult = null;
    target.tvTitle = null;
    target.ivResult1 = null;
    target.ivCircle1 = null;
    target.ivAvatar1 = null;
    target.ivSeat1 = null;
    target.ivResult2 = null;
    target.ivCircle2 = null;
    target.ivAvatar2 = null;
    target.ivSeat2 = null;
    target.rlPlayer1 = null;
    target.rlPlayer2 = null;
    target.ivJinghui = null;
  }
}
