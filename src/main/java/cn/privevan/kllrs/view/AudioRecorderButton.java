/*
 * Turns the button into a press-and-hold voice recorder, driven entirely by onTouchEvent. Down
 * registers a readiness callback on the AudioManager, starts preparing and shows the recorder
 * dialog. Move switches between the recording and cancel states. Up or cancel dismisses the
 * dialog, keeps or discards the file and returns to the normal state. isRecording and startTime
 * are set by the readiness callback, and currentState changes only through changeState, which also
 * updates the label and background.
 */
package cn.privevan.kllrs.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.Button;

import java.io.File;

import cn.privevan.kllrs.R;
import cn.privevan.kllrs.utils.AudioManager;
import cn.privevan.kllrs.utils.ShowToast;

/**
 * Hold to record a voice message. Pressing starts recording and shows the level dialog; sliding
 * up off the button turns the release into a cancel. Releasing on the button ends the recording
 * and hands its length and file to the listener; a recording shorter than MIN_SECONDS is thrown
 * away.
 */
public class AudioRecorderButton extends Button {

    /**
     * The cancel state uses the same pressed background as recording and differs only in its
     * label.
     */
    private static final int STATE_NORMAL = 1;
    private static final int STATE_RECORDING = 2;
    private static final int STATE_WANT_TO_CANCEL = 3;

    private static final float MIN_SECONDS = 1f;
    /**
     * How far above the button, in dp, a finger has to slide to cancel.
     */
    private static final int DISTANCE_Y_CANCEL_DP = 50;

    /**
     * Stays false until wellPrepared arrives, so moves before then do not change state.
     */
    private int currentState = STATE_NORMAL;
    private boolean isRecording = false;
    private long startTime;
    private int distanceYCancel;

    private AudioManager audioManager;
    private ChatRecorderDialog recorderDialog;
    private AudioFinishRecorderListener audioFinishRecorderListener;

    public interface AudioFinishRecorderListener {
        void onFinish(float seconds, String filePath);
    }

    public AudioRecorderButton(Context context) {
        this(context, null);
    }

    public AudioRecorderButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Converts the 50 dp cancel distance to pixels; at density 3.0 it is 150 px.
        distanceYCancel = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                DISTANCE_Y_CANCEL_DP, getResources().getDisplayMetrics());
        String dir = new File(context.getFilesDir(), "voice").getAbsolutePath();
        audioManager = AudioManager.getInstance(dir);
        recorderDialog = new ChatRecorderDialog(context, R.style.Dialog2, audioManager);
        changeState(STATE_NORMAL);
    }

    public void setAudioFinishRecorderListener(AudioFinishRecorderListener listener) {
        this.audioFinishRecorderListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                audioManager.setOnAudioStateListener(new AudioManager.AudioStateListener() {
                    @Override
                    public void wellPrepared() {
                        isRecording = true;
                        // Timing starts when the recorder reports ready, not at the touch, so
                        // preparation time is not counted.
                        startTime = System.currentTimeMillis();
                    }
                });
                changeState(STATE_RECORDING);
                audioManager.prepareAudio();
                recorderDialog.show();
                break;
            case MotionEvent.ACTION_MOVE:
                if (isRecording) {
                    // getY is measured from the button's top, so the cancel state needs the finger
                    // more than distanceYCancel above it, e.g. y = −151 with 150 px.
                    changeState(y < -distanceYCancel ? STATE_WANT_TO_CANCEL : STATE_RECORDING);
                }
                break;
            case MotionEvent.ACTION_UP:
                recorderDialog.dismiss();
                if (!isRecording) {
                    // The recorder never started (no microphone), so there is nothing to keep.
                    audioManager.cancel();
                } else {
                    // A release 800 ms after ready gives 0.8 s, which is below MIN_SECONDS, so the
                    // file is cancelled and the short-recording toast is shown.
                    float seconds = (System.currentTimeMillis() - startTime) / 1000f;
                    if (currentState == STATE_WANT_TO_CANCEL) {
                        audioManager.cancel();
                    } else if (seconds < MIN_SECONDS) {
                        audioManager.cancel();
                        ShowToast.shortTime("录音时间太短", MyToast.ToastType.ERROR);
                    } else {
                        // release runs before the file path is read and handed on together with
                        // the length in seconds.
                        audioManager.release();
                        if (audioFinishRecorderListener != null) {
                            audioFinishRecorderListener.onFinish(seconds, audioManager.getCurrentFilePath());
                        }
                    }
                }
                reset();
                // Needed because onTouchEvent consumes every event without calling the base class,
                // so click listeners would otherwise never run.
                performClick();
                break;
            // A cancelled gesture discards the recording and fires no click.
            case MotionEvent.ACTION_CANCEL:
                recorderDialog.dismiss();
                audioManager.cancel();
                reset();
                break;
        }
        // Returning true for every action keeps the move and up events of the gesture coming to
        // this view.
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void reset() {
        isRecording = false;
        changeState(STATE_NORMAL);
    }

    private void changeState(int state) {
        currentState = state;
        switch (state) {
            case STATE_NORMAL:
                setText("按住 说话");
                setBackgroundColor(ContextCompat.getColor(getContext(), R.color.view_recorder_normal));
                break;
            case STATE_RECORDING:
                setText("松开 结束");
                setBackgroundColor(ContextCompat.getColor(getContext(), R.color.view_recorder_pressed));
                break;
            case STATE_WANT_TO_CANCEL:
                setText("松开手指 取消发送");
                setBackgroundColor(ContextCompat.getColor(getContext(), R.color.view_recorder_pressed));
                break;
        }
    }
}
