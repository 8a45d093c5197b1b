// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): the outcome of a load.
package com.google.android.gms.ads;

public abstract class AdLoadCallback<T> {
    public void onAdLoaded(T ad) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
