// Host part (not app code): the device's input method manager, as far as the app asks whether
// the input method serves a view. Robolectric's answers never, so the app's own "hide the
// keyboard" (which asks first) never hid it; a phone's answers yes while a text field has the
// focus in the window that has the window focus.
package standin.host;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInputMethodManager;

@Implements(InputMethodManager.class)
public class HostInputMethodManager extends ShadowInputMethodManager {
    /** The window that has the window focus (the device moves it), else null. */
    static View focusedWindow;

    @Implementation
    protected boolean isActive() {
        View field = focusedWindow == null ? null : focusedWindow.findFocus();
        return field != null && field.onCheckIsTextEditor();
    }
}
