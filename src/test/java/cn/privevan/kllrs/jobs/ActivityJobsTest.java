/*
 * End-to-end jobs that log in a returning player, walk the activity and task screens through tap,
 * scroll and back-key helpers, and check both what each screen shows and what the server records,
 * such as gold and diamonds. Navigation goes through open, which waits for the expected screen
 * class to be on top. List rows are found by scrolling the RecyclerView and then climbing from a
 * text to its row. Tests that move the server clock undo the same number of days in finally, so
 * later jobs start on the original day.
 */
package cn.privevan.kllrs.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;

import org.junit.Test;

import cn.privevan.kllrs.R;
import cn.privevan.kllrs.ui.ActiviesActivity;
import cn.privevan.kllrs.ui.ChargeActivity;
import cn.privevan.kllrs.ui.DailyTaskActivity;
import cn.privevan.kllrs.ui.FirstPrizeActivity;
import cn.privevan.kllrs.ui.MailBoxActivity;
import cn.privevan.kllrs.ui.MainActivity;
import cn.privevan.kllrs.ui.OneYuanGiftActivity;
import cn.privevan.kllrs.ui.RedeemCodeActivity;
import cn.privevan.kllrs.ui.SignedActivity;
import cn.privevan.kllrs.ui.SystemMessageDetailsActivity;
import cn.privevan.kllrs.ui.SystemMessageListActivity;
import cn.privevan.kllrs.ui.TaskActivity;
import cn.privevan.kllrs.ui.WebViewActivity;
import cn.privevan.kllrs.ui.WorldCupGuessingActivity;

/** Jobs of section G: activity centre, task centre, sign-in, daily tasks, redeem codes, World Cup, mail. */
public class ActivityJobsTest extends JobTest {

    /** A returning player logs in: the lobby. */
    private void lobby() {
        loginReturning("\"guide\":10");
    }

    private void open(String target, Class<?> screen) {
        // Waiting for the screen class to be on top, with its name in the failure, makes a tap
        // that opens the wrong screen fail here rather than at a later lookup.
        tap(target);
        waitFor(screen.getSimpleName(), () -> screen.isInstance(top()), 5);
        device.waitSeconds(0.5);
    }

    /** Scrolls a list so that its row at the given position is on the screen. */
    private void showRow(String list, int position) {
        ((RecyclerView) device.find(list)).scrollToPosition(position);
        device.waitSeconds(0.2);
    }

    private int rows(String list) {
        // Counts the adapter's items, not the row views, so rows scrolled out of view still count;
        // finding a row's views still needs showRow first, because a RecyclerView makes views only
        // for rows on screen.
        return ((RecyclerView) device.find(list)).getAdapter().getItemCount();
    }

