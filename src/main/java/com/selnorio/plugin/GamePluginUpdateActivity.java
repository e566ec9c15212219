/*
 * Hosts the update screens in the content area: onCreate adds the first fragment, fragments call
 * replaceFragment to swap themselves for the next one, and they call getBundle to read the launch
 * extras.
 */
package com.selnorio.plugin;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.selnorio.plugin.fragment.UpdatingFragment;

/**
 * The forced plug-in update: shows UpdatingFragment while the plug-in downloads, and
 * UpdateFailFragment when that fails. Started by GamePluginUpdateService with the extras
 * "url", "plugin_version" and "versionName".
 */
public class GamePluginUpdateActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a recreation the fragment manager restores the fragment itself, so adding one here
        // would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new UpdatingFragment())
                    .commit();
        }
    }

    public Bundle getBundle() {
        Bundle extras = getIntent().getExtras();
        return extras != null ? extras : new Bundle();
    }

    public void replaceFragment(Fragment current, Fragment next, boolean addToBackStack) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.remove(current).add(android.R.id.content, next);
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        // Allows the swap after the state is saved, e.g. when a callback arrives in the
        // background, at the cost of losing the swap if the activity is recreated.
        transaction.commitAllowingStateLoss();
    }
}
