package cn.privevan.kllrs.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import cn.privevan.kllrs.R;
import cn.privevan.kllrs.adapter.GiftAdapter;
import cn.privevan.kllrs.ui.GameResultActivity;
import cn.privevan.kllrs.ui.GameRoomActivity;
import cn.privevan.kllrs.ui.MainActivity;
import cn.privevan.kllrs.utils.SharedPreferenceUtil;
import cn.privevan.kllrs.view.AvatarLayout;
import com.tencent.TIMStandIn;

/** Jobs of section C: the game room, driven phase by phase through the stand-in server. */
public class GameRoomJobsTest extends JobTest {

    // ---------------------------------------------------------------- helpers

    /** Access tokens of the other players this test signed in, by user id. */
    private final java.util.Map<String, String> tokens = new java.util.HashMap<>();

    /** Another player: signs in on the stand-in server (HTTP, as its client would) and sits down. */
    private String seatOther(String roomId) {
        // Signing in first puts the player's token in the map, so the join call below can read it
        // with tokens.get(id).
        String id = signIn();
        // The join body is empty: the server knows which player sits down only from the token
        // passed with the call.
        call("room/" + roomId + "/join", tokens.get(id), new JsonObject());
        return id;
    }

    private String signIn() {
        // The open id comes from the count of players signed in so far, so the first extra player
        // is uid+"p0", the next uid+"p1", and so on. It stays distinct within a test as long as
        // entries are never removed from tokens.
        String openId = uid + "p" + tokens.size();
        JsonObject login = new JsonObject();
        login.addProperty("uid", openId);
        // The name uses size+2 before the put and the profile below uses size+1 after it, so both
        // give the same number. For example, the first extra player is named 对手2 in both places.
        login.addProperty("uname", "对手" + (tokens.size() + 2));
        login.addProperty("server_id", 1);
        // A null token is passed because this is the login itself. The answer's data object
        // carries the user_id and access_token used from here on.
        JsonObject user = call("user/login", null, login).getAsJsonObject("data");
        String id = user.get("user_id").getAsString();
        tokens.put(id, user.get("access_token").getAsString());
        // The IM profile is keyed by "tls_" plus the user id, the same form the file uses for
        // every IM account it sets up.
        TIMStandIn.setProfile("tls_" + id, "对手" + (tokens.size() + 1), "");
        return id;
    }

    private JsonObject call(String path, String token, JsonObject body) {
        // The body is serialized here, so callers build plain JsonObjects and never handle
        // strings.
        return serverCall(path, token, body.toString());
    }

    /** Logs in, then gets the given balance as a recharge does: the server's IM notice makes the app reload the user. */
    private void loginWith(long gold, int diamond) {
        // The balance is given after login so that the app, already running, must pick it up
        // through the IM notice rather than at login.
        loginReturning("");
        server.giveUser(userId(), gold, diamond);
        // The notice goes from the admin account to this user's IM id, with the gold amount after
        // the comma in the custom payload.
        TIMStandIn.sendCustom("iqiyilrstimadmin", "tls_" + userId(), "sys_recharge," + gold, "充值成功");
        // The trailing comma pins the whole number. With a gold of 150, a cached "gold":1500, does
        // not match, while "gold":150, does.
        waitFor("the new balance", () -> SharedPreferenceUtil.getSharedStringData(top(), "user_info_json", "")
                .contains("\"gold\":" + gold + ","), 3);
    }

    /** The lobby's create-room dialog: picks the mode (null = the default six seats) and creates. */
    private GameRoomActivity createRoom(String mode) {
        tap("ll_create_room");
        // A null mode skips the picker tap and keeps the dialog's preselected room type.
        if (mode != null) {
            tap(mode);
        }
        tap("iv_create");
        // Creating a room can take longer than most steps, hence the ten-second wait for the
        // pre-game title.
        waitFor("the room before its game", () -> top() instanceof GameRoomActivity && "游戏前".equals(text("tv_top_title")), 10);
        return room();
    }

    /** Fills the room with other players and waits until the room shows the last of them. */
    private List<String> fill(int others) {
        List<String> ids = new ArrayList<>();
        // Players join one at a time in list order, so the returned ids line up with the seats
        // after the creator's.
        for (int i = 0; i < others; i++) {
            ids.add(seatOther(roomId()));
        }
        // The creator holds seat 1, so the last joiner sits on seat others+1. For example, fill(5)
        // waits for seat 6.
        final int last = others + 1;
        // Only the last seat is waited for, which assumes the room draws the joins in the order
        // they were made.
        waitFor("seat " + last + " taken", () -> seatShows(last, "rl_symbol"), 5);
        return ids;
    }

    private GameRoomActivity room() {
        return (GameRoomActivity) top();
    }

    private String battleId() {
        return room().getIntent().getStringExtra("battle_id");
    }

    private String roomId() {
        return room().getIntent().getStringExtra("room_id");
    }

    /** The seat view of a seat number (six-seat rooms show seats 4-6 on player7-9). */
    private AvatarLayout seatView(int seat) {
        int type = room().getIntent().getIntExtra("room_type", 0);
        // Room types 3 and 5 move seats above 3 up by three view slots. Seat 5 in such a room
        // reads player8, while in any other type it reads player5.
        int view = (type == 3 || type == 5) && seat > 3 ? seat + 3 : seat;
        return (AvatarLayout) device.find("player" + view);
    }

    /** Whether a view of the seat (by id name without its _left/_right ending) is shown. */
    private boolean seatShows(int seat, String name) {
        AvatarLayout layout = seatView(seat);
        // The left side is tried first. If a left view exists, its visibility alone decides, even
        // when the right one would be shown.
        for (String side : new String[]{"_left", "_right"}) {
            // getIdentifier answers 0 when no such id name exists in the package, so the side is
            // skipped instead of looked up.
            int id = layout.getResources().getIdentifier(name + side, "id", layout.getContext().getPackageName());
            View v = id == 0 ? null : layout.findViewById(id);
            if (v != null) {
                return v.isShown();
            }
        }
        // A seat with neither variant of the view counts as not shown.
        return false;
    }

