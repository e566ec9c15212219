/*
 * Robolectric end-to-end tests for the start-up section. Each test drives the app through
 * JobTest's helpers (login, tap, waitFor, text, top) and the device and server objects. It checks
 * what the user sees, what the app keeps in shared preferences, and what the test server stored or
 * recorded. Server state is changed before the step that reads it, and anything a test changes on
 * the server for all users is reset in a finally block. The private helpers at the end re-log a
 * returning player, filter the recorded analytics, call the game API with the app's token, offer a
 * forced update and log the same platform user in from elsewhere.
 */
package cn.privevan.kllrs.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.TIMStandIn;

import org.junit.After;
import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import cn.privevan.kllrs.db.ActionInfoDao;
import cn.privevan.kllrs.ui.GameRoomActivity;

import cn.privevan.kllrs.ui.LoginActivity;
import cn.privevan.kllrs.ui.MainActivity;
import cn.privevan.kllrs.ui.PersonalSettingsActivity;
import cn.privevan.kllrs.ui.SplashActivity;
import cn.privevan.kllrs.utils.ActivityGroup;
import cn.privevan.kllrs.utils.BuriedointPUtil;
import cn.privevan.kllrs.utils.GuideHttp;
import cn.privevan.kllrs.utils.SharedPreferenceUtil;
import cn.privevan.kllrs.utils.SoundBackPlayerUtil;

/** Jobs of section A: start-up, login, lobby shell and background work. */
public class StartupJobsTest extends JobTest {

