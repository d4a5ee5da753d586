/*
 * Robolectric tests that drive the public analytics calls and the lifecycle of one activity, then
 * inspect the JSON bodies that a local HTTPS collector receives. The collector starts once for the
 * whole class. Before each test, setUp clears the singletons of HiAnalyticsInstance,
 * AnalyticsManager and IdentityManager and the received bodies, stores a previous app version, and
 * brings a fresh activity up to resumed. Uploads happen on a background thread, so awaitBody polls
 * the collector's queue for up to ten seconds for a body containing a given text. findEvent then
 * picks a single event out of that body.
 */
package com.huawei.hms.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;

import com.huawei.hianalytics.abc.ghi.AnalyticsInstance;
import com.huawei.hianalytics.core.common.config.manager.ConfigManager;
import com.huawei.hianalytics.core.identity.processor.IdentityManager;
import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.analytics.type.HAEventType;
import com.huawei.hms.analytics.type.HAParamType;

import collector.CollectorServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

/**
 * The public calls, as an app makes them, against the collector stand-in on the port that the
 * example's agconnect-services.json names.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class HiAnalyticsTest {
    /**
     * Shared by all tests. Its bodies queue collects every upload body it receives.
     */
    private static CollectorServer collector;

    private Application app;
    private ActivityController<Activity> controller;
    private HiAnalyticsInstance analytics;

    @BeforeClass
    public static void startCollector() throws Exception {
        // The keystore path comes from the collector.keystore system property.
        collector = new CollectorServer(18443, System.getProperty("collector.keystore"), "changeit".toCharArray());
    }

    @AfterClass
    public static void stopCollector() {
        collector.stop();
    }

    /**
     * Starts the SDK afresh for this test's application, as an app's first activity does.
     */
    @Before
    public void setUp() throws Exception {
        // Clearing these singletons makes the next getInstance initialize from scratch.
        // IdentityManager's field can only be reached through reflection.
        HiAnalyticsInstance.instance = null;
        AnalyticsManager.instance = new AnalyticsManager();
        Field identity = IdentityManager.class.getDeclaredField("instance");
        identity.setAccessible(true);
        identity.set(null, null);
        // Drops bodies left by earlier tests, so awaitBody starts from an empty queue.
        collector.bodies.clear();

        app = RuntimeEnvironment.getApplication();
        // The version an earlier run recorded, so that auto collection has an update to report.
        app.getSharedPreferences("global_v2", Context.MODE_PRIVATE).edit().putString("app_version", "0.9").commit();
        controller = Robolectric.buildActivity(Activity.class).create();
        // The instance is obtained after create and before start and resume, as an app would in
        // onCreate, so the resume callback comes after it exists.
        analytics = HiAnalytics.getInstance(controller.get());
        controller.start().resume();
    }

    @Test
    public void getInstanceStartsFromTheServicesConfigOnlyOnTheMainThread() throws Exception {
        assertNotNull(AnalyticsManager.getInstance().getAnalytics());
        assertEquals("736430079244", ConfigManager.getInstance().getConfig().getProductId());

        HiAnalyticsInstance.instance = null;
        AnalyticsManager.instance = new AnalyticsManager();
        // getInstance on a worker thread is expected to leave AnalyticsManager without an
        // analytics instance.
        Thread worker = new Thread(() -> HiAnalytics.getInstance(controller.get()));
        worker.start();
        worker.join();
        assertNull(AnalyticsManager.getInstance().getAnalytics());

        HiAnalyticsInstance.instance = null;
        // A null context must also leave it uninitialized.
        HiAnalytics.getInstance(null);
        assertNull(AnalyticsManager.getInstance().getAnalytics());
    }

    @Test
    public void initStopsWithoutAnHttpsCollectorUrl() throws Exception {
        // Each URL fails for a different reason: the first is empty, the second is plain http, and
        // the third is https without a host.
        for (String url : new String[] {"", "http://localhost:18443", "https://"}) {
            AssetManager assets = mock(AssetManager.class);
            // A minimal services config holding only the collector URL, served through a mocked
            // AssetManager.
            String config = "{\"service\": {\"analytics\": {\"collector_url\": \"" + url + "\"}}}";
            when(assets.open("agconnect-services.json"))
                    .thenReturn(new ByteArrayInputStream(config.getBytes(StandardCharsets.UTF_8)));
            Context context = new ContextWrapper(app) {
                @Override
                public AssetManager getAssets() {
                    return assets;
                }
            };
            AnalyticsManager manager = new AnalyticsManager();
            // init receives an Activity whose application context is the wrapper, so the config it
            // reads comes from the mocked assets.
            manager.init(new Activity() {
                @Override
                public Context getApplicationContext() {
                    return context;
                }
            });
            assertNull(url, manager.getAnalytics());
        }
    }

    @Test
    public void cachedEventsAreUploadedWhenTheActivityPauses() throws Exception {
        Bundle bundle = new Bundle();
        bundle.putString(HAParamType.HA_SEARCH_TERM, "green tea");
        analytics.logEvent(HAEventType.HA_SEARCH, bundle);
        // The pause reaches ActivityLifecycleMonitor, which calls report, and report uploads the
        // cached search event.
        controller.pause();

        JSONObject body = awaitBody(HAEventType.HA_SEARCH);
        assertEquals("104857601", body.getString("appId"));
        assertEquals("example-channel", body.getString("channel"));
        JSONObject properties = findEvent(body, HAEventType.HA_SEARCH).getJSONObject("properties");
        assertEquals("green tea", properties.getString(HAParamType.HA_SEARCH_TERM));
    }

    @Test
    public void debugModeUploadsEachEventAtOnce() throws Exception {
        // DebugMode reads this flag on every call, so setting it here affects the next logEvent.
        // No pause or report follows, so the upload has to come from logging the event alone.
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        analytics.logEvent("debug_event", null);
        awaitBody("debug_event");
    }

    @Test
    public void disabledCollectionDropsTheCacheAndBlocksCalls() throws Exception {
        analytics.logEvent("before_off", null);
        analytics.setAnalyticsCollectionEnabled(false);
        analytics.logEvent("while_off", null);
        // While collection is off, getAppInstanceId returns null instead of a task.
        assertNull(analytics.getAppInstanceId());
        controller.pause();

        analytics.setAnalyticsCollectionEnabled(true);
        analytics.logEvent("after_on", null);
        // An explicit report after re-enabling, since no pause follows.
        AnalyticsManager.getInstance().report();
        String body = awaitBody("after_on").toString();
        // Neither the event cached before disabling nor the one logged while off may appear in the
        // upload.
        assertFalse(body.contains("before_off"));
        assertFalse(body.contains("while_off"));
    }

    @Test
    public void resetGivesANewAAIDAndClearsUserData() throws Exception {
        // The AAID from before the reset, kept to check that a new one is issued.
        String aaid = IdentityManager.getInstance().getAAID();
        analytics.setUserProperty("drink", "tea");
        analytics.setPushToken("push-1");
        analytics.logEvent("before_reset", null);
        analytics.resetAnalyticsData();
        // The AAID is deleted on a worker thread, then fetched anew on the main thread.
        for (int i = 0; i < 200 && IdentityManager.getInstance().getAAID().equals(aaid); i++) {
            // Up to 200 rounds of 20 ms, about four seconds in all. Idling the main looper runs
            // the work posted to it.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        analytics.logEvent("after_reset", null);
        AnalyticsManager.getInstance().report();
        JSONObject body = awaitBody("after_reset");
        // After the reset, the upload must carry a new AAID, no user properties, an empty push
        // token and none of the events cached before the reset.
        assertNotEquals(aaid, body.getString("aaid"));
        assertEquals(0, body.getJSONObject("userProperties").length());
        assertEquals("", body.getString("pushToken"));
        assertFalse(body.toString().contains("before_reset"));
    }

    @Test
    public void sessionDurationsDecideWhenASessionIsCountedAndWhenANewOneStarts() throws Exception {
        // A ten-minute minimum keeps the first session from being counted.
        analytics.setMinimumSessionDuration(10 * 60_000);
        // With a timeout of 0, onResume starts a new session whenever now - lastPauseTime is above
        // 0. The 5 ms sleeps make sure of that.
        analytics.setSessionTimeoutDuration(0);
        try {
            controller.pause();
            Thread.sleep(5);
            controller.resume();
            analytics.logEvent("short_session", null);
            controller.pause();
            JSONObject first = awaitBody("short_session");
            // The session lasted a few milliseconds, far under ten minutes, so onPause adds no
            // session-start event.
            assertFalse(first.toString().contains("$HA_SESSION_START"));

            // With a minimum of 0, the next pause counts the new session, because any non-negative
            // elapsed time meets it.
            analytics.setMinimumSessionDuration(0);
            Thread.sleep(5);
            controller.resume();
            controller.pause();
            JSONObject second = awaitBody("$HA_SESSION_START");
            // The two events fall in different sessions, because the resume came more than 0 ms
            // after the previous pause.
            assertNotEquals(findEvent(first, "short_session").getString("sessionId"),
                    findEvent(second, "$HA_SESSION_START").getString("sessionId"));
        } finally {
            // Restores the values SessionManager starts with, because setUp does not reset that
            // singleton.
            analytics.setMinimumSessionDuration(10_000);
            analytics.setSessionTimeoutDuration(30 * 60_000);
        }
    }

    @Test
    public void validUserPropertiesGoWithTheNextUpload() throws Exception {
        analytics.setUserProperty("drink", "tea");
        // An empty key fails the length check.
        analytics.setUserProperty("", "no name");
        // 257 characters is one over the 256 limit, so this property is rejected too.
        analytics.setUserProperty("food", "x".repeat(257));
        analytics.logEvent("with_properties", null);
        AnalyticsManager.getInstance().report();

        JSONObject properties = awaitBody("with_properties").getJSONObject("userProperties");
        assertEquals("tea", properties.getString("drink"));
        // Only drink was stored.
        assertEquals(1, properties.length());
    }

    @Test
    public void userIdGoesWithTheNextUploadAndAnInvalidOneAsEmpty() throws Exception {
        analytics.setUserId("user-1");
        analytics.logEvent("with_user", null);
        AnalyticsManager.getInstance().report();
        assertEquals("user-1", awaitBody("with_user").getString("userId"));

        // One character over the limit. The upload is then expected to carry an empty userId.
        analytics.setUserId("x".repeat(257));
        analytics.logEvent("with_long_user", null);
        AnalyticsManager.getInstance().report();
        assertEquals("", awaitBody("with_long_user").getString("userId"));
    }

    @Test
    public void pushTokenIsStoredAndAnInvalidOneIgnored() {
        analytics.setPushToken("push-1");
        // Too long, so the stored token must stay push-1.
        analytics.setPushToken("x".repeat(257));
        assertEquals("push-1", IdentityManager.getInstance().getPushToken());
    }

    @Test
    public void autoCollectionReportsFirstOpenOnceAndTheUpdate() throws Exception {
        // setUp stored 0.9 as the previous version, so enabling auto collection is expected to log
        // first open and an update from 0.9 to the current 1.0.
        analytics.setAutoCollectionEnabled(true);
        AnalyticsManager.getInstance().report();
        JSONObject body = awaitBody("$HA_FIRST_OPEN");
        JSONObject update = findEvent(body, "$HA_APP_UPDATE").getJSONObject("properties");
        assertEquals("0.9", update.getString("$HA_PREVIOUS_APP_VERSION"));
        assertEquals("1.0", update.getString("$HA_CURRENT_APP_VERSION"));

        // A second enable must not log first open again.
        analytics.setAutoCollectionEnabled(true);
        analytics.logEvent("second_time", null);
        AnalyticsManager.getInstance().report();
        assertFalse(awaitBody("second_time").toString().contains("$HA_FIRST_OPEN"));
    }

    @Test
    public void setCurrentScreenLogsAScreenViewUnlessTheNameIsEmpty() throws Exception {
        // An empty name logs nothing, so exactly one screen view reaches the upload. Its class is
        // the activity's class name.
        analytics.setCurrentScreen(controller.get(), "", null);
        analytics.setCurrentScreen(controller.get(), "Home", null);
        AnalyticsManager.getInstance().report();

        JSONArray events = awaitBody("$HA_SCREEN_VIEW").getJSONArray("events");
        assertEquals(1, events.length());
        JSONObject properties = events.getJSONObject(0).getJSONObject("properties");
        assertEquals("Home", properties.getString("$HA_SCREEN_NAME"));
        assertEquals("android.app.Activity", properties.getString("$HA_SCREEN_CLASS"));
    }

    @Test
    public void appInstanceIdIsTheAAIDAndNullBeforeInit() {
        // The expected value is the AAID as HmsInstanceId reports it.
        String aaid = HmsInstanceId.getInstance(app).getAAID().getResult().getId();
        assertEquals(aaid, analytics.getAppInstanceId().getResult());
        // A complete listener given with an executor runs there, and sees the finished task.
        Runnable[] posted = new Runnable[1];
        String[] completed = new String[1];
        // The executor only stores the command, so the listener does not run until the stored
        // command is run by hand.
        analytics.getAppInstanceId().addOnCompleteListener(command -> posted[0] = command,
                task -> completed[0] = task.getResult());
        assertNull(completed[0]);
        posted[0].run();
        assertEquals(aaid, completed[0]);

        // A fresh, uninitialized AnalyticsManager makes getAppInstanceId return null.
        AnalyticsManager.instance = new AnalyticsManager();
        assertNull(analytics.getAppInstanceId());
    }

    @Test
    public void enableLogWritesAtTheGivenLevelAndAbove() {
        // At WARN, the warning from setPushToken("") is written but the INFO line from
        // setCurrentScreen is not.
        HiAnalyticsTools.enableLog(Log.WARN);
        analytics.setPushToken("");
        analytics.setCurrentScreen(controller.get(), "", null);
        assertTrue(hasLog(Log.WARN, "token check failed"));
        assertFalse(hasLog(Log.INFO, "setCurrentScreen() is executed"));

        // enableLog without a level lets the INFO line through.
        HiAnalyticsTools.enableLog();
        analytics.setCurrentScreen(controller.get(), "", null);
        assertTrue(hasLog(Log.INFO, "setCurrentScreen() is executed"));
    }

    @Test
    public void builderInstanceCachesAndUploadsOnItsOwn() throws Exception {
        // A builder without a context creates no instance.
        assertNull(new AnalyticsBuilders.Builder(null).create2("no_context"));

        // The builder's config points at the local collector, and onReport(0) uploads this
        // instance's cache with the builder's channel and app id.
        AnalyticsInstance instance = new AnalyticsBuilders.Builder(app)
                .setCollectURL("https://localhost:18443/common/hmshioperqrt")
                .setChannel("builder-channel")
                .setAppID("builder-app")
                .create2("builder_instance");
        instance.onEvent(0, "builder_event", new Bundle());
        instance.onReport(0);
        JSONObject body = awaitBody("builder_event");
        assertEquals("builder-channel", body.getString("channel"));
        assertEquals("builder-app", body.getString("appId"));
    }

    @Test
    public void identityManagerReturnsTheSyncedAndStoredValues() {
        IdentityManager identity = IdentityManager.getInstance();
        assertEquals(HmsInstanceId.getInstance(app).getAAID().getResult().getId(), identity.getAAID());
        assertFalse(identity.getToken().isEmpty());

        // Values written straight to the two preferences files are read back through
        // IdentityManager, and a missing key gives the default.
        app.getSharedPreferences("global_v2", Context.MODE_PRIVATE).edit().putString("key", "stored").commit();
        app.getSharedPreferences("global_v2_secure", Context.MODE_PRIVATE).edit().putString("key", "secure").commit();
        assertEquals("stored", identity.getStoredValue("key", "none"));
        assertEquals("secure", identity.getStoredSecureValue("key", "none"));
        assertEquals("none", identity.getStoredValue("missing", "none"));
    }

    /**
     * Waits for an upload whose body holds the text.
     */
    private static JSONObject awaitBody(String text) throws Exception {
        // One deadline covers the whole wait. Bodies that do not match are taken off the queue and
        // skipped, so later calls do not see them.
        long end = System.currentTimeMillis() + 10_000;
        String body;
        // poll returns null when the remaining time runs out, which ends the loop. A remaining
        // time of zero or less makes it return at once.
        while ((body = collector.bodies.poll(end - System.currentTimeMillis(), TimeUnit.MILLISECONDS)) != null) {
            if (body.contains(text)) {
                return new JSONObject(body);
            }
        }
        throw new AssertionError("no upload with " + text);
    }

    /**
     * Returns the first event with that name.
     */
    private static JSONObject findEvent(JSONObject body, String name) throws Exception {
        JSONArray events = body.getJSONArray("events");
        for (int i = 0; i < events.length(); i++) {
            if (name.equals(events.getJSONObject(i).getString("event"))) {
                return events.getJSONObject(i);
            }
        }
        throw new AssertionError("no event " + name);
    }

    private static boolean hasLog(int level, String msg) {
        // ShadowLog records every Log call. A message appears only if LogUtil's level check let it
        // through.
        return ShadowLog.getLogs().stream().anyMatch(log -> log.type == level && log.msg.equals(msg));
    }
}
