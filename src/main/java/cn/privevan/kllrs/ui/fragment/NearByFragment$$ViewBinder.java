/*
 * Copies views out of the inflated nearby layout into NearByFragment's fields and wires four of
 * them to the fragment's onClick. bind looks up each id in source, casts it to the field's
 * declared type and stores it on target; unbind clears the same fields. bind has to run after the
 * layout exists and before the fragment reads any of these fields, and unbind only once the
 * fragment no longer uses them.
 */
package cn.privevan.kllrs.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.privevan.kllrs.R;

/**
 * T is bounded by NearByFragment so bind and unbind can write its package-private fields directly;
 * that is why this binder sits in the same package as the fragment.
 */
public class NearByFragment$$ViewBinder<T extends NearByFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView throws, with the quoted field description in its message, if source has
   * no view with that id. A layout missing any one of these ids therefore fails the whole bind
   * instead of leaving a null field. castView fails the same way when the view's class does not
   * match the field's type.
   */
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; it only has to hold the current view long enough to
    // cast it and, for the clickable ones, attach a listener.
    View view;
    view = finder.findRequiredView(source, R.id.map, "field 'mapView'");
    target.mapView = finder.castView(view, R.id.map, "field 'mapView'");
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar'");
    target.ivAvatar = finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'");
    view = finder.findRequiredView(source, R.id.tv_grade, "field 'tvGrade'");
    target.tvGrade = finder.castView(view, R.id.tv_grade, "field 'tvGrade'");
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
    view = finder.findRequiredView(source, R.id.tv_declaration, "field 'tvDeclaration'");
    target.tvDeclaration = finder.castView(view, R.id.tv_declaration, "field 'tvDeclaration'");
    view = finder.findRequiredView(source, R.id.tv_add_friend, "field 'tvAddFriend'");
    target.tvAddFriend = finder.castView(view, R.id.tv_add_friend, "field 'tvAddFriend'");
    // The description names both the field and the onClick method because this view is used twice:
    // it is stored in tvSex1 and it also gets a click listener.
    view = finder.findRequiredView(source, R.id.tv_sex1, "field 'tvSex1' and method 'onClick'");
    target.tvSex1 = finder.castView(view, R.id.tv_sex1, "field 'tvSex1'");
    // DebouncingOnClickListener drops rapid repeat clicks before forwarding. The same kind of
    // forwarder is attached to tv_sex1, tv_sex2, tv_sex3 and iv_search, and the fragment's onClick
    // tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_sex2, "field 'tvSex2' and method 'onClick'");
    target.tvSex2 = finder.castView(view, R.id.tv_sex2, "field 'tvSex2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_sex3, "field 'tvSex3' and method 'onClick'");
    target.tvSex3 = finder.castView(view, R.id.tv_sex3, "field 'tvSex3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'onClick'");
    target.ivSearch = finder.castView(view, R.id.iv_search, "field 'ivSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_top, "field 'llTop'");
    target.llTop = finder.castView(view, R.id.ll_top, "field 'llTop'");
    view = finder.findRequiredView(source, R.id.iv_arrow, "field 'ivArrow'");
    target.ivArrow = finder.castView(view, R.id.iv_arrow, "field 'ivArrow'");
    view = finder.findRequiredView(source, R.id.iv_photos_cover, "field 'ivPhotosCover'");
    target.ivPhotosCover = finder.castView(view, R.id.iv_photos_cover, "field 'ivPhotosCover'");
    view = finder.findRequiredView(source, R.id.tv_photos_num, "field 'tvPhotosNum'");
    target.tvPhotosNum = finder.castView(view, R.id.tv_photos_num, "field 'tvPhotosNum'");
    view = finder.findRequiredView(source, R.id.iv_no_photo, "field 'ivNoPhoto'");
    target.ivNoPhoto = finder.castView(view, R.id.iv_no_photo, "field 'ivNoPhoto'");
    view = finder.findRequiredView(source, R.id.rl_avatar, "field 'rlAvatar'");
    target.rlAvatar = finder.castView(view, R.id.rl_avatar, "field 'rlAvatar'");
    view = finder.findRequiredView(source, R.id.noAcceptLocation, "field 'noAcceptLocation'");
    target.noAcceptLocation = finder.castView(view, R.id.noAcceptLocation, "field 'noAcceptLocation'");
    view = finder.findRequiredView(source, R.id.noAcceptLocationText, "field 'noAcceptLocationText'");
    target.noAcceptLocationText = finder.castView(view, R.id.noAcceptLocationText, "field 'noAcceptLocationText'");
    view = finder.findRequiredView(source, R.id.tv_renqi, "field 'tvRenqi'");
    target.tvRenqi = finder.castView(view, R.id.tv_renqi, "field 'tvRenqi'");
    view = finder.findRequiredView(source, R.id.tv_caifu, "field 'tvCaifu'");
    target.tvCaifu = finder.castView(view, R.id.tv_caifu, "field 'tvCaifu'");
    view = finder.findRequiredView(source, R.id.tv_zongjushu, "field 'tvZongjushu'");
    target.tvZongjushu = finder.castView(view, R.id.tv_zongjushu, "field 'tvZongjushu'");
    view = finder.findRequiredView(source, R.id.tv_shegnlv, "field 'tvShegnlv'");
    target.tvShegnlv = finder.castView(view, R.id.tv_shegnlv, "field 'tvShegnlv'");
    view = finder.findRequiredView(source, R.id.moshengren_chat, "field 'moshengrenChat'");
    target.moshengrenChat = finder.castView(view, R.id.moshengren_chat, "field 'moshengrenChat'");
  }

  /**
   * Nulls the same 28 fields that bind assigned, so the fragment keeps no reference to the old
   * view tree; the click listeners set in bind are left on their views.
   */
  @Override
  public void unbind(T target) {
    target.mapView = null;
    target.ivAvatar = null;
    target.tvGrade = null;
    target.tvNick = null;
    target.tvFemaleAge = null;
    target.rlFemale = null;
    target.tvMaleAge = null;
    target.rlMale = null;
    target.tvLocate = null;
    target.tvDeclaration = null;
    target.tvAddFriend = null;
    target.tvSex1 = null;
    target.tvSex2 = null;
    target.tvSex3 = null;
    target.ivSearch = null;
    target.llTop = null;
    target.ivArrow = null;
    target.ivPhotosCover = null;
    target.tvPhotosNum = null;
    target.ivNoPhoto = null;
    target.rlAvatar = null;
    target.noAcceptLocation = null;
    target.noAcceptLocationText = null;
    target.tvRenqi = null;
    target.tvCaifu = null;
    target.tvZongjushu = null;
    target.tvShegnlv = null;
    target.moshengrenChat = null;
  }
}
