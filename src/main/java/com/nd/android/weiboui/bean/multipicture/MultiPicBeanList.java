/*
 * Wraps the ordered picture list as passed, without copying it.
 */
package com.nd.android.weiboui.bean.multipicture;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The picked pictures, in the order the post shows them.
 */
public class MultiPicBeanList implements Serializable {
    private List<MultiPicBean> multiPicBeans;

    /**
     * Starts with an empty list, so getMultiPicBeans stays non-null unless null is passed in.
     */
    public MultiPicBeanList() {
        this(new ArrayList<MultiPicBean>());
    }

    public MultiPicBeanList(List<MultiPicBean> multiPicBeans) {
        this.multiPicBeans = multiPicBeans;
    }

    public List<MultiPicBean> getMultiPicBeans() { return multiPicBeans; }
    public void setMultiPicBeans(List<MultiPicBean> beans) { this.multiPicBeans = beans; }
}
