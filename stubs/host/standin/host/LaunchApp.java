// Host part (not app code): the app's process as the start command runs it. The Application is
// created lazily (by Device.boot) so that the server address is stored before its onCreate;
// native graphics give real pictures for "shot"; Conscrypt stays off (see the README's start
// section: with it first among the JVM's providers the stand-in's https listener fails).
package standin.host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@ConscryptMode(ConscryptMode.Mode.OFF)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = {HostInetAddressUtils.class, HostDisplay.class, HostInputMethodManager.class, HostActivity.class}, qualifiers = Device.SCREEN)
public class LaunchApp {
    @Test
    public void run() throws Exception {
        Device device = Device.boot();
        Shell shell = new Shell(device, System.out);
        shell.println("server: " + device.baseUrl());
        device.launch();
        shell.printLog();
        shell.println("started: " + device.top().getClass().getName());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            if (!shell.run(line)) {
                break;
            }
        }
        // quit or the end of input ends the process here: the sandbox's teardown would wait on
        // the app's background threads
        System.out.flush();
        System.exit(0);
    }
}
