package com.huawei.hms.analytics;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.huawei.hianalytics.core.common.config.manager.ConfigManager;
import com.huawei.hianalytics.core.common.log.LogUtil;
import com.huawei.hmf.tasks.Task;

/**
 * 统计事件时使用的类
 * <p>
 * 此类定义在调用HiAnalytics.getInstance()获取实例后，可调用的接口。<br>
 *
 */
public class HiAnalyticsInstance {

    private static final String TAG = "HiAnalyticsInstance";

    /**
     * Package-private and created lazily by syncInit, not when it is declared.
     */
    static HiAnalyticsInstance instance = null;

    /**
     * 创建HiAnalyticsInstance对象
     *
     * @param activity 用于初始化的activity
     * @return 包含HiAnalyticsInstance对象
     */
    static HiAnalyticsInstance getInstance(Activity activity) {
        // This check is not synchronized. Once an instance exists and init has set up the
        // analytics, both steps are skipped; a refused or failed init runs again on the next call.
        if (instance == null || AnalyticsManager.getInstance().getAnalytics() == null) {
            syncInit();
            init(activity);
        }
        return instance;
    }

    /**
     * Synchronized, with a second null check, so concurrent first calls create just one object.
     */
    private static synchronized void syncInit() {
        if (instance == null) {
            instance = new HiAnalyticsInstance();
        }
    }

    private static void init(Activity activity) {
        // Initialization is refused off the main thread. Comparing Looper references identifies
        // the calling thread's looper.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            LogUtil.error("opennessSdk", "init must be called in the main thread");
            return;
        }
        if (activity == null) {
            LogUtil.warn(TAG,
                    "config or activity cannot be null to init HiAnalyticsInstance.");
            return;
        }
        // NoClassDefFoundError is caught along with exceptions. A class missing at runtime
        // therefore ends init here instead of reaching the caller, and the intent step below is
        // skipped.
        try {
            AnalyticsManager.getInstance().init(activity);
        } catch (NoClassDefFoundError | Exception e) {
            LogUtil.warn("opennessSdk", "generateInstance error");
            return;
        }
        // Reached only after AnalyticsManager init succeeded. getIntent may return null, and only
        // the intent's action is passed on.
        Intent intent = activity.getIntent();
        if (intent != null) {
            ConfigManager.getInstance().getConfig().setAction(intent.getAction());
        }
    }

    /**
     * 事件统计
     * <p>
     * 该方法可以记录事件发生的次数，并进行分析统计。
     * <br>
     *
     * @param eventName 事件名称
     * @param bundle    事件参数
     */
    public void logEvent(String eventName, Bundle bundle) {
        // Every public method forwards to the AnalyticsManager singleton, which makes its own init
        // and collection checks.
        AnalyticsManager.getInstance().logEvent2(eventName, bundle);
    }

    /**
     * 清除分析数据，同时清除已设置的推送token。<br>
     */
    public void resetAnalyticsData() {
        AnalyticsManager.getInstance().resetAnalyticsData();
    }

    /**
     * 是否启用数据采集。<br>
     * <br>
     *
     * @param enabled 是否启用数据采集
     */
    public void setAnalyticsCollectionEnabled(boolean enabled) {
        AnalyticsManager.getInstance().setAnalyticsCollectionEnabled(enabled);
    }

    /**
     * 设置最小会话持续时间。<br>
     *
     * @param timeInMillis 最短会话时长
     */
    public void setMinimumSessionDuration(long timeInMillis) {
        AnalyticsManager.getInstance().setMinimumSessionDuration(timeInMillis);
    }

    /**
     * 设置会话超时时间。<br>
     *
     * @param timeInMillis 会话超时时间
     */
    public void setSessionTimeoutDuration(long timeInMillis) {
        AnalyticsManager.getInstance().setSessionTimeoutDuration(timeInMillis);
    }

    /**
     * 设置用户属性<br>
     *
     * @param name  用户属性名，可根据您的实际应用自定义。<br>
     * @param value 用户属性值，可根据您的实际应用自定义。<br>
     */
    public void setUserProperty(String name, String value) {
        AnalyticsManager.getInstance().setUserProperty(name, value);
    }

    /**
     * 是否启用自动采集。<br>
     * 启用后会自动上报应用更新和首次打开事件。<br>
     *
     * @param enabled 是否启用自动采集。
     */
    public void setAutoCollectionEnabled(boolean enabled) {
        AnalyticsManager.getInstance().setAutoCollectionEnabled(enabled);
    }

    /**
     * 该方法可以上报页面浏览事件。<br>
     * <br>
     *
     * @param activity           当前Activity
     * @param screenName         页面名称
     * @param screenClassOverride 页面类名。如果为空，将默认使用该Activity的类名。
     */
    public void setCurrentScreen(Activity activity, String screenName, String screenClassOverride) {
        AnalyticsManager.getInstance().setCurrentScreen2(activity, screenName, screenClassOverride);
    }

    /**
     * 用于统计区分不同用户的标记
     *
     * @param userId 用户ID，为空或超过256个字符时将被清空。<br>
     */
    public void setUserId(String userId) {
        AnalyticsManager.getInstance().setUserId(userId);
    }

    /**
     * 获取应用实例ID<br>
     *
     * @return 得到一个包含应用实例ID的对象，未初始化或数据采集已关闭时返回null。
     */
    public Task<String> getAppInstanceId() {
        return AnalyticsManager.getInstance().getAppInstanceId();
    }

    /**
     *  设置从华为推送服务(Push)获取的PUSH TOKEN
     *  <br><br>
     * 调用resetAnalyticsData方法后，token值将失效
     * <br><br>
     *
     * @param token 从华为推送服务(Push)获取的PUSHTOKEN，为空或超过256个字符时将被忽略。
     */
    public void setPushToken(String token) {
        AnalyticsManager.getInstance().setPushToken(token);
    }
}
