/*
 * Bridges ad requests arriving over Jsb to the SDK's ad module and replies with a JsbResponse
 * tagged with the request's event and id. initialize registers one listener per ad event, and each
 * listener delegates to a private handler. The banner and interstitial handlers reply ok as soon
 * as the SDK call returns, so their reply does not report whether an ad was shown. The reward
 * handlers reply only from the SDK callback, so the caller waits for the outcome.
 */
package me.valnovik.cc2d.jsb.handler;

import me.valnovik.cc2d.jsb.Jsb;
import me.valnovik.cc2d.jsb.JsbEvent;
import me.valnovik.cc2d.jsb.JsbRequest;
import me.valnovik.cc2d.jsb.JsbResponse;
import me.valnovik.cc2d.sdk.SDK;

public class AdJsbHandler
{
  /**
   * Reads the adId field from the request payload; the interstitial and both reward handlers use
   * it.
   */
  private static String getAdId(final JsbRequest request)
  {
    return request.getString("adId");
  }

  private static void handleHideBannerReq(final JsbRequest request)
  {
    SDK.get().ad().hideBanner();

    Jsb.INSTANCE.send(JsbResponse.ok(request.event, request.id));
  }

  private static void handleShowBannerReq(final JsbRequest request)
  {
    SDK.get().ad().showBanner();

    Jsb.INSTANCE.send(JsbResponse.ok(request.event, request.id));
  }

  private static void handleShowInterstitialReq(final JsbRequest request)
  {
    final var adId = getAdId(request);

    SDK.get().ad().showInterstitialAd(adId);

    Jsb.INSTANCE.send(JsbResponse.ok(request.event, request.id));
  }

  private static void handleShowRewardInterstitialReq(final JsbRequest request)
  {
    final var adId = getAdId(request);

    SDK.get().ad().showRewardInterstitialAd(adId, (code, msg) -> {
      // Code 0 is success and echoes the request data back. Any other code becomes an error
      // carrying both code and msg.
      if (code == 0)
      {
        Jsb.INSTANCE.send(JsbResponse.ok(request.event, request.id, request.data));
      }
      else
      {
        Jsb.INSTANCE.send(JsbResponse.error(request.event, request.id, code, msg));
      }
    });
  }

  private static void handleShowRewardReq(final JsbRequest request)
  {
    final var adId = getAdId(request);

    SDK.get().ad().showRewardAd(adId, (code, msg) -> {
      // This uses the same code-to-response mapping as the reward interstitial callback, so a
      // reward request stays unanswered until the SDK invokes the callback.
      if (code == 0)
      {
        Jsb.INSTANCE.send(JsbResponse.ok(request.event, request.id, request.data));
      }
      else
      {
        Jsb.INSTANCE.send(JsbResponse.error(request.event, request.id, code, msg));
      }
    });
  }

  /**
   * Registers one listener for each of the five ad request events on the shared Jsb instance.
   */
  public static void initialize()
  {
    final var jsb = Jsb.INSTANCE;

    jsb.addListener(JsbEvent.AD_SHOW_BANNER_REQ, request -> {
      handleShowBannerReq(request);
    });

    jsb.addListener(JsbEvent.AD_HIDE_BANNER_REQ, request -> {
      handleHideBannerReq(request);
    });

    jsb.addListener(JsbEvent.AD_REWARD_REQ, request -> {
      handleShowRewardReq(request);
    });

    jsb.addListener(JsbEvent.AD_INTERSTITIAL_REQ, request -> {
      handleShowInterstitialReq(request);
    });

    jsb.addListener(JsbEvent.AD_REWARD_INTERSTITIAL_REQ, request -> {
      handleShowRewardInterstitialReq(request);
    });
  }
}
