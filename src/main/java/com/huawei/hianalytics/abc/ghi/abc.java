package com.huawei.hianalytics.abc.ghi;

import android.content.Context;

import com.huawei.hianalytics.core.identity.processor.IdentityManager;

/**
 * The app id and user id that uploads carry.
 */
public class abc {
    private static final abc instance = new abc();

    private volatile String appId;
    private volatile String userId;

    public static abc abc() {
        return instance;
    }

    public void abc(Context context) {
        IdentityManager.getInstance().init(context);
    }

    public void bcd(String appId) {
        this.appId = appId;
    }

    public void cde(String userId) {
        this.userId = userId;
    }

    public String getAppId() {
        return appId;
    }

    public String getUserId() {
        return userId;
    }
}
