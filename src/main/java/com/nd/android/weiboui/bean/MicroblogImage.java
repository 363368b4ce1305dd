package com.nd.android.weiboui.bean;

import java.io.Serializable;

/**
 * A picture of a post: the local file it is sent from.
 */
public class MicroblogImage implements Serializable {
    private String imageOriginal;

    public String getImageOriginal() {
        return imageOriginal;
    }

    public void setImageOriginal(String imageOriginal) {
        this.imageOriginal = imageOriginal;
    }
}
