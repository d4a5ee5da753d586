package com.huawei.hianalytics.abc.cde.klm;

import com.huawei.hianalytics.core.common.log.LogUtil;

import java.net.URI;
import java.net.URISyntaxException;

/**
 * Check of a URL.
 */
public class UrlCheck {

    /**
     * @return true when url parses as a URL with a host
     */
    public static boolean isValidUrl(String url) {
        try {
            return new URI(url).getHost() != null;
        } catch (URISyntaxException e) {
            LogUtil.warn("ParamCheck", "url is malformed");
            return false;
        }
    }
}
