/*
 * Reports the outcome of one shown rewarded ad to the game's AdInvokeCallback, then asks
 * RewardedAdManager to load a replacement for the same ad unit. A reward notification is only
 * recorded when it arrives. The decision is made when the ad is dismissed, or at once when showing
 * fails. The callback must be attached before the ad ends, or the outcome is dropped while the
 * reload still happens.
 */
package me.valnovik.cc2d.ad.admob.rewarded;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;

import me.valnovik.cc2d.Message;
import me.valnovik.cc2d.ad.AdInvokeCallback;

public class RewardedAdFullScreenCallback extends FullScreenContentCallback implements OnUserEarnedRewardListener {

    private final RewardedAdManager manager;
    private final RewardedAd owner;

    /**
     * Set only by onUserEarnedReward and never cleared, so any reward seen before dismissal turns
     * that dismissal into a success.
     */
    private RewardItem rewardItem;
    private AdInvokeCallback callback;

    public RewardedAdFullScreenCallback(RewardedAdManager manager, RewardedAd owner) {
        this.manager = manager;
        this.owner = owner;
    }

    public AdInvokeCallback getCallback() {
        return callback;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        if (callback != null) {
            if (rewardItem != null) {
                callback.onSuccess();
            } else {
                callback.onFailure(-1, Message.AD_NO_REWARD);
            }
        }
        manager.reload(owner.getAdUnitId());
    }

    @Override
    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
        if (callback != null) {
            callback.onFailure(adError.getCode(), adError.getMessage());
        }
        manager.reload(owner.getAdUnitId());
    }

    @Override
    public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
        this.rewardItem = rewardItem;
    }

    public void setCallback(AdInvokeCallback callback) {
        this.callback = callback;
    }
}
