/*
 * Dialog that shows a live input-level meter during voice recording. When the dialog is shown, a
 * handler starts asking AudioManager for a level on a scale of 8 every 200 ms. It then lights that
 * many of eight bar images. Dismissing the dialog sets isCancel, so the next tick posts a message
 * the handler ignores, which ends the loop. The three-argument constructor is the one that
 * supplies the audioManager each poll reads.
 */
package cn.privevan.kllrs.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.privevan.kllrs.R;
import cn.privevan.kllrs.utils.AudioManager;
import cn.privevan.kllrs.utils.LogUtil;

/**
 * 录制语音对话框
 */
public class ChatRecorderDialog extends Dialog {

    @Bind(R.id.iv_part_speak1)
    ImageView ivPartSpeak1;
    @Bind(R.id.iv_part_speak2)
    ImageView ivPartSpeak2;
    @Bind(R.id.iv_part_speak3)
    ImageView ivPartSpeak3;
    @Bind(R.id.iv_part_speak4)
    ImageView ivPartSpeak4;
    @Bind(R.id.iv_part_speak5)
    ImageView ivPartSpeak5;
    @Bind(R.id.iv_part_speak6)
    ImageView ivPartSpeak6;
    @Bind(R.id.iv_part_speak7)
    ImageView ivPartSpeak7;
    @Bind(R.id.iv_part_speak8)
    ImageView ivPartSpeak8;

    /**
     * Set to false on show and true on dismiss; the polling handler reads it to decide whether to
     * schedule another level check.
     */
    private boolean isCancel = false;
    private AudioManager audioManager;
    private Context context;

    // Polls the voice level every 200 ms while the dialog is shown
    private Handler mHandler = new Handler() {
        // Handler() with no argument takes the Looper of the thread that builds the dialog, so the
        // polls and view updates run on that thread.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Readings above 8 are clamped to the eight bars, so 11 shows all eight.
                    // Values of 0 or below match no case in setVoiceLevel and leave every bar
                    // hidden.
                    int volume = audioManager.getVoiceLevel(8);
                    LogUtil.e("volume ++++++++++ " + volume);
                    if (volume > 8) {
                        setVoiceLevel(8);
                    }else {
                        setVoiceLevel(volume);
                    }
                    // Once dismissed, the tick posts what=1, which has no case, so no further poll
                    // is scheduled.
                    if (isCancel) mHandler.sendEmptyMessageDelayed(1, 200);
                    else mHandler.sendEmptyMessageDelayed(0, 200);
                    break;
            }
        }
    };

    public ChatRecorderDialog(@NonNull Context context) {
        super(context);
    }

    public ChatRecorderDialog(@NonNull Context context, @StyleRes int themeResId, AudioManager audioManager) {
        super(context, themeResId);
        this.context = context;
        this.audioManager = audioManager;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_chat_recorder);
        ButterKnife.bind(this);
        // Dismissing only raises the flag; the handler itself stops the polling on its next tick.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                isCancel = true;
            }
        });
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // The flag is reset so that a dialog shown again after a dismiss resumes polling,
                // and the first poll is sent at once instead of after 200 ms.
                isCancel = false;
                mHandler.sendEmptyMessage(0);
            }
        });
    }

    /**
     * Hiding every bar first lets a falling level remove the higher bars. Level n then shows bars
     * 1..n; for example, 3 shows bars 1 to 3 and leaves 4 to 8 gone. Any level outside 1..8 leaves
     * the meter empty.
     */
    protected void setVoiceLevel(int level) {
        setAllGone();
        switch (level) {
            case 1:
                ivPartSpeak1.setVisibility(View.VISIBLE);
                break;
            case 2:
                ivPartSpeak1.setVisibility(View.VISIBLE);
                ivPartSpeak2.setVisibility(View.VISIBLE);
                break;
            case 3:
                ivPartSpeak1.setVisibility(View.VISIBLE);
                ivPartSpeak2.setVisibility(View.VISIBLE);
                ivPartSpeak3.setVisibility(View.VISIBLE);
                break;
            case 4:
                ivPartSpeak1.setVisibility(View.VISIBLE);
                ivPartSpeak2.setVisibility(View.VISIBLE);
                ivPartSpeak3.setVisibility(View.VISIBLE);
                ivPartSpeak4.setVisibility(View.VISIBLE);
                break;
            case 5:
                ivPartSpeak1.setVisibility(View.VISIBLE);
                ivPartSpeak2.setVisibility(View.VISIBLE);
                ivPartSpeak3.setVisibility(View.VISIBLE);
                ivPartSpeak4.setVisibility(View.VISIBLE);
                ivPartSpeak5.setVisibility(View.VISIBLE);
                break;
            case 6:
                ivPartSpeak1.setVisibility(View.VISIBLE);
                ivPartSpeak2.setVisibility(View.VISIBLE);
                ivPartSpeak3.setVisibility(View.VISIBLE);
                ivPartSpeak4.setVisibility(View.VISIBLE);
                ivPartSpeak5.setVisibility(View.VISIBLE);
                ivPartSpeak6.setVisibility(View.VISIBLE);
                break;
            case 7:
                ivPartSpeak1.setVisibility(View.VISIBLE);
                ivPartSpeak2.setVisibility(View.VISIBLE);
                ivPartSpeak3.setVisibility(View.VISIBLE);
                ivPartSpeak4.setVisibility(View.VISIBLE);
                ivPartSpeak5.setVisibility(View.VISIBLE);
                ivPartSpeak6.setVisibility(View.VISIBLE);
                ivPartSpeak7.setVisibility(View.VISIBLE);
                break;
            case 8:
                ivPartSpeak1.setVisibility(View.VISIBLE);
                ivPartSpeak2.setVisibility(View.VISIBLE);
                ivPartSpeak3.setVisibility(View.VISIBLE);
                ivPartSpeak4.setVisibility(View.VISIBLE);
                ivPartSpeak5.setVisibility(View.VISIBLE);
                ivPartSpeak6.setVisibility(View.VISIBLE);
                ivPartSpeak7.setVisibility(View.VISIBLE);
                ivPartSpeak8.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * GONE, unlike INVISIBLE, also removes a hidden bar's space from the layout.
     */
    protected void setAllGone() {
        ivPartSpeak1.setVisibility(View.GONE);
        ivPartSpeak2.setVisibility(View.GONE);
        ivPartSpeak3.setVisibility(View.GONE);
        ivPartSpeak4.setVisibility(View.GONE);
        ivPartSpeak5.setVisibility(View.GONE);
        ivPartSpeak6.setVisibility(View.GONE);
        ivPartSpeak7.setVisibility(View.GONE);
        ivPartSpeak8.setVisibility(View.GONE);
    }
}
