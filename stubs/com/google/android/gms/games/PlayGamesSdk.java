// Stand-in for Play Games Services v2 (a sign-in and game service, not rebuilt here): setting up
// starts the app's in-memory game state.
package com.google.android.gms.games;

import android.content.Context;

public class PlayGamesSdk {
    public static void initialize(Context context) {
        PlayGames.start(context.getApplicationContext());
    }
}
