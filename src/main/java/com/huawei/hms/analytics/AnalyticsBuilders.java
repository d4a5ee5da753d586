/*
 * Builds an analytics instance from a collector URL, a channel and an app ID set through chained
 * setters. The URL and channel go into an InstanceConfig made in the constructor. The app ID is
 * held in a field and is handed to the shared AnalyticsIds only in create2, after AnalyticsIds and
 * AutoEvents are initialized with the context. The setters may be called in any order before
 * create2.
 */
package com.huawei.hms.analytics;

import android.content.Context;

import com.huawei.hianalytics.abc.cde.cde.abc.InstanceConfig;
import com.huawei.hianalytics.abc.ghi.AnalyticsIds;
import com.huawei.hianalytics.abc.ghi.AnalyticsInstance;
import com.huawei.hianalytics.abc.ghi.AutoEvents;
import com.huawei.hianalytics.core.common.log.LogUtil;

/**
 * 用于初始化数据统计采集和上报时相关参数
 *
 */
public class AnalyticsBuilders {

    /**
     * 设置数据统计采集的各类参数并构造Builder实例
     * <br><br>
     * 第一步：<br>
     * 创建Builder实例。<br>
     * 第二步：<br>
     * 分别调用Builder类中的set()方法设置参数。<br>
     * 第三步：<br>
     * 调用Builder.create2()创建一个实例。<br>
     * <p>
     * 参考代码：<br>
     * <pre><code>
     * new AnalyticsBuilders.Builder(context)
     *    .setCollectURL(collectURL)
     *    .setChannel(channel)
     *    .setAppID(appID)
     *    .create2(instanceName);
     * </code></pre>
     *
     */
    public static class Builder {

        /**
         * Application context, or null when the constructor gets a null context; create2 checks it
         * before doing anything else.
         */
        Context context;

        /**
         * Filled by setCollectURL and setChannel, then marked upload-enabled in create2 before the
         * new instance gets its config built from it.
         */
        InstanceConfig analyticsConfig;

        /**
         * Kept out of analyticsConfig; create2 gives it to AnalyticsIds rather than to the
         * instance config.
         */
        String appId;

        public Builder(Context context) {
            if (context != null) {
                // Only the application context is kept, so the builder holds no reference to an
                // Activity passed in.
                this.context = context.getApplicationContext();
            }
            analyticsConfig = new InstanceConfig();
        }

        /**
         * 使用分析服务Kit的相关配置生成一个分析服务Kit的实例。
         * <br><br>
         *
         * @param instanceName 实例标识
         * @return 配置生成的实例，当context为null时返回null。
         */
        public AnalyticsInstance create2(String instanceName) {
            // With no context, create2 makes no instance and initializes nothing, and
            // AnalyticsManager's analytics field stays null.
            if (context == null) {
                LogUtil.error("opennessSdk",
                        "analyticsConf create(): context is null,create failed!");
                return null;
            }
            LogUtil.info("opennessSdk", "Builder.create() is execute.");
            AnalyticsInstance analyticsApi = new AnalyticsInstance(instanceName);
            // Set on analyticsConfig before it is handed to the new InstanceConfig constructor below.
            analyticsConfig.setUploadEnabled(true);
            analyticsApi.setConfig(new InstanceConfig(analyticsConfig));
            // Each create2 call initializes these shared singletons again. setAppId runs only
            // after both init calls.
            AnalyticsIds.getInstance().init(context);
            AutoEvents.getInstance().init(context);
            // If setAppID was never called, null is passed through as it is.
            AnalyticsIds.getInstance().setAppId(appId);
            return analyticsApi;
        }

        /**
         * 配置您的数据上报地址。<br>
         *
         * @param collectURL 数据上报地址
         * @return AnalyticsBuilders.Builder 配置项对象，里面保存了配置信息
         */
        public Builder setCollectURL(String collectURL) {
            LogUtil.info("opennessSdk",
                    "Builder.setCollectURL(String collectURL) is execute.");
            // The string is stored unchanged; AnalyticsManager passes in the URL string it reads
            // back from UrlStore.
            analyticsConfig.setCollectUrls(collectURL);
            return this;
        }

        /**
         * 设置渠道。<br>
         *
         * @param channel 渠道
         * @return AnalyticsBuilders.Builder 配置项对象，里面保存了配置信息
         */
        public Builder setChannel(String channel) {
            LogUtil.info("opennessSdk", "Builder.setChannel(String channel) is execute.");
            // AnalyticsManager passes the channel_id setting here, which defaults to "Unknown".
            analyticsConfig.setChannel(channel);
            return this;
        }

        /**
         * 设置应用ID
         * <br><br>
         *
         * @param appID 应用id
         * @return AnalyticsBuilders.Builder 配置项对象，里面保存了配置信息
         */
        public Builder setAppID(String appID) {
            LogUtil.info("opennessSdk", "Builder.setAppID is execute");
            // Only stored here; it takes effect when create2 runs.
            this.appId = appID;
            return this;
        }

    }
}
