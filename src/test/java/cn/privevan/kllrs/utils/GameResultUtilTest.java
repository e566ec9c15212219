/*
 * Checks GameResultUtil's tables against fixed numbers: level names, experience caps per level, a
 * level picture address escaped for a URL, and points per score id, each at a band edge or outside
 * the table.
 */
package cn.privevan.kllrs.utils;

import static org.junit.Assert.assertEquals;

import android.os.Build;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The level names, experience caps and score rules that the lobby card and the result screen show. */
@RunWith(RobolectricTestRunner.class)
public class GameResultUtilTest {

    private final GameResultUtil util = new GameResultUtil();

    @Test
    public void levelNamesFollowBandsOfFive() {
        assertEquals(35, Build.VERSION.SDK_INT);
        // Levels 4 and 5 sit on either side of a band edge, as 34 and 35 do at the top; 36 and -1
        // fall outside the table and give an empty name.
        assertEquals("新手", util.getUserLevelnameByLevel(4));
        assertEquals("入门", util.getUserLevelnameByLevel(5));
        assertEquals("大师", util.getUserLevelnameByLevel(34));
        assertEquals("狼王", util.getUserLevelnameByLevel(35));
        assertEquals("", util.getUserLevelnameByLevel(36));
        assertEquals("", util.getUserLevelnameByLevel(-1));
    }

    @Test
    public void experienceCapsWidenWithLevel() {
        assertEquals(100, util.getMaxScoreByLevel(0));
        assertEquals(100, util.getMaxScoreByLevel(1));
        assertEquals(1000, util.getMaxScoreByLevel(5));
        assertEquals(999999, util.getMaxScoreByLevel(35));
        assertEquals(0, util.getMaxScoreByLevel(36));
    }

    @Test
    public void levelPictureUrlEscapesTheLevelNameOnly() {
        // Only the level name's bytes are percent-escaped as UTF-8; the scheme, slashes and ".png"
        // stay as they are.
        assertEquals("https://h/level/android/%E8%BF%9B%E9%98%B6.png",
                util.toUtf8String("https://h/level/android/" + util.getUserLevelnameByLevel(12) + ".png"));
    }

    @Test
    public void scoreIdsTenApartShareTheirPoints() {
        assertEquals(100, util.getScoreById(1));
        assertEquals(util.getScoreById(4), util.getScoreById(14));
        assertEquals(0, util.getScoreById(22));
    }
}
