// Stand-in for Firebase Auth (a sign-in service, not rebuilt here): a credential from a Play Games
// server auth code.
package com.google.firebase.auth;

public class PlayGamesAuthProvider {
    public static final String PROVIDER_ID = "playgames.google.com";

    public static AuthCredential getCredential(String serverAuthCode) {
        // Ignores serverAuthCode; the real credential carries it.
        return new AuthCredential(PROVIDER_ID);
    }
}
