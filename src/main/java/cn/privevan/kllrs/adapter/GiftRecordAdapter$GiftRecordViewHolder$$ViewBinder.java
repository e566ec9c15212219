/*
 * Fills the two text fields of a GiftRecordViewHolder from its row view, and unbind sets both back
 * to null. For each field, bind finds the view by id and casts it into that field.
 */
package cn.privevan.kllrs.adapter;

import android.view.View;

import butterknife.ButterKnife;

import cn.privevan.kllrs.R;

public class GiftRecordAdapter$GiftRecordViewHolder$$ViewBinder<T extends GiftRecordAdapter.GiftRecordViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required lookup fails, reporting the quoted field name, when the id is not in the row
    // layout.
    view = finder.findRequiredView(source, R.id.tv_record, "field 'tvRecord'");
    target.tvRecord = finder.castView(view, R.id.tv_record, "field 'tvRecord'");
    view = finder.findRequiredView(source, R.id.tv_record_time, "field 'tvRecordTime'");
    target.tvRecordTime = finder.castView(view, R.id.tv_record_time, "field 'tvRecordTime'");
  }

  @Override public void unbind(T target) {
    target.tvRecord = null;
    target.tvRecordTime = null;
  }
}
