/*
 * Binds NoticeDialog's image, dismiss area, title, content and close views, and wires the close
 * icon's clicks to onViewClicked through a debounced listener. Each id is required in the layout,
 * and unbind nulls all five fields.
 */
package cn.privevan.kllrs.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.privevan.kllrs.R;

public class NoticeDialog$$ViewBinder<T extends NoticeDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv, "field 'iv'");
    target.iv = finder.castView(view, R.id.iv, "field 'iv'");
    view = finder.findRequiredView(source, R.id.dismiss, "field 'dismiss'");
    // dismiss is declared as a plain View, so it is assigned directly with no cast. The dialog
    // sets its click handler itself.
    target.dismiss = view;
    view = finder.findRequiredView(source, R.id.tv_notice_title, "field 'tvNoticeTitle'");
    target.tvNoticeTitle = finder.castView(view, R.id.tv_notice_title, "field 'tvNoticeTitle'");
    view = finder.findRequiredView(source, R.id.tv_notice_content, "field 'tvNoticeContent'");
    target.tvNoticeContent = finder.castView(view, R.id.tv_notice_content, "field 'tvNoticeContent'");
    // Only the close icon gets a generated listener; the other views are just stored.
    view = finder.findRequiredView(source, R.id.iv_notice_close, "field 'ivNoticeClose' and method 'onViewClicked'");
    target.ivNoticeClose = finder.castView(view, R.id.iv_notice_close, "field 'ivNoticeClose'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.iv = null;
    target.dismiss = null;
    target.tvNoticeTitle = null;
    target.tvNoticeContent = null;
    target.ivNoticeClose = null;
  }
}
