/*
 * Fills the six view fields of a SystemMessageAdapter.VHItem from a source view, matching the
 * @Bind annotations on that holder. Each field is found by id and cast. unbind nulls all six
 * fields so the holder drops its references to the row.
 */
package cn.privevan.kllrs.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.privevan.kllrs.R;

public class SystemMessageAdapter$VHItem$$ViewBinder<T extends SystemMessageAdapter.VHItem> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local view is reused for each find-then-cast pair.
    View view;
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.text, "field 'text'");
    target.text = finder.castView(view, R.id.text, "field 'text'");
    view = finder.findRequiredView(source, R.id.rootView, "field 'rootView'");
    target.rootView = finder.castView(view, R.id.rootView, "field 'rootView'");
    view = finder.findRequiredView(source, R.id.iv_red, "field 'ivRed'");
    target.ivRed = finder.castView(view, R.id.iv_red, "field 'ivRed'");
    // The field name does not follow the id here. The id iv_unread fills ivUnReadMailBox, and
    // iv_hasread fills ivHasReadMailBox, so renaming either side needs the other changed too.
    view = finder.findRequiredView(source, R.id.iv_unread, "field 'ivUnReadMailBox'");
    target.ivUnReadMailBox = finder.castView(view, R.id.iv_unread, "field 'ivUnReadMailBox'");
    view = finder.findRequiredView(source, R.id.iv_hasread, "field 'ivHasReadMailBox'");
    target.ivHasReadMailBox = finder.castView(view, R.id.iv_hasread, "field 'ivHasReadMailBox'");
  }

  @Override
  public void unbind(T target) {
    // The fields are cleared in the same order they were bound in.
    target.time = null;
    target.text = null;
    target.rootView = null;
    target.ivRed = null;
    target.ivUnReadMailBox = null;
    target.ivHasReadMailBox = null;
  }
}
