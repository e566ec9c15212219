/*
 * Connects RankFragment's view fields to the views of its inflated layout, and later clears them.
 * bind looks up each id in source through the Finder, casts the view to the field's type and
 * stores it on the target. For the three board tabs it also attaches a click listener that
 * forwards to target.onClick. unbind sets every one of those fields back to null. ButterKnife.bind
 * in RankFragment.onCreateView leads here and ButterKnife.unbind in onDestroyView undoes it, so
 * the fields hold views only between those two calls.
 */
package cn.privevan.kllrs.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.privevan.kllrs.R;
import cn.privevan.kllrs.view.RoundImgView;

/**
 * Typed on T so the same binder serves RankFragment or any subclass of it; it keeps no state of
 * its own, and everything it writes lives on the target.
 */
public class RankFragment$$ViewBinder<T extends RankFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required: findRequiredView fails with the quoted description when the id is
   * absent from source, and castView fails when the view is not of the field's type. A layout
   * missing any of these ids therefore stops binding at that point rather than leaving a null
   * field.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The view variable is reused for each lookup. The three tab images are the only views here
    // that get both a field and a listener, so each listener must be attached before view is
    // reassigned.
    view = finder.findRequiredView(source, R.id.iv_rank_caifu, "field 'ivRankCaifu' and method 'onClick'");
    target.ivRankCaifu = finder.castView(view, R.id.iv_rank_caifu, "field 'ivRankCaifu'");
    // ButterKnife's DebouncingOnClickListener suppresses clicks that arrive in quick succession,
    // so a fast double tap on a tab normally reaches onClick once; each tab passes its own view,
    // and onClick tells them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_rank_renqi, "field 'ivRankRenqi' and method 'onClick'");
    target.ivRankRenqi = finder.castView(view, R.id.iv_rank_renqi, "field 'ivRankRenqi'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_rank_level, "field 'ivRankLevel' and method 'onClick'");
    target.ivRankLevel = finder.castView(view, R.id.iv_rank_level, "field 'ivRankLevel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on the views need only a field: the podium slots for second, first and third
    // place, then the current user's row, in the same order the fields are declared in
    // RankFragment.
    view = finder.findRequiredView(source, R.id.avatar_second, "field 'avatarSecond'");
    target.avatarSecond = finder.castView(view, R.id.avatar_second, "field 'avatarSecond'");
    view = finder.findRequiredView(source, R.id.tv_second_grade, "field 'tvSecondGrade'");
    target.tvSecondGrade = finder.castView(view, R.id.tv_second_grade, "field 'tvSecondGrade'");
    view = finder.findRequiredView(source, R.id.tv_second_nick, "field 'tvSecondNick'");
    target.tvSecondNick = finder.castView(view, R.id.tv_second_nick, "field 'tvSecondNick'");
    view = finder.findRequiredView(source, R.id.iv_second_icon, "field 'ivSecondIcon'");
    target.ivSecondIcon = finder.castView(view, R.id.iv_second_icon, "field 'ivSecondIcon'");
    view = finder.findRequiredView(source, R.id.tv_second_content, "field 'tvSecondContent'");
    target.tvSecondContent = finder.castView(view, R.id.tv_second_content, "field 'tvSecondContent'");
    view = finder.findRequiredView(source, R.id.avatar_first, "field 'avatarFirst'");
    target.avatarFirst = finder.castView(view, R.id.avatar_first, "field 'avatarFirst'");
    view = finder.findRequiredView(source, R.id.tv_first_grade, "field 'tvFirstGrade'");
    target.tvFirstGrade = finder.castView(view, R.id.tv_first_grade, "field 'tvFirstGrade'");
    view = finder.findRequiredView(source, R.id.tv_first_nick, "field 'tvFirstNick'");
    target.tvFirstNick = finder.castView(view, R.id.tv_first_nick, "field 'tvFirstNick'");
    view = finder.findRequiredView(source, R.id.iv_first_icon, "field 'ivFirstIcon'");
    target.ivFirstIcon = finder.castView(view, R.id.iv_first_icon, "field 'ivFirstIcon'");
    view = finder.findRequiredView(source, R.id.tv_first_content, "field 'tvFirstContent'");
    target.tvFirstContent = finder.castView(view, R.id.tv_first_content, "field 'tvFirstContent'");
    view = finder.findRequiredView(source, R.id.avatar_third, "field 'avatarThird'");
    target.avatarThird = finder.castView(view, R.id.avatar_third, "field 'avatarThird'");
    view = finder.findRequiredView(source, R.id.tv_third_grade, "field 'tvThirdGrade'");
    target.tvThirdGrade = finder.castView(view, R.id.tv_third_grade, "field 'tvThirdGrade'");
    view = finder.findRequiredView(source, R.id.tv_third_nick, "field 'tvThirdNick'");
    target.tvThirdNick = finder.castView(view, R.id.tv_third_nick, "field 'tvThirdNick'");
    view = finder.findRequiredView(source, R.id.iv_third_icon, "field 'ivThirdIcon'");
    target.ivThirdIcon = finder.castView(view, R.id.iv_third_icon, "field 'ivThirdIcon'");
    view = finder.findRequiredView(source, R.id.tv_third_content, "field 'tvThirdContent'");
    target.tvThirdContent = finder.castView(view, R.id.tv_third_content, "field 'tvThirdContent'");
    // rvRank is the paged list, and tvNoRank is the text RankFragment shows in place of that list
    // when a board has no entries.
    view = finder.findRequiredView(source, R.id.rv_rank, "field 'rvRank'");
    target.rvRank = finder.castView(view, R.id.rv_rank, "field 'rvRank'");
    view = finder.findRequiredView(source, R.id.tv_me_rank, "field 'tvMeRank'");
    target.tvMeRank = finder.castView(view, R.id.tv_me_rank, "field 'tvMeRank'");
    view = finder.findRequiredView(source, R.id.avatar_me, "field 'avatarMe'");
    target.avatarMe = finder.castView(view, R.id.avatar_me, "field 'avatarMe'");
    view = finder.findRequiredView(source, R.id.tv_me_grade, "field 'tvMeGrade'");
    target.tvMeGrade = finder.castView(view, R.id.tv_me_grade, "field 'tvMeGrade'");
    view = finder.findRequiredView(source, R.id.tv_me_nick, "field 'tvMeNick'");
    target.tvMeNick = finder.castView(view, R.id.tv_me_nick, "field 'tvMeNick'");
    view = finder.findRequiredView(source, R.id.iv_me_icon, "field 'ivMeIcon'");
    target.ivMeIcon = finder.castView(view, R.id.iv_me_icon, "field 'ivMeIcon'");
    view = finder.findRequiredView(source, R.id.tv_me_content, "field 'tvMeContent'");
    target.tvMeContent = finder.castView(view, R.id.tv_me_content, "field 'tvMeContent'");
    view = finder.findRequiredView(source, R.id.ll_bottom, "field 'llBottom'");
    target.llBottom = finder.castView(view, R.id.ll_bottom, "field 'llBottom'");
    view = finder.findRequiredView(source, R.id.tv_no_rank, "field 'tvNoRank'");
    target.tvNoRank = finder.castView(view, R.id.tv_no_rank, "field 'tvNoRank'");
  }

  /**
   * Nulls the same 27 fields that bind filled, in the same order. RankFragment's network callbacks
   * test rvRank for null, so a response arriving after this is dropped instead of touching
   * released views.
   */
  @Override
  public void unbind(T target) {
    target.ivRankCaifu = null;
    target.ivRankRenqi = null;
    target.ivRankLevel = null;
    target.avatarSecond = null;
    target.tvSecondGrade = null;
    target.tvSecondNick = null;
    target.ivSecondIcon = null;
    target.tvSecondContent = null;
    target.avatarFirst = null;
    target.tvFirstGrade = null;
    target.tvFirstNick = null;
    target.ivFirstIcon = null;
    target.tvFirstContent = null;
    target.avatarThird = null;
    target.tvThirdGrade = null;
    target.tvThirdNick = null;
    target.ivThirdIcon = null;
    target.tvThirdContent = null;
    target.rvRank = null;
    target.tvMeRank = null;
    target.avatarMe = null;
    target.tvMeGrade = null;
    target.tvMeNick = null;
    target.ivMeIcon = null;
    target.tvMeContent = null;
    target.llBottom = null;
    target.tvNoRank = null;
  }
}
