/*
 * Accepts a property only when both the key and the value are non-empty and at most 256 characters
 * long.
 */
package com.huawei.hianalytics.abc.cde.klm;

/**
 * Check of a user property.
 */
public class UserPropertyCheck {

    public static boolean isValid(String key, String value) {
        return ParamCheck.isValidLength("userPropertyKey", key, 256) && ParamCheck.isValidLength("userPropertyValue", value, 256);
    }
}
