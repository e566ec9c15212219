/*
 * Binds the three text views of the battle history header: bind finds each by id in the row, casts
 * it and stores it in the holder field, and unbind nulls the fields again.
 */
package cn.privevan.kllrs.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.privevan.kllrs.R;

public class HistoryBattleAdapter$VHHeader$$ViewBinder<T extends HistoryBattleAdapter.VHHeader> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // A missing id makes the required lookup fail, naming the field in the quoted text.
    view = finder.findRequiredView(source, R.id.tv_zongjushu, "field 'tvZongjushu'");
    target.tvZongjushu = finder.castView(view, R.id.tv_zongjushu, "field 'tvZongjushu'");
    view = finder.findRequiredView(source, R.id.tv_shengchang, "field 'tvShengchang'");
    target.tvShengchang = finder.castView(view, R.id.tv_shengchang, "field 'tvShengchang'");
    view = finder.findRequiredView(source, R.id.tv_shenglv, "field 'tvShenglv'");
    target.tvShenglv = finder.castView(view, R.id.tv_shenglv, "field 'tvShenglv'");
  }
  @Override public void unbind(T target) {
    target.tvZongjushu = null;
    target.tvShengchang = null;
    target.tvShenglv = null;
  }
}
