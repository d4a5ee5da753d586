/*
 * Tests the debuggable bit of the application flags on every call, so a flag changed later still
 * counts.
 */
package com.huawei.hianalytics.abc.def.abc;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * Debug mode: the app is debuggable.
 */
public class DebugMode {

    public static boolean isDebugMode(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
