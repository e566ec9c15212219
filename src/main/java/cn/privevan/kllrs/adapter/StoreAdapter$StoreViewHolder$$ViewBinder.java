/*
 * Connects the six view fields of StoreAdapter.StoreViewHolder to the views of one store row. bind
 * looks up each id under the given source and casts the view to the field's type. unbind clears
 * the same six fields so the holder no longer refers to those views.
 */
package cn.privevan.kllrs.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.privevan.kllrs.R;

public class StoreAdapter$StoreViewHolder$$ViewBinder<T extends StoreAdapter.StoreViewHolder>
  implements ButterKnife.ViewBinder<T>
{
  /**
   * Every view is required. The field name goes with each lookup and cast so a missing id or a
   * wrong view type can be reported against that field. The six lookups do not depend on each
   * other, so their order does not matter.
   */
  public void bind(ButterKnife.Finder finder, T target, Object source)
  {
    View iconView = (View)finder.findRequiredView(source, R.id.iv_store_icon, "field 'ivStoreIcon'");
    target.ivStoreIcon = ((ImageView)finder.castView(iconView, R.id.iv_store_icon, "field 'ivStoreIcon'"));
    View previewView = (View)finder.findRequiredView(source, R.id.iv_store_item_preview, "field 'ivStoreItemPreview'");
    target.ivStoreItemPreview = ((ImageView)finder.castView(previewView, R.id.iv_store_item_preview, "field 'ivStoreItemPreview'"));
    View preViewLayout = (View)finder.findRequiredView(source, R.id.rl_preView, "field 'rlPreView'");
    target.rlPreView = ((RelativeLayout)finder.castView(preViewLayout, R.id.rl_preView, "field 'rlPreView'"));
    View unitView = (View)finder.findRequiredView(source, R.id.iv_store_item_unit, "field 'ivStoreItemUnit'");
    target.ivStoreItemUnit = ((ImageView)finder.castView(unitView, R.id.iv_store_item_unit, "field 'ivStoreItemUnit'"));
    View priceView = (View)finder.findRequiredView(source, R.id.tv_store_item_price, "field 'tvStoreItemPrice'");
    target.tvStoreItemPrice = ((TextView)finder.castView(priceView, R.id.tv_store_item_price, "field 'tvStoreItemPrice'"));
    View buyLayout = (View)finder.findRequiredView(source, R.id.rl_buy, "field 'rlBuy'");
    target.rlBuy = ((RelativeLayout)finder.castView(buyLayout, R.id.rl_buy, "field 'rlBuy'"));
  }

  /**
   * Sets each field that bind assigns back to null, in the same order. A field added to bind needs
   * a matching line here, or the holder keeps a reference after unbinding.
   */
  public void unbind(T target)
  {
    target.ivStoreIcon = null;
    target.ivStoreItemPreview = null;
    target.rlPreView = null;
    target.ivStoreItemUnit = null;
    target.tvStoreItemPrice = null;
    target.rlBuy = null;
  }
}
