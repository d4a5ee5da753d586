/*
 * Static helpers that open a named private preferences file on each call, then read or write one
 * string or boolean key in it.
 */
package com.huawei.hianalytics.core.common.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes single values of the app's private preferences files.
 */
public class SharedPreferencesUtil {

    private static SharedPreferences get(Context context, String file) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String file, String key, String defValue) {
        return get(context, file).getString(key, defValue);
    }

    /**
     * apply updates the in-memory value at once and writes to disk in the background. A read right
     * after the call sees the new value, but a crash before the write can lose it.
     */
    public static void putString(Context context, String file, String key, String value) {
        get(context, file).edit().putString(key, value).apply();
    }

    /**
     * Removing an absent key changes nothing. Later reads of the key return the caller's default.
     */
    public static void remove(Context context, String file, String key) {
        get(context, file).edit().remove(key).apply();
    }

    public static boolean getBoolean(Context context, String file, String key, boolean defValue) {
        return get(context, file).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String file, String key, boolean value) {
        get(context, file).edit().putBoolean(key, value).apply();
    }
}
