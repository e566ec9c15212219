package cn.privevan.kllrs.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMElem;
import com.tencent.TIMElemType;
import com.tencent.TIMFriendFutureItem;
import com.tencent.TIMFriendFutureMeta;
import com.tencent.TIMFriendshipManager;
import com.tencent.TIMGetFriendFutureListSucc;
import com.tencent.TIMImageElem;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMSoundElem;
import com.tencent.TIMStandIn;
import com.tencent.TIMTextElem;
import com.tencent.TIMValueCallBack;



import org.junit.After;
import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

import cn.privevan.kllrs.R;
import cn.privevan.kllrs.bean.PlayerBean;
import cn.privevan.kllrs.ui.AddFriendActivity;
import cn.privevan.kllrs.ui.ChatActivity;
import cn.privevan.kllrs.ui.ChatRoomActivity;
import cn.privevan.kllrs.ui.FriendApplyActivity;
import cn.privevan.kllrs.ui.GameRoomActivity;
import cn.privevan.kllrs.ui.ImageLargeActivity;
import cn.privevan.kllrs.ui.MainActivity;
import cn.privevan.kllrs.ui.PersonalSpaceActivity;
import cn.privevan.kllrs.ui.RankActivity;
import cn.privevan.kllrs.ui.fragment.MsgViewPagerFragment;
import cn.privevan.kllrs.ui.fragment.RankFragment;
import cn.privevan.kllrs.utils.SharedPreferenceUtil;
import cn.privevan.kllrs.view.AvatarLayout;

/** Jobs of section D: messages, friends and the social screens. */
public class SocialJobsTest extends JobTest {

    // ------------------------------------------------------------ helpers

    /** A call to the stand-in server's game API as the holder of token (or none). */
    private JsonObject api(String path, String json, String token) {
        return serverCall(path, token, json);
    }

    /** Another player, logged in through the API on this app user's server; answers their user data. */
    private JsonObject player(String nick) {
        return player(nick, "女");
    }

    private JsonObject player(String nick, String sex) {
        String other = uid + "-" + nick;
        JsonObject u = api("user/login", "{\"uid\":\"" + other + "\",\"uname\":\"" + nick + "\",\"server_id\":"
                + myServer + ",\"header\":\"\",\"sex\":\"" + sex + "\"}", null).getAsJsonObject("data");
        // the IM profile a client sets after its login
        TIMStandIn.setProfile(u.get("tenim_tls_identifier").getAsString(), nick, u.get("header").getAsString());
        return u;
    }

    private static String tls(JsonObject user) {
        return user.get("tenim_tls_identifier").getAsString();
    }

    @Override
    protected MainActivity loginReturning(String fields) {
        MainActivity main = super.loginReturning(fields);
        myId = main.userInfo.getUser_id();
        myServer = main.userInfo.getServer_id();
        return main;
    }

    /** This app user's id and server (after the login). */
    private String myId;
    private int myServer;

    /** This app user's IM identifier. */
    private String me() {
        return "tls_" + myId;
    }

    private void befriend(String a, String b) {
        TIMStandIn.requestFriend(a, b, "");
        TIMStandIn.requestFriend(b, a, "");
    }

    /** The texts (text elements, else custom data) of owner's local messages with peer, oldest first. */
    private List<String> messages(String owner, TIMConversationType type, String peer) {
        final List<String> texts = new ArrayList<>();
        TIMStandIn.actAs(owner);
        try {
            TIMManager.getInstance().getConversation(type, peer).getLocalMessage(0, null,
                    new TIMValueCallBack<List<TIMMessage>>() {
                        @Override
                        public void onError(int i, String s) {
                        }

                        @Override
                        public void onSuccess(List<TIMMessage> list) {
                            for (TIMMessage m : list) {
                                texts.add(0, textOf(m));
                            }
                        }
                    });
            device.settle();
        } finally {
            TIMStandIn.actAs(null);
        }
        return texts;
    }

    private static String textOf(TIMMessage m) {
        for (int i = 0; i < m.getElementCount(); i++) {
            TIMElem e = m.getElement(i);
            if (e.getType() == TIMElemType.Text) {
                return ((TIMTextElem) e).getText();
            }
        }
        for (int i = 0; i < m.getElementCount(); i++) {
            TIMElem e = m.getElement(i);
            if (e.getType() == TIMElemType.Custom) {
                return new String(((TIMCustomElem) e).getData(), StandardCharsets.UTF_8);
            }
            if (e.getType() == TIMElemType.Image) {
                return "[image]";
            }
            if (e.getType() == TIMElemType.Sound) {
                return "[voice]";
            }
        }
        return "";
    }

    private boolean shows(String text) {
        return device.find(text) != null;
    }

    private void messagesTab() {
        tap("rl_bottom_tab_message");
        waitFor("the messages tab", () -> fragmentView(MsgViewPagerFragment.class, MsgViewPagerFragment.TYPE_ARG,
                MsgViewPagerFragment.TYPE_MSG) != null, 5);
    }

