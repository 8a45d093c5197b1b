// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): what the full-screen formats
// share. Every load succeeds, later on the main looper. A shown ad opens the ad screen (an intent
// with ACTION_SHOW_AD and the unit id), grants its reward when it has one, then is dismissed.
package com.google.android.gms.ads;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.rewarded.RewardItem;

public abstract class FullScreenAd {
    public static final String ACTION_SHOW_AD = "com.google.android.gms.ads.SHOW_AD";
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final String adUnitId;
    private FullScreenContentCallback fullScreenContentCallback;

    protected FullScreenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    protected static <T> void loaded(AdLoadCallback<T> callback, T ad) {
        MAIN.post(() -> callback.onAdLoaded(ad));
    }

    /**
     * Can be shown again and again; the real SDK shows each ad once and reports a second show as
     * failed.
     */
    protected void present(Activity activity, OnUserEarnedRewardListener rewardListener) {
        activity.startActivity(new Intent(ACTION_SHOW_AD).putExtra("adUnitId", adUnitId));
        MAIN.post(() -> {
            if (rewardListener != null) {
                rewardListener.onUserEarnedReward(new RewardItem());
            }
            if (fullScreenContentCallback != null) {
                fullScreenContentCallback.onAdDismissedFullScreenContent();
            }
        });
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public FullScreenContentCallback getFullScreenContentCallback() {
        return fullScreenContentCallback;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        fullScreenContentCallback = callback;
    }
}
