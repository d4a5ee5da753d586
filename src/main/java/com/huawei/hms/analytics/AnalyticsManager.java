/*
 * Single shared manager behind HiAnalyticsInstance that reads AGConnect settings, builds the
 * analytics instance and gates the public calls. init stores product, resource and client IDs,
 * turns the comma-separated collector URL into https upload endpoints kept in UrlStore, registers
 * lifecycle monitoring, syncs the AAID and token, and builds the instance through
 * AnalyticsBuilders. Most public methods return early unless init produced an instance and
 * collection is enabled. The two session-duration setters skip both checks. The
 * dataCollectionEnabled flag is changed only by setAnalyticsCollectionEnabled and is read by the
 * other calls.
 */
package com.huawei.hms.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.huawei.agconnect.config.AGConnectServicesConfig;
import com.huawei.hianalytics.abc.abc.AppInfo;
import com.huawei.hianalytics.abc.bcd.ActivityLifecycleMonitor;
import com.huawei.hianalytics.abc.bcd.ScreenRecorder;
import com.huawei.hianalytics.abc.bcd.SessionManager;
import com.huawei.hianalytics.abc.cde.def.UserProperties;
import com.huawei.hianalytics.abc.cde.fgh.UrlStore;
import com.huawei.hianalytics.abc.cde.klm.ParamCheck;
import com.huawei.hianalytics.abc.cde.klm.UrlCheck;
import com.huawei.hianalytics.abc.cde.klm.UserPropertyCheck;
import com.huawei.hianalytics.abc.def.abc.DebugMode;
import com.huawei.hianalytics.abc.ghi.AnalyticsIds;
import com.huawei.hianalytics.abc.ghi.AnalyticsInstance;
import com.huawei.hianalytics.abc.ghi.AutoEvents;
import com.huawei.hianalytics.core.common.config.manager.ConfigManager;
import com.huawei.hianalytics.core.common.log.LogUtil;
import com.huawei.hianalytics.core.common.storage.SharedPreferencesUtil;
import com.huawei.hianalytics.core.identity.processor.AAIDProcessor;
import com.huawei.hianalytics.core.identity.processor.IdentityManager;
import com.huawei.hianalytics.core.identity.processor.TokenProcessor;
import com.huawei.hmf.tasks.Task;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;

public class AnalyticsManager {
    /**
     * Set once an app-update event is logged, so repeated setAutoCollectionEnabled(true) calls on
     * this manager log that event at most once.
     */
    private boolean appUpdateReported = false;
    /**
     * Starts true. While it is false, the calls that check it log a warning and return.
     */
    private boolean dataCollectionEnabled = true;
    /**
     * Null until init finishes with a non-empty URL list, and also null when create2 got no
     * context. HiAnalyticsInstance runs init again while it is null.
     */
    AnalyticsInstance analytics = null;
    /**
     * Created eagerly; every HiAnalyticsInstance call goes through this one object.
     */
    static AnalyticsManager instance = new AnalyticsManager();

    /**
     * get Instance
     *
     * @return AnalyticsManager
     */
    public static AnalyticsManager getInstance() {
        return instance;
    }

    public AnalyticsInstance getAnalytics() {
        return analytics;
    }

