/*
 * Wires the eight level-bar image views of SpeakingDialog to their layout ids, and clears them
 * again in unbind. bind must run after the dialog's content view is set, because it looks up each
 * view in source. unbind nulls the same eight fields so the dialog stops holding the views.
 */
package cn.privevan.kllrs.view;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import cn.privevan.kllrs.R;

public class SpeakingDialog$$ViewBinder<T extends SpeakingDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is absent from source. castView
    // then casts the view to the field's type. A missing or mistyped bar in the layout therefore
    // stops binding at that bar instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.iv_part_speak1, "field 'ivPartSpeak1'");
    target.ivPartSpeak1 = finder.castView(view, R.id.iv_part_speak1, "field 'ivPartSpeak1'");
    view = finder.findRequiredView(source, R.id.iv_part_speak2, "field 'ivPartSpeak2'");
    target.ivPartSpeak2 = finder.castView(view, R.id.iv_part_speak2, "field 'ivPartSpeak2'");
    view = finder.findRequiredView(source, R.id.iv_part_speak3, "field 'ivPartSpeak3'");
    target.ivPartSpeak3 = finder.castView(view, R.id.iv_part_speak3, "field 'ivPartSpeak3'");
    view = finder.findRequiredView(source, R.id.iv_part_speak4, "field 'ivPartSpeak4'");
    target.ivPartSpeak4 = finder.castView(view, R.id.iv_part_speak4, "field 'ivPartSpeak4'");
    view = finder.findRequiredView(source, R.id.iv_part_speak5, "field 'ivPartSpeak5'");
    target.ivPartSpeak5 = finder.castView(view, R.id.iv_part_speak5, "field 'ivPartSpeak5'");
    view = finder.findRequiredView(source, R.id.iv_part_speak6, "field 'ivPartSpeak6'");
    target.ivPartSpeak6 = finder.castView(view, R.id.iv_part_speak6, "field 'ivPartSpeak6'");
    view = finder.findRequiredView(source, R.id.iv_part_speak7, "field 'ivPartSpeak7'");
    target.ivPartSpeak7 = finder.castView(view, R.id.iv_part_speak7, "field 'ivPartSpeak7'");
    view = finder.findRequiredView(source, R.id.iv_part_speak8, "field 'ivPartSpeak8'");
    target.ivPartSpeak8 = finder.castView(view, R.id.iv_part_speak8, "field 'ivPartSpeak8'");
  }

  @Override
  public void unbind(T target) {
    target.ivPartSpeak1 = null;
    target.ivPartSpeak2 = null;
    target.ivPartSpeak3 = null;
    target.ivPartSpeak4 = null;
    target.ivPartSpeak5 = null;
    target.ivPartSpeak6 = null;
    target.ivPartSpeak7 = null;
    target.ivPartSpeak8 = null;
  }
}
