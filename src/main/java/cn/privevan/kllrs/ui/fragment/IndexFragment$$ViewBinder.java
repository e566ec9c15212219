/*
 * Connects each view of the inflated index layout to its matching field on an IndexFragment, and
 * routes taps on selected views to that fragment's single onClick handler. bind walks the layout
 * once. For each id it finds the view in source, casts it to the field's type and stores it. Views
 * that take taps also get a debouncing listener that forwards to onClick, which branches on the
 * view id. unbind clears the same fields so no view references outlive the layout. bind must run
 * before any field is read, and unbind only once the views are finished with.
 */
package cn.privevan.kllrs.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.privevan.kllrs.R;

/**
 * T is IndexFragment or a subclass. The binder writes the fragment's package-private fields
 * directly, which works because both classes share a package.
 */
public class IndexFragment$$ViewBinder<T extends IndexFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each step reuses the single local view: look the id up in source, cast and assign it, and for
   * tappable views attach a listener before moving on. A missing id throws at that point, so the
   * fields after it stay unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field in the error raised when the id is absent. castView casts to
    // the declared field type, here Banner, and reports the same wording if the view has another
    // type.
    view = finder.findRequiredView(source, R.id.banner, "field 'banner'");
    target.banner = finder.castView(view, R.id.banner, "field 'banner'");
    // The description names both the field and onClick, so a missing view reports every use that
    // depends on it.
    view = finder.findRequiredView(source, R.id.rl_huanle_big, "field 'rlHuanleBig' and method 'onClick'");
    target.rlHuanleBig = finder.castView(view, R.id.rl_huanle_big, "field 'rlHuanleBig'");
    // The debouncing listener accepts one click, then ignores further debounced clicks on any view
    // until a runnable it posts re-enables them, so a quick double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // Every listener in this method forwards to the same onClick; the fragment tells them
        // apart by p0.getId().
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_biaozhun_big, "field 'rlBiaozhunBig' and method 'onClick'");
    target.rlBiaozhunBig = finder.castView(view, R.id.rl_biaozhun_big, "field 'rlBiaozhunBig'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'onClick'");
    target.ivAvatar = finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Display-only fields such as this one get no listener; they are only looked up, cast and
    // stored.
    view = finder.findRequiredView(source, R.id.tv_nick, "field 'tvNick'");
    target.tvNick = finder.castView(view, R.id.tv_nick, "field 'tvNick'");
    view = finder.findRequiredView(source, R.id.tv_locate, "field 'tvLocate'");
    target.tvLocate = finder.castView(view, R.id.tv_locate, "field 'tvLocate'");
    view = finder.findRequiredView(source, R.id.iv_unread_dot, "field 'ivUnreadDot'");
    target.ivUnreadDot = finder.castView(view, R.id.iv_unread_dot, "field 'ivUnreadDot'");
    view = finder.findRequiredView(source, R.id.tv_grade, "field 'tvGrade'");
    target.tvGrade = finder.castView(view, R.id.tv_grade, "field 'tvGrade'");
    view = finder.findRequiredView(source, R.id.rl_grade, "field 'rlGrade'");
    target.rlGrade = finder.castView(view, R.id.rl_grade, "field 'rlGrade'");
    view = finder.findRequiredView(source, R.id.rl_user, "field 'rlUser' and method 'onClick'");
    target.rlUser = finder.castView(view, R.id.rl_user, "field 'rlUser'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_huanle, "field 'rlHuanle'");
    target.rlHuanle = finder.castView(view, R.id.rl_huanle, "field 'rlHuanle'");
    view = finder.findRequiredView(source, R.id.rl_biaozhun, "field 'rlBiaozhun'");
    target.rlBiaozhun = finder.castView(view, R.id.rl_biaozhun, "field 'rlBiaozhun'");
    view = finder.findRequiredView(source, R.id.ll_help, "field 'llHelp' and method 'onClick'");
    target.llHelp = finder.castView(view, R.id.ll_help, "field 'llHelp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_create_room, "field 'llCreateRoom' and method 'onClick'");
    target.llCreateRoom = finder.castView(view, R.id.ll_create_room, "field 'llCreateRoom'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_search_room, "field 'llSearchRoom' and method 'onClick'");
    target.llSearchRoom = finder.castView(view, R.id.ll_search_room, "field 'llSearchRoom'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_msg, "field 'rlMsg' and method 'onClick'");
    target.rlMsg = finder.castView(view, R.id.rl_msg, "field 'rlMsg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // levelImg, progressBar and score are the fields the fragment fills from the user's level and
    // exp in setData.
    view = finder.findRequiredView(source, R.id.levelImg, "field 'levelImg'");
    target.levelImg = finder.castView(view, R.id.levelImg, "field 'levelImg'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.score, "field 'score'");
    target.score = finder.castView(view, R.id.score, "field 'score'");
    view = finder.findRequiredView(source, R.id.rl_female, "field 'rlFemale'");
    target.rlFemale = finder.castView(view, R.id.rl_female, "field 'rlFemale'");
    view = finder.findRequiredView(source, R.id.rl_male, "field 'rlMale'");
    target.rlMale = finder.castView(view, R.id.rl_male, "field 'rlMale'");
    view = finder.findRequiredView(source, R.id.imgLock6, "field 'imgLock6'");
    target.imgLock6 = finder.castView(view, R.id.imgLock6, "field 'imgLock6'");
    view = finder.findRequiredView(source, R.id.biaozhun_big, "field 'biaozhunBig'");
    target.biaozhunBig = finder.castView(view, R.id.biaozhun_big, "field 'biaozhunBig'");
    view = finder.findRequiredView(source, R.id.iv_wenzi_caifu, "field 'ivWenziCaifu'");
    target.ivWenziCaifu = finder.castView(view, R.id.iv_wenzi_caifu, "field 'ivWenziCaifu'");
    view = finder.findRequiredView(source, R.id.iv_wenzi_renqi, "field 'ivWenziRenqi'");
    target.ivWenziRenqi = finder.castView(view, R.id.iv_wenzi_renqi, "field 'ivWenziRenqi'");
    view = finder.findRequiredView(source, R.id.iv_wenzi_level, "field 'ivWenziLevel'");
    target.ivWenziLevel = finder.castView(view, R.id.iv_wenzi_level, "field 'ivWenziLevel'");
    // The fragment later gives this list a layout manager and adapter in initView, so it must be
    // bound first.
    view = finder.findRequiredView(source, R.id.rv_index_rank, "field 'rvIndexRank'");
    target.rvIndexRank = finder.castView(view, R.id.rv_index_rank, "field 'rvIndexRank'");
    view = finder.findRequiredView(source, R.id.rl_index_rank, "field 'rlIndexRank' and method 'onClick'");
    target.rlIndexRank = finder.castView(view, R.id.rl_index_rank, "field 'rlIndexRank'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_unlock_biaozhun, "field 'rlUnlockBiaozhun'");
    target.rlUnlockBiaozhun = finder.castView(view, R.id.rl_unlock_biaozhun, "field 'rlUnlockBiaozhun'");
    view = finder.findRequiredView(source, R.id.rl_lock_biaozhun, "field 'rlLockBiaozhun'");
    target.rlLockBiaozhun = finder.castView(view, R.id.rl_lock_biaozhun, "field 'rlLockBiaozhun'");
    view = finder.findRequiredView(source, R.id.iv_lock, "field 'ivLock'");
    target.ivLock = finder.castView(view, R.id.iv_lock, "field 'ivLock'");
    view = finder.findRequiredView(source, R.id.iv_huanle, "field 'imgHuanle'");
    target.imgHuanle = finder.castView(view, R.id.iv_huanle, "field 'imgHuanle'");
    view = finder.findRequiredView(source, R.id.rl_index_fragment, "field 'rlIndexFragmnet'");
    target.rlIndexFragmnet = finder.castView(view, R.id.rl_index_fragment, "field 'rlIndexFragmnet'");
    // The field is declared as plain View, so the found view is stored without castView;
    // viewStatusBarFix, viewMailBoxFix and taskRedPoint are handled the same way.
    view = finder.findRequiredView(source, R.id.red_point, "field 'redPoint'");
    target.redPoint = view;
    view = finder.findRequiredView(source, R.id.cv_countdownViewTest4, "field 'countdownView'");
    target.countdownView = finder.castView(view, R.id.cv_countdownViewTest4, "field 'countdownView'");
    view = finder.findRequiredView(source, R.id.iv_open_biaozhun, "field 'ivOpenBiaozhun'");
    target.ivOpenBiaozhun = finder.castView(view, R.id.iv_open_biaozhun, "field 'ivOpenBiaozhun'");
    view = finder.findRequiredView(source, R.id.iv_unopen_biaozhun, "field 'ivUnOpenBiaozhun'");
    target.ivUnOpenBiaozhun = finder.castView(view, R.id.iv_unopen_biaozhun, "field 'ivUnOpenBiaozhun'");
    view = finder.findRequiredView(source, R.id.rl_parent, "field 'rlParent'");
    target.rlParent = finder.castView(view, R.id.rl_parent, "field 'rlParent'");
    view = finder.findRequiredView(source, R.id.view_statusBar_fix, "field 'viewStatusBarFix'");
    target.viewStatusBarFix = view;
    view = finder.findRequiredView(source, R.id.view_mailbox_fix, "field 'viewMailBoxFix'");
    target.viewMailBoxFix = view;
    view = finder.findRequiredView(source, R.id.banner_bg, "field 'banner_bg'");
    target.banner_bg = finder.castView(view, R.id.banner_bg, "field 'banner_bg'");
    view = finder.findRequiredView(source, R.id.rl_caidan, "field 'rlCaidan' and method 'onClick'");
    target.rlCaidan = finder.castView(view, R.id.rl_caidan, "field 'rlCaidan'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_caidan, "field 'ivCaidan'");
    target.ivCaidan = finder.castView(view, R.id.iv_caidan, "field 'ivCaidan'");
    view = finder.findRequiredView(source, R.id.task_red_point, "field 'taskRedPoint'");
    target.taskRedPoint = view;
    // The fragment toggles this view's clickable state during its slide animations, which blocks
    // taps from reaching this listener while the view moves.
    view = finder.findRequiredView(source, R.id.rl_move_wolf, "field 'rlMoveWolf' and method 'onClick'");
    target.rlMoveWolf = finder.castView(view, R.id.rl_move_wolf, "field 'rlMoveWolf'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_wolf, "field 'ivWolf'");
    target.ivWolf = finder.castView(view, R.id.iv_wolf, "field 'ivWolf'");
    view = finder.findRequiredView(source, R.id.iv_wolf_click, "field 'ivWolfClick'");
    target.ivWolfClick = finder.castView(view, R.id.iv_wolf_click, "field 'ivWolfClick'");
    // This id has no field, only a listener, so nothing is stored and unbind has nothing to clear
    // for it; iv_index_task below works the same way.
    view = finder.findRequiredView(source, R.id.iv_gift_box, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_index_task, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Sets every field assigned in bind back to null, in the same order; the click listeners stay
   * attached to the views themselves. Fragment code that reads these fields after this call sees
   * null.
   */
  @Override public void unbind(T target) {
    target.banner = null;
    target.rlHuanleBig = null;
    target.rlBiaozhunBig = null;
    target.ivAvatar = null;
    target.tvNick = null;
    target.tvLocate = null;
    target.ivUnreadDot = null;
    target.tvGrade = null;
    target.rlGrade = null;
    target.rlUser = null;
    target.rlHuanle = null;
    target.rlBiaozhun = null;
    target.llHelp = null;
    target.llCreateRoom = null;
    target.llSearchRoom = null;
    target.rlMsg = null;
    target.levelImg = null;
    target.progressBar = null;
    target.score = null;
    target.rlFemale = null;
    target.rlMale = null;
    target.imgLock6 = null;
    target.biaozhunBig = null;
    target.ivWenziCaifu = null;
    target.ivWenziRenqi = null;
    target.ivWenziLevel = null;
    target.rvIndexRank = null;
    target.rlIndexRank = null;
    target.rlUnlockBiaozhun = null;
    target.rlLockBiaozhun = null;
    target.ivLock = null;
    target.imgHuanle = null;
    target.rlIndexFragmnet = null;
    target.redPoint = null;
    target.countdownView = null;
    target.ivOpenBiaozhun = null;
    target.ivUnOpenBiaozhun = null;
    target.rlParent = null;
    target.viewStatusBarFix = null;
    target.viewMailBoxFix = null;
    target.banner_bg = null;
    target.rlCaidan = null;
    target.ivCaidan = null;
    target.taskRedPoint = null;
    target.rlMoveWolf = null;
    target.ivWolf = null;
    target.ivWolfClick = null;
  }
}
