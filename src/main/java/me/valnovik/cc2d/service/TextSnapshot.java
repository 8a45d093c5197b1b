package me.valnovik.cc2d.service;

public class TextSnapshot {
    // snapshot file name
    public String fileName;

    // snapshot content
    public String data;

    // snapshot description
    public String description;
    /**
     * Written into the snapshot metadata together with the description.
     */
    public long playedTimeMillis;
    public long progressValue;
}
