package com.nd.android.weiboui.bean.multipicture;

import java.io.Serializable;

/**
 * A picked picture: the file picked (origin) and the copy that the post shows and sends.
 */
public class MultiPicBean implements Serializable {
    private final String originPath;
    private final String showPath;

    public MultiPicBean(String originPath, String showPath) {
        this.originPath = originPath;
        this.showPath = showPath;
    }

    public String getOriginPath() { return originPath; }
    public String getShowPath() { return showPath; }
}
