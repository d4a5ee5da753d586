package com.huawei.hianalytics.abc.cde.fgh;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * URL lists kept under a key.
 */
public class efg {
    private static final efg instance = new efg();

    private final Map<String, String[]> urls = new ConcurrentHashMap<>();

    public static efg abc() {
        return instance;
    }

    public void abc(String key, String[] urls) {
        this.urls.put(key, urls);
    }

    /**
     * @return the URLs comma-joined, "" when none are kept under the key
     */
    public String abc(String key) {
        String[] kept = urls.get(key);
        return kept == null ? "" : String.join(",", kept);
    }
}
