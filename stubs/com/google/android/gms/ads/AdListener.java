// Stand-in for com.google.android.gms.ads.AdListener (Google Mobile Ads): ad events, all empty by
// default. The stand-ins only ever report onAdFailedToLoad.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
