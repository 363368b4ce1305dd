/*
 * `Serializable` recording settings passed between activities as an intent extra. Width and height
 * are fixed at construction, and the durations, in seconds, start at 0 and are set afterwards.
 */
package com.nd.module_birthdaywishes.view.widget.recoder;

import java.io.Serializable;

/**
 * 视频录制参数：输出宽高，最短和最长时长（秒）
 */
public class VideoRecorderOption implements Serializable {
    private final int width;
    private final int height;
    /**
     * A value of 0 or less means the recorder passes no time limit to the camera.
     */
    private int maxVideoDuration;
    /**
     * A value of 0 accepts every clip.
     */
    private int minVideoDuration;

    public VideoRecorderOption(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getMaxVideoDuration() {
        return maxVideoDuration;
    }

    public void setMaxVideoDuration(int maxVideoDuration) {
        this.maxVideoDuration = maxVideoDuration;
    }

    public int getMinVideoDuration() {
        return minVideoDuration;
    }

    public void setMinVideoDuration(int minVideoDuration) {
        this.minVideoDuration = minVideoDuration;
    }
}
