package com.lanrevex.labs.faceswaplive.util;

import android.util.Log;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.lanrevex.labs.faceswaplive.FSLApp;

/**
 * Sends page views, button clicks and face swaps through the app's tracker, and logs each one.
 */
public class AnalyticsUtil {

    private final Tracker tracker;

    public AnalyticsUtil(FSLApp app) {
        this.tracker = app.getDefaultTracker();
    }

    public void trackPageView(String pageName) {
        Log.i("FSL", "Track page: " + pageName);
        tracker.setScreenName(pageName);
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    public void trackButtonWithLabel(String label) {
        Log.i("FSL", "Track button: " + label);
        tracker.send(new HitBuilders.EventBuilder("button", "click").setLabel(label).build());
    }

    /**
     * Tracks a picked face or effect by its tracking id.
     */
    public void trackSwap(String trackingID) {
        Log.i("FSL", "Track swap: " + trackingID);
        tracker.send(new HitBuilders.EventBuilder("swap", "pick").setLabel(trackingID).build());
    }
}
