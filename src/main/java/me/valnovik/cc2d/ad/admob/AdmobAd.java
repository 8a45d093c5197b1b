/*
 * Bridges the Ad interface to the Google Mobile Ads SDK, using ad unit ids from an AdmobConfig.
 * initialize starts the SDK on a background thread. It then posts to the UI thread the creation of
 * the banner and the first load of each configured full-screen ad group, skipping any group whose
 * ids are null. Show calls look up a loaded ad in the matching manager and display it on the UI
 * thread. For the rewarded formats, the caller's callback is parked on the ad's full-screen
 * content callback, which also marks that a show is already in progress.
 */
package me.valnovik.cc2d.ad.admob;

import com.cocos.lib.GlobalObject;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;

import me.valnovik.cc2d.Message;
import me.valnovik.cc2d.ad.Ad;
import me.valnovik.cc2d.ad.AdInvokeCallback;
import me.valnovik.cc2d.ad.admob.banner.BannerAd;
import me.valnovik.cc2d.ad.admob.interstitial.InterstitialAdManager;
import me.valnovik.cc2d.ad.admob.rewarded.RewardedAdFullScreenCallback;
import me.valnovik.cc2d.ad.admob.rewarded.RewardedAdManager;
import me.valnovik.cc2d.ad.admob.rewardedinterstitial.RewardedInterstitialAdFullScreenCallback;
import me.valnovik.cc2d.ad.admob.rewardedinterstitial.RewardedInterstitialAdManager;

public class AdmobAd implements Ad {

    private final AdmobConfig config;
    private final RewardedInterstitialAdManager rewardedInterstitialAdManager;
    private final RewardedAdManager rewardedAdManager;
    private final InterstitialAdManager interstitialAdManager;
    private BannerAd bannerAd;

    public AdmobAd(AdmobConfig config) {
        this.config = config;
        rewardedAdManager = new RewardedAdManager();
        rewardedInterstitialAdManager = new RewardedInterstitialAdManager();
        interstitialAdManager = new InterstitialAdManager();
    }

    /**
     * Runs on the UI thread because BannerAd adds a view to the activity; until this posted block
     * runs, bannerAd stays null and the banner and lifecycle methods do nothing.
     */
    private void initializeAds() {
        GlobalObject.runOnUiThread(() -> {
            if (config.bannerId != null) {
                bannerAd = new BannerAd(GlobalObject.getActivity(), config);
            }
            if (config.rewardedIds != null) {
                rewardedAdManager.load(config.rewardedIds);
            }
            if (config.rewardedInterstitialIds != null) {
                rewardedInterstitialAdManager.load(config.rewardedInterstitialIds);
            }
            if (config.interstitialIds != null) {
                interstitialAdManager.load(config.interstitialIds);
            }
        });
    }

    @Override
    public void hideBanner() {
        if (bannerAd != null) {
            GlobalObject.runOnUiThread(bannerAd::hide);
        }
    }

    @Override
    public void initialize() {
        // Started on a new thread so the SDK setup call does not block the caller; only the ad
        // creation is moved back onto the UI thread.
        new Thread(() -> {
            MobileAds.initialize(GlobalObject.getContext(), (status) -> {
            });
            initializeAds();
        }).start();
    }

    @Override
    public void onDestroy() {
        if (bannerAd != null) {
            bannerAd.destroy();
        }
    }

    @Override
    public void onPause() {
        if (bannerAd != null) {
            bannerAd.pause();
        }
    }

    @Override
    public void onResume() {
        if (bannerAd != null) {
            bannerAd.resume();
        }
    }

    @Override
    public void showBanner() {
        if (bannerAd != null) {
            GlobalObject.runOnUiThread(bannerAd::show);
        }
    }

    @Override
    public void showInterstitialAd(String adUnitId) {
        InterstitialAd ad = interstitialAdManager.get(adUnitId);
        // Unlike the rewarded formats there is no callback here, so a missing ad is ignored
        // silently.
        if (ad == null) {
            return;
        }
        GlobalObject.runOnUiThread(() -> {
            ad.show(GlobalObject.getActivity());
        });
    }

    @Override
    public void showRewardAd(String adUnitId, AdInvokeCallback callback) {
        RewardedAd ad = rewardedAdManager.get(adUnitId);
        if (ad == null) {
            callback.onFailure(-1, Message.AD_NOT_READY);
            return;
        }
        // The cast relies on the rewarded manager having attached a RewardedAdFullScreenCallback
        // at load time; a null here means no content callback is attached, so the ad is treated as
        // not ready.
        RewardedAdFullScreenCallback fullScreenCallback = (RewardedAdFullScreenCallback) ad.getFullScreenContentCallback();
        if (fullScreenCallback == null) {
            callback.onFailure(-1, Message.AD_NOT_READY);
        } else if (fullScreenCallback.getCallback() != null) {
            callback.onFailure(-1, Message.AD_SHOWING);
        } else {
            // Attached before the show is posted, so a second request that arrives before the UI
            // thread runs already sees it and is refused.
            fullScreenCallback.setCallback(callback);
            GlobalObject.runOnUiThread(() -> {
                ad.show(GlobalObject.getActivity(), fullScreenCallback);
            });
        }
    }

    @Override
    public void showRewardInterstitialAd(String adUnitId, AdInvokeCallback callback) {
        RewardedInterstitialAd ad = rewardedInterstitialAdManager.get(adUnitId);
        if (ad == null) {
            callback.onFailure(-1, Message.AD_NOT_READY);
            return;
        }
        // Same flow as showRewardAd, applied to rewarded interstitial ads and their own content
        // callback type.
        RewardedInterstitialAdFullScreenCallback fullScreenCallback = (RewardedInterstitialAdFullScreenCallback) ad.getFullScreenContentCallback();
        if (fullScreenCallback == null) {
            callback.onFailure(-1, Message.AD_NOT_READY);
        } else if (fullScreenCallback.getCallback() != null) {
            callback.onFailure(-1, Message.AD_SHOWING);
        } else {
            fullScreenCallback.setCallback(callback);
            GlobalObject.runOnUiThread(() -> {
                ad.show(GlobalObject.getActivity(), fullScreenCallback);
            });
        }
    }
}
