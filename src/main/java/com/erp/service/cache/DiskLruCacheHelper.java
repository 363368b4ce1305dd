package com.erp.service.cache;

import android.content.Context;

import com.jakewharton.disklrucache.DiskLruCache;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 磁盘缓存：应用缓存目录下的一个子目录里的文本值（DiskLruCache）。键取 MD5，因此任何文本都可以作键。
 * 同一目录的各个实例看到同样的值；用完要 close。
 */
public class DiskLruCacheHelper {
    private static final long MAX_SIZE = 10 * 1024 * 1024;

    private final DiskLruCache mCache;

    public DiskLruCacheHelper(Context context, String dirName) throws IOException {
        mCache = DiskLruCache.open(new File(context.getCacheDir(), dirName), 1, 1, MAX_SIZE);
    }

    /** 没有该值或读取失败时为 null */
    public String getAsString(String key) {
        try {
            DiskLruCache.Snapshot snapshot = mCache.get(hash(key));
            if (snapshot == null) {
                return null;
            }
            try {
                return snapshot.getString(0);
            } finally {
                snapshot.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** 写入失败时只记日志 */
    public void put(String key, String value) {
        try {
            DiskLruCache.Editor editor = mCache.edit(hash(key));
            if (editor == null) {
                return;
            }
            editor.set(0, value);
            editor.commit();
            mCache.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void close() throws IOException {
        mCache.close();
    }

    private static String hash(String key) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes(Charset.forName("UTF-8")));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
