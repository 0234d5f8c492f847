/*
 * Thin wrappers over EasyTracker, each gated by one static switch. startSession and stopSession
 * pair with an activity's start and stop, sendScreenName and sendAction send hits, and
 * setCustomDimension only stores a value on the shared tracker.
 */
package com.solrivik.menkuicamera.util;

import android.app.Activity;
import android.content.Context;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Fields;
import com.google.analytics.tracking.android.MapBuilder;

public class GoogleAnalyticsUtils {
    /**
     * Setting this false turns every method into a no-op.
     */
    private static boolean isActive = true;
    public static void startSession(Activity activity) {
	if (isActive) {
	    EasyTracker et = EasyTracker.getInstance(activity);
	    et.activityStart(activity);
	}
    }

    public static void stopSession(Activity activity) {
	if (isActive) {
	    EasyTracker et = EasyTracker.getInstance(activity);
	    et.activityStop(activity);
	}
    }

    public static void sendScreenName(Activity activity, String screenName) {
	if (isActive) {
	    EasyTracker et = EasyTracker.getInstance(activity);
	    // "&cd" is the screen-name parameter; it stays set on the tracker, so later events also
	    // carry it.
	    et.set("&cd", screenName);
	    et.send(MapBuilder.createAppView().build());
	}
    }

    public static void setCustomDimension(Context context, int customNum, String value) {
	if (isActive && context != null) {
	    EasyTracker et = EasyTracker.getInstance(context);
	    // Nothing is sent here; the value rides along on the next hit the tracker sends.
	    et.set(Fields.customDimension(customNum), value);
	}
    }

    public static void sendAction(Context context, String category, String action, String label,
	    Long value) {
	if (context != null  && isActive) {
	    EasyTracker et = EasyTracker.getInstance(context);
	    et.send(MapBuilder.createEvent(category,action,label,value).build());
	}
    }
}
