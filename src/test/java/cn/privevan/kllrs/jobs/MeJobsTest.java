/*
 * Checks of the Me tab and the screens it opens: titles, personal settings, battle history,
 * feedback, customer service, about and logout. Each test logs in a returning player whose server
 * fields are set in advance. It then taps through the screens and compares what they show with the
 * server's copy of the user (serverField) and with shared preferences. Returning to the Me tab
 * through another screen, and back again, is what makes it show data the server has changed since.
 */
package cn.privevan.kllrs.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import cn.privevan.kllrs.R;
import cn.privevan.kllrs.ui.AboutUsActivity;
import cn.privevan.kllrs.ui.AchievementActivity;
import cn.privevan.kllrs.ui.DeclarationActivity;
import cn.privevan.kllrs.ui.FeedbackActivity;
import cn.privevan.kllrs.ui.HistoryBattleResultActivity;
import cn.privevan.kllrs.ui.LoginActivity;
import cn.privevan.kllrs.ui.MainActivity;
import cn.privevan.kllrs.ui.PersonalLabelActivity;
import cn.privevan.kllrs.ui.PersonalSettingsActivity;
import cn.privevan.kllrs.ui.ReplayInformationActivity;
import cn.privevan.kllrs.ui.WebViewActivity;
import cn.privevan.kllrs.utils.SharedPreferenceUtil;

/** Jobs of section F: the Me tab, achievements, personal settings, records, feedback, about, logout. */
public class MeJobsTest extends JobTest {

    private void toMeTab() {
        // "ID:" at the start of tv_id shows that the player's data has filled the tab.
        tap("rl_bottom_tab_me");
        waitFor("the Me tab", () -> text("tv_id").startsWith("ID:"), 5);
    }

    private void logOut() {
        // Logout asks first; positiveButton confirms, and the login screen must come back with its
        // server list.
        tap("tv_logout");
        tap("positiveButton");
        waitFor("the login screen", () -> top() instanceof LoginActivity && text("tv_server").startsWith("推荐"), 10);
    }

    private void open(String row, Class<?> screen) {
        tap(row);
        waitFor(screen.getSimpleName(), () -> screen.isInstance(top()), 5);
    }

    private void back(Class<?> screen) {
        // The device's back key, unlike finishing the activity, goes through the screen's own back
        // handling.
        device.key("back");
        waitFor(screen.getSimpleName(), () -> screen.isInstance(top()), 5);
    }

