// Stand-in for Play Games Services v2 (a game service, not rebuilt here): an open saved game, whose
// contents and metadata are its own copy until committed.
package com.google.android.gms.games.snapshot;

import java.util.Arrays;

public class Snapshot {
    private final String fileName;
    private final SnapshotMetadata metadata;
    private final SnapshotContents contents;

    public Snapshot(String fileName) {
        this(fileName, new SnapshotMetadata(null, 0, 0, 0), new byte[0]);
    }

    private Snapshot(String fileName, SnapshotMetadata metadata, byte[] data) {
        this.fileName = fileName;
        this.metadata = metadata;
        this.contents = new SnapshotContents(data);
    }

    public String getFileName() {
        return fileName;
    }

    public SnapshotMetadata getMetadata() {
        return metadata;
    }

    public SnapshotContents getSnapshotContents() {
        return contents;
    }

    /** A copy of this snapshot's contents under the given metadata. */
    public Snapshot withMetadata(SnapshotMetadata metadata) {
        return new Snapshot(fileName, metadata, contents.data);
    }

    public static class SnapshotContents {
        private byte[] data;

        SnapshotContents(byte[] data) {
            this.data = Arrays.copyOf(data, data.length);
        }

        public byte[] readFully() throws java.io.IOException {
            return Arrays.copyOf(data, data.length);
        }

        public boolean writeBytes(byte[] content) {
            data = Arrays.copyOf(content, content.length);
            // Always reports success; the real call returns false when the write fails.
            return true;
        }
    }
}
