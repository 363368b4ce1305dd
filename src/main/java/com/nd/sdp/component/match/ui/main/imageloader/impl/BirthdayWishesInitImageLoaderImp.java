/*
 * Meets the image-loader initialisation hook by delegating entirely to
 * `ImageUtils.initImageLoader` with the given context.
 */
package com.nd.sdp.component.match.ui.main.imageloader.impl;

import android.content.Context;

import com.nd.module_birthdaywishes.sdk.image.ImageUtils;
import com.nd.sdp.component.match.ui.main.imageloader.IBirthdayWishesInitImageLoader;

/**
 * 默认的ImageLoader初始化：4M内存缓存，MD5文件名的磁盘缓存，后进先出
 */
public class BirthdayWishesInitImageLoaderImp implements IBirthdayWishesInitImageLoader {

    @Override
    public void initImageLoader(Context context) {
        ImageUtils.initImageLoader(context);
    }
}
