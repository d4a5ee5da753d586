package com.huawei.hianalytics.core.common.config.manager;

/**
 * Holds the one global config of the process.
 */
public class ConfigManager {
    private static final ConfigManager instance = new ConfigManager();

    private final GlobalConfig config = new GlobalConfig();

    public static ConfigManager getInstance() {
        return instance;
    }

    public GlobalConfig getConfig() {
        return config;
    }
}
