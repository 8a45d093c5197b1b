/*
 * Starts the SDK once the engine's own onCreate has run. The SDK is built from AdMob ads with the
 * test config, the Google Play game service, Google Play billing and Firebase. The later lifecycle
 * callbacks reach it through SDK.get(), so they rely on onCreate having run first.
 */
package me.valnovik.cc2d;

import android.os.Bundle;

import com.cocos.lib.CocosActivity;

import me.valnovik.cc2d.ad.admob.AdmobAd;
import me.valnovik.cc2d.ad.admob.AdmobConfig;
import me.valnovik.cc2d.billing.googleplay.GooglePlayBillingAPI;
import me.valnovik.cc2d.firebase.FirebaseAPI;
import me.valnovik.cc2d.sdk.SDK;
import me.valnovik.cc2d.service.googleplay.GooglePlayService;

/**
 * The game's activity: starts the SDK's back ends once the engine is set up and hands its
 * lifecycle on to the ads.
 */
public class AppActivity extends CocosActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new SDK(new AdmobAd(AdmobConfig.test()), new GooglePlayService(), new GooglePlayBillingAPI(), new FirebaseAPI())
                .initialize();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SDK.get().ad().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        SDK.get().ad().onPause();
    }

    @Override
    protected void onDestroy() {
        // The ads are torn down first, while the activity is still whole, which is the reverse of
        // onCreate's order.
        SDK.get().ad().onDestroy();
        super.onDestroy();
    }
}
