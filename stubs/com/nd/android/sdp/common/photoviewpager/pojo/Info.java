package com.nd.android.sdp.common.photoviewpager.pojo;

import java.io.Serializable;

/**
 * Stand-in for the photo viewer SDK's page (the maker's, not served): what a page shows (a
 * picture's url, or a video's thumbnail), what a tap opens, and the file's size.
 */
public abstract class Info implements Serializable {
    String url;
    String openUrl;
    long size;

    public String getUrl() { return url; }
    public String getOpenUrl() { return openUrl; }
    public abstract String getMimeType();
}
