/*
 * Fills the three view fields of RoomChatAdapter.GiftViewHolder (sender text, gift image and count
 * text) by looking each up by id in the item view, and sets them back to null in unbind. A missing
 * id makes findRequiredView fail with a message that names the field.
 */
package cn.privevan.kllrs.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.privevan.kllrs.R;

public class RoomChatAdapter$GiftViewHolder$$ViewBinder<T extends RoomChatAdapter.GiftViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_gift_from, "field 'tvGiftFrom'");
    target.tvGiftFrom = finder.castView(view, R.id.tv_gift_from, "field 'tvGiftFrom'");
    view = finder.findRequiredView(source, R.id.iv_gift, "field 'ivGift'");
    target.ivGift = finder.castView(view, R.id.iv_gift, "field 'ivGift'");
    view = finder.findRequiredView(source, R.id.tv_gift_num, "field 'tvGiftNum'");
    target.tvGiftNum = finder.castView(view, R.id.tv_gift_num, "field 'tvGiftNum'");
  }

  @Override
  public void unbind(T target) {
    target.tvGiftFrom = null;
    target.ivGift = null;
    target.tvGiftNum = null;
  }
}
