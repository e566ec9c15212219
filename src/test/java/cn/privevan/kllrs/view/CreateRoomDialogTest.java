/*
 * Drives the create-room dialog inside a bare activity and records the type number its listener
 * receives for each create tap. The dialog opens with the six-seat mode selected. Each round
 * reshows it, selects one mode and taps create. A final cancel must close it without calling the
 * listener.
 */
package cn.privevan.kllrs.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.privevan.kllrs.R;

import static org.robolectric.Shadows.shadowOf;

/** The room type each mode of the create-room dialog hands over. */
@RunWith(RobolectricTestRunner.class)
public class CreateRoomDialogTest {

    /** A tap, then the frame after it (the buttons take one tap per frame). */
    private static void tap(CreateRoomDialog dialog, int id) {
        // Running the main looper here lets the click's posted work finish before the next
        // assertion reads the selection or the recorded types.
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void eachModeCreatesItsRoomTypeAndCancelCreatesNone() {
        // the click sound: a short sound the device can play
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public ShadowMediaPlayer.MediaInfo get(DataSource source) {
                // A 100 ms sound that prepares with no delay, for any source the dialog's click
                // sound names.
                return new ShadowMediaPlayer.MediaInfo(100, 0);
            }
        });
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CreateRoomDialog dialog = new CreateRoomDialog(activity, R.style.Dialog);
        final List<Integer> types = new ArrayList<>();
        dialog.setOnCreateRoomListener(new CreateRoomDialog.OnCreateRoomListener() {
            @Override
            public void onCreateRoom(int type) {
                types.add(type);
            }
        });
        dialog.show();
        assertTrue(dialog.findViewById(R.id.iv_create_6).isSelected());
        tap(dialog, R.id.iv_create);
        int[] modes = {R.id.iv_create_caidan, R.id.iv_create_10, R.id.iv_create_12_cha, R.id.iv_create_12, R.id.iv_create_6};
        for (int mode : modes) {
            dialog.show();
            shadowOf(Looper.getMainLooper()).idle();
            tap(dialog, mode);
            assertTrue(dialog.findViewById(mode).isSelected());
            // Selecting any other mode clears the six-seat one, so only the tapped mode shows
            // selected.
            assertEquals(mode == R.id.iv_create_6, dialog.findViewById(R.id.iv_create_6).isSelected());
            tap(dialog, R.id.iv_create);
        }
        // The first 3 comes from the default create; then iv_create_caidan gives 5, iv_create_10
        // gives 0, iv_create_12_cha 1, iv_create_12 4, and iv_create_6 3 again, the same as the
        // default.
        assertEquals(Arrays.asList(3, 5, 0, 1, 4, 3), types);

        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        tap(dialog, R.id.iv_cancel);
        assertFalse(dialog.isShowing());
        // Cancel adds nothing: the list still holds only the six entries from the creates.
        assertEquals(6, types.size());
    }
}
