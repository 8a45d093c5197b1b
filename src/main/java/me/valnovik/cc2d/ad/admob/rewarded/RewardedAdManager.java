/*
 * Keeps at most one loaded or loading rewarded ad per ad unit id. load starts a request only when
 * the id is neither loaded nor pending. The load callback then moves the id from loadingAds into
 * ads, or just clears it on failure.
 */
package me.valnovik.cc2d.ad.admob.rewarded;

import com.cocos.lib.GlobalObject;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardedAd;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class RewardedAdManager {

    private final Set<String> loadingAds = new HashSet<>();
    private final Map<String, RewardedAd> ads = new ConcurrentHashMap<>();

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
        RewardedAd.load(GlobalObject.getContext(), id, adRequest, new RewardedAdLoadCallback(this, id));
    }

    public RewardedAd get(String id) {
        if (id == null || id.isEmpty()) {
            // A null or empty id picks whichever loaded ad the map's iteration yields first, or
            // null when nothing is loaded.
            return ads.isEmpty() ? null : ads.values().iterator().next();
        }
        return ads.get(id);
    }

    void onLoadFailed(String id) {
        loadingAds.remove(id);
    }

    void onLoadOk(RewardedAd ad) {
        ad.setFullScreenContentCallback(new RewardedAdFullScreenCallback(this, ad));
        ads.put(ad.getAdUnitId(), ad);
        loadingAds.remove(ad.getAdUnitId());
    }

    void reload(String id) {
        // Both entries are cleared first so the guard in load lets a fresh request through for
        // this id.
        ads.remove(id);
        loadingAds.remove(id);
        load(id);
    }
}
