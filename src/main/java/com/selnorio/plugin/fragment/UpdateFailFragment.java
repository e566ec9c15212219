/*
 * Builds the failure screen in code rather than from a layout: one centred TextView with fixed
 * text at 16 sp. It keeps no state and offers no action.
 */
package com.selnorio.plugin.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Shown by GamePluginUpdateActivity when the plug-in download fails.
 */
public class UpdateFailFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView text = new TextView(getActivity());
        text.setGravity(Gravity.CENTER);
        text.setTextSize(16);
        text.setText("更新失败");
        return text;
    }
}
