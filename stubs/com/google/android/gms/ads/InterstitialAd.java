// Stand-in for com.google.android.gms.ads.InterstitialAd (Google Mobile Ads): a full-screen ad
// that never loads; each load reports a network error to the listener.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public final class InterstitialAd {

    private String adUnitId;
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        Log.i(MobileAds.TAG, "Interstitial " + adUnitId + " not loaded: no ad service (" + request + ")");
        final AdListener target = adListener;
        if (target != null) {
            MobileAds.postLoadFailure(new Runnable() {
                @Override
                public void run() {
                    target.onAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR);
                }
            });
        }
    }

    /**
     * Always false in this stub, because no ad ever loads; the Google Mobile Ads class returns
     * true once a load has succeeded.
     */
    public boolean isLoaded() {
        return false;
    }

    public void show() {
        Log.w(MobileAds.TAG, "Interstitial " + adUnitId + " not shown: none is loaded");
    }
}
