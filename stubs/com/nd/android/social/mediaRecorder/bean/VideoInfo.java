package com.nd.android.social.mediaRecorder.bean;

import java.io.Serializable;

/**
 * Stand-in for the video recorder SDK's result (the maker's, not served; its recorder component
 * is not in this build): the recorded file, its thumbnail, length in seconds, size and frame.
 */
public class VideoInfo implements Serializable {
    private String videoFilePath;
    private String videoThumbImgPath;
    private int videoDuration;
    private long videoSize;
    private int width;
    private int height;

    public String getVideoFilePath() { return videoFilePath; }
    public String getVideoThumbImgPath() { return videoThumbImgPath; }
    public int getVideoDuration() { return videoDuration; }
    public long getVideoSize() { return videoSize; }
    public int getWidth() { return width; }
    public int getHeight() { return height; }
    public void setVideoFilePath(String videoFilePath) { this.videoFilePath = videoFilePath; }
    public void setVideoThumbImgPath(String videoThumbImgPath) { this.videoThumbImgPath = videoThumbImgPath; }
    public void setVideoDuration(int videoDuration) { this.videoDuration = videoDuration; }
    public void setVideoSize(long videoSize) { this.videoSize = videoSize; }
    public void setWidth(int width) { this.width = width; }
    public void setHeight(int height) { this.height = height; }
}
