/*
 * Looks up the three views a NewplayerGuideDialog needs and stores them in the dialog's
 * package-visible fields, and unbind clears them again. Each lookup is required, so a layout
 * missing one of these ids fails during binding rather than at first use.
 */
package cn.privevan.kllrs.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.privevan.kllrs.R;

public class NewplayerGuideDialog$$ViewBinder<T extends NewplayerGuideDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.player, "field 'player'");
    target.player = finder.castView(view, R.id.player, "field 'player'");
    view = finder.findRequiredView(source, R.id.skip, "field 'skip'");
    target.skip = finder.castView(view, R.id.skip, "field 'skip'");
    view = finder.findRequiredView(source, R.id.tv_next, "field 'tvNext'");
    target.tvNext = finder.castView(view, R.id.tv_next, "field 'tvNext'");
  }

  /**
   * Nulls every field set in bind, so the dialog keeps no view references after unbinding.
   */
  @Override public void unbind(T target) {
    target.player = null;
    target.skip = null;
    target.tvNext = null;
  }
}
