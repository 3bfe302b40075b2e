/*
 * Creates an analytics tracker the first time a name is asked for and hands back the same one
 * afterwards, for the life of the process.
 */
package com.belrerio.simtoo.utils;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

/**
 * Keeps one analytics tracker per tracker name.
 */
public class SIMCardInfoApplication extends Application {

    public enum TrackerName {
        APP_TRACKER
    }

    private final HashMap<TrackerName, Tracker> trackers = new HashMap<>();

    /**
     * synchronized, so two threads asking at once share one new tracker.
     */
    public synchronized Tracker getTracker(TrackerName trackerId) {
        if (!trackers.containsKey(trackerId)) {
            trackers.put(trackerId, GoogleAnalytics.getInstance(this).newTracker("UA-00000000-0"));
        }
        return trackers.get(trackerId);
    }
}
