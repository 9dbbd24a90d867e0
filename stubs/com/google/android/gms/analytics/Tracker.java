// Stand-in for com.google.android.gms.analytics.Tracker (Google Analytics): it sends nothing;
// send() drops each hit.
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker {

    private final String trackingId;
    private String screenName;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    /**
     * Drops the hit; nothing leaves the device.
     */
    public void send(Map<String, String> params) {
    }
}
