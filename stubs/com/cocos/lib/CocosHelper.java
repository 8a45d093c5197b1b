// Stand-in for the Cocos engine's CocosHelper (not served here): with no GL thread, the game
// thread is the main looper.
package com.cocos.lib;

public class CocosHelper {
    public static void runOnGameThread(Runnable r) {
        GlobalObject.runOnUiThread(r);
    }
}
