package com.nd.android.social.audiorecorder.bean;

import java.io.Serializable;

/**
 * Stand-in for the audio recorder SDK's recording (the maker's, not served): the file's path,
 * its length in seconds and its size in bytes.
 */
public class AudioInfo implements Serializable {
    private final String uri;
    private final int duration;
    private long size;

    public AudioInfo(String uri, int duration) {
        this.uri = uri;
        this.duration = duration;
    }

    public String getUri() { return uri; }
    public int getDuration() { return duration; }
    public long getSize() { return size; }
    public void setSize(long size) { this.size = size; }
}
