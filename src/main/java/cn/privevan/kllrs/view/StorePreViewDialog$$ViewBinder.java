/*
 * Finds the six views of StorePreViewDialog in source, casts each one to its field's type and
 * assigns it; unbind nulls all six. A lookup or cast fails with the quoted field description if
 * the layout lacks the id or holds another view type under it.
 */
package cn.privevan.kllrs.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.privevan.kllrs.R;

public class StorePreViewDialog$$ViewBinder<T extends StorePreViewDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar'");
    // ivAvatar is declared as a RoundImgView, so castView casts to that type here, as it does for
    // ivPopAvatar.
    target.ivAvatar = finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'");
    view = finder.findRequiredView(source, R.id.iv_avatar_circle, "field 'ivAvatarCircle'");
    target.ivAvatarCircle = finder.castView(view, R.id.iv_avatar_circle, "field 'ivAvatarCircle'");
    view = finder.findRequiredView(source, R.id.rl_avatar, "field 'rlAvatar'");
    target.rlAvatar = finder.castView(view, R.id.rl_avatar, "field 'rlAvatar'");
    view = finder.findRequiredView(source, R.id.iv_pop_avatar, "field 'ivPopAvatar'");
    target.ivPopAvatar = finder.castView(view, R.id.iv_pop_avatar, "field 'ivPopAvatar'");
    view = finder.findRequiredView(source, R.id.rl_pop, "field 'rlPop'");
    target.rlPop = finder.castView(view, R.id.rl_pop, "field 'rlPop'");
    // The field tvPop is bound to the id tv_text, so the name in the description differs from the
    // id.
    view = finder.findRequiredView(source, R.id.tv_text, "field 'tvPop'");
    target.tvPop = finder.castView(view, R.id.tv_text, "field 'tvPop'");
  }

  @Override
  public void unbind(T target) {
    target.ivAvatar = null;
    target.ivAvatarCircle = null;
    target.rlAvatar = null;
    target.ivPopAvatar = null;
    target.rlPop = null;
    target.tvPop = null;
  }
}
