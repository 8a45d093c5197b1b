/*
 * Declares the ad operations the game side calls: lifecycle hooks, setup, banner visibility and
 * three full-screen formats, the two rewarded ones reporting back through a callback.
 */
package me.valnovik.cc2d.ad;

public interface Ad {
    void onPause();

    void onResume();

    void onDestroy();

    void initialize();

    void showBanner();

    void hideBanner();

    void showInterstitialAd(String placementId);

    void showRewardAd(String placementId, AdInvokeCallback callback);

    void showRewardInterstitialAd(String placementId, AdInvokeCallback callback);
}
