/*
 * Connects GameRoomActivity's view fields to the activity_game_room layout. bind looks up each id
 * in source through the Finder, casts the result to the field's declared type and stores it on
 * target. For the clickable ids it also attaches a debounced listener that forwards to
 * target.onClick. unbind undoes only the field half, setting every field that bind assigned back
 * to null. bind must run after the layout is set on the activity, because a lookup into an empty
 * view tree fails at the first required id.
 */
package cn.privevan.kllrs.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.privevan.kllrs.R;
import cn.privevan.kllrs.view.AvatarLeftlayout;
import cn.privevan.kllrs.view.AvatarRightlayout;

/**
 * Binds the views of GameRoomActivity and wires its onClick ids. findRequiredView fails if any of
 * these ids is missing from activity_game_room.
 */
public class GameRoomActivity$$ViewBinder<T extends GameRoomActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * target is final so that each anonymous listener below can keep it and call onClick long after
   * bind returns. Lookups run from top to bottom. When one throws, the fields before it are
   * already set and the fields after it stay null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every id. Each listener is set on this raw view rather than on the
    // cast field, but the two are the same object.
    View view;
    view = finder.findRequiredView(source, R.id.rv_chat, "field 'rvChat'");
    // castView takes its cast from the field's declared type. If the widget in the layout is of
    // another class than the field declares, this line throws.
    target.rvChat = finder.castView(view, R.id.rv_chat, "field 'rvChat'");
    view = finder.findRequiredView(source, R.id.iv_bg_big, "field 'ivBgBig'");
    target.ivBgBig = finder.castView(view, R.id.iv_bg_big, "field 'ivBgBig'");
    view = finder.findRequiredView(source, R.id.iv_icon_mic, "field 'ivIconMic'");
    target.ivIconMic = finder.castView(view, R.id.iv_icon_mic, "field 'ivIconMic'");
    view = finder.findRequiredView(source, R.id.tv_num_liansong, "field 'tvNumLiansong'");
    target.tvNumLiansong = finder.castView(view, R.id.tv_num_liansong, "field 'tvNumLiansong'");
    view = finder.findRequiredView(source, R.id.rl_top_title, "field 'rlTopTitle'");
    target.rlTopTitle = finder.castView(view, R.id.rl_top_title, "field 'rlTopTitle'");
    // et_type is bound like the display fields. No text listener is set here, so typing is not
    // routed through this binder.
    view = finder.findRequiredView(source, R.id.et_type, "field 'etType'");
    target.etType = finder.castView(view, R.id.et_type, "field 'etType'");
    view = finder.findRequiredView(source, R.id.tv_top_time, "field 'tvTopTime'");
    target.tvTopTime = finder.castView(view, R.id.tv_top_time, "field 'tvTopTime'");
    view = finder.findRequiredView(source, R.id.tv_top_title, "field 'tvTopTitle'");
    target.tvTopTitle = finder.castView(view, R.id.tv_top_title, "field 'tvTopTitle'");
    view = finder.findRequiredView(source, R.id.tv_top_hint, "field 'tvTopHint'");
    target.tvTopHint = finder.castView(view, R.id.tv_top_hint, "field 'tvTopHint'");
    view = finder.findRequiredView(source, R.id.tv_top_room_info, "field 'tvTopRoomInfo'");
    target.tvTopRoomInfo = finder.castView(view, R.id.tv_top_room_info, "field 'tvTopRoomInfo'");
    view = finder.findRequiredView(source, R.id.tv_cancel_second, "field 'tvCancelSecond'");
    target.tvCancelSecond = finder.castView(view, R.id.tv_cancel_second, "field 'tvCancelSecond'");
    // The description ends in "and method 'onClick'", so a missing btn_abort is reported with both
    // the field and the click handler that depend on it.
    view = finder.findRequiredView(source, R.id.btn_abort, "field 'btnAbort' and method 'onClick'");
    target.btnAbort = finder.castView(view, R.id.btn_abort, "field 'btnAbort'");
    // Debounced: after a click, further clicks on any debounced view are dropped until the main
    // thread has run the re-enable it posts. Every click goes to onClick(View), which switches on
    // the id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // p0 is the tapped view itself, so the activity's switch sees btn_abort's id.
        target.onClick(p0);
      }
    });
    // From btn_abort_jingxuan through btn_zibao, each id follows the same three steps: look it up,
    // store the cast field, attach a forwarding listener. A button whose field is removed from the
    // activity needs the method-only form that iv_chat_close uses at the end.
    view = finder.findRequiredView(source, R.id.btn_abort_jingxuan, "field 'btnAbortJingxuan' and method 'onClick'");
    target.btnAbortJingxuan = finder.castView(view, R.id.btn_abort_jingxuan, "field 'btnAbortJingxuan'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_cancel_jinyan, "field 'btnCancelJinyan' and method 'onClick'");
    target.btnCancelJinyan = finder.castView(view, R.id.btn_cancel_jinyan, "field 'btnCancelJinyan'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_jieshu, "field 'btnJieshu' and method 'onClick'");
    target.btnJieshu = finder.castView(view, R.id.btn_jieshu, "field 'btnJieshu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_jingxuan, "field 'btnJingxuan' and method 'onClick'");
    target.btnJingxuan = finder.castView(view, R.id.btn_jingxuan, "field 'btnJingxuan'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_jinyan, "field 'btnJinyan' and method 'onClick'");
    target.btnJinyan = finder.castView(view, R.id.btn_jinyan, "field 'btnJinyan'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_zibao, "field 'btnZibao' and method 'onClick'");
    target.btnZibao = finder.castView(view, R.id.btn_zibao, "field 'btnZibao'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_room_num, tv_game_type and tv_sum_gift are display fields only, and taps on them never
    // reach onClick through this binder.
    view = finder.findRequiredView(source, R.id.tv_room_num, "field 'tvRoomNum'");
    target.tvRoomNum = finder.castView(view, R.id.tv_room_num, "field 'tvRoomNum'");
    view = finder.findRequiredView(source, R.id.tv_game_type, "field 'tvGameType'");
    target.tvGameType = finder.castView(view, R.id.tv_game_type, "field 'tvGameType'");
    view = finder.findRequiredView(source, R.id.tv_sum_gift, "field 'tvSumGift'");
    target.tvSumGift = finder.castView(view, R.id.tv_sum_gift, "field 'tvSumGift'");
    // Among the iv_btn_ ids, iv_btn_gift is the only one with a listener. Its neighbours
    // iv_btn_wenzi and iv_btn_dead below are bound as plain fields.
    view = finder.findRequiredView(source, R.id.iv_btn_gift, "field 'ivBtnGift' and method 'onClick'");
    target.ivBtnGift = finder.castView(view, R.id.iv_btn_gift, "field 'ivBtnGift'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // A case for iv_btn_wenzi or iv_btn_dead in onClick would not run from these views, since this
    // binder gives them no listener.
    view = finder.findRequiredView(source, R.id.iv_btn_wenzi, "field 'ivBtnWenzi'");
    target.ivBtnWenzi = finder.castView(view, R.id.iv_btn_wenzi, "field 'ivBtnWenzi'");
    view = finder.findRequiredView(source, R.id.iv_btn_dead, "field 'ivBtnDead'");
    target.ivBtnDead = finder.castView(view, R.id.iv_btn_dead, "field 'ivBtnDead'");
    // iv_back, iv_share and iv_invite all forward the tapped view unchanged, so onClick can tell
    // them apart only by getId().
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onClick'");
    target.ivShare = finder.castView(view, R.id.iv_share, "field 'ivShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_invite, "field 'ivInvite' and method 'onClick'");
    target.ivInvite = finder.castView(view, R.id.iv_invite, "field 'ivInvite'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // player1 to player12 are bound in number order with no listener. Each id's widget class must
    // match the type its field declares, or the cast on that line fails.
    view = finder.findRequiredView(source, R.id.player1, "field 'player1'");
    target.player1 = finder.castView(view, R.id.player1, "field 'player1'");
    view = finder.findRequiredView(source, R.id.player2, "field 'player2'");
    target.player2 = finder.castView(view, R.id.player2, "field 'player2'");
    view = finder.findRequiredView(source, R.id.player3, "field 'player3'");
    target.player3 = finder.castView(view, R.id.player3, "field 'player3'");
    view = finder.findRequiredView(source, R.id.player4, "field 'player4'");
    target.player4 = finder.castView(view, R.id.player4, "field 'player4'");
    view = finder.findRequiredView(source, R.id.player5, "field 'player5'");
    target.player5 = finder.castView(view, R.id.player5, "field 'player5'");
    view = finder.findRequiredView(source, R.id.player6, "field 'player6'");
    target.player6 = finder.castView(view, R.id.player6, "field 'player6'");
    view = finder.findRequiredView(source, R.id.player7, "field 'player7'");
    target.player7 = finder.castView(view, R.id.player7, "field 'player7'");
    view = finder.findRequiredView(source, R.id.player8, "field 'player8'");
    target.player8 = finder.castView(view, R.id.player8, "field 'player8'");
    view = finder.findRequiredView(source, R.id.player9, "field 'player9'");
    target.player9 = finder.castView(view, R.id.player9, "field 'player9'");
    view = finder.findRequiredView(source, R.id.player10, "field 'player10'");
    target.player10 = finder.castView(view, R.id.player10, "field 'player10'");
    view = finder.findRequiredView(source, R.id.player11, "field 'player11'");
    target.player11 = finder.castView(view, R.id.player11, "field 'player11'");
    view = finder.findRequiredView(source, R.id.player12, "field 'player12'");
    target.player12 = finder.castView(view, R.id.player12, "field 'player12'");
    // ll_hold_to_speak gets a field but no click listener, so any input the activity takes from it
    // is not set up in this binder.
    view = finder.findRequiredView(source, R.id.ll_hold_to_speak, "field 'llHoldToSpeak'");
    target.llHoldToSpeak = finder.castView(view, R.id.ll_hold_to_speak, "field 'llHoldToSpeak'");
    // iv_wenzi, unlike iv_btn_wenzi above, does get a listener. The two ids are separate views.
    view = finder.findRequiredView(source, R.id.iv_wenzi, "field 'ivWenzi' and method 'onClick'");
    target.ivWenzi = finder.castView(view, R.id.iv_wenzi, "field 'ivWenzi'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The field is ivReady while the id is btn_ready, and likewise ivCancelReady for
    // btn_cancel_ready. Failure messages use the field names, so search by field name when one of
    // these reports a missing view.
    view = finder.findRequiredView(source, R.id.btn_ready, "field 'ivReady' and method 'onClick'");
    target.ivReady = finder.castView(view, R.id.btn_ready, "field 'ivReady'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_cancel_ready, "field 'ivCancelReady' and method 'onClick'");
    target.ivCancelReady = finder.castView(view, R.id.btn_cancel_ready, "field 'ivCancelReady'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // ll_main and ll_center are containers bound for direct access only; they take no clicks here.
    view = finder.findRequiredView(source, R.id.ll_main, "field 'llMain'");
    target.llMain = finder.castView(view, R.id.ll_main, "field 'llMain'");
    view = finder.findRequiredView(source, R.id.ll_center, "field 'llCenter'");
    target.llCenter = finder.castView(view, R.id.ll_center, "field 'llCenter'");
    // The gift views from iv_gift_cheng down to ll_room_gift are fields only, and this binder just
    // stores them.
    view = finder.findRequiredView(source, R.id.iv_gift_cheng, "field 'ivGiftCheng'");
    target.ivGiftCheng = finder.castView(view, R.id.iv_gift_cheng, "field 'ivGiftCheng'");
    view = finder.findRequiredView(source, R.id.iv_gift_bg, "field 'ivGiftBg'");
    target.ivGiftBg = finder.castView(view, R.id.iv_gift_bg, "field 'ivGiftBg'");
    view = finder.findRequiredView(source, R.id.iv_room_gift, "field 'ivRoomGift'");
    target.ivRoomGift = finder.castView(view, R.id.iv_room_gift, "field 'ivRoomGift'");
    view = finder.findRequiredView(source, R.id.tv_gift_receiver, "field 'tvGiftReceiver'");
    target.tvGiftReceiver = finder.castView(view, R.id.tv_gift_receiver, "field 'tvGiftReceiver'");
    view = finder.findRequiredView(source, R.id.tv_gift_sender, "field 'tvGiftSender'");
    target.tvGiftSender = finder.castView(view, R.id.tv_gift_sender, "field 'tvGiftSender'");
    view = finder.findRequiredView(source, R.id.ll_room_gift, "field 'llRoomGift'");
    target.llRoomGift = finder.castView(view, R.id.ll_room_gift, "field 'llRoomGift'");
    // rl_type is the last field lookup. After it comes only the listener-only binding for
    // iv_chat_close.
    view = finder.findRequiredView(source, R.id.rl_type, "field 'rlType'");
    target.rlType = finder.castView(view, R.id.rl_type, "field 'rlType'");
    // iv_chat_close has no field. Only its listener is set. The @OnClick list also holds
    // 2131755290, which no case of onClick handles and no name is pinned to (values/public.xml), so
    // it is not wired.
    view = finder.findRequiredView(source, R.id.iv_chat_close, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears the bound views so the activity no longer holds them after unbinding.
   */
  @Override public void unbind(T target) {
    // Fields are cleared in the same order bind assigned them. A field added to bind needs a
    // matching line here, or the activity keeps that view. Listeners set in bind are not removed,
    // so a tap on a view still on screen calls target.onClick.
    target.rvChat = null;
    target.ivBgBig = null;
    target.ivIconMic = null;
    target.tvNumLiansong = null;
    target.rlTopTitle = null;
    target.etType = null;
    target.tvTopTime = null;
    target.tvTopTitle = null;
    target.tvTopHint = null;
    target.tvTopRoomInfo = null;
    target.tvCancelSecond = null;
    target.btnAbort = null;
    target.btnAbortJingxuan = null;
    target.btnCancelJinyan = null;
    target.btnJieshu = null;
    target.btnJingxuan = null;
    target.btnJinyan = null;
    target.btnZibao = null;
    target.tvRoomNum = null;
    target.tvGameType = null;
    target.tvSumGift = null;
    target.ivBtnGift = null;
    target.ivBtnWenzi = null;
    target.ivBtnDead = null;
    target.ivBack = null;
    target.ivShare = null;
    target.ivInvite = null;
    target.player1 = null;
    target.player2 = null;
    target.player3 = null;
    target.player4 = null;
    target.player5 = null;
    target.player6 = null;
    target.player7 = null;
    target.player8 = null;
    target.player9 = null;
    target.player10 = null;
    target.player11 = null;
    target.player12 = null;
    target.llHoldToSpeak = null;
    target.ivWenzi = null;
    target.ivReady = null;
    target.ivCancelReady = null;
    target.llMain = null;
    target.llCenter = null;
    target.ivGiftCheng = null;
    target.ivGiftBg = null;
    target.ivRoomGift = null;
    target.tvGiftReceiver = null;
    target.tvGiftSender = null;
    target.llRoomGift = null;
    target.rlType = null;
  }
}