    /** The row (item view) of a list that shows the given text. */
    private View rowOf(String text) {
        View v = device.find(text);
        // Climbs from the view holding the text up to the direct child of the RecyclerView; the
        // text must sit inside a list row.
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    private boolean shown(View v) {
        // A missing view and a hidden one both read as not shown.
        return v != null && v.getVisibility() == View.VISIBLE;
    }

    /** The list screen on top starts a load while its last one is pending, as a pull to refresh does. */
    private void reloadTwiceAtOnce() {
        // The two setData calls run back to back with no wait, so the second starts while the
        // first is pending; the one-second pause lets both answers arrive before rows are counted.
        if (top() instanceof TaskActivity) {
            ((TaskActivity) top()).setData();
            ((TaskActivity) top()).setData();
        } else {
            ((ActiviesActivity) top()).setData();
            ((ActiviesActivity) top()).setData();
        }
        device.waitSeconds(1);
    }

    private void back() {
        device.key("back");
        device.waitSeconds(0.5);
    }

    private long gold() {
        // Read from the server's copy of the user, so it checks what was granted, not what a
        // screen shows.
        return serverUser().get("gold").getAsLong();
    }

    private String toast() {
        return device.lastToast();
    }

    @Test
    public void activityCentreOpensEachActivityOnItsOwnScreen() {
        lobby();
        open("iv_gift_box", ActiviesActivity.class);
        // the one-yuan pack is moved to the top of the list
        assertEquals("一元礼包", text("tv_title"));
        // Six activities are listed, and the reload below must leave the same count.
        assertEquals(6, rows("rv_main"));
        // two loads at once (a pull while the last is pending) still list each activity once
        reloadTwiceAtOnce();
        assertEquals(6, rows("rv_main"));
        String[][] rows = {{"一元礼包", "参加"}, {"首充礼包", "参加"}, {"三日任务", "参加"}, {"兑换码", "兑换"},
                {"问卷调查", "参加"}, {"世界杯竞猜", "未参加"}};
        // Parallel to rows: entry i is the screen that the i-th title opens, e.g. the three-day
        // task opens MailBoxActivity and the survey opens a WebViewActivity.
        Class<?>[] screens = {OneYuanGiftActivity.class, FirstPrizeActivity.class, MailBoxActivity.class,
                RedeemCodeActivity.class, WebViewActivity.class, WorldCupGuessingActivity.class};
        for (int i = 0; i < rows.length; i++) {
            showRow("rv_main", i);
            View row = rowOf(rows[i][0]);
            // The title is the failure message, so a wrong button label names its row.
            assertEquals(rows[i][0], rows[i][1], ((android.widget.TextView) row.findViewById(R.id.tv_btn)).getText().toString());
            open(rows[i][0], screens[i]);
            if (i == 1) {
                // before any charge the first-charge reward leads to the charge screen
                waitFor("the first-charge state", () -> "去充值".equals(text("tv_receive")), 5);
                open("tv_receive", ChargeActivity.class);
                // This back leaves the charge screen; the one after the branch leaves the
                // first-charge screen.
                back();
            } else if (i == 4) {
                // The survey row opens the web screen with this url extra.
                assertEquals("https://res.game-assets.example/mix/active/survey.html",
                        top().getIntent().getStringExtra("url"));
            }
            back();
            // Each back must land on the activity centre again before the next row is tried.
            assertTrue(top() instanceof ActiviesActivity);
        }
        // the three-day task, unfinished: "去完成" closes it and the activity centre (off to play)
        showRow("rv_main", 2);
        open("三日任务", MailBoxActivity.class);
        assertEquals("累计登录三天即可领取", text("tv_miaoshu"));
        assertEquals("第1天  已完成", text("第1天"));
        assertEquals("第2天  未完成", text("第2天"));
        tap("去完成");
        // Both the task screen and the activity centre close, leaving the lobby on top.
        waitFor("the lobby", () -> top() instanceof MainActivity, 5);
    }

    @Test
    public void sevenDaySignInTakesOnlyTodaysRowEachDay() {
        lobby();
        // The try covers the two days passed below, which are undone in finally even when an
        // assertion fails.
        try {
            open("iv_index_task", TaskActivity.class);
            int tasks = rows("rv_main");
            reloadTwiceAtOnce();
            assertEquals("two loads at once list each task once", tasks, rows("rv_main"));
            assertTrue("today's sign-in is open: red dot", shown(rowOf("七日签到").findViewById(R.id.redImg)));
            open("七日签到", SignedActivity.class);
            // a later day cannot be taken today
            View day2 = rowOf("第2天").findViewById(R.id.tv_receive);
            // The later day's button is disabled, and tapping it anyway leaves gold at 0.
            assertFalse(day2.isEnabled());
            tap(day2);
            assertEquals(0, gold());
            tap(rowOf("第1天").findViewById(R.id.tv_receive));
            waitFor("the prize dialog", () -> !text("tv_item_name").isEmpty(), 5);
            assertEquals("金币", text("tv_item_name"));
            assertEquals("100", text("tv_item_num"));
            tap("btn_ensure");
            // Day 1 gives 100 gold, as the server confirms.
            assertEquals(100, gold());
            assertTrue("day 1 shows as taken", shown(rowOf("第1天").findViewById(R.id.tv_has_receive)));
            back();
            assertFalse("signed today: no red dot", shown(rowOf("七日签到").findViewById(R.id.redImg)));

            // the next two days; day 3 also gives a gift, named from the cached gift list
            for (int day = 2; day <= 3; day++) {
                // Each pass moves one day on and reopens both screens so they load the new day's
                // state; the first back in a pass leaves the task screen, and the last back in the
                // loop leaves the sign-in screen.
                server.passDays(1);
                back();
                open("iv_index_task", TaskActivity.class);
                open("七日签到", SignedActivity.class);
                // Day n is row n - 1, so day 3 scrolls to row 2.
                showRow("rv_sign", day - 1);
                tap(rowOf("第" + day + "天").findViewById(R.id.tv_receive));
                waitFor("the prize dialog of day " + day, () -> !text("tv_item_name").isEmpty(), 5);
                back();
                // The back key does not dismiss the prize dialog; only btn_ensure does.
                assertNotNull("the dialog stays until confirmed", device.find("btn_ensure"));
                if (day == 3) {
                    assertEquals("玫瑰", text("tv_item_name#2"));
                }
                tap("btn_ensure");
                back();
            }
            // Day n gives n times 100 gold here: 100 + 200 + 300 = 600.
            assertEquals(100 + 200 + 300, gold());
            // The last toast, from day 3, is for the gift.
            assertEquals("礼物已放入您的背包", toast());
        } finally {
            // Undoes the two days passed in the loop.
            server.passDays(-2);
        }
    }

    @Test
    public void dailyTaskClaimsACompletedTaskOnce() {
        lobby();
        open("iv_index_task", TaskActivity.class);
        // Row 1 of the task list is the daily task.
        showRow("rv_main", 1);
        assertTrue("a finished task to claim: red dot", shown(rowOf("每日任务").findViewById(R.id.redImg)));
        open("每日任务", DailyTaskActivity.class);
        View login = rowOf("每日登录");
        View game = rowOf("完成1局游戏");
        assertEquals("0/1", ((android.widget.TextView) game.findViewById(R.id.tv_task_progress)).getText().toString());
        View unfinished = game.findViewById(R.id.tv_receive);
        assertEquals("未完成", ((android.widget.TextView) unfinished).getText().toString());
        // The unfinished game task, at 0 of 1, gives nothing when tapped.
        tap(unfinished);
        assertEquals(0, gold());
        // The daily login task can be claimed right after logging in, and it gives 100 gold.
        tap(login.findViewById(R.id.tv_receive));
        waitFor("the prize dialog", () -> !text("tv_item_name").isEmpty(), 5);
        assertEquals("100", text("tv_item_num"));
        tap("btn_ensure");
        assertEquals(100, gold());
        assertTrue("claimed", shown(rowOf("每日登录").findViewById(R.id.tv_has_receive)));
        // After the claim, the taken mark replaces the claim button.
        assertFalse(shown(rowOf("每日登录").findViewById(R.id.tv_receive)));
        back();
        showRow("rv_main", 1);
        assertFalse("nothing left to claim: no red dot", shown(rowOf("每日任务").findViewById(R.id.redImg)));
    }

    @Test
    public void redeemCodeFromTheClipboardGivesItsPrizeOnce() {
        lobby();
        // Built from uid, so each run uses a new code.
        String code = "KL" + uid;
        // The code grants 300 gold, 5 diamonds, two of gift 1 and one dress item, which are the
        // four entries checked in the prize dialog.
        server.addRedeemCode(code, "{\"gold\":300,\"diamond\":5,\"gift_prize\":[{\"id\":1,\"count\":2}],"
                + "\"dress_prize\":[{\"type\":2,\"icon\":0}]}");
        ClipboardManager clipboard = (ClipboardManager) device.app().getSystemService(Context.CLIPBOARD_SERVICE);
        // Set before the redeem screen opens, because the screen pastes the clipboard on opening,
        // as the toast below shows.
        clipboard.setPrimaryClip(ClipData.newPlainText("code", code));
        open("iv_gift_box", ActiviesActivity.class);
        showRow("rv_main", 3);
        open("兑换码", RedeemCodeActivity.class);
        assertEquals("已粘贴剪切板的内容", toast());
        assertEquals(code, text("et_code"));
        tap("bt_sure");
        waitFor("the prize dialog", () -> !text("tv_item_name").isEmpty(), 5);
        assertEquals("300", text("tv_item_num#1"));
        assertEquals("钻石", text("tv_item_name#2"));
        assertEquals("玫瑰", text("tv_item_name#3"));
        assertEquals("发言气泡", text("tv_item_name#4"));
        tap("btn_ensure");
        // Only after confirming does the backpack toast appear and the server hold 300 gold and 5
        // diamonds.
        assertEquals("礼物和外显道具已放入您的背包", toast());
        assertEquals(300, gold());
        assertEquals(5, serverUser().get("diamond").getAsInt());

        // the same code again: the server's refusal is shown
        tap("bt_sure");
        waitFor("the refusal", () -> "该兑换码已使用".equals(toast()), 5);
        // No prize dialog appears for a refused code.
        assertNull(device.find("btn_ensure"));
        // an empty code is refused before any request
        device.type("et_code", "");
        tap("bt_sure");
        assertEquals("请输入激活码", toast());
        // Gold is still 300, because neither refusal granted anything.
        assertEquals(300, gold());
    }

    @Test
    public void worldCupTakesOneGuessOnly() {
        lobby();
        open("iv_gift_box", ActiviesActivity.class);
        showRow("rv_main", 5);
        open("世界杯竞猜", WorldCupGuessingActivity.class);
        assertEquals("冠军竞猜结果:暂未竞猜(点击相应国旗竞猜)", text("tv_select_team"));
        // cancelled: nothing is guessed
        tap("埃及");
        // Tapping a flag asks for confirmation in a system dialog that names that team.
        assertEquals("确定选择埃及为本届世界杯冠军吗？", text("android:message"));
        tap("取消");
        // Cancel leaves the result line unchanged.
        assertEquals("冠军竞猜结果:暂未竞猜(点击相应国旗竞猜)", text("tv_select_team"));
        tap("法国");
        tap("确定");
        waitFor("the guess taken", () -> text("tv_select_team").equals("冠军竞猜结果:法国(奖品将通过邮箱发放)"), 5);
        assertEquals("竞猜成功,开奖后奖品将通过系统邮箱发放,请注意查收", toast());
        // a second guess is refused on the device, without asking
        tap("丹麦");
        assertEquals("您已竞猜过了,等待开奖", toast());
        assertNull(device.find("android:message"));
        back();
        showRow("rv_main", 5);
        // The activity centre row now reads 已参加 instead of the 未参加 seen in the first test.
        assertEquals("已参加", ((android.widget.TextView) rowOf("世界杯竞猜").findViewById(R.id.tv_btn)).getText().toString());
    }

    @Test
    public void threeDayTaskGivesItsCodeOnceAfterThreeLoginDays() {
        lobby();
        try {
            // Two days on, with the task screen opened on each new day; together with today's
            // login that makes three login days.
            for (int day = 2; day <= 3; day++) {
                server.passDays(1);
                open("iv_index_task", TaskActivity.class);
                back();
            }
            open("iv_index_task", TaskActivity.class);
            showRow("rv_main", 2);
            View row = rowOf("三日任务");
            assertEquals("完成", ((android.widget.TextView) row.findViewById(R.id.tv_btn)).getText().toString());
            assertTrue(shown(row.findViewById(R.id.redImg)));
            open("三日任务", MailBoxActivity.class);
            assertEquals("第3天  已完成", text("第3天"));
            tap("领取");
            waitFor("the code dialog", () -> device.find("tv_iqy_jihuoma") != null, 5);
            String code = text("tv_iqy_jihuoma");
            // The code is KL followed by the user's id, and the failure message shows the code.
            assertTrue(code, code.startsWith("KL" + userId()));
            tap("tv_copy");
            ClipboardManager clipboard = (ClipboardManager) device.app().getSystemService(Context.CLIPBOARD_SERVICE);
            // The copy button puts exactly the shown code on the clipboard.
            assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
            tap("iv_sure");
            assertEquals("已领取", text("tv_receive"));
            assertFalse(device.find("tv_receive").isEnabled());
            back();
            showRow("rv_main", 2);
            assertFalse("taken: no red dot", shown(rowOf("三日任务").findViewById(R.id.redImg)));
            open("三日任务", MailBoxActivity.class);
            // When reopened, the screen loads the taken state from the server and keeps the button
            // disabled.
            assertFalse("taken, as the server says", device.find("tv_receive").isEnabled());
        } finally {
            server.passDays(-2);
        }
    }

    @Test
    public void systemMailIsReadClaimedOnceAndDeleted() {
        lobby();
        // Two mails: the first carries 50 gold and a dress item, and the second only text; because
        // it is added later, the second is listed first.
        server.addMail(userId(), "{\"title\":\"补偿\",\"content\":\"停服补偿\",\"gold\":50,"
                + "\"dress_prize\":[{\"type\":2,\"icon\":0}]}");
        server.addMail(userId(), "{\"title\":\"公告\",\"content\":\"欢迎来到游戏\"}");
        open("rl_msg", SystemMessageListActivity.class);
        waitFor("the mail", () -> device.find("补偿") != null, 5);
        assertEquals("newest first", "公告", text("text"));
        assertTrue("unread", shown(rowOf("补偿").findViewById(R.id.iv_red)));

        // a mail without gifts or dress items has nothing to claim
        open("公告", SystemMessageDetailsActivity.class);
        assertEquals("欢迎来到游戏", text("tv_message"));
        assertFalse(shown(device.find("btn_get_prize")));
        back();
        String time = ((android.widget.TextView) rowOf("补偿").findViewById(R.id.time)).getText().toString();
        open("补偿", SystemMessageDetailsActivity.class);
        assertEquals("停服补偿", text("tv_message"));
        // Characters 11 to 15 of the detail time must equal the list's time for a mail from today.
        assertEquals("today's mail shows its hour and minute", text("tv_time").substring(11, 16), time);
        tap("领取奖励");
        waitFor("the prize dialog", () -> !text("tv_item_name").isEmpty(), 5);
        assertEquals("50", text("tv_item_num#1"));
        assertEquals("发言气泡", text("tv_item_name#2"));
        tap("btn_ensure");
        // The toast names only dress items, because this mail has no gift.
        assertEquals("外显道具已放入您的背包", toast());
        assertEquals(50, gold());
        assertEquals("已领取", text("btn_get_prize"));
        back();
        assertFalse("read", shown(rowOf("补偿").findViewById(R.id.iv_red)));
        // the list still has the mail as unclaimed; the claimed id kept on the device guards it
        open("补偿", SystemMessageDetailsActivity.class);
        assertFalse(device.find("btn_get_prize").isEnabled());
        back();

        // delete by a long press, confirmed
        device.press(rowOf("公告"));
        // Holding the press for 0.6 s before releasing makes it a long press, which asks for
        // confirmation.
        device.waitSeconds(0.6);
        device.release();
        assertEquals("确定删除此邮件吗？", text("android:message"));
        tap("确定");
        waitFor("the mail deleted", () -> device.find("公告") == null, 5);
        assertEquals("删除成功", toast());
        // Only 补偿 remains in the list.
        assertEquals(1, rows("recyclerview"));
        // opened again: the server has it read, claimed and the other one gone
        back();
        // Reopening loads the list from the server again.
        open("rl_msg", SystemMessageListActivity.class);
        waitFor("the mail", () -> device.find("补偿") != null, 5);
        assertEquals(1, rows("recyclerview"));
        // The read mark now comes from the server's data.
        assertTrue(shown(rowOf("补偿").findViewById(R.id.iv_hasread)));
        open("补偿", SystemMessageDetailsActivity.class);
        assertFalse(device.find("btn_get_prize").isEnabled());
        // the dress items wait in the backpack: its red dot on the Me tab
        back();
        back();
        device.click("rl_bottom_tab_me");
        waitFor("the backpack dot", () -> shown(device.find("tv_new_prize")), 3);
    }

    @Test
    public void mailListLoadsMorePagesAndRefreshes() {
        lobby();
        // 21 mails, one more than the first page of 20 holds.
        for (int i = 1; i <= 21; i++) {
            server.addMail(userId(), "{\"title\":\"邮件" + i + "\"}");
        }
        open("rl_msg", SystemMessageListActivity.class);
        waitFor("the first page", () -> rows("recyclerview") == 20, 5);
        RecyclerView list = (RecyclerView) device.find("recyclerview");
        // Swipes up at most ten times, and stops as soon as the second page has loaded.
        for (int i = 0; i < 10 && rows("recyclerview") < 21; i++) {
            device.swipe(list, "up");
            device.waitSeconds(0.3);
        }
        waitFor("the second page", () -> rows("recyclerview") == 21, 5);
        device.swipe(list, "up");
        // The oldest mail, 邮件1, is the one on the second page, and it ends the list.
        assertEquals("the oldest mail at the end", "邮件1", text("邮件1"));

        server.addMail(userId(), "{\"title\":\"新邮件\"}");
        // canScrollVertically(-1) turns false at the top, so this loop scrolls back to the first
        // row within ten swipes; the extra swipe down from there is the pull to refresh.
        for (int i = 0; i < 10 && list.canScrollVertically(-1); i++) {
            device.swipe(list, "down");
        }
        device.swipe(list, "down");
        // A refresh restarts at page 1: 20 rows again, headed by the newest mail.
        waitFor("the list reloaded from page 1", () -> rows("recyclerview") == 20 && "新邮件".equals(text("text")), 5);
    }
}
