/*
 * Event names shared by native listeners and script. Jsb replies under the same event name as the
 * request, so one constant identifies both directions. Names are grouped by prefix: five ad
 * events, four billing events, eight Firebase events and ten game service events, 27 in all.
 */
package me.valnovik.cc2d.jsb;

public interface JsbEvent {

    /**
     * The ad names start with "ad." and not "sdk." like the rest, so script must use these exact
     * strings.
     */
    String AD_HIDE_BANNER_REQ = "ad.banner.hide.req";
    String AD_INTERSTITIAL_REQ = "ad.interstitial.req";
    String AD_REWARD_INTERSTITIAL_REQ = "ad.rewardinterstitial.req";
    String AD_REWARD_REQ = "ad.reward.req";
    String AD_SHOW_BANNER_REQ = "ad.banner.show.req";
    /**
     * This is the only name ending in ".push" rather than ".req".
     */
    String BILLING_PURCHASE_ACK_PUSH = "sdk.billing.purchase.ack.push";
    String BILLING_PURCHASE_ACK_REQ = "sdk.billing.purchase.ack.req";
    String BILLING_PURCHASE_REQ = "sdk.billing.purchase.req";
    String BILLING_QUERY_PRODUCTS_REQ = "sdk.billing.product.query.req";
    String FIREBASE_DB_DELETE_REQ = "sdk.firebase.delete.req";
    String FIREBASE_DB_READ_REQ = "sdk.firebase.db.read.req";
    String FIREBASE_DB_WRITE_REQ = "sdk.firebase.db.write.req";
    String FIREBASE_SIGN_IN_ANONYMOUSLY_REQ = "sdk.firebase.signIn.anonymously.req";
    String FIREBASE_SIGN_IN_PLAY_GAMES_REQ = "sdk.firebase.signIn.playgames.req";
    String FIREBASE_SIGN_OUT = "sdk.firebase.signOut.req";
    String FIREBASE_USER_INFO_REQ = "sdk.firebase.user.req";
    String FIREBASE_USER_LINK_TO_PLAYGAMES_REQ = "sdk.firebase.user.link.playgames.req";
    String SERVICE_ACHIEVEMENTS_SHOW_REQ = "sdk.gs.achievements.show.req";
    String SERVICE_ACHIEVEMENT_UNLOCK_REQ = "sdk.gs.achievement.unlock.req";
    String SERVICE_LEADERBOARD_SHOW_REQ = "sdk.gs.leaderboard.show.req";
    String SERVICE_LEADERBOARD_SUBMIT_REQ = "sdk.gs.leaderboard.submit.req";
    String SERVICE_SHARE_REQ = "sdk.gs.share.req";
    String SERVICE_SHOW_IN_APP_REVIEW_REQ = "sdk.gs.inAppReview.show.req";
    String SERVICE_SIGN_IN_REQ = "sdk.gs.signIn.req";
    String SERVICE_SIGN_OUT_REQ = "sdk.gs.signOut.req";
    String SERVICE_SNAPSHOT_READ_REQ = "sdk.gs.snapshot.read.req";
    String SERVICE_SNAPSHOT_WRITE_REQ = "sdk.gs.snapshot.write.req";
}
