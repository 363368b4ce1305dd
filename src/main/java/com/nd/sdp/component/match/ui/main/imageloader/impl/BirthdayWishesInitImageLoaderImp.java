package com.nd.sdp.component.match.ui.main.imageloader.impl;

import android.content.Context;

import com.nd.sdp.component.match.ui.main.imageloader.IBirthdayWishesInitImageLoader;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LRULimitedMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

/**
 * 默认的ImageLoader初始化：4M内存缓存，MD5文件名的磁盘缓存，后进先出
 */
public class BirthdayWishesInitImageLoaderImp implements IBirthdayWishesInitImageLoader {

    @Override
    public void initImageLoader(Context context) {
        ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(context.getApplicationContext())
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .memoryCache(new LRULimitedMemoryCache(4 * 1024 * 1024))
                .tasksProcessingOrder(QueueProcessingType.LIFO).build();
        ImageLoader.getInstance().init(configuration);
    }
}
