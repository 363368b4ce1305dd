package com.nd.module_birthdaywishes.model.video;

/**
 * 录制的视频，即媒体录制组件的结果
 */
public class VideoInfo extends com.nd.android.social.mediaRecorder.bean.VideoInfo {
}
