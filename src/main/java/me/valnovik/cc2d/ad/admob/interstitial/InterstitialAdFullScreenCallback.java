/*
 * Ties each loaded interstitial to its manager: once the ad is dismissed, or fails to show, the
 * manager drops it and starts loading a fresh ad for the same unit id, so a shown ad is replaced
 * rather than reused.
 */
package me.valnovik.cc2d.ad.admob.interstitial;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;

public class InterstitialAdFullScreenCallback extends FullScreenContentCallback {
    private final InterstitialAdManager manager;
    private final InterstitialAd owner;

    public InterstitialAdFullScreenCallback(InterstitialAdManager manager, InterstitialAd owner) {
        this.manager = manager;
        this.owner = owner;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        this.manager.reload(owner.getAdUnitId());
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError e) {
        this.manager.reload(owner.getAdUnitId());
    }
}
