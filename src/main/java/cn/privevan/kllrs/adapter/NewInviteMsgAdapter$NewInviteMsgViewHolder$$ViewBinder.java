/*
 * Wires each row view of the invite list into a NewInviteMsgViewHolder. bind looks up every view
 * by its resource id under the given source and stores it in the matching holder field, and unbind
 * clears the same twelve fields. It sits in the holder's package because the holder's fields have
 * package access. ButterKnife finds this class by name from the holder's class, so the field names
 * here must stay in step with the holder's @Bind fields.
 */
package cn.privevan.kllrs.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.privevan.kllrs.R;
import cn.privevan.kllrs.view.RoundImgView;

public class NewInviteMsgAdapter$NewInviteMsgViewHolder$$ViewBinder<T extends NewInviteMsgAdapter.NewInviteMsgViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an error naming the quoted field if the id is absent. castView
   * fails if the view is not of the field's type. So item_invite_msg must contain all twelve ids
   * with matching view types.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar'");
    target.ivAvatar = finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'");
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
    view = finder.findRequiredView(source, R.id.iv_ignore, "field 'ivIgnore'");
    target.ivIgnore = finder.castView(view, R.id.iv_ignore, "field 'ivIgnore'");
    view = finder.findRequiredView(source, R.id.iv_agree, "field 'ivAgree'");
    target.ivAgree = finder.castView(view, R.id.iv_agree, "field 'ivAgree'");
    view = finder.findRequiredView(source, R.id.ll_operate, "field 'llOperate'");
    target.llOperate = finder.castView(view, R.id.ll_operate, "field 'llOperate'");
    view = finder.findRequiredView(source, R.id.tv_hint, "field 'tvHint'");
    target.tvHint = finder.castView(view, R.id.tv_hint, "field 'tvHint'");
    view = finder.findRequiredView(source, R.id.ll_main, "field 'llMain'");
    target.llMain = finder.castView(view, R.id.ll_main, "field 'llMain'");
  }

  /**
   * Nulling the fields means the holder no longer references the row's views.
   */
  @Override public void unbind(T target) {
    target.ivAvatar = null;
    target.tvNick = null;
    target.tvFemaleAge = null;
    target.rlFemale = null;
    target.tvMaleAge = null;
    target.rlMale = null;
    target.tvLocate = null;
    target.ivIgnore = null;
    target.ivAgree = null;
    target.llOperate = null;
    target.tvHint = null;
    target.llMain = null;
  }
}
