package com.nd.android.social.mediaRecorder.bean;

import java.io.Serializable;

/**
 * Stand-in for the maker's media recorder result (not served): a recorded video and its
 * thumbnail.
 */
public class VideoInfo implements Serializable {
	private String videoFilePath;
	private String videoThumbImgPath;
	private int width;
	private int height;
	private long videoSize;
	private long videoDuration;

	public String getVideoFilePath() {
		return videoFilePath;
	}

	public String getVideoThumbImgPath() {
		return videoThumbImgPath;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public long getVideoSize() {
		return videoSize;
	}

	public long getVideoDuration() {
		return videoDuration;
	}
}
