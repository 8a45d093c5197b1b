// Stand-in for Play Games Services v2 (a game service, not rebuilt here): what a saved game says of
// itself.
package com.google.android.gms.games.snapshot;

public class SnapshotMetadata {
    private final String description;
    private final long playedTime;
    private final long progressValue;
    private final long lastModifiedTimestamp;

    public SnapshotMetadata(String description, long playedTime, long progressValue, long lastModifiedTimestamp) {
        this.description = description;
        this.playedTime = playedTime;
        this.progressValue = progressValue;
        this.lastModifiedTimestamp = lastModifiedTimestamp;
    }

    public String getDescription() {
        return description;
    }

    public long getPlayedTime() {
        return playedTime;
    }

    public long getProgressValue() {
        return progressValue;
    }

    public long getLastModifiedTimestamp() {
        return lastModifiedTimestamp;
    }
}
