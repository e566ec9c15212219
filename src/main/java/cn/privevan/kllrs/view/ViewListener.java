/*
 * A base click listener that plays the room click sound when the stored playSound preference
 * allows it; subclasses call super.onClick first and then do their own work.
 */
package cn.privevan.kllrs.view;

import android.view.View;

import cn.privevan.kllrs.R;
import cn.privevan.kllrs.utils.SharedPreferenceUtil;
import cn.privevan.kllrs.utils.SoundPlayerUtil;

/**
 * 比点击事件多一个点击音频
 */

public class ViewListener implements View.OnClickListener{
    @Override
    public void onClick(View v) {
        //播放点击音效
        boolean playSound = SharedPreferenceUtil.getSharedBooleanData(v.getContext(), "playSound", true);
        // A missing preference counts as enabled, so the sound plays by default.
        if (playSound){
            SoundPlayerUtil.getInstance(v.getContext()).playNewVoice(R.raw.room_click);
        }
    }
}
