package com.huawei.hianalytics.abc.cde.fgh;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * URL lists kept under a key.
 */
public class UrlStore {
    private static final UrlStore instance = new UrlStore();

    private final Map<String, String[]> urls = new ConcurrentHashMap<>();

    public static UrlStore getInstance() {
        return instance;
    }

    public void putUrls(String key, String[] urls) {
        this.urls.put(key, urls);
    }

    /**
     * @return the URLs comma-joined, "" when none are kept under the key
     */
    public String getUrls(String key) {
        String[] kept = urls.get(key);
        return kept == null ? "" : String.join(",", kept);
    }
}
