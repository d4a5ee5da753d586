/*
 * Keeps all user properties as one JSON string under user_properties in the global_v2 preferences
 * file. Each set reads the whole object back, adds or replaces the key, and writes the whole
 * object again, so a repeated key keeps its last value. Every method reads the context from
 * AppInfo, so AppInfo.init must have run first.
 */
package com.huawei.hianalytics.abc.cde.def;

import com.huawei.hianalytics.abc.abc.AppInfo;
import com.huawei.hianalytics.core.common.storage.SharedPreferencesUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * User properties, kept as one JSON object in the app's preferences.
 */
public class UserProperties {
    private static final UserProperties instance = new UserProperties();
    private static final String KEY = "user_properties";

    public static UserProperties getInstance() {
        return instance;
    }

    public synchronized void setUserProperty(String key, String value) throws JSONException {
        JSONObject properties = getUserProperties();
        properties.put(key, value);
        SharedPreferencesUtil.putString(AppInfo.getAppContext(), "global_v2", KEY, properties.toString());
    }

    public synchronized void clearUserProperties() {
        SharedPreferencesUtil.remove(AppInfo.getAppContext(), "global_v2", KEY);
    }

    public synchronized JSONObject getUserProperties() throws JSONException {
        // When the entry is absent, the default "{}" is parsed, so after a clear this returns an
        // empty object.
        return new JSONObject(SharedPreferencesUtil.getString(AppInfo.getAppContext(), "global_v2", KEY, "{}"));
    }
}
