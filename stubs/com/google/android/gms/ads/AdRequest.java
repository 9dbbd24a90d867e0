// Stand-in for com.google.android.gms.ads.AdRequest (Google Mobile Ads): an ad request. The
// stand-ins load no ads, so a request is only described in the log.
package com.google.android.gms.ads;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public final class AdRequest {

    public static final int ERROR_CODE_NETWORK_ERROR = 2;

    private final Set<String> testDevices;

    private AdRequest(Builder builder) {
        this.testDevices = Collections.unmodifiableSet(new LinkedHashSet<>(builder.testDevices));
    }

    @Override
    public String toString() {
        return "AdRequest{testDevices=" + testDevices + "}";
    }

    public static final class Builder {

        private final Set<String> testDevices = new LinkedHashSet<>();

        public Builder addTestDevice(String deviceId) {
            testDevices.add(deviceId);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
