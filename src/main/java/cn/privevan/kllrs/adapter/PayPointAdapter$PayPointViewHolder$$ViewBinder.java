/*
 * Looks up the three price-row views by id inside the given source and assigns them to the
 * PayPointViewHolder fields; unbind clears them. findRequiredView and castView fail, naming the
 * quoted field, if an id is missing or has the wrong view type.
 */
package cn.privevan.kllrs.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.privevan.kllrs.R;

public class PayPointAdapter$PayPointViewHolder$$ViewBinder<T extends PayPointAdapter.PayPointViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_num_deamon, "field 'tvNumDeamon'");
    target.tvNumDeamon = finder.castView(view, R.id.tv_num_deamon, "field 'tvNumDeamon'");
    view = finder.findRequiredView(source, R.id.tv_extra, "field 'tvExtra'");
    target.tvExtra = finder.castView(view, R.id.tv_extra, "field 'tvExtra'");
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'");
    target.tvMoney = finder.castView(view, R.id.tv_money, "field 'tvMoney'");
  }

  @Override public void unbind(T target) {
    target.tvNumDeamon = null;
    target.tvExtra = null;
    target.tvMoney = null;
  }
}
