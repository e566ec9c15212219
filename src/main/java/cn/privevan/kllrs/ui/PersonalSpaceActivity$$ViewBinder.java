/*
 * Copies each view of PersonalSpaceActivity's layout into the matching field of the activity, so
 * the activity can use those views once ButterKnife.bind has run. bind looks up each view by
 * resource id, casts it to the field's declared type and stores it. For the twelve clickable views
 * it also installs a debouncing listener that passes the click to the activity's single onClick,
 * which tells the views apart by id. unbind undoes only the field assignments. bind needs the
 * content view set first, because every lookup is a required one.
 */
package cn.privevan.kllrs.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.privevan.kllrs.R;

/**
 * Generic over T so that a subclass of the activity can use the same binder. It writes straight
 * into the activity's package-private fields, which is why it sits in the same package.
 */
public class PersonalSpaceActivity$$ViewBinder<T extends PersonalSpaceActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The finder decides how source is searched by id. The single local view is reused for every
   * lookup. This is harmless because each listener closure captures target, not view, so later
   * reassignments do not change where clicks go.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from source, and its message names the field and
    // method from the description string. A layout missing any of these ids therefore fails here,
    // not later through a null field.
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'onClick'");
    // castView casts the found view to the field's type, here RoundImgView. It throws with the
    // field name if the layout holds a view of another class under that id.
    target.ivAvatar = finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'");
    // DebouncingOnClickListener drops further clicks, on any debouncing listener, until the main
    // thread runs the re-enable it posts. A fast double tap therefore reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view forwards to this same onClick. The activity switches on getId, so
        // p0 must be the clicked view itself.
        target.onClick(p0);
      }
    });
    // Views without a listener bind in just two steps: a required lookup, then a cast to the field
    // type.
    view = finder.findRequiredView(source, R.id.tv_grade, "field 'tvGrade'");
    target.tvGrade = finder.castView(view, R.id.tv_grade, "field 'tvGrade'");
    view = finder.findRequiredView(source, R.id.tv_nick, "field 'tvNick'");
    target.tvNick = finder.castView(view, R.id.tv_nick, "field 'tvNick'");
    // The female and male age rows come in pairs. The activity shows one row and hides the other
    // by the user's sex, so both rows must exist in the layout.
    view = finder.findRequiredView(source, R.id.tv_female_age, "field 'tvFemaleAge'");
    target.tvFemaleAge = finder.castView(view, R.id.tv_female_age, "field 'tvFemaleAge'");
    view = finder.findRequiredView(source, R.id.rl_female, "field 'rlFemale'");
    target.rlFemale = finder.castView(view, R.id.rl_female, "field 'rlFemale'");
    view = finder.findRequiredView(source, R.id.tv_male_age, "field 'tvMaleAge'");
    target.tvMaleAge = finder.castView(view, R.id.tv_male_age, "field 'tvMaleAge'");
    view = finder.findRequiredView(source, R.id.rl_male, "field 'rlMale'");
    target.rlMale = finder.castView(view, R.id.rl_male, "field 'rlMale'");
    view = finder.findRequiredView(source, R.id.tv_location, "field 'tvLocation'");
    target.tvLocation = finder.castView(view, R.id.tv_location, "field 'tvLocation'");
    view = finder.findRequiredView(source, R.id.tv_declaration, "field 'tvDeclaration'");
    target.tvDeclaration = finder.castView(view, R.id.tv_declaration, "field 'tvDeclaration'");
    // tvPhotosNum holds the album count, which the activity writes as "n/10".
    view = finder.findRequiredView(source, R.id.tv_photos_num, "field 'tvPhotosNum'");
    target.tvPhotosNum = finder.castView(view, R.id.tv_photos_num, "field 'tvPhotosNum'");
    // rvPhotos is cast to RecyclerView. The activity gives it a horizontal layout manager and the
    // photo adapter after bind returns.
    view = finder.findRequiredView(source, R.id.rv_photos, "field 'rvPhotos'");
    target.rvPhotos = finder.castView(view, R.id.rv_photos, "field 'rvPhotos'");
    // ivBack forwards to onClick like the rest. There it finishes the activity and, unlike every
    // other clickable view, plays no click sound.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_gift, "field 'ivGift' and method 'onClick'");
    target.ivGift = finder.castView(view, R.id.iv_gift, "field 'ivGift'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // ivMore opens the settings page on one's own space and a popup menu on anyone else's. The
    // activity decides which.
    view = finder.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'onClick'");
    target.ivMore = finder.castView(view, R.id.iv_more, "field 'ivMore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_send_msg, "field 'ivSendMsg' and method 'onClick'");
    target.ivSendMsg = finder.castView(view, R.id.iv_send_msg, "field 'ivSendMsg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_add_friend, "field 'ivAddFriend' and method 'onClick'");
    target.ivAddFriend = finder.castView(view, R.id.iv_add_friend, "field 'ivAddFriend'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_remove_black, "field 'ivRemoveBlack' and method 'onClick'");
    target.ivRemoveBlack = finder.castView(view, R.id.iv_remove_black, "field 'ivRemoveBlack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // giftrecord gets its layout manager and adapter only when the activity's profile request
    // answers. Until then it is bound but has no adapter.
    view = finder.findRequiredView(source, R.id.giftrecord, "field 'giftrecord'");
    target.giftrecord = finder.castView(view, R.id.giftrecord, "field 'giftrecord'");
    view = finder.findRequiredView(source, R.id.tv_renqi_month, "field 'tvRenqiMonth'");
    target.tvRenqiMonth = finder.castView(view, R.id.tv_renqi_month, "field 'tvRenqiMonth'");
    view = finder.findRequiredView(source, R.id.tv_renqi_sum, "field 'tvRenqiSum'");
    target.tvRenqiSum = finder.castView(view, R.id.tv_renqi_sum, "field 'tvRenqiSum'");
    view = finder.findRequiredView(source, R.id.tv_caifu_month, "field 'tvCaifuMonth'");
    target.tvCaifuMonth = finder.castView(view, R.id.tv_caifu_month, "field 'tvCaifuMonth'");
    view = finder.findRequiredView(source, R.id.tv_caifu_sum, "field 'tvCaifuSum'");
    target.tvCaifuSum = finder.castView(view, R.id.tv_caifu_sum, "field 'tvCaifuSum'");
    // Each of the five ranking avatars gets its own listener. The activity maps the tapped slot to
    // an index from 0 to 4 in its ranking list.
    view = finder.findRequiredView(source, R.id.iv_first, "field 'ivFirst' and method 'onClick'");
    target.ivFirst = finder.castView(view, R.id.iv_first, "field 'ivFirst'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_second, "field 'ivSecond' and method 'onClick'");
    target.ivSecond = finder.castView(view, R.id.iv_second, "field 'ivSecond'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_third, "field 'ivThird' and method 'onClick'");
    target.ivThird = finder.castView(view, R.id.iv_third, "field 'ivThird'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_four, "field 'ivFour' and method 'onClick'");
    target.ivFour = finder.castView(view, R.id.iv_four, "field 'ivFour'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_five, "field 'ivFive' and method 'onClick'");
    target.ivFive = finder.castView(view, R.id.iv_five, "field 'ivFive'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The five ranking score labels are bound without listeners; only the avatars in those slots
    // react to taps.
    view = finder.findRequiredView(source, R.id.tv_renqi_first, "field 'tvRenqiFirst'");
    target.tvRenqiFirst = finder.castView(view, R.id.tv_renqi_first, "field 'tvRenqiFirst'");
    view = finder.findRequiredView(source, R.id.tv_renqi_second, "field 'tvRenqiSecond'");
    target.tvRenqiSecond = finder.castView(view, R.id.tv_renqi_second, "field 'tvRenqiSecond'");
    view = finder.findRequiredView(source, R.id.tv_renqi_third, "field 'tvRenqiThird'");
    target.tvRenqiThird = finder.castView(view, R.id.tv_renqi_third, "field 'tvRenqiThird'");
    view = finder.findRequiredView(source, R.id.tv_renqi_four, "field 'tvRenqiFour'");
    target.tvRenqiFour = finder.castView(view, R.id.tv_renqi_four, "field 'tvRenqiFour'");
    view = finder.findRequiredView(source, R.id.tv_renqi_five, "field 'tvRenqiFive'");
    target.tvRenqiFive = finder.castView(view, R.id.tv_renqi_five, "field 'tvRenqiFive'");
    view = finder.findRequiredView(source, R.id.tv_nickname1, "field 'tvNickname1'");
    target.tvNickname1 = finder.castView(view, R.id.tv_nickname1, "field 'tvNickname1'");
    view = finder.findRequiredView(source, R.id.tv_nickname2, "field 'tvNickname2'");
    target.tvNickname2 = finder.castView(view, R.id.tv_nickname2, "field 'tvNickname2'");
    view = finder.findRequiredView(source, R.id.tv_nickname3, "field 'tvNickname3'");
    target.tvNickname3 = finder.castView(view, R.id.tv_nickname3, "field 'tvNickname3'");
    view = finder.findRequiredView(source, R.id.tv_nickname4, "field 'tvNickname4'");
    target.tvNickname4 = finder.castView(view, R.id.tv_nickname4, "field 'tvNickname4'");
    view = finder.findRequiredView(source, R.id.tv_nickname5, "field 'tvNickname5'");
    target.tvNickname5 = finder.castView(view, R.id.tv_nickname5, "field 'tvNickname5'");
    // The id scrollView_space maps to the field scrollView. The description string carries the
    // field name, so a failure here names scrollView, not the id.
    view = finder.findRequiredView(source, R.id.scrollView_space, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView_space, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.labelLayout, "field 'labelLayout'");
    target.labelLayout = finder.castView(view, R.id.labelLayout, "field 'labelLayout'");
    // tvLabel through tvLabel4 receive the pieces at indexes 1 to 4 of the user's '#'-separated
    // label string.
    view = finder.findRequiredView(source, R.id.tv_label, "field 'tvLabel'");
    target.tvLabel = finder.castView(view, R.id.tv_label, "field 'tvLabel'");
    view = finder.findRequiredView(source, R.id.tv_label2, "field 'tvLabel2'");
    target.tvLabel2 = finder.castView(view, R.id.tv_label2, "field 'tvLabel2'");
    view = finder.findRequiredView(source, R.id.tv_label3, "field 'tvLabel3'");
    target.tvLabel3 = finder.castView(view, R.id.tv_label3, "field 'tvLabel3'");
    view = finder.findRequiredView(source, R.id.tv_label4, "field 'tvLabel4'");
    target.tvLabel4 = finder.castView(view, R.id.tv_label4, "field 'tvLabel4'");
    view = finder.findRequiredView(source, R.id.noPhotolabel, "field 'noPhotolabel'");
    target.noPhotolabel = finder.castView(view, R.id.noPhotolabel, "field 'noPhotolabel'");
    view = finder.findRequiredView(source, R.id.tv_photos, "field 'tvPhotos'");
    target.tvPhotos = finder.castView(view, R.id.tv_photos, "field 'tvPhotos'");
    // ivSpaceMiddleBg has its image replaced by a dark variant when the chosen skin counts as
    // dark.
    view = finder.findRequiredView(source, R.id.iv_space_middle_bg, "field 'ivSpaceMiddleBg'");
    target.ivSpaceMiddleBg = finder.castView(view, R.id.iv_space_middle_bg, "field 'ivSpaceMiddleBg'");
    view = finder.findRequiredView(source, R.id.tv_no_gift_record, "field 'tvNoGiftRecord'");
    target.tvNoGiftRecord = finder.castView(view, R.id.tv_no_gift_record, "field 'tvNoGiftRecord'");
  }

  /**
   * Sets each field that bind assigned back to null, in the same order. The click listeners
   * installed by bind are not removed and still reference target.
   */
  @Override public void unbind(T target) {
    target.ivAvatar = null;
    target.tvGrade = null;
    target.tvNick = null;
    target.tvFemaleAge = null;
    target.rlFemale = null;
    target.tvMaleAge = null;
    target.rlMale = null;
    target.tvLocation = null;
    target.tvDeclaration = null;
    target.tvPhotosNum = null;
    target.rvPhotos = null;
    target.ivBack = null;
    target.ivGift = null;
    target.ivMore = null;
    target.ivSendMsg = null;
    target.ivAddFriend = null;
    target.ivRemoveBlack = null;
    target.giftrecord = null;
    target.tvRenqiMonth = null;
    target.tvRenqiSum = null;
    target.tvCaifuMonth = null;
    target.tvCaifuSum = null;
    target.ivFirst = null;
    target.ivSecond = null;
    target.ivThird = null;
    target.ivFour = null;
    target.ivFive = null;
    target.tvRenqiFirst = null;
    target.tvRenqiSecond = null;
    target.tvRenqiThird = null;
    target.tvRenqiFour = null;
    target.tvRenqiFive = null;
    target.tvNickname1 = null;
    target.tvNickname2 = null;
    target.tvNickname3 = null;
    target.tvNickname4 = null;
    target.tvNickname5 = null;
    target.scrollView = null;
    target.labelLayout = null;
    target.tvLabel = null;
    target.tvLabel2 = null;
    target.tvLabel3 = null;
    target.tvLabel4 = null;
    target.noPhotolabel = null;
    target.tvPhotos = null;
    target.ivSpaceMiddleBg = null;
    target.tvNoGiftRecord = null;
  }
}