    /**
     * Settings are read through the activity's application context. Product, resource and client
     * IDs reach ConfigManager even when init then stops for lack of a usable URL, which leaves
     * analytics null.
     */
    public void init(Activity activity) {
        Context mContext = activity.getApplicationContext();
        AGConnectServicesConfig mConfig = AGConnectServicesConfig.fromContext(mContext);
        String appId = mConfig.getString("client/app_id");
        String productId = mConfig.getString("client/product_id", "");
        String collectURL = mConfig.getString("service/analytics/collector_url");
        String resourceId = mConfig.getString("service/analytics/resource_id", "");
        String channelId = mConfig.getString("service/analytics/channel_id", "Unknown");
        String clientId = mConfig.getString("client/client_id", "");
        ConfigManager.getInstance().getConfig().setProductId(productId);
        ConfigManager.getInstance().getConfig().setResourceId(resourceId);
        ConfigManager.getInstance().getConfig().setClientId(clientId);
        // A missing collector_url ends init before lifecycle registration or any ID sync.
        if (TextUtils.isEmpty(collectURL)) {
            LogUtil.warn("opennessSdk", "analytics url is empty");
            return;
        }
        String[] collectURLS = buildCollectUrls(collectURL);
        if (collectURLS.length == 0) {
            LogUtil.warn("opennessSdk", "analytics url is empty");
            return;
        }
        String key = "openness_url_tag";
        // The URLs are stored under a fixed key and read back as one string, and that string is
        // what the builder receives.
        UrlStore.getInstance().putUrls(key, collectURLS);
        String secCollectUrls = UrlStore.getInstance().getUrls(key);
        ActivityLifecycleMonitor.getInstance().register(activity.getApplication());
        AAIDProcessor.getInstance().syncAAID(mContext);
        TokenProcessor.getInstance().syncToken();
        // ParamCheck is given a pattern allowing a letter, digit or underscore first, then up to
        // 255 letters, digits, dots, spaces, underscores or hyphens, with the package name as the
        // default.
        String appID = ParamCheck.validOrDefault("appID", appId,
                "[a-zA-Z0-9_][a-zA-Z0-9. _-]{0,255}", mContext.getPackageName());
        // "_openness_config_tag" names the instance and is the same tag setAutoCollectionEnabled
        // uses for its automatic events.
        analytics = new AnalyticsBuilders.Builder(activity).setCollectURL(secCollectUrls)
                .setAppID(appID).setChannel(channelId).create2("_openness_config_tag");
    }

    /**
     * 拆分逗号分隔的上报地址，拒绝http地址，缺省协议时补全https，并拼接上报路径。
     */
    private String[] buildCollectUrls(String str) {
        List<String> urlList = new ArrayList<>();
        for (String url : str.split(",")) {
            // The lowercased copy is used only for the scheme tests; the URL that is kept retains
            // its original case.
            String lowerUrl = url.toLowerCase(Locale.US);
            if (lowerUrl.startsWith("http://")) {
                LogUtil.error("opennessSdk", "URL cannot be http protocol");
            } else {
                if (!lowerUrl.startsWith("https://")) {
                    url = "https://" + url;
                }
                if (UrlCheck.isValidUrl(url)) {
                    // Only URLs that pass UrlCheck get the fixed upload path appended and are
                    // kept.
                    urlList.add("{url}/common/hmshioperqrt".replace("{url}", url));
                }
            }
        }

        // The array is empty when no entry survives. For example, an input of only commas such as
        // ",," splits into zero entries.
        return urlList.toArray(new String[urlList.size()]);
    }

    public void logEvent2(String event, Bundle params) {
        if (analytics == null) {
            LogUtil.error("opennessSdk", "init first.");
            return;
        }
        if (!dataCollectionEnabled) {
            LogUtil.warn("opennessSdk", "Data acquisition has been closed");
            return;
        }
        // The event ID is always 0. In debug mode the event goes to onStreamEvent with the current
        // time; otherwise it goes to onEvent.
        int eventId = 0;
        if (DebugMode.isDebugMode(AppInfo.getAppContext())) {
            LogUtil.info("opennessSdk",
                    "logEvent(): debugMode enabled, use onStreamEvent instead.");
            analytics.onStreamEvent(eventId, event, params, System.currentTimeMillis());
        } else {
            analytics.onEvent(eventId, event, params);
        }
    }

    public void report() {
        if (analytics == null) {
            LogUtil.error("opennessSdk", "init first.");
            return;
        }
        if (!dataCollectionEnabled) {
            LogUtil.warn("opennessSdk", "Data acquisition has been closed");
            return;
        }
        // Nothing is reported before init or while collection is off.
        analytics.onReport(0);
    }

