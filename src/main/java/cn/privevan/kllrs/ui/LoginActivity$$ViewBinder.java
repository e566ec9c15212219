/*
 * Binds LoginActivity's seven views by id into its fields. Clicks on tvChangeAccount, rlServer and
 * ivStartGame are routed to the activity's single onClick, which tells them apart by view id.
 * unbind clears the same seven fields.
 */
package cn.privevan.kllrs.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.privevan.kllrs.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_change_account, "field 'tvChangeAccount' and method 'onClick'");
    target.tvChangeAccount = finder.castView(view, R.id.tv_change_account, "field 'tvChangeAccount'");
    // DebouncingOnClickListener drops repeated clicks fired in quick succession before handing the
    // view on to target.onClick.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_server, "field 'tvServer'");
    target.tvServer = finder.castView(view, R.id.tv_server, "field 'tvServer'");
    view = finder.findRequiredView(source, R.id.rl_server, "field 'rlServer' and method 'onClick'");
    target.rlServer = finder.castView(view, R.id.rl_server, "field 'rlServer'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_start_game, "field 'ivStartGame' and method 'onClick'");
    target.ivStartGame = finder.castView(view, R.id.iv_start_game, "field 'ivStartGame'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // ivTestUrl, ivWolfEye and ivSunshine get only a field here. The activity sets up the test-url
    // tap listener and the sunshine animation itself.
    view = finder.findRequiredView(source, R.id.iv_test_url, "field 'ivTestUrl'");
    target.ivTestUrl = finder.castView(view, R.id.iv_test_url, "field 'ivTestUrl'");
    view = finder.findRequiredView(source, R.id.iv_wolf_eye, "field 'ivWolfEye'");
    target.ivWolfEye = finder.castView(view, R.id.iv_wolf_eye, "field 'ivWolfEye'");
    view = finder.findRequiredView(source, R.id.iv_sunshine, "field 'ivSunshine'");
    target.ivSunshine = finder.castView(view, R.id.iv_sunshine, "field 'ivSunshine'");
  }

  /**
   * Only the fields are cleared; the click listeners set in bind remain on the views.
   */
  @Override public void unbind(T target) {
    target.tvChangeAccount = null;
    target.tvServer = null;
    target.rlServer = null;
    target.ivStartGame = null;
    target.ivTestUrl = null;
    target.ivWolfEye = null;
    target.ivSunshine = null;
  }
}
