// Replacement for Cloud Firestore (a server that cannot be had here): a small in-memory document store
// by path. Tasks answer later on the main looper.
package com.google.firebase.firestore;

import java.util.HashMap;
import java.util.Map;

public class FirebaseFirestore {
    private static final FirebaseFirestore INSTANCE = new FirebaseFirestore();
    final Map<String, Map<String, Object>> documents = new HashMap<>();

    public static FirebaseFirestore getInstance() {
        return INSTANCE;
    }

    public DocumentReference document(String path) {
        // Any path works; real Firestore rejects odd-segment paths.
        return new DocumentReference(this, path);
    }
}