    public void resetAnalyticsData() {
        if (analytics == null) {
            LogUtil.error("opennessSdk", "init first.");
            return;
        }
        if (!dataCollectionEnabled) {
            LogUtil.warn("opennessSdk", "Data acquisition has been closed");
            return;
        }
        // Reset does nothing while collection is disabled. The push token is cleared before
        // analytics.clearCache(), the same call made when collection is switched off.
        IdentityManager.getInstance().initialize();
        UserProperties.getInstance().clearUserProperties();
        clearPushToken();
        analytics.clearCache();
    }

    private void clearPushToken() {
        // Removes the "push_token" key under "global_v2" that setPushToken writes, and passes ""
        // to the config where setPushToken passes the token.
        SharedPreferencesUtil.remove(AppInfo.getAppContext(), "global_v2", "push_token");
        ConfigManager.getInstance().getConfig().setPushToken("");
    }

    public void setAnalyticsCollectionEnabled(boolean enabled) {
        if (analytics == null) {
            LogUtil.error("opennessSdk", "init first.");
            return;
        }
        // This method skips the collection check, so it is the only way to turn collection back
        // on. The flag is stored before the lifecycle monitor is updated. Disabling clears the
        // instance cache, and enabling later brings back nothing that was cleared.
        dataCollectionEnabled = enabled;
        ActivityLifecycleMonitor.getInstance().setCollectionEnabled(dataCollectionEnabled);
        if (!dataCollectionEnabled) {
            analytics.clearCache();
        }
    }

    /**
     * There is no init or collection check here, so session durations can be set before init; the
     * value goes straight to SessionManager.
     */
    public void setMinimumSessionDuration(long time) {
        SessionManager.getInstance().setMinimumSessionDuration(time);
    }

    public void setSessionTimeoutDuration(long time) {
        SessionManager.getInstance().setSessionTimeoutDuration(time);
    }

    public void setUserProperty(String key, String value) {
        if (analytics == null) {
            LogUtil.error("opennessSdk", "init first.");
            return;
        }
        if (!dataCollectionEnabled) {
            LogUtil.warn("opennessSdk", "Data acquisition has been closed");
            return;
        }
        // Returns silently when UserPropertyCheck rejects the pair. A JSONException while storing is logged
        // and dropped.
        if (!UserPropertyCheck.isValid(key, value)) {
            return;
        }
        try {
            UserProperties.getInstance().setUserProperty(key, value);
        } catch (JSONException e) {
            LogUtil.warn("opennessSdk", "user properties set error");
        }
    }

    public void setAutoCollectionEnabled(boolean enabled) {
        if (analytics == null) {
            LogUtil.error("opennessSdk", "init first.");
            return;
        }
        if (!dataCollectionEnabled) {
            LogUtil.warn("opennessSdk", "Data acquisition has been closed");
            return;
        }
        // The monitor flag is updated for both true and false. The update and first-open events
        // are considered only when enabling.
        ActivityLifecycleMonitor.getInstance().setAutoCollectionEnabled(enabled);
        if (enabled) {
            String preVersion = AppInfo.getPreviousVersion();
            String curVersion = AppInfo.getCurrentVersion();
            // An update event needs a non-empty previous version that differs from the current
            // one. For example, previous "1.0" and current "1.1" log one event carrying both
            // versions; an empty previous version logs nothing.
            if (!TextUtils.isEmpty(preVersion) && !curVersion.equals(preVersion) && !appUpdateReported) {
                appUpdateReported = true;
                AutoEvents.getInstance().logVersionEvent("_openness_config_tag", "$HA_APP_UPDATE", curVersion,
                        preVersion);
            }
            // First open is logged when the isFirstRun preference is absent or false. The
            // preference is then written as true, so later calls find it set and skip the event.
            if (!SharedPreferencesUtil.getBoolean(AppInfo.getAppContext(), "global_v2",
                    "isFirstRun", false)) {
                AutoEvents.getInstance().logEvent("_openness_config_tag", "$HA_FIRST_OPEN");
                SharedPreferencesUtil.putBoolean(AppInfo.getAppContext(), "global_v2",
                        "isFirstRun", true);
            }
        }
    }

