package cn.privevan.kllrs.jobs;

import static org.junit.Assert.fail;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.concurrent.atomic.AtomicInteger;

import cn.privevan.kllrs.ui.LoginActivity;
import cn.privevan.kllrs.ui.MainActivity;
import com.tencent.TIMStandIn;

import standin.host.Device;
import standin.host.HostInetAddressUtils;
import standin.host.HostActivity;
import standin.host.HostDisplay;
import standin.host.HostInputMethodManager;
import standin.host.StandInServer;
import standin.server.GameServer;

/**
 * Base of the job tests: each test is a fresh process start of the app on the stand-in device,
 * as a new platform user, with the stand-in server (one per JVM) behind it.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = {HostInetAddressUtils.class, HostDisplay.class, HostInputMethodManager.class, HostActivity.class}, qualifiers = Device.SCREEN)
public abstract class JobTest {
    private static final AtomicInteger nextUid = new AtomicInteger((int) (System.currentTimeMillis() % 100000) * 100);

    protected Device device;
    protected GameServer server;
    /** The platform account this test signs in with. */
    protected String uid;

    @Before
    public void bootDevice() {
        uid = String.valueOf(nextUid.incrementAndGet());
        System.setProperty("platform.uid", uid);
        System.setProperty("platform.name", "玩家" + uid);
        // the IM stand-in's store and the stand-in server live as long as the JVM: each test
        // starts with empty ones
        TIMStandIn.reset();
        StandInServer.baseUrl();
        GameServer.get().reset();
        beforeProcessStart();
        device = Device.boot();
        server = GameServer.get();
    }

    /** What a test puts on the device before the app's process starts. */
    protected void beforeProcessStart() {
    }

    @After
    public void clearPlatformUser() {
        System.clearProperty("platform.uid");
        System.clearProperty("platform.name");
        System.clearProperty("device.location");
    }

    /** Starts the app from the launcher and waits until the login screen has the server list. */
    protected LoginActivity startToLogin() {
        device.launch();
        waitFor("the login screen with its server", () -> device.top() instanceof LoginActivity
                && text("tv_server").startsWith("推荐"), 10);
        device.waitSeconds(0.5);
        return (LoginActivity) device.top();
    }

    /** Starts the app and logs in (the first login of this platform user): the lobby is shown. */
    protected MainActivity login() {
        startToLogin();
        tap("iv_start_game");
        waitFor("the lobby", () -> device.top() instanceof MainActivity, 10);
        device.waitSeconds(1);
        return (MainActivity) device.top();
    }

    /**
     * A returning player: the platform user is made on both servers with a completed profile
     * and the given fields (JSON members) before the app starts, so no first-login dialog shows.
     */
    protected void makeReturning(String platformUid, String fields) {
        String f = fields.isEmpty() ? "" : "," + fields;
        for (int s = 1; s <= 2; s++) {
            JsonObject u = serverCall("user/login", null, "{\"uid\":\"" + platformUid + "\",\"uname\":\"玩家" + platformUid
                    + "\",\"server_id\":" + s + ",\"header\":\"\",\"sex\":\"男\"}").getAsJsonObject("data");
            server.updateUser(u.get("user_id").getAsString(), "{\"profile_completed\":true" + f + "}");
        }
    }

    /** This test's platform user as a returning player (makeReturning) logs in: the lobby. */
    protected MainActivity loginReturning(String fields) {
        makeReturning(uid, fields);
        return login();
    }

    /** The game server's user id of this test's platform user (after login). */
    protected String userId() {
        for (int serverId = 1; serverId <= 2; serverId++) {
            String id = server.userIdFor(uid, serverId);
            if (id != null) {
                return id;
            }
        }
        return null;
    }

    /** This test's user as the game server holds it. */
    protected JsonObject serverUser() {
        for (JsonElement u : JsonParser.parseString(server.users()).getAsJsonArray()) {
            if (userId().equals(u.getAsJsonObject().get("user_id").getAsString())) {
                return u.getAsJsonObject();
            }
        }
        return null;
    }

    protected interface Condition {
        boolean holds();
    }

    /** Lets time pass on the device until the condition holds; fails after the given seconds. */
    protected void waitFor(String what, Condition condition, double seconds) {
        long end = System.nanoTime() + (long) (seconds * 1e9);
        while (!condition.holds()) {
            assertOnScreen("timed out waiting for " + what, System.nanoTime() < end);
            device.waitSeconds(0.1);
        }
    }

    /**
     * Fails with the screen and the device's log when the check does not hold; they are read only
     * then, since reading the screen lets the device run on (the app's answers come in).
     */
    protected void assertOnScreen(String what, boolean holds) {
        if (!holds) {
            fail(what + "; screen:\n" + device.screen() + device.takeLog());
        }
    }

    /**
     * A call to the stand-in server's game API (path under its base URL, e.g. "room/create") as
     * the holder of token (or none): the answer's "result" envelope.
     */
    protected JsonObject serverCall(String path, String token, String json) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            if (token != null) {
                c.setRequestProperty("Authorization", "Bearer " + token);
            }
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
                return JsonParser.parseString(scanner.useDelimiter("\\A").next()).getAsJsonObject().getAsJsonObject("result");
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * A tap as a user makes it: on what the screen shows now, and first the list or scroll view
     * around the view is swiped until the view is in view.
     */
    protected void tap(String target) {
        device.settle();
        View v = device.find(target);
        assertOnScreen("nothing on the screen named or showing " + target, v != null);
        tap(v);
    }

    protected void tap(View v) {
        for (int i = 0; i < 10 && !(v.isShown() && v.getGlobalVisibleRect(new Rect())); i++) {
            View list = (View) v.getParent();
            while (list != null && !list.canScrollVertically(1) && !list.canScrollVertically(-1)) {
                list = list.getParent() instanceof View ? (View) list.getParent() : null;
            }
            Rect shown = new Rect();
            if (list == null || !list.getGlobalVisibleRect(shown)) {
                break;
            }
            int[] at = new int[2];
            v.getLocationInWindow(at);
            device.swipe(list, at[1] > shown.centerY() ? "up" : "down");
        }
        device.click(v);
    }

    protected Activity top() {
        return device.top();
    }

    /** The text a view shows, or "" when nothing on the screen has that id or text. */
    protected String text(String target) {
        View v = device.find(target);
        return v instanceof TextView ? ((TextView) v).getText().toString() : "";
    }

    /** Whether a dialog of that type shows. */
    protected boolean dialogShown(Class<?> type) {
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (type.isInstance(d) && d.isShowing()) {
                return true;
            }
        }
        return false;
    }
}
