/*
 * Copies the chat screen's views from its layout onto ChatActivity's fields, matching each by
 * resource id. It also sends clicks on seven of those views to the activity's single onClick
 * handler. ButterKnife runs bind when ChatActivity calls ButterKnife.bind(this). From then on the
 * fields hold the found views. unbind sets all fourteen fields back to null, so no field may be
 * read after it.
 */
package cn.privevan.kllrs.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.privevan.kllrs.R;

public class ChatActivity$$ViewBinder<T extends cn.privevan.kllrs.ui.ChatActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_nick, "field 'tvNick'");
    target.tvNick = finder.castView(view, R.id.tv_nick, "field 'tvNick'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // The debouncing listener ignores a second click that arrives before the previous debounced
    // click has been handled. A fast double tap therefore reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All seven click listeners call the same target.onClick, which then branches on the view
        // id.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.friend_space, "field 'friendSpace' and method 'onClick'");
    target.friendSpace = finder.castView(view, R.id.friend_space, "field 'friendSpace'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_input, "field 'etInput'");
    target.etInput = finder.castView(view, R.id.et_input, "field 'etInput'");
    view = finder.findRequiredView(source, R.id.btn_gift, "field 'btnGift' and method 'onClick'");
    target.btnGift = finder.castView(view, R.id.btn_gift, "field 'btnGift'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_bottom, "field 'llBottom'");
    target.llBottom = finder.castView(view, R.id.ll_bottom, "field 'llBottom'");
    view = finder.findRequiredView(source, R.id.rv_chat, "field 'rvChat'");
    target.rvChat = finder.castView(view, R.id.rv_chat, "field 'rvChat'");
    view = finder.findRequiredView(source, R.id.rl_main, "field 'rlMain'");
    target.rlMain = finder.castView(view, R.id.rl_main, "field 'rlMain'");
    view = finder.findRequiredView(source, R.id.moshegnrenBar, "field 'moshegnrenBar'");
    target.moshegnrenBar = finder.castView(view, R.id.moshegnrenBar, "field 'moshegnrenBar'");
    view = finder.findRequiredView(source, R.id.zhanji, "field 'zhanji' and method 'onClick'");
    target.zhanji = finder.castView(view, R.id.zhanji, "field 'zhanji'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tupian, "field 'tupian' and method 'onClick'");
    target.tupian = finder.castView(view, R.id.tupian, "field 'tupian'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.kaihei, "field 'kaihei' and method 'onClick'");
    target.kaihei = finder.castView(view, R.id.kaihei, "field 'kaihei'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_change, "field 'ivChangeIcon' and method 'onClick'");
    // The field name and the resource id differ here (ivChangeIcon against btn_change). The id is
    // what is looked up, and the string only labels errors.
    target.ivChangeIcon = finder.castView(view, R.id.btn_change, "field 'ivChangeIcon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_speak, "field 'btnSpeak'");
    target.btnSpeak = finder.castView(view, R.id.btn_speak, "field 'btnSpeak'");
  }

  @Override
  public void unbind(T target) {
    target.tvNick = null;
    target.ivBack = null;
    target.friendSpace = null;
    target.etInput = null;
    target.btnGift = null;
    target.llBottom = null;
    target.rvChat = null;
    target.rlMain = null;
    target.moshegnrenBar = null;
    target.zhanji = null;
    target.tupian = null;
    target.kaihei = null;
    target.ivChangeIcon = null;
    target.btnSpeak = null;
  }
}
