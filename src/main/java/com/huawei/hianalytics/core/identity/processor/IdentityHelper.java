package com.huawei.hianalytics.core.identity.processor;

import android.content.Context;

import com.huawei.hianalytics.core.common.storage.SharedPreferencesUtil;

/**
 * Where IdentityManager gets its ids: the AAID and AGC token processors and the app's stored
 * values.
 */
public class IdentityHelper {
    private static final String STORE = "global_v2";
    private static final String SECURE_STORE = "global_v2_secure";

    public static String getAAID() {
        return AAIDProcessor.getInstance().getAAID();
    }

    public static String getToken() {
        return TokenProcessor.getInstance().getToken();
    }

    public static String getStoredValue(Context context, String key, String defVal) {
        return SharedPreferencesUtil.getString(context, STORE, key, defVal);
    }

    public static String getStoredSecureValue(Context context, String key, String defVal) {
        return SharedPreferencesUtil.getString(context, SECURE_STORE, key, defVal);
    }

    /**
     * Drops the AAID; AAIDProcessor then fetches a new one.
     */
    public static void initialize(Context context) {
        AAIDProcessor.getInstance().deleteAAID(context);
    }
}
