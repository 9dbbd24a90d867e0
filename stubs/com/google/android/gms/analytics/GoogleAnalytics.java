// Stand-in for com.google.android.gms.analytics.GoogleAnalytics (Google Analytics): it sends
// nothing; it only hands out Tracker stand-ins so the app's tracking calls run.
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {

    private static GoogleAnalytics instance;

    private GoogleAnalytics() {
    }

    /**
     * One shared instance per process, as the real library has.
     */
    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker(trackingId);
    }
}
