/*
 * Bridges native SDK calls and the Cocos script side. Script events arrive as JSON, are parsed
 * into a JsbRequest and handed to listeners on the Android UI thread. Results return as a JSON
 * JsbResponse dispatched on the game thread, under the request's event name and with its id.
 */
package me.valnovik.cc2d.jsb;

import com.alibaba.fastjson2.JSON;
import com.cocos.lib.CocosHelper;
import com.cocos.lib.GlobalObject;
import com.cocos.lib.JsbBridgeWrapper;

import me.valnovik.cc2d.sdk.FutureTask;
import me.valnovik.cc2d.sdk.SDKException;

public class Jsb {

    public static final int CODE_OK = 0;
    public static final int CODE_ERR = -1;

    public static final Jsb INSTANCE = new Jsb();
    /**
     * Turns a finished task into one reply. A failure carries the SDKException code, or CODE_ERR
     * (-1) for any other exception, together with its message.
     */
    public static <T> void onRequestCompleted(
            final JsbRequest request, FutureTask<T> task) {
        if (task.isSuccessful()) {
            INSTANCE.send(JsbResponse.ok(request.event, request.id, task.getResult()));
        } else {
            Throwable e = task.getException();
            int code = CODE_ERR;
            if (e instanceof SDKException) {
                code = ((SDKException) e).code;
            }
            INSTANCE.send(JsbResponse.error(request.event, request.id, code, e.getMessage()));
        }
    }

    public void addListener(String event, JsbListener listener) {
        JsbBridgeWrapper jsb = JsbBridgeWrapper.getInstance();
        jsb.addScriptEventListener(event, args -> {
            JsbRequest payload = JSON.parseObject(args, JsbRequest.class);
            GlobalObject.runOnUiThread(() -> listener.onEvent(payload));
        });
    }

    public void send(JsbResponse response) {
        CocosHelper.runOnGameThread(() -> {
            JsbBridgeWrapper.getInstance().dispatchEventToScript(response.event, JSON.toJSONString(response));
        });
    }
}
