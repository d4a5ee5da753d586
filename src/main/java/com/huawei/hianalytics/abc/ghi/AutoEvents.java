/*
 * A singleton through which the library logs its own events. init records the app versions through
 * AppInfo. Both log methods cache a type 0 event on the instance registered under the tag, and the
 * version event also carries the current and previous versions. The tag must name an existing
 * AnalyticsInstance, since find returns null for an unknown name.
 */
package com.huawei.hianalytics.abc.ghi;

import android.content.Context;
import android.os.Bundle;

import com.huawei.hianalytics.abc.abc.AppInfo;

/**
 * Events that the library logs by itself, on the instance created under a tag.
 */
public class AutoEvents {
    private static final AutoEvents instance = new AutoEvents();

    public static AutoEvents getInstance() {
        return instance;
    }

    public void init(Context context) {
        AppInfo.init(context);
    }

    public void logVersionEvent(String tag, String event, String currentVersion, String previousVersion) {
        Bundle bundle = new Bundle();
        bundle.putString("$HA_CURRENT_APP_VERSION", currentVersion);
        bundle.putString("$HA_PREVIOUS_APP_VERSION", previousVersion);
        AnalyticsInstance.find(tag).onEvent(0, event, bundle);
    }

    public void logEvent(String tag, String event) {
        AnalyticsInstance.find(tag).onEvent(0, event, new Bundle());
    }
}
