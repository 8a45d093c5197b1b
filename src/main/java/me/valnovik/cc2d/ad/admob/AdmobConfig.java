/*
 * Holds the ad unit ids and banner placement that AdmobAd reads; a null id or array disables that
 * format. test() returns a config with every id field set to fixed values.
 */
package me.valnovik.cc2d.ad.admob;

import android.view.Gravity;

public class AdmobConfig {
    public String bannerId;
    public String[] rewardedIds;
    public String[] rewardedInterstitialIds;
    public String[] interstitialIds;
    public int bannerGravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

    public static AdmobConfig test() {
        AdmobConfig config = new AdmobConfig();
        config.bannerId = "ca-app-pub-3940256099942544/9214589741";
        config.rewardedIds = new String[]{"ca-app-pub-3940256099942544/5224354917"};
        config.rewardedInterstitialIds = new String[]{"ca-app-pub-3940256099942544/5354046379"};
        config.interstitialIds = new String[]{"ca-app-pub-3940256099942544/1033173712"};
        return config;
    }
}
