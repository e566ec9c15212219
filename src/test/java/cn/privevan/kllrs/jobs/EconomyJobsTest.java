package cn.privevan.kllrs.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.iqiyi.sdk.platform.PaidOrders;
import com.tencent.TIMStandIn;

import org.junit.Test;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import cn.privevan.kllrs.ui.ActiviesActivity;
import cn.privevan.kllrs.ui.BackpackNewActivity;
import cn.privevan.kllrs.ui.ChargeActivity;
import cn.privevan.kllrs.ui.ChatActivity;
import cn.privevan.kllrs.ui.FirstPrizeActivity;
import cn.privevan.kllrs.ui.MainActivity;
import cn.privevan.kllrs.ui.OneYuanGiftActivity;
import cn.privevan.kllrs.utils.SharedPreferenceUtil;
import cn.privevan.kllrs.view.AvavtarClickDialog;
import cn.privevan.kllrs.view.EnterRoomAnimationDialog;
import cn.privevan.kllrs.view.PreviewSpaceBgDialog;
import cn.privevan.kllrs.view.StorePreViewDialog;

/** Jobs of section E: store, currency, recharge and backpack (jobs 53-60). */
public class EconomyJobsTest extends JobTest {

    /** The IM stand-in lives in the JVM: each process start begins with an empty store. */
    @Override
    protected void beforeProcessStart() {
        TIMStandIn.reset();
    }

    /** This platform user as a returning player on server 1 with these balances, logged in to the lobby. */
    private String player(long gold, int diamond) {
        String id = signUp(uid, "玩家" + uid);
        server.updateUser(id, "{\"profile_completed\":true,\"guide\":10}");
        server.giveUser(id, gold, diamond);
        login();
        assertEquals(id, userId());
        return id;
    }

