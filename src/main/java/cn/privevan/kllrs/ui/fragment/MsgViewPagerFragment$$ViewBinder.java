/*
 * Fills MsgViewPagerFragment's eight bound view fields from its inflated layout, and clears them
 * again. ButterKnife runs bind when the fragment calls ButterKnife.bind(this, view) in
 * onCreateView, and runs unbind when it calls ButterKnife.unbind(this) in onDestroyView.
 */
package cn.privevan.kllrs.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.privevan.kllrs.R;

public class MsgViewPagerFragment$$ViewBinder<T extends cn.privevan.kllrs.ui.fragment.MsgViewPagerFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id is looked up with findRequiredView, which fails with the quoted field description if
   * the layout lacks that id. castView then checks the view's class, so a wrong view type fails
   * here rather than later inside the fragment.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_main, "field 'rlMain'");
    target.rlMain = (RecyclerView) finder.castView(view, R.id.rl_main, "field 'rlMain'");
    view = finder.findRequiredView(source, R.id.sl_main, "field 'slMain'");
    target.slMain = (SwipeRefreshLayout) finder.castView(view, R.id.sl_main, "field 'slMain'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
    target.etSearch = (EditText) finder.castView(view, R.id.et_search, "field 'etSearch'");
    view = finder.findRequiredView(source, R.id.tv_search_hint, "field 'tvSearchHint'");
    target.tvSearchHint = (TextView) finder.castView(view, R.id.tv_search_hint, "field 'tvSearchHint'");
    view = finder.findRequiredView(source, R.id.iv_search_hint, "field 'ivSearchHint'");
    target.ivSearchHint = (ImageView) finder.castView(view, R.id.iv_search_hint, "field 'ivSearchHint'");
    view = finder.findRequiredView(source, R.id.iv_search_hint2, "field 'ivSearchHint2'");
    target.ivSearchHint2 = (ImageView) finder.castView(view, R.id.iv_search_hint2, "field 'ivSearchHint2'");
    view = finder.findRequiredView(source, R.id.rl_search, "field 'rlSearch'");
    target.rlSearch = (RelativeLayout) finder.castView(view, R.id.rl_search, "field 'rlSearch'");
    view = finder.findRequiredView(source, R.id.ll_top_line, "field 'llTopLine'");
    target.llTopLine = (LinearLayout) finder.castView(view, R.id.ll_top_line, "field 'llTopLine'");
  }

  /**
   * Nulls the same eight fields so the fragment holds no views once its view is gone. The
   * fragment's async callbacks test slMain for null to detect this state.
   */
  @Override public void unbind(T target) {
    target.rlMain = null;
    target.slMain = null;
    target.etSearch = null;
    target.tvSearchHint = null;
    target.ivSearchHint = null;
    target.ivSearchHint2 = null;
    target.rlSearch = null;
    target.llTopLine = null;
  }
}
