package com.nd.android.weiboui;

import com.nd.android.weiboui.bean.AttachInfo;

/**
 * The picture being dragged and where it started.
 */
public class PictureDragState {
    public final AttachInfo attachInfo;
    public final int position;

    public PictureDragState(AttachInfo attachInfo, int position) {
        this.attachInfo = attachInfo;
        this.position = position;
    }
}
