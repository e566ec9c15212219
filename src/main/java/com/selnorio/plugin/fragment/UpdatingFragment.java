/*
 * Shows a progress screen while a forced plugin download runs, then either restarts into the app's
 * main activity or swaps to UpdateFailFragment. The progress shown is simulated: a Timer posts
 * ticks to doActionHandler, which raises mProgress by 3 up to 99 regardless of real download
 * progress. The download callbacks only set flags. The fragment moves on once the bar has reached
 * 99 and a result flag is set, and whichever of the two comes last triggers progressTo100. The url
 * and plugin_version come from the bundle held by the host GamePluginUpdateActivity.
 */
package com.selnorio.plugin.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selnorio.plugin.GamePluginUpdateActivity;
import com.selnorio.plugin.utils.GameConfigs;
import com.selnorio.plugin.utils.GameLog;
import com.selnorio.plugin.utils.GamePluginDownload;
import com.selnorio.plugin.utils.KPILog;
import com.selnorio.plugin.utils.NotificationManager;
import com.pps.dynamicload.library.R;

import java.io.File;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class UpdatingFragment extends Fragment {
    //setting control param
    private static final int MESSAGE_UPDATE_PROGRESS = 0, MESSAGE_PROGRESS_FULL = 1, MESSAGE_CHECK_FINISH = 2;
    private View mView;
    private ProgressBar progressBar;
    private TextView progressText;
    private Timer mTimer;
    private int mProgress;
    /**
     * isProgressFinish marks that the bar reached 99. A network failure sets isDownLoadFailNet
     * instead of isDownLoadFailFinish, so it goes to the fail screen without first showing 100%.
     */
    private boolean isDownLoadSuccessFinish = false, isDownLoadFailFinish = false, isProgressFinish = false , isDownLoadFailNet = false;

    private Handler doActionHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MESSAGE_UPDATE_PROGRESS:
                    // mProgress runs 0, 3, …, 99 and then becomes 102, so later ticks return here
                    // and the bar holds at 99 until a result arrives.
                    if ((mProgress > 99)) {
                        return;
                    }
                    updateProgress();
                    mProgress = mProgress + 3;
                    break;

                case MESSAGE_PROGRESS_FULL:
                    progressBar.setProgress(100);        // progress=100%
                    progressText.setText(R.string.finish_percent);
                    // Waits 100 ms with 100% on screen before acting on the result.
                    doActionHandler.sendEmptyMessageDelayed(MESSAGE_CHECK_FINISH, 100);
                    break;

                case MESSAGE_CHECK_FINISH:

                    if (isDownLoadSuccessFinish) {
                        updateSuccess();
                    } else if (isDownLoadFailFinish) {
                        jumpToUpdateFail();
                    }
                    break;
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.updating_fragment, container, false);
        initView();
        initData();
        // The cast assumes the host is GamePluginUpdateActivity, and the download starts as soon
        // as the view is built.
        Bundle bundle = ((GamePluginUpdateActivity)getActivity()).getBundle();
        downloadPlugin(bundle.getString("url"),bundle.getString("plugin_version"));
        return mView;
    }


    private void initView() {

        progressBar = (ProgressBar) mView.findViewById(R.id.updating_progress);
        progressText = (TextView) mView.findViewById(R.id.updating_progress_text);


    }

    private void initData() {
        mProgress = 0;
        mTimer = new Timer();
        setTimerTask();
    }


    /**
     * The first tick comes after 20 ms, then one every 60 ms, so the bar reaches 99 on the 34th
     * tick, about 20 + 33 × 60 = 2000 ms in. Ticks run on the Timer thread and are forwarded as
     * messages so that only the handler touches views.
     */
    private void setTimerTask() {
        //updateProgress
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                doActionHandler.sendEmptyMessage(MESSAGE_UPDATE_PROGRESS);
            }
        }, 20, 60);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the timer and clearing queued messages keeps ticks and any delayed
        // MESSAGE_PROGRESS_FULL or MESSAGE_CHECK_FINISH from touching views after destruction.
        mTimer.cancel();
        mTimer = null;
        doActionHandler.removeCallbacksAndMessages(null);
    }

    private void updateProgress() {
        progressBar.setProgress(mProgress);
        progressText.setText(String.format("%1$s％", Integer.toString(mProgress)));
        // If the download already finished when the bar hits 99, the sequence continues from here;
        // otherwise the download callback's later call to progressTo100 continues it.
        if (mProgress == 99) {
            isProgressFinish = true;
            if (isDownLoadSuccessFinish || isDownLoadFailFinish) {
                progressTo100();
            }else if (isDownLoadFailNet){
                jumpToUpdateFail();
            }
        }
    }

    /**
     * Does nothing until the bar has reached 99, so a download that finishes early waits for
     * updateProgress to call this again.
     */
    public void progressTo100() {
        if (isProgressFinish) {
            if (isDownLoadFailNet){
                jumpToUpdateFail();
            }else {
                doActionHandler.sendEmptyMessageDelayed(MESSAGE_PROGRESS_FULL, 50);
            }
        }
    }

    public void jumpToUpdateFail() {
        UpdateFailFragment updateFailFragment = new UpdateFailFragment();
        if (getActivity() instanceof GamePluginUpdateActivity) {
            ((GamePluginUpdateActivity) getActivity()).replaceFragment(this, updateFailFragment, false);
        }
    }

    /**
     * Starts the first ACTION_MAIN activity in this package with a non-empty class name, notifies
     * the NotificationManager listener, then ends the process with System.exit(0). Any exception
     * is only printed, and the fragment stays on screen.
     */
    public void updateSuccess() {
        Activity mContext = getActivity();

        try {
            Intent intentStart = new Intent(Intent.ACTION_MAIN);
            intentStart.setPackage(mContext.getPackageName());
            List<ResolveInfo> resolveList = mContext.getPackageManager().queryIntentActivities(
                    intentStart, 0);
            for (ResolveInfo reInfo : resolveList) {
                if (!TextUtils.isEmpty(reInfo.activityInfo.name)) {
                    intentStart.setClassName(mContext.getPackageName(), reInfo.activityInfo.name);
                    break;
                }
            }
            mContext.startActivity(intentStart);

            NotificationManager.getInstance().notifyListener();
            System.exit(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void downloadPlugin(final String url, final String plugin_version) {
        final Activity mContext = getActivity();
        KPILog.beginLog("插件下载时长");
        // The force flag is passed as "1", matching the forced path that opened this screen.
        GamePluginDownload.downloadPlugin(mContext, GameConfigs.PLUGIN_FILE_NAME, url, plugin_version, "1", new GamePluginDownload.PPSPluginDownloadListener() {
            @Override
            public void onSuccess(final File pluginFile) {
                KPILog.endLog("插件下载时长");
                GameLog.log_i("更新完成");
                isDownLoadSuccessFinish = true;
                progressTo100();
            }

            @Override
            public void onFail(final int code) {
                GameLog.log_i("更新失败");
                if (code == GamePluginDownload.FAIL_NET) {
                    isDownLoadFailNet = true;
                }else {
                    isDownLoadFailFinish = true;
                }
                progressTo100();
            }
        });
    }

}
