/*
 * Binds the edit field and both buttons of TestUrlDialog and routes clicks on either button to its
 * single onClick, which tells them apart by view id. unbind nulls the three fields but leaves the
 * click listeners on the views.
 */
package cn.privevan.kllrs.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.privevan.kllrs.R;

public class TestUrlDialog$$ViewBinder<T extends TestUrlDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_test, "field 'etTest'");
    target.etTest = finder.castView(view, R.id.et_test, "field 'etTest'");
    view = finder.findRequiredView(source, R.id.negativeButton, "field 'negativeButton' and method 'onClick'");
    target.negativeButton = finder.castView(view, R.id.negativeButton, "field 'negativeButton'");
    // DebouncingOnClickListener drops a rapid second tap, so onClick does not run twice, for
    // example saving the URL and then dismissing again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.positiveButton, "field 'positiveButton' and method 'onClick'");
    target.positiveButton = finder.castView(view, R.id.positiveButton, "field 'positiveButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.etTest = null;
    target.negativeButton = null;
    target.positiveButton = null;
  }
}
