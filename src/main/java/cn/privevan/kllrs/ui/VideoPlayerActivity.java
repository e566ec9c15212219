/*
 * Plays a video from the "uri" intent extra full screen, then moves on when playback ends or the
 * user backs out. If the caller passed a "gameVedio" extra, the activity returns result code 38 to
 * that caller. Otherwise it opens GameRoomActivity with a fixed set of room extras. While the
 * screen lives, the background sound from SoundBackPlayerUtil is off, and onDestroy turns it back
 * on. matchGame polls apiManager.checkNewRoom behind a loading dialog and opens the room it gets
 * back.
 */
package cn.privevan.kllrs.ui;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import cn.privevan.kllrs.R;
import cn.privevan.kllrs.bean.RoomBean;
import cn.privevan.kllrs.constant.TIMConstant;
import cn.privevan.kllrs.http.ApiManager;
import cn.privevan.kllrs.http.HttpUtil;
import cn.privevan.kllrs.http.TestResponseProcess3;
import cn.privevan.kllrs.utils.ShowToast;
import cn.privevan.kllrs.utils.SoundBackPlayerUtil;
import cn.privevan.kllrs.view.MyToast;
import cn.privevan.kllrs.view.ViewListener;
import cn.privevan.kllrs.view.loadingview.MatchLoadingDialog;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class VideoPlayerActivity extends BaseActivity {
    private MatchLoadingDialog matchLoadingDialog;
    private ApiManager apiManager;
    private VideoView videoView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        transparentStatusBar();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_video_player);
        ImageLoader imageLoader = ImageLoader.getInstance();
        videoView = (VideoView) findViewById(R.id.jcvideoplayer);
        ImageView back = (ImageView) findViewById(R.id.iv_back);
        apiManager = HttpUtil.getNewInstance(TIMConstant.BASE_URL).getApiManager();
        imageLoader.init(ImageLoaderConfiguration.createDefault(this));
        // The caller must supply the "uri" string extra; it is parsed and handed to the VideoView,
        // which starts playing with standard media controls.
        String mUri = getIntent().getStringExtra("uri");
        Uri uri = Uri.parse(mUri);
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoURI(uri);
        videoView.start();
        videoView.requestFocus();
        // Created up front so matchGame's callbacks find it non-null when they dismiss it.
        matchLoadingDialog = new MatchLoadingDialog(VideoPlayerActivity.this, "正在匹配中", getWindow().getDecorView());
        // Background sound is switched off and marked unused here, and onDestroy sets both back to
        // true, so these two pairs must change together.
        SoundBackPlayerUtil.getInstance(VideoPlayerActivity.this).playBackSound(false);
        SoundBackPlayerUtil.getInstance(VideoPlayerActivity.this).setUsed(false);
        back.setOnClickListener(new ViewListener() {
            @Override
            public void onClick(View v) {
                super.onClick(v);
                videoView.stopPlayback();
                toSixBureau();

            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                toSixBureau();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Only the presence of the "gameVedio" extra matters, not its value. WebViewWithTopbarActivity
     * sets it and checks for result 38. Without it, GameRoomActivity gets fixed extras (battle_id
     * and tim_room_id "-1", room_id "1", room_type 3, useAI true). Both branches finish this
     * activity.
     */
    private void toSixBureau() {
        String gameVedio = getIntent().getStringExtra("gameVedio");
        if (gameVedio != null) {
            setResult(38);
            finish();
        } else {
            Intent intent = new Intent(this, GameRoomActivity.class);
            intent.putExtra("battle_id", "-1");
            intent.putExtra("tim_room_id", "-1");
            intent.putExtra("room_id", "1");
            intent.putExtra("room_type", 3);
            intent.putExtra("useAI", true);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        videoView.stopPlayback();
        toSixBureau();
    }

    public void matchGame(final long seconds) {
        new TestResponseProcess3<RoomBean>() {

            @Override
            public void onResult(RoomBean o) {
                matchLoadingDialog.dismiss();
                Intent intent = new Intent(VideoPlayerActivity.this, GameRoomActivity.class);
                // These room extras come from the returned RoomBean, in place of the fixed values
                // toSixBureau uses.
                intent.putExtra("battle_id", o.getBattle_id());
                intent.putExtra("tim_room_id", o.getTenim_group_id());
                intent.putExtra("room_id", o.getId());
                intent.putExtra("room_type", o.getType());
                startActivity(intent);
                finish();
            }

            @Override
            public void onResultError(Throwable e, int errorCode) {
                super.onResultError(e, errorCode);
                // Code 2007 retries the same request after a delay of seconds, which postDelayed
                // counts in milliseconds, and leaves the dialog up. 2008 dismisses it and shows a
                // failure toast, and any other code only dismisses it.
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SoundBackPlayerUtil.getInstance(VideoPlayerActivity.this).playBackSound(true);
        SoundBackPlayerUtil.getInstance(VideoPlayerActivity.this).setUsed(true);
    }
}
