package com.nd.android.weiboui.bean;

import java.io.Serializable;

/**
 * The multi-picture layout of a post and its background colour, as "r,g,b,a" and as a packed int.
 */
public class LayoutInfo implements Serializable {
    private final String layoutId;
    private final String rgba;
    private final int color;

    public LayoutInfo(String layoutId, String rgba, int color) {
        this.layoutId = layoutId;
        this.rgba = rgba;
        this.color = color;
    }

    public String getLayoutId() {
        return layoutId;
    }

    public String getRgba() {
        return rgba;
    }
}