    private <T extends View> T view(String target, Class<T> cls) {
        View v = device.find(target);
        assertOnScreen("no " + target + " on the screen", cls.isInstance(v));
        return cls.cast(v);
    }

    /** The shown texts under a view, "|"-joined in screen order. */
    private static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append(((TextView) v).getText()).append('|');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }

    /** The view of the shown fragment of a class whose int argument key has the value, or null. */
    private View fragmentView(Class<? extends Fragment> cls, String key, int value) {
        return fragmentView(((FragmentActivity) top()).getSupportFragmentManager(), cls, key, value);
    }

    /** The same in a fragment manager and the child managers of its fragments (a tab's pages are its children). */
    private static View fragmentView(FragmentManager manager, Class<? extends Fragment> cls, String key, int value) {
        for (Fragment f : manager.getFragments()) {
            if (cls.isInstance(f) && f.getView() != null && f.getArguments().getInt(key) == value) {
                return f.getView();
            }
            View child = f.isAdded() ? fragmentView(f.getChildFragmentManager(), cls, key, value) : null;
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    /** The texts of one page of the messages tab (MsgViewPagerFragment.TYPE_*). */
    private String page(int type) {
        View v = fragmentView(MsgViewPagerFragment.class, MsgViewPagerFragment.TYPE_ARG, type);
        return v == null ? "" : texts(v);
    }

    /** Taps the view showing text on one page of the messages tab, once its tab has slid the page in. */
    private void clickOnPage(int type, String text) {
        View v = fragmentView(MsgViewPagerFragment.class, MsgViewPagerFragment.TYPE_ARG, type);
        View hit = v == null ? null : withText(v, text);
        assertOnScreen("no " + text + " on page " + type, hit != null);
        waitFor("page " + type + " in view", () -> slidIn(v), 3);
        tap(hit);
    }

    /** Whether a pager's page has slid into place (the pager scrolls to it as the screen is drawn). */
    private static boolean slidIn(View page) {
        return page.getLeft() == ((View) page.getParent()).getScrollX();
    }

    private static View withText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View hit = withText(((ViewGroup) v).getChildAt(i), text);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return null;
    }

    private int items(String recyclerId) {
        View v = device.find(recyclerId);
        if (!(v instanceof RecyclerView) || ((RecyclerView) v).getAdapter() == null) {
            return -1;
        }
        return ((RecyclerView) v).getAdapter().getItemCount();
    }

    private String toast() {
        String t = device.lastToast();
        return t == null ? "" : t;
    }

    /** From the lobby: the messages tab, then the friend's conversation row opens the chat. */
    private ChatActivity chatFromMessagesTab(String nick) {
        messagesTab();
        waitFor("the conversation with " + nick, () -> page(MsgViewPagerFragment.TYPE_MSG).contains(nick), 5);
        clickOnPage(MsgViewPagerFragment.TYPE_MSG, nick);
        waitFor("the chat with " + nick, () -> top() instanceof ChatActivity && nick.equals(text("tv_nick")), 5);
        return (ChatActivity) top();
    }

    /** Image files in a fresh folder that the gallery stand-in offers (system property gallery.dir). */
    private File[] galleryWith(int count) {
        File dir;
        try {
            dir = Files.createTempDirectory("gallery").toFile();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        File[] files = new File[count];
        for (int i = 0; i < count; i++) {
            Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            b.eraseColor(Color.rgb(40 * i, 100, 200));
            files[i] = new File(dir, "p" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(files[i])) {
                b.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
        System.setProperty("gallery.dir", dir.getAbsolutePath());
        return files;
    }

    @After
    public void clearGallery() {
        System.clearProperty("gallery.dir");
        TIMStandIn.actAs(null);
    }

    /** A room made by another player through the API; answers its room id. */
    private String roomOf(JsonObject owner, int type) {
        return api("room/create", "{\"type\":" + type + ",\"password\":\"\"}", owner.get("access_token").getAsString())
                .getAsJsonObject("data").get("id").getAsString();
    }

    // ------------------------------------------------------------ jobs

    /** Job 42: the messages tab lists conversations, friends with their state, chat rooms and the blacklist. */
    @Test
    public void messagesTabListsConversationsFriendsChatRoomsAndBlacklist() {
        loginReturning("");
        JsonObject friend = player("阿狸");
        JsonObject offline = player("阿蛮");
        JsonObject stranger = player("路人甲");
        JsonObject blocked = player("黑子");
        api("user/logout", "{}", offline.get("access_token").getAsString());
        befriend(me(), tls(friend));
        befriend(me(), tls(offline));
        TIMStandIn.sendText(tls(friend), me(), "今晚开黑吗");
        TIMStandIn.sendText(tls(stranger), me(), "在吗");
        TIMStandIn.actAs(me());
        TIMFriendshipManager.getInstance().addBlackList(Collections.singletonList(tls(blocked)), null);
        TIMStandIn.actAs(null);

        messagesTab();
        waitFor("the strangers' row, then the friend's conversation", () -> page(MsgViewPagerFragment.TYPE_MSG)
                .matches("陌生人消息\\|1\\|1个陌生人给你发了消息\\|\\d\\d:\\d\\d\\|阿狸\\|1\\|今晚开黑吗\\|"), 5);

        tap("好友");
        waitFor("the friends with their online state",
                () -> page(MsgViewPagerFragment.TYPE_FRIEND).contains("阿狸|在线|阿蛮|离线|"), 5);
        // the search filter is local, on the trimmed text
        device.type("et_search", " 蛮 ");
        waitFor("only the matching friend", () -> page(MsgViewPagerFragment.TYPE_FRIEND).contains("阿蛮|离线|")
                && !page(MsgViewPagerFragment.TYPE_FRIEND).contains("阿狸"), 3);
        device.type("et_search", "");
        waitFor("every friend again", () -> page(MsgViewPagerFragment.TYPE_FRIEND).contains("阿狸|在线|阿蛮|离线|"), 3);

        tap("聊天室");
        waitFor("the chat rooms", () -> page(MsgViewPagerFragment.TYPE_CHAT_ROOM).contains("新手交流|新人报到，互相学习|")
                && page(MsgViewPagerFragment.TYPE_CHAT_ROOM).contains("高手过招|"), 5);

        tap("黑名单");
        waitFor("the blacklist", () -> page(MsgViewPagerFragment.TYPE_BLACK).equals("黑子|"), 5);
    }

    /** Job 42: with stranger messages refused, strangers' conversations are deleted, friends' stay. */
    @Test
    public void strangersConversationsAreDeletedWhenStrangerMessagesAreRefused() {
        loginReturning("\"accept_stranger_message\":false");
        JsonObject friend = player("阿狸");
        JsonObject stranger = player("路人甲");
        befriend(me(), tls(friend));
        TIMStandIn.sendText(tls(friend), me(), "今晚开黑吗");
        TIMStandIn.sendText(tls(stranger), me(), "在吗");

        messagesTab();
        waitFor("the friend's conversation", () -> shows("今晚开黑吗"), 5);
        assertFalse(shows("陌生人消息"));
        assertTrue(messages(me(), TIMConversationType.C2C, tls(stranger)).isEmpty());
        assertEquals(Collections.singletonList("今晚开黑吗"), messages(me(), TIMConversationType.C2C, tls(friend)));
    }

    /** Job 43: one-to-one chat sends text and the record card, receives, and pages back through history. */
    @Test
    public void chatSendsTextAndRecordReceivesAndPagesBackThroughHistory() {
        loginReturning("\"total_count\":20,\"win_count\":11");
        JsonObject friend = player("阿狸");
        befriend(me(), tls(friend));
        for (int i = 1; i <= 150; i++) {
            TIMStandIn.sendText(tls(friend), me(), "旧消息" + i);
        }
        chatFromMessagesTab("阿狸");
        // fewer than four friends: an invitation to play is put in the field
        waitFor("the pre-filled text", () -> "有空叫我一起玩奇艺狼人杀".equals(text("et_input")), 3);
        waitFor("the newest page of history", () -> items("rv_chat") == 100, 3);

        // the keyboard the screen opens keeps the list at its end: closed, the list is swiped
        // back to its top, where the older pages load
        waitFor("the keyboard", () -> shadowOf((InputMethodManager) device.app()
                .getSystemService(Context.INPUT_METHOD_SERVICE)).isSoftInputVisible(), 3);
        device.key("back");
        for (int i = 0; i < 40 && items("rv_chat") < 150; i++) {
            device.swipe("rv_chat", "down");
        }
        waitFor("the whole history", () -> items("rv_chat") == 150, 5);

        // a blank line is not sent; a text is, trimmed
        device.type("et_input", "   ");
        device.key("send");
        device.type("et_input", " 来了 ");
        device.key("send");
        List<String> got = messages(tls(friend), TIMConversationType.C2C, me());
        assertEquals("来了", got.get(got.size() - 1));
        assertEquals(151, got.size());

        tap("zhanji");
        tap("positiveButton");
        got = messages(tls(friend), TIMConversationType.C2C, me());
        assertEquals("我的战绩是:总场数为20场,胜率为55.0%", got.get(got.size() - 1));

        TIMStandIn.sendText(tls(friend), me(), "收到");
        waitFor("the reply on the screen", () -> shows("收到"), 3);
        assertEquals(153, items("rv_chat"));
    }

    /** Job 43: pictures from the gallery, a voice message, a gift and create-and-invite. */
    @Test
    public void chatSendsPicturesVoiceGiftAndARoomInvitation() throws Exception {
        loginReturning("");
        server.giveUser(myId, 10000, 0);
        JsonObject friend = player("阿狸");
        befriend(me(), tls(friend));
        TIMStandIn.sendText(tls(friend), me(), "在吗");
        galleryWith(2);
        chatFromMessagesTab("阿狸");

        tap("tupian");
        tap("相册");
        waitFor("both pictures sent", () -> messages(tls(friend), TIMConversationType.C2C, me()).size() == 3, 5);
        assertEquals(Arrays.asList("在吗", "[image]", "[image]"), messages(tls(friend), TIMConversationType.C2C, me()));

        // voice: hold the button for more than a second
        tap("btn_change");
        device.press("btn_speak");
        device.waitSeconds(1.2);
        device.release();
        List<String> got = messages(tls(friend), TIMConversationType.C2C, me());
        assertEquals("[voice]", got.get(got.size() - 1));
        // a press shorter than a second sends nothing
        device.press("btn_speak");
        device.waitSeconds(0.3);
        device.release();
        assertEquals("录音时间太短", toast());
        assertEquals(got.size(), messages(tls(friend), TIMConversationType.C2C, me()).size());

        // a gift: paid from the gold, told in the chat
        tap("btn_gift");
        GridView gifts = view("gv_gift", GridView.class);
        waitFor("the gifts", () -> gifts.getChildCount() > 0, 3);
        tap(gifts.getChildAt(0));
        tap("btn_send");
        waitFor("the gift message", () -> {
            List<String> sent = messages(tls(friend), TIMConversationType.C2C, me());
            return sent.get(sent.size() - 1).startsWith("gift,");
        }, 5);
        assertTrue(server.users().contains("\"renqi\":"));

        // create a room and invite the friend to it
        device.key("back");
        tap("kaihei");
        tap("iv_create_6");
        tap("iv_create");
        waitFor("the new room", () -> top() instanceof GameRoomActivity, 5);
        String roomId = top().getIntent().getStringExtra("room_id");
        got = messages(tls(friend), TIMConversationType.C2C, me());
        assertEquals("invite," + roomId + ",3", got.get(got.size() - 1));
    }

    /** Job 44: an invitation in the chat joins its room, a stale one is reported; inside a room a new one is refused. */
    @Test
    public void roomInvitationsJoinRefuseInsideARoomAndReportStaleRooms() {
        loginReturning("");
        JsonObject friend = player("阿狸");
        befriend(me(), tls(friend));
        String stale = roomOf(friend, 3);
        api("room/" + stale + "/leave", "{}", friend.get("access_token").getAsString());
        String live = roomOf(friend, 3);
        TIMStandIn.sendCustom(tls(friend), me(), "invite," + stale + ",3", "我创建了游戏房间");
        TIMStandIn.sendCustom(tls(friend), me(), "invite," + live + ",3", "我创建了游戏房间");

        chatFromMessagesTab("阿狸");
        waitFor("two invitations", () -> shows("房间号:" + live + "[点击此消息加入游戏房间]"), 3);
        tap("房间号:" + stale + "[点击此消息加入游戏房间]");
        waitFor("the stale room reported", () -> "该房间已失效".equals(toast()), 3);
        tap("房间号:" + live + "[点击此消息加入游戏房间]");
        waitFor("the friend's room", () -> top() instanceof GameRoomActivity, 5);
        assertEquals(live, top().getIntent().getStringExtra("room_id"));
        assertTrue(server.roomSnapshot(top().getIntent().getStringExtra("battle_id")).contains(myId));

        // inside a room, the banner of a new invitation does not take the player elsewhere
        JsonObject other = player("阿蛮");
        String third = roomOf(other, 3);
        TIMStandIn.sendCustom(tls(other), me(), "invite," + third + ",3", "我创建了游戏房间");
        waitFor("the invitation banner", () -> overlay("tv_nick") != null
                && "阿蛮".equals(((TextView) overlay("tv_nick")).getText().toString()), 3);
        tap(overlay("tv_accept"));
        assertEquals("请离开当前房间后再加入其他游戏", toast());
        assertEquals(live, top().getIntent().getStringExtra("room_id"));
    }

    /** Job 45: a chat room is joined from its row, then talks; a picture opens large. */
    @Test
    public void chatRoomIsJoinedFromItsRowAndTalks() {
        loginReturning("");
        JsonObject other = player("阿狸");
        TIMStandIn.sendGroupText(tls(other), "chatroom_1", "大家好");
        // a voice message I sent before, with its sender part: its row shows my name from it
        TIMMessage voice = new TIMMessage();
        voice.addElement(new TIMSoundElem());
        TIMCustomElem sender = new TIMCustomElem();
        sender.setData(("{\"content\":\"\",\"userInfo\":{\"user_name\":\"语音里的我\",\"user_face\":\"\","
                + "\"user_achieve_weared\":0,\"message_type\":\"text\",\"type\":0,\"roomId\":\"\",\"chat_pop\":-1}}")
                .getBytes(StandardCharsets.UTF_8));
        voice.addElement(sender);
        TIMManager.getInstance().getConversation(TIMConversationType.Group, "chatroom_1").sendMessage(voice, null);
        messagesTab();
        tap("聊天室");
        waitFor("the chat rooms", () -> page(MsgViewPagerFragment.TYPE_CHAT_ROOM).contains("新手交流"), 5);
        clickOnPage(MsgViewPagerFragment.TYPE_CHAT_ROOM, "新手交流");
        waitFor("the chat room", () -> top() instanceof ChatRoomActivity && "新手交流".equals(text("tv_group_name")), 5);
        assertTrue("my own voice row shows my name from its sender part", shows("语音里的我"));

        device.type("et_input", "  ");
        tap("tv_send");
        assertEquals("消息不能为空", toast());
        device.type("et_input", " 新人报到 ");
        tap("tv_send");
        waitFor("the line on the screen", () -> shows("新人报到"), 3);
        List<String> got = messages(tls(other), TIMConversationType.Group, "chatroom_1");
        assertTrue(got.get(got.size() - 1).contains("\"content\":\"新人报到\""));

        // another member's picture opens large
        TIMStandIn.actAs(tls(other));
        TIMMessage picture = new TIMMessage();
        TIMImageElem image = new TIMImageElem();
        image.setPath(galleryWith(1)[0].getAbsolutePath());
        picture.addElement(image);
        TIMManager.getInstance().getConversation(TIMConversationType.Group, "chatroom_1").sendMessage(picture, null);
        TIMStandIn.actAs(null);
        waitFor("the picture in the room", () -> device.find("iv_other_msg") != null, 3);
        tap("iv_other_msg");
        waitFor("the picture large", () -> top() instanceof ImageLargeActivity, 3);
        assertEquals(Collections.singletonList(image.getImageList().get(2).getUrl()),
                top().getIntent().getStringArrayListExtra("urls"));
        device.key("back");

        // back in the list the room shows its last line
        tap("iv_back");
        waitFor("the room's last line in its row", () -> page(MsgViewPagerFragment.TYPE_CHAT_ROOM).contains("新人报到"), 5);
    }

    /** Job 46: a friend is added by id (empty, unknown and repeated adds refused) and from the last players. */
    @Test
    public void friendsAreAddedByIdAndFromTheLastPlayers() {
        loginReturning("");
        JsonObject byId = player("阿狸");
        JsonObject lastPlayer = player("阿蛮");
        PlayerBean.InfoBean info = new PlayerBean.InfoBean();
        info.setUser_id(lastPlayer.get("user_id").getAsString());
        info.setNickname("阿蛮");
        LinkedHashMap<String, PlayerBean.InfoBean> last = new LinkedHashMap<>();
        last.put(info.getUser_id(), info);
        // what the result screen of a game keeps
        SharedPreferenceUtil.setDataList(device.app(), "lastTenPlayers", last);

        messagesTab();
        tap("iv_add_friend");
        waitFor("the add-friend screen", () -> top() instanceof AddFriendActivity, 3);
        assertTrue(shows("阿蛮"));
        device.type("et_search", "  ");
        device.key("search");
        assertEquals(null, device.find("rl_result"));

        // an ID that nobody has
        device.type("et_search", "99999");
        device.key("search");
        waitFor("no result", () -> device.find("ll_no_result") != null && device.find("rl_result") == null, 3);

        device.type("et_search", " " + byId.get("user_id").getAsString() + " ");
        device.key("search");
        waitFor("the player found", () -> device.find("rl_result") != null && "阿狸".equals(text("tv_nick")), 3);
        tap("tv_add");
        waitFor("the request sent", () -> "添加好友成功，等待对方应答".equals(toast()), 3);
        tap("tv_add");
        assertEquals("已添加过好友,请勿重复添加", toast());
        TIMStandIn.actAs(tls(byId));
        final List<String> asked = new ArrayList<>();
        TIMFriendshipManager.getInstance().getFutureFriends(11, 1, null, new TIMFriendFutureMeta(),
                new TIMValueCallBack<TIMGetFriendFutureListSucc>() {
                    @Override
                    public void onError(int i, String s) {
                    }

                    @Override
                    public void onSuccess(TIMGetFriendFutureListSucc r) {
                        for (TIMFriendFutureItem item : r.getItems()) {
                            asked.add(item.getIdentifier());
                        }
                    }
                });
        TIMStandIn.actAs(null);
        device.settle();
        assertEquals(Collections.singletonList(me()), asked);

        device.type("et_search", "");
        waitFor("the last players again", () -> shows("阿蛮"), 3);
        tap(device.find("lv_tenplayers").findViewById(R.id.tv_add));
        waitFor("the request to the last player", () -> "添加好友成功，等待对方应答".equals(toast()), 3);
    }

    /** Job 47: friend requests are agreed to, rejected, or all agreed at once. */
    @Test
    public void friendRequestsAreAgreedRejectedOrAllAgreed() {
        loginReturning("");
        JsonObject a = player("阿狸");
        JsonObject b = player("阿蛮");
        JsonObject c = player("阿青");
        JsonObject d = player("阿紫");
        TIMStandIn.requestFriend(tls(a), me(), "一起玩");
        TIMStandIn.requestFriend(tls(b), me(), "一起玩");
        messagesTab();
        waitFor("the request row", () -> shows("有2个好友申请待处理"), 5);
        tap("好友申请");
        waitFor("the requests", () -> top() instanceof FriendApplyActivity && shows("阿狸") && shows("阿蛮"), 3);
        tap(rowWith(view("rv_invite", ListView.class), "阿狸").findViewById(R.id.iv_agree));
        waitFor("agreed", () -> shows("已添加"), 3);
        tap(rowWith(view("rv_invite", ListView.class), "阿蛮").findViewById(R.id.iv_ignore));
        waitFor("rejected", () -> shows("已拒绝"), 3);
        assertEquals(Collections.singletonList("我已同意您的好友请求"), messages(tls(a), TIMConversationType.C2C, me()));
        tapAfterBanners("iv_back");

        TIMStandIn.requestFriend(tls(c), me(), "");
        TIMStandIn.requestFriend(tls(d), me(), "");
        waitFor("the new request row", () -> shows("有2个好友申请待处理"), 5);
        tap("好友申请");
        waitFor("the requests", () -> top() instanceof FriendApplyActivity && shows("阿紫"), 3);
        tapAfterBanners("tv_more");
        tap("全部同意");
        waitFor("all handled", () -> top() instanceof MainActivity, 5);
        tap("好友");
        waitFor("the three friends", () -> page(MsgViewPagerFragment.TYPE_FRIEND).contains("阿狸")
                && page(MsgViewPagerFragment.TYPE_FRIEND).contains("阿青")
                && page(MsgViewPagerFragment.TYPE_FRIEND).contains("阿紫")
                && !page(MsgViewPagerFragment.TYPE_FRIEND).contains("阿蛮"), 5);
    }

    /** More requests than one page of the IM's friend-request records: every page is counted. */
    @Test
    public void friendRequestsOverSeveralPagesAreAllListed() {
        loginReturning("");
        for (int i = 1; i <= 31; i++) {
            TIMStandIn.requestFriend(tls(player("玩家" + i)), me(), "");
        }
        messagesTab();
        waitFor("the request row", () -> shows("有31个好友申请待处理"), 5);
    }

    /** A tap at the top of the screen, once the requests' banners over it are gone (a few seconds each). */
    private void tapAfterBanners(String target) {
        waitFor("the banners gone", () -> overlay("tv_accept") == null, 5);
        tap(target);
    }

    private static View rowWith(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (withText(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row with " + text);
    }

    /** Job 48: a player is reported from their card in a room. */
    @Test
    public void aPlayerIsReportedFromTheirCardInARoom() {
        loginReturning("");
        JsonObject owner = player("阿狸");
        String room = roomOf(owner, 3);
        // the owner's invitation banner, accepted in the lobby
        TIMStandIn.sendCustom(tls(owner), me(), "invite," + room + ",3", "我创建了游戏房间");
        waitFor("the invitation banner", () -> overlay("tv_accept") != null, 3);
        tap(overlay("tv_accept"));
        waitFor("the owner's room", () -> top() instanceof GameRoomActivity, 5);
        waitFor("the owner's seat", () -> seatOf(owner.get("user_id").getAsString()) != null, 5);
        tap(seatOf(owner.get("user_id").getAsString()));
        waitFor("the owner's card", () -> device.find("btn_report") != null, 3);
        tap("btn_report");
        tap("tv_report2");
        waitFor("the report sent", () -> "举报成功".equals(toast()), 3);
        assertTrue(server.records().contains("\"target_id\":\"" + owner.get("user_id").getAsString() + "\""));
        assertTrue(server.records().contains("恶意刷屏"));
    }

    /** The tap area of the room seat that shows the user, or null. */
    private View seatOf(String userId) {
        List<View> found = new ArrayList<>();
        findAll(top().getWindow().getDecorView(), AvatarLayout.class, found);
        for (View seat : found) {
            PlayerBean p = ReflectionHelpers.getField(seat, "playerBean");
            if (p != null && p.getInfo() != null && userId.equals(p.getInfo().getUser_id())) {
                return ReflectionHelpers.getField(seat, "rlAvatar");
            }
        }
        return null;
    }

    private static void findAll(View v, Class<?> cls, List<View> found) {
        if (cls.isInstance(v)) {
            found.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                findAll(((ViewGroup) v).getChildAt(i), cls, found);
            }
        }
    }

    /**
     * A view of the topmost system overlay window that has it (the invitation banners are such
     * windows, the newest on top), shown whatever activity is on top; null if none.
     */
    private View overlay(String idName) {
        List<View> roots = device.windows();
        int id = device.app().getResources().getIdentifier(idName, "id", device.app().getPackageName());
        for (int i = roots.size() - 1; i >= 0; i--) {
            View v = roots.get(i).findViewById(id);
            if (v != null && v.isShown()
                    && ((WindowManager.LayoutParams) roots.get(i).getLayoutParams()).type == WindowManager.LayoutParams.TYPE_PHONE) {
                return v;
            }
        }
        return null;
    }

    /**
     * Job 49: nearby players on the map card, with the sex filter, adding and stranger chat; the
     * new-player guide's steps 7-8 (job 15) act on the card's player.
     */
    @Test
    public void nearbyPlayersShowOnTheCardWithTheSexFilter() {
        // the device somewhere of its own, away from other tests' players
        System.setProperty("device.location", "30," + (100 + (Long.parseLong(uid) % 5000) / 100.0));
        loginReturning("\"guide\":7");
        JsonObject her = player("阿狸");
        JsonObject him = player("阿虎", "男");
        waitFor("the device's position on the server", () -> serverUser().get("latitude").getAsDouble() != 0, 5);
        double lx = serverUser().get("longitude").getAsDouble();
        double ly = serverUser().get("latitude").getAsDouble();
        api("user/location", "{\"lx\":" + (lx + 0.001) + ",\"ly\":" + (ly + 0.001) + "}", her.get("access_token").getAsString());
        api("user/location", "{\"lx\":" + (lx + 0.002) + ",\"ly\":" + (ly + 0.002) + "}", him.get("access_token").getAsString());
        tap("rl_bottom_tab_nearby");
        waitFor("the nearest player on the card", () -> "阿狸".equals(text("tv_nick")), 5);
        assertEquals(null, device.find("noAcceptLocation"));
        assertEquals("加为好友", text("tv_add_friend"));
        assertTrue(device.find("moshengren_chat") != null);

        // only men
        tap("tv_sex3");
        tap(device.find("tv_sex1").getTag().equals("male") ? "tv_sex1" : "tv_sex2");
        waitFor("the man on the card", () -> "阿虎".equals(text("tv_nick")), 5);
        assertEquals("male", device.find("tv_sex3").getTag());

        tap("点击后不再孤单");
        waitFor("the request sent", () -> "添加好友成功，等待对方应答".equals(toast()), 3);
        tap("tv_add_friend");
        assertEquals("已经添加过好友了,请耐心等待对方处理", toast());

        tap("可以与好友沟通了");
        waitFor("a chat with the stranger", () -> top() instanceof ChatActivity && "阿虎".equals(text("tv_nick")), 5);
        device.key("back");
        waitFor("the guide's last step", () -> top() instanceof MainActivity && device.find("亲爱的小狼,点击这里回到首页") != null, 5);
        // the guide's pop-up takes every tap while it shows: it is followed to its end first
        tap("亲爱的小狼,点击这里回到首页");
        tap("tv_complete_guide_sure");
        tap("rl_bottom_tab_nearby");
        waitFor("the card", () -> "阿虎".equals(text("tv_nick")), 5);
        tap("moshengren_chat");
        waitFor("a chat with the stranger", () -> top() instanceof ChatActivity && "阿虎".equals(text("tv_nick"))
                && device.find("moshegnrenBar") != null, 5);
    }

    /** Job 49: with location turned off in the settings, the card gives way to a hint. */
    @Test
    public void nearbyAsksToTurnOnLocationWhenTheSettingIsOff() {
        loginReturning("\"accept_location\":false");
        tap("rl_bottom_tab_nearby");
        waitFor("the hint", () -> "请在个人设置页面打开'开启定位'".equals(text("noAcceptLocationText")), 5);
    }

    /** Job 50: another player's space: profile, popularity, gift records, album, friend and blacklist actions, a gift. */
    @Test
    public void personalSpaceOfAnotherPlayerShowsThemAndActsOnTheRelation() {
        loginReturning("");
        server.giveUser(myId, 100000, 0);
        JsonObject friend = player("阿狸");
        JsonObject fan = player("阿蛮");
        server.giveUser(fan.get("user_id").getAsString(), 100000, 0);
        api("gift/send", "{\"gift_id\":1,\"count\":2,\"user_id\":\"" + friend.get("user_id").getAsString() + "\"}",
                fan.get("access_token").getAsString());
        api("album/update", "{\"photos\":[\"https://res.photos.example/albums/a.jpg\",\"https://elsewhere.example/b.jpg\"]}",
                friend.get("access_token").getAsString());
        befriend(me(), tls(friend));
        TIMStandIn.sendText(tls(friend), me(), "来看我的空间");

        chatFromMessagesTab("阿狸");
        tap("friend_space");
        waitFor("the friend's space", () -> top() instanceof PersonalSpaceActivity && "阿狸".equals(text("tv_nick"))
                && "阿蛮".equals(text("tv_nickname1")) && shows("阿蛮 送给 阿狸 ") && "1/10".equals(text("tv_photos_num")), 5);
        assertTrue(device.find("iv_send_msg") != null);

        // a gift from the space
        tap("iv_gift");
        GridView gifts = view("gv_gift", GridView.class);
        waitFor("the gifts", () -> gifts.getChildCount() > 0, 3);
        tap(gifts.getChildAt(0));
        tap("btn_send");
        waitFor("the gift sent", () -> "赠送成功".equals(toast()), 5);

        // unfriend, ask again (once), blacklist, release
        tap("iv_more");
        tap("删除好友");
        waitFor("no longer friends", () -> device.find("iv_add_friend") != null && device.find("iv_send_msg") == null, 3);
        tap("iv_add_friend");
        waitFor("asked again", () -> "添加好友成功，等待对方应答".equals(toast()), 3);
        tap("iv_add_friend");
        assertEquals("好友申请已发出，请勿重复点击", toast());
        tap("iv_more");
        tap("加入黑名单");
        waitFor("blacklisted", () -> device.find("iv_remove_black") != null, 3);
        tap("iv_remove_black");
        waitFor("released", () -> "解除黑名单成功".equals(toast()), 3);
    }

    /** Job 51: one's own space: album photos are all uploaded to OSS before the album is updated. */
    @Test
    public void ownAlbumPhotosAreUploadedThenTheAlbumUpdated() throws Exception {
        loginReturning("");
        galleryWith(2);
        tap("rl_bottom_tab_me");
        tap("iv_avatar");
        waitFor("one's own space", () -> top() instanceof PersonalSpaceActivity && "0/10".equals(text("tv_photos_num")), 5);
        RecyclerView photos = view("rv_photos", RecyclerView.class);
        // the album's answer, after the page shows, sets the list anew and drops a touch on it at
        // that moment: as a user, the add cell is tapped again until the upload starts
        for (int i = 0; i < 4 && device.windows().size() == 1 && "0/10".equals(text("tv_photos_num")); i++) {
            tap(photos.getChildAt(0).findViewById(R.id.iv_photo));
            device.waitSeconds(0.5);
        }
        waitFor("the album updated", () -> "2/10".equals(text("tv_photos_num")), 10);
        tap("iv_more");
        waitFor("the settings", () -> top().getClass().getSimpleName().equals("PersonalSettingsActivity"), 3);
    }

    /** Job 52: the rank lists, all players and friends, each board. */
    @Test
    public void rankListsShowEachBoardForAllAndFriends() {
        loginReturning("");
        JsonObject rich = player("富豪");
        server.updateUser(rich.get("user_id").getAsString(),
                "{\"caifu_month\":99999999,\"renqi_month\":99999999,\"level\":35,\"total_count\":4,\"win_count\":3}");
        for (int i = 1; i <= 3; i++) {
            server.updateUser(player("玩家乙" + i).get("user_id").getAsString(),
                    "{\"caifu_month\":" + (99999999 - i) + ",\"renqi_month\":" + (99999999 - i) + ",\"level\":34}");
        }
        befriend(me(), tls(rich));
        tap("rl_index_rank");
        waitFor("the wealth board of all players", () -> top() instanceof RankActivity
                && "富豪".equals(text("tv_first_nick")) && " : 99999999".equals(text("tv_first_content"))
                && "玩家乙1".equals(text("tv_second_nick")) && "玩家乙2".equals(text("tv_third_nick")), 5);
        tap("iv_rank_renqi");
        waitFor("the popularity board", () -> "富豪".equals(text("tv_first_nick")) && " : 99999999".equals(text("tv_first_content")), 5);
        tap("iv_rank_level");
        waitFor("the level board", () -> "富豪".equals(text("tv_first_nick")) && "胜率 : 75.0 %".equals(text("tv_first_content")), 5);
        // everyone has a level: the list below the top three shows the fourth (whatever the other boards showed)
        assertTrue(rankRows(RankFragment.TYPE_ALL) >= 1 && fragmentView(RankFragment.class, "type", RankFragment.TYPE_ALL)
                .findViewById(R.id.rv_rank).getVisibility() == View.VISIBLE);

        // the friend boards: the friend and oneself (who has no wealth yet); the tab slides their page in
        tap("好友");
        View friends = fragmentView(RankFragment.class, "type", RankFragment.TYPE_FRIEND);
        waitFor("the friends' wealth board: the friend (oneself has no wealth yet)",
                () -> rankRows(RankFragment.TYPE_FRIEND) == 1 && rankPage(RankFragment.TYPE_FRIEND).startsWith("01|")
                        && slidIn(friends), 5);
        assertTrue(rankPage(RankFragment.TYPE_FRIEND).contains("|富豪|"));
        tap(friends.findViewById(R.id.iv_rank_level));
        waitFor("the friends' level board: the friend and oneself", () -> rankRows(RankFragment.TYPE_FRIEND) == 2, 5);
        assertTrue(rankPage(RankFragment.TYPE_FRIEND).startsWith("01|35级"));
    }

    private int rankRows(int type) {
        View v = fragmentView(RankFragment.class, "type", type);
        return v == null ? -1 : ((RecyclerView) v.findViewById(R.id.rv_rank)).getAdapter().getItemCount();
    }

    /** The texts of a rank page's list. */
    private String rankPage(int type) {
        View v = fragmentView(RankFragment.class, "type", type);
        return v == null ? "" : texts(v.findViewById(R.id.rv_rank));
    }
}
