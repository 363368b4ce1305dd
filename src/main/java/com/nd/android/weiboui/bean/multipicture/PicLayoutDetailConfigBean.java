package com.nd.android.weiboui.bean.multipicture;

import java.io.Serializable;

/**
 * The background colour chosen for a multi-picture layout.
 */
public class PicLayoutDetailConfigBean implements Serializable {
    private final int color;

    public PicLayoutDetailConfigBean(int color) {
        this.color = color;
    }

    public int getColor() { return color; }
}
