package com.huawei.hianalytics.abc.cde.klm;

import android.text.TextUtils;

import com.huawei.hianalytics.core.common.log.LogUtil;

import java.util.regex.Pattern;

/**
 * Checks of parameter values.
 */
public class ParamCheck {

    /**
     * @return value when it matches regex as a whole, else def
     */
    public static String validOrDefault(String name, String value, String regex, String def) {
        if (value != null && Pattern.matches(regex, value)) {
            return value;
        }
        LogUtil.warn("ParamCheck", name + " is invalid, " + def + " is used instead");
        return def;
    }

    /**
     * @return true when value is not empty and at most maxLength long
     */
    public static boolean isValidLength(String name, String value, int maxLength) {
        if (TextUtils.isEmpty(value) || value.length() > maxLength) {
            LogUtil.warn("ParamCheck", name + " is empty or longer than " + maxLength);
            return false;
        }
        return true;
    }
}