    /**
     * 校验页面名称和页面类名后记录页面浏览。
     *
     * @param activity activity
     * @param pageName pageName
     * @param screenClassOverride screenClassOverride
     * @param bundle bundle
     * @param currentTime currentTime
     */
    private void recordScreen(Activity activity, String pageName, String screenClassOverride, Bundle bundle,
                              long currentTime) {
        // Both names are checked against a length limit of 256. A failure logs a warning and
        // records nothing.
        if (!ParamCheck.isValidLength("pageName", pageName, 256)) {
            LogUtil.warn("opennessSdk", "onScreenEnter: pageName check failed");
            return;
        }
        if (!ParamCheck.isValidLength("screenClassOverride", screenClassOverride, 256)) {
            LogUtil.warn("opennessSdk",
                    "onScreenEnter: screenClassOverride check failed");
            return;
        }
        ScreenRecorder.getInstance().recordScreen(activity, pageName, screenClassOverride, bundle, currentTime);
    }

    private void markScreenStart(Activity activity, long currentTime) {
        ScreenRecorder.getInstance().markScreenStart(activity, currentTime);
    }

    public void setCurrentScreen2(Activity activity, String screenName, String screenClassOverride) {
        LogUtil.info("opennessSdk", "setCurrentScreen() is executed");
        if (analytics == null) {
            LogUtil.error("opennessSdk", "init first.");
            return;
        }
        if (!dataCollectionEnabled) {
            LogUtil.warn("opennessSdk", "Data acquisition has been closed");
            return;
        }
        // The time is taken once, so the start mark and the recorded screen carry the same
        // timestamp.
        long currentTime = System.currentTimeMillis();
        if (activity == null || TextUtils.isEmpty(screenName)) {
            LogUtil.info("opennessSdk",
                    " setCurrentScreen : activity or screenName cannot be null");
            return;
        }
        String className = screenClassOverride;
        // An empty override falls back to the activity's canonical class name, which Java gives as
        // null for anonymous or local classes.
        if (TextUtils.isEmpty(className)) {
            className = activity.getClass().getCanonicalName();
        }
        // The start is marked before recordScreen runs its length checks, so it is set even when a
        // name is then rejected.
        markScreenStart(activity, currentTime);
        recordScreen(activity, screenName, className, new Bundle(), currentTime);
    }

    public void setUserId(String userId) {
        if (analytics == null) {
            LogUtil.error("opennessSdk", "init first.");
            return;
        }
        if (!dataCollectionEnabled) {
            LogUtil.warn("opennessSdk", "Data acquisition has been closed");
            return;
        }
        // An invalid ID is replaced by "" rather than rejected. For example, a 257-character ID
        // clears any user ID set earlier.
        if (TextUtils.isEmpty(userId) || userId.length() > 256) {
            LogUtil.info("opennessSdk", " setUserId : userId check failed");
            userId = "";
        }
        AnalyticsIds.getInstance().setUserId(userId);
    }

    public Task<String> getAppInstanceId() {
        if (analytics == null) {
            LogUtil.error("opennessSdk", "init first.");
            return null;
        }
        if (!dataCollectionEnabled) {
            LogUtil.warn("opennessSdk", "Data acquisition has been closed");
            return null;
        }
        // Returns the task of the AAID processor that init synced. The null returns above mean
        // callers must check the result before using it.
        return AAIDProcessor.getInstance().getTask();
    }

    public void setPushToken(String token) {
        if (analytics == null) {
            LogUtil.error("opennessSdk", "setPushToken: init first.");
            return;
        }
        if (!dataCollectionEnabled) {
            LogUtil.warn("opennessSdk", "Data acquisition has been closed");
            return;
        }
        // Unlike setUserId, an empty or over-long token is ignored, and any token set earlier
        // stays in place.
        if (TextUtils.isEmpty(token) || token.length() > 256) {
            LogUtil.warn("opennessSdk", "token check failed");
            return;
        }
        // The token goes both to preferences under "global_v2" and to the config, and
        // clearPushToken removes it from both.
        SharedPreferencesUtil.putString(AppInfo.getAppContext(), "global_v2", "push_token",
                token);
        ConfigManager.getInstance().getConfig().setPushToken(token);
    }
}
