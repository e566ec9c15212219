/*
 * Binds the three views of one country row onto its holder. bind looks up each view by its layout
 * id in the given source and casts it into the matching holder field, and unbind sets those fields
 * back to null so the holder stops holding the row's views.
 */
package cn.privevan.kllrs.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.privevan.kllrs.R;

public class WorldCupGuessAdapter$CountryItemViewHolder$$ViewBinder<T extends WorldCupGuessAdapter.CountryItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // The quoted text names the target field, so a failed lookup or cast can report which field it
    // was filling.
    view = (View) finder.findRequiredView(source, R.id.iv_country, "field 'ivCountry'");
    target.ivCountry = (ImageView) finder.castView(view, R.id.iv_country, "field 'ivCountry'");
    view = (View) finder.findRequiredView(source, R.id.tv_country, "field 'tvCountry'");
    target.tvCountry = (TextView) finder.castView(view, R.id.tv_country, "field 'tvCountry'");
    view = (View) finder.findRequiredView(source, R.id.rl_root, "field 'rlRoot'");
    target.rlRoot = (RelativeLayout) finder.castView(view, R.id.rl_root, "field 'rlRoot'");
  }

  @Override
  public void unbind(T target) {
    target.ivCountry = null;
    target.tvCountry = null;
    target.rlRoot = null;
  }
}
