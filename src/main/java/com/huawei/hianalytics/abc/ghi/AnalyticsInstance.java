/*
 * Each instance registers itself by name in a shared map when it is constructed, and holds its own
 * event cache and a config that can be replaced. onEvent turns a bundle into a JSON event and
 * appends it to the cache. onReport later copies the cached events of one type, posts them, and
 * removes those same objects only after a success. onStreamEvent posts a single event without
 * caching it. All posting from every instance goes through one static single-thread executor, so
 * uploads run in submission order. Each upload builds its body at send time, then tries the
 * comma-separated collect URLs in order.
 */
package com.huawei.hianalytics.abc.ghi;

import android.os.Bundle;
import android.text.TextUtils;

import com.huawei.hianalytics.abc.bcd.SessionManager;
import com.huawei.hianalytics.abc.cde.cde.abc.InstanceConfig;
import com.huawei.hianalytics.abc.cde.def.UserProperties;
import com.huawei.hianalytics.core.common.config.manager.ConfigManager;
import com.huawei.hianalytics.core.common.config.manager.GlobalConfig;
import com.huawei.hianalytics.core.common.log.LogUtil;
import com.huawei.hianalytics.core.identity.processor.IdentityManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * An analytics instance, found by its name. It caches events and uploads them as JSON in one POST
 * to the first collect URL that answers 200. Uploads run one at a time on a background thread.
 */
public class AnalyticsInstance {
    private static final String TAG = "AnalyticsInstance";
    /**
     * Keyed by name: a second instance created with the same name replaces the first in lookups.
     * Nothing in this class removes an entry.
     */
    private static final Map<String, AnalyticsInstance> instances = new ConcurrentHashMap<>();
    /**
     * One worker thread serves all instances, so two uploads never overlap, and the snapshot and
     * removal steps of different onReport calls do not interleave.
     */
    private static final ExecutorService uploadExecutor = Executors.newSingleThreadExecutor();

    /**
     * Guarded by locking the list itself. Callers add from their own thread while onReport reads
     * and removes on the upload thread.
     */
    private final List<JSONObject> cache = new ArrayList<>();
    /**
     * Volatile, so the upload thread sees a config set later. The default config has upload
     * disabled and no URLs, so upload returns false until setConfig supplies a real config.
     */
    private volatile InstanceConfig config = new InstanceConfig();

    public AnalyticsInstance(String name) {
        instances.put(name, this);
    }

    public static AnalyticsInstance find(String name) {
        return instances.get(name);
    }

    public void setConfig(InstanceConfig config) {
        this.config = config;
    }

    /**
     * Caches the event until the next upload of its type.
     */
    public void onEvent(int type, String event, Bundle bundle) {
        // The time is taken when the event is logged, not when it is uploaded.
        JSONObject json = toEvent(type, event, bundle, System.currentTimeMillis());
        synchronized (cache) {
            cache.add(json);
        }
    }

    /**
     * Uploads this one event at once, without caching it.
     */
    public void onStreamEvent(int type, String event, Bundle bundle, long time) {
        List<JSONObject> events = Collections.singletonList(toEvent(type, event, bundle, time));
        uploadExecutor.execute(() -> upload(events));
    }

    /**
     * Uploads the cached events of the type; they are dropped once the collector has taken them.
     */
    public void onReport(int type) {
        // The snapshot is taken on the upload thread, so it also picks up events cached after this
        // call but before the task starts.
        uploadExecutor.execute(() -> {
            List<JSONObject> events = new ArrayList<>();
            synchronized (cache) {
                for (JSONObject event : cache) {
                    // optInt gives 0 when the type key is missing, so an event whose toEvent
                    // failed before writing the type goes out with type 0 reports.
                    if (event.optInt("type") == type) {
                        events.add(event);
                    }
                }
            }
            // When the upload fails, the events stay cached and go again with the next report of
            // this type. When nothing matches, no request is made.
            if (!events.isEmpty() && upload(events)) {
                synchronized (cache) {
                    // JSONObject does not override equals, so removeAll drops exactly the objects
                    // that were posted. Events cached during the upload stay in the cache.
                    cache.removeAll(events);
                }
            }
        });
    }

