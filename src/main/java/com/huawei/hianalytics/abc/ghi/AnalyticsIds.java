/*
 * Holds the app id and the user id that AnalyticsInstance.toBody puts into each upload body. The
 * fields are volatile, so values set on one thread are seen by the upload thread. init only starts
 * IdentityManager with the context.
 */
package com.huawei.hianalytics.abc.ghi;

import android.content.Context;

import com.huawei.hianalytics.core.identity.processor.IdentityManager;

/**
 * The app id and user id that uploads carry.
 */
public class AnalyticsIds {
    private static final AnalyticsIds instance = new AnalyticsIds();

    private volatile String appId;
    private volatile String userId;

    public static AnalyticsIds getInstance() {
        return instance;
    }

    public void init(Context context) {
        IdentityManager.getInstance().init(context);
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAppId() {
        return appId;
    }

    public String getUserId() {
        return userId;
    }
}
