/*
 * Copies the three gift-row views from an inflated item view into a GiftViewHolder and clears them
 * on unbind. A missing id or a wrong view type fails with the quoted field name in the message.
 */
package cn.privevan.kllrs.adapter;

import android.view.View;

import butterknife.ButterKnife;

import cn.privevan.kllrs.R;

public class ChatAdapter$GiftViewHolder$$ViewBinder<T extends ChatAdapter.GiftViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_gift_from, "field 'tvGiftFrom'");
    target.tvGiftFrom = finder.castView(view, R.id.tv_gift_from, "field 'tvGiftFrom'");
    view = finder.findRequiredView(source, R.id.iv_gift, "field 'ivGift'");
    target.ivGift = finder.castView(view, R.id.iv_gift, "field 'ivGift'");
    view = finder.findRequiredView(source, R.id.tv_gift_num, "field 'tvGiftNum'");
    target.tvGiftNum = finder.castView(view, R.id.tv_gift_num, "field 'tvGiftNum'");
  }

  /**
   * Nulls the same three fields, so the holder must be bound again before they are used.
   */
  @Override public void unbind(T target) {
    target.tvGiftFrom = null;
    target.ivGift = null;
    target.tvGiftNum = null;
  }
}
