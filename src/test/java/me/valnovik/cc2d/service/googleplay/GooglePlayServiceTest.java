/*
 * Drives the Google Play game service through script requests. It covers sign-in and sign-out,
 * leaderboard submit and show, and achievements. It also covers sharing, the in-app review flow
 * and snapshots. The last test swaps in a game service whose sign-in fails, to show how an
 * ApiException reaches the script. Most screens are checked through the next intent the activity
 * started.
 */
package me.valnovik.cc2d.service.googleplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.alibaba.fastjson2.JSONObject;
import com.cocos.lib.CocosActivity;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.PlayGames;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import me.valnovik.cc2d.GameScript;
import me.valnovik.cc2d.sdk.FutureTask;
import me.valnovik.cc2d.sdk.SDK;
import me.valnovik.cc2d.service.NoGameService;
import me.valnovik.cc2d.service.PlayerInfo;

@RunWith(RobolectricTestRunner.class)
public class GooglePlayServiceTest {
    @Test
    public void signInGivesThePlayerAndSignOutReplies() throws Exception {
        GameScript script = GameScript.start();
        JSONObject player = script.call("sdk.gs.signIn.req", "{}").getJSONObject("data");
        assertNotNull(player.getString("playerId"));
        // The signed-in player always comes back with this display name.
        assertEquals("Local player", player.getString("displayName"));
        assertEquals(0, script.call("sdk.gs.signOut.req", "{}").getIntValue("code"));
    }

    @Test
    public void submitRejectsNonPositiveScoresAndNeedsSignIn() throws Exception {
        GameScript script = GameScript.start();
        JSONObject zero = script.call("sdk.gs.leaderboard.submit.req", "{'id':'b','score':0}");
        // A score of 0 is refused with -1 and no message at all, before the sign-in check runs.
        assertEquals(-1, zero.getIntValue("code"));
        assertFalse(zero.containsKey("msg"));
        // A positive score still fails until the player signs in.
        assertEquals("k_not_login", script.call("sdk.gs.leaderboard.submit.req", "{'id':'b','score':5}").getString("msg"));

        script.call("sdk.gs.signIn.req", "{}");
        assertEquals(0, script.call("sdk.gs.leaderboard.submit.req", "{'id':'b','score':5}").getIntValue("code"));
        script.call("sdk.gs.leaderboard.show.req", "{'id':'b','score':0}");
        // The board still carries the 5 submitted earlier, so a show with score 0 does not
        // overwrite it.
        assertEquals(5, script.nextStarted().getLongExtra("score", 0));
    }

    @Test
    public void leaderboardShowSignsInSubmitsAndOpensTheBoard() throws Exception {
        GameScript script = GameScript.start();
        // A show works without an earlier sign-in request: it signs in, submits 7 and opens board
        // "b".
        assertEquals(0, script.call("sdk.gs.leaderboard.show.req", "{'id':'b','score':7}").getIntValue("code"));
        Intent board = script.nextStarted();
        assertEquals("b", board.getStringExtra("leaderboardId"));
        assertEquals(7, board.getLongExtra("score", 0));
        // An empty id opens all leaderboards instead of one.
        assertEquals(0, script.call("sdk.gs.leaderboard.show.req", "{'id':''}").getIntValue("code"));
        assertEquals(PlayGames.ACTION_SHOW_ALL_LEADERBOARDS, script.nextStarted().getAction());
    }

    @Test
    public void achievementUnlockIncrementsOrUnlocksAndTheScreenShowsThem() throws Exception {
        GameScript script = GameScript.start();
        assertEquals(0, script.call("sdk.gs.achievement.unlock.req", "{'id':'steps','steps':2}").getIntValue("code"));
        script.call("sdk.gs.achievement.unlock.req", "{'id':'steps','steps':3}");
        script.call("sdk.gs.achievement.unlock.req", "{'id':'once'}");
        assertEquals(0, script.call("sdk.gs.achievements.show.req", "{}").getIntValue("code"));
        Intent screen = script.nextStarted();
        assertEquals(PlayGames.ACTION_SHOW_ACHIEVEMENTS, screen.getAction());
        // Steps add up per achievement: 2 and then 3 give 5 for "steps". The request without steps
        // unlocks "once" instead.
        assertEquals(Map.of("steps", 5), screen.getSerializableExtra("steps"));
        assertEquals(List.of("once"), screen.getStringArrayListExtra("unlocked"));
    }

    @Test
    public void shareOpensAChooserOverPlainText() throws Exception {
        GameScript script = GameScript.start();
        assertEquals(0, script.call("sdk.gs.share.req", "{'subject':'s','text':'t'}").getIntValue("code"));
        Intent chooser = script.nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the plain-text send intent carrying the subject and text.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("s", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("t", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void inAppReviewRepliesOnceTheFlowEnds() throws Exception {
        GameScript script = GameScript.start();
        String id = script.send("sdk.gs.inAppReview.show.req", "{}");
        // The reply waits until the review flow ends, which happens only once the main looper
        // settles.
        assertNull(script.reply(id));
        script.settle();
        assertEquals(0, script.reply(id).getIntValue("code"));
    }

    @Test
    public void snapshotReadsBackWhatWasWrittenUnderItsName() throws Exception {
        GameScript script = GameScript.start();
        String first = "{'fileName':'one','data':'héllo','description':'d1','playedTimeMillis':1000,'progressValue':3}";
        assertEquals(0, script.call("sdk.gs.snapshot.write.req", first).getIntValue("code"));
        script.call("sdk.gs.snapshot.write.req", "{'fileName':'two','data':'x','description':'d2'}");
        JSONObject read = script.call("sdk.gs.snapshot.read.req", "{'fileName':'one'}").getJSONObject("data");
        // Every field written under "one" reads back unchanged, including the non-ASCII data. The
        // later write to "two" does not touch it.
        assertEquals(JSONObject.parse(first.replace('\'', '"')), read);
        // Writing to a name that already exists succeeds.
        assertEquals(0, script.call("sdk.gs.snapshot.write.req", "{'fileName':'one','data':'y'}").getIntValue("code"));
    }

    @Test
    public void apiExceptionReachesTheScriptAsStatusAndMessage() {
        GameScript script = new GameScript(Robolectric.buildActivity(CocosActivity.class).setup());
        // Only sign-in is overridden, and it fails with ApiException status 4.
        new SDK(null, new NoGameService() {
            @Override
            public FutureTask<PlayerInfo> signIn() {
                return FutureTask.failure(new ApiException(new Status(4, "sign in required")));
            }
        }, null, null).initialize();
        // The message joins the status code and its text with a colon.
        assertEquals("4:sign in required", script.call("sdk.gs.signIn.req", "{}").getString("msg"));
    }
}
