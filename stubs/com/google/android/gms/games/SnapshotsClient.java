// Stand-in for Play Games Services v2 (a sign-in and game service, not rebuilt here): saved games by name, in memory.
// Opening a missing one creates it empty; committing stores its contents and metadata with the
// time of the commit. A saved game stays open until it is committed or discarded, and cannot be
// opened again before that. With one device there are never conflicts.
package com.google.android.gms.games;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class SnapshotsClient {
    public static final int RESOLUTION_POLICY_MOST_RECENTLY_MODIFIED = 3;

    /**
     * conflictPolicy is ignored; the real client uses it to settle conflicts itself.
     */
    public Task<DataOrConflict<Snapshot>> open(String fileName, boolean createIfNotFound, int conflictPolicy) {
        Snapshot saved = PlayGames.snapshots.get(fileName);
        if (saved == null && !createIfNotFound) {
            return Tasks.forException(new ApiException(new Status(26004, "Snapshot not found")));
        }
        if (PlayGames.signedIn && !PlayGames.openSnapshots.add(fileName)) {
            return Tasks.forException(new ApiException(new Status(13, "Snapshot is already open")));
        }
        Snapshot open = saved != null ? saved.withMetadata(saved.getMetadata()) : new Snapshot(fileName);
        return PlayGames.whenSignedIn(new DataOrConflict<>(open));
    }

    /**
     * Ignores conflictId and hands the snapshot back; the real call resolves that conflict with
     * it.
     */
    public Task<DataOrConflict<Snapshot>> resolveConflict(String conflictId, Snapshot snapshot) {
        return PlayGames.whenSignedIn(new DataOrConflict<>(snapshot));
    }

    public Task<SnapshotMetadata> commitAndClose(Snapshot snapshot, SnapshotMetadataChange change) {
        SnapshotMetadata metadata = new SnapshotMetadata(change.getDescription(), change.getPlayedTimeMillis(),
                change.getProgressValue(), System.currentTimeMillis());
        if (PlayGames.signedIn) {
            PlayGames.snapshots.put(snapshot.getFileName(), snapshot.withMetadata(metadata));
            PlayGames.openSnapshots.remove(snapshot.getFileName());
        }
        return PlayGames.whenSignedIn(metadata);
    }

    public Task<Void> discardAndClose(Snapshot snapshot) {
        PlayGames.openSnapshots.remove(snapshot.getFileName());
        return Tasks.forResult(null);
    }

    public static class DataOrConflict<T> {
        private final T data;

        DataOrConflict(T data) {
            this.data = data;
        }

        public boolean isConflict() {
            // Always false; the real client reports a conflict when saved copies from different
            // devices disagree.
            return false;
        }

        public T getData() {
            return data;
        }

        public SnapshotConflict getConflict() {
            return null;
        }
    }

    public interface SnapshotConflict {
        String getConflictId();

        Snapshot getSnapshot();

        Snapshot getConflictingSnapshot();
    }
}
