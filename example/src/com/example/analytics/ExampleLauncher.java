package com.example.analytics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

/**
 * Hosts the example app under Robolectric: starts MainActivity, pauses it so that the cached events
 * are uploaded, and waits for the upload. example/run.sh runs it; the default test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ExampleLauncher {

    @Test
    public void run() throws InterruptedException {
        Robolectric.buildActivity(MainActivity.class).setup().pause();
        // The upload runs on the library's background thread.
        Thread.sleep(5000);
    }
}
