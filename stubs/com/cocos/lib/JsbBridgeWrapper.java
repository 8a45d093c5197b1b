// Stand-in for the Cocos engine's script bridge (not served here). Native code listens for script
// events and dispatches events to the script; the script side's two ends are
// dispatchEventToNative (the script sends an event) and setScriptReceiver (what reaches the
// script).
package com.cocos.lib;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;

public class JsbBridgeWrapper {
    public interface ScriptEventListener {
        void onScriptEvent(String arg);
    }

    private static JsbBridgeWrapper instance = new JsbBridgeWrapper();
    private final Map<String, List<ScriptEventListener>> listeners = new HashMap<>();
    private BiConsumer<String, String> scriptReceiver = (event, arg) -> { };

    static void restart() {
        instance = new JsbBridgeWrapper();
    }

    public static JsbBridgeWrapper getInstance() {
        return instance;
    }

    public void addScriptEventListener(String event, ScriptEventListener listener) {
        listeners.computeIfAbsent(event, e -> new ArrayList<>()).add(listener);
    }

    public void dispatchEventToScript(String event, String arg) {
        scriptReceiver.accept(event, arg);
    }

    public void dispatchEventToNative(String event, String arg) {
        for (ScriptEventListener listener : listeners.getOrDefault(event, List.of())) {
            listener.onScriptEvent(arg);
        }
    }

    public void setScriptReceiver(BiConsumer<String, String> receiver) {
        scriptReceiver = receiver;
    }
}
