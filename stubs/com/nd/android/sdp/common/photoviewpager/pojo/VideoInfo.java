package com.nd.android.sdp.common.photoviewpager.pojo;

/**
 * Stand-in for the photo viewer SDK's video page (the maker's, not served): shows the thumbnail,
 * and a tap plays the video.
 */
public class VideoInfo extends Info {
    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public String getMimeType() { return "video/*"; }

    public static class Builder {
        private final VideoInfo info = new VideoInfo();

        public Builder videoUrl(String url) { info.openUrl = url; return this; }
        public Builder thumb(String url) { if (info.url == null) info.url = url; return this; }
        public Builder bigthumb(String url) { info.url = url; return this; }
        public Builder size(long size) { info.size = size; return this; }
        public VideoInfo build() { return info; }
    }
}
