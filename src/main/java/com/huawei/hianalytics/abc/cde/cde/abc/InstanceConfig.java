package com.huawei.hianalytics.abc.cde.cde.abc;

/**
 * The config of one analytics instance: where it uploads, its channel and whether it uploads.
 */
public class InstanceConfig {
    private String collectUrls;
    private String channel;
    private boolean uploadEnabled;

    public InstanceConfig() {
    }

    public InstanceConfig(InstanceConfig other) {
        collectUrls = other.collectUrls;
        channel = other.channel;
        uploadEnabled = other.uploadEnabled;
    }

    /**
     * @param urls the collect URLs, comma-separated
     */
    public void setCollectUrls(String urls) {
        collectUrls = urls;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setUploadEnabled(boolean enabled) {
        uploadEnabled = enabled;
    }

    public String getCollectUrls() {
        return collectUrls;
    }

    public String getChannel() {
        return channel;
    }

    public boolean isUploadEnabled() {
        return uploadEnabled;
    }
}
