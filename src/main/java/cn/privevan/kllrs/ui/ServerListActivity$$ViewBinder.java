/*
 * Connects ServerListActivity's annotated fields to views in its layout for ButterKnife. bind
 * looks up each required view by id and casts it into the matching field. For the back icon and
 * the last-server text, it also installs debouncing click listeners that pass the tapped view to
 * the activity's onClick(View). unbind clears the same six fields so the activity stops holding
 * the views.
 */
package cn.privevan.kllrs.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.privevan.kllrs.R;

public class ServerListActivity$$ViewBinder<T extends ServerListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is only used in ButterKnife's error message; if the id is missing
    // from the layout, findRequiredView throws rather than returning null.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar'");
    target.ivAvatar = finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'");
    view = finder.findRequiredView(source, R.id.tv_grade, "field 'tvGrade'");
    target.tvGrade = finder.castView(view, R.id.tv_grade, "field 'tvGrade'");
    view = finder.findRequiredView(source, R.id.tv_nick, "field 'tvNick'");
    target.tvNick = finder.castView(view, R.id.tv_nick, "field 'tvNick'");
    view = finder.findRequiredView(source, R.id.tv_last_server, "field 'tvLastServer' and method 'onClick'");
    target.tvLastServer = finder.castView(view, R.id.tv_last_server, "field 'tvLastServer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rv_server, "field 'rvServer'");
    target.rvServer = finder.castView(view, R.id.rv_server, "field 'rvServer'");
  }

  @Override public void unbind(T target) {
    target.ivBack = null;
    target.ivAvatar = null;
    target.tvGrade = null;
    target.tvNick = null;
    target.tvLastServer = null;
    target.rvServer = null;
  }
}
