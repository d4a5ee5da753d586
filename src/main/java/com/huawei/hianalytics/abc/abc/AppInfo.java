package com.huawei.hianalytics.abc.abc;

import android.content.Context;
import android.content.pm.PackageManager;

import com.huawei.hianalytics.core.common.log.LogUtil;
import com.huawei.hianalytics.core.common.storage.SharedPreferencesUtil;

/**
 * The app's context and versions. The version that the previous run recorded is read before the
 * current one is recorded in its place.
 */
public class AppInfo {
    private static Context appContext;
    private static String currentVersion = "";
    private static String previousVersion = "";

    /**
     * Runs once for each application context, which a process has one of.
     */
    public static synchronized void init(Context context) {
        Context applicationContext = context.getApplicationContext();
        if (applicationContext == appContext) {
            return;
        }
        appContext = applicationContext;
        try {
            String versionName = applicationContext.getPackageManager()
                    .getPackageInfo(applicationContext.getPackageName(), 0).versionName;
            currentVersion = versionName == null ? "" : versionName;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.warn("AppInfo", "versionName not found");
            currentVersion = "";
        }
        previousVersion = SharedPreferencesUtil.getString(applicationContext, "global_v2", "app_version", "");
        SharedPreferencesUtil.putString(applicationContext, "global_v2", "app_version", currentVersion);
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static String getCurrentVersion() {
        return currentVersion;
    }

    public static String getPreviousVersion() {
        return previousVersion;
    }
}
