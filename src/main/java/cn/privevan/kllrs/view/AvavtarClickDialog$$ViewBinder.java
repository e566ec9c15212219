/*
 * Generated ButterKnife binder that wires the AvavtarClickDialog layout into that dialog's
 * annotated fields and click handler. bind() looks up each view by its resource id in the given
 * source and casts it to the field's type. It stores the view on the target and, for the ten
 * action buttons, attaches a listener that forwards to the target's single onClick(View). unbind()
 * clears the same fields. bind has to run after the dialog's content view is set, and before any
 * field is read.
 */
package cn.privevan.kllrs.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.privevan.kllrs.R;

/**
 * The type parameter ties this binder to AvavtarClickDialog or a subclass, so it can write the
 * dialog's package-private fields directly.
 */
public class AvavtarClickDialog$$ViewBinder<T extends AvavtarClickDialog> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so a layout that lacks one of these ids stops binding with
   * an error. That error names the quoted field, and it happens at bind time instead of as a null
   * later on. The one local view is reused for each lookup in turn.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each plain field takes two steps: find the view, then cast it to the field's declared type.
    // The quoted description is only used in the error text if either step fails.
    view = finder.findRequiredView(source, R.id.tv_nick, "field 'tvNick'");
    target.tvNick = finder.castView(view, R.id.tv_nick, "field 'tvNick'");
    view = finder.findRequiredView(source, R.id.tv_female_age, "field 'tvFemaleAge'");
    target.tvFemaleAge = finder.castView(view, R.id.tv_female_age, "field 'tvFemaleAge'");
    view = finder.findRequiredView(source, R.id.rl_female, "field 'rlFemale'");
    target.rlFemale = finder.castView(view, R.id.rl_female, "field 'rlFemale'");
    view = finder.findRequiredView(source, R.id.tv_male_age, "field 'tvMaleAge'");
    target.tvMaleAge = finder.castView(view, R.id.tv_male_age, "field 'tvMaleAge'");
    view = finder.findRequiredView(source, R.id.rl_male, "field 'rlMale'");
    target.rlMale = finder.castView(view, R.id.rl_male, "field 'rlMale'");
    view = finder.findRequiredView(source, R.id.tv_locate, "field 'tvLocate'");
    target.tvLocate = finder.castView(view, R.id.tv_locate, "field 'tvLocate'");
    // The description mentions both the field and the method because this id feeds the field and
    // also the onClick binding below. That keeps a lookup failure explicit about both.
    view = finder.findRequiredView(source, R.id.btn_add_friend, "field 'btnAddFriend' and method 'onClick'");
    target.btnAddFriend = finder.castView(view, R.id.btn_add_friend, "field 'btnAddFriend'");
    // The listener calls onClick on target, not on the outer view variable, and the View handed in
    // is the clicked one. That is why the shared dialog method can tell the buttons apart by id.
    // ButterKnife's debouncing base ignores a second click that arrives before the first has been
    // handled on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_gift, "field 'btnGift' and method 'onClick'");
    target.btnGift = finder.castView(view, R.id.btn_gift, "field 'btnGift'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_report, "field 'btnReport' and method 'onClick'");
    target.btnReport = finder.castView(view, R.id.btn_report, "field 'btnReport'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_kick_out, "field 'btnKickOut' and method 'onClick'");
    target.btnKickOut = finder.castView(view, R.id.btn_kick_out, "field 'btnKickOut'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_wolf, "field 'btnWolf' and method 'onClick'");
    target.btnWolf = finder.castView(view, R.id.btn_wolf, "field 'btnWolf'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_village, "field 'btnVillage' and method 'onClick'");
    target.btnVillage = finder.castView(view, R.id.btn_village, "field 'btnVillage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_prophet, "field 'btnProphet' and method 'onClick'");
    target.btnProphet = finder.castView(view, R.id.btn_prophet, "field 'btnProphet'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_hunter, "field 'btnHunter' and method 'onClick'");
    target.btnHunter = finder.castView(view, R.id.btn_hunter, "field 'btnHunter'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_witch, "field 'btnWitch' and method 'onClick'");
    target.btnWitch = finder.castView(view, R.id.btn_witch, "field 'btnWitch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    // The mark row container, avatar and grade text take no listeners. Only the ids listed in the
    // dialog's @OnClick annotation get one.
    view = finder.findRequiredView(source, R.id.ll_mark, "field 'llMark'");
    target.llMark = finder.castView(view, R.id.ll_mark, "field 'llMark'");
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar'");
    target.ivAvatar = finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'");
    view = finder.findRequiredView(source, R.id.tv_grade, "field 'tvGrade'");
    target.tvGrade = finder.castView(view, R.id.tv_grade, "field 'tvGrade'");
    // The guard button is bound after the layout and text fields, but it gets the same forwarding
    // listener as the other nine buttons. Order here does not matter because each lookup is
    // independent.
    view = finder.findRequiredView(source, R.id.btn_guard, "field 'btnGuard' and method 'onClick'");
    target.btnGuard = finder.castView(view, R.id.btn_guard, "field 'btnGuard'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_main, "field 'llMain'");
    target.llMain = finder.castView(view, R.id.ll_main, "field 'llMain'");
    view = finder.findRequiredView(source, R.id.tv_label, "field 'tvLabel'");
    target.tvLabel = finder.castView(view, R.id.tv_label, "field 'tvLabel'");
    view = finder.findRequiredView(source, R.id.tv_label2, "field 'tvLabel2'");
    target.tvLabel2 = finder.castView(view, R.id.tv_label2, "field 'tvLabel2'");
    view = finder.findRequiredView(source, R.id.tv_label3, "field 'tvLabel3'");
    target.tvLabel3 = finder.castView(view, R.id.tv_label3, "field 'tvLabel3'");
    view = finder.findRequiredView(source, R.id.tv_label4, "field 'tvLabel4'");
    target.tvLabel4 = finder.castView(view, R.id.tv_label4, "field 'tvLabel4'");
    // Last of 25 field assignments. Any new @Bind field on the dialog needs a matching pair here
    // and a matching null in unbind.
    view = finder.findRequiredView(source, R.id.headCircleImg, "field 'headCircleImg'");
    target.headCircleImg = finder.castView(view, R.id.headCircleImg, "field 'headCircleImg'");
  }

  /**
   * Nulls each of the 25 fields assigned in bind so the target stops referencing the views. The
   * click listeners already set on those views are left in place.
   */
  @Override public void unbind(T target) {
    target.tvNick = null;
    target.tvFemaleAge = null;
    target.rlFemale = null;
    target.tvMaleAge = null;
    target.rlMale = null;
    target.tvLocate = null;
    target.btnAddFriend = null;
    target.btnGift = null;
    target.btnReport = null;
    target.btnKickOut = null;
    target.btnWolf = null;
    target.btnVillage = null;
    target.btnProphet = null;
    target.btnHunter = null;
    target.btnWitch = null;
    target.llMark = null;
    target.ivAvatar = null;
    target.tvGrade = null;
    target.btnGuard = null;
    target.llMain = null;
    target.tvLabel = null;
    target.tvLabel2 = null;
    target.tvLabel3 = null;
    target.tvLabel4 = null;
    target.headCircleImg = null;
  }
}
