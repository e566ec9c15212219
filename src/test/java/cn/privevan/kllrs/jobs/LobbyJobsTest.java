/*
 * Lobby behaviour is checked end to end: each test logs a platform user into the app on the
 * simulated device, taps lobby entries, and compares what the screens, shared preferences and the
 * game server's records show. The helpers reach the lobby in two ways. enterLobby takes a first
 * login through the nickname dialog, and returnAs logs in again after the server has changed the
 * user. roomEntered and assertSeated then read the room screen's intent and match it against the
 * server's room snapshot. otherPlayersRoom plays a second phone through direct HTTP calls, and
 * must run before the tested player's room search.
 */
package cn.privevan.kllrs.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.VideoView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.privevan.kllrs.bean.BannerBean;
import cn.privevan.kllrs.bean.RankTopFiveBean;
import cn.privevan.kllrs.ui.FirstPrizeActivity;
import cn.privevan.kllrs.ui.GameRoomActivity;
import cn.privevan.kllrs.ui.MailBoxActivity;
import cn.privevan.kllrs.ui.MainActivity;
import cn.privevan.kllrs.ui.OneYuanGiftActivity;
import cn.privevan.kllrs.ui.SignedActivity;
import cn.privevan.kllrs.ui.VideoPlayerActivity;
import cn.privevan.kllrs.ui.WebViewActivity;
import cn.privevan.kllrs.ui.WebViewWithTopbarActivity;
import cn.privevan.kllrs.ui.fragment.IndexFragment;
import cn.privevan.kllrs.utils.GuideHttp;
import cn.privevan.kllrs.utils.SharedPreferenceUtil;
import cn.privevan.kllrs.view.HappyAreaDialog;
import cn.privevan.kllrs.view.NoticeDialog;
import cn.privevan.kllrs.view.StandardAreaDialog;

import static org.robolectric.Shadows.shadowOf;

/** Jobs of section B: the lobby (IndexFragment). */
public class LobbyJobsTest extends JobTest {

    // ------------------------------------------------------------------ helpers

    /**
     * A new player's way into the lobby: the first login, then the nickname dialog. The device
     * has been through the new-player guide already (its step is stored as done), so no guide
     * covers the lobby's entries.
     */
    private void enterLobby() {
        // login() returns with the lobby on top; the guide step is written only then, before the
        // nickname is saved, and the caller may tap lobby entries only after the nickname field
        // has left the screen.
        login();
        GuideHttp.setCurrentStep(device.app(), 10);
        device.type("et_set_nickname", "阿狸");
        tap("tv_set_nickname_sure");
        // Waiting for the field to vanish, rather than for a toast, makes sure the nickname dialog
        // no longer covers the lobby.
        waitFor("the nickname saved", () -> device.find("et_set_nickname") == null, 5);
    }

    /** Logs in, lets the server change the player ({@code fields}), then starts the app again and logs in. */
    private void returnAs(String fields) {
        // The first login makes the user on the server, so userId() is known before updateUser;
        // without it there would be no id to change.
        login();
        server.updateUser(userId(), fields);
        // Every activity is finished, so the second login() launches the app anew and the lobby
        // reads the changed fields at login.
        closeApp();
        login();
        GuideHttp.setCurrentStep(device.app(), 10);
    }

    /**
     * Finishes every activity the device holds, then settles so their teardown has run before the
     * next launch.
     */
    private void closeApp() {
        for (Activity a : device.activities()) {
            a.finish();
        }
        device.settle();
    }

    /** Another tab, then the game tab again: the lobby is shown anew. */
    private void showLobbyAgain() {
        // Leaving the game tab and coming back makes the lobby show again, which is what the tests
        // rely on to make it read its cache and the server again.
        tap("rl_bottom_tab_store");
        tap("rl_bottom_tab_game");
    }

    private IndexFragment lobby() {
        // Reads the main activity's private lobby fragment, so the lobby's activity must be on top
        // when this is called.
        return ReflectionHelpers.getField(top(), "indexFragment");
    }

    private boolean shown(String target) {
        // Unlike text(), this needs the view to be shown, so a view that exists but is hidden, or
        // sits under a hidden parent, counts as absent.
        View v = device.find(target);
        return v != null && v.isShown();
    }

    /** Waits until the room screen is on top and answers its intent. */
    private Intent roomEntered() {
        waitFor("the game room", () -> top() instanceof GameRoomActivity, 10);
        // The intent's extras (room_type, battle_id, room_id, tim_room_id) are what assertSeated
        // checks against the server.
        return top().getIntent();
    }

