// Host part (not app code): the device's display shadow, as far as its soft keyboard needs.
// Robolectric's views answer a window's visible display frame with the display's rect size;
// while the keyboard shows, that size loses the keyboard's height at the bottom, so the frame
// shrinks as on a phone.
package standin.host;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.graphics.Rect;
import android.view.Display;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

@Implements(Display.class)
public class HostDisplay extends ShadowDisplay {
    /** The height the soft keyboard covers at the bottom of the screen while it shows, else 0. */
    static int keyboardHeight;

    @RealObject
    private Display display;

    @Implementation
    protected void getRectSize(Rect outSize) {
        reflector(DisplayReflector.class, display).getRectSize(outSize);
        outSize.bottom -= keyboardHeight;
    }

    @ForType(Display.class)
    interface DisplayReflector {
        @Direct
        void getRectSize(Rect outSize);
    }
}
