/*
 * Creates an analytics tracker lazily for each TrackerName key and caches it in a map, always from
 * the one tracking-id string resource. getTracker is synchronized, so concurrent first calls build
 * only a single tracker for each key.
 */
package com.bs.righttime;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

/**
 * The application: keeps one analytics Tracker per TrackerName.
 */
public class GoogleAnalyticsApp extends Application {

    public enum TrackerName {
        APP_TRACKER
    }

    HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();

    public synchronized Tracker getTracker(TrackerName trackerId) {
        if (!mTrackers.containsKey(trackerId)) {
            Tracker t = GoogleAnalytics.getInstance(this).newTracker(
                    getString(R.string.ga_trackingId));
            mTrackers.put(trackerId, t);
        }
        return mTrackers.get(trackerId);
    }
}