    /** A platform user's login on server 1 as its client makes it; answers the user id. */
    private String signUp(String openId, String name) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "user/login").openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
            JsonObject body = new JsonObject();
            body.addProperty("uid", openId);
            body.addProperty("uname", name);
            body.addProperty("server_id", 1);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            assertEquals(200, c.getResponseCode());
            c.getInputStream().close();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return server.userIdFor(openId, 1);
    }

    /** A user's UserInfo field as the server holds it. */
    private JsonElement held(String id, String field) {
        for (JsonElement u : JsonParser.parseString(server.users()).getAsJsonArray()) {
            if (id.equals(u.getAsJsonObject().get("user_id").getAsString())) {
                return u.getAsJsonObject().get(field);
            }
        }
        throw new AssertionError("no user " + id);
    }

    private String toast() {
        String t = device.lastToast();
        return t == null ? "" : t;
    }

    private void store() {
        tap("rl_bottom_tab_store");
        waitFor("the store's items", () -> !text("tv_store_item_price").isEmpty(), 5);
    }

    private void backpack() {
        tap("rl_bottom_tab_me");
        tap("rl_backpack");
        waitFor("the backpack", () -> top() instanceof BackpackNewActivity, 5);
    }

    /** From the lobby, the activities list, then the row with this title. */
    private void activity(String title) {
        tap("iv_gift_box");
        waitFor("the activities", () -> top() instanceof ActiviesActivity, 5);
        RecyclerView list = (RecyclerView) device.find("rv_main");
        waitFor("the activity list", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0, 5);
        for (int i = 0; i < list.getAdapter().getItemCount() && device.find(title) == null; i++) {
            list.scrollToPosition(i);
            device.waitSeconds(0.2);
        }
        tap(title);
    }

    // ------------------------------------------------------------------ jobs

    /** Job 53: the store's exchange turns diamonds into gold at 1:100. */
    @Test
    public void exchangeDiamondsForGoldInTheStore() {
        String id = player(0, 5);
        store();
        tap("iv_gold_exchange");
        assertEquals("5", text("tv_duihuan_diamond"));
        device.type("et_duihuan", "3");
        assertEquals("300", text("tv_duihuan_gold"));
        tap("btn_duihuan_sure");
        waitFor("the store's new balances", () -> text("tv_gold_num").equals("300") && text("tv_damon_num").equals("2"), 5);
        assertNull(device.find("et_duihuan"));
        assertEquals(300, held(id, "gold").getAsInt());
        assertEquals(2, held(id, "diamond").getAsInt());
    }

    /** Job 54: an item bought with gold after the confirmation; the prize dialog, then the balance. */
    @Test
    public void buyAStoreItem() {
        String id = player(800, 0);
        store();
        assertEquals("x500", text("tv_store_item_price#1"));
        tap("rl_buy#1");
        assertEquals("(花费500金币,时限7天)", text("tv_ensure_buy_price"));
        tap("btn_ensure");
        waitFor("the prize", () -> device.find("gridView_prize") != null, 5);
        tap("btn_ensure");
        assertEquals("礼物道具已放入背包", toast());
        waitFor("the store's new balance", () -> text("tv_gold_num").equals("300"), 5);
        assertEquals(300, held(id, "gold").getAsInt());
    }

    /** Job 55: the limited-time pack, priced in diamonds, gives both its items. */
    @Test
    public void buyTheLimitedTimePack() {
        String id = player(0, 70);
        store();
        waitFor("the pack's price", () -> text("tv_price").equals("60"), 5);
        assertEquals("限时礼包", text("tv_time_sale_name"));
        tap("rl_buy_time_sale");
        assertEquals("(花费60钻石,时限7天)", text("tv_ensure_buy_price"));
        tap("btn_ensure");
        waitFor("the prizes", () -> device.find("gridView_prize") != null, 5);
        assertEquals(2, ((GridView) device.find("gridView_prize")).getAdapter().getCount());
        waitFor("the store's new balance", () -> text("tv_damon_num").equals("10"), 5);
        assertEquals(10, held(id, "diamond").getAsInt());
    }

    /** Job 56: the pay points (not the one-yuan one); the platform answers unpaid, nothing is credited. */
    @Test
    public void rechargeIsAnsweredUnpaid() {
        String id = player(0, 7);
        tap("rl_bottom_tab_me");
        tap("rl_layout5");
        waitFor("the pay points", () -> !text("tv_money").isEmpty(), 5);
        assertEquals("6元", text("tv_money#1"));
        assertEquals("98元", text("tv_money#3"));
        assertNull(device.find("1元"));
        Activity charge = top();
        tap("6元");
        device.waitSeconds(1);
        assertEquals("7", text("tv_total_deamon"));
        assertEquals("(可兑换700金币)", text("tv_value_gold"));
        assertEquals(7, held(id, "diamond").getAsInt());
        device.key("back");
        assertEquals(2, shadowOf(charge).getResultCode());
        assertTrue(top() instanceof MainActivity);
    }

    /** Job 57: before a charge the reward leads to recharge; after a paid one its code is taken once and copied. */
    @Test
    public void firstChargeRewardAfterAPaidCharge() {
        String id = player(0, 0);
        activity("首充礼包");
        waitFor("the first-charge screen", () -> top() instanceof FirstPrizeActivity && text("tv_receive").equals("去充值"), 5);
        tap("tv_receive");
        waitFor("the pay points", () -> top() instanceof ChargeActivity && !text("tv_money").isEmpty(), 5);
        PaidOrders.answerPaid();
        tap("6元");
        waitFor("the credited diamonds", () -> text("tv_total_deamon").equals("60"), 5);
        device.key("back");
        waitFor("the reward to take", () -> top() instanceof FirstPrizeActivity && text("tv_receive").equals("领取"), 5);
        tap("tv_receive");
        waitFor("the reward code", () -> !text("tv_iqy_jihuoma").isEmpty(), 5);
        String code = text("tv_iqy_jihuoma");
        assertTrue(code, code.startsWith("KL" + id));
        tap("tv_copy");
        assertEquals("已复制到剪贴板", toast());
        ClipboardManager clip = (ClipboardManager) device.app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(code, clip.getPrimaryClip().getItemAt(0).getText().toString());
        tap("iv_sure");
        assertEquals("已领取", text("tv_receive"));
        assertFalse(device.find("tv_receive").isEnabled());
    }

    /** Job 58: the one-yuan pack's payment is answered unpaid: the buy button stays, nothing is said. */
    @Test
    public void oneYuanPackIsAnsweredUnpaid() {
        player(0, 0);
        activity("一元礼包");
        waitFor("the one-yuan screen", () -> top() instanceof OneYuanGiftActivity, 5);
        assertNull(device.find("tv_un_receive"));
        tap("iv_receive");
        device.waitSeconds(1);
        assertNotNull(device.find("iv_receive"));
        assertNull(device.find("tv_un_receive"));
        assertEquals("", toast());
    }

    /** Job 59: a space skin in the backpack with its days left, worn and taken off by taps. */
    @Test
    public void backpackWearsAndTakesOff() {
        String id = player(0, 0);
        server.givePrize(id, "{\"dress_prize\":[{\"type\":5,\"icon\":0}]}");
        backpack();
        waitFor("the space skin", () -> text("tv_privileged_name").equals("空间皮肤1"), 5);
        assertEquals("未使用", text("tv_use"));
        assertEquals("(6天后过期)", text("tv_hint_date"));
        tap("tv_privileged_name");
        // worn once the app has also stored the user it fetches after wearing (an answer that
        // came after the next tap would put back the worn skin it reads that tap's state from)
        waitFor("the skin worn", () -> text("tv_use").equals("使用中") && SharedPreferenceUtil
                .getSharedStringData(top(), "user_info_json", "").contains("\"used_props\":[{\"id\":501,"), 5);
        assertEquals(501, held(id, "used_props").getAsJsonArray().get(0).getAsJsonObject().get("id").getAsInt());
        tap("tv_privileged_name");
        waitFor("the skin taken off", () -> text("tv_use").equals("未使用"), 5);
        assertEquals(0, held(id, "used_props").getAsJsonArray().size());
    }

    /**
     * Job 60: a gift to a friend from the chat: a gift must be chosen; one held in the backpack
     * is given from there (the gold stays), and the friend's popularity rises. Then the dialog's
     * exchange panel (job 53): an empty count sends nothing, a count is exchanged.
     */
    @Test
    public void sendAGiftOutsideAGame() {
        String friend = signUp(uid + "-f", "阿狸" + uid);
        String id = player(1000, 1);
        server.givePrize(id, "{\"gift_prize\":[{\"id\":2,\"count\":2}]}");
        TIMStandIn.setProfile("tls_" + friend, "阿狸" + uid, "");
        TIMStandIn.requestFriend("tls_" + id, "tls_" + friend, "");
        TIMStandIn.requestFriend("tls_" + friend, "tls_" + id, "");
        TIMStandIn.sendText("tls_" + friend, "tls_" + id, "你好");
        tap("rl_bottom_tab_message");
        waitFor("the conversation", () -> device.find("你好") != null, 5);
        tap("你好");
        waitFor("the chat", () -> top() instanceof ChatActivity, 5);
        tap("btn_gift");
        GridView gifts = (GridView) device.find("gv_gift");
        waitFor("the gifts with the backpack's", () -> gifts.getChildCount() > 0 && text("tv_gift_num").equals("2"), 5);
        assertEquals("1000", text("tv_gold"));
        tap("btn_send");
        assertEquals("请选择礼物", toast());
        tap("啤酒");
        tap("btn_send");
        waitFor("the backpack's gift given", () -> text("tv_gift_num").equals("1"), 5);
        assertEquals(1000, held(id, "gold").getAsInt());
        assertEquals(5, held(friend, "renqi").getAsInt());
        tap("btn_duihuan");
        tap("btn_duihuan_sure");
        assertNull(device.find("et_duihuan"));
        tap("btn_duihuan");
        device.type("et_duihuan", "1");
        tap("btn_duihuan_sure");
        waitFor("the exchange", () -> text("tv_gold").equals("1100"), 5);
        assertEquals(0, held(id, "diamond").getAsInt());
    }

    // ------------------------------------------------------------------ rules and branches

    /**
     * The exchange checks before any request: an empty count, a count above the diamonds (store),
     * no diamonds at all (backpack's exchange).
     */
    @Test
    public void exchangeChecksCountAndDiamonds() {
        String id = player(0, 2);
        store();
        tap("iv_gold_exchange");
        tap("btn_duihuan_sure");
        assertEquals("请输入钻石数量", toast());
        // a count too long for a number is more than any balance
        device.type("et_duihuan", "99999999999");
        tap("btn_duihuan_sure");
        assertEquals("钻石数量不足", toast());
        device.type("et_duihuan", "3");
        tap("btn_duihuan_sure");
        assertEquals("钻石数量不足", toast());
        device.type("et_duihuan", "2");
        tap("btn_duihuan_sure");
        waitFor("the exchange", () -> text("tv_damon_num").equals("0"), 5);
        backpack();
        waitFor("the balances", () -> text("tv_gold_num").equals("200"), 5);
        tap("iv_gold_exchange");
        device.type("et_duihuan", "1");
        tap("btn_duihuan_sure");
        assertEquals("钻石数量不足", toast());
        assertEquals(200, held(id, "gold").getAsInt());
    }

    /** The server's -2 (gold short) offers the exchange; -3 (diamonds short, the pack) offers recharge. */
    @Test
    public void storeBuyFailuresOfferExchangeOrRecharge() {
        player(100, 0);
        store();
        tap("rl_buy#1");
        tap("btn_ensure");
        waitFor("the failure", () -> device.find("android:message") != null, 5);
        assertEquals("金币不足,是否进行兑换?", text("android:message"));
        tap("确定");
        assertNotNull(device.find("et_duihuan"));
        // the first back closes the keyboard the exchange opens, the second the exchange
        device.key("back");
        device.key("back");
        tap("rl_buy_time_sale");
        tap("btn_ensure");
        waitFor("the failure", () -> device.find("android:message") != null, 5);
        assertEquals("钻石不足,是否进行充值?", text("android:message"));
        tap("确定");
        waitFor("the recharge screen", () -> top() instanceof ChargeActivity, 5);
    }

    /** Each store tab lists its own kind, and its preview shows that kind. */
    @Test
    public void storeTabsPreviewTheirKind() {
        player(0, 0);
        store();
        Object[][] tabs = {{"rl_store_space", PreviewSpaceBgDialog.class, "iv_space_middle_bg"},
                {"rl_store_avatar", StorePreViewDialog.class, "iv_avatar_circle"},
                {"rl_store_speak", StorePreViewDialog.class, "rl_pop"},
                {"rl_store_animation", EnterRoomAnimationDialog.class, "iv_gif"},
                {"rl_store_dialog_bg", AvavtarClickDialog.class, "headCircleImg"}};
        for (Object[] tab : tabs) {
            tap((String) tab[0]);
            assertTrue(device.find((String) tab[0]).isSelected());
            device.waitSeconds(0.5);
            tap("rl_preView#1");
            assertTrue(tab[0] + " previews", device.screen().contains("[dialog " + ((Class<?>) tab[1]).getName() + "]")
                    && device.find((String) tab[2]) != null);
            device.key("back");
        }
    }

    /** A paid charge: the platform's result 2 refreshes the balance, and leaving answers RESULT_OK "success". */
    @Test
    public void paidRechargeShowsTheCreditedDiamonds() {
        String id = player(0, 0);
        store();
        tap("iv_damon_add");
        waitFor("the pay points", () -> top() instanceof ChargeActivity && !text("tv_money").isEmpty(), 5);
        Activity charge = top();
        PaidOrders.answerPaid();
        tap("30元");
        waitFor("the credited diamonds", () -> text("tv_total_deamon").equals("300")
                && text("tv_value_gold").equals("(可兑换30000金币)"), 5);
        tap("iv_back");
        assertEquals(Activity.RESULT_OK, shadowOf(charge).getResultCode());
        assertEquals("success", shadowOf(charge).getResultIntent().getStringExtra("result"));
        assertEquals(3000, held(id, "gold").getAsInt());
    }

    /** A paid one-yuan pack: bought, told it comes by mail; the activity then shows it taken part in. */
    @Test
    public void paidOneYuanPackShowsItBought() {
        player(0, 0);
        activity("一元礼包");
        waitFor("the one-yuan screen", () -> top() instanceof OneYuanGiftActivity, 5);
        PaidOrders.answerPaid();
        tap("iv_receive");
        waitFor("the pack bought", () -> device.find("tv_un_receive") != null, 5);
        assertNull(device.find("iv_receive"));
        assertEquals("支付完成,礼物道具将通过邮件发送给您,请注意查收", toast());
        tap("iv_back");
        device.key("back");
        activity("一元礼包");
        assertTrue(top() instanceof ActiviesActivity);
        assertEquals("已参加", text("已参加"));
    }

    /**
     * The six backpack tabs each list their own kind (an empty one says so); taking off what the
     * server no longer has worn answers its message; back returns to Me, the store link to the store.
     */
    @Test
    public void backpackTabsAndExits() {
        String id = player(0, 0);
        server.givePrize(id, "{\"dress_prize\":[{\"type\":1,\"icon\":0},{\"type\":2,\"icon\":0},{\"type\":3,\"icon\":0},"
                + "{\"type\":4,\"icon\":0}],\"gift_prize\":[{\"id\":2,\"count\":3}]}");
        backpack();
        waitFor("the empty space tab", () -> text("tv_no_privileged").equals("您还没有获得此特权哦"), 5);
        String[][] tabs = {{"iv_speak", "发言气泡1"}, {"iv_animation", "进场动画1"}, {"iv_dialog", "名片背景1"},
                {"iv_avatar", "头像框1"}};
        for (String[] tab : tabs) {
            tap(tab[0]);
            waitFor(tab[1], () -> text("tv_privileged_name").equals(tab[1]), 5);
        }
        tap("tv_privileged_name");
        waitFor("the frame worn", () -> text("tv_use").equals("使用中"), 5);
        server.updateUser(id, "{\"used_props\":[]}");
        tap("tv_privileged_name");
        waitFor("the refusal", () -> toast().equals("该道具未在使用中"), 5);
        tap("iv_gift");
        waitFor("the gifts", () -> text("tv_gift_name").equals("啤酒") && text("tv_count").equals("3"), 5);
        tap("iv_back");
        assertTrue(top() instanceof MainActivity);
        assertNotNull(device.find("rl_backpack"));
        tap("rl_backpack");
        waitFor("the backpack", () -> top() instanceof BackpackNewActivity, 5);
        tap("tv_to_store");
        waitFor("the store", () -> top() instanceof MainActivity && device.find("gridView_store") != null, 5);
    }
}