    private String serverField(String name) {
        // A missing field or a JSON null gives null; any other value is given as a string, so
        // booleans compare as "true" or "false".
        JsonElement e = serverUser().get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private boolean shown(String id) {
        View v = device.find(id);
        return v != null && v.isShown();
    }

    /** The view with the given id in the row at this position of a list. */
    private View inRow(int listId, int position, int viewId) {
        RecyclerView.LayoutManager rows = ((RecyclerView) top().findViewById(listId)).getLayoutManager();
        // The layout manager finds only rows that are laid out, so a row off the screen gives
        // null; callers wait for it, or scroll to it first.
        View row = rows == null ? null : rows.findViewByPosition(position);
        return row == null ? null : row.findViewById(viewId);
    }

    /** Whether some view with this id shows this text (a row being redrawn shows twice for a moment). */
    private boolean anyShows(String id, String value) {
        // Views sharing an id are addressed as id#1, id#2 and so on; the search stops at the first
        // index with no view.
        for (int i = 1; device.find(id + "#" + i) != null; i++) {
            if (value.equals(text(id + "#" + i))) {
                return true;
            }
        }
        return false;
    }

    private String toast() {
        // A toast never shown reads as "null" instead of throwing.
        return String.valueOf(device.lastToast());
    }

    /** Calls the game API as the logged-in player (the token the app stored at login). */
    private JsonObject callApi(String path, String json) throws Exception {
        // Unlike serverCall, the token is the one the app stored at login, so the call acts as the
        // logged-in player.
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.setRequestProperty("Authorization", "Bearer "
                + SharedPreferenceUtil.getSharedStringData(device.app(), "access_token", ""));
        try (OutputStream os = c.getOutputStream()) {
            os.write(json.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return JsonParser.parseString(s.next()).getAsJsonObject().getAsJsonObject("result");
        }
    }

    // ------------------------------------------------------------------ 61 the Me tab

    @Test
    public void meTabShowsTheRecordAndWearsTheBestWonTitleOfTheWornKind() {
        // 20 games and 10 wins give a 50.0% win rate; title 6 is worn at first.
        loginReturning("\"guide\":10,\"total_count\":20,\"win_count\":10,\"achievement_weared\":6");
        toMeTab();
        assertEquals("ID:" + userId(), text("tv_id"));
        assertEquals("玩家" + uid, text("tv_nick"));
        assertEquals("20", text("tv_num_game"));
        assertEquals("50.0%", text("shenglv"));
        waitFor("the worn title", () -> text("tv_current_achievement").equals("当前称号:初尝胜果"), 5);
        // 10 wins reach the second win title (id 7): it is worn by itself.
        waitFor("the better title worn", () -> "7".equals(serverField("achievement_weared")), 5);
        // No red dot shows, since the titles reached are already marked as seen.
        assertFalse(shown("tv_achievement_count"));

        // Going to About and back refreshes the Me tab, which then shows title 7.
        open("rl_layout8", AboutUsActivity.class);
        back(MainActivity.class);
        waitFor("the new title shown", () -> text("tv_current_achievement").equals("当前称号:连战连捷"), 5);
    }

    // ------------------------------------------------------------------ 62 achievements

    @Test
    public void achievementsShowTheKindsAndWearTheChosenTitle() {
        loginReturning("\"guide\":10,\"total_count\":20,\"win_count\":10,\"achievement_weared\":7");
        toMeTab();
        open("rl_achievement", AchievementActivity.class);
        // Rows load from the server, so the wins row's button is waited for before any row is
        // read.
        waitFor("the achievement rows", () -> inRow(R.id.rv_achievement, 1, R.id.btn_achievement) != null, 5);
        // Games (20): two of five reached, the second is offered; wins: its title is worn.
        assertEquals("小有名气", ((android.widget.TextView) inRow(R.id.rv_achievement, 0, R.id.tv_achievement_title)).getText().toString());
        assertEquals("佩戴", ((android.widget.TextView) inRow(R.id.rv_achievement, 0, R.id.btn_achievement)).getText().toString());
        assertTrue(inRow(R.id.rv_achievement, 1, R.id.tv_has_weared).isShown());

        // Wearing the games title (id 2) frees the wins row, whose button shows again, while the
        // games row is now marked as worn.
        tap(inRow(R.id.rv_achievement, 0, R.id.btn_achievement));
        waitFor("the games title worn", () -> "2".equals(serverField("achievement_weared"))
                && inRow(R.id.rv_achievement, 1, R.id.btn_achievement).isShown(), 5);
        assertTrue(inRow(R.id.rv_achievement, 0, R.id.tv_has_weared).isShown());
        // Level 1 reaches no level title: that kind cannot be worn.
        ((RecyclerView) top().findViewById(R.id.rv_achievement)).scrollToPosition(2);
        waitFor("the level row", () -> inRow(R.id.rv_achievement, 2, R.id.btn_achievement) != null, 5);
        assertEquals("未完成", ((android.widget.TextView) inRow(R.id.rv_achievement, 2, R.id.btn_achievement)).getText().toString());

        // Back on the Me tab: the title, and no red dot since every reached title was seen.
        back(MainActivity.class);
        waitFor("the chosen title", () -> text("tv_current_achievement").equals("当前称号:小有名气"), 5);
        assertFalse(shown("tv_achievement_count"));
        // A title reached since (50 wins) brings the red dot.
        server.updateUser(userId(), "{\"win_count\":50}");
        open("rl_layout8", AboutUsActivity.class);
        back(MainActivity.class);
        waitFor("the red dot", () -> shown("tv_achievement_count"), 5);
    }

    // ------------------------------------------------------------------ 63 personal settings

    @Test
    public void personalSettingsSaveTheSwitchesTheDeclarationAndTheLabels() {
        loginReturning("\"guide\":10");
        toMeTab();
        open("rl_layout4", PersonalSettingsActivity.class);
        // Accepting friend requests starts switched on, and no declaration has been written yet.
        assertTrue(((android.widget.CheckBox) device.find("cb_accept_friend")).isChecked());
        assertEquals("未填写", text("tv_declaration"));

        // Switching it off is saved on the server, behind a loading dialog that must close.
        tap("cb_accept_friend");
        waitFor("the switch saved and its loading dialog gone", () -> "false".equals(serverField("accept_friend_request"))
                && !dialogShown(cn.privevan.kllrs.view.loadingview.LoadingDialog.class), 5);
        assertFalse(((android.widget.CheckBox) device.find("cb_accept_friend")).isChecked());
        // The sound switch is kept on the device only, in shared preferences.
        tap("cb_play_sound");
        assertFalse(SharedPreferenceUtil.getSharedBooleanData(device.app(), "playSound", true));

        // The declaration: the list comes from the static host; blank is refused.
        open("rl_declaration", DeclarationActivity.class);
        waitFor("the declarations", () -> device.find("tv_item_text") != null, 5);
        // Tapping a listed declaration copies its text into the edit field.
        tap("tv_item_text#2");
        assertEquals(text("tv_item_text#2"), text("et_declaration"));
        // Blank text, spaces and a line break, is refused, and the screen stays open.
        device.type("et_declaration", " \n ");
        tap("iv_sure");
        assertEquals("交友宣言不能为空", toast());
        assertTrue(top() instanceof DeclarationActivity);
        // A line break is saved as a space, both on the server and on the settings row.
        device.type("et_declaration", "今晚\n一起玩");
        tap("iv_sure");
        waitFor("the declaration saved", () -> "今晚 一起玩".equals(serverField("declaration"))
                && text("tv_declaration").equals("今晚 一起玩"), 5);

        // The labels: at most four, no repeats, custom ones at most four characters.
        open("rl_label", PersonalLabelActivity.class);
        waitFor("the preset labels", () -> device.find("声控") != null, 3);
        tap("声控");
        tap("玻璃心");
        // "#2" is the second view showing that label, the one already chosen; choosing it again is
        // refused.
        tap("声控#2");
        assertEquals("您已选过此标签", toast());
        tap("tv_custom_label");
        // Five characters exceed the four-character limit for custom labels.
        device.type("et_custom_label", "五个字标签");
        tap("tv_custom_label_positive");
        assertEquals("标签长度不能超过4", toast());
        tap("tv_custom_label");
        // The '#' around a custom label is dropped: it is saved as a two-character label.
        device.type("et_custom_label", "#狼王#");
        tap("tv_custom_label_positive");
        tap("蛋蛋后");
        // A fifth label is refused; with four chosen, the custom label dialog will not open
        // either.
        tap("交友");
        assertEquals("最多选4个标签", toast());
        tap("tv_custom_label");
        assertEquals("最多4个标签", toast());
        tap("iv_back");
        // The labels are saved when the screen is left, each with a '#' before it on the server
        // and joined by spaces on the row.
        waitFor("the labels saved", () -> "#声控#玻璃心#狼王#蛋蛋后".equals(serverField("label"))
                && text("tv_label").equals("声控 玻璃心 狼王 蛋蛋后"), 5);
    }

    // ------------------------------------------------------------------ 64 battle history and replay

    @Test
    public void battleHistoryListsAFinishedGameAndOpensItsReplay() throws Exception {
        loginReturning("\"guide\":10");
        // A type 3 room is created through the API as this player, then given one day of play and
        // a werewolf win, which finishes the game.
        String battle = callApi("room/create?type=3", "{}").getAsJsonObject("data").get("battle_id").getAsString();
        server.setRoomState(battle, "{\"day\":1,\"message\":\"3号玩家被狼人杀死\","
                + "\"players\":[{\"id\":\"*\",\"type\":\"langren\",\"status\":\"alive\"}]}");
        server.setRoomState(battle, "{\"data\":{\"winner\":\"langren\"}}");

        toMeTab();
        open("rl_layout3", HistoryBattleResultActivity.class);
        // The totals row can show twice while redrawn, so any copy showing the value counts: one
        // game, one win, 100.0%.
        waitFor("the battle row and the totals", () -> device.find("tv_type") != null
                && anyShows("tv_zongjushu", "1") && anyShows("tv_shengchang", "1") && anyShows("tv_shenglv", "100.0%"), 5);
        assertEquals("胜利", text("tv_result"));
        assertEquals("6人明牌模式", text("tv_type"));

        // Tapping the battle's row opens its replay.
        open("tv_type", ReplayInformationActivity.class);
        waitFor("the replay", () -> text("tv_result").equals("6人明牌模式:狼人胜利"), 5);
        // The day log is below the players: scrolled to.
        ((android.widget.ListView) device.find("listView")).setSelection(1);
        waitFor("the day log", () -> device.find("第1天") != null && device.find("3号玩家被狼人杀死") != null, 3);
    }

    // ------------------------------------------------------------------ 65 feedback

    @Test
    public void feedbackChecksItsFieldsInOrderThenSends() {
        loginReturning("\"guide\":10");
        toMeTab();
        open("rl_layout6", FeedbackActivity.class);
        tap("send");
        assertEquals("请输入您的宝贵建议", toast());
        // 2001 characters are one over the 2000 limit.
        device.type("et", new String(new char[2001]).replace('\0', '字'));
        tap("send");
        assertEquals("请输入内容0-2000字", toast());
        device.type("et", "房间里的语音有回声");
        tap("send");
        assertEquals("请输入您的联系方式", toast());
        // Contact details of 4 and of 16 digits are both refused; 5 digits are accepted below.
        device.type("link", "1234");
        tap("send");
        assertEquals("请输入正确的联系方式", toast());
        device.type("link", "1234567890123456");
        tap("send");
        assertEquals("请输入正确的联系方式", toast());
        assertTrue(top() instanceof FeedbackActivity);
        // Nothing is sent while any check fails.
        assertFalse(server.records().contains("房间里的语音有回声"));

        device.type("link", "12345");
        tap("send");
        waitFor("the screen closed", () -> top() instanceof MainActivity, 5);
        assertTrue(toast().startsWith("您的反馈已成功提交"));
        // The first record under "feedback" is the one just sent, with the player's user id as
        // sender.
        JsonObject sent = JsonParser.parseString(server.records()).getAsJsonObject()
                .getAsJsonArray("feedback").get(0).getAsJsonObject();
        assertEquals("房间里的语音有回声", sent.get("content").getAsString());
        assertEquals("12345", sent.get("phone_or_qq").getAsString());
        assertEquals(userId(), sent.get("from").getAsString());
    }

    // ------------------------------------------------------------------ 66 customer service and about

    @Test
    public void customerServiceOpensTheChatPageAndAboutShowsTheVersion() {
        loginReturning("\"guide\":10");
        toMeTab();
        open("rl_layout7", WebViewActivity.class);
        android.webkit.WebView web = (android.webkit.WebView) device.find("wv_web");
        // The chat page is loaded into the web screen, which shows no title bar, only its back
        // view.
        assertTrue(org.robolectric.Shadows.shadowOf(web).getLastLoadedUrl().startsWith("http://m.53kf.com/"));
        // The chat page has no title bar, only the back view.
        assertFalse(shown("topbar"));
        open("backView", MainActivity.class);

        open("rl_layout8", AboutUsActivity.class);
        // About shows the app's version name from its build configuration.
        assertEquals("当前版本 v" + cn.privevan.kllrs.BuildConfig.VERSION_NAME, text("tv_version"));
        open("iv_back", MainActivity.class);
    }

    // ------------------------------------------------------------------ 67 log out

    @Test
    public void logoutClearsTheSettingsButTheChannelAndSignsInAgain() {
        loginReturning("\"guide\":10");
        String id = userId();
        // The channel value is set before logout to show that it survives the clearing.
        SharedPreferenceUtil.setSharedStringData(device.app(), "qudaoType", "17");
        toMeTab();
        tap("tv_logout");
        // Cancelling the confirmation leaves the player in the lobby.
        tap("negativeButton");
        assertTrue(top() instanceof MainActivity);

        logOut();
        // The saved user is cleared but the channel kept, the server marks the user offline, and
        // no lobby screen is left in the stack.
        assertEquals("", SharedPreferenceUtil.getSharedStringData(device.app(), "user_info_json", ""));
        assertEquals("17", SharedPreferenceUtil.getSharedStringData(device.app(), "qudaoType", ""));
        waitFor("the server session ended", () -> "false".equals(serverField("online")), 5);
        for (android.app.Activity a : device.activities()) {
            assertFalse(a instanceof MainActivity);
        }
        // The platform account signs in again: the same user, now as a returning player.
        server.updateUser(id, "{\"profile_completed\":true,\"guide\":10}");
        tap("iv_start_game");
        waitFor("the lobby", () -> top() instanceof MainActivity, 10);
        assertEquals(id, userId());
        assertNull(device.find("et_set_nickname"));
    }
}
