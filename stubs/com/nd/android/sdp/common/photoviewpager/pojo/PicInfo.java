package com.nd.android.sdp.common.photoviewpager.pojo;

/**
 * Stand-in for the photo viewer SDK's picture page (the maker's, not served).
 */
public class PicInfo extends Info {
    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public String getMimeType() { return "image/*"; }

    public static class Builder {
        private final PicInfo info = new PicInfo();

        public Builder previewUrl(String url) { info.url = url; return this; }
        public Builder origUrl(String url) { info.openUrl = url; return this; }
        public Builder url(String url) { if (info.url == null) info.url = url; return this; }
        public Builder size(long size) { info.size = size; return this; }
        public PicInfo build() { return info; }
    }
}
