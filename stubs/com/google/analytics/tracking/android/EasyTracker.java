/*
 * Stand-in for the Google Analytics v3 SDK's EasyTracker, which is not served here. It keeps the
 * fields set on it and logs each hit that it is sent, with those fields, through android.util.Log.
 * Nothing leaves the machine.
 */
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class EasyTracker {

    public static final String TAG = "EasyTracker";

    private static EasyTracker instance;

    private final Map<String, String> fields = new HashMap<String, String>();

    public static synchronized EasyTracker getInstance(Context context) {
        if (instance == null) {
            instance = new EasyTracker();
        }
        return instance;
    }

    public void activityStart(Activity activity) {
        Map<String, String> hit = MapBuilder.createAppView().build();
        hit.put("&cd", activity.getClass().getName());
        hit.put("&sc", "start");
        send(hit);
    }

    public void activityStop(Activity activity) {
        Map<String, String> hit = MapBuilder.createAppView().build();
        hit.put("&cd", activity.getClass().getName());
        hit.put("&sc", "end");
        send(hit);
    }

    public void set(String key, String value) {
        fields.put(key, value);
    }

    public void send(Map<String, String> params) {
        Map<String, String> hit = new TreeMap<String, String>(fields);
        hit.putAll(params);
        Log.i(TAG, "hit " + hit);
    }
}
