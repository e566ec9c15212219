/*
 * Connects GetPrizeDialog's grid, header layout, confirm button and outer layout to their views by
 * id. It forwards a debounced click on the confirm button to the dialog's OnClick method. unbind
 * nulls the four fields again.
 */
package cn.privevan.kllrs.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.privevan.kllrs.R;

public class GetPrizeDialog$$ViewBinder<T extends cn.privevan.kllrs.view.GetPrizeDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gridView_prize, "field 'gridViewPrize'");
    target.gridViewPrize = finder.castView(view, R.id.gridView_prize, "field 'gridViewPrize'");
    view = finder.findRequiredView(source, R.id.rl_prize_top, "field 'rlPrizeTop'");
    target.rlPrizeTop = finder.castView(view, R.id.rl_prize_top, "field 'rlPrizeTop'");
    // Only the confirm button gets a listener; the grid and both layouts are bound as fields
    // alone.
    view = finder.findRequiredView(source, R.id.btn_ensure, "field 'btnEnsure' and method 'OnClick'");
    target.btnEnsure = finder.castView(view, R.id.btn_ensure, "field 'btnEnsure'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // rlDialog is the view the dialog scales when it appears, so this lookup must succeed before
    // the show animation runs.
    view = finder.findRequiredView(source, R.id.rl_dialog, "field 'rlDialog'");
    target.rlDialog = finder.castView(view, R.id.rl_dialog, "field 'rlDialog'");
  }

  @Override
  public void unbind(T target) {
    target.gridViewPrize = null;
    target.rlPrizeTop = null;
    target.btnEnsure = null;
    target.rlDialog = null;
  }
}
