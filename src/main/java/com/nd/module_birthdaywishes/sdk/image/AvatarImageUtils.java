/*
 * Finds, shows and stores user avatars. Each user has a content service address from getAvatarUri
 * and a local file from getAvatarFile, and display prefers the local file whenever it exists.
 * copyCachedAvatar fills that file from the loader's disk cache or from another file,
 * deleteAvatarCache removes it, and downloadAvatarAsync fetches the address into a side file next
 * to it. Each background method starts its own thread and calls back on that thread.
 */
package com.nd.module_birthdaywishes.sdk.image;

import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.nd.app.factory.yougaozhuan.R;
import com.nd.module_birthdaywishes.model.BirthdayWishesAvatar;
import com.nd.module_birthdaywishes.sdk.util.AvatarSizeHolder;
import com.nd.smartcan.appfactory.AppFactory;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * 头像加载（Universal Image Loader）。生日用户的头像另存一份在应用目录 birthdaywishes_avatar 下，
 * 文件名为用户 id。
 */
public final class AvatarImageUtils {
    private static final String TAG = "AvatarImageUtils";

    /**
     * Both methods are called on the download thread, not on the caller's thread.
     */
    public interface AvatarCallback {
        void onSuccess(String path);

        void onFailure(String err);
    }

    private AvatarImageUtils() {
    }

    /**
     * The user's avatar on the content service.
     */
    public static String getAvatarUri(String uid) {
        // For uid "u1" this gives the download host followed by
        // static/cscommon/avatar/u1/u1.jpg?size=80.
        return AvatarSizeHolder.CS_DOWNLOAD_HOST + "static/cscommon/avatar/" + uid + "/" + uid + ".jpg?size=80";
    }

    public static File getAvatarFile(String uid) {
        // For uid "u1" the file is birthdaywishes_avatar/u1.jpg under the app's files directory;
        // the folder itself is created only when copy writes into it.
        File dir = new File(AppFactory.instance().getApplicationContext().getFilesDir(), "birthdaywishes_avatar");
        return new File(dir, uid + ".jpg");
    }

    /**
     * Loads the avatar into the loader's caches; the listener hears how it went.
     */
    public static void loadAvatar(android.content.Context context, String uid, ImageLoadingListener listener) {
        // Only disk caching is requested, which puts the image where copyCachedAvatar can later
        // look it up by the same address.
        DisplayImageOptions options = new DisplayImageOptions.Builder().cacheOnDisk(true).build();
        ImageLoader.getInstance().loadImage(getAvatarUri(uid), options, listener);
    }

    /**
     * Downloads the avatar to a file in the avatar folder, in the background.
     */
    public static void downloadAvatarAsync(final String uid, final AvatarCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(getAvatarUri(uid)).openConnection();
                    // The download goes to the avatar path plus ".download", so the avatar file
                    // itself is left untouched; onSuccess receives this side path.
                    File file = new File(getAvatarFile(uid).getPath() + ".download");
                    copy(conn.getInputStream(), file);
                    callback.onSuccess(file.getAbsolutePath());
                } catch (IOException e) {
                    callback.onFailure(String.valueOf(e));
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        }, "birthdaywishes-avatar").start();
    }

    /**
     * Copies a loaded avatar, from the loader's disk cache for an address or from a file path,
     * into the user's avatar file, then runs done; both in the background. Nothing runs when the
     * image is in neither place.
     */
    public static void copyCachedAvatar(final String uid, final String uriOrPath, final Runnable done) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                File source = null;
                if (!TextUtils.isEmpty(uriOrPath)) {
                    // A string containing "://" is treated as an address only while the loader is
                    // initialised; otherwise, as with a plain path, it is opened as a file.
                    source = uriOrPath.contains("://") && ImageLoader.getInstance().isInited()
                            ? ImageLoader.getInstance().getDiskCache().get(uriOrPath) : new File(uriOrPath);
                }
                // A missing cache entry, a directory or an absent file all end here without
                // running done.
                if (source == null || !source.isFile()) {
                    return;
                }
                try {
                    copy(new FileInputStream(source), getAvatarFile(uid));
                    // done runs on this background thread, and only after the whole copy has
                    // succeeded; on an IOException it is skipped and the error is logged.
                    done.run();
                } catch (IOException e) {
                    Log.w(TAG, "copyCachedAvatar: ", e);
                }
            }
        }, "birthdaywishes-avatar").start();
    }

    private static void copy(InputStream in, File target) throws IOException {
        target.getParentFile().mkdirs();
        // Both streams are closed when the copy ends or fails, including the input stream the
        // caller handed in.
        try (InputStream is = in; OutputStream out = new FileOutputStream(target)) {
            byte[] buf = new byte[8192];
            for (int n; (n = is.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        }
    }

    /**
     * Removes the saved files of the given users, so display falls back to the content service; a
     * null list, null entries and empty ids are skipped.
     */
    public static void deleteAvatarCache(List<BirthdayWishesAvatar> avatars) {
        if (avatars == null) {
            return;
        }
        for (BirthdayWishesAvatar avatar : avatars) {
            if (avatar != null && !TextUtils.isEmpty(avatar.getUser_id())) {
                getAvatarFile(avatar.getUser_id()).delete();
            }
        }
    }

    public static void displayDefaultCircleAvatar(String uid, ImageView view) {
        display(uid, view, R.drawable.birthdaywishes_shortcut_icon_default_portrait);
    }

    public static void displayBirthdayItemAvatar(String uid, ImageView view, int defRes) {
        display(uid, view, defRes);
    }

    /**
     * The saved avatar file when there is one, else the content service's, in a circle; the
     * default image while loading and on failure.
     */
    private static void display(String uid, ImageView view, int defRes) {
        // Returns without showing anything, not even the default image, when there is no view or
        // the loader is not yet initialised.
        if (view == null || !ImageLoader.getInstance().isInited()) {
            return;
        }
        File file = getAvatarFile(uid);
        // The local file is checked on every call, so an avatar copied in is used on the next
        // display.
        String uri = file.isFile() ? "file://" + file.getAbsolutePath() : getAvatarUri(uid);
        DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
                .showImageOnLoading(defRes).showImageOnFail(defRes).showImageForEmptyUri(defRes)
                .displayer(new CircleBitmapDisplayer()).build();
        ImageLoader.getInstance().displayImage(uri, view, options);
    }
}
