package com.huawei.hianalytics.abc.ghi;

import android.content.Context;
import android.os.Bundle;

import com.huawei.hianalytics.abc.abc.AppInfo;

/**
 * Events that the library logs by itself, on the instance created under a tag.
 */
public class bcd {
    private static final bcd instance = new bcd();

    public static bcd abc() {
        return instance;
    }

    public void abc(Context context) {
        AppInfo.init(context);
    }

    public void abc(String tag, String event, String currentVersion, String previousVersion) {
        Bundle bundle = new Bundle();
        bundle.putString("$HA_CURRENT_APP_VERSION", currentVersion);
        bundle.putString("$HA_PREVIOUS_APP_VERSION", previousVersion);
        cde.find(tag).abc(0, event, bundle);
    }

    public void abc(String tag, String event) {
        cde.find(tag).abc(0, event, new Bundle());
    }
}
