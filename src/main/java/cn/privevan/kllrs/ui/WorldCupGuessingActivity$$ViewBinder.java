/*
 * Looks up the activity's views in source by resource id and casts each into the matching field of
 * target. It also routes clicks on the back image to the target's onClick. unbind later sets those
 * same five fields back to null. findRequiredView fails with the given description when an id is
 * absent, so the layout must contain every id listed here.
 */
package cn.privevan.kllrs.ui;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.privevan.kllrs.R;

public class WorldCupGuessingActivity$$ViewBinder<T extends WorldCupGuessingActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_guess_top, "field 'ivGuessTop'");
    target.ivGuessTop = finder.castView(view, R.id.iv_guess_top, "field 'ivGuessTop'");
    view = finder.findRequiredView(source, R.id.tv_select_team, "field 'tvSelectTeam'");
    target.tvSelectTeam = finder.castView(view, R.id.tv_select_team, "field 'tvSelectTeam'");
    view = finder.findRequiredView(source, R.id.rl_select_team, "field 'rlSelectTeam'");
    target.rlSelectTeam = finder.castView(view, R.id.rl_select_team, "field 'rlSelectTeam'");
    view = finder.findRequiredView(source, R.id.guess_gridView, "field 'guessGridView'");
    target.guessGridView = finder.castView(view, R.id.guess_gridView, "field 'guessGridView'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // ButterKnife's DebouncingOnClickListener drops further clicks until it re-enables itself, so
    // a quick double tap on back reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the target's references are cleared; the click listener set in bind stays on the view.
   */
  @Override public void unbind(T target) {
    target.ivGuessTop = null;
    target.tvSelectTeam = null;
    target.rlSelectTeam = null;
    target.guessGridView = null;
    target.ivBack = null;
  }
}
