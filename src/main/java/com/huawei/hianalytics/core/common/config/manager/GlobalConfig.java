package com.huawei.hianalytics.core.common.config.manager;

/**
 * The values that every upload of the process carries: the ids from agconnect-services.json, the
 * action of the launching intent and the push token.
 */
public class GlobalConfig {
    private volatile String action;
    private volatile String productId;
    private volatile String resourceId;
    private volatile String clientId;
    private volatile String pushToken;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getPushToken() {
        return pushToken;
    }

    public void setPushToken(String pushToken) {
        this.pushToken = pushToken;
    }
}
