/*
 * Binds the nine views that PreviewSpaceBgDialog styles in onCreate: nickname, location,
 * declaration, the photo labels, the middle background image, the main layout and the back icon.
 * Clicks on the back icon go to the dialog's OnClick method through a debounced listener. Every
 * lookup is required, so the layout must contain all nine ids, and unbind clears the same nine
 * fields.
 */
package cn.privevan.kllrs.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.privevan.kllrs.R;

public class PreviewSpaceBgDialog$$ViewBinder<T extends PreviewSpaceBgDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string passed with each id appears in the error thrown when that view is
    // missing or has the wrong type.
    view = finder.findRequiredView(source, R.id.tv_nick, "field 'tvNick'");
    target.tvNick = finder.castView(view, R.id.tv_nick, "field 'tvNick'");
    view = finder.findRequiredView(source, R.id.tv_location, "field 'tvLocation'");
    target.tvLocation = finder.castView(view, R.id.tv_location, "field 'tvLocation'");
    view = finder.findRequiredView(source, R.id.tv_declaration, "field 'tvDeclaration'");
    target.tvDeclaration = finder.castView(view, R.id.tv_declaration, "field 'tvDeclaration'");
    view = finder.findRequiredView(source, R.id.iv_space_middle_bg, "field 'ivSpaceMiddleBg'");
    target.ivSpaceMiddleBg = finder.castView(view, R.id.iv_space_middle_bg, "field 'ivSpaceMiddleBg'");
    view = finder.findRequiredView(source, R.id.tv_photos, "field 'tvPhotos'");
    target.tvPhotos = finder.castView(view, R.id.tv_photos, "field 'tvPhotos'");
    view = finder.findRequiredView(source, R.id.tv_photos_num, "field 'tvPhotosNum'");
    target.tvPhotosNum = finder.castView(view, R.id.tv_photos_num, "field 'tvPhotosNum'");
    view = finder.findRequiredView(source, R.id.noPhotolabel, "field 'noPhotolabel'");
    target.noPhotolabel = finder.castView(view, R.id.noPhotolabel, "field 'noPhotolabel'");
    view = finder.findRequiredView(source, R.id.rl_main, "field 'rlMain'");
    target.rlMain = finder.castView(view, R.id.rl_main, "field 'rlMain'");
    // The back icon is the only view given a listener, and its description names both the field
    // and the method it serves.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'OnClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the listener stays attached to the back icon's view.
   */
  @Override public void unbind(T target) {
    target.tvNick = null;
    target.tvLocation = null;
    target.tvDeclaration = null;
    target.ivSpaceMiddleBg = null;
    target.tvPhotos = null;
    target.tvPhotosNum = null;
    target.noPhotolabel = null;
    target.rlMain = null;
    target.ivBack = null;
  }
}
