package com.huawei.hianalytics.abc.cde.klm;

/**
 * Check of a user property.
 */
public class bcd {

    public static boolean abc(String key, String value) {
        return cde.abc("userPropertyKey", key, 256) && cde.abc("userPropertyValue", value, 256);
    }
}
