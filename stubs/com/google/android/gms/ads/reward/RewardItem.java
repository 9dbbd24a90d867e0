// Stand-in for com.google.android.gms.ads.reward.RewardItem (Google Mobile Ads): what a rewarded
// video grants. The stand-ins never grant one.
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
