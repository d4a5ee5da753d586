package com.huawei.hianalytics.core.common.log;

import android.util.Log;

/**
 * The library's log. It stays silent until enableLog is called, then writes the messages at the
 * given level and above.
 */
public class LogUtil {
    private static volatile boolean enabled = false;
    private static volatile int minLevel = Log.DEBUG;

    public static void enableLog(int level) {
        minLevel = level;
        enabled = true;
    }

    public static void debug(String tag, String msg) {
        log(Log.DEBUG, tag, msg);
    }

    public static void info(String tag, String msg) {
        log(Log.INFO, tag, msg);
    }

    public static void warn(String tag, String msg) {
        log(Log.WARN, tag, msg);
    }

    public static void error(String tag, String msg) {
        log(Log.ERROR, tag, msg);
    }

    private static void log(int level, String tag, String msg) {
        if (enabled && level >= minLevel) {
            Log.println(level, tag, msg);
        }
    }
}
