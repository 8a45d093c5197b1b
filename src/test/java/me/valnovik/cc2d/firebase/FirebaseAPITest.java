/*
 * Runs the Firebase requests from the script. It covers anonymous and Play Games sign-in, linking
 * an anonymous user to Play Games, and reading the current user until sign-out. It also covers
 * writing, reading and deleting documents by path. Each test gets a fresh started game, and user()
 * unwraps a reply's data, which is null when the reply has none.
 */
package me.valnovik.cc2d.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson2.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import me.valnovik.cc2d.GameScript;

@RunWith(RobolectricTestRunner.class)
public class FirebaseAPITest {
    private GameScript script;

    /** Firebase users outlive an activity: each test starts signed out. */
    @Before
    public void startSignedOut() throws Exception {
        script = GameScript.start();
        script.call("sdk.firebase.signOut.req", "{}");
    }

    private JSONObject user(String event, String data) {
        return script.call(event, data).getJSONObject("data");
    }

    @Test
    public void anonymousSignInGivesTheSameUserTwice() {
        JSONObject user = user("sdk.firebase.signIn.anonymously.req", "{}");
        assertTrue(user.getBooleanValue("anonymous"));
        // A second anonymous sign-in returns the same uid, so it keeps the user already signed in.
        assertEquals(user.getString("uid"), user("sdk.firebase.signIn.anonymously.req", "{}").getString("uid"));
    }

    @Test
    public void playGamesSignInGoesThroughTheGameServiceToAFirebaseUser() {
        JSONObject user = user("sdk.firebase.signIn.playgames.req", "{'webClientId':'web'}");
        assertFalse(user.getBooleanValue("anonymous"));
        assertEquals("playgames.google.com", user.getString("providerId"));
        // This submit is accepted without a separate game service sign-in, so the Play Games
        // sign-in also signed in the game service.
        assertEquals(0, script.call("sdk.gs.leaderboard.submit.req", "{'id':'b','score':1}").getIntValue("code"));
    }

    @Test
    public void linkNeedsAUserAndLinksTheAnonymousOne() {
        // Linking with no signed-in user fails with k_not_login.
        assertEquals("k_not_login", script.call("sdk.firebase.user.link.playgames.req", "{'webClientId':'web'}").getString("msg"));
        String uid = user("sdk.firebase.signIn.anonymously.req", "{}").getString("uid");
        JSONObject linked = user("sdk.firebase.user.link.playgames.req", "{'webClientId':'web'}");
        assertEquals(uid, linked.getString("uid"));
        // Linking keeps the anonymous user's uid but makes the user no longer anonymous.
        assertFalse(linked.getBooleanValue("anonymous"));
    }

    @Test
    public void userRequestGivesTheCurrentUserUntilSignOut() {
        String uid = user("sdk.firebase.signIn.anonymously.req", "{}").getString("uid");
        assertEquals(uid, user("sdk.firebase.user.req", "{}").getString("uid"));
        assertEquals(0, script.call("sdk.firebase.signOut.req", "{}").getIntValue("code"));
        JSONObject reply = script.call("sdk.firebase.user.req", "{}");
        assertEquals(0, reply.getIntValue("code"));
        // With no user, the request still succeeds but its reply has no data key.
        assertFalse(reply.containsKey("data"));
    }

    @Test
    public void documentsAreWrittenReadAndDeletedByPath() {
        assertEquals(0, script.call("sdk.firebase.db.write.req", "{'path':'saves/a','data':{'coins':3}}").getIntValue("code"));
        // A write without data fails with the generic k_unknown_err.
        assertEquals("k_unknown_err", script.call("sdk.firebase.db.write.req", "{'path':'saves/a'}").getString("msg"));
        assertEquals(3, user("sdk.firebase.db.read.req", "{'path':'saves/a'}").getIntValue("coins"));
        // A path that holds no document reads back as an empty object, not as an error.
        assertTrue(user("sdk.firebase.db.read.req", "{'path':'saves/none'}").isEmpty());
        assertEquals(0, script.call("sdk.firebase.delete.req", "{'path':'saves/a'}").getIntValue("code"));
        assertTrue(user("sdk.firebase.db.read.req", "{'path':'saves/a'}").isEmpty());
    }
}
