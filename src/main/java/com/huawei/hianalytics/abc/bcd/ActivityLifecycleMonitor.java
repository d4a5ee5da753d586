/*
 * A single process-wide object, registered as the application's activity lifecycle callbacks. Of
 * the callbacks, only resume and pause act. Resume passes the current time to
 * SessionManager.onResume. Pause passes the time and the auto-collection flag to
 * SessionManager.onPause, then asks AnalyticsManager to report. The two flags are volatile, so a
 * change made by a setter on any thread is seen by the next callback.
 */
package com.huawei.hianalytics.abc.bcd;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.huawei.hms.analytics.AnalyticsManager;

/**
 * Follows the app's activities: a resume or pause is told to the session, and a pause uploads the
 * cached events, so they leave when the user leaves a screen.
 */
public class ActivityLifecycleMonitor implements Application.ActivityLifecycleCallbacks {
    private static final ActivityLifecycleMonitor instance = new ActivityLifecycleMonitor();

    private Application registeredApplication;
    private volatile boolean collectionEnabled = true;
    private volatile boolean autoCollectionEnabled = true;

    public static ActivityLifecycleMonitor getInstance() {
        return instance;
    }

    /**
     * Registers the callbacks once for the application.
     */
    public synchronized void register(Application application) {
        // The application is compared by identity, so a repeated call with the same Application
        // does not register twice. A second registration would double every session update and
        // every report.
        if (application != registeredApplication) {
            registeredApplication = application;
            application.registerActivityLifecycleCallbacks(this);
        }
    }

    public void setCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }

    public void setAutoCollectionEnabled(boolean enabled) {
        autoCollectionEnabled = enabled;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (collectionEnabled) {
            SessionManager.getInstance().onResume(System.currentTimeMillis());
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // With collection off, a pause neither updates the session nor starts an upload.
        if (collectionEnabled) {
            SessionManager.getInstance().onPause(System.currentTimeMillis(), autoCollectionEnabled);
            AnalyticsManager.getInstance().report();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
