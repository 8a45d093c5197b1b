/*
 * Passes the SDK's load result back to RewardedAdManager: a loaded ad is handed over as is, and a
 * failure clears the pending state for the unit id this callback was created with.
 */
package me.valnovik.cc2d.ad.admob.rewarded;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;

public class RewardedAdLoadCallback extends com.google.android.gms.ads.rewarded.RewardedAdLoadCallback {

    private final RewardedAdManager manager;
    private final String id;

    @Override
    public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
        manager.onLoadOk(rewardedAd);
    }

    public RewardedAdLoadCallback(RewardedAdManager manager, String id) {
        this.manager = manager;
        this.id = id;
    }

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError adError) {
        manager.onLoadFailed(id);
    }
}