    /** A tap on the avatar of a seat. */
    private void tapSeat(int seat) {
        AvatarLayout layout = seatView(seat);
        // Seats lay their avatar out on one side only, so the left avatar is tried and the right
        // one is used when the left is absent.
        View avatar = layout.findViewById(R.id.rl_avatar_left);
        tap(avatar != null ? avatar : layout.findViewById(R.id.rl_avatar_right));
    }

    private boolean shown(String idName) {
        View v = device.find(idName);
        // A view that exists but sits inside a hidden parent still counts as not shown, because
        // isShown checks the ancestors too.
        return v != null && v.isShown();
    }

    private JsonObject snapshot() {
        // The snapshot is fetched and parsed again on each call, so every check reads the server's
        // latest state.
        return JsonParser.parseString(server.roomSnapshot(battleId())).getAsJsonObject();
    }

    private JsonArray performed() {
        return snapshot().getAsJsonArray("performed");
    }

    /** The actions of a type this player sent, in order. */
    private List<JsonObject> sent(String type) {
        // Actions of other types are dropped, and the remaining ones keep the order in which the
        // server recorded them.
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : performed()) {
            if (type.equals(e.getAsJsonObject().get("type").getAsString())) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    private String target(JsonObject action) {
        // Every targeted action carries its target in params.player_id.
        return action.getAsJsonObject("params").get("player_id").getAsString();
    }

    /** The next room state a test sets: every seat in one phase, then per-player changes. */
    private final class State {
        /**
         * o is the whole state sent to the server, and players is the same array held inside it,
         * so adding to players changes o directly.
         */
        final JsonObject o = new JsonObject();
        final JsonArray players = new JsonArray();

        State(String phase) {
            o.add("players", players);
            // The id "*" stands for every seat; later calls with a real id add entries that apply
            // only to that player.
            player("*", "phase", phase);
            // The phase end is set thirty seconds ahead of the moment the state is built.
            player("*", "phase_endts_timestamp", System.currentTimeMillis() + 30000);
        }

        State player(String id, String key, Object value) {
            JsonObject p = null;
            // Looks up an existing entry for this id, so repeated calls for one player fill a
            // single object.
            for (JsonElement e : players) {
                if (id.equals(e.getAsJsonObject().get("id").getAsString())) {
                    p = e.getAsJsonObject();
                }
            }
            // A first call for an id appends a new entry. A repeated key on the same entry
            // replaces the earlier value.
            if (p == null) {
                p = new JsonObject();
                p.addProperty("id", id);
                players.add(p);
            }
            p.add(key, json(value));
            return this;
        }

        State actions(String... actions) {
            // With no arguments the varargs array is empty and becomes [], which clears the
            // actions offered to this client.
            o.add("actions", json(actions));
            return this;
        }

        State top(String key, Object value) {
            o.add(key, json(value));
            return this;
        }

        State data(String key, Object value) {
            // The data object is created on first use and added again each time, so keys
            // accumulate across calls.
            JsonObject d = o.has("data") ? o.getAsJsonObject("data") : new JsonObject();
            d.add(key, json(value));
            o.add("data", d);
            return this;
        }

        /** Sets it on the server; the room shows it with its next poll. */
        void apply(String what, Condition shown) {
            // The state replaces whatever the server held for this battle. Each apply therefore
            // restates everything the phase needs instead of adding to the last state.
            server.setRoomState(battleId(), o.toString());
            // The condition is the proof that the room has polled and drawn this state; a state it
            // never shows fails the test after three seconds.
            waitFor(what, shown, 3);
        }
    }

    private static JsonElement json(Object v) {
        // Ready-made JSON, such as a parsed array or an object built by map, passes through
        // unchanged.
        if (v instanceof JsonElement) {
            return (JsonElement) v;
        }
        // String arrays become JSON arrays of strings, used for actions and id lists like
        // pk_players.
        if (v instanceof String[]) {
            JsonArray a = new JsonArray();
            for (String s : (String[]) v) {
                a.add(s);
            }
            return a;
        }
        // Numbers keep their type, so a timestamp from System.currentTimeMillis() stays a long.
        if (v instanceof Number) {
            return new JsonPrimitive((Number) v);
        }
        if (v instanceof Boolean) {
            return new JsonPrimitive((Boolean) v);
        }
        // Any other value is turned into text. Text starting with "{" is parsed as an object, and
        // all other text is wrapped in quotes as a JSON string. For example, "jieyao,duyao" stays
        // one string and does not become an array.
        return v == null ? com.google.gson.JsonNull.INSTANCE : JsonParser.parseString(v.toString().startsWith("{") ? v.toString() : "\"" + v + "\"");
    }

    private static JsonObject map(String... kv) {
        JsonObject o = new JsonObject();
        // Arguments are read in pairs, key then value, so the count must be even. Every value is
        // stored as a string.
        for (int i = 0; i < kv.length; i += 2) {
            o.addProperty(kv[i], kv[i + 1]);
        }
        return o;
    }

    /** The game starts: every seat alive, roles as given (me first, then the others in order). */
    private void start(List<String> others, String myRole, String... roles) {
        // The state marks every seat alive with an unknown type, then overrides this client's
        // type. The empty actions() leaves nothing to do on the first night.
        State s = new State("heiye").top("day", 1).top("night", 1).actions()
                .player("*", "status", "alive").player("*", "type", "unknown").player(userId(), "type", myRole);
        // Roles are matched to others by index, so roles may be shorter than others (the rest stay
        // unknown) but never longer.
        for (int i = 0; i < roles.length; i++) {
            s.player(others.get(i), "type", roles[i]);
        }
        s.apply("the first night", () -> "第1晚".equals(text("tv_top_title")));
    }

    /** Opens the keyboard (the chat input shows above it) unless it is open, types and presses send. */
    private void say(String words) {
        // The input is tapped open only when it is absent. A caller that opened it already, as the
        // chat test does, types straight into it.
        if (device.find("et_type") == null) {
            tap("iv_wenzi");
            waitFor("the input bar over the keyboard", () -> device.find("et_type") != null, 2);
        }
        device.type("et_type", words);
        // The send key on the keyboard submits the line; no button is pressed.
        device.key("send");
    }

    // ---------------------------------------------------------------- jobs

    @Test
    public void enteringByRoomNumberDrawsTenSeatsPollsAndClosesWhenKicked() {
        loginReturning("");
        String host = signIn();
        // The host creates a type-0 room over HTTP, and the answer's data.id is the number typed
        // into the search dialog below.
        String hostRoom = call("room/create?type=0", tokens.get(host), new JsonObject()).getAsJsonObject("data").get("id").getAsString();
        tap("ll_search_room");
        device.type("et_room_num", hostRoom);
        tap("positiveButton");
        // Joining by number opens the same room screen as creating does, so the same pre-game
        // title is awaited.
        waitFor("the room", () -> top() instanceof GameRoomActivity && "游戏前".equals(text("tv_top_title")), 10);

        assertEquals("房间号: " + hostRoom, text("tv_room_num"));
        assertEquals("屠城", text("tv_game_type"));
        assertEquals("3狼4民1预1猎1巫", text("tv_top_room_info"));
        assertTrue(text("tv_info").startsWith("欢迎进入" + hostRoom + "号房"));
        // The creating host takes seat 1, which leaves seat 2 to this client and seat 3 empty.
        assertTrue("the host on seat 1", seatShows(1, "iv_host"));
        assertTrue("me on seat 2", seatShows(2, "iv_wenzi_ni"));
        assertFalse(seatShows(3, "rl_symbol"));
        // the voice room of the room number
        assertNotNull(cn.privevan.kllrs.tmg.AVManager.getInstance(top()).getAVContext());

        // a third player sits down: the next polls draw him and the group tells of him
        seatOther(hostRoom);
        // The server does not push the new seat; it appears only once a poll answers with it.
        waitFor("seat 3 drawn", () -> seatShows(3, "rl_symbol"), 3);
        // The tip is matched by the name prefix that signIn gives every extra player.
        waitFor("the join tip", () -> text("进入房间").contains("对手"), 3);

        // the host kicks me: the next poll answers 2006 and the room closes
        JsonObject kick = new JsonObject();
        // The kick uses the host's token with this client's user id as player_id.
        call("room/" + hostRoom + "/kick?player_id=" + userId(), tokens.get(host), kick);
        waitFor("the room closed", () -> top() instanceof MainActivity, 5);
        assertEquals("你已被房主踢出房间", device.lastToast());
    }

    @Test
    public void readyAndCancelReadyWithTheDoubleTapGuard() {
        loginReturning("");
        createRoom(null);
        assertEquals("2狼2民1预1猎", text("tv_top_room_info"));
        assertTrue(shown("btn_ready"));
        assertFalse(shown("btn_cancel_ready"));

        // a double tap on the same spot: the second lands on the ready button, or on the cancel
        // button under the same guard where the server's answer came between and put it there
        tap("btn_ready");
        // Settling lets the first tap's effects run, so the lookup below sees whichever button is
        // on screen now.
        device.settle();
        View ready = device.find("btn_ready");
        // getGlobalVisibleRect answers false when the view has no visible area. In that case the
        // second tap goes to the cancel button that replaced ready.
        tap(ready != null && ready.getGlobalVisibleRect(new android.graphics.Rect()) ? ready : device.find("btn_cancel_ready"));
        assertEquals("不要点太快哦", device.lastToast());
        waitFor("the cancel button", () -> shown("btn_cancel_ready") && !shown("btn_ready"), 3);
        assertTrue("ready mark on my seat", seatShows(1, "rl_ready"));
        // Two taps reached the guard, yet the server recorded a single zhunbei.
        assertEquals(1, sent("zhunbei").size());

        tap("btn_cancel_ready");
        // Without a pause, the same guard drops the cancel tap.
        assertEquals("within a second of the ready tap", 0, sent("quxiaozhunbei").size());
        // A one-second wait clears the guard, so the next cancel tap is sent.
        device.waitSeconds(1);
        tap("btn_cancel_ready");
        waitFor("the ready button again", () -> shown("btn_ready") && !seatShows(1, "rl_ready"), 3);
        assertEquals(1, sent("quxiaozhunbei").size());
    }

    @Test
    public void bidForARoleChecksTheBalanceThenPays() {
        // The balance of 150 gold and 5 diamonds sits between the two bid prices: enough gold for
        // the 100-gold bid, too few diamonds for the 10-diamond one.
        loginWith(150, 5);
        createRoom(null);
        List<String> others = fill(5);
        new State("qiangshenfen").player("*", "status", "alive").top("day", 1).actions("qiangshenfen")
                .top("bid_types", JsonParser.parseString("[{\"type\":\"langren\",\"gold\":100,\"diamond\":0,\"count\":1},"
                        + "{\"type\":\"yuyanjia\",\"gold\":0,\"diamond\":10,\"count\":1}]"))
                .apply("the bid dialog", () -> shown("btn_qiang1"));
        assertEquals("100", text("tv_price1"));
        assertEquals("10", text("tv_price2"));

        tap("btn_qiang2");
        // The balance is checked in the app before anything is sent, which is why no qiangshenfen
        // action follows.
        assertEquals("钻石余额不足", device.lastToast());
        assertEquals(0, sent("qiangshenfen").size());

        tap("btn_qiang1");
        waitFor("the bid taken", () -> !shown("btn_qiang1"), 3);
        assertEquals("langren", sent("qiangshenfen").get(0).getAsJsonObject("params").get("type").getAsString());
        // The server takes the price from the balance: 150 - 100 leaves 50 gold.
        waitFor("the gold paid", () -> JsonParser.parseString(server.users()).toString().contains("\"gold\":50"), 3);
    }

    @Test
    public void wolfKillAndSeerCheckTakeOnlyLivingSeats() {
        loginReturning("");
        createRoom(null);
        List<String> o = fill(5);
        // Others sit on seats 2 to 6, so o.get(i) is seat i+2 in every test here.
        start(o, "langren", "langren", "yuyanjia", "pingmin", "pingmin", "lieren");

        // o.get(3) is seat 5, which is marked dead just for this phase.
        new State("langren_sharen").actions("sharen").player(o.get(3), "status", "dead")
                .apply("the wolf dialog", () -> "点击头像杀死一名玩家".equals(text("tv_hint")));
        assertFalse("a dead seat is no target", seatShows(5, "iv_operate"));
        // The dead seat is tapped first to show that it sends nothing; the check below counts a
        // single kill.
        tapSeat(5);
        tapSeat(3);
        waitFor("the kill sent", () -> sent("sharen").size() == 1, 3);
        // Seat 3 is o.get(1), and the kill names that player.
        assertEquals(o.get(1), target(sent("sharen").get(0)));
        waitFor("my pick on my seat", () -> "3号".equals(text("tv_kill_hint_left")), 3);
        assertTrue(seatShows(3, "iv_wolf_mark"));

        // the other wolf agreed: both votes grouped on seat 3
        new State("langren_jieguo").actions().data("votes", map(userId(), o.get(1), o.get(0), o.get(1)))
                .data("kills", map(o.get(1), "langren_sharen"))
                .apply("the kill result", () -> "指杀结果".equals(text("tv_title")));
        assertEquals("3号", text("tv_result_num"));
        assertNotNull(device.find("iv_vote_seat#2"));

        // I am the seer now
        new State("yuyanjia_chayanmubiao").player("*", "type", "unknown").player(userId(), "type", "yuyanjia").player(o.get(0), "type", "langren")
                .actions("chayanmubiao").apply("the seer dialog", () -> shown("iv_operate_left"));
        assertFalse("a seat of known role is no target", seatShows(2, "iv_operate"));
        tapSeat(2);
        assertEquals(0, sent("chayanmubiao").size());
        // Seat 4 is o.get(2), the first valid target tapped.
        tapSeat(4);
        waitFor("the check result", () -> sent("chayanmubiao").size() == 1 && shown("iv_result1"), 3);
        assertEquals(o.get(2), target(sent("chayanmubiao").get(0)));
    }

    @Test
    public void witchSavesOnlyTheWolfKillAndPoisonsTheLiving() {
        loginReturning("");
        createRoom(null);
        List<String> o = fill(5);
        start(o, "nvwu", "langren", "langren", "pingmin", "pingmin", "yuyanjia");

        // The witch holds both items on day 2, and the kills list seat 4 and this client.
        new State("nvwu_yongyao").player(userId(), "items", "jieyao,duyao").top("day", 2).actions("yongyao")
                .data("kills", map(o.get(2), "langren_sharen", userId(), "langren_sharen"))
                .apply("the witch dialog", () -> "点击头像解救或毒杀一名玩家".equals(text("tv_hint")));
        assertTrue(shown("btn_abort"));
        // on day 2 she cannot save herself; only poison is left on her seat
        tapSeat(4);
        waitFor("the antidote sent", () -> sent("yongyao").size() == 1, 3);
        assertEquals("jieyao", sent("yongyao").get(0).getAsJsonObject("params").get("item").getAsString());
        assertEquals(o.get(2), target(sent("yongyao").get(0)));
        waitFor("the witch dialog closed", () -> !"点击头像解救或毒杀一名玩家".equals(text("tv_hint")), 3);

        // next night: only poison left
        new State("tianliang").apply("day", () -> "第2天".equals(text("tv_top_title")));
        // Only duyao is left, and o.get(4), seat 6, has left the game. That makes seat 6 no
        // target, so its tap below sends nothing.
        new State("nvwu_yongyao").player(userId(), "items", "duyao").player(o.get(4), "status", "left").top("day", 3)
                .actions("yongyao").data("kills", new JsonObject())
                .apply("the witch dialog again", () -> "点击头像解救或毒杀一名玩家".equals(text("tv_hint")));
        tapSeat(6);
        // Seat 3 is o.get(1); the poison is the second yongyao action, at index 1.
        tapSeat(3);
        waitFor("the poison sent", () -> sent("yongyao").size() == 2, 3);
        assertEquals("duyao", sent("yongyao").get(1).getAsJsonObject("params").get("item").getAsString());
        assertEquals(o.get(1), target(sent("yongyao").get(1)));
    }

    @Test
    public void hunterShootsAndGuardProtectsAllowedSeats() {
        loginReturning("");
        createRoom(null);
        List<String> o = fill(5);
        start(o, "shouwei", "langren", "langren", "pingmin", "lieren", "yuyanjia");

        // is_shouwei is set on o.get(0) and o.get(3), seats 2 and 5. Seat 3 lacks it and gets no
        // operate icon.
        new State("shouwei_shouren").player(o.get(0), "is_shouwei", true).player(o.get(3), "is_shouwei", true)
                .actions("shouwei_shouren").apply("the guard dialog", () -> seatShows(2, "iv_operate"));
        assertFalse("not allowed to be guarded", seatShows(3, "iv_operate"));
        tapSeat(3);
        // The tap on seat 3 sends nothing, so the single guard action names o.get(3), seat 5.
        tapSeat(5);
        waitFor("the guard sent", () -> sent("shouwei_shouren").size() == 1, 3);
        assertEquals(o.get(3), target(sent("shouwei_shouren").get(0)));
        waitFor("the guard mark", () -> seatShows(5, "iv_guard_mark"), 3);

        // This client is now a dead lieren and seat 3 is also dead. Night 0 makes it a day phase,
        // and both kaiqiang and jieshu are offered.
        new State("lieren_kaiqiang").player(userId(), "type", "lieren").player(userId(), "status", "dead")
                .player(o.get(1), "status", "dead").top("night", 0).actions("kaiqiang", "jieshu")
                .apply("the hunter dialog", () -> shown("btn_abort") && seatShows(2, "iv_operate"));
        assertFalse(seatShows(3, "iv_operate"));
        // Seat 4 is o.get(2), the living target shot.
        tapSeat(4);
        waitFor("the shot sent", () -> sent("kaiqiang").size() == 1, 3);
        assertEquals(o.get(2), target(sent("kaiqiang").get(0)));
    }

    @Test
    public void sheriffElectionRunWithdrawVoteOrderAndBadge() {
        loginReturning("");
        createRoom(null);
        List<String> o = fill(5);
        start(o, "pingmin", "langren", "langren", "pingmin", "lieren", "yuyanjia");

        new State("jingzhang_jingxuanjushou").top("night", 0).actions("jingzhang_jingxuanjushou")
                .apply("the run button", () -> shown("btn_jingxuan"));
        // Running and withdrawing are separate action types; each tap sends exactly one of them.
        tap("btn_jingxuan");
        waitFor("the withdraw button", () -> shown("btn_abort_jingxuan") && seatShows(1, "rl_jingxuan"), 3);
        tap("btn_abort_jingxuan");
        waitFor("the run button again", () -> shown("btn_jingxuan") && !seatShows(1, "rl_jingxuan"), 3);
        assertEquals(1, sent("jingzhang_jingxuanjushou").size());
        assertEquals(1, sent("tuichu_jingxuan").size());

        // candidates 3 and 4: only they take a vote
        new State("jingxuan_toupiao").player(o.get(1), "is_jingxuan", 1).player(o.get(2), "is_jingxuan", 1)
                .actions("jingxuan_toupiao").apply("the vote targets", () -> seatShows(3, "iv_operate"));
        assertFalse(seatShows(2, "iv_operate"));
        tapSeat(4);
        waitFor("the sheriff vote", () -> sent("jingxuan_toupiao").size() == 1, 3);
        assertEquals(o.get(2), target(sent("jingxuan_toupiao").get(0)));

        // Two votes go to o.get(2), seat 4 (this client and o.get(0)), and one goes to o.get(1),
        // seat 3. The election result therefore names seat 4.
        new State("jingxuan_toupiao_jieguo").actions()
                .data("votes", map(userId(), o.get(2), o.get(0), o.get(2), o.get(3), o.get(1)))
                .data("jingzhang_toupiao_players", new String[]{userId(), o.get(0), o.get(3), o.get(4)})
                .apply("the election result", () -> "竞选结果".equals(text("tv_title")));
        assertEquals("4号", text("tv_result_num"));

        // is_jingzhang on this client brings up both the badge on seat 1 and the order dialog.
        new State("zhiding_fayan_shunxu").player(userId(), "is_jingzhang", true).actions("zhiding_fayan_shunxu")
                .apply("the order dialog", () -> shown("iv_jingzhang_left"));
        assertTrue(seatShows(1, "iv_jinghui"));
        tap("iv_jingzhang_left");
        waitFor("the order sent", () -> sent("zhiding_fayan_shunxu").size() == 1, 3);
        // Tapping the left arrow sends the sequence as the plain word left.
        assertEquals("left", sent("zhiding_fayan_shunxu").get(0).getAsJsonObject("params").get("sequence").getAsString());

        // This client and o.get(0) are dead. Neither dead seat offers a target, and seat 6,
        // o.get(4), receives the badge.
        new State("zhiding_jinghui").player(userId(), "status", "dead").player(o.get(0), "status", "dead")
                .actions("zhiding_jinghui").apply("the badge dialog", () -> "点击头像移交警徽".equals(text("tv_hint")));
        assertFalse(seatShows(2, "iv_operate"));
        assertFalse(seatShows(1, "iv_operate"));
        tapSeat(6);
        waitFor("the badge handed over", () -> sent("zhiding_jinghui").size() == 1, 3);
        assertEquals(o.get(4), target(sent("zhiding_jinghui").get(0)));
    }

    @Test
    public void dayVoteInAPkAndSelfDestructInTwelveSeats() {
        loginReturning("");
        // iv_create_12 picks the twelve-seat mode, whose labels are checked before anyone joins.
        createRoom("iv_create_12");
        assertEquals("屠边", text("tv_game_type"));
        assertEquals("4狼4民1预1猎1巫1守", text("tv_top_room_info"));
        // Eleven others fill seats 2 to 12, so fill waits for seat 12.
        List<String> o = fill(11);
        start(o, "langren", "langren", "langren", "langren", "pingmin", "pingmin", "pingmin", "pingmin", "yuyanjia", "nvwu", "lieren", "shouwei");

        // The pk lists o.get(3) and o.get(6), seats 5 and 8; only those two seats take a vote.
        new State("toupiao").top("night", 0).actions("toupiao", "zibao")
                .data("pk_players", new String[]{o.get(3), o.get(6)})
                .apply("the vote dialog", () -> seatShows(5, "iv_operate") && shown("btn_zibao"));
        assertFalse("outside the pk", seatShows(3, "iv_operate"));
        // Seat 3 lies outside the pk and sends nothing, so the first vote is the one for seat 8.
        tapSeat(3);
        tapSeat(8);
        waitFor("the vote sent", () -> sent("toupiao").size() == 1, 3);
        assertEquals(o.get(6), target(sent("toupiao").get(0)));
        waitFor("my vote marked", () -> seatShows(8, "iv_vote_mark"), 3);
        // each vote arms the other pk seat again: to 5, then back to 8
        tapSeat(5);
        waitFor("seat 8 armed again", () -> seatShows(5, "iv_vote_mark") && seatShows(8, "iv_operate"), 3);
        tapSeat(8);
        // Each tap sent its own toupiao action: seat 8, then seat 5, then seat 8 again, making
        // three in all.
        waitFor("the votes changed", () -> sent("toupiao").size() == 3, 3);
        assertEquals(o.get(6), target(sent("toupiao").get(2)));

        tap("btn_zibao");
        // The self-destruct asks for confirmation first, and nothing is sent until the positive
        // button.
        assertEquals("自爆后将直接进入黑夜\n确定要自爆吗", text("tv_zibao_hint"));
        tap("tv_zibao_positive");
        waitFor("self-destruct sent", () -> sent("zibao").size() == 1 && !shown("tv_zibao_hint"), 3);

        // seat 8 has 3 votes, seat 5 has 2, and the 5 abstainers come last (seat 8's id, 10008,
        // is met before the abstainers' key in sortVoteMap's hash map: the order that showed the slip)
        new State("toupiao_jieguo").actions().data("votes", map(userId(), o.get(6), o.get(0), o.get(6), o.get(1), o.get(6),
                        o.get(2), o.get(3), o.get(4), o.get(3)))
                .data("kills", map(o.get(6), "toupiao")).player(o.get(6), "status", "dead").player(o.get(6), "dead_reason", "toupiao")
                .apply("the vote result", () -> "投票结果".equals(text("tv_title")));
        assertEquals("8号", text("tv_result_num"));
        // The dead mark by vote follows from dead_reason toupiao on o.get(6).
        assertTrue(seatShows(8, "iv_dead_toupiao"));
    }

    @Test
    public void speakingEndTurnAndMute() {
        loginReturning("");
        createRoom(null);
        List<String> o = fill(5);
        start(o, "pingmin", "langren", "langren", "pingmin", "lieren", "yuyanjia");
        // speaking true with this client as current_speaking_id is what makes the turn this
        // client's.
        new State("wanjia_fayan").top("night", 0).top("speaking", true).actions("jieshu", "jinmai")
                .data("current_speaking_id", userId())
                .apply("my turn", () -> shown("btn_jieshu") && shown("btn_jinyan"));
        assertTrue(device.find("ll_hold_to_speak").isEnabled());
        assertTrue("my seat counts down", seatShows(1, "tv_speak_second"));

        // hold to speak: the mic opens and the meter shows, until released
        device.press("ll_hold_to_speak");
        device.waitSeconds(0.3);
        assertTrue(seatShows(1, "iv_speak"));
        // The AV context's mic state is 1 while the button is held and 0 once it is released.
        assertEquals(1, cn.privevan.kllrs.tmg.AVManager.getInstance(top()).getAVContext().getAudioCtrl().getMicState());
        device.release();
        device.waitSeconds(0.3);
        assertFalse(seatShows(1, "iv_speak"));
        assertEquals(0, cn.privevan.kllrs.tmg.AVManager.getInstance(top()).getAVContext().getAudioCtrl().getMicState());

        tap("btn_jinyan");
        // Mute and unmute swap buttons; each sends its own action, counted below.
        waitFor("unmute button", () -> shown("btn_cancel_jinyan") && !shown("btn_jinyan"), 3);
        tap("btn_cancel_jinyan");
        waitFor("mute button again", () -> shown("btn_jinyan"), 3);
        tap("btn_jieshu");
        waitFor("turn ended", () -> !shown("btn_jieshu"), 3);
        assertEquals(1, sent("jinmai").size());
        assertEquals(1, sent("jinmai_jieshu").size());
        assertEquals(1, sent("jieshu").size());
        // Ending the turn makes the server clear current_speaking_id to JSON null.
        assertTrue(snapshot().getAsJsonObject("data").get("current_speaking_id").isJsonNull());

        // someone else speaks: no end-turn button, text only
        new State("wanjia_fayan").top("speaking", false).actions("jieshu").data("current_speaking_id", o.get(0))
                .apply("another's turn", () -> seatShows(2, "tv_speak_second"));
        assertFalse(shown("btn_jieshu"));

        // my turn again with the same actions: the end-turn button is back
        new State("wanjia_fayan").top("speaking", true).actions("jieshu").data("current_speaking_id", userId())
                .apply("my turn again", () -> shown("btn_jieshu"));
    }

    @Test
    public void roomChatSendsToTheGroupAndHonoursTheInputRules() {
        loginReturning("");
        createRoom(null);
        List<String> o = fill(1);
        // The input is opened here, so say types into it directly without tapping iv_wenzi again.
        tap("iv_wenzi");
        say("   ");
        // A line of spaces stays in the field, which shows it was not sent.
        assertEquals("a blank line is not sent", "   ", ((android.widget.EditText) top().findViewById(R.id.et_type)).getText().toString());
        say("大家好");
        waitFor("my line", () -> device.find("大家好") != null, 3);
        // A sent line empties the field, and then the input bar goes away.
        assertEquals("", ((android.widget.EditText) top().findViewById(R.id.et_type)).getText().toString());
        waitFor("the keyboard and the input bar gone after the send", () -> device.find("et_type") == null, 2);

        // the other player's client sends its line as this one does: text, chat bubble, achievement
        TIMStandIn.sendGroupText("tls_" + o.get(0), "room_" + roomId(), "你好呀", "-1", "0");
        waitFor("the other's line", () -> device.find("你好呀") != null, 3);

        // the input open as the night falls: nothing is sent
        tap("iv_wenzi");
        start(o, "pingmin", "langren");
        say("夜里说话");
        assertEquals("当前不能输入文字", device.lastToast());
        // Only the input field holds the text; no second copy appears in the chat.
        assertNull("not sent: only the input shows it", device.find("夜里说话#2"));
    }

    @Test
    public void giftInTheRoomCountsCombos() {
        // 5000 gold leaves room for the cheap gifts below but not for the gift at the sixth
        // position.
        loginWith(5000, 0);
        createRoom(null);
        List<String> o = fill(2);
        tap("iv_btn_gift");
        waitFor("the gifts", () -> device.find("iv_giftImg") != null, 3);
        tap("btn_send");
        // The chosen gift is checked before the target; each failure shows its own toast and sends
        // nothing.
        assertEquals("请选择礼物", device.lastToast());
        tap("iv_giftImg");
        tap("btn_send");
        assertEquals("请选择玩家", device.lastToast());
        tap("closeBtn");

        // from seat 2's card: the dialog aims at seat 2
        tapSeat(2);
        tap("btn_gift");
        assertEquals("2号玩家", text("playerSit"));
        tap("btn_send");
        tap("btn_send");
        // Two sends bring 5000 down to 4980, so each of these gifts costs 10 gold.
        waitFor("two roses sent", () -> JsonParser.parseString(server.users()).toString().contains("\"gold\":4980"), 3);
        // Two sends within a second count as one combo of two.
        waitFor("the combo of two", () -> "2".equals(text("tv_num_liansong")), 3);
        assertTrue("the sender's wealth", seatShows(1, "ll_renqi_caifu"));
        assertTrue("the receiver's popularity", seatShows(2, "ll_renqi_caifu"));
        assertEquals("x1", text("tv_sum_gift"));
        assertNotNull(device.find("送给对手"));

        // more than a second later the count starts again
        device.waitSeconds(1.2);
        tap("btn_send");
        // The third send costs another 10 gold, leaving 4970, and starts a new combo at one.
        waitFor("a new run", () -> JsonParser.parseString(server.users()).toString().contains("\"gold\":4970"), 3);
        waitFor("the combo of one", () -> "1".equals(text("tv_num_liansong")), 3);

        // the castle costs more than the gold left: the server's refusal is shown. The backpack's
        // answer to the last send redraws the grid and drops a touch on it at that moment: as a
        // user, the castle is tapped again until it is the one chosen
        GiftAdapter gifts = (GiftAdapter) ((GridView) device.find("gv_gift")).getAdapter();
        // currentIndex 5 is the sixth gift, the one under iv_giftImg#6. The loop stops once it is
        // selected, after at most four tries.
        for (int i = 0; i < 4 && gifts.currentIndex != 5; i++) {
            device.click("iv_giftImg#6");
            device.waitSeconds(0.5);
        }
        device.click("btn_send");
        // The refusal comes from the server, so it is awaited and not read right after the click.
        waitFor("the refusal", () -> "金币不足".equals(device.lastToast()), 3);
        device.click("closeBtn");

        // another player's client broadcasts its gift to the room
        TIMStandIn.sendGroupCustom("tls_" + o.get(1), "room_" + roomId(), "{\"type\":\"3\",\"userInfo\":{\"sender\":\"对手3\","
                + "\"senderId\":\"" + o.get(1) + "\",\"receiver\":\"对手2\",\"receiverId\":\"" + o.get(0) + "\",\"giftCount\":3,"
                + "\"groupCount\":1,\"caifu\":150,\"renqi\":15}}", "对手3送给对手2 x3 啤酒");
        waitFor("the other's gift", () -> device.find("对手3送给对手2") != null && "x3".equals(text("tv_sum_gift")), 3);
    }

    @Test
    public void inviteFriendsFromTheRoom() {
        loginReturning("");
        String me = "tls_" + userId();
        // a single friend is listed too
        String a = signIn();
        // Requests in both directions make the two accounts friends before the room opens.
        TIMStandIn.requestFriend(me, "tls_" + a, "");
        TIMStandIn.requestFriend("tls_" + a, me, "");
        createRoom(null);
        tap("iv_invite");
        waitFor("the friends", () -> device.find("btn_invite") != null, 3);
        tap("btn_invite");
        // One listed friend is enough for the invite button to appear and to succeed.
        waitFor("invited", () -> "邀请成功".equals(device.lastToast()), 3);
    }

    @Test
    public void playerCardAddsFriendMarksAndKicks() {
        loginReturning("");
        createRoom(null);
        List<String> o = fill(2);
        tapSeat(2);
        tap("btn_add_friend");
        // The request toast shows once the server accepts it; the friend is not added yet.
        waitFor("request sent", () -> "添加好友成功，等待对方应答".equals(device.lastToast()), 3);
        // the card stays open after the request: the player closes it before tapping another seat
        device.key("back");
        tapSeat(3);
        tap("btn_kick_out");
        waitFor("seat 3 emptied", () -> !seatShows(3, "rl_symbol"), 3);
        // The seats array is zero-based, so index 2 is seat 3, now empty.
        assertTrue(snapshot().getAsJsonArray("seats").get(2).isJsonNull());

        // Only o.get(0) is given a role, because o.get(1) was kicked and has left the seats.
        start(o.subList(0, 1), "pingmin");
        // Night 0 turns the speaking phase into day 1, when the wolf mark is available on a card.
        new State("wanjia_fayan").top("night", 0).apply("day", () -> "第1天".equals(text("tv_top_title")));
        tapSeat(2);
        tap("btn_wolf");
        assertTrue(seatShows(2, "iv_mark"));
    }

    @Test
    public void leavingTheRoomWarnsOnceStartedAndFreesTheSeat() {
        loginReturning("");
        createRoom(null);
        // The battle id is kept now because battleId reads the room's intent, which is gone once
        // the lobby is on top.
        String battle = battleId();
        List<String> o = fill(1);
        device.key("back");
        // The system back key shows no leave dialog; only the on-screen back asks.
        assertFalse("Back is ignored", shown("btn_positive"));
        tap("iv_back");
        assertEquals("游戏就快开始了\n您忍心抛下我吗", text("tv_hint"));
        // The negative button keeps this client in the room, so the game can still start below.
        tap("btn_negative");
        start(o, "pingmin", "langren");
        tap("iv_back");
        // Once the game has started, a different warning appears, and confirming leaves the game.
        assertEquals("您尚未出局哦\n此时退出房间\n将会视为逃跑\n无法获得经验", text("tv_hint"));
        tap("btn_positive");
        waitFor("the lobby", () -> top() instanceof MainActivity, 5);
        // players[0] is this client on seat 1. Leaving marks it left on the server instead of
        // removing it.
        assertEquals("left", JsonParser.parseString(server.roomSnapshot(battle)).getAsJsonObject()
                .getAsJsonArray("players").get(0).getAsJsonObject().get("status").getAsString());
        // The saved room data is cleared, so the lobby no longer holds the room.
        assertEquals("", SharedPreferenceUtil.getSharedStringData(top(), "room_data", ""));
    }

    @Test
    public void resultScreenShowsBothPagesExpAndKeepsTheLastPlayersThenShares() {
        loginReturning("");
        createRoom(null);
        List<String> o = fill(5);
        start(o, "langren", "langren", "yuyanjia", "pingmin", "pingmin", "lieren");
        // The end state is kept in a Runnable because the same result is shown again after the
        // next game.
        Runnable end = () -> new State("end").top("given_exp", 30).top("exp", 80).top("level", 1)
                .top("bt_integrators", JsonParser.parseString("[{\"id\":1,\"count\":1},{\"id\":2,\"count\":1}]"))
                .data("winner", "langren").apply("the result screen", () -> top() instanceof GameResultActivity);
        end.run();
        // page one: the two camps
        waitFor("the camps", () -> device.find("rv_top") != null, 3);
        assertEquals(2, ((android.support.v7.widget.RecyclerView) device.find("rv_top")).getAdapter().getItemCount());
        // The first list holds two camps and the second holds four entries.
        assertEquals(4, ((android.support.v7.widget.RecyclerView) device.find("rv_bottom")).getAdapter().getItemCount());
        assertEquals("1级", text("tv_levelNow"));
        // the players of this game are kept for Add Friend
        java.util.Map<String, ?> last = SharedPreferenceUtil.getDataList("lastTenPlayers");
        // The kept players are exactly the five others; this client is not among them.
        assertEquals(new java.util.HashSet<>(o), last.keySet());

        // after three seconds: page two, the score items and the exp bar, 80 + 30 of 100 levels up
        waitFor("the level-up", () -> "2级".equals(text("tv_levelNow")), 8);
        assertEquals(1, ((android.support.v4.view.ViewPager) device.find("vp_main")).getCurrentItem());
        assertTrue(text("tv_scoreAdd").startsWith("+"));

        tap("iv_qq");
        // The QQ share stores share_flag 1 until a later heartbeat reports it.
        assertEquals(1, top().getSharedPreferences("sharedSuccess", 0).getInt("share_flag", 0));
        tap("iv_sure");
        waitFor("back in the room", () -> top() instanceof GameRoomActivity, 3);

        // the next game's result closed from page one
        new State("dengdai").top("day", 2).apply("the next game", () -> "第2晚".equals(text("tv_top_title")));
        end.run();
        // The log is taken right before the click, and again after it, so the later take is
        // checked for an app exception after closing from page one.
        device.takeLog();
        device.click("iv_sure");
        waitFor("back in the room", () -> top() instanceof GameRoomActivity, 3);
        String log = device.takeLog().toString();
        assertFalse(log, log.contains("app exception"));

        // more exp than the score items pace, and no bonus list: page two still runs
        new State("dengdai").top("day", 3).apply("the third game", () -> "第3晚".equals(text("tv_top_title")));
        // 1000 exp and no bt_integrators list make page two run without score items.
        new State("end").top("given_exp", 1000).top("exp", 80).top("level", 1).data("winner", "langren")
                .apply("the result screen", () -> top() instanceof GameResultActivity);
        // Four seconds is past the three-second switch to page two, so any crash there has
        // happened by now.
        device.waitSeconds(4);
        log = device.takeLog().toString();
        assertFalse(log, log.contains("at cn.privevan.kllrs.ui.GameResultActivity"));
        tap("iv_sure");
        waitFor("back in the room", () -> top() instanceof GameRoomActivity, 3);

        // back in the lobby, the next heartbeat reports the share
        tap("iv_back");
        // Confirming the leave takes this client back to the lobby, where the heartbeat runs.
        tap("btn_positive");
        waitFor("the lobby", () -> top() instanceof MainActivity, 5);
        waitFor("the share reported", () -> server.records().contains("\"share\""), 8);
        // After the share is reported, the flag is back to 0.
        assertEquals(0, top().getSharedPreferences("sharedSuccess", 0).getInt("share_flag", 0));
    }
}
