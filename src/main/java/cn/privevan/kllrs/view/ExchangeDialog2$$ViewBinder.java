/*
 * Attaches the seven view fields of an ExchangeDialog2 to the views with matching ids under the
 * given source, and detaches them again. bind looks up each id with findRequiredView and then
 * casts the result to the field's declared type with castView. unbind nulls the same seven fields.
 */
package cn.privevan.kllrs.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.privevan.kllrs.R;

public class ExchangeDialog2$$ViewBinder<T extends ExchangeDialog2> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup passes a description naming the target field, and ButterKnife uses it in the error
   * it raises when a required view is absent. The looked-up view is then cast to the type the
   * field declares on ExchangeDialog2.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_duihuan_diamond, "field 'tvDuihuanDiamond'");
    target.tvDuihuanDiamond = finder.castView(view, R.id.tv_duihuan_diamond, "field 'tvDuihuanDiamond'");
    view = finder.findRequiredView(source, R.id.tv_duihuan_gold, "field 'tvDuihuanGold'");
    target.tvDuihuanGold = finder.castView(view, R.id.tv_duihuan_gold, "field 'tvDuihuanGold'");
    view = finder.findRequiredView(source, R.id.et_duihuan, "field 'etDuihuan'");
    target.etDuihuan = finder.castView(view, R.id.et_duihuan, "field 'etDuihuan'");
    view = finder.findRequiredView(source, R.id.btn_duihuan_sure, "field 'btnDuihuanSure'");
    target.btnDuihuanSure = finder.castView(view, R.id.btn_duihuan_sure, "field 'btnDuihuanSure'");
    view = finder.findRequiredView(source, R.id.rootView, "field 'rootView'");
    target.rootView = finder.castView(view, R.id.rootView, "field 'rootView'");
    view = finder.findRequiredView(source, R.id.rl_duihuan, "field 'rlDuihuan'");
    target.rlDuihuan = finder.castView(view, R.id.rl_duihuan, "field 'rlDuihuan'");
    view = finder.findRequiredView(source, R.id.btn_charge, "field 'btnCharge'");
    target.btnCharge = finder.castView(view, R.id.btn_charge, "field 'btnCharge'");
  }

  /**
   * Clears every field that bind set, so the dialog stops holding on to its views after unbinding.
   */
  @Override public void unbind(T target) {
    target.tvDuihuanDiamond = null;
    target.tvDuihuanGold = null;
    target.etDuihuan = null;
    target.btnDuihuanSure = null;
    target.rootView = null;
    target.rlDuihuan = null;
    target.btnCharge = null;
  }
}