    /**
     * Drops the cache.
     */
    public void clearCache() {
        synchronized (cache) {
            cache.clear();
        }
    }

    private JSONObject toEvent(int type, String event, Bundle bundle, long time) {
        JSONObject json = new JSONObject();
        try {
            JSONObject properties = new JSONObject();
            if (bundle != null) {
                for (String key : bundle.keySet()) {
                    // JSONObject.wrap converts strings, numbers, booleans, arrays and collections.
                    // For a value it cannot convert it returns null, and put with null leaves the
                    // key out.
                    properties.put(key, JSONObject.wrap(bundle.get(key)));
                }
            }
            // The session id is read at logging time, so events cached across a session change
            // keep the session they were logged in.
            json.put("type", type).put("event", event).put("time", time)
                    .put("sessionId", SessionManager.getInstance().getSessionId())
                    .put("properties", properties);
        } catch (JSONException e) {
            // The partly built object is still returned and cached. If a property failed, it lacks
            // the type, the event and the time.
            LogUtil.warn(TAG, "event " + event + " has an invalid parameter");
        }
        return json;
    }

    private JSONObject toBody(List<JSONObject> events) throws JSONException {
        // Built on the upload thread when the request is sent. The ids, channel, push token and
        // user properties are therefore the values current at that moment, not at logging time.
        GlobalConfig global = ConfigManager.getInstance().getConfig();
        IdentityManager identity = IdentityManager.getInstance();
        return new JSONObject()
                .put("appId", AnalyticsIds.getInstance().getAppId())
                .put("channel", config.getChannel())
                .put("productId", global.getProductId())
                .put("resourceId", global.getResourceId())
                .put("clientId", global.getClientId())
                .put("action", global.getAction())
                .put("aaid", identity.getAAID())
                .put("pushToken", identity.getPushToken())
                .put("userId", AnalyticsIds.getInstance().getUserId())
                .put("userProperties", UserProperties.getInstance().getUserProperties())
                .put("events", new JSONArray(events));
    }

    /**
     * Tries each collect URL in turn.
     *
     * @return true when one answered 200
     */
    private boolean upload(List<JSONObject> events) {
        // Checked on each attempt. A refused upload leaves onReport's events in the cache, but a
        // streamed event is lost.
        if (!config.isUploadEnabled() || TextUtils.isEmpty(config.getCollectUrls())) {
            LogUtil.warn(TAG, "upload is disabled or has no URL");
            return false;
        }
        byte[] body;
        try {
            body = toBody(events).toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            LogUtil.error(TAG, "upload body could not be built");
            return false;
        }
        // The token is read once and the same value is used for every URL tried.
        String token = IdentityManager.getInstance().getToken();
        // split keeps the order: for "a,b", a is tried first, and b only if a throws or answers
        // anything but 200.
        for (String url : config.getCollectUrls().split(",")) {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                connection.setRequestProperty("Authorization", "Bearer " + token);
                // Writing the body is what sends the request. try-with-resources closes the stream
                // even when the write throws.
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
                int code = connection.getResponseCode();
                connection.disconnect();
                // Every status other than 200 counts as a failure, and the loop moves on to the
                // next URL.
                if (code == HttpURLConnection.HTTP_OK) {
                    LogUtil.info(TAG, "upload succeeded");
                    return true;
                }
                LogUtil.warn(TAG, "upload failed with " + code);
            } catch (IOException e) {
                // Connect and read timeouts of ten seconds each also end up here, as
                // SocketTimeoutException is an IOException.
                LogUtil.warn(TAG, "upload failed: " + e.getMessage());
            }
        }
        // Reached only when every URL has failed.
        return false;
    }
}
