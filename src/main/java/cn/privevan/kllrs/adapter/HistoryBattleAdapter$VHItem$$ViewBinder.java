/*
 * Connects one battle history row to its holder: bind looks up the role image, result, mode, time
 * and root views by id, casts each to its field's type and assigns it; unbind clears those five
 * fields.
 */
package cn.privevan.kllrs.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.privevan.kllrs.R;
import cn.privevan.kllrs.view.RoundImgView;

public class HistoryBattleAdapter$VHItem$$ViewBinder<T extends HistoryBattleAdapter.VHItem> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // The head view is cast to RoundImgView, so the row layout must use that view type at this id.
    view = finder.findRequiredView(source, R.id.img_head, "field 'imgHead'");
    target.imgHead = finder.castView(view, R.id.img_head, "field 'imgHead'");
    view = finder.findRequiredView(source, R.id.tv_result, "field 'tvResult'");
    target.tvResult = finder.castView(view, R.id.tv_result, "field 'tvResult'");
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
    target.tvType = finder.castView(view, R.id.tv_type, "field 'tvType'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.rootView, "field 'rootView'");
    target.rootView = finder.castView(view, R.id.rootView, "field 'rootView'");
  }
  /**
   * Nulling the fields lets the holder stop referring to the row's views.
   */
  @Override public void unbind(T target) {
    target.imgHead = null;
    target.tvResult = null;
    target.tvType = null;
    target.tvTime = null;
    target.rootView = null;
  }
}
