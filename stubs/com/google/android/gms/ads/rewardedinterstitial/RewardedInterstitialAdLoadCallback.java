// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): told when a rewarded interstitial
// loads.
package com.google.android.gms.ads.rewardedinterstitial;

import com.google.android.gms.ads.AdLoadCallback;

public abstract class RewardedInterstitialAdLoadCallback extends AdLoadCallback<RewardedInterstitialAd> {
}
