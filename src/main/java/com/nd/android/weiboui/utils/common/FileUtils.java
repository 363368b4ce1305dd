package com.nd.android.weiboui.utils.common;

import android.content.Context;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.nd.smartcan.appfactory.AppFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

/**
 * Files of the weibo screens.
 */
public final class FileUtils {
    private FileUtils() {
    }

    /** The file behind a uri: a file uri's own path, or a copy in the cache of a content uri
     * (named with the extension of its type when it has none). */
    public static String getPathFromUri(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String name = uri.getLastPathSegment() == null ? "shared" : new File(uri.getLastPathSegment()).getName();
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(context.getContentResolver().getType(uri));
        if (!name.contains(".") && extension != null) {
            name += "." + extension;
        }
        File file = new File(cacheDir("shared"), name);
        try (InputStream in = context.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; in != null && (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return file.getAbsolutePath();
        } catch (IOException | SecurityException e) {
            return null;
        }
    }

    public static boolean isSupportedImage(String path) {
        if (path == null) {
            return false;
        }
        String lower = path.toLowerCase(Locale.ROOT);
        return lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".png") || lower.endsWith(".bmp")
                || lower.endsWith(".webp") || isGif(lower);
    }

    public static boolean isGif(String path) {
        return path != null && path.toLowerCase(Locale.ROOT).endsWith(".gif");
    }

    /** The weibo cache folder of that name, made if needed. */
    public static File cacheDir(String name) {
        File dir = new File(AppFactory.instance().getApplicationContext().getCacheDir(), "weibo/" + name);
        dir.mkdirs();
        return dir;
    }

    /** Deletes the pictures cached for a draft. */
    public static void deleteCacheDir(String cacheId) {
        delete(new File(AppFactory.instance().getApplicationContext().getCacheDir(), "weibo/" + cacheId));
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
