/*
 * A hook that a caller supplies to configure the shared ImageLoader. It runs only while the loader
 * is not yet inited.
 */
package com.nd.sdp.component.match.ui.main.imageloader;

import android.content.Context;

public interface IBirthdayWishesInitImageLoader {
    /**
     * 初始化ImageLoader参数
     *
     * <strong>提供给导入者，自己控制初始化。如果不想自己控制，则设置默认的</strong>
     */
    void initImageLoader(Context context);
}
