/*
 * Drives the AdMob ads through script requests and through the ad managers directly. It covers the
 * banner's visibility toggles and interstitial shows. It also checks the reward rules shared by
 * rewarded and rewarded-interstitial ads, the results reported on no reward or a failed show, and
 * that a used ad is replaced. It ends with the activity lifecycle reaching the banner.
 */
package me.valnovik.cc2d.ad.admob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.alibaba.fastjson2.JSONObject;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import me.valnovik.cc2d.GameScript;
import me.valnovik.cc2d.ad.AdInvokeCallback;
import me.valnovik.cc2d.ad.admob.rewarded.RewardedAdFullScreenCallback;
import me.valnovik.cc2d.ad.admob.rewarded.RewardedAdManager;
import me.valnovik.cc2d.ad.admob.rewardedinterstitial.RewardedInterstitialAdFullScreenCallback;
import me.valnovik.cc2d.ad.admob.rewardedinterstitial.RewardedInterstitialAdManager;

@RunWith(RobolectricTestRunner.class)
public class AdmobAdTest {
    private static final AdmobConfig IDS = AdmobConfig.test();

    @Test
    public void bannerShowAndHideRequestsToggleTheBannerInTheContentFrame() throws Exception {
        GameScript script = GameScript.start();
        // After loading, the banner sits in the content frame but stays invisible until the script
        // asks for it.
        assertEquals(View.INVISIBLE, script.banner().getVisibility());
        assertEquals(0, script.call("ad.banner.show.req", "{}").getIntValue("code"));
        assertEquals(View.VISIBLE, script.banner().getVisibility());
        assertEquals(0, script.call("ad.banner.hide.req", "{}").getIntValue("code"));
        assertEquals(View.INVISIBLE, script.banner().getVisibility());
    }

    @Test
    public void interstitialIsShownThenAFreshOneIsLoadedForItsUnit() throws Exception {
        GameScript script = GameScript.start();
        String unit = IDS.interstitialIds[0];
        assertEquals(0, script.call("ad.interstitial.req", "{'adId':'" + unit + "'}").getIntValue("code"));
        // The first show starts an intent naming the requested unit.
        assertEquals(unit, script.nextStarted().getStringExtra("adUnitId"));
        // This request names no unit, yet it still starts a show. So an ad was loaded again after
        // the first one was used.
        assertEquals(0, script.call("ad.interstitial.req", "{}").getIntValue("code"));
        assertEquals(FullScreenAd.ACTION_SHOW_AD, script.nextStarted().getAction());
    }

    @Test
    public void rewardRequestFollowsTheRewardRules() throws Exception {
        assertRewardRules("ad.reward.req", IDS.rewardedIds[0]);
    }

    @Test
    public void rewardInterstitialRequestFollowsTheRewardRules() throws Exception {
        assertRewardRules("ad.rewardinterstitial.req", IDS.rewardedInterstitialIds[0]);
    }

    /**
     * Both reward events follow the same rules. An unknown unit is rejected at once, and a second
     * request made while one is showing is turned away. The reward reply echoes the request's
     * data. Once a show ends, a new request succeeds.
     */
    private static void assertRewardRules(String event, String unit) throws Exception {
        GameScript script = GameScript.start();
        JSONObject notReady = script.call(event, "{'adId':'unknown'}");
        assertEquals(-1, notReady.getIntValue("code"));
        assertEquals("k_ad_not_ready", notReady.getString("msg"));

        // Both requests are sent before any settle, so the second one arrives while the first ad
        // is still showing.
        String first = script.send(event, "{'adId':'" + unit + "','level':3}");
        String second = script.send(event, "{}");
        script.settle();
        JSONObject rewarded = script.reply(first);
        assertEquals(0, rewarded.getIntValue("code"));
        // The reply's data carries back the level 3 sent with the request.
        assertEquals(3, rewarded.getJSONObject("data").getIntValue("level"));
        assertEquals("k_ad_showing", script.reply(second).getString("msg"));

        // This succeeds only if the showing state was cleared and the unit has a loaded ad again.
        assertEquals(0, script.call(event, "{}").getIntValue("code"));
    }

    @Test
    public void rewardedAdsReportNoRewardAndShowFailuresThenReload() throws Exception {
        GameScript script = GameScript.start();
        List<String> results = new ArrayList<>();
        // Each result is recorded as "code message", so the expected list below reads in call
        // order.
        AdInvokeCallback record = (code, msg) -> results.add(code + " " + msg);

        RewardedAdManager rewarded = new RewardedAdManager();
        rewarded.load("r");
        script.settle();
        RewardedAd ad = rewarded.get("r");
        RewardedAdFullScreenCallback rc = (RewardedAdFullScreenCallback) ad.getFullScreenContentCallback();
        rc.setCallback(record);
        // Dismissing without earning a reward reports -1 with k_ad_no_reward.
        rc.onAdDismissedFullScreenContent();
        // A failed show passes the AdError's own code and message through, here 3 and "no fill".
        rc.onAdFailedToShowFullScreenContent(new AdError(3, "no fill"));
        script.settle();
        // After settling, the manager holds a different ad for the same key, so a failed show
        // triggers a reload.
        assertNotSame(ad, rewarded.get("r"));

        RewardedInterstitialAdManager interstitial = new RewardedInterstitialAdManager();
        interstitial.load("ri");
        script.settle();
        RewardedInterstitialAd ad2 = interstitial.get("ri");
        RewardedInterstitialAdFullScreenCallback ric = (RewardedInterstitialAdFullScreenCallback) ad2.getFullScreenContentCallback();
        ric.setCallback(record);
        ric.onAdDismissedFullScreenContent();
        ric.onAdFailedToShowFullScreenContent(new AdError(4, "expired"));
        script.settle();
        assertNotSame(ad2, interstitial.get("ri"));

        // Both ad kinds report the same way: no reward gives -1 k_ad_no_reward, and a failed show
        // gives the error's code and message.
        assertEquals(List.of("-1 k_ad_no_reward", "3 no fill", "-1 k_ad_no_reward", "4 expired"), results);
    }

    @Test
    public void activityPauseResumeAndDestroyReachTheBanner() throws Exception {
        GameScript script = GameScript.start();
        AdView banner = script.banner();
        script.controller.pause();
        assertTrue(banner.isPaused());
        script.controller.resume();
        assertFalse(banner.isPaused());
        // Destroy can only be reached after pause and stop, so the controller steps through them
        // in order.
        script.controller.pause().stop().destroy();
        assertTrue(banner.isDestroyed());
    }
}
