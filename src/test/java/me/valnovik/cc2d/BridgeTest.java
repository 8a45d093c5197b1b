/*
 * Exercises the bridge between script and native code. A request travels to its handler and the
 * reply returns under the same event and id. Failed tasks are turned into a code and message. A
 * game service that supports nothing answers most requests with success but refuses snapshot
 * reads.
 */
package me.valnovik.cc2d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.cocos.lib.CocosActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import me.valnovik.cc2d.jsb.Jsb;
import me.valnovik.cc2d.jsb.JsbRequest;
import me.valnovik.cc2d.sdk.FutureTask;
import me.valnovik.cc2d.sdk.SDK;
import me.valnovik.cc2d.sdk.SDKException;
import me.valnovik.cc2d.service.NoGameService;

@RunWith(RobolectricTestRunner.class)
public class BridgeTest {
    @Test
    public void scriptEventReachesItsHandlerAndTheReplyComesBackUnderItsEventAndId() throws Exception {
        GameScript script = GameScript.start();
        String id = script.send("sdk.firebase.signOut.req", "{}");
        // The reply is posted to the main looper, so nothing has arrived until it settles.
        assertNull(script.reply(id));
        script.settle();
        JSONObject reply = script.reply(id);
        assertEquals("sdk.firebase.signOut.req", reply.getString("event"));
        assertEquals(Jsb.CODE_OK, reply.getIntValue("code"));
        // Only the one reply reached the script; the request caused no other event.
        assertEquals(1, script.received.size());
    }

    @Test
    public void failedRequestRepliesTheSdkExceptionCodeOrMinusOne() throws Exception {
        GameScript script = GameScript.start();
        // A request is parsed by hand, so it can be completed directly without going through any
        // handler.
        JsbRequest request = JSON.parseObject("{\"event\":\"e\",\"id\":\"7\"}", JsbRequest.class);
        // An SDKException supplies both parts of the reply: code 42 and message "k_coded". Any
        // other exception gives CODE_ERR with its own message. Both replies keep the request's id
        // "7".
        Jsb.onRequestCompleted(request, FutureTask.failure(new SDKException("k_coded", 42)));
        Jsb.onRequestCompleted(request, FutureTask.failure(new IllegalStateException("boom")));
        script.settle();
        assertEquals(42, script.received.get(0).getIntValue("code"));
        assertEquals("k_coded", script.received.get(0).getString("msg"));
        assertEquals(Jsb.CODE_ERR, script.received.get(1).getIntValue("code"));
        assertEquals("boom", script.received.get(1).getString("msg"));
        assertEquals("7", script.received.get(1).getString("id"));
    }

    @Test
    public void noGameServiceSucceedsDoingNothingButCannotReadSnapshots() {
        // A plain CocosActivity is used, so the only SDK present is the one built on the next
        // line, which has no ads, billing or Firebase.
        GameScript script = new GameScript(Robolectric.buildActivity(CocosActivity.class).setup());
        new SDK(null, new NoGameService(), null, null).initialize();
        for (String event : new String[] {"sdk.gs.signIn.req", "sdk.gs.signOut.req", "sdk.gs.achievements.show.req",
                "sdk.gs.share.req", "sdk.gs.inAppReview.show.req", "sdk.gs.snapshot.write.req"}) {
            // One payload carries the keys every one of these events reads, so it serves all six.
            // The event name is the failure message.
            assertEquals(event, 0, script.call(event, "{'id':'a','score':5,'fileName':'f','data':'d'}").getIntValue("code"));
        }
        // None of the six started an activity, so this game service opens no screens.
        assertNull(script.nextStarted());
        JSONObject read = script.call("sdk.gs.snapshot.read.req", "{'fileName':'f'}");
        assertEquals(-1, read.getIntValue("code"));
        assertEquals("Not Supported Operation", read.getString("msg"));
        // A failed read carries no data key at all, rather than an empty one.
        assertFalse(read.containsKey("data"));
    }
}
