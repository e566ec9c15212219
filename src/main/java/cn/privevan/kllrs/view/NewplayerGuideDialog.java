/*
 * Full-screen guide for a new player, shown from a fragment, that offers a tutorial video or a
 * practice game. Each of the three tappable views logs an analytics event, stores newPlayerFlag =
 * "looked" in the private "newPlayer" preferences, dismisses the dialog and starts an activity
 * from the fragment's host. Every dismiss also notifies the optional DisMissListener. matchGame
 * separately asks the server for a room, keeps retrying while the server answers 2007, and then
 * opens the room with the returned ids.
 */
package cn.privevan.kllrs.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.privevan.kllrs.R;
import cn.privevan.kllrs.bean.RoomBean;
import cn.privevan.kllrs.constant.TIMConstant;
import cn.privevan.kllrs.http.ApiManager;
import cn.privevan.kllrs.http.HttpUtil;
import cn.privevan.kllrs.http.TestResponseProcess3;
import cn.privevan.kllrs.ui.GameRoomActivity;
import cn.privevan.kllrs.ui.VideoPlayerActivity;
import cn.privevan.kllrs.ui.fragment.BaseFragment;
import cn.privevan.kllrs.utils.BuriedointPUtil;
import cn.privevan.kllrs.utils.MobclickAgent;
import cn.privevan.kllrs.utils.ShowToast;
import cn.privevan.kllrs.view.loadingview.MatchLoadingDialog;

public class NewplayerGuideDialog extends Dialog {

    @Bind(R.id.player)
    ImageView player;
    @Bind(R.id.skip)
    ImageView skip;
    @Bind(R.id.tv_next)
    TextView tvNext;
    BaseFragment fragment;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    private MatchLoadingDialog matchLoadingDialog;
    /**
     * Optional. When it is set, dismiss calls it after the dialog closes, and each button tap goes
     * through dismiss.
     */
    public DisMissListener disMissListener;
    private final ApiManager apiManager;

    /**
     * The fragment must already be attached, because its context and activity are read here for
     * the theme and the preferences. The editor is kept and shared by every click handler.
     */
    public NewplayerGuideDialog(BaseFragment fragment) {
        super(fragment.getContext(), R.style.Dialog_Fullscreen);
        this.fragment = fragment;
        sharedPreferences = fragment.getActivity().getSharedPreferences("newPlayer", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        apiManager = HttpUtil.getNewInstance(TIMConstant.BASE_URL).getApiManager();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_newplayguide);
        // Binding has to follow setContentView so the three views exist before listeners are
        // attached to them.
        ButterKnife.bind(this);
        player.setOnClickListener(new ViewListener() {
            @Override
            public void onClick(View v) {
                super.onClick(v);
                MobclickAgent.onEvent(getContext(), BuriedointPUtil.新手视频_观看);
                // commit writes the flag synchronously, before the video activity is started.
                editor.putString("newPlayerFlag", "looked").commit();
                dismiss();
                Intent intent = new Intent(fragment.getActivity(), VideoPlayerActivity.class);
                intent.putExtra("uri", "http://media.example/mix/video/first.mp4");
                fragment.getActivity().startActivity(intent);
            }
        });
        // Does the same as the player tap, with the same event, flag and video; only the order of
        // dismiss and the preference write differs.
        skip.setOnClickListener(new ViewListener() {
            @Override
            public void onClick(View v) {
                super.onClick(v);
                MobclickAgent.onEvent(getContext(), BuriedointPUtil.新手视频_观看);
                dismiss();
                editor.putString("newPlayerFlag", "looked").commit();
                Intent intent = new Intent(fragment.getActivity(), VideoPlayerActivity.class);
                intent.putExtra("uri", "http://media.example/mix/video/first.mp4");
                fragment.getActivity().startActivity(intent);
            }
        });
        // Logs a different event and opens a game room instead of the video, using fixed values:
        // battle and group "-1", room "1", room type 3 and useAI set to true.
        tvNext.setOnClickListener(new ViewListener() {
            @Override
            public void onClick(View v) {
                super.onClick(v);
                MobclickAgent.onEvent(getContext(), BuriedointPUtil.新手视频_跳过);
                editor.putString("newPlayerFlag", "looked").commit();
                dismiss();
                Intent intent = new Intent(fragment.getActivity(), GameRoomActivity.class);
                intent.putExtra("battle_id", "-1");
                intent.putExtra("tim_room_id", "-1");
                intent.putExtra("room_id", "1");
                intent.putExtra("room_type", 3);
                intent.putExtra("useAI", true);
                fragment.getActivity().startActivity(intent);

            }
        });
        // Built here against the activity's decor view. matchGame dismisses it, so matchGame needs
        // onCreate to have run first.
        matchLoadingDialog = new MatchLoadingDialog(getContext(),"正在匹配中", fragment.getActivity().getWindow().getDecorView());



    }

    @Override
    public void dismiss() {
        super.dismiss();
        if(disMissListener != null)
            disMissListener.disMissListener();

    }




    /**
     * Returning false without calling super skips Dialog's own Back handling, so Back cannot close
     * the guide. Other keys behave normally.
     */
    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    public interface DisMissListener{
        void disMissListener();
    }

    /**
     * seconds is handed to postDelayed, which counts milliseconds, so passing 2000 retries two
     * seconds after each 2007 reply.
     */
    public void matchGame(final long seconds) {
        new TestResponseProcess3<RoomBean>() {
            @Override
            public void onResult(RoomBean o) {
                matchLoadingDialog.dismiss();
                Intent intent = new Intent(fragment.getActivity(), GameRoomActivity.class);
                intent.putExtra("battle_id", o.getBattle_id());
                intent.putExtra("tim_room_id", o.getTenim_group_id());
                intent.putExtra("room_id", o.getId());
                intent.putExtra("room_type", o.getType());
                fragment.getActivity().startActivity(intent);
            }

            @Override
            public void onResultError(Throwable e, int errorCode) {
                super.onResultError(e, errorCode);
                // On 2007, another attempt is scheduled with the same delay and the loader stays
                // up; there is no retry cap, so polling continues while replies stay 2007. On
                // 2008, the loader closes and a failure toast is shown. Any other code only closes
                // the loader.
                if (errorCode == 2007) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            matchGame(seconds);
                        }
                    }, seconds);
                } else if (errorCode == 2008) {
                    matchLoadingDialog.dismiss();
                    ShowToast.shortTime("房间匹配失败，请重试", MyToast.ToastType.ERROR);
                } else {
                    matchLoadingDialog.dismiss();
                }
            }
        }.processResult(apiManager.checkNewRoom());
    }
}
