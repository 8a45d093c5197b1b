// Stand-in for Play Games Services v2 (a sign-in and game service, not rebuilt here): the local player, who has no
// icon image.
package com.google.android.gms.games;

import android.net.Uri;

public class Player {
    private final String playerId;
    private final String displayName;

    Player(String playerId, String displayName) {
        this.playerId = playerId;
        this.displayName = displayName;
    }

    public String getPlayerId() {
        return playerId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public boolean hasIconImage() {
        // Always false; a real player with an icon reports true.
        return false;
    }

    public Uri getIconImageUri() {
        return null;
    }
}