    /**
     * Writes a 640x480 PNG into a temp gallery folder and publishes the folder through the
     * JVM-wide gallery.dir property, which clearGallery removes after each test.
     */
    @Override
    protected void beforeProcessStart() {
        // the gallery holds one picture, larger than the 200x200 the avatar is shrunk to
        File gallery = new File(System.getProperty("java.io.tmpdir"), "startup-gallery");
        // The result is ignored; if the folder could not be made, the stream below fails and
        // becomes an AssertionError.
        gallery.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(gallery, "me.png"))) {
            // PNG is lossless, so Android ignores the quality value of 100.
            Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            // Setup fails outright instead of starting the app with an empty gallery.
            throw new AssertionError(e);
        }
        System.setProperty("gallery.dir", gallery.getPath());
    }

    @After
    public void clearGallery() {
        // System properties outlive the test method, so the directory is unset once each test
        // ends.
        System.clearProperty("gallery.dir");
    }

    /**
     * Jobs 1, 2, 6, 9, 12, 16, 76: first login, the avatar from the gallery through OSS, the
     * nickname (refused empty), the IM profile, analytics, lobby music.
     */
    @Test
    public void firstLoginSetsTheNicknameAndTheImProfile() {
        // login() ends in the lobby with a new user; a non-null userId shows the server created
        // it.
        login();
        assertNotNull(userId());
        assertEquals(device.baseUrl(), SharedPreferenceUtil.getSharedStringData(device.app(), "base_url"));
        assertTrue(SharedPreferenceUtil.getSharedStringData(device.app(), "user_info_json").contains(userId()));
        assertTrue("lobby music plays", SoundBackPlayerUtil.mediaBackPlayer.isPlaying());

        // With the nickname field still empty, the first 确定 must be refused with a toast, and the
        // dialog stays.
        tap("确定");
        assertEquals("请输入昵称", device.lastToast());
        assertNotNull("the dialog stays", device.find("et_set_nickname"));
        tap("iv_avatar");
        tap("相册");
        // The server's header field holds no "avatar/" until the picture upload has finished and
        // the profile was updated.
        waitFor("the avatar uploaded", () -> String.valueOf(serverUser().get("header")).contains("avatar/"), 8);
        // Typing waits until the loading dialog is gone from the screen dump.
        waitFor("the upload's loading dialog closed", () -> !device.screen().contains("LoadingDialog"), 5);
        // The spaces around the name must be trimmed: the lobby and the server both expect "小狼".
        device.type("et_set_nickname", " 小狼 ");
        tap("确定");
        waitFor("the profile saved", () -> "保存成功".equals(device.lastToast()), 5);
        assertNull(device.find("et_set_nickname"));
        assertEquals("the lobby card", "小狼", text("tv_nick"));
        assertEquals("小狼", serverUser().get("nickname").getAsString());
        assertTrue("the profile completed", serverUser().get("profile_completed").getAsBoolean());
        // The header may carry any prefix, so only the part from "avatar/" on is compared. For
        // example, a header ending in avatar/a.png gives avatar/a.png.
        String header = serverUser().get("header").getAsString();
        String avatar = header.substring(header.indexOf("avatar/"));
        waitFor("the IM profile", () -> {
            String profile = SharedPreferenceUtil.getSharedStringData(device.app(), "tim_self_userprofile");
            // The IM profile is read from the app's shared preferences and must hold the new
            // nickname, the 20000101 value and the avatar path together.
            return profile.contains("小狼") && profile.contains("20000101") && profile.contains(avatar);
        }, 5);

        // records() is the server's request log as one JSON string, so a substring check is enough
        // here.
        waitFor("the analytics upload", () -> server.records().contains("events"), 5);
    }

    /**
     * Jobs 3, 17: maintenance (9999) and a second login elsewhere (1003) bring the notices to the
     * splash; Back in the lobby of a returning player asks before leaving.
     */
    @Test
    public void maintenanceAndASecondLoginBringTheSplashNotices() throws Exception {
        login();
        // Completing the profile at guide 10 makes the later re-login a returning player, without
        // the nickname dialog.
        server.updateUser(userId(), "{\"profile_completed\":true,\"guide\":10}");
        // Maintenance affects every request, so it is cleared in finally even if the wait fails.
        server.setMaintenance("服务器维护中");
        try {
            waitFor("the maintenance notice", () -> device.top() instanceof SplashActivity
                    && "停服维护通知".equals(text("tv_title")), 8);
            assertEquals("服务器维护中", text("tv_hint"));
        } finally {
            server.setMaintenance(null);
        }
        // Confirming the notice leads to the login screen; a server name starting with 推荐 shows
        // the server list has loaded.
        tap("btn_sure");
        waitFor("login again", () -> device.top() instanceof LoginActivity
                && text("tv_server").startsWith("推荐"), 8);
        tap("iv_start_game");
        waitFor("the lobby", () -> device.top() instanceof MainActivity, 8);
        // Without this pause the null check could pass before the lobby had a chance to open the
        // nickname dialog.
        device.waitSeconds(1);
        assertNull("a returning player", device.find("et_set_nickname"));
        device.key("back");
        // The screen dump is the failure message, so a wrong dialog shows up in the report.
        assertEquals(device.screen(), "少年留步", text("title"));
        tap("negativeButton");
        assertNull(device.find("少年留步"));

        // A second login of the same uid, made outside the app, must push this device back to the
        // splash with the kick notice.
        loginElsewhere();
        waitFor("the kick notice", () -> device.top() instanceof SplashActivity
                && "帐号下线通知".equals(text("tv_title")), 8);
        assertEquals("您的账号在另外一台设备登录", text("tv_hint"));
    }

    /** Job 10: the heartbeat hands out system notices and marks unread mail. */
    @Test
    public void heartbeatShowsNoticesAndTheUnreadMailMark() {
        login();
        server.addNotice(userId(), "今晚八点停服");
        server.addMail(userId(), "{\"title\":\"欢迎\",\"content\":\"欢迎来到游戏\",\"type\":1,\"gold\":10}");
        waitFor("the notice", () -> device.find("今晚八点停服") != null, 8);
        assertNotNull(device.find("系统通知"));
        // find can return a view that exists but is hidden, so the mark must also be shown.
        waitFor("the unread mark", () -> device.find("iv_unread_dot") != null
                && device.find("iv_unread_dot").isShown(), 8);
    }

    /** Jobs 4, 5, 8: the forced update downloads, then picking the other server and the test-server switch. */
    @Test
    public void loginScreenUpdateServerPickAndTestSwitch() {
        // Leaves the forced-update dialog on the login screen.
        offerForcedUpdate();
        tap("btn_positive");
        // Each poll appends what takeLog returns, and the search covers everything gathered since
        // the tap; a final holder lets the lambda add to it.
        final StringBuilder log = new StringBuilder();
        waitFor("the installer asked for the download", () -> log.append(device.takeLog())
                .indexOf("act=android.intent.action.VIEW") >= 0, 8);
        assertNull(device.find("btn_positive"));
        // The download lands in the external cache under the app's name.
        assertTrue(new File(device.app().getExternalCacheDir(), "奇艺狼人杀.apk").length() > 0);

        // Picks the server not shown now: if tv_server names 一区, other is 2 and the target is 二区
        // 北极星; otherwise other is 1.
        final int other = text("tv_server").contains("一区") ? 2 : 1;
        final String otherName = other == 2 ? "二区 北极星" : "一区 天狼星";
        tap("rl_server");
        waitFor("the server list", () -> device.find(otherName) != null, 5);
        tap(otherName);
        waitFor("back at login", () -> otherName.equals(text("tv_server")), 5);

        // Two taps must not open the test-server input; the third one does.
        tap("iv_test_url");
        tap("iv_test_url");
        assertNull(device.find("et_test"));
        tap("iv_test_url");
        assertNotNull("three taps within 500 ms open it", device.find("et_test"));
        // Confirming with an empty field must leave base_url at the device's own URL.
        tap("positiveButton");
        assertEquals("empty input ignored", device.baseUrl(),
                SharedPreferenceUtil.getSharedStringData(device.app(), "base_url"));

        tap("iv_start_game");
        waitFor("the lobby", () -> device.top() instanceof MainActivity, 8);
        // The user must exist only on the picked server. 3 - other names the remaining one, so
        // other = 2 checks server 1 is empty.
        assertNotNull(server.userIdFor(uid, other));
        assertNull(server.userIdFor(uid, 3 - other));
    }

    /** Job 4: "later" on a forced update leaves the app. */
    @Test
    public void laterOnAForcedUpdateLeavesTheApp() {
        offerForcedUpdate();
        tap("btn_negative");
        // No activity remains on top once the app has closed.
        assertNull(device.top());
    }

    /** Job 14: in-app banners for an invitation, admin mail and a friend request. */
    @Test
    public void imEventsShowBanners() {
        login();
        // The app's IM identity is "tls_" plus the server user id.
        String me = "tls_" + userId();
        TIMStandIn.setProfile("tls_99001", "阿狼", "");
        // A custom message from a profile with a nickname must show a banner carrying that
        // nickname.
        TIMStandIn.sendCustom("tls_99001", me, "invite,1001,3", "邀请");
        waitFor("the invitation", () -> device.find("阿狼") != null, 5);
        TIMStandIn.sendCustom("iqiyilrstimadmin", me, "mail,1", "你有一封新邮件");
        waitFor("the mail banner", () -> device.find("你有一封新邮件") != null, 5);
        assertNotNull(device.find("您的邮件"));
        TIMStandIn.setProfile("tls_99002", "小白", "");
        TIMStandIn.requestFriend("tls_99002", me, "加个好友");
        // A friend request banner shows the sender's nickname and an accept button.
        waitFor("the friend request", () -> device.find("小白") != null && device.find("同意") != null, 5);
    }

    /**
     * Jobs 7, 16: "switch account" on the login screen goes back through the platform's login;
     * the analytics upload repeats every 10 minutes.
     */
    @Test
    public void switchAccountLogsInAsAnotherPlatformUser() {
        // Stops at the login screen, so the first platform uid never reaches the lobby.
        startToLogin();
        String other = uid + "9";
        // The second uid is made returning at guide 10 so no nickname dialog blocks the lobby.
        makeReturning(other, "\"guide\":10");
        // Read by the platform login when the account switch runs, so it must be set before the
        // tap.
        System.setProperty("platform.uid", other);
        // Kept so the wait demands a new LoginActivity instance rather than passing on the old
        // one.
        LoginActivity first = (LoginActivity) top();
        tap("tv_change_account");
        waitFor("the login screen again", () -> top() instanceof LoginActivity && top() != first
                && text("tv_server").startsWith("推荐"), 8);
        tap("iv_start_game");
        waitFor("the lobby", () -> top() instanceof MainActivity, 8);
        // The switched-in user may have landed on server 1 or 2.
        String otherId = server.userIdFor(other, 1) != null ? server.userIdFor(other, 1) : server.userIdFor(other, 2);
        assertNotNull(otherId);
        // The test's own uid never logged into the lobby, so it has no server user.
        assertNull(userId());

        // job 16: the analytics go up at the start, then again 10 minutes later
        waitFor("the analytics upload", () -> events(otherId).size() == 1, 5);
        tap("rl_bottom_tab_me");
        device.waitSeconds(0.3);
        // Advances the main looper's clock by 10 minutes, running every delayed task that falls
        // due. The second upload then comes without real waiting and must include the Me-tab
        // event.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        waitFor("the analytics 10 minutes later", () -> events(otherId).size() == 2, 5);
        assertTrue(events(otherId).get(1).toString().contains(BuriedointPUtil.我));
    }

    /** Job 13: a player with a room left on the server is taken back into it after login. */
    @Test
    public void loginWithAnUnfinishedGameReconnects() throws Exception {
        loginReturning("\"guide\":10");
        // Creates a room directly on the server with this user's token; its ids come back under
        // result.data.
        JsonObject room = JsonParser.parseString(api("room/create?type=3", "{}")).getAsJsonObject()
                .getAsJsonObject("result").getAsJsonObject("data");
        // The next login finds the open room and must open GameRoomActivity with that room's ids.
        loginAgainAsReturningPlayer(10);
        waitFor("the reconnect notice", () -> device.find("断线重连中") != null, 3);
        waitFor("the game room", () -> top() instanceof GameRoomActivity, 4);
        Intent intent = top().getIntent();
        // Extras may be numbers or strings, so both sides are compared as text.
        assertEquals(room.get("battle_id").getAsString(), String.valueOf(intent.getExtras().get("battle_id")));
        assertEquals(room.get("id").getAsString(), String.valueOf(intent.getExtras().get("room_id")));
        assertEquals(room.get("tenim_group_id").getAsString(), intent.getStringExtra("tim_room_id"));
    }

    /**
     * Jobs 15, 11: the guide step comes from the server at login and goes back with the heart
     * call; the device's position goes to the server and is kept for Nearby (job 11).
     */
    @Test
    public void guideStepAndLocation() {
        // Read by the app as the device's position, latitude first.
        System.setProperty("device.location", "31.23,121.47");
        loginReturning("\"guide\":10");
        loginAgainAsReturningPlayer(3);
        // The step comes from the server at this login, so 3 is expected locally.
        assertEquals(3, GuideHttp.getCurrentStep(device.app()));
        tap("rl_bottom_tab_me");
        waitFor("the Me tab's guide", () -> device.find("与众不同，\n从这些开始") != null, 3);
        tap("与众不同，\n从这些开始");
        waitFor("the settings screen", () -> top() instanceof PersonalSettingsActivity, 5);
        // Opening settings from the Me tab's guide advances the step to 4, and the heart call must
        // carry it to the server.
        assertEquals(4, GuideHttp.getCurrentStep(device.app()));
        waitFor("the step on the server", () -> serverUser().get("guide").getAsInt() == 4, 5);

        // the AMap client gives the GPS fix in its map's coordinates, a few hundred metres off
        assertEquals(31.23, serverUser().get("latitude").getAsDouble(), 0.01);
        assertEquals(121.47, serverUser().get("longitude").getAsDouble(), 0.01);
        // The stored map uses ly for latitude and lx for longitude. It must match the server's
        // values exactly, hence delta 0.
        Map<String, Double> kept = (Map<String, Double>) SharedPreferenceUtil.getSharedObjectData(device.app(), "location");
        assertEquals(serverUser().get("latitude").getAsDouble(), kept.get("ly"), 0);
        assertEquals(serverUser().get("longitude").getAsDouble(), kept.get("lx"), 0);
    }

    /**
     * Job 75: a message while the app is in the background comes as a notification that brings
     * back the screen it was on, or starts the app when it has none.
     */
    @Test
    public void pushNotificationStartsTheApp() {
        login();
        String me = "tls_" + userId();
        TIMStandIn.setProfile("tls_99003", "夜猫", "");
        // A snapshot of the activity stack, compared after the tap to prove no new login screen
        // was started.
        List<Activity> before = device.activities();
        device.key("home");
        TIMStandIn.sendText("tls_99003", me, "来一局吗");
        // Gives the app time to post the notification before it is tapped.
        device.waitSeconds(0.3);
        device.tapNotification(1);
        waitFor("the lobby back, with no second login",
                () -> before.equals(device.activities()) && device.find("tab_bottom") != null, 5);

        // With every activity finished, the same message must start the app afresh from the
        // notification.
        ActivityGroup.getInstance().finishAllActivity();
        device.settle();
        assertNull(top());
        TIMStandIn.sendText("tls_99003", me, "来一局吗");
        device.waitSeconds(0.3);
        // The text is the app label, a colon and the message.
        assertEquals("the push notification", Collections.singletonList("奇艺狼人杀: 来一局吗"), device.notifications());
        device.tapNotification(1);
        assertEquals("tapped, it goes", Collections.emptyList(), device.notifications());
        waitFor("the login screen", () -> top() instanceof LoginActivity && text("tv_server").startsWith("推荐"), 8);
        // The bottom activity of the new stack was started with the push extras.
        assertNotNull(device.activities().get(0).getIntent().getBundleExtra("PUSH_BUNDLE"));
        // The app start from the push must be stored as an action record.
        assertTrue(new Gson().toJson(ActionInfoDao.getInstance(device.app()).findAll()).contains(BuriedointPUtil.推送启动app));
    }

    /** Makes this test's user a returning player at the given guide step, logs out and in again. */
    private void loginAgainAsReturningPlayer(int guide) {
        // Set before logging out, so the next login reads the new guide step and the completed
        // profile.
        server.updateUser(userId(), "{\"profile_completed\":true,\"guide\":" + guide + "}");
        tap("rl_bottom_tab_me");
        waitFor("the Me tab", () -> text("tv_id").startsWith("ID:"), 5);
        tap("tv_logout");
        // Confirms the logout dialog.
        tap("positiveButton");
        waitFor("the login screen", () -> top() instanceof LoginActivity && text("tv_server").startsWith("推荐"), 10);
        tap("iv_start_game");
        waitFor("the lobby", () -> top() instanceof MainActivity, 10);
        // as after login(): the lobby's start has run before the next tap
        device.waitSeconds(1);
    }

    /** The analytics uploads of a user. */
    private List<JsonElement> events(String userId) {
        List<JsonElement> list = new ArrayList<>();
        // The server groups recorded requests by path; an absent "action/events" key means no
        // uploads yet and gives an empty list.
        JsonElement all = JsonParser.parseString(server.records()).getAsJsonObject().get("action/events");
        if (all != null) {
            for (JsonElement e : all.getAsJsonArray()) {
                // Keeps only the uploads whose "from" field is this user's id.
                if (userId.equals(e.getAsJsonObject().get("from").getAsString())) {
                    list.add(e);
                }
            }
        }
        return list;
    }

    /** A game API call with this device's token, as the app makes it. */
    private String api(String path, String body) throws Exception {
        // Sends the access token the app stored, as a Bearer header, so the server treats the call
        // as the app's.
        HttpURLConnection c = (HttpURLConnection) new URL(device.baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.setRequestProperty("Authorization", "Bearer " + SharedPreferenceUtil.getSharedStringData(device.app(), "access_token"));
        try (OutputStream os = c.getOutputStream()) {
            os.write(body.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            // The \A delimiter makes the whole body one token; an empty body makes next() throw.
            return new java.util.Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    private void offerForcedUpdate() {
        // Announces a newer version with a download address so the login screen offers the forced
        // update.
        server.setAppVersion("{\"lastest_ver\":\"9.9.9\",\"update_client_url\":\"https://config-resource.example/app/kllrs_9.9.9.apk\"}");
        try {
            startToLogin();
            waitFor("the update dialog", () -> text("content").contains("请更新至最新版本"), 5);
        } finally {
            // Restores an empty version answer even if the dialog never came; by then the dialog
            // is already showing.
            server.setAppVersion("{}");
        }
    }

    private void loginElsewhere() throws Exception {
        // Logs in without the app's token, as another device would, so the server treats the app's
        // session as replaced.
        HttpURLConnection c = (HttpURLConnection) new URL(device.baseUrl() + "user/login").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream os = c.getOutputStream()) {
            // Uses server 1 if this uid has a user there, otherwise server 2.
            int serverId = server.userIdFor(uid, 1) != null ? 1 : 2;
            os.write(("{\"uid\":\"" + uid + "\",\"uname\":\"玩家" + uid + "\",\"server_id\":" + serverId + "}").getBytes(StandardCharsets.UTF_8));
        }
        // Reading the code sends the request and requires it to succeed; closing the stream ends
        // the exchange.
        assertEquals(200, c.getResponseCode());
        c.getInputStream().close();
    }
}
