package com.nd.android.weiboui.bean;

import java.io.Serializable;

/**
 * An attachment of a post being written: type -1 is the "add picture" entry, 0 a picture, 1 a
 * recording and 2 a video. A locked attachment (unlock false) is hidden content: readers see
 * it only once they meet the post's unlock condition, and its tile shows a cover.
 */
public class AttachInfo implements Serializable {
    public int type;
    public long size;
    public int duration;
    public String videoThumbUri;
    public int width;
    public int height;
    private String uri;
    private boolean unlock = true;
    private boolean needSecretCover;
    private boolean origin;

    public AttachInfo(int type) {
        this.type = type;
    }

    public AttachInfo(int type, String uri) {
        this.type = type;
        this.uri = uri;
    }

    public AttachInfo(int type, String uri, int duration) {
        this(type, uri);
        this.duration = duration;
    }

    public String getUri() {
        return uri;
    }

    public boolean isUnlock() {
        return unlock;
    }

    public void setUnlock(boolean unlock) {
        this.unlock = unlock;
    }

    public boolean isNeedSecretCover() {
        return needSecretCover;
    }

    public void setNeedSecretCover(boolean needSecretCover) {
        this.needSecretCover = needSecretCover;
    }

    public boolean isOrigin() {
        return origin;
    }

    public void setOrigin(boolean origin) {
        this.origin = origin;
    }
}
