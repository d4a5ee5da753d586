/*
 * In onCreate the activity turns on the library's log, gets the analytics instance for itself, and
 * sets a user id, one user property, a push token and automatic collection. It then logs a search
 * event and an add-to-cart event, each with its own parameter bundle, and reports Home as the
 * current screen.
 */
package com.example.analytics;

import android.app.Activity;
import android.os.Bundle;

import com.huawei.hms.analytics.HiAnalytics;
import com.huawei.hms.analytics.HiAnalyticsInstance;
import com.huawei.hms.analytics.HiAnalyticsTools;
import com.huawei.hms.analytics.type.HAEventType;
import com.huawei.hms.analytics.type.HAParamType;

/**
 * An app's use of the library: it starts it, tells it who the user is and logs what they do.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HiAnalyticsTools.enableLog();
        HiAnalyticsInstance analytics = HiAnalytics.getInstance(this);
        analytics.setUserId("user-42");
        analytics.setUserProperty("favorite_drink", "tea");
        analytics.setPushToken("example-push-token");
        analytics.setAutoCollectionEnabled(true);

        Bundle search = new Bundle();
        search.putString(HAParamType.HA_SEARCH_TERM, "green tea");
        // ActivityLifecycleMonitor calls AnalyticsManager.report() when an activity pauses.
        // ExampleLauncher pauses this activity after setup and then waits for the upload.
        analytics.logEvent(HAEventType.HA_SEARCH, search);

        Bundle cart = new Bundle();
        cart.putString(HAParamType.HA_ITEM_ID, "tea-001");
        cart.putLong(HAParamType.HA_QUANTITY, 2);
        analytics.logEvent(HAEventType.HA_ADD_TO_CART, cart);

        analytics.setCurrentScreen(this, "Home", null);
    }
}
