/*
 * Records push-to-talk voice as AMR-NB files. prepareAudio creates a new file in dir, starts the
 * recorder and tells the listener. While recording, getVoiceLevel turns the recorder's amplitude
 * into a level. release stops the recording and keeps the file, whose path getCurrentFilePath
 * returns; cancel stops it and deletes the file.
 */
package cn.privevan.kllrs.utils;

import android.media.MediaRecorder;

import java.io.File;
import java.util.UUID;

/**
 * 按住说话的录音：录到 dir 下的新文件（AMR），录音中可取音量等级
 */
public class AudioManager {

    private static AudioManager instance;

    private MediaRecorder mediaRecorder;
    private String dir;
    private String currentFilePath;
    private boolean isPrepared = false;
    private AudioStateListener audioStateListener;

    private AudioManager(String dir) {
        this.dir = dir;
    }

    /**
     * Only the first call's dir is used; later calls get the same instance whatever dir they pass.
     */
    public static synchronized AudioManager getInstance(String dir) {
        if (instance == null) {
            instance = new AudioManager(dir);
        }
        return instance;
    }

    /**
     * 录音准备好（已开始录）时回调
     */
    public interface AudioStateListener {
        void wellPrepared();
    }

    public void setOnAudioStateListener(AudioStateListener listener) {
        this.audioStateListener = listener;
    }

    /**
     * 新建文件并开始录音
     */
    public void prepareAudio() {
        try {
            // Cleared first, so if setup throws, getVoiceLevel keeps returning 1.
            isPrepared = false;
            File folder = new File(dir);
            if (!folder.exists()) {
                folder.mkdirs();
            }
            // A random UUID name gives each recording its own file.
            File file = new File(folder, UUID.randomUUID().toString() + ".amr");
            currentFilePath = file.getAbsolutePath();

            mediaRecorder = new MediaRecorder();
            // MediaRecorder needs this order: source, then format, then encoder, then output file,
            // then prepare, then start.
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mediaRecorder.setOutputFile(currentFilePath);
            mediaRecorder.prepare();
            mediaRecorder.start();
            isPrepared = true;
            if (audioStateListener != null) {
                // The listener is called only once start() has succeeded.
                audioStateListener.wellPrepared();
            }
        } catch (Exception e) {
            // On failure the error is only printed; isPrepared stays false and the listener is not
            // called.
            e.printStackTrace();
        }
    }

    /**
     * 音量等级 1..maxLevel（按最近一次取样的最大振幅换算）；没在录音时为 1
     */
    public int getVoiceLevel(int maxLevel) {
        if (isPrepared) {
            try {
                // getMaxAmplitude returns the peak since the last call, from 0 to 32767. Example
                // with maxLevel 7: 7*32767/32768 = 6, +1 = 7; silence gives 0 + 1 = 1.
                return maxLevel * mediaRecorder.getMaxAmplitude() / 32768 + 1;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 1;
    }

    /**
     * 停止录音，保留文件
     */
    public void release() {
        if (mediaRecorder != null) {
            try {
                // stop() throws if nothing valid was recorded, for example when released right
                // after start. Catching it lets release still run.
                mediaRecorder.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mediaRecorder.release();
            mediaRecorder = null;
        }
        isPrepared = false;
    }

    /**
     * 停止录音并删除文件
     */
    public void cancel() {
        // Stops the recorder first, so it is no longer writing to the file that is about to be
        // deleted.
        release();
        if (currentFilePath != null) {
            File file = new File(currentFilePath);
            file.delete();
            currentFilePath = null;
        }
    }

    public String getCurrentFilePath() {
        return currentFilePath;
    }
}
