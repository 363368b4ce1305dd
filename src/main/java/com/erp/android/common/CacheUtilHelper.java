/*
 * Hands out one shared CacheUtilHelper through a lazily loaded holder class, and builds disk LRU
 * cache helpers named "erp_workbench" in the application context.
 */
package com.erp.android.common;

import com.erp.service.cache.DiskLruCacheHelper;
import com.nd.smartcan.appfactory.AppFactory;

import java.io.IOException;

public class CacheUtilHelper {
    /**
     * 静态内部类 用于单例
     */
    private static class SingletonHolder {
        /**
         * 静态初始化器，由JVM来保证线程安全
         */
        private static final CacheUtilHelper INSTANCE = new CacheUtilHelper();
    }

    public CacheUtilHelper() {
    }

    public static CacheUtilHelper getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 获取DiskLruCacheHelper
     */
    public DiskLruCacheHelper getDiskLruCacheHelper() {
        // Each call builds a new helper instead of reusing one. If construction throws
        // IOException, the trace is printed and null is returned, so callers must check for null.
        DiskLruCacheHelper diskLruCacheHelper = null;
        try {
            diskLruCacheHelper = new DiskLruCacheHelper(AppFactory.instance().getApplicationContext(),
                    "erp_workbench");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return diskLruCacheHelper;
    }
}
