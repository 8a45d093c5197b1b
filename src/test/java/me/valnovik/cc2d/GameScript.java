/*
 * Plays the script's side of a started game for the tests. Events are sent through the bridge
 * singleton inside a JSON envelope with a counting id. Everything native code sends back is
 * collected in arrival order. Replies are posted to Robolectric's main looper, so callers must
 * settle it before looking one up; call() does send, settle and lookup in one step.
 */
package me.valnovik.cc2d;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.cocos.lib.JsbBridgeWrapper;
import com.google.android.gms.ads.AdView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * The script's side of a started game: sends events over the Cocos bridge and keeps every event
 * that native code dispatches to the script.
 */
public class GameScript {
    public final ActivityController<? extends Activity> controller;
    /**
     * This list holds replies and pushes alike, in the order they arrived, parsed from their JSON
     * argument.
     */
    public final List<JSONObject> received = new ArrayList<>();
    /**
     * This counter only goes up, so ids run "1", "2", ... within one GameScript.
     */
    private int lastId;

    public GameScript(ActivityController<? extends Activity> controller) {
        this.controller = controller;
        JsbBridgeWrapper.getInstance().setScriptReceiver((event, arg) -> received.add(JSON.parseObject(arg)));
    }

    /** Starts AppActivity and waits for its ads. */
    public static GameScript start() throws InterruptedException {
        return new GameScript(Robolectric.buildActivity(AppActivity.class).setup()).awaitAds();
    }

    /** Waits until the ads, which AdmobAd sets up from a worker thread, are loaded. */
    public GameScript awaitAds() throws InterruptedException {
        // The wait is at most 500 rounds of 10 ms, about five seconds. It returns even if no
        // banner appeared, and banner() then gives null.
        for (int i = 0; i < 500 && banner() == null; i++) {
            Thread.sleep(10);
            // Settling each round lets tasks that the worker thread posted to the main thread run,
            // and the banner is only added by them.
            settle();
        }
        return this;
    }

    public Activity activity() {
        return controller.get();
    }

    /**
     * Only the direct children of the content frame are searched, and the first AdView found is
     * returned.
     */
    public AdView banner() {
        ViewGroup content = activity().findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof AdView) {
                return (AdView) content.getChildAt(i);
            }
        }
        return null;
    }

    public void settle() {
        // This runs every task queued on the paused main looper, including ones those tasks post
        // in turn.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Sends the event with data (JSON, ' for ") and returns its id. */
    public String send(String event, String data) {
        String id = String.valueOf(++lastId);
        JsbBridgeWrapper.getInstance().dispatchEventToNative(event,
                "{\"event\":\"" + event + "\",\"id\":\"" + id + "\",\"data\":" + data.replace('\'', '"') + "}");
        return id;
    }

    public JSONObject reply(String id) {
        // Pushes with no id never match. The first reply with the id wins, and null means none has
        // arrived yet.
        for (JSONObject r : received) {
            if (id.equals(r.getString("id"))) {
                return r;
            }
        }
        return null;
    }

    /** Sends the event, lets the main looper settle and returns the reply. */
    public JSONObject call(String event, String data) {
        String id = send(event, data);
        settle();
        // This returns null when the reply waits on something one settle does not run.
        return reply(id);
    }

    public Intent nextStarted() {
        // Each call removes and returns the next intent the activity started, or gives null when
        // none is left.
        return shadowOf(activity()).getNextStartedActivity();
    }
}
