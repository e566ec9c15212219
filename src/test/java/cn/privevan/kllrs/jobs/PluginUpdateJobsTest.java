package cn.privevan.kllrs.jobs;

import static org.junit.Assert.assertArrayEquals;

import com.selnorio.plugin.utils.GamePluginDownload;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestName;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import standin.host.StandInServer;
import standin.server.GameServer;

/**
 * Job 18: at process start the platform framework starts the plug-in updater, which checks the
 * installed plug-in's version with the update host and fetches a newer one in the background.
 */
public class PluginUpdateJobsTest extends JobTest {
    /** An apk whose manifest has versionCode 13000132: the app's own resource package. */
    private static final File INSTALLED = new File("target/resources.ap_");

    @Rule
    public TestName name = new TestName();

    private File pluginFile;
    private final byte[] newer = "plug-in 13000133".getBytes(StandardCharsets.UTF_8);

    @Override
    protected void beforeProcessStart() {
        try {
            pluginFile = new File(GamePluginDownload.getPluginPath(), "kllrs_plugin.apk");
            Files.copy(INSTALLED.toPath(), pluginFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
            StandInServer.baseUrl();
            if (name.getMethodName().startsWith("newer")) {
                File offered = File.createTempFile("plugin", ".apk");
                Files.write(offered.toPath(), newer);
                GameServer.get().setPlugin(13000133, "0", offered);
            } else {
                GameServer.get().clearPlugin();
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void newerPluginIsFetchedInTheBackground() throws IOException {
        try {
            waitFor("the plug-in download", () -> {
                try {
                    return java.util.Arrays.equals(newer, Files.readAllBytes(pluginFile.toPath()));
                } catch (IOException e) {
                    return false;
                }
            }, 10);
            waitFor("the updater to stop", () -> device.services().isEmpty(), 5);
        } finally {
            server.clearPlugin();
        }
    }

    @Test
    public void noUpdateLeavesThePluginAndStops() throws IOException {
        waitFor("the updater to stop", () -> device.services().isEmpty(), 10);
        assertArrayEquals(Files.readAllBytes(INSTALLED.toPath()), Files.readAllBytes(pluginFile.toPath()));
    }
}
