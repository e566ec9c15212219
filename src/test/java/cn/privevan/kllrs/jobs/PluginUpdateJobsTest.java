package cn.privevan.kllrs.jobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import com.selnorio.plugin.utils.GamePluginDownload;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestName;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Job 18: at process start the platform framework starts the plug-in updater, which checks the
 * installed plug-in's version with the update host and fetches a newer one in the background.
 */
public class PluginUpdateJobsTest extends JobTest {
    /** The app's own package, which the platform installs as the plug-in: versionCode 13000132. */
    private static final File OWN_PACKAGE = new File("target/resources.ap_");

    @Rule
    public TestName name = new TestName();

    private final byte[] newer = "plug-in 13000133".getBytes(StandardCharsets.UTF_8);

    /** The newer plug-in is offered by the launcher's settings, as the start command takes them. */
    @Override
    protected void beforeProcessStart() {
        if (name.getMethodName().startsWith("newer")) {
            try {
                File offered = File.createTempFile("plugin", ".apk");
                Files.write(offered.toPath(), newer);
                System.setProperty("plugin.update.version", "13000133");
                System.setProperty("plugin.update.file", offered.getPath());
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        }
    }

    @After
    public void clearOffer() {
        System.clearProperty("plugin.update.version");
        System.clearProperty("plugin.update.file");
    }

    private File plugin() {
        return new File(GamePluginDownload.getPluginPath(), "kllrs_plugin.apk");
    }

    @Test
    public void newerPluginIsFetchedInTheBackground() {
        waitFor("the plug-in download", () -> {
            try {
                return java.util.Arrays.equals(newer, Files.readAllBytes(plugin().toPath()));
            } catch (IOException e) {
                return false;
            }
        }, 10);
        waitFor("the updater to stop", () -> device.services().isEmpty(), 5);
        assertTrue("kept where no other app can replace it",
                plugin().toPath().startsWith(device.app().getFilesDir().toPath()));
    }

    @Test
    public void noUpdateLeavesThePluginAndStops() throws IOException {
        waitFor("the updater to stop", () -> device.services().isEmpty(), 10);
        assertArrayEquals(Files.readAllBytes(OWN_PACKAGE.toPath()), Files.readAllBytes(plugin().toPath()));
    }
}
