/*
 * Keeps at most one loaded interstitial per ad unit id and deduplicates loads, skipping any id
 * that is already loaded or still loading. A successful load stores the ad with a content callback
 * that later triggers reload. A failed load only clears the loading mark, so that id stays empty
 * until load is called again.
 */
package me.valnovik.cc2d.ad.admob.interstitial;

import com.cocos.lib.GlobalObject;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class InterstitialAdManager {
    private final Set<String> loadingAds;
    private final Map<String, InterstitialAd> ads;

    public InterstitialAdManager() {
        loadingAds = new HashSet<>();
        ads = new ConcurrentHashMap<>();
    }

    public void load(String... ids) {
        for (String id : ids) {
            this.load(id);
        }
    }

    public void load(final String id) {
        if (ads.containsKey(id) || loadingAds.contains(id)) {
            return;
        }
        loadingAds.add(id);
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(GlobalObject.getContext(), id, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                interstitialAd.setFullScreenContentCallback(new InterstitialAdFullScreenCallback(InterstitialAdManager.this, interstitialAd));
                ads.put(interstitialAd.getAdUnitId(), interstitialAd);
                // The map key and the cleared loading mark both use the unit id reported by the
                // loaded ad.
                loadingAds.remove(interstitialAd.getAdUnitId());
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // No retry is scheduled; the id simply becomes loadable again.
                loadingAds.remove(id);
            }
        });
    }

    public InterstitialAd get(String adUnitId) {
        if (adUnitId != null && !adUnitId.isEmpty()) {
            return ads.get(adUnitId);
        }
        // A null or empty id picks an arbitrary loaded ad, in map iteration order.
        return ads.isEmpty() ? null : ads.values().iterator().next();
    }

    void reload(String adUnitId) {
        // Both marks are cleared first; otherwise the guard in load would see the id as loaded or
        // loading and skip it.
        ads.remove(adUnitId);
        loadingAds.remove(adUnitId);
        load(adUnitId);
    }
}
