// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): initialization
// always completes, later on the main looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class MobileAds {
    public interface InitializationListener {
        void onInitializationComplete(String status);
    }

    /**
     * Reports a plain string, not the SDK's per-adapter status object.
     */
    public static void initialize(Context context, InitializationListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete("ready"));
    }
}
