/*
 * Drives GoogleAnalyticsUtils on a Robolectric activity and checks the hits it causes through the
 * log under the EasyTracker tag: a screen view first, then an event that still carries the custom
 * dimension set between the two calls.
 */
package com.solrivik.menkuicamera.util;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GoogleAnalyticsUtilsTest {

    @Test
    public void screenNameDimensionAndEventReachTheTracker() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        GoogleAnalyticsUtils.sendScreenName(activity, "main");
        GoogleAnalyticsUtils.setCustomDimension(activity, 1, "eye");
        GoogleAnalyticsUtils.sendAction(activity, "rense", "equip", "eye", 2L);

        List<ShadowLog.LogItem> hits = ShadowLog.getLogsForTag("EasyTracker");
        // The view is read two entries back, so the test holds only if setCustomDimension logs no
        // hit of its own.
        String view = hits.get(hits.size() - 2).msg;
        String event = hits.get(hits.size() - 1).msg;
        assertTrue(view, view.contains("&cd=main") && view.contains("&t=appview"));
        // Each hit is logged as a map whose keys begin with "&", so a field shows as &key=value;
        // &cd1 is expected on the event because the dimension set earlier must stay among the
        // tracker's fields.
        assertTrue(event, event.contains("&cd1=eye") && event.contains("&ea=equip") && event.contains("&ev=2"));
    }
}
