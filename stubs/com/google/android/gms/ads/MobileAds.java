// Stand-in for com.google.android.gms.ads.MobileAds (Google Mobile Ads): SDK set-up and the
// rewarded video ad. Nothing is contacted; every load fails as if the ad service can't be reached.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public final class MobileAds {

    static final String TAG = "Ads";

    private static RewardedVideoAd rewardedVideoAd;

    private MobileAds() {
    }

    public static void initialize(Context context, String applicationCode) {
        Log.i(TAG, "Ads initialized for " + applicationCode + " (stand-in: no ads are loaded)");
    }

    /**
     * The one rewarded video ad of the process.
     */
    public static synchronized RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        if (rewardedVideoAd == null) {
            rewardedVideoAd = new OfflineRewardedVideoAd();
        }
        return rewardedVideoAd;
    }

    /**
     * Posts a load failure on the main thread, the way the real SDK reports an unreachable service.
     */
    static void postLoadFailure(Runnable report) {
        new Handler(Looper.getMainLooper()).post(report);
    }

    private static final class OfflineRewardedVideoAd implements RewardedVideoAd {

        private RewardedVideoAdListener listener;

        @Override
        public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
            this.listener = listener;
        }

        @Override
        public void loadAd(String adUnitId, AdRequest request) {
            Log.i(TAG, "Rewarded video " + adUnitId + " not loaded: no ad service (" + request + ")");
            final RewardedVideoAdListener target = listener;
            if (target != null) {
                postLoadFailure(new Runnable() {
                    @Override
                    public void run() {
                        target.onRewardedVideoAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR);
                    }
                });
            }
        }

        @Override
        public boolean isLoaded() {
            return false;
        }

        @Override
        public void show() {
            Log.w(TAG, "Rewarded video not shown: none is loaded");
        }

        @Override
        public void resume(Context context) {
        }

        @Override
        public void pause(Context context) {
        }

        @Override
        public void destroy(Context context) {
            listener = null;
        }
    }
}
