package com.huawei.hms.analytics;

import android.app.Activity;

/**
 * 您可以通过调用此类中的 getInstance() 方法获取 com.huawei.hms.analytics.HiAnalyticsInstance 实例。<br>
 * 然后调用 HiAnalyticsInstance 类中的方法来进行事件统计、设置用户属性等。<br>
 * <br>
 * 参考代码：<br>
 * <pre><code>
 *   HiAnalyticsInstance instance = HiAnalytics.getInstance(this); // 获取HiAnalyticsInstance类实例<br>
 *
 *   instance.logEvent(eventName, bundle) // 录入一个事件<br>
 *
 *   instance.setAnalyticsCollectionEnabled(enable)   // 启用/禁用数据采集<br>
 * </code></pre>
 *
 */
public class HiAnalytics {

    /**
     * 获取HiAnalyticsInstance类实例<br>
     * <br>
     * 此类的实例是单例，首次调用时会使用传入的activity进行初始化。<br>
     * <br>
     *
     * @param activity 调用该方法的activity
     *
     * @return com.huawei.hms.analytics.HiAnalyticsInstance实例
     */
    public static HiAnalyticsInstance getInstance(Activity activity) {
        // Delegates to the package-private factory. Only a call made while no instance exists or
        // init has not yet set up the analytics passes the activity on to initialization.
        return HiAnalyticsInstance.getInstance(activity);
    }
}
