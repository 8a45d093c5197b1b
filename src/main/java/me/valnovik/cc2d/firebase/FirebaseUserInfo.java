/*
 * Plain holder for a Firebase user's uid, anonymity flag, provider id, display name and email,
 * filled by from() and exposed as public fields.
 */
package me.valnovik.cc2d.firebase;

import com.google.firebase.auth.FirebaseUser;

public class FirebaseUserInfo {
    public boolean anonymous;
    public String email;
    public String name;
    public String providerId;
    public String uid;

    /**
     * Package-private and expects a non-null user; callers null-check first.
     */
    static FirebaseUserInfo from(FirebaseUser firebaseUser) {
        FirebaseUserInfo user = new FirebaseUserInfo();
        user.uid = firebaseUser.getUid();
        user.anonymous = firebaseUser.isAnonymous();
        user.providerId = firebaseUser.getProviderId();
        user.name = firebaseUser.getDisplayName();
        user.email = firebaseUser.getEmail();
        return user;
    }
}
