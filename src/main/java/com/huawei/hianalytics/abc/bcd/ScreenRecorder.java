/*
 * A singleton that keeps the start time of the current screen. markScreenStart stores that time.
 * recordScreen writes the screen name, the class and the stored start time into the caller's
 * bundle, then hands the bundle to the main instance as a type 0 $HA_SCREEN_VIEW event.
 */
package com.huawei.hianalytics.abc.bcd;

import android.app.Activity;
import android.os.Bundle;

import com.huawei.hms.analytics.AnalyticsManager;

/**
 * Screen views: the start of the current screen is marked, then recorded with its names.
 */
public class ScreenRecorder {
    private static final ScreenRecorder instance = new ScreenRecorder();

    private long screenStartTime;

    public static ScreenRecorder getInstance() {
        return instance;
    }

    public synchronized void markScreenStart(Activity activity, long time) {
        screenStartTime = time;
    }

    public synchronized void recordScreen(Activity activity, String pageName, String className, Bundle bundle, long time) {
        bundle.putString("$HA_SCREEN_NAME", pageName);
        bundle.putString("$HA_SCREEN_CLASS", className);
        bundle.putLong("$HA_SCREEN_START_TIME", screenStartTime);
        AnalyticsManager.getInstance().getAnalytics().onEvent(0, "$HA_SCREEN_VIEW", bundle);
    }
}
