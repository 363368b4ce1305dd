/*
 * Stores strings on disk in one folder under the app cache directory, one file per key, named by
 * the key's lowercase MD5 hex. Reads return null when a file is missing or unreadable. Writes go
 * to a temporary file in the same folder, which is then renamed onto the key's file. I/O errors in
 * get and put are printed, not thrown.
 */
package com.erp.service.cache;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 磁盘缓存：应用缓存目录下的一个文件夹，每个键一个文件（文件名是键的 MD5）。写入先写临时文件再改名，
 * 所以同一文件夹可以同时由几个实例打开。
 */
public class DiskLruCacheHelper {
    private final File mDir;

    public DiskLruCacheHelper(Context context, String dirName) throws IOException {
        mDir = new File(context.getCacheDir(), dirName);
        if (!mDir.isDirectory() && !mDir.mkdirs()) {
            throw new IOException("cannot create " + mDir);
        }
    }

    /** 键的值；没有时为 null */
    public String getAsString(String key) {
        File file = new File(mDir, name(key));
        if (!file.isFile()) {
            return null;
        }
        try (FileInputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // read() returns -1 at the end of the stream, which ends the loop. An empty file gives
            // the empty string.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public void put(String key, String value) {
        File target = new File(mDir, name(key));
        try {
            // The temporary file is created in the same folder so renameTo stays within one
            // directory. Its prefix is the target name and createTempFile adds a unique part, so
            // concurrent writers don't share a temp file.
            File temp = File.createTempFile(target.getName(), ".tmp", mDir);
            try (FileOutputStream out = new FileOutputStream(temp)) {
                out.write(value.getBytes(StandardCharsets.UTF_8));
            }
            // When the rename fails, the temp file is deleted so no stray .tmp files are left
            // behind.
            if (!temp.renameTo(target)) {
                temp.delete();
                throw new IOException("cannot write " + target);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** 每次读写都直接访问文件，关闭时没有要释放的。 */
    public void close() throws IOException {
    }

    /**
     * The key is hashed as UTF-8 bytes into 32 hex characters, giving a fixed-length file name
     * with no path characters. A null key throws NullPointerException.
     */
    private static String name(String key) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
