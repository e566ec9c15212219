/*
 * Stand-in for the game's server (not the product's code): the in-memory state and the answers to
 * every ApiManager call, computed from the requests. It runs no werewolf rules; a room's game state
 * is set through setRoomState (GameServer's control surface).
 */
package standin.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class Api {

    /** An answer that is not success: result.code and result.message. */
    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    static final Gson GSON = new GsonBuilder().serializeNulls().create();
    static final String ASSETS = "https://res.game-assets.example/";
    static final String[] DRESS_NAMES = {"", "头像框", "发言气泡", "进场动画", "名片背景", "空间皮肤"};
    static final int PAGE = 20;
    /** Poll interval of a quick match (ms), handed to the client by room/match. */
    static final int MATCH_RATE = 1000;

    // ---------------- catalogue (the server's configuration) ----------------

    static final Object[][] SERVERS = {{1, "一区 天狼星"}, {2, "二区 北极星"}};
    static final Object[][] GIFTS = {{1, "玫瑰", 10, 1}, {2, "啤酒", 50, 5}, {3, "蛋糕", 100, 10},
            {4, "钻戒", 500, 50}, {5, "跑车", 1000, 100}, {6, "城堡", 5000, 500}};
    static final int[] ROOM_SEATS = {10, 12, 12, 6, 12, 6};
    static final int[][] PAY_POINTS = {{1, 1, 10, 0}, {2, 6, 60, 600}, {3, 30, 300, 3000}, {4, 98, 980, 9800}};
    /** The one-yuan pack (the pay point of money 1), sent by mail: its diamonds and these gifts {id, count}. */
    static final int[][] ONE_YUAN_GIFTS = {{1, 10}, {3, 1}};
    /** Gold of the first-charge reward code. */
    static final int FIRST_PAY_GOLD = 1000;
    static final Object[][] TASKS = {{1, "每日登录", 100, 0}, {2, "完成1局游戏", 200, 1}, {3, "赠送1次礼物", 200, 1},
            {4, "在商城购买1件道具", 300, 1}};
    static final String[][] ACHIEVEMENTS = {
            {"参与游戏", "初来乍到", "小有名气", "身经百战", "久经沙场", "狼人杀大师"},
            {"获得胜利", "初尝胜果", "连战连捷", "常胜将军", "战无不胜", "独孤求败"},
            {"等级提升", "新手村民", "熟练村民", "资深村民", "村中长老", "传奇人物"},
            {"财富积累", "小康之家", "家境殷实", "富甲一方", "富可敌国", "财神降临"},
            {"人气积累", "崭露头角", "小有人气", "人气之星", "万人瞩目", "万众偶像"},
            {"签到打卡", "初次签到", "坚持三天", "坚持一周", "坚持两周", "坚持一月"}};
    static final int[][] ACHIEVEMENT_STEPS = {{1, 10, 50, 100, 500}, {1, 10, 50, 100, 300}, {2, 5, 10, 20, 30},
            {100, 1000, 10000, 50000, 100000}, {10, 100, 1000, 5000, 10000}, {1, 3, 7, 14, 30}};
    static final String[] DECLARATIONS = {"今晚我就是预言家，跟着我走不会错", "狼人请自爆，好人不会放过你",
            "我是一个平平无奇的村民", "女巫的药，从不乱用", "守卫在此，谁也别想动我守的人", "猎人开枪，带走一个",
            "听我发言，再投票", "好人抱团，狼人现形", "我只是来交朋友的", "警徽流已留好，请大家放心",
            "今天的天黑得特别早", "相信我，我站边好人"};
    static final String[][] CHAT_ROOMS = {{"chatroom_1", "新手交流", "新人报到，互相学习"},
            {"chatroom_2", "高手过招", "复盘讨论，切磋技巧"}, {"chatroom_3", "闲聊大厅", "聊天交友，轻松一刻"}};

    // ---------------- state ----------------

    static class Prop {
        int id;
        int type;
        int icon;
    }

    static class RoomRef {
        String room_id;
        String battle_id;
        String tenim_group_id;
        int type;
    }

    /** A user; the non-transient fields are UserInfo's JSON keys. */
    static class User {
        String user_id;
        String open_id;
        int server_id;
        String access_token;
        long timestamps;
        String tenim_tls_identifier;
        String tenim_tls_signature;
        String nickname;
        String header;
        String sex;
        String birthday = "2000-01-01";   // the platform sends none; a profile always has one
        String province = "";
        String city = "";
        String label = "";
        String declaration = "";
        List<String> photos = new ArrayList<>();
        boolean profile_completed;
        int guide;
        int level = 1;
        int exp;
        long gold;
        int diamond;
        int caifu;
        int caifu_month;
        int renqi;
        int renqi_month;
        int total_count;
        int win_count;
        float win_rate;
        int achievement_weared;
        List<Prop> used_props = new ArrayList<>();
        boolean accept_friend_request = true;
        boolean accept_stranger_message = true;
        boolean accept_location = true;
        double longitude;
        double latitude;
        String distance;
        RoomRef room;
        String room12_open_datetime;
        List<Integer> room12_valid_time = new ArrayList<>();

        transient boolean located;
        transient long lastSeen;
        transient Map<Integer, Integer> gifts = new LinkedHashMap<>();        // gift id -> count
        transient Map<Integer, Long> dresses = new LinkedHashMap<>();         // store item id -> expiry millis
        transient List<JsonObject> mail = new ArrayList<>();
        transient List<JsonObject> giftRecords = new ArrayList<>();
        transient Map<String, Integer> fans = new HashMap<>();                // giver id -> gold given
        transient List<JsonObject> album = new ArrayList<>();
        transient List<JsonObject> history = new ArrayList<>();
        transient List<String> notices = new ArrayList<>();
        transient Set<String> loginDays = new HashSet<>();
        transient int signedDays;
        transient int signTotal;
        transient String lastSignDay = "";
        transient String today = "";
        transient int gamesToday;
        transient int giftsToday;
        transient int buysToday;
        transient Set<Integer> tasksPrized = new HashSet<>();
        transient Integer matchType;
        /** When the pending match was asked for (millis). */
        transient long matchSince;
        transient Integer worldcupChoice;
        transient Set<String> redeemed = new HashSet<>();
        transient Set<Integer> activesPrized = new HashSet<>();
        /** Has had an order paid (the first charge); has bought the one-yuan pack. */
        transient boolean paid;
        transient boolean oneYuanBought;
    }

    static class Room {
        int id;
        int battleId;
        int type;
        String password;
        String group;
        String owner;
        String[] seat;                 // user id per seat, null = empty
        boolean[] ready;
        JsonObject[] over;             // PlayerBean fields a run has set, per seat
        List<String>[] actions;        // actions a run has set, per seat (null = the seat's default)
        Set<String> kicked = new HashSet<>();
        JsonObject state = new JsonObject();
        JsonObject data = emptyRoomData();
        int seq = 1;
        String startTime;
        List<JsonObject> performed = new ArrayList<>();
        List<Map<String, List<JsonObject>>> replayRounds = new ArrayList<>();
    }

    final Object lock = new Object();
    final Map<String, User> users = new LinkedHashMap<>();          // user id -> user
    final Map<String, String> tokens = new HashMap<>();             // token -> user id
    final Map<String, String> replacedTokens = new HashMap<>();     // token replaced by a later login -> user id
    final Map<String, String> stsKeys = new HashMap<>();            // OSS access key id -> user id
    final Map<Integer, Room> rooms = new LinkedHashMap<>();          // battle id -> room
    final Map<String, JsonObject> redeemCodes = new HashMap<>();
    final Map<Integer, JsonObject> replays = new HashMap<>();
    final Map<String, List<JsonObject>> records = new LinkedHashMap<>();   // report, feedback, events
    String maintenance;
    JsonObject appVersion = defaultVersion();
    final String openDatetime = fmt(System.currentTimeMillis());
    int nextUser = 10001;
    int nextRoom = 1001;
    int nextBattle = 50001;
    int nextMail = 1;
    int nextPhoto = 1;
    int nextReplay = 1;

    // ---------------- dispatch ----------------

    /** Answers one API call: path is relative to the base URL ("user/login"), query decoded. */
    JsonElement call(String method, String path, Map<String, String> query, String token, JsonObject body) {
        synchronized (lock) {
            if (maintenance != null && !path.equals("server/list")) {
                throw new Fail(9999, maintenance);
            }
            if (path.equals("server/list")) {
                return serverList(str(body, "open_id"));
            }
            if (path.equals("user/login")) {
                return login(body);
            }
            if (path.equals("declaration/list")) {
                return declarations();
            }
            User u = caller(token);
            u.lastSeen = System.currentTimeMillis();
            newDay(u);
            Matcher m;
            switch (path) {
                case "user/logout":
                    return logout(u, token);
                case "user/heart":
                    return heart(u, body);
                case "user/location":
                    u.longitude = dbl(body, "lx");
                    u.latitude = dbl(body, "ly");
                    u.located = true;
                    return new JsonObject();
                case "user/nearby":
                    return nearby(u, Integer.parseInt(query.getOrDefault("sex", "0")),
                            Double.parseDouble(query.getOrDefault("lx", "0")), Double.parseDouble(query.getOrDefault("ly", "0")));
                case "friend/online":
                    return online(body);
                case "album/list":
                    return albums(str(body, "user_id"));
                case "album/update":
                    return updateAlbums(u, body);
                case "oss/sts_token":
                    return stsToken(u);
                case "report":
                case "feedback":
                case "action/events":
                    record(path, u, body);
                    return new JsonPrimitive("ok");
                case "room/create":
                    return roomBean(createRoom(u, Integer.parseInt(query.getOrDefault("type", "0")), query.get("password")));
                case "room/match":
                    u.matchType = Integer.parseInt(query.getOrDefault("type", "0"));
                    u.matchSince = System.currentTimeMillis();
                    JsonObject rate = new JsonObject();
                    rate.addProperty("rate", MATCH_RATE);
                    return rate;
                case "room/match/check":
                    return checkMatch(u);
                case "room/ai/exit":
                    return new JsonPrimitive("ok");
                case "battle/history/list":
                    return page(u.history, num(body, "page", 1));
                case "battle/history/detail":
                    return replay(num(body, "id", 0));
                case "chatroom/list":
                    return chatRooms();
                case "gift/list":
                    return giftList();
                case "gift/send":
                    return sendGift(u, body);
                case "gift/record":
                    return giftRecords(str(body, "uid"), num(body, "page", 1));
                case "store/list":
                    return storeList(num(body, "type", 1));
                case "store/limit/list":
                    return limitList();
                case "store/buy":
                    return buy(u, num(body, "id", 0), Math.max(1, num(body, "count", 1)));
                case "store/exchange":
                    return exchange(u, num(body, "count", 0));
                case "pay/points":
                    return payPoints();
                case "backpack/gift/list":
                    return backpackGifts(u);
                case "backpack/dress/list":
                    return backpackDresses(u, num(body, "type", 0));
                case "backpack/dress/wear":
                    return wearDress(u, num(body, "type", 0), num(body, "dress_id", 0));
                case "backpack/dress/cancel":
                    return cancelDress(u, num(body, "type", 0), num(body, "dress_id", 0));
                case "user/update":
                    return updateProfile(u, body);
                case "actives/prize":
                    return activePrize(u, num(body, "id", 0));
                case "actives":
                    return actives(u, Integer.parseInt(query.getOrDefault("type", "1")));
                case "sign":
                    return sign(u, num(body, "nth", 0));
                case "redeem/exchange":
                    return redeem(u, str(body, "code"));
                case "activity/worldcup/select":
                    if (u.worldcupChoice != null) {
                        throw new Fail(-1, "你已经竞猜过了");
                    }
                    u.worldcupChoice = num(body, "id", 0);
                    return new JsonPrimitive("ok");
                case "achievement/list":
                    return achievements(u);
                case "achievement/wear":
                    return wearAchievement(u, num(body, "id", 0));
                case "mail/list":
                    return mailList(u, num(body, "page", 1));
                case "mail/read":
                    return markMail(u, body, false);
                case "mail/delete":
                    return markMail(u, body, true);
                case "mail/prize":
                    return mailPrize(u, num(body, "id", 0));
                case "rank/list":
                    return rankList(u, body);
                case "rank/top5":
                    return top5(u);
            }
            if ((m = Pattern.compile("user/([^/]+)/popularity").matcher(path)).matches()) {
                return popularity(m.group(1));
            }
            if ((m = Pattern.compile("user/([^/]+)").matcher(path)).matches()) {
                return userInfo(u, m.group(1));
            }
            if ((m = Pattern.compile("room/([^/]+)/join").matcher(path)).matches()) {
                if (closedRoom(m.group(1))) {
                    // a room issued before and closed since (an old invitation): a room without id
                    return new JsonObject();
                }
                return roomBean(joinRoom(u, findRoomById(m.group(1))));
            }
            if ((m = Pattern.compile("room/([^/]+)/leave").matcher(path)).matches()) {
                return roomBean(leaveRoom(u, findRoomById(m.group(1))));
            }
            if ((m = Pattern.compile("room/([^/]+)/kick").matcher(path)).matches()) {
                return roomBean(kick(u, findRoomById(m.group(1)), query.get("player_id")));
            }
            if ((m = Pattern.compile("battle/([^/]+)/perform").matcher(path)).matches()) {
                return perform(u, battle(m.group(1)), body);
            }
            if ((m = Pattern.compile("task/([^/]+)/finish").matcher(path)).matches()) {
                return finishTask(u, Integer.parseInt(m.group(1)));
            }
            if ((m = Pattern.compile("battle/([^/]+)").matcher(path)).matches()) {
                return roomInfo(u, battle(m.group(1)));
            }
            throw new Fail(404, "no such call: " + method + " " + path);
        }
    }

    User caller(String token) {
        String id = token == null ? null : tokens.get(token);
        if (id == null) {
            if (token != null && replacedTokens.containsKey(token)) {
                throw new Fail(1003, "你的账号已在别处登录");
            }
            throw new Fail(1006, "登录已失效，请重新登录");
        }
        return users.get(id);
    }

    // ---------------- login / user ----------------

    JsonElement serverList(String openId) {
        JsonArray list = new JsonArray();
        for (Object[] s : SERVERS) {
            int id = (Integer) s[0];
            JsonObject o = new JsonObject();
            o.addProperty("id", id);
            o.addProperty("name", (String) s[1]);
            int count = 0;
            User mine = null;
            for (User u : users.values()) {
                if (u.server_id == id) {
                    count++;
                    if (u.open_id.equals(openId)) {
                        mine = u;
                    }
                }
            }
            o.addProperty("count", count);
            o.addProperty("has_user", mine != null);
            o.addProperty("nickname", mine == null ? "" : mine.nickname);
            o.addProperty("level", mine == null ? 0 : mine.level);
            list.add(o);
        }
        // the server where the player already has a role, else the least loaded one
        int best = 0;
        for (int i = 1; i < list.size(); i++) {
            if (list.get(i).getAsJsonObject().get("count").getAsInt() < list.get(best).getAsJsonObject().get("count").getAsInt()) {
                best = i;
            }
        }
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).getAsJsonObject().get("has_user").getAsBoolean()) {
                best = i;
            }
        }
        for (int i = 0; i < list.size(); i++) {
            list.get(i).getAsJsonObject().addProperty("is_recommend", i == best);
        }
        return list;
    }

    JsonElement login(JsonObject body) {
        String openId = str(body, "uid");
        int serverId = num(body, "server_id", 0);
        if (openId == null || openId.isEmpty()) {
            throw new Fail(-1, "登录参数错误");
        }
        boolean known = false;
        for (Object[] s : SERVERS) {
            known |= (Integer) s[0] == serverId;
        }
        if (!known) {
            throw new Fail(-1, "服务器不存在");
        }
        User u = null;
        for (User x : users.values()) {
            if (x.open_id.equals(openId) && x.server_id == serverId) {
                u = x;
            }
        }
        if (u == null) {
            u = new User();
            u.user_id = String.valueOf(nextUser++);
            u.open_id = openId;
            u.server_id = serverId;
            u.nickname = str(body, "uname") == null ? "玩家" + u.user_id : str(body, "uname");
            u.header = ASSETS + "mix/avatar/default.png";
            u.sex = "男";
            u.tenim_tls_identifier = "tls_" + u.user_id;
            // the game's server imports each new player's IM account
            com.tencent.TIMStandIn.importAccount(u.tenim_tls_identifier);
            u.room12_open_datetime = openDatetime;
            Collections.addAll(u.room12_valid_time, 0, 0, 23, 59);
            users.put(u.user_id, u);
        }
        if (str(body, "header") != null && !str(body, "header").isEmpty()) {
            u.header = str(body, "header");
        }
        if (str(body, "sex") != null) {
            u.sex = str(body, "sex");
        }
        if (u.access_token != null) {
            tokens.remove(u.access_token);
            replacedTokens.put(u.access_token, u.user_id);
        }
        u.access_token = UUID.randomUUID().toString().replace("-", "");
        u.tenim_tls_signature = UUID.randomUUID().toString().replace("-", "");
        tokens.put(u.access_token, u.user_id);
        u.lastSeen = System.currentTimeMillis();
        newDay(u);
        return userJson(u, true);
    }

    JsonElement logout(User u, String token) {
        tokens.remove(token);
        u.access_token = null;
        u.lastSeen = 0;
        Map<String, String> m = new HashMap<>();
        m.put("user_id", u.user_id);
        return GSON.toJsonTree(m);
    }

    JsonObject userJson(User u, boolean self) {
        pruneDresses(u);
        u.timestamps = System.currentTimeMillis() / 1000;
        u.win_rate = u.total_count == 0 ? 0 : Math.round(u.win_count * 1000f / u.total_count) / 10f;
        u.photos.clear();
        for (JsonObject p : u.album) {
            u.photos.add(p.get("picture_url").getAsString());
        }
        JsonObject o = GSON.toJsonTree(u).getAsJsonObject();
        if (!self) {
            o.remove("access_token");
            o.remove("tenim_tls_signature");
        }
        return o;
    }

    JsonElement userInfo(User me, String id) {
        User u = users.get(id);
        if (u == null) {
            throw new Fail(-1, "用户不存在");
        }
        return userJson(u, u == me);
    }

    /**
     * The settings screen's changes (the accept_* switches, the declaration and the labels) and
     * the first-login profile: a nickname and header complete it.
     */
    JsonElement updateProfile(User u, JsonObject body) {
        if (body.has("nickname")) {
            u.nickname = str(body, "nickname");
            u.profile_completed = true;
        }
        if (body.has("header")) {
            u.header = str(body, "header");
        }
        if (body.has("accept_friend_request")) {
            u.accept_friend_request = body.get("accept_friend_request").getAsBoolean();
        }
        if (body.has("accept_stranger_message")) {
            u.accept_stranger_message = body.get("accept_stranger_message").getAsBoolean();
        }
        if (body.has("accept_location")) {
            u.accept_location = body.get("accept_location").getAsBoolean();
        }
        if (body.has("declaration")) {
            u.declaration = str(body, "declaration");
        }
        if (body.has("label")) {
            u.label = str(body, "label");
        }
        return userJson(u, true);
    }

    JsonElement heart(User u, JsonObject body) {
        if (body.has("guide")) {
            u.guide = num(body, "guide", u.guide);
        }
        if (num(body, "share_flag", 0) == 1) {
            // a share the client reports (the share task); kept with the records
            record("share", u, body);
        }
        JsonArray notice = new JsonArray();
        for (String n : u.notices) {
            JsonObject o = new JsonObject();
            o.addProperty("message", n);
            notice.add(o);
        }
        u.notices.clear();
        JsonObject o = new JsonObject();
        o.add("notice", notice);
        return o;
    }

    boolean online(User u) {
        return u.access_token != null && System.currentTimeMillis() - u.lastSeen < 120000;
    }

    JsonElement nearby(User me, int sex, double lx, double ly) {
        me.longitude = lx;
        me.latitude = ly;
        me.located = true;
        List<User> found = new ArrayList<>();
        for (User u : users.values()) {
            if (u != me && u.located && u.accept_location && u.server_id == me.server_id
                    && (sex == 0 || (sex == 1 ? "男" : "女").equals(u.sex))) {
                found.add(u);
            }
        }
        final double x = lx;
        final double y = ly;
        Collections.sort(found, new Comparator<User>() {
            @Override
            public int compare(User a, User b) {
                return Double.compare(meters(x, y, a.longitude, a.latitude), meters(x, y, b.longitude, b.latitude));
            }
        });
        JsonArray list = new JsonArray();
        for (User u : found) {
            double d = meters(lx, ly, u.longitude, u.latitude);
            JsonObject o = userJson(u, false);
            o.addProperty("distance", d < 1000 ? Math.round(d) + "m" : String.format("%.1fkm", d / 1000));
            list.add(o);
        }
        return list;
    }

    static double meters(double lx1, double ly1, double lx2, double ly2) {
        double r = Math.PI / 180;
        double a = Math.sin((ly2 - ly1) * r / 2) * Math.sin((ly2 - ly1) * r / 2)
                + Math.cos(ly1 * r) * Math.cos(ly2 * r) * Math.sin((lx2 - lx1) * r / 2) * Math.sin((lx2 - lx1) * r / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    JsonElement online(JsonObject body) {
        JsonObject map = new JsonObject();
        JsonArray ids = body.has("friend_ids") && body.get("friend_ids").isJsonArray() ? body.getAsJsonArray("friend_ids") : new JsonArray();
        for (JsonElement e : ids) {
            String key = e.getAsString();
            User u = users.get(key.replace("tls_", ""));
            JsonObject o = new JsonObject();
            o.addProperty("user_id", key.replace("tls_", ""));
            o.addProperty("online_status", u != null && online(u));
            if (u != null) {
                o.addProperty("level", u.level);
                o.addProperty("total_count", u.total_count);
                o.addProperty("win_count", u.win_count);
                o.addProperty("rate", u.total_count == 0 ? 0f : u.win_count * 100f / u.total_count);
                Room r = u.room == null ? null : rooms.get(Integer.valueOf(u.room.battle_id));
                if (r != null) {
                    o.addProperty("room_id", String.valueOf(r.id));
                    o.addProperty("battle_id", String.valueOf(r.battleId));
                    o.addProperty("type", r.type);
                }
                o.addProperty("game_status", r != null && started(r) ? 1 : 0);
            }
            map.add(key, o);
        }
        return map;
    }

    JsonElement albums(String userId) {
        User u = users.get(userId);
        JsonArray list = new JsonArray();
        if (u != null) {
            for (JsonObject p : u.album) {
                list.add(p);
            }
        }
        return list;
    }

    JsonElement updateAlbums(User u, JsonObject body) {
        if (body.has("photos") && body.get("photos").isJsonArray()) {
            for (JsonElement e : body.getAsJsonArray("photos")) {
                JsonObject p = new JsonObject();
                p.addProperty("id", nextPhoto++);
                p.addProperty("picture_url", e.getAsString());
                p.addProperty("small_url", e.getAsString());
                u.album.add(p);
            }
        }
        return new JsonPrimitive("ok");
    }

    JsonElement stsToken(User u) {
        String key = "STS." + UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        stsKeys.put(key, u.user_id);
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        JsonObject o = new JsonObject();
        o.addProperty("access_key_id", key);
        o.addProperty("access_key_secret", UUID.randomUUID().toString().replace("-", ""));
        o.addProperty("security_token", UUID.randomUUID().toString());
        o.addProperty("expiration", iso.format(new Date(System.currentTimeMillis() + 3600 * 1000L)));
        return o;
    }

    /** A picture stored by the OSS stand-in: an avatar upload becomes the uploader's header. */
    void uploaded(String accessKeyId, String key, String publicUrl) {
        synchronized (lock) {
            User u = users.get(stsKeys.get(accessKeyId));
            if (u != null && key.startsWith("avatar/")) {
                u.header = publicUrl;
            }
        }
    }

    void record(String kind, User u, JsonObject body) {
        JsonObject o = body.deepCopy();
        o.addProperty("from", u.user_id);
        o.addProperty("time", fmt(System.currentTimeMillis()));
        if (!records.containsKey(kind)) {
            records.put(kind, new ArrayList<JsonObject>());
        }
        records.get(kind).add(o);
    }

    // ---------------- rooms ----------------

    static JsonObject emptyRoomData() {
        JsonObject d = new JsonObject();
        d.add("current_speaking_id", JsonNull.INSTANCE);
        d.add("pk_players", new JsonArray());
        d.add("winner", JsonNull.INSTANCE);
        d.add("votes", new JsonObject());
        d.add("shouweid", JsonNull.INSTANCE);
        d.add("kills", new JsonObject());
        d.add("jingzhang_toupiao_players", new JsonArray());
        return d;
    }

    @SuppressWarnings("unchecked")
    Room createRoom(User owner, int type, String password) {
        leaveCurrent(owner);
        Room r = new Room();
        r.id = nextRoom++;
        r.battleId = nextBattle++;
        r.type = type;
        r.password = password == null ? "" : password;
        r.group = "room_" + r.id;
        int seats = type >= 0 && type < ROOM_SEATS.length ? ROOM_SEATS[type] : 12;
        r.seat = new String[seats];
        r.ready = new boolean[seats];
        r.over = new JsonObject[seats];
        r.actions = new List[seats];
        for (int i = 0; i < seats; i++) {
            r.over[i] = new JsonObject();
        }
        rooms.put(r.battleId, r);
        sit(owner, r);
        return r;
    }

    /** Whether roomId was given to a room that no longer exists. */
    boolean closedRoom(String roomId) {
        int id;
        try {
            id = Integer.parseInt(roomId);
        } catch (NumberFormatException e) {
            return false;
        }
        if (id < 1001 || id >= nextRoom) {
            return false;
        }
        for (Room r : rooms.values()) {
            if (r.id == id) {
                return false;
            }
        }
        return true;
    }

    Room findRoomById(String roomId) {
        for (Room r : rooms.values()) {
            if (String.valueOf(r.id).equals(roomId)) {
                return r;
            }
        }
        throw new Fail(-1, "房间不存在");
    }

    Room battle(String battleId) {
        Room r = null;
        try {
            r = rooms.get(Integer.valueOf(battleId));
        } catch (NumberFormatException e) {
            // not a battle id
        }
        if (r == null) {
            throw new Fail(2006, "房间已解散");
        }
        return r;
    }

    int seatOf(Room r, String userId) {
        for (int i = 0; i < r.seat.length; i++) {
            if (userId.equals(r.seat[i]) && !"left".equals(str(r.over[i], "status"))) {
                return i;
            }
        }
        return -1;
    }

    String phase(Room r, int i) {
        String p = str(r.over[i], "phase");
        return p == null ? "weikaishi" : p;
    }

    boolean started(Room r) {
        for (int i = 0; i < r.seat.length; i++) {
            if (!"weikaishi".equals(phase(r, i))) {
                return true;
            }
        }
        return false;
    }

    void sit(User u, Room r) {
        for (int i = 0; i < r.seat.length; i++) {
            if (r.seat[i] == null && !"lock".equals(str(r.over[i], "status"))) {
                r.seat[i] = u.user_id;
                r.ready[i] = false;
                r.over[i] = new JsonObject();
                r.actions[i] = null;
                if (r.owner == null) {
                    r.owner = u.user_id;
                }
                r.kicked.remove(u.user_id);
                u.room = new RoomRef();
                u.room.room_id = String.valueOf(r.id);
                u.room.battle_id = String.valueOf(r.battleId);
                u.room.tenim_group_id = r.group;
                u.room.type = r.type;
                r.seq++;
                // the game's server puts a seated player into the room's IM group
                com.tencent.TIMStandIn.joinGroup("tls_" + u.user_id, r.group);
                return;
            }
        }
        throw new Fail(-1, "房间已满");
    }

    Room joinRoom(User u, Room r) {
        if (seatOf(r, u.user_id) >= 0) {
            return r;
        }
        if (started(r)) {
            throw new Fail(-1, "游戏已经开始");
        }
        leaveCurrent(u);
        sit(u, r);
        return r;
    }

    JsonElement checkMatch(User u) {
        if (u.matchType == null) {
            throw new Fail(2008, "房间匹配失败");
        }
        if (System.currentTimeMillis() - u.matchSince < MATCH_RATE) {
            // still matching: a match is made once the client has waited one poll interval
            throw new Fail(2007, "正在匹配中");
        }
        int type = u.matchType;
        u.matchType = null;
        leaveCurrent(u);
        for (Room r : rooms.values()) {
            if (r.type == type && r.password.isEmpty() && !started(r)) {
                for (int i = 0; i < r.seat.length; i++) {
                    if (r.seat[i] == null && !"lock".equals(str(r.over[i], "status"))) {
                        sit(u, r);
                        return roomBean(r);
                    }
                }
            }
        }
        return roomBean(createRoom(u, type, ""));
    }

    void leaveCurrent(User u) {
        if (u.room != null) {
            Room r = rooms.get(Integer.valueOf(u.room.battle_id));
            if (r != null && seatOf(r, u.user_id) >= 0) {
                leaveRoom(u, r);
            }
            u.room = null;
        }
    }

    Room leaveRoom(User u, Room r) {
        int i = seatOf(r, u.user_id);
        if (i < 0) {
            throw new Fail(-1, "你不在该房间中");
        }
        vacate(r, i);
        u.room = null;
        return r;
    }

    /** Frees seat i; during a game the seat keeps its player, shown as "left". */
    void vacate(Room r, int i) {
        String id = r.seat[i];
        com.tencent.TIMStandIn.leaveGroup("tls_" + id, r.group);
        if (started(r)) {
            r.over[i].addProperty("status", "left");
            r.actions[i] = new ArrayList<>();
        } else {
            r.seat[i] = null;
            r.ready[i] = false;
            r.over[i] = new JsonObject();
            r.actions[i] = null;
        }
        if (id.equals(r.owner)) {
            r.owner = null;
            for (int j = 0; j < r.seat.length && r.owner == null; j++) {
                if (r.seat[j] != null && seatOf(r, r.seat[j]) == j) {
                    r.owner = r.seat[j];
                }
            }
        }
        r.seq++;
        if (r.owner == null) {
            rooms.remove(r.battleId);
        }
    }

    Room kick(User u, Room r, String playerId) {
        if (!u.user_id.equals(r.owner)) {
            throw new Fail(-1, "只有房主可以踢人");
        }
        if (started(r)) {
            throw new Fail(-1, "游戏已经开始，不能踢人");
        }
        int i = playerId == null ? -1 : seatOf(r, playerId);
        if (i < 0 || playerId.equals(u.user_id)) {
            throw new Fail(-1, "该玩家不在房间中");
        }
        vacate(r, i);
        r.kicked.add(playerId);
        User k = users.get(playerId);
        if (k != null) {
            k.room = null;
        }
        return r;
    }

    JsonObject roomBean(Room r) {
        JsonObject o = new JsonObject();
        o.addProperty("id", String.valueOf(r.id));
        o.addProperty("battle_id", String.valueOf(r.battleId));
        o.addProperty("tenim_group_id", r.group);
        o.addProperty("type", r.type);
        return o;
    }

    /** The room as the caller sees it (RoomInfoBean). */
    JsonElement roomInfo(User u, Room r) {
        int me = seatOf(r, u.user_id);
        if (me < 0) {
            throw new Fail(2006, r.kicked.contains(u.user_id) ? "你已被房主踢出房间" : "你已离开房间");
        }
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        o.addProperty("error_msg", "");
        o.addProperty("id", r.battleId);
        o.addProperty("room_id", r.id);
        o.addProperty("type", String.valueOf(r.type));
        o.addProperty("seq", r.seq);
        long now = System.currentTimeMillis();
        o.addProperty("current_time", now);
        o.addProperty("current_timestamp", String.valueOf(now / 1000));
        o.addProperty("day", 0);
        o.addProperty("night", 0);
        o.addProperty("speaking", false);
        o.addProperty("message", "");
        o.addProperty("level", u.level);
        o.addProperty("exp", u.exp);
        o.addProperty("given_exp", 0);
        o.add("bid_types", new JsonArray());
        o.add("career", new JsonObject());
        o.add("bt_integrators", new JsonArray());
        for (Map.Entry<String, JsonElement> e : r.state.entrySet()) {
            o.add(e.getKey(), e.getValue().deepCopy());
        }
        o.add("actions", GSON.toJsonTree(actionsOf(r, me)));
        o.add("data", r.data.deepCopy());
        JsonArray players = new JsonArray();
        for (int i = 0; i < r.seat.length; i++) {
            players.add(player(r, i, me));
        }
        o.add("players", players);
        return o;
    }

    List<String> actionsOf(Room r, int i) {
        if (r.actions[i] != null) {
            return r.actions[i];
        }
        List<String> a = new ArrayList<>();
        if ("weikaishi".equals(phase(r, i))) {
            a.add(r.ready[i] ? "quxiaozhunbei" : "zhunbei");
        }
        return a;
    }

    JsonObject player(Room r, int i, int me) {
        JsonObject p = new JsonObject();
        p.addProperty("seatNum", i + 1);
        p.addProperty("phase", phase(r, i));
        User u = r.seat[i] == null ? null : users.get(r.seat[i]);
        if (u == null) {
            p.addProperty("id", "");
            p.addProperty("status", "empty");
        } else {
            p.addProperty("id", u.user_id);
            p.addProperty("type", "");
            p.addProperty("status", r.ready[i] ? "unassigned" : "joined");
            p.addProperty("online_status", online(u) ? "online" : "offline");
            p.addProperty("dead_reason", "");
            p.addProperty("items", "");
            p.addProperty("is_jingxuan", 0);
            p.addProperty("host", u.user_id.equals(r.owner));
            JsonObject info = new JsonObject();
            info.addProperty("user_id", u.user_id);
            info.addProperty("member_id", u.open_id);
            info.addProperty("name", u.nickname);
            info.addProperty("nickname", u.nickname);
            info.addProperty("header", u.header);
            info.addProperty("sex", u.sex);
            info.addProperty("birthday", u.birthday);
            info.addProperty("province", u.province);
            info.addProperty("city", u.city);
            info.addProperty("label", u.label);
            info.addProperty("grade_name", "");
            info.addProperty("level", u.level);
            info.addProperty("exp", u.exp);
            info.addProperty("caifu", u.caifu);
            info.addProperty("privilege_step", 0);
            JsonArray props = new JsonArray();
            pruneDresses(u);
            for (Prop prop : u.used_props) {
                JsonObject t = new JsonObject();
                t.addProperty("type", prop.type);
                t.addProperty("icon", prop.icon);
                props.add(t);
            }
            info.add("used_props", props);
            p.add("info", info);
        }
        for (Map.Entry<String, JsonElement> e : r.over[i].entrySet()) {
            p.add(e.getKey(), e.getValue().deepCopy());
        }
        p.addProperty("is_me", i == me);
        return p;
    }

    static final String[][] TOGGLES = {{"zhunbei", "quxiaozhunbei"}, {"jinmai", "jinmai_jieshu"},
            {"jingzhang_jingxuanjushou", "tuichu_jingxuan"}};

    /** Records a Payload in the room state and answers the room as the caller now sees it. */
    JsonElement perform(User u, Room r, JsonObject payload) {
        int me = seatOf(r, u.user_id);
        if (me < 0) {
            throw new Fail(2006, "你已离开房间");
        }
        String type = str(payload, "type");
        JsonObject params = payload.has("params") && payload.get("params").isJsonObject() ? payload.getAsJsonObject("params") : new JsonObject();
        String target = str(params, "player_id");
        if (type == null) {
            throw new Fail(-1, "无效的操作");
        }
        switch (type) {
            case "zhunbei":
                r.ready[me] = true;
                break;
            case "quxiaozhunbei":
                r.ready[me] = false;
                break;
            case "toupiao":
            case "jingxuan_toupiao":
            case "sharen":
                r.data.getAsJsonObject("votes").addProperty(u.user_id, target);
                break;
            case "shouwei_shouren":
                r.data.addProperty("shouweid", target);
                break;
            case "jingzhang_jingxuanjushou":
                addOnce(r.data.getAsJsonArray("jingzhang_toupiao_players"), u.user_id);
                r.over[me].addProperty("is_jingxuan", 1);
                break;
            case "tuichu_jingxuan":
                r.data.getAsJsonArray("jingzhang_toupiao_players").remove(new JsonPrimitive(u.user_id));
                r.over[me].addProperty("is_jingxuan", 0);
                break;
            case "jieshu":
                if (u.user_id.equals(str(r.data, "current_speaking_id"))) {
                    r.data.add("current_speaking_id", JsonNull.INSTANCE);
                    r.state.addProperty("speaking", false);
                    if (r.actions[me] != null) {
                        // the turn is over: ending it is no longer offered
                        r.actions[me].remove("jieshu");
                    }
                }
                break;
            case "qiangshenfen":
                bid(u, r, str(params, "type"));
                break;
            default:
                break;
        }
        if (r.actions[me] != null) {
            for (String[] t : TOGGLES) {
                for (int k = 0; k < 2; k++) {
                    int at = r.actions[me].indexOf(t[k]);
                    if (t[k].equals(type) && at >= 0) {
                        r.actions[me].set(at, t[1 - k]);
                    }
                }
            }
        }
        JsonObject done = new JsonObject();
        done.addProperty("player_id", u.user_id);
        done.addProperty("seatNum", me + 1);
        done.addProperty("phase", phase(r, me));
        done.addProperty("type", type);
        done.add("params", params);
        done.addProperty("time", System.currentTimeMillis());
        r.performed.add(done);
        r.seq++;
        return roomInfo(u, r);
    }

    /** Bids for a role card of the room's bid_types: pays its price and takes one. */
    void bid(User u, Room r, String role) {
        JsonArray cards = r.state.has("bid_types") && r.state.get("bid_types").isJsonArray() ? r.state.getAsJsonArray("bid_types") : new JsonArray();
        for (JsonElement e : cards) {
            JsonObject c = e.getAsJsonObject();
            if (role != null && role.equals(str(c, "type"))) {
                if (num(c, "count", 0) <= 0) {
                    throw new Fail(-1, "该身份已被抢完");
                }
                pay(u, num(c, "gold", 0), num(c, "diamond", 0));
                c.addProperty("count", num(c, "count", 0) - 1);
                return;
            }
        }
        throw new Fail(-1, "没有可抢的身份");
    }

    /** Sets a room's next state: any RoomInfoBean fields; players merge by id ("*" = all) or seatNum. */
    void setRoomState(String battleId, JsonObject next) {
        synchronized (lock) {
            Room r = battle(battleId);
            boolean wasStarted = started(r);
            for (Map.Entry<String, JsonElement> e : next.entrySet()) {
                String k = e.getKey();
                JsonElement v = e.getValue();
                if (k.equals("players")) {
                    for (JsonElement pe : v.getAsJsonArray()) {
                        JsonObject p = pe.getAsJsonObject();
                        for (int i = 0; i < r.seat.length; i++) {
                            boolean hit = p.has("id") ? ("*".equals(str(p, "id")) ? r.seat[i] != null : str(p, "id").equals(r.seat[i]))
                                    : p.has("seatNum") && num(p, "seatNum", 0) == i + 1;
                            if (hit) {
                                for (Map.Entry<String, JsonElement> f : p.entrySet()) {
                                    if (!f.getKey().equals("id") && !f.getKey().equals("seatNum")) {
                                        r.over[i].add(f.getKey(), f.getValue());
                                    }
                                }
                            }
                        }
                    }
                } else if (k.equals("actions")) {
                    for (int i = 0; i < r.seat.length; i++) {
                        if (v.isJsonArray() && r.seat[i] != null) {
                            r.actions[i] = strings(v.getAsJsonArray());
                        } else if (v.isJsonObject() && r.seat[i] != null && v.getAsJsonObject().has(r.seat[i])) {
                            JsonElement a = v.getAsJsonObject().get(r.seat[i]);
                            r.actions[i] = a.isJsonNull() ? null : strings(a.getAsJsonArray());
                        }
                    }
                } else if (k.equals("data")) {
                    for (Map.Entry<String, JsonElement> f : v.getAsJsonObject().entrySet()) {
                        r.data.add(f.getKey(), f.getValue());
                    }
                } else {
                    r.state.add(k, v);
                }
            }
            if (!wasStarted && started(r)) {
                r.startTime = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date());
                r.replayRounds.clear();
            }
            String message = str(next, "message");
            if (message != null && !message.isEmpty()) {
                String round = "第" + Math.max(1, num(r.state, "day", 1)) + "天";
                if (r.replayRounds.isEmpty() || !r.replayRounds.get(r.replayRounds.size() - 1).containsKey(round)) {
                    Map<String, List<JsonObject>> m = new LinkedHashMap<>();
                    m.put(round, new ArrayList<JsonObject>());
                    r.replayRounds.add(m);
                }
                JsonObject ev = new JsonObject();
                // kind 2: a plain message row (kinds 1..4 are the replay rows the client draws)
                ev.addProperty("type", 2);
                ev.addProperty("player_type", "");
                ev.addProperty("message", message);
                r.replayRounds.get(r.replayRounds.size() - 1).get(round).add(ev);
            }
            if (next.has("data") && next.getAsJsonObject("data").has("winner") && str(next.getAsJsonObject("data"), "winner") != null) {
                finish(r, str(r.data, "winner"));
            }
            r.seq++;
        }
    }

    /** A game of the room ended with this winner: history, counts and the replay. */
    void finish(Room r, String winner) {
        int replayId = nextReplay++;
        JsonObject replay = new JsonObject();
        replay.addProperty("result", winner);
        replay.addProperty("start_time", r.startTime == null ? new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date()) : r.startTime);
        replay.addProperty("room_type", String.valueOf(r.type));
        JsonArray players = new JsonArray();
        String ts = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date());
        for (int i = 0; i < r.seat.length; i++) {
            User u = r.seat[i] == null ? null : users.get(r.seat[i]);
            String role = str(r.over[i], "type") == null ? "" : str(r.over[i], "type");
            JsonObject p = new JsonObject();
            p.addProperty("id", u == null ? "" : u.user_id);
            p.addProperty("header", u == null ? "" : u.header);
            p.addProperty("type", role);
            p.addProperty("status", str(r.over[i], "status") == null ? "" : str(r.over[i], "status"));
            players.add(p);
            if (u != null) {
                boolean won = "langren".equals(winner) == "langren".equals(role);
                JsonObject h = new JsonObject();
                h.addProperty("replay_id", replayId);
                h.addProperty("type", r.type);
                h.addProperty("role", role);
                h.addProperty("result", won);
                h.addProperty("ts", ts);
                u.history.add(0, h);
                u.total_count++;
                u.win_count += won ? 1 : 0;
                newDay(u);
                u.gamesToday++;
            }
        }
        replay.add("user_info", players);
        replay.add("game_info", GSON.toJsonTree(r.replayRounds));
        replays.put(replayId, replay);
    }

    JsonElement replay(int id) {
        JsonObject r = replays.get(id);
        if (r == null) {
            throw new Fail(-1, "战绩不存在");
        }
        return r;
    }

    JsonElement chatRooms() {
        JsonArray list = new JsonArray();
        for (int i = 0; i < CHAT_ROOMS.length; i++) {
            JsonObject o = new JsonObject();
            o.addProperty("group_id", CHAT_ROOMS[i][0]);
            o.addProperty("group_name", CHAT_ROOMS[i][1]);
            o.addProperty("group_info", CHAT_ROOMS[i][2]);
            o.addProperty("group_icon", ASSETS + "mix/chatroom/" + (i + 1) + ".png");
            list.add(o);
        }
        return list;
    }

    JsonElement declarations() {
        JsonArray list = new JsonArray();
        for (String d : DECLARATIONS) {
            list.add(d);
        }
        return list;
    }

    // ---------------- gifts, store, backpack ----------------

    static JsonObject gift(int id) {
        for (Object[] g : GIFTS) {
            if ((Integer) g[0] == id) {
                JsonObject o = new JsonObject();
                o.addProperty("id", id);
                o.addProperty("name", (String) g[1]);
                o.addProperty("icon", ASSETS + "mix/gift/" + id + ".png");
                o.addProperty("gold", (Integer) g[2]);
                o.addProperty("renqi", (Integer) g[3]);
                return o;
            }
        }
        return null;
    }

    JsonElement giftList() {
        JsonArray list = new JsonArray();
        for (Object[] g : GIFTS) {
            list.add(gift((Integer) g[0]));
        }
        return list;
    }

    JsonElement sendGift(User u, JsonObject body) {
        JsonObject g = gift(num(body, "gift_id", 0));
        int count = num(body, "count", 1);
        User to = users.get(str(body, "user_id") == null ? "" : str(body, "user_id").replace("tls_", ""));
        if (g == null || count <= 0) {
            throw new Fail(-1, "礼物不存在");
        }
        if (to == null) {
            throw new Fail(-1, "用户不存在");
        }
        int id = g.get("id").getAsInt();
        int held = u.gifts.containsKey(id) ? u.gifts.get(id) : 0;
        int value = g.get("gold").getAsInt() * count;
        if (held >= count) {
            u.gifts.put(id, held - count);
            if (held == count) {
                u.gifts.remove(id);
            }
        } else if (u.gold < value) {
            // the gift dialog shows a refusal of code -1 with its message
            throw new Fail(-1, "金币不足");
        } else {
            pay(u, value, 0);
        }
        int renqi = g.get("renqi").getAsInt() * count;
        u.caifu += value;
        u.caifu_month += value;
        to.renqi += renqi;
        to.renqi_month += renqi;
        to.fans.put(u.user_id, (to.fans.containsKey(u.user_id) ? to.fans.get(u.user_id) : 0) + value);
        JsonObject rec = new JsonObject();
        rec.addProperty("nickname", u.nickname);
        rec.addProperty("gift_name", g.get("name").getAsString());
        rec.addProperty("count", count);
        rec.addProperty("ts", fmt(System.currentTimeMillis()));
        to.giftRecords.add(0, rec);
        u.giftsToday++;
        Map<String, Integer> m = new LinkedHashMap<>();
        m.put("caifu", value);
        m.put("renqi", renqi);
        m.put("gold", (int) u.gold);
        m.put("diamond", u.diamond);
        return GSON.toJsonTree(m);
    }

    JsonElement giftRecords(String uid, int page) {
        User u = users.get(uid);
        return page(u == null ? new ArrayList<JsonObject>() : u.giftRecords, page);
    }

    JsonElement popularity(String uid) {
        User u = users.get(uid);
        if (u == null) {
            throw new Fail(-1, "用户不存在");
        }
        List<Map.Entry<String, Integer>> fans = new ArrayList<>(u.fans.entrySet());
        Collections.sort(fans, new Comparator<Map.Entry<String, Integer>>() {
            @Override
            public int compare(Map.Entry<String, Integer> a, Map.Entry<String, Integer> b) {
                return b.getValue() - a.getValue();
            }
        });
        JsonArray list = new JsonArray();
        for (Map.Entry<String, Integer> f : fans) {
            User g = users.get(f.getKey());
            JsonObject o = new JsonObject();
            o.addProperty("user_id", g.user_id);
            o.addProperty("nickname", g.nickname);
            o.addProperty("header", g.header);
            o.addProperty("score", f.getValue());
            list.add(o);
        }
        return list;
    }

    /** Store item of dress type 1..5 and icon 0..5: id type*100+icon+1, gold for even icons, diamonds for odd. */
    static JsonObject storeItem(int type, int icon) {
        JsonObject o = new JsonObject();
        o.addProperty("id", type * 100 + icon + 1);
        o.addProperty("type", type);
        o.addProperty("icon", icon);
        o.addProperty("gold", icon % 2 == 0 ? 500 * (icon + 1) : 0);
        o.addProperty("diamond", icon % 2 == 0 ? 0 : 10 * (icon + 1));
        o.addProperty("validityTime", icon < 3 ? 7 : 30);
        return o;
    }

    JsonElement storeList(int type) {
        JsonArray list = new JsonArray();
        for (int icon = 0; icon < 6 && type >= 1 && type <= 5; icon++) {
            list.add(storeItem(type, icon));
        }
        return list;
    }

    static JsonObject limitBundle() {
        JsonObject o = new JsonObject();
        o.addProperty("id", 901);
        o.addProperty("name", "限时礼包");
        o.addProperty("limit_gold", 0);
        o.addProperty("limit_diamond", 60);
        o.addProperty("validityTime", 7);
        JsonArray dress = new JsonArray();
        for (int type = 1; type <= 2; type++) {
            JsonObject d = new JsonObject();
            d.addProperty("type", type);
            d.addProperty("icon", 5);
            dress.add(d);
        }
        o.add("dress_prize", dress);
        return o;
    }

    JsonElement limitList() {
        JsonArray list = new JsonArray();
        list.add(limitBundle());
        return list;
    }

    /** Takes gold and diamonds, or fails with -2 (gold short) / -3 (diamonds short). */
    void pay(User u, long gold, int diamond) {
        if (u.gold < gold) {
            throw new Fail(-2, "金币不足");
        }
        if (u.diamond < diamond) {
            throw new Fail(-3, "钻石不足");
        }
        u.gold -= gold;
        u.diamond -= diamond;
    }

    void giveDress(User u, int type, int icon, int days) {
        int id = type * 100 + icon + 1;
        long now = System.currentTimeMillis();
        long from = u.dresses.containsKey(id) ? Math.max(now, u.dresses.get(id)) : now;
        u.dresses.put(id, from + days * 86400000L);
    }

    JsonElement buy(User u, int id, int count) {
        if (id == 901) {
            JsonObject b = limitBundle();
            pay(u, (long) b.get("limit_gold").getAsInt() * count, b.get("limit_diamond").getAsInt() * count);
            for (JsonElement d : b.getAsJsonArray("dress_prize")) {
                giveDress(u, num(d.getAsJsonObject(), "type", 1), num(d.getAsJsonObject(), "icon", 0), 7 * count);
            }
        } else {
            int type = id / 100;
            int icon = id % 100 - 1;
            if (type < 1 || type > 5 || icon < 0 || icon > 5) {
                throw new Fail(-1, "商品不存在");
            }
            JsonObject item = storeItem(type, icon);
            pay(u, (long) item.get("gold").getAsInt() * count, item.get("diamond").getAsInt() * count);
            giveDress(u, type, icon, item.get("validityTime").getAsInt() * count);
        }
        u.buysToday++;
        return new JsonPrimitive("ok");
    }

    JsonElement exchange(User u, int diamonds) {
        if (diamonds <= 0) {
            throw new Fail(-1, "请输入钻石数量");
        }
        pay(u, 0, diamonds);
        u.gold += diamonds * 100L;
        Map<String, Integer> m = new LinkedHashMap<>();
        m.put("gold", (int) u.gold);
        m.put("diamond", u.diamond);
        return GSON.toJsonTree(m);
    }

    JsonElement payPoints() {
        JsonArray list = new JsonArray();
        for (int[] p : PAY_POINTS) {
            JsonObject o = new JsonObject();
            o.addProperty("point", p[0]);
            o.addProperty("money", p[1]);
            o.addProperty("diamond", p[2]);
            o.addProperty("gold", p[3]);
            o.addProperty("enable", 1);
            list.add(o);
        }
        return list;
    }

    JsonElement backpackGifts(User u) {
        JsonArray list = new JsonArray();
        for (Map.Entry<Integer, Integer> e : u.gifts.entrySet()) {
            JsonObject o = gift(e.getKey());
            o.remove("renqi");
            o.addProperty("count", e.getValue());
            list.add(o);
        }
        return list;
    }

    void pruneDresses(User u) {
        long now = System.currentTimeMillis();
        List<Integer> gone = new ArrayList<>();
        for (Map.Entry<Integer, Long> e : u.dresses.entrySet()) {
            if (e.getValue() <= now) {
                gone.add(e.getKey());
            }
        }
        for (Integer id : gone) {
            u.dresses.remove(id);
        }
        for (int i = u.used_props.size() - 1; i >= 0; i--) {
            if (!u.dresses.containsKey(u.used_props.get(i).id)) {
                u.used_props.remove(i);
            }
        }
    }

    JsonElement backpackDresses(User u, int type) {
        pruneDresses(u);
        JsonArray list = new JsonArray();
        for (Map.Entry<Integer, Long> e : u.dresses.entrySet()) {
            int t = e.getKey() / 100;
            if (type == 0 || t == type) {
                JsonObject o = new JsonObject();
                o.addProperty("id", e.getKey());
                o.addProperty("type", t);
                o.addProperty("name", DRESS_NAMES[t] + (e.getKey() % 100));
                o.addProperty("icon", e.getKey() % 100 - 1);
                o.addProperty("validityTime", fmt(e.getValue()));
                list.add(o);
            }
        }
        return list;
    }

    JsonElement wearDress(User u, int type, int id) {
        pruneDresses(u);
        if (!u.dresses.containsKey(id) || id / 100 != type) {
            throw new Fail(-1, "道具不存在或已过期");
        }
        for (int i = u.used_props.size() - 1; i >= 0; i--) {
            if (u.used_props.get(i).type == type) {
                u.used_props.remove(i);
            }
        }
        Prop p = new Prop();
        p.id = id;
        p.type = type;
        p.icon = id % 100 - 1;
        u.used_props.add(p);
        return new JsonPrimitive("ok");
    }

    JsonElement cancelDress(User u, int type, int id) {
        for (int i = u.used_props.size() - 1; i >= 0; i--) {
            if (u.used_props.get(i).type == type && u.used_props.get(i).id == id) {
                u.used_props.remove(i);
                return new JsonPrimitive("ok");
            }
        }
        throw new Fail(-1, "该道具未在使用中");
    }

    /** Grants a prize of gold, diamonds, gifts [{id,count}] and dress items [{type,icon}]. */
    void grant(User u, JsonObject prize) {
        u.gold += num(prize, "gold", 0);
        u.diamond += num(prize, "diamond", 0);
        if (prize.has("gift_prize") && prize.get("gift_prize").isJsonArray()) {
            for (JsonElement e : prize.getAsJsonArray("gift_prize")) {
                int id = num(e.getAsJsonObject(), "id", 0);
                u.gifts.put(id, (u.gifts.containsKey(id) ? u.gifts.get(id) : 0) + num(e.getAsJsonObject(), "count", 1));
            }
        }
        if (prize.has("dress_prize") && prize.get("dress_prize").isJsonArray()) {
            for (JsonElement e : prize.getAsJsonArray("dress_prize")) {
                giveDress(u, num(e.getAsJsonObject(), "type", 1), num(e.getAsJsonObject(), "icon", 0), 7);
            }
        }
    }

    // ---------------- activities, tasks, sign-in, redeem, achievements ----------------

    /** Days the server's calendar runs ahead of the clock (control: passDays). */
    volatile int dayOffset;

    /** The server's date, by which sign-in, daily tasks and login days count. */
    String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + dayOffset * 86400000L));
    }

    void newDay(User u) {
        String day = today();
        if (!day.equals(u.today)) {
            u.today = day;
            u.gamesToday = 0;
            u.giftsToday = 0;
            u.buysToday = 0;
            u.tasksPrized.clear();
        }
        u.loginDays.add(day);
    }

    JsonArray dailyTasks(User u) {
        JsonArray list = new JsonArray();
        for (Object[] t : TASKS) {
            int id = (Integer) t[0];
            int params = (Integer) t[3];
            int progress = id == 2 ? u.gamesToday : id == 3 ? u.giftsToday : id == 4 ? u.buysToday : 0;
            JsonObject o = new JsonObject();
            o.addProperty("id", id);
            o.addProperty("explain", (String) t[1]);
            o.addProperty("gold", (Integer) t[2]);
            o.addProperty("params", params);
            o.addProperty("progress", Math.min(progress, params));
            o.addProperty("is_complete", progress >= params);
            o.addProperty("is_prize", u.tasksPrized.contains(id));
            list.add(o);
        }
        return list;
    }

    JsonElement finishTask(User u, int id) {
        for (JsonElement e : dailyTasks(u)) {
            JsonObject t = e.getAsJsonObject();
            if (num(t, "id", 0) == id) {
                if (!t.get("is_complete").getAsBoolean()) {
                    throw new Fail(-1, "任务尚未完成");
                }
                if (u.tasksPrized.contains(id)) {
                    throw new Fail(-1, "奖励已领取");
                }
                u.tasksPrized.add(id);
                u.gold += num(t, "gold", 0);
                return dailyTasks(u);
            }
        }
        throw new Fail(-1, "任务不存在");
    }

    JsonArray signDays(User u) {
        String today = today();
        boolean signedToday = today.equals(u.lastSignDay);
        JsonArray list = new JsonArray();
        for (int day = 1; day <= 7; day++) {
            JsonObject o = new JsonObject();
            o.addProperty("id", day);
            o.addProperty("gold", 100 * day);
            o.addProperty("status", day <= u.signedDays ? 1 : 0);
            o.addProperty("is_today", signedToday ? day == u.signedDays : day == u.signedDays + 1);
            JsonArray gifts = new JsonArray();
            if (day % 3 == 0) {
                JsonObject g = new JsonObject();
                g.addProperty("id", day / 3);
                g.addProperty("icon", ASSETS + "mix/gift/" + (day / 3) + ".png");
                g.addProperty("count", 3);
                gifts.add(g);
            }
            o.add("gift_list", gifts);
            JsonArray dress = new JsonArray();
            if (day == 7) {
                JsonObject d = new JsonObject();
                d.addProperty("id", 1);
                d.addProperty("type", 1);
                dress.add(d);
            }
            o.add("dress_list", dress);
            list.add(o);
        }
        return list;
    }

    JsonElement sign(User u, int nth) {
        String today = today();
        if (today.equals(u.lastSignDay)) {
            throw new Fail(-1, "今天已经签到过了");
        }
        if (nth != u.signedDays + 1 || nth > 7) {
            throw new Fail(-1, "请按顺序签到");
        }
        JsonObject day = signDays(u).get(nth - 1).getAsJsonObject();
        u.gold += num(day, "gold", 0);
        for (JsonElement g : day.getAsJsonArray("gift_list")) {
            int id = num(g.getAsJsonObject(), "id", 0);
            u.gifts.put(id, (u.gifts.containsKey(id) ? u.gifts.get(id) : 0) + num(g.getAsJsonObject(), "count", 1));
        }
        for (JsonElement d : day.getAsJsonArray("dress_list")) {
            giveDress(u, num(d.getAsJsonObject(), "type", 1), num(d.getAsJsonObject(), "id", 1) - 1, 7);
        }
        u.signedDays = nth;
        u.signTotal++;
        u.lastSignDay = today;
        Map<String, Integer> m = new LinkedHashMap<>();
        m.put("gold", (int) u.gold);
        m.put("diamond", u.diamond);
        return GSON.toJsonTree(m);
    }

    JsonElement actives(User u, int type) {
        JsonArray list = new JsonArray();
        if (type == 1) {
            JsonObject sign = active(2, "七日签到", "连续签到七天，领取丰厚奖励");
            sign.add("sign", signDays(u));
            list.add(sign);
            JsonObject daily = active(3, "每日任务", "完成每日任务，领取金币");
            daily.add("daily_task", dailyTasks(u));
            list.add(daily);
            list.add(threeDays(u));
        } else {
            JsonObject first = active(1, "首充礼包", "首次充值任意金额，领取首充礼包");
            first.addProperty("first_pay", u.paid ? 1 : 0);
            first.addProperty("is_prize", u.activesPrized.contains(1) ? 1 : 0);
            list.add(first);
            list.add(threeDays(u));
            list.add(active(5, "兑换码", "输入兑换码，领取奖励"));
            JsonObject survey = active(6, "问卷调查", "填写问卷，帮助我们做得更好");
            survey.addProperty("url", ASSETS + "mix/active/survey.html");
            list.add(survey);
            JsonObject yuan = active(8, "一元礼包", "一元购买超值礼包");
            yuan.addProperty("is_buy", u.oneYuanBought);
            list.add(yuan);
            JsonObject cup = active(9, "世界杯竞猜", "竞猜冠军，赢取大奖");
            cup.addProperty("is_prized", u.worldcupChoice != null);
            list.add(cup);
        }
        return list;
    }

    /** The three-day task (id 4): one day complete per distinct login day, its code taken once. */
    JsonObject threeDays(User u) {
        JsonObject three = active(4, "三日任务", "连续登录三天，领取激活码");
        three.addProperty("miaoshu", "累计登录三天即可领取");
        three.addProperty("is_prized", u.activesPrized.contains(4));
        JsonArray days = new JsonArray();
        for (int i = 1; i <= 3; i++) {
            JsonObject d = new JsonObject();
            d.addProperty("is_complete", u.loginDays.size() >= i);
            days.add(d);
        }
        three.add("data", days);
        return three;
    }

    /** An activity's reward, once: the first-charge pack after a payment, the three-day code after three login days. */
    JsonElement activePrize(User u, int id) {
        if (u.activesPrized.contains(id)) {
            throw new Fail(-1, "奖励已经领取过了");
        }
        if (id == 1 && !u.paid) {
            throw new Fail(-1, "请先完成首充");
        }
        if (id != 1 && (id != 4 || u.loginDays.size() < 3)) {
            throw new Fail(-1, "活动任务尚未完成");
        }
        u.activesPrized.add(id);
        String code = "KL" + u.user_id + Long.toString(System.nanoTime() % 100000, 36).toUpperCase();
        JsonObject prize = new JsonObject();
        prize.addProperty("gold", id == 1 ? FIRST_PAY_GOLD : 100);
        lockedAddRedeemCode(code, prize);
        return new JsonPrimitive(code);
    }

    static JsonObject active(int id, String name, String content) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("name", name);
        o.addProperty("content", content);
        o.addProperty("icon", ASSETS + "mix/active/" + id + ".png");
        o.addProperty("url", "");
        o.addProperty("miaoshu", content);
        o.addProperty("first_pay", 0);
        o.addProperty("is_prize", 0);
        o.addProperty("is_prized", false);
        o.addProperty("is_buy", false);
        return o;
    }

    JsonElement redeem(User u, String code) {
        JsonObject prize = code == null ? null : redeemCodes.get(code);
        if (prize == null) {
            throw new Fail(-1, "兑换码无效");
        }
        if (u.redeemed.contains(code)) {
            throw new Fail(-1, "该兑换码已使用");
        }
        u.redeemed.add(code);
        grant(u, prize);
        JsonObject o = new JsonObject();
        o.add("add_tips", prize.deepCopy());
        return o;
    }

    int achievementValue(User u, int group) {
        switch (group) {
            case 1:
                return u.total_count;
            case 2:
                return u.win_count;
            case 3:
                return u.level;
            case 4:
                return u.caifu;
            case 5:
                return u.renqi;
            default:
                return u.signTotal;
        }
    }

    JsonObject achievementMap(User u) {
        JsonObject map = new JsonObject();
        for (int g = 1; g <= ACHIEVEMENTS.length; g++) {
            JsonArray tiers = new JsonArray();
            int value = achievementValue(u, g);
            for (int t = 1; t <= 5; t++) {
                int max = ACHIEVEMENT_STEPS[g - 1][t - 1];
                JsonObject o = new JsonObject();
                o.addProperty("id", (g - 1) * 5 + t);
                o.addProperty("type", g);
                o.addProperty("title", ACHIEVEMENTS[g - 1][t]);
                o.addProperty("content", ACHIEVEMENTS[g - 1][0] + "达到" + max);
                o.addProperty("progress", Math.min(value, max));
                o.addProperty("max_process", max);
                o.addProperty("is_complete", value >= max);
                tiers.add(o);
            }
            map.add(String.valueOf(g), tiers);
        }
        return map;
    }

    JsonElement achievements(User u) {
        return achievementMap(u);
    }

    JsonElement wearAchievement(User u, int id) {
        for (Map.Entry<String, JsonElement> e : achievementMap(u).entrySet()) {
            for (JsonElement t : e.getValue().getAsJsonArray()) {
                if (num(t.getAsJsonObject(), "id", 0) == id) {
                    if (!t.getAsJsonObject().get("is_complete").getAsBoolean()) {
                        throw new Fail(-1, "称号尚未达成");
                    }
                    u.achievement_weared = id;
                    return new JsonPrimitive("ok");
                }
            }
        }
        throw new Fail(-1, "称号不存在");
    }

    // ---------------- mail ----------------

    int addMail(String userId, JsonObject m) {
        synchronized (lock) {
            User u = users.get(userId);
            if (u == null) {
                throw new Fail(-1, "用户不存在");
            }
            JsonObject mail = new JsonObject();
            int id = nextMail++;
            mail.addProperty("id", id);
            mail.addProperty("type", num(m, "type", 1));
            mail.addProperty("title", str(m, "title") == null ? "系统邮件" : str(m, "title"));
            mail.addProperty("content", str(m, "content") == null ? "" : str(m, "content"));
            mail.addProperty("timestamp", fmt(System.currentTimeMillis()));
            mail.addProperty("is_read", false);
            mail.addProperty("is_prize", false);
            mail.addProperty("gold", num(m, "gold", 0));
            mail.addProperty("diamond", num(m, "diamond", 0));
            mail.add("gift_prize", m.has("gift_prize") ? m.get("gift_prize") : new JsonArray());
            mail.add("dress_prize", m.has("dress_prize") ? m.get("dress_prize") : new JsonArray());
            u.mail.add(0, mail);
            return id;
        }
    }

    JsonElement mailList(User u, int page) {
        return page(u.mail, page);
    }

    JsonElement markMail(User u, JsonObject body, boolean delete) {
        Set<Integer> ids = new HashSet<>();
        if (body.has("mailids") && body.get("mailids").isJsonArray()) {
            for (JsonElement e : body.getAsJsonArray("mailids")) {
                ids.add(e.getAsInt());
            }
        }
        for (int i = u.mail.size() - 1; i >= 0; i--) {
            if (ids.contains(num(u.mail.get(i), "id", 0))) {
                if (delete) {
                    u.mail.remove(i);
                } else {
                    u.mail.get(i).addProperty("is_read", true);
                }
            }
        }
        return new JsonPrimitive("ok");
    }

    JsonElement mailPrize(User u, int id) {
        for (JsonObject m : u.mail) {
            if (num(m, "id", 0) == id) {
                if (m.get("is_prize").getAsBoolean()) {
                    throw new Fail(-1, "奖励已领取");
                }
                grant(u, m);
                m.addProperty("is_prize", true);
                m.addProperty("is_read", true);
                return new JsonPrimitive("ok");
            }
        }
        throw new Fail(-1, "邮件不存在");
    }

    // ---------------- ranks ----------------

    List<User> ranked(User me, int type, Set<String> only) {
        List<User> list = new ArrayList<>();
        for (User u : users.values()) {
            if (u.server_id == me.server_id && (only == null || only.contains(u.user_id) || u == me)
                    && (type % 3 == 2 || rankValue(u, type) > 0)) {
                list.add(u);
            }
        }
        final int t = type;
        Collections.sort(list, new Comparator<User>() {
            @Override
            public int compare(User a, User b) {
                int c = Long.compare(rankValue(b, t), rankValue(a, t));
                return c != 0 ? c : a.user_id.compareTo(b.user_id);
            }
        });
        return list;
    }

    static long rankValue(User u, int type) {
        return type % 3 == 0 ? u.caifu_month : type % 3 == 1 ? u.renqi_month : u.level * 1000000L + u.exp;
    }

    JsonElement rankList(User me, JsonObject body) {
        int type = num(body, "type", 0);
        int page = Math.max(1, num(body, "page", 1));
        int count = Math.max(1, num(body, "count", PAGE));
        Set<String> only = null;
        if (type > 2) {
            only = new HashSet<>();
            if (body.has("friends") && body.get("friends").isJsonArray()) {
                for (JsonElement e : body.getAsJsonArray("friends")) {
                    only.add(e.getAsString().replace("tls_", ""));
                }
            }
        }
        List<User> list = ranked(me, type, only);
        JsonArray rank = new JsonArray();
        for (int i = (page - 1) * count; i < Math.min(list.size(), page * count); i++) {
            User u = list.get(i);
            JsonObject o = new JsonObject();
            o.addProperty("rank", i + 1);
            o.addProperty("user_id", u.user_id);
            o.addProperty("nickname", u.nickname);
            o.addProperty("header", u.header);
            o.addProperty("level", u.level);
            o.addProperty("win_rate", u.total_count == 0 ? 0f : u.win_count * 100f / u.total_count);
            o.addProperty("caifu_month", u.caifu_month);
            o.addProperty("renqi_month", u.renqi_month);
            rank.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("rank", rank);
        o.addProperty("is_me", list.contains(me));
        o.addProperty("my_rank", list.indexOf(me) + 1);
        return o;
    }

    JsonElement top5(User me) {
        JsonObject o = new JsonObject();
        String[] keys = {"caifu", "renqi", "level"};
        for (int t = 0; t < 3; t++) {
            JsonArray heads = new JsonArray();
            List<User> list = ranked(me, t, null);
            for (int i = 0; i < Math.min(5, list.size()); i++) {
                heads.add(list.get(i).header);
            }
            o.add(keys[t], heads);
        }
        o.addProperty("timestamp", 0);
        return o;
    }

    // ---------------- control ----------------

    void addRedeemCode(String code, JsonObject prize) {
        synchronized (lock) {
            lockedAddRedeemCode(code, prize);
        }
    }

    private void lockedAddRedeemCode(String code, JsonObject prize) {
        {
            JsonObject p = new JsonObject();
            p.addProperty("gold", num(prize, "gold", 0));
            p.addProperty("diamond", num(prize, "diamond", 0));
            p.add("gift_prize", prize.has("gift_prize") ? prize.get("gift_prize") : new JsonArray());
            p.add("dress_prize", prize.has("dress_prize") ? prize.get("dress_prize") : new JsonArray());
            redeemCodes.put(code, p);
        }
    }

    /** Sets UserInfo fields of a user (gold, diamond, level, profile_completed, ...). */
    void updateUser(String userId, JsonObject fields) {
        synchronized (lock) {
            User u = users.get(userId);
            if (u == null) {
                throw new Fail(-1, "用户不存在");
            }
            JsonObject o = GSON.toJsonTree(u).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : fields.entrySet()) {
                o.add(e.getKey(), e.getValue());
            }
            User n = GSON.fromJson(o, User.class);
            for (java.lang.reflect.Field f : User.class.getDeclaredFields()) {
                if (!java.lang.reflect.Modifier.isTransient(f.getModifiers()) && fields.has(f.getName())) {
                    try {
                        f.setAccessible(true);
                        f.set(u, f.get(n));
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
    }

    /**
     * The pay platform's notice of a paid order for a pay point: the one-yuan point (money 1)
     * buys the one-yuan pack, sent by mail; any other is credited at once. Either is the first charge.
     */
    void paidOrder(String userId, int point) {
        synchronized (lock) {
            User u = users.get(userId);
            if (u == null) {
                throw new Fail(-1, "用户不存在");
            }
            int[] p = null;
            for (int[] q : PAY_POINTS) {
                if (q[0] == point) {
                    p = q;
                }
            }
            if (p == null) {
                throw new Fail(-1, "支付点不存在");
            }
            u.paid = true;
            if (p[1] == 1) {
                u.oneYuanBought = true;
                JsonObject mail = new JsonObject();
                mail.addProperty("title", "一元礼包");
                mail.addProperty("content", "感谢购买一元礼包，请领取礼物道具");
                mail.addProperty("gold", p[3]);
                mail.addProperty("diamond", p[2]);
                JsonArray gifts = new JsonArray();
                for (int[] g : ONE_YUAN_GIFTS) {
                    JsonObject o = new JsonObject();
                    o.addProperty("id", g[0]);
                    o.addProperty("count", g[1]);
                    gifts.add(o);
                }
                mail.add("gift_prize", gifts);
                addMail(userId, mail);
            } else {
                u.diamond += p[2];
                u.gold += p[3];
            }
        }
    }

    void givePrize(String userId, JsonObject prize) {
        synchronized (lock) {
            User u = users.get(userId);
            if (u == null) {
                throw new Fail(-1, "用户不存在");
            }
            grant(u, prize);
        }
    }

    void giveUser(String userId, long gold, int diamond) {
        synchronized (lock) {
            User u = users.get(userId);
            if (u == null) {
                throw new Fail(-1, "用户不存在");
            }
            u.gold += gold;
            u.diamond += diamond;
        }
    }

    void failMatch(String userId) {
        synchronized (lock) {
            User u = users.get(userId);
            if (u == null) {
                throw new Fail(-1, "用户不存在");
            }
            u.matchType = null;
        }
    }

    void addNotice(String userId, String message) {
        synchronized (lock) {
            User u = users.get(userId);
            if (u == null) {
                throw new Fail(-1, "用户不存在");
            }
            u.notices.add(message);
        }
    }

    /** Internal view of a room for runs and tests: seats, state and the actions performed. */
    JsonObject roomSnapshot(String battleId) {
        synchronized (lock) {
            Room r = battle(battleId);
            JsonObject o = roomBean(r);
            o.addProperty("owner", r.owner);
            o.addProperty("seq", r.seq);
            o.add("seats", GSON.toJsonTree(r.seat));
            o.add("ready", GSON.toJsonTree(r.ready));
            o.add("players", GSON.toJsonTree(r.over));
            o.add("state", r.state.deepCopy());
            o.add("data", r.data.deepCopy());
            o.add("performed", GSON.toJsonTree(r.performed));
            return o;
        }
    }

    JsonElement usersJson() {
        synchronized (lock) {
            JsonArray list = new JsonArray();
            for (User u : users.values()) {
                JsonObject o = userJson(u, true);
                o.addProperty("online", online(u));
                list.add(o);
            }
            return list;
        }
    }

    JsonElement roomsJson() {
        synchronized (lock) {
            JsonArray list = new JsonArray();
            for (Room r : rooms.values()) {
                list.add(roomSnapshot(String.valueOf(r.battleId)));
            }
            return list;
        }
    }

    JsonElement recordsJson() {
        synchronized (lock) {
            return GSON.toJsonTree(records);
        }
    }

    static JsonObject defaultVersion() {
        JsonObject v = new JsonObject();
        v.addProperty("lastest_ver", "0.0.0");
        v.addProperty("temp_version", "");
        v.addProperty("apply_ver", "0.0.0");
        v.addProperty("update_client_url", "");
        v.add("useable_vers", new JsonArray());
        v.add("versions", new JsonArray());
        v.add("file_md5", new JsonArray());
        return v;
    }

    // ---------------- helpers ----------------

    static JsonArray page(List<JsonObject> all, int page) {
        JsonArray list = new JsonArray();
        for (int i = (Math.max(1, page) - 1) * PAGE; i < Math.min(all.size(), Math.max(1, page) * PAGE); i++) {
            list.add(all.get(i));
        }
        return list;
    }

    static String fmt(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    static void addOnce(JsonArray a, String v) {
        if (!a.contains(new JsonPrimitive(v))) {
            a.add(v);
        }
    }

    static List<String> strings(JsonArray a) {
        List<String> l = new ArrayList<>();
        for (JsonElement e : a) {
            l.add(e.getAsString());
        }
        return l;
    }

    static String str(JsonObject o, String k) {
        return o != null && o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : null;
    }

    static int num(JsonObject o, String k, int def) {
        try {
            return o != null && o.has(k) && !o.get(k).isJsonNull() ? (int) o.get(k).getAsDouble() : def;
        } catch (RuntimeException e) {
            return def;
        }
    }

    static double dbl(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsDouble() : 0;
    }

    static JsonObject parse(String body) {
        try {
            JsonElement e = JsonParser.parseString(body == null || body.isEmpty() ? "{}" : body);
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }
}
