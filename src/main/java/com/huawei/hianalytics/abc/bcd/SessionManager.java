package com.huawei.hianalytics.abc.bcd;

import android.os.Bundle;

import com.huawei.hms.analytics.AnalyticsManager;

import java.util.UUID;

/**
 * Sessions. A resume after more than the timeout since the last pause starts a new session. A
 * session is counted, with one session-start event, at the first pause that finds it has lasted
 * the minimum duration.
 */
public class SessionManager {
    private static final SessionManager instance = new SessionManager();

    private long minimumDuration = 10 * 1000L;
    private long timeoutDuration = 30 * 60 * 1000L;
    private String sessionId = "";
    private long sessionStartTime;
    private long lastPauseTime;
    private boolean sessionCounted;

    public static SessionManager getInstance() {
        return instance;
    }

    public synchronized void setMinimumSessionDuration(long time) {
        minimumDuration = time;
    }

    public synchronized void setSessionTimeoutDuration(long time) {
        timeoutDuration = time;
    }

    public synchronized String getSessionId() {
        return sessionId;
    }

    synchronized void onResume(long now) {
        if (sessionId.isEmpty() || now - lastPauseTime > timeoutDuration) {
            sessionId = UUID.randomUUID().toString();
            sessionStartTime = now;
            sessionCounted = false;
        }
    }

    void onPause(long now, boolean autoCollectionEnabled) {
        boolean countSession;
        synchronized (this) {
            lastPauseTime = now;
            countSession = autoCollectionEnabled && !sessionCounted && now - sessionStartTime >= minimumDuration;
            sessionCounted |= countSession;
        }
        if (countSession) {
            AnalyticsManager.getInstance().getAnalytics().onEvent(0, "$HA_SESSION_START", new Bundle());
        }
    }
}
