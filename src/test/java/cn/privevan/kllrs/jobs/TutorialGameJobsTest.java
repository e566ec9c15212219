package cn.privevan.kllrs.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;

import java.time.Duration;

import cn.privevan.kllrs.ui.GameResultActivity;
import cn.privevan.kllrs.ui.GameRoomActivity;

/** Job 35: the scripted six-seat tutorial game against bots, from the happy area's guide. */
public class TutorialGameJobsTest extends JobTest {

    /** Lets game time pass quickly: the tutorial runs on the device's clock alone. */
    private void play(double seconds, Condition until) {
        for (int i = 0; i < seconds * 10 && !until.holds(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            device.settle();
        }
        assertOnScreen("the tutorial did not get there", until.holds());
    }

    /** A tap on the avatar of a seat of the six-seat room (seats 4-6 are player7-9). */
    private void tapSeat(int seat) {
        android.view.View layout = device.find("player" + (seat > 3 ? seat + 3 : seat));
        android.view.View avatar = layout.findViewById(cn.privevan.kllrs.R.id.rl_avatar_left);
        tap(avatar != null ? avatar : layout.findViewById(cn.privevan.kllrs.R.id.rl_avatar_right));
    }

    @Test
    public void tutorialGameRunsToItsEnd() {
        login();
        // the new player names himself; the guide then points at the happy area
        device.type("et_set_nickname", "阿狸" + uid);
        tap("tv_set_nickname_sure");
        waitFor("the guide", () -> device.find("btn_hands") != null, 5);
        tap("btn_hands");
        device.waitSeconds(0.5);
        // the happy area's guide, then the new-player dialog's "next": the tutorial room
        tap("btn_hands");
        tap("tv_next");
        waitFor("the tutorial room", () -> top() instanceof GameRoomActivity, 5);
        play(2, () -> "游戏前".equals(text("tv_top_title")));
        assertEquals("游戏快开始了哦\n请尽快准备吧", text("tv_title"));

        // ready through the guide (it covers the room until then); leaving before the start
        // is refused; the first night's kill guide
        tap("view_dismiss");
        tap("iv_back");
        assertEquals("新手引导尚未结束\n确定要退出么", text("tv_hint"));
        tap("btn_positive");
        assertEquals("新手对局还未开始哦~留下来学习更多套路吧~", device.lastToast());
        tap("btn_negative");
        play(30, () -> device.find("一起刀3号吧") != null);
        assertEquals("3号", text("tv_kill_hint_left"));
        tap("一起刀3号吧");
        play(10, () -> device.find("指杀结果") != null);
        assertEquals("3号", text("tv_result_num"));

        // my turn to speak: a line of chat stays local, then the turn ends
        play(80, () -> shown("btn_jieshu") && device.find("6号玩家请发言") != null);
        tap("iv_wenzi");
        device.waitSeconds(0.3);
        device.type("et_type", "我是好人");
        device.key("send");
        assertTrue(device.find("我是好人") != null);
        tap("btn_jieshu");

        // the vote: everyone else votes seat 4
        play(20, () -> seatShowsOperate(4));
        tapSeat(4);
        play(10, () -> device.find("投票结果") != null);
        assertEquals("4号", text("tv_result_num"));

        // the second night: kill seat 1 with the other wolf, and the wolves win
        play(40, () -> seatShowsOperate(1) && "点击头像杀死一名玩家".equals(text("tv_hint")));
        tapSeat(1);
        play(5, () -> device.find("指杀结果") != null);
        assertEquals("1号", text("tv_result_num"));
        play(30, () -> top() instanceof GameResultActivity);
        tap("iv_sure");
        assertTrue(device.find("狼人胜利,您已完成新手AI对局引导,快去和其他好友一起游戏吧~") != null);

        // the gift guides: a rose for seat 2, handled locally
        play(5, () -> device.find("2号玩家好厉害,送他一朵鲜花吧") != null);
        tap("btn_hands");
        // the gift dialog loads under a loading dialog, which takes the taps while it shows
        play(3, () -> device.find("点击这里赠送") != null && !dialogShown(cn.privevan.kllrs.view.loadingview.LoadingDialog.class));
        tap("btn_hands");
        play(1, () -> device.find("送给我是好人") != null);
        assertEquals("1", text("tv_num_liansong"));
        assertEquals("我是好人", text("tv_gift_receiver"));
    }

    private boolean shown(String id) {
        android.view.View v = device.find(id);
        return v != null && v.isShown();
    }

    private boolean seatShowsOperate(int seat) {
        android.view.View layout = device.find("player" + (seat > 3 ? seat + 3 : seat));
        android.view.View mark = layout.findViewById(seat > 3 ? cn.privevan.kllrs.R.id.iv_operate_right : cn.privevan.kllrs.R.id.iv_operate_left);
        return mark != null && mark.isShown();
    }
}
