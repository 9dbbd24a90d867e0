package com.lanrevex.labs.faceswaplive;

import android.app.Application;
import android.util.Log;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

/**
 * The application object. It owns the one analytics tracker that every AnalyticsUtil sends
 * through.
 */
public class FSLApp extends Application {

    private static final String TRACKER_ID = "faceswaplive-default";

    private Tracker mTracker;

    /**
     * Tracker setup: made on first use and shared afterwards.
     */
    public synchronized Tracker getDefaultTracker() {
        if (mTracker == null) {
            Log.d("FSL", "Analytics tracker setup");
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            mTracker = analytics.newTracker(TRACKER_ID);
        }
        return mTracker;
    }
}
