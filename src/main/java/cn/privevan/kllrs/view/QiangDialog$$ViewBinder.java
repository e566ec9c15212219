/*
 * Wires QiangDialog's layout views into its thirteen fields and sends taps on both grab buttons to
 * its onClick. bind looks up each view by resource id in the given source, casts it to the field's
 * type and stores it on the target. unbind clears the same fields. bind needs the dialog's layout
 * to be set already, because every lookup is required.
 */
package cn.privevan.kllrs.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.privevan.kllrs.R;

public class QiangDialog$$ViewBinder<T extends QiangDialog> implements ButterKnife.ViewBinder<T> {
  /**
   * A required lookup fails with an error that quotes the description string when the id is
   * missing from source. Any layout change must therefore keep every id used here.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.iv_card1, "field 'ivCard1'");
    target.ivCard1 = finder.castView(view, R.id.iv_card1, "field 'ivCard1'");
    // The found view serves as both the field and the click source, and the listener is attached
    // to that view.
    view = finder.findRequiredView(source, R.id.btn_qiang1, "field 'btnQiang1' and method 'onClick'");
    target.btnQiang1 = finder.castView(view, R.id.btn_qiang1, "field 'btnQiang1'");
    // The debouncing listener drops a tap that arrives before the previous tap has been re-enabled
    // on the main thread, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_card2, "field 'ivCard2'");
    target.ivCard2 = finder.castView(view, R.id.iv_card2, "field 'ivCard2'");
    view = finder.findRequiredView(source, R.id.btn_qiang2, "field 'btnQiang2' and method 'onClick'");
    target.btnQiang2 = finder.castView(view, R.id.btn_qiang2, "field 'btnQiang2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_price_type1, "field 'ivPriceType1'");
    target.ivPriceType1 = finder.castView(view, R.id.iv_price_type1, "field 'ivPriceType1'");
    view = finder.findRequiredView(source, R.id.tv_price1, "field 'tvPrice1'");
    target.tvPrice1 = finder.castView(view, R.id.tv_price1, "field 'tvPrice1'");
    view = finder.findRequiredView(source, R.id.ll_price_card1, "field 'llPriceCard1'");
    target.llPriceCard1 = finder.castView(view, R.id.ll_price_card1, "field 'llPriceCard1'");
    view = finder.findRequiredView(source, R.id.tv_no_card1, "field 'tvNoCard1'");
    target.tvNoCard1 = finder.castView(view, R.id.tv_no_card1, "field 'tvNoCard1'");
    view = finder.findRequiredView(source, R.id.iv_price_type2, "field 'ivPriceType2'");
    target.ivPriceType2 = finder.castView(view, R.id.iv_price_type2, "field 'ivPriceType2'");
    view = finder.findRequiredView(source, R.id.tv_price2, "field 'tvPrice2'");
    target.tvPrice2 = finder.castView(view, R.id.tv_price2, "field 'tvPrice2'");
    view = finder.findRequiredView(source, R.id.ll_price_card2, "field 'llPriceCard2'");
    target.llPriceCard2 = finder.castView(view, R.id.ll_price_card2, "field 'llPriceCard2'");
    view = finder.findRequiredView(source, R.id.tv_no_card2, "field 'tvNoCard2'");
    target.tvNoCard2 = finder.castView(view, R.id.tv_no_card2, "field 'tvNoCard2'");
  }

  /**
   * Nulls every field that bind set, so the dialog no longer holds its views. The click listeners
   * stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.tvTime = null;
    target.ivCard1 = null;
    target.btnQiang1 = null;
    target.ivCard2 = null;
    target.btnQiang2 = null;
    target.ivPriceType1 = null;
    target.tvPrice1 = null;
    target.llPriceCard1 = null;
    target.tvNoCard1 = null;
    target.ivPriceType2 = null;
    target.tvPrice2 = null;
    target.llPriceCard2 = null;
    target.tvNoCard2 = null;
  }
}
