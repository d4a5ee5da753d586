/*
 * Turns on SDK logging by passing a level to LogUtil; the no-argument form uses Log.DEBUG, and
 * neither needs analytics initialization.
 */
package com.huawei.hms.analytics;

import android.util.Log;

import com.huawei.hianalytics.core.common.log.LogUtil;

/**
 * 不需要初始化的工具，用于处理Analytics SDK的日志开关。
 *
 */
public class HiAnalyticsTools {

    /**
     * 以DEBUG级别开启日志
     */
    public static void enableLog() {
        enableLog(Log.DEBUG);
    }

    /**
     * 按指定级别开启日志
     *
     * @param level 日志级别
     */
    public static void enableLog(int level) {
        LogUtil.enableLog(level);
    }
}
