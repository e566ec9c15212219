package com.selnorio.plugin.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Times a named step: beginLog starts it, endLog logs how long it took.
 */
public class KPILog {
    private static final Map<String, Long> begins = new HashMap<>();

    public static synchronized void beginLog(String step) {
        begins.put(step, System.currentTimeMillis());
    }

    public static synchronized void endLog(String step) {
        Long begin = begins.remove(step);
        if (begin != null) {
            GameLog.log_i(step + ": " + (System.currentTimeMillis() - begin) + " ms");
        }
    }
}
