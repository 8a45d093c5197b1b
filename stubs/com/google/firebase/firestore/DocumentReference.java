// Replacement for Cloud Firestore (a server that cannot be had here): set replaces the document with a
// copy of the given map, get returns it (or one that does not exist), delete removes it.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public class DocumentReference {
    private final FirebaseFirestore db;
    private final String path;

    DocumentReference(FirebaseFirestore db, String path) {
        this.db = db;
        this.path = path;
    }

    @SuppressWarnings("unchecked")
    public Task<Void> set(Object data) {
        // Only a Map works here, and other objects throw ClassCastException; real Firestore also
        // accepts plain objects.
        db.documents.put(path, new HashMap<>((Map<String, Object>) data));
        return Tasks.forResult(null);
    }

    public Task<DocumentSnapshot> get() {
        Map<String, Object> data = db.documents.get(path);
        return Tasks.forResult(new DocumentSnapshot(data == null ? null : new HashMap<>(data)));
    }

    public Task<Void> delete() {
        db.documents.remove(path);
        return Tasks.forResult(null);
    }
}
