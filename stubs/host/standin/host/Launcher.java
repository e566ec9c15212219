// Host part (not app code): the start command's main. Robolectric gives a sandbox only to a class
// run by its JUnit runner, so main runs LaunchApp with JUnitCore, then exits: Robolectric leaves
// a non-daemon main thread that would keep the JVM alive.
package standin.host;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

public class Launcher {
    /** The settings the start command passes on; an unset one arrives as the literal ${name}. */
    static final String[] SETTINGS = {
            "standin.server.port", "platform.uid", "platform.name", "gallery.dir", "plugin.gameid", "plugin.file",
            "plugin.update.version", "plugin.update.file", "plugin.update.force",
            "device.location"};

    public static void main(String[] args) {
        for (String name : SETTINGS) {
            String value = System.getProperty(name);
            if (value != null && (value.isEmpty() || value.startsWith("${"))) {
                System.clearProperty(name);
            }
        }
        Result result = new JUnitCore().run(LaunchApp.class);
        for (Failure f : result.getFailures()) {
            System.err.println("launcher failed: " + f.getTrace());
        }
        System.out.flush();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
