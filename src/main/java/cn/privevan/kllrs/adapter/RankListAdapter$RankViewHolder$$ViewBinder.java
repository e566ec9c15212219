/*
 * Binds the six views of a ranking row into RankListAdapter.RankViewHolder by resource id and
 * clears them again in unbind. It sits in the holder's package because the fields it assigns have
 * package access.
 */
package cn.privevan.kllrs.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.privevan.kllrs.R;
import cn.privevan.kllrs.view.RoundImgView;

public class RankListAdapter$RankViewHolder$$ViewBinder<T extends RankListAdapter.RankViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup fails with the quoted field name if item_rank lacks the id or holds a view of
   * another type, so layout ids and field types must match.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_item_rank, "field 'tvItemRank'");
    target.tvItemRank = finder.castView(view, R.id.tv_item_rank, "field 'tvItemRank'");
    view = finder.findRequiredView(source, R.id.avatar_item, "field 'avatarItem'");
    target.avatarItem = finder.castView(view, R.id.avatar_item, "field 'avatarItem'");
    view = finder.findRequiredView(source, R.id.tv_item_grade, "field 'tvItemGrade'");
    target.tvItemGrade = finder.castView(view, R.id.tv_item_grade, "field 'tvItemGrade'");
    view = finder.findRequiredView(source, R.id.tv_item_nick, "field 'tvItemNick'");
    target.tvItemNick = finder.castView(view, R.id.tv_item_nick, "field 'tvItemNick'");
    view = finder.findRequiredView(source, R.id.item_caifu_icon, "field 'itemCaifuIcon'");
    target.itemCaifuIcon = finder.castView(view, R.id.item_caifu_icon, "field 'itemCaifuIcon'");
    view = finder.findRequiredView(source, R.id.tv_item_context, "field 'tvItemContext'");
    target.tvItemContext = finder.castView(view, R.id.tv_item_context, "field 'tvItemContext'");
  }

  /**
   * Releasing the fields means the holder no longer keeps the row's views.
   */
  @Override public void unbind(T target) {
    target.tvItemRank = null;
    target.avatarItem = null;
    target.tvItemGrade = null;
    target.tvItemNick = null;
    target.itemCaifuIcon = null;
    target.tvItemContext = null;
  }
}
