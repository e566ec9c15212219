/*
 * Tests whether the current local time of day falls in a start–end window, with all times compared
 * as minutes since midnight.
 */
package cn.privevan.kllrs.utils;

import java.util.Calendar;

/**
 * 开放时段判断
 */
public class TimerUtils {

    /**
     * 当前时间是否在 [开始时:分, 结束时:分) 内；结束早于开始时表示跨过午夜（例如 22:00 到 2:00）
     */
    public boolean isInTime(int startHour, int startMin, int endHour, int endMin) {
        Calendar now = Calendar.getInstance();
        int current = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        int start = startHour * 60 + startMin;
        int end = endHour * 60 + endMin;
        // For 22:00–2:00, start is 1320 and end is 120. At 23:30 (1410) the second test passes,
        // and at 3:00 (180) both fail. When start equals end the result is always false.
        if (start <= end) {
            return current >= start && current < end;
        }
        return current >= start || current < end;
    }
}
