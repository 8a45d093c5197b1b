/*
 * Wraps Firebase Authentication and Firestore behind FutureTask results. Each asynchronous method
 * creates a FutureTaskImpl, connects the Play services task's success and failure listeners to its
 * onSuccess and onFailure, and returns it before the work finishes. Play Games sign-in and account
 * linking share one chain of steps. First the SDK service signs in, then the Games sign-in client
 * issues a server auth code for the given OAuth client id. That code becomes a
 * PlayGamesAuthProvider credential, which Firebase then signs in or links with. The auth and db
 * instances are fetched once at construction and reused by later calls.
 */
package me.valnovik.cc2d.firebase;

import com.cocos.lib.GlobalObject;
import com.google.android.gms.games.PlayGames;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.PlayGamesAuthProvider;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.Collections;
import java.util.Map;

import me.valnovik.cc2d.Message;
import me.valnovik.cc2d.sdk.FutureTask;
import me.valnovik.cc2d.sdk.FutureTaskImpl;
import me.valnovik.cc2d.sdk.SDK;

public class FirebaseAPI {

    private final FirebaseAuth auth;
    private final FirebaseFirestore db;

    public FirebaseAPI() {
        auth = FirebaseAuth.getInstance();
        db = FirebaseFirestore.getInstance();
    }

    /**
     * Chains two asynchronous steps: server-side access is only requested after the SDK service
     * sign-in succeeds. forceRefresh is passed straight to requestServerSideAccess, and a failure
     * from either step fails the returned task.
     */
    private FutureTask<String> requestPlayGamesServerAuthToken(String oauthClientId, boolean forceRefresh) {
        FutureTaskImpl<String> task = new FutureTaskImpl<>();
        SDK.get().service().signIn().addListener(authTask -> {
            if (authTask.isSuccessful()) {
                PlayGames.getGamesSignInClient(GlobalObject.getActivity())
                        .requestServerSideAccess(oauthClientId, forceRefresh)
                        .addOnSuccessListener(token -> task.onSuccess(token))
                        .addOnFailureListener(e -> task.onFailure(e));
            } else {
                task.onFailure(authTask.getException());
            }
        });
        return task;
    }

    /**
     * Reads the cached user synchronously and returns null rather than a task when nobody is
     * signed in.
     */
    public FirebaseUserInfo currentUser() {
        FirebaseUser user = auth.getCurrentUser();
        return user != null ? FirebaseUserInfo.from(user) : null;
    }

    /**
     * The task carries no value, only success or failure; docPath is a slash-separated Firestore
     * document path such as collection/doc.
     */
    public FutureTask<Void> delete(String docPath) {
        FutureTaskImpl<Void> task = new FutureTaskImpl<>();
        DocumentReference doc = db.document(docPath);
        doc.delete().addOnSuccessListener(task::onSuccess).addOnFailureListener(task::onFailure);
        return task;
    }

    public void initialize() {
    }

    /**
     * Adds a Play Games credential to the already signed-in Firebase user, so the existing uid is
     * kept. The result describes the user returned by the link.
     */
    public FutureTask<FirebaseUserInfo> linkUserWithPlayGames(String oauthClientId, boolean forceRefresh) {
        FirebaseUser firebaseUser = auth.getCurrentUser();
        if (firebaseUser == null) {
            // Linking needs an existing session, for example one from signInAnonymously, so with
            // no user the call fails with NOT_LOGIN and no Play Games request is made.
            return FutureTask.failure(Message.NOT_LOGIN);
        }
        if ("playgames.google.com".equals(firebaseUser.getProviderId())) {
            return FutureTask.success(FirebaseUserInfo.from(firebaseUser)); // already linked
        }
        FutureTaskImpl<FirebaseUserInfo> task = new FutureTaskImpl<>();
        requestPlayGamesServerAuthToken(oauthClientId, forceRefresh).addListener(playGamesTask -> {
            if (playGamesTask.isSuccessful()) {
                // The result of the chained task is the server auth code from Play Games.
                AuthCredential credential = PlayGamesAuthProvider.getCredential(playGamesTask.getResult());
                firebaseUser.linkWithCredential(credential)
                        .addOnSuccessListener(authResult -> task.onSuccess(FirebaseUserInfo.from(authResult.getUser())))
                        .addOnFailureListener(task::onFailure);
            } else {
                task.onFailure( playGamesTask.getException());
            }
        });
        return task;
    }

    /**
     * Resolves with the document's fields, so a missing document succeeds with an empty map
     * instead of failing.
     */
    public FutureTask<Map<String, Object>> read(String docPath) {
        FutureTaskImpl<Map<String, Object>> task = new FutureTaskImpl<>();
        DocumentReference doc = db.document(docPath);
        doc.get().addOnSuccessListener(snapshot -> {
            if (snapshot.exists()) {
                task.onSuccess(snapshot.getData());
            } else {
                // This map is immutable, so callers must not write into the returned value.
                task.onSuccess(Collections.emptyMap());
            }
        }).addOnFailureListener(task::onFailure);
        return task;
    }

    /**
     * Any existing session, anonymous or not, is returned unchanged; a new anonymous account is
     * created only when no user is signed in.
     */
    public FutureTask<FirebaseUserInfo> signInAnonymously() {
        FirebaseUser firebaseUser = auth.getCurrentUser();
        if (firebaseUser != null) {
            return FutureTask.success(FirebaseUserInfo.from(firebaseUser));
        }
        FutureTaskImpl<FirebaseUserInfo> task = new FutureTaskImpl<>();
        auth.signInAnonymously()
            .addOnSuccessListener(result -> task.onSuccess(FirebaseUserInfo.from(result.getUser())))
            .addOnFailureListener(task::onFailure);
        return task;
    }

    /**
     * An existing session, including an anonymous one, is returned as is and never replaced;
     * linkUserWithPlayGames is the path that attaches Play Games to it.
     */
    public FutureTask<FirebaseUserInfo> signInWithPlayGames(String oauthClientId, boolean forceRefresh) {
        FirebaseUser firebaseUser = auth.getCurrentUser();
        if (firebaseUser != null) {
            return FutureTask.success(FirebaseUserInfo.from(firebaseUser)); // already login
        }
        FutureTaskImpl<FirebaseUserInfo> task = new FutureTaskImpl<>();
        requestPlayGamesServerAuthToken(oauthClientId, forceRefresh).addListener(playGamesTask -> {
            if (playGamesTask.isSuccessful()) {
                AuthCredential credential = PlayGamesAuthProvider.getCredential(playGamesTask.getResult());
                auth.signInWithCredential(credential)
                        .addOnSuccessListener(result -> task.onSuccess(FirebaseUserInfo.from(result.getUser())))
                        .addOnFailureListener(task::onFailure);    
            } else {
                task.onFailure( playGamesTask.getException());
            }
        });
        return task;
    }

    public void signOut() {
        auth.signOut();
    }

    /**
     * set without merge options replaces every field of the document and creates it if absent.
     */
    public FutureTask<Void> write(String docPath, Object data) {
        FutureTaskImpl<Void> task = new FutureTaskImpl<>();
        DocumentReference doc = db.document(docPath);
        doc.set(data).addOnSuccessListener(task::onSuccess)
                .addOnFailureListener(task::onFailure);
        return task;
    }
}
