// Stand-in for the Cocos engine's GlobalObject (not served here): the activity that CocosActivity
// hands it, and the UI thread as the main looper.
package com.cocos.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class GlobalObject {
    private static Activity activity;

    static void init(Activity a) {
        activity = a;
    }

    public static Activity getActivity() {
        return activity;
    }

    public static Context getContext() {
        return activity;
    }

    public static void runOnUiThread(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
