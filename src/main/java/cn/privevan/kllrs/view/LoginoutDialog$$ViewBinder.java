/*
 * Binds LoginoutDialog's two image buttons and its title and content text views from the inflated
 * layout, failing during bind if any id is missing, and nulls the four fields on unbind. Click
 * listeners are not set here, because the dialog attaches them in its own onCreate.
 */
package cn.privevan.kllrs.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.privevan.kllrs.R;

public class LoginoutDialog$$ViewBinder<T extends LoginoutDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.negativeButton, "field 'negativeButton'");
    target.negativeButton = finder.castView(view, R.id.negativeButton, "field 'negativeButton'");
    view = finder.findRequiredView(source, R.id.positiveButton, "field 'positiveButton'");
    target.positiveButton = finder.castView(view, R.id.positiveButton, "field 'positiveButton'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
  }

  /**
   * Once these are null, setButtonImg on the dialog can no longer be used.
   */
  @Override
  public void unbind(T target) {
    target.negativeButton = null;
    target.positiveButton = null;
    target.title = null;
    target.content = null;
  }
}
