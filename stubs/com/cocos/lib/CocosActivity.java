// Stand-in for the Cocos engine's activity (not served here; the engine is not rebuilt): it only
// sets GlobalObject up and starts a fresh script bridge, as the engine does when it starts.
package com.cocos.lib;

import android.app.Activity;
import android.os.Bundle;

public class CocosActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GlobalObject.init(this);
        JsbBridgeWrapper.restart();
    }
}
