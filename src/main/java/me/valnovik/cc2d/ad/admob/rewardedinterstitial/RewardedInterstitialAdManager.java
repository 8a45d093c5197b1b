/*
 * Caches rewarded interstitial ads by ad unit id, with the load callback written inline instead of
 * as a separate class. loadingAds marks ids with a request in flight and ads holds finished ones.
 * Together the two keep load from requesting the same id twice.
 */
package me.valnovik.cc2d.ad.admob.rewardedinterstitial;

import androidx.annotation.NonNull;

import com.cocos.lib.GlobalObject;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class RewardedInterstitialAdManager {

    private final Set<String> loadingAds = new HashSet<>();
    private final Map<String, RewardedInterstitialAd> ads = new ConcurrentHashMap<>();

    public void load(String... ids) {
        for (String id : ids) {
            load(id);
        }
    }

    public void load(String id) {
        if (ads.containsKey(id) || loadingAds.contains(id)) {
            return;
        }
        loadingAds.add(id);
        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedInterstitialAd.load(GlobalObject.getContext(), id, adRequest, new RewardedInterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull RewardedInterstitialAd ad) {
                // Each loaded ad gets its own full-screen callback tied to this manager, so a
                // dismissal or a failed show can trigger reload.
                ad.setFullScreenContentCallback(new RewardedInterstitialAdFullScreenCallback(RewardedInterstitialAdManager.this, ad));
                ads.put(ad.getAdUnitId(), ad);
                loadingAds.remove(ad.getAdUnitId());
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                // Uses the captured id because a failed load has no ad to read it from; after this
                // the id can be requested again.
                loadingAds.remove(id);
            }
        });
    }

    public RewardedInterstitialAd get(String id) {
        if (id == null || id.isEmpty()) {
            return ads.isEmpty() ? null : ads.values().iterator().next();
        }
        return ads.get(id);
    }

    void reload(String id) {
        ads.remove(id);
        loadingAds.remove(id);
        load(id);
    }
}
