/*
 * Checks validOrDefault against an app-id pattern. A value that matches as a whole is kept, while
 * a value with a character outside the pattern, or null, gives the default.
 */
package com.huawei.hianalytics.abc.cde.klm;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParamChecksTest {
    private static final String APP_ID = "[a-zA-Z0-9_][a-zA-Z0-9. _-]{0,255}";

    @Test
    public void aValueMustMatchThePatternWholeOrTheDefaultIsUsed() {
        assertEquals("app_1", ParamCheck.validOrDefault("appID", "app_1", APP_ID, "default"));
        // The slash is in neither character class, so the whole-string match fails.
        assertEquals("default", ParamCheck.validOrDefault("appID", "app/1", APP_ID, "default"));
        assertEquals("default", ParamCheck.validOrDefault("appID", null, APP_ID, "default"));
    }
}
