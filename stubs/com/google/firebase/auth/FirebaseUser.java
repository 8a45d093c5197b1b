// Stand-in for Firebase Auth (a sign-in service, not rebuilt here): a user is anonymous until a
// credential's provider is linked to it.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseUser {
    private final String uid = UUID.randomUUID().toString();
    private String providerId;

    FirebaseUser(String providerId) {
        this.providerId = providerId;
    }

    public String getUid() {
        return uid;
    }

    public boolean isAnonymous() {
        return providerId == null;
    }

    public String getProviderId() {
        return providerId != null ? providerId : "firebase";
    }

    public String getDisplayName() {
        return null;
    }

    public String getEmail() {
        return null;
    }

    public Task<AuthResult> linkWithCredential(AuthCredential credential) {
        // Always succeeds; the real link fails when the credential already belongs to another
        // user.
        providerId = credential.getProvider();
        return Tasks.forResult(new AuthResult(this));
    }
}
