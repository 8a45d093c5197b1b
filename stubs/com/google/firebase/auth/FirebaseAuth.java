// Stand-in for Firebase Auth (a sign-in service, not rebuilt here): users kept in memory. An anonymous
// sign-in or a sign-in with a credential makes a new signed-in user; sign-out forgets the current
// one. Tasks answer later on the main looper.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();
    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public Task<AuthResult> signInAnonymously() {
        currentUser = new FirebaseUser(null);
        return Tasks.forResult(new AuthResult(currentUser));
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        // Always makes a new user; real Firebase returns the user already tied to that credential.
        currentUser = new FirebaseUser(credential.getProvider());
        return Tasks.forResult(new AuthResult(currentUser));
    }

    public void signOut() {
        currentUser = null;
    }
}
