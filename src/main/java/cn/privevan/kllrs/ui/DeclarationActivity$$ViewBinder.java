/*
 * Wires DeclarationActivity's views for ButterKnife: bind finds four views by id in the source and
 * casts each into its activity field. The confirm image and the change text also get click
 * listeners that both forward to the activity's onClick. unbind clears the same four fields, so
 * bind must run before the fields are used.
 */
package cn.privevan.kllrs.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.privevan.kllrs.R;

public class DeclarationActivity$$ViewBinder<T extends DeclarationActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is not in the layout, and
    // castView does the same if the view is not of the field's type.
    view = finder.findRequiredView(source, R.id.rv_declaration, "field 'rvDeclaration'");
    target.rvDeclaration = (RecyclerView) finder.castView(view, R.id.rv_declaration, "field 'rvDeclaration'");
    view = finder.findRequiredView(source, R.id.et_declaration, "field 'etDeclaration'");
    target.etDeclaration = (EditText) finder.castView(view, R.id.et_declaration, "field 'etDeclaration'");
    view = finder.findRequiredView(source, R.id.iv_sure, "field 'ivSure' and method 'onClick'");
    target.ivSure = (ImageView) finder.castView(view, R.id.iv_sure, "field 'ivSure'");
    // The debounced listener drops taps that come after the first before it has been handled, so
    // one quick double tap confirms only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_change, "field 'tvChange' and method 'onClick'");
    target.tvChange = (TextView) finder.castView(view, R.id.tv_change, "field 'tvChange'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.rvDeclaration = null;
    target.etDeclaration = null;
    target.ivSure = null;
    target.tvChange = null;
  }
}
