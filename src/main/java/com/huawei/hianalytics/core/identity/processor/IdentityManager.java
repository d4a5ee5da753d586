/*
 * Serves as a single access point for identity values. It reads the push token from config,
 * falling back to a stored value, and passes the AAID, token and stored-value lookups to
 * IdentityHelper along with the context kept by init.
 */
package com.huawei.hianalytics.core.identity.processor;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.hianalytics.core.common.config.manager.ConfigManager;
import com.huawei.hianalytics.core.common.storage.SharedPreferencesUtil;

public class IdentityManager {
    private static IdentityManager instance;

    private Context context;

    public static IdentityManager getInstance() {

        // Creation is fully synchronized, so every call takes the class lock, even after the
        // instance exists.
        synchronized (IdentityManager.class) {
            if (instance == null) {
                instance = new IdentityManager();
            }
            return instance;
        }
    }

    public void init(Context context) {
        // Only the first context is kept and later init calls are ignored, so init must run before
        // any method that uses context.
        if (this.context == null) {
            this.context = context;
        }
    }

    public String getPushToken() {
        String pushToken = ConfigManager.getInstance().getConfig().getPushToken();

        // Fall back to the stored push token and cache it
        if (TextUtils.isEmpty(pushToken)) {
            // If the stored value is also empty, empty is written back to the config, so the next
            // call reads storage again.
            pushToken = SharedPreferencesUtil.getString(context, "global_v2", "push_token", "");
            ConfigManager.getInstance().getConfig().setPushToken(pushToken);
        }
        return pushToken;
    }

    public String getAAID() {
        return IdentityHelper.getAAID();
    }

    public String getToken() {
        return IdentityHelper.getToken();
    }

    public String getStoredValue(String key, String defVal) {
        return IdentityHelper.getStoredValue(context, key, defVal);
    }

    public String getStoredSecureValue(String key, String defVal) {
        return IdentityHelper.getStoredSecureValue(context, key, defVal);
    }

    public void initialize() {
        IdentityHelper.initialize(context);
    }
}
