/*
 * Shows a recording volume meter as up to eight stacked bars. While the dialog is showing, a
 * Handler polls every 200 ms and takes a level either from a random number or from AVManager's
 * volume. It caps the level at 8 and lights that many bars through setVoiceLevel, which first
 * hides them all with setAllGone. The show listener starts the loop and the dismiss listener sets
 * isCancel, so the next tick ends it. The bars are bound in onCreate, so no tick may run before
 * that.
 */
package cn.privevan.kllrs.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.privevan.kllrs.R;
import cn.privevan.kllrs.tmg.AVManager;
import cn.privevan.kllrs.utils.LogUtil;

import java.util.Random;

public class SpeakingDialog extends Dialog {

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

    private Context context;

    /**
     * Set on dismiss and cleared on show. The polling loop reads it to decide whether to schedule
     * another tick.
     */
    private boolean isCancel = false;//用于判断Dialog是否关闭

    /**
     * When true, the meter shows random levels instead of reading the audio volume. Only the
     * three-argument constructor sets it, so otherwise it stays false.
     */
    private boolean isAI;

    /**
     * A no-argument Handler uses the looper of the thread that builds the dialog, so the bars are
     * updated on that thread. Message what 0 is one poll tick.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0:
                    int level;
                    if (isAI) {
                        // nextInt(4) gives 0 to 3, so a random level is 1 to 4 and at most half
                        // the bars light up.
                        level = new Random().nextInt(4) + 1;
                    }else {
                        // Integer division maps volume to bars: a volume of 30 gives level 5 and
                        // 47 gives 7. Anything from 54 up gives 9 or more, which the cap below
                        // reduces to 8.
                        level = AVManager.getInstance(context).getVolume() / 6;
                    }
                    LogUtil.e("volume ++++++++++ " + level);
                    if (level > 8) {
                        setVoiceLevel(8);
                    }else {
                        setVoiceLevel(level);
                    }
                    // After dismiss the loop sends what 1 instead, and no case handles it, so
                    // polling stops there. Without this check the handler would keep rescheduling
                    // itself.
                    if (isCancel) {
                        mHandler.sendEmptyMessageDelayed(1, 200);
                    }else {
                        mHandler.sendEmptyMessageDelayed(0, 200);
                    }
                    break;

            }
        }
    };

    public SpeakingDialog(Context context) {
        super(context);
    }

    public SpeakingDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    public SpeakingDialog(Context context, int themeResId, boolean isAI) {
        super(context, themeResId);
        this.context = context;
        this.isAI = isAI;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_speak);
        ButterKnife.bind(this);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                isCancel = true;
            }
        });
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                isCancel = false;
                // Drops a tick still queued from an earlier showing before starting a new one, so
                // two chains never run side by side.
                mHandler.removeMessages(0);
                mHandler.sendEmptyMessage(0);
            }
        });
    }

    /**
     * 根据分贝值设置录音时的音量动画
     * @param level
     */
    protected void setVoiceLevel(int level) {
        // Bars are cumulative: level n makes bars 1 to n visible. Hiding them all first lets the
        // meter fall when the level drops. A level of 0 or below leaves every bar hidden.
        setAllGone();
        switch (level){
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
     * 设置录音音量Dialog为全部不可见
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
