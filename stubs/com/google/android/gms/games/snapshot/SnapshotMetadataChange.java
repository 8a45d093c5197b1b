// Stand-in for Play Games Services v2 (a game service, not rebuilt here): the metadata a commit writes.
package com.google.android.gms.games.snapshot;

public class SnapshotMetadataChange {
    private final String description;
    private final long playedTimeMillis;
    private final long progressValue;

    /**
     * Unset fields stay 0 or null and replace the saved values on commit; the real API keeps saved
     * values for unset fields.
     */
    private SnapshotMetadataChange(Builder b) {
        description = b.description;
        playedTimeMillis = b.playedTimeMillis;
        progressValue = b.progressValue;
    }

    public String getDescription() {
        return description;
    }

    public long getPlayedTimeMillis() {
        return playedTimeMillis;
    }

    public long getProgressValue() {
        return progressValue;
    }

    public static class Builder {
        private String description;
        private long playedTimeMillis;
        private long progressValue;

        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        public Builder setPlayedTimeMillis(long playedTimeMillis) {
            this.playedTimeMillis = playedTimeMillis;
            return this;
        }

        public Builder setProgressValue(long progressValue) {
            this.progressValue = progressValue;
            return this;
        }

        public SnapshotMetadataChange build() {
            return new SnapshotMetadataChange(this);
        }
    }
}
