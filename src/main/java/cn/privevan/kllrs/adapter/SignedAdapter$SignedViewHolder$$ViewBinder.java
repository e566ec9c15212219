/*
 * Binds the ten views of a signed-in day row onto the matching fields of a SignedViewHolder, and
 * clears those fields again on unbind. For each view id, bind calls findRequiredView and then
 * castView. The quoted field name is what appears in the error if a view is missing or has the
 * wrong type.
 */
package cn.privevan.kllrs.adapter;

import android.view.View;

import butterknife.ButterKnife;

import cn.privevan.kllrs.R;

/**
 * The type bound T accepts any SignedViewHolder. The holder's fields are package-private, which
 * lets this class assign them directly.
 */
public class SignedAdapter$SignedViewHolder$$ViewBinder<T extends SignedAdapter.SignedViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused to hold each looked-up view until it is cast and stored in its field.
    View view;
    // findRequiredView fails instead of returning null when the id is absent from the row, so
    // after bind returns every field is set.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_gold_num, "field 'tvGoldNum'");
    target.tvGoldNum = finder.castView(view, R.id.tv_gold_num, "field 'tvGoldNum'");
    view = finder.findRequiredView(source, R.id.tv_receive, "field 'tvReceive'");
    target.tvReceive = finder.castView(view, R.id.tv_receive, "field 'tvReceive'");
    view = finder.findRequiredView(source, R.id.tv_has_receive, "field 'tvHasReceive'");
    target.tvHasReceive = finder.castView(view, R.id.tv_has_receive, "field 'tvHasReceive'");
    view = finder.findRequiredView(source, R.id.rl_main, "field 'rlMain'");
    target.rlMain = finder.castView(view, R.id.rl_main, "field 'rlMain'");
    // Both the old and new gold containers are always bound, whichever one the adapter later
    // shows.
    view = finder.findRequiredView(source, R.id.rl_old_gold, "field 'rlOldGold'");
    target.rlOldGold = finder.castView(view, R.id.rl_old_gold, "field 'rlOldGold'");
    view = finder.findRequiredView(source, R.id.rl_new_gold, "field 'rlNewGold'");
    target.rlNewGold = finder.castView(view, R.id.rl_new_gold, "field 'rlNewGold'");
    view = finder.findRequiredView(source, R.id.tv_gold_num_new, "field 'tvGoldNumNew'");
    target.tvGoldNumNew = finder.castView(view, R.id.tv_gold_num_new, "field 'tvGoldNumNew'");
    view = finder.findRequiredView(source, R.id.iv_gift_icon, "field 'ivGiftIcon'");
    target.ivGiftIcon = finder.castView(view, R.id.iv_gift_icon, "field 'ivGiftIcon'");
    view = finder.findRequiredView(source, R.id.tv_gift_num, "field 'tvGiftNum'");
    target.tvGiftNum = finder.castView(view, R.id.tv_gift_num, "field 'tvGiftNum'");
  }

  @Override
  public void unbind(T target) {
    // Nulls exactly the ten fields bind assigned, so the holder stops referencing the row's views.
    target.tvTitle = null;
    target.tvGoldNum = null;
    target.tvReceive = null;
    target.tvHasReceive = null;
    target.rlMain = null;
    target.rlOldGold = null;
    target.rlNewGold = null;
    target.tvGoldNumNew = null;
    target.ivGiftIcon = null;
    target.tvGiftNum = null;
  }
}
