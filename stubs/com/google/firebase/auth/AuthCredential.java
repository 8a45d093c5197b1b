// Stand-in for Firebase Auth (a sign-in service, not rebuilt here): a provider's proof of a user.
package com.google.firebase.auth;

public class AuthCredential {
    private final String provider;

    AuthCredential(String provider) {
        this.provider = provider;
    }

    public String getProvider() {
        return provider;
    }
}