    /** The server's snapshot of the room the player's intent names: the player sits in it. */
    private void assertSeated(Intent room, int type) {
        // The default of -1 matches none of the room types 0 to 5, so a missing extra fails here.
        assertEquals(type, room.getIntExtra("room_type", -1));
        String snapshot = server.roomSnapshot(room.getStringExtra("battle_id")).toString();
        // The id is matched with its quotes, so user "12" is not found inside "123".
        assertTrue(snapshot, snapshot.contains("\"" + userId() + "\""));
        // The chat room id follows from the room number: room_id "42" must come with tim_room_id
        // "room_42".
        assertEquals("room_" + room.getStringExtra("room_id"), room.getStringExtra("tim_room_id"));
    }

    /**
     * Leaves the room the way the player does and waits for the lobby, with nothing over it
     * (the match's waiting screen closes a moment after the room opened).
     */
    private void backToLobby() {
        // The back button asks whether to leave; btn_positive confirms it.
        tap("iv_back");
        tap("btn_positive");
        // One window means the lobby alone, with the match's waiting screen and any dialog closed.
        waitFor("the lobby", () -> top() instanceof MainActivity && device.windows().size() == 1, 10);
    }

    /** Another player, on another phone: logs in on server 1 and creates a room of the type; answers its number. */
    private String otherPlayersRoom(int type) throws Exception {
        JsonObject login = new JsonObject();
        // The opponent's account is derived from this test's uid, so each test has its own
        // opponent and no test's room number clashes with another's.
        login.addProperty("uid", "other" + uid);
        login.addProperty("uname", "对手");
        login.addProperty("server_id", 1);
        // The access token from the login's data authorises the room creation below.
        String token = call("user/login", null, login).getAsJsonObject("data").get("access_token").getAsString();
        // An empty password leaves the room open to anyone with its number; data.id is the number
        // the player types in job 24.
        return call("room/create?type=" + type + "&password=", token, new JsonObject())
                .getAsJsonObject("data").get("id").getAsString();
    }

    private JsonObject call(String path, String token, JsonObject body) {
        return serverCall(path, token, body.toString());
    }

