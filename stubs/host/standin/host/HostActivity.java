// Host part (not app code): the device's activities, as far as the app asks for the focused
// view. Robolectric's answer only what a test set (nothing), so the app's own "hide the
// keyboard" (which hides it from the focused view's window) never hid it; a phone's answer the
// view that has the focus in the activity's window.
package standin.host;

import android.app.Activity;
import android.view.View;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

@Implements(Activity.class)
public class HostActivity extends ShadowActivity {
    @Implementation
    protected View getCurrentFocus() {
        return realActivity.getWindow() == null ? null : realActivity.getWindow().getCurrentFocus();
    }
}
