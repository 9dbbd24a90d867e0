// Stand-in for com.google.android.gms.ads.reward.RewardedVideoAdListener (Google Mobile Ads):
// rewarded video events. The stand-ins only ever report onRewardedVideoAdFailedToLoad.
package com.google.android.gms.ads.reward;

public interface RewardedVideoAdListener {

    void onRewardedVideoAdLoaded();

    void onRewardedVideoAdOpened();

    void onRewardedVideoStarted();

    void onRewardedVideoAdClosed();

    void onRewarded(RewardItem reward);

    void onRewardedVideoAdLeftApplication();

    void onRewardedVideoAdFailedToLoad(int errorCode);
}