    /**
     * Local time in the server's date format, e.g. an opening time eight seconds from now for
     * room12_open_datetime.
     */
    private static String at(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    // ------------------------------------------------------------------ job 19

    @Test
    public void lobbyCardShowsTheReturningPlayerAndKeepsTheTopFiveTenMinutes() {
        // Level 12 with 7000 experience: the card shows 7000 of 10000, and the progress bar takes
        // the same numbers.
        returnAs("{\"profile_completed\":true,\"level\":12,\"exp\":7000,\"city\":\"杭州市\"}");
        assertFalse("no nickname dialog for a completed profile", shown("et_set_nickname"));
        assertEquals("杭州市", text("tv_locate"));
        assertEquals("12级进阶", text("tv_grade"));
        assertEquals("7000/10000", text("score"));
        ProgressBar bar = (ProgressBar) device.find("progressBar");
        assertEquals(10000, bar.getMax());
        assertEquals(7000, bar.getProgress());
        // what the card fetched: the gift list kept for the reward dialogs, the top five with its time
        waitFor("the cached gift list", () -> SharedPreferenceUtil.getSharedStringData(device.app(), "giftlist", "").contains("玫瑰"), 5);
        waitFor("the cached top five", () -> !SharedPreferenceUtil.getSharedStringData(device.app(), "index_rank", "").isEmpty(), 5);
        RankTopFiveBean fetched = new Gson().fromJson(SharedPreferenceUtil.getSharedStringData(device.app(), "index_rank", ""), RankTopFiveBean.class);
        // A timestamp within a minute of now shows the cache was written by this login's fetch,
        // not left from before.
        assertTrue(Math.abs(System.currentTimeMillis() - fetched.getTimestamp()) < 60000);
        // red dots: first charge not made (activities), today's sign-in not taken (tasks)
        waitFor("the red dots", () -> shown("red_point") && shown("task_red_point"), 5);

        // a top five fetched less than ten minutes ago is shown from the cache, an older one fetched again
        RankTopFiveBean cached = new RankTopFiveBean();
        List<String> five = Arrays.asList("a.png", "b.png", "c.png", "d.png", "e.png");
        cached.setCaifu(five);
        cached.setRenqi(five);
        cached.setLevel(five);
        // Nine minutes old is inside the ten-minute limit, so the next showing must use these five
        // entries without fetching.
        cached.setTimestamp(System.currentTimeMillis() - 9 * 60 * 1000);
        String fresh = new Gson().toJson(cached);
        SharedPreferenceUtil.setSharedStringData(device.app(), "index_rank", fresh);
        showLobbyAgain();
        device.waitSeconds(1);
        // The stored string is unchanged, so no fetch replaced it, and the list below shows the
        // cached five rows.
        assertEquals(fresh, SharedPreferenceUtil.getSharedStringData(device.app(), "index_rank", ""));
        assertEquals(5, ((RecyclerView) device.find("rv_index_rank")).getAdapter().getItemCount());
        // Eleven minutes old is past the limit: the lobby fetches again, and the server's answer
        // holds no "a.png", so the cache is replaced.
        cached.setTimestamp(System.currentTimeMillis() - 11 * 60 * 1000);
        SharedPreferenceUtil.setSharedStringData(device.app(), "index_rank", new Gson().toJson(cached));
        showLobbyAgain();
        waitFor("the top five fetched again", () -> !SharedPreferenceUtil.getSharedStringData(device.app(), "index_rank", "").contains("a.png"), 5);
    }

    // ------------------------------------------------------------------ job 20

    @Test
    public void happyAreaMatchesSixThenTenSeatRooms() {
        enterLobby();
        tap("rl_huanle_big");
        waitFor("the happy area", () -> shown("iv_mingpai"), 3);
        // a match the matchmaker gives up: the player is told so and may try again
        tap("iv_mingpai");
        waitFor("the match waiting screen", () -> "正在匹配中".equals(text("tv_type")), 5);
        server.failMatch(userId());
        waitFor("the failed match", () -> "房间匹配失败，请重试".equals(device.lastToast()), 5);
        assertFalse(shown("tv_type"));

        tap("iv_mingpai");
        waitFor("the match waiting screen", () -> "正在匹配中".equals(text("tv_type")), 5);
        // The second try is matched: a room of type 3 opens, and the area's dialog does not stay
        // over it.
        Intent six = roomEntered();
        assertSeated(six, 3);
        assertFalse(dialogShown(HappyAreaDialog.class));

        backToLobby();
        tap("rl_huanle_big");
        waitFor("the happy area", () -> shown("iv_happy"), 3);
        tap("iv_happy");
        // The other entry of the same area matches a room of type 0.
        assertSeated(roomEntered(), 0);
    }

    // ------------------------------------------------------------------ job 21

    @Test
    public void standardAreaOpensWhenItsCountdownEndsThenMatchesATwelveSeatRoom() {
        // The returning path is built by hand here because the opening time must be set while the
        // login screen shows, so that the lobby receives it at login.
        login();
        server.updateUser(userId(), "{\"profile_completed\":true}");
        closeApp();
        startToLogin();
        // Eight seconds ahead: the lobby starts locked with its countdown running.
        server.updateUser(userId(), "{\"room12_open_datetime\":\"" + at(System.currentTimeMillis() + 8000) + "\"}");
        tap("iv_start_game");
        waitFor("the lobby", () -> top() instanceof MainActivity, 10);
        assertTrue("locked until the opening time", shown("rl_lock_biaozhun") && shown("cv_countdownViewTest4"));
        // A tap on the locked area opens no dialog.
        tap("rl_biaozhun_big");
        assertFalse(dialogShown(StandardAreaDialog.class));

        // Fifteen seconds leaves room for the eight-second countdown plus the unlock.
        waitFor("the standard area open", () -> shown("iv_open_biaozhun") && !shown("rl_lock_biaozhun"), 15);
        tap("rl_biaozhun_big");
        waitFor("the standard area", () -> shown("iv_standard"), 3);
        tap("iv_standard");
        assertSeated(roomEntered(), 4);
    }

    @Test
    public void standardAreaOutsideItsDailyHoursSaysWhenItOpens() {
        Calendar c = Calendar.getInstance();
        // Both hours lie ahead of now, wrapping at midnight, so now is outside the window; e.g. at
        // 23 h the window is 1:00 to 2:30. The array holds the start hour, start minute, end hour
        // and end minute.
        int from = (c.get(Calendar.HOUR_OF_DAY) + 2) % 24;
        int to = (c.get(Calendar.HOUR_OF_DAY) + 3) % 24;
        returnAs("{\"profile_completed\":true,\"room12_valid_time\":[" + from + ",0," + to + ",30]}");
        assertTrue(shown("iv_unopen_biaozhun"));
        tap("rl_biaozhun_big");
        // The toast prints minutes unpadded, so a start minute of 0 shows as ":0".
        assertEquals("每日" + from + ":0至" + to + ":30开放", device.lastToast());
        assertFalse(dialogShown(StandardAreaDialog.class));
    }

    // ------------------------------------------------------------------ job 22

    @Test
    public void easterEggRoomIsMatched() {
        enterLobby();
        tap("rl_caidan");
        // The easter-egg entry matches straight into a room of type 5, with no dialog between.
        assertSeated(roomEntered(), 5);
    }

    // ------------------------------------------------------------------ job 23

    @Test
    public void createRoomOpensTheChosenTypeAndTheWolfKingAreaStaysClosed() {
        enterLobby();
        // checkLock(2) answers false and toasts that the wolf-king area is closed; the loop then
        // shows that every other type from 0 to 5 is open.
        assertFalse(lobby().checkLock(2));
        assertEquals("狼王区暂未开放，敬请期待", device.lastToast());
        for (int type = 0; type <= 5; type++) {
            assertEquals(type != 2, lobby().checkLock(type));
        }
        tap("ll_create_room");
        // The 12-seat cut-in mode is chosen, which the dialog names in its hint, and it creates a
        // room of type 1.
        tap("iv_create_12_cha");
        assertEquals("12人插麦模式", text("tv_hint"));
        tap("iv_create");
        Intent room = roomEntered();
        assertSeated(room, 1);
        String snapshot = server.roomSnapshot(room.getStringExtra("battle_id"));
        // The room's owner is the creator, checked in the server's snapshot.
        assertTrue("the creator owns the room: " + snapshot, snapshot.contains("\"owner\":\"" + userId() + "\""));
    }

    // ------------------------------------------------------------------ job 24

    @Test
    public void joinRoomByNumberAfterRefusingAnEmptyAndAnUnknownOne() throws Exception {
        // The opponent's room must exist before this player looks for it.
        String number = otherPlayersRoom(0);
        enterLobby();
        tap("ll_search_room");
        // A number of spaces only is refused in the app, with no server call.
        device.type("et_room_num", "   ");
        tap("positiveButton");
        assertEquals("房间号不能为空", device.lastToast());
        // An unknown number does reach the server, whose refusal closes the joining screen and
        // leaves the lobby on top.
        device.type("et_room_num", "99999");
        tap("positiveButton");
        waitFor("the server's refusal", () -> "房间不存在".equals(device.lastToast()), 5);
        waitFor("the joining screen gone", () -> !shown("tv_type"), 3);
        assertTrue(top() instanceof MainActivity);

        // Spaces around the number are trimmed: the intent's room_id equals the bare number.
        device.type("et_room_num", " " + number + " ");
        tap("positiveButton");
        Intent room = roomEntered();
        assertEquals(number, room.getStringExtra("room_id"));
        assertSeated(room, 0);
    }

    // ------------------------------------------------------------------ job 25

    /** The url of the entry whose page the banner shows now (the carousel turns every 2 s). */
    private String shownBanner() {
        // The page shown is found by the index of the visible child, taken as the same index in
        // the lobby's banner list; with no page visible the answer is null.
        ViewGroup pages = (ViewGroup) device.find("banner");
        List<BannerBean> banners = ReflectionHelpers.getField(lobby(), "moveWolfList");
        for (int i = 0; i < pages.getChildCount(); i++) {
            if (pages.getChildAt(i).getVisibility() == View.VISIBLE) {
                return banners.get(i).getUrl();
            }
        }
        return null;
    }

    private void back() {
        // Closes whatever screen a banner opened and waits for the lobby again.
        top().finish();
        device.settle();
        waitFor("the lobby", () -> top() instanceof MainActivity, 5);
    }

    @Test
    public void bannersAndTheWolfOpenTheirScreens() {
        enterLobby();
        waitFor("the banners", () -> ((ViewGroup) device.find("banner")).getChildCount() > 0, 10);
        // what a tap on the banner opens, by the entry of the page it shows
        Map<String, Runnable> opens = new HashMap<>();
        // The keys are the entries a banner page carries, web addresses or short keys; each action
        // checks the screen that page opens and then returns to the lobby.
        opens.put("https://res.game-assets.example/mix/web/activity/index.html", () -> {
            waitFor("the web page", () -> top() instanceof WebViewActivity, 5);
            assertEquals(-1, top().getIntent().getIntExtra("type", -1));
            back();
        });
        opens.put("https://res.game-assets.example/mix/web/weixin/index.html", () -> {
            waitFor("the web page", () -> top() instanceof WebViewActivity, 5);
            assertEquals(4, top().getIntent().getIntExtra("type", -1));
            back();
        });
        opens.put("shouchong", () -> {
            waitFor("the first charge", () -> top() instanceof FirstPrizeActivity, 5);
            assertEquals(1, top().getIntent().getIntExtra("activeId", -1));
            back();
        });
        opens.put("yiyuan", () -> {
            waitFor("the one-yuan pack", () -> top() instanceof OneYuanGiftActivity, 5);
            back();
        });
        opens.put("sanri", () -> {
            waitFor("the three-day task", () -> top() instanceof MailBoxActivity, 5);
            assertTrue(top().getIntent().getStringExtra("data").contains("\"id\":4"));
            back();
        });
        opens.put("公告", () -> {
            // The notice is a dialog, so it is closed with its own close button, not by finishing
            // an activity.
            waitFor("the notice", () -> dialogShown(NoticeDialog.class), 5);
            assertEquals("公告", text("tv_notice_title"));
            tap("iv_notice_close");
        });
        // each page tapped as the carousel turns to it
        waitFor("every page tapped", () -> {
            // Each action is removed when its page is tapped, so each page opens once; with the
            // carousel turning every 2 s, 60 s gives many passes over all six pages.
            Runnable open = opens.remove(shownBanner());
            if (open != null) {
                tap("banner");
                open.run();
            }
            return opens.isEmpty();
        }, 60);

        // the wolf: a first tap slides it out, the next opens the banners it is marked for (sign-in)
        waitFor("the wolf tucked away", () -> device.find("iv_wolf_click") == null, 8);
        tap("rl_move_wolf");
        waitFor("the wolf out", () -> shown("iv_wolf_click"), 3);
        tap("rl_move_wolf");
        waitFor("the sign-in", () -> top() instanceof SignedActivity, 5);
        assertTrue(top().getIntent().getStringExtra("sign").contains("\"id\":2"));
    }

    // ------------------------------------------------------------------ job 26

    @Test
    public void helpPageOpensTheTutorialVideoAndComesBackWhenItEnds() {
        enterLobby();
        tap("ll_help");
        waitFor("the help page", () -> top() instanceof WebViewWithTopbarActivity, 5);
        // The help page and the video page it links to.
        String help = "https://res.game-assets.example/mix/web/help/index.html";
        String videoPage = "https://res.game-assets.example/mix/web/help/video.html";
        WebView web = (WebView) device.find("wv_web");
        ShadowWebView page = shadowOf(web);
        assertEquals(help, page.getLastLoadedUrl());
        // the web view (the engine's part played here): the help page is loaded, the player taps
        // its video link, the video page loads and reports its title
        page.pushEntryToHistory(help);
        // The app's client takes the video link itself, answering true and loading the video page.
        assertTrue(page.getWebViewClient().shouldOverrideUrlLoading(web, videoPage));
        assertEquals(videoPage, page.getLastLoadedUrl());
        page.pushEntryToHistory(videoPage);
        // The title the video page reports is what makes the app open the video screen.
        page.getWebChromeClient().onReceivedTitle(web, "新手视频");
        device.settle();
        waitFor("the video", () -> top() instanceof VideoPlayerActivity, 5);
        assertEquals("true", top().getIntent().getStringExtra("gameVedio"));
        VideoView video = (VideoView) device.find("jcvideoplayer");
        ShadowVideoView player = shadowOf(video);
        assertEquals("http://media.example/mix/video/first.mp4", String.valueOf(player.getVideoURIString()));
        // Ending the video by hand brings the player back to the help screen, which keeps the
        // reported title and is left on the help page.
        player.getOnCompletionListener().onCompletion(null);
        device.settle();
        waitFor("the help page again", () -> top() instanceof WebViewWithTopbarActivity, 5);
        assertEquals("新手视频", text("tv_title"));
        assertEquals("the page that opened the video is left", help, web.getOriginalUrl());
    }
}
