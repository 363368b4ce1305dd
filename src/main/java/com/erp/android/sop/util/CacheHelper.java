/*
 * Provides a singleton access point that creates the disk LRU cache helper named "signature" from
 * the application context.
 */
package com.erp.android.sop.util;

import com.erp.service.cache.DiskLruCacheHelper;
import com.nd.smartcan.appfactory.AppFactory;

import java.io.IOException;

public class CacheHelper {

    private static class SingletonHolder {
        private static final CacheHelper INSTANCE = new CacheHelper();
    }

    public static CacheHelper getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public DiskLruCacheHelper getDiskLruCacheHelper() {
        DiskLruCacheHelper cacheHelper = null;
        try {
            // Each call builds a new helper. If construction throws IOException, the trace is
            // printed and null is returned, so callers must check for null.
            cacheHelper = new DiskLruCacheHelper(AppFactory.instance().getApplicationContext(), "signature");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return cacheHelper;
    }

}
