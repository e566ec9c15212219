/*
 * Binds GodSkillDialog's icon, label, hint, timer and speaking-order views by id. It gives the
 * left and right order images debounced click listeners that both call the dialog's single
 * onClick, which tells them apart by view id. unbind clears all seven fields.
 */
package cn.privevan.kllrs.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.privevan.kllrs.R;

public class GodSkillDialog$$ViewBinder<T extends cn.privevan.kllrs.view.GodSkillDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // All seven lookups are required, so the layout must contain every id, including the order row
    // that only one dialog type shows.
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'ivIcon'");
    target.ivIcon = finder.castView(view, R.id.iv_icon, "field 'ivIcon'");
    view = finder.findRequiredView(source, R.id.iv_label, "field 'ivLabel'");
    target.ivLabel = finder.castView(view, R.id.iv_label, "field 'ivLabel'");
    view = finder.findRequiredView(source, R.id.tv_hint, "field 'tvHint'");
    target.tvHint = finder.castView(view, R.id.tv_hint, "field 'tvHint'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    // Each order image is bound as a field and also made clickable; the quoted text names both the
    // field and the method for error messages.
    view = finder.findRequiredView(source, R.id.iv_jingzhang_left, "field 'ivJingzhangLeft' and method 'onClick'");
    target.ivJingzhangLeft = finder.castView(view, R.id.iv_jingzhang_left, "field 'ivJingzhangLeft'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_jingzhang_right, "field 'ivJingzhangRight' and method 'onClick'");
    target.ivJingzhangRight = finder.castView(view, R.id.iv_jingzhang_right, "field 'ivJingzhangRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // llJingzhang is the row that holds both order images; setData toggles the visibility of this
    // row, not of the images.
    view = finder.findRequiredView(source, R.id.ll_jingzhang, "field 'llJingzhang'");
    target.llJingzhang = finder.castView(view, R.id.ll_jingzhang, "field 'llJingzhang'");
  }

  @Override
  public void unbind(T target) {
    // After unbind, calling setData, setTime or setIsDead would hit null fields.
    target.ivIcon = null;
    target.ivLabel = null;
    target.tvHint = null;
    target.tvTime = null;
    target.ivJingzhangLeft = null;
    target.ivJingzhangRight = null;
    target.llJingzhang = null;
  }
}
