/*
 * Bitmap helpers and image loading for the module. getRotation reads a file's EXIF orientation so
 * that rotateBitmap can turn the decoded bitmap upright, and scaleBitmap stretches a bitmap to an
 * exact size. The load methods go through Monet, apply module placeholder and error drawables, and
 * can relay load events to an ImageLoadCallback. initImageLoader separately configures Universal
 * Image Loader, which the load methods here do not use.
 */
package com.nd.module_birthdaywishes.sdk.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.nd.app.factory.yougaozhuan.R;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LRULimitedMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.zen.android.monet.core.LoadException;
import com.zen.android.monet.core.LoadListener;
import com.zen.android.monet.core.LoadResult;
import com.zen.android.monet.wrapper.Monet;
import com.zen.android.monet.wrapper.RequestBuilder;

import java.io.IOException;

/**
 * 图片工具&图片加载类
 */
public final class ImageUtils {

    /**
     *  获取图片旋转角度
     * @param filePath 图片文件path
     * @return 旋转角度
     */
    public static int getRotation(String filePath) {
        int rotation = 0;
        try {
            ExifInterface e = new ExifInterface(filePath);
            // Only the three pure rotation tags are mapped. Undefined, normal and mirrored
            // orientations all give 0, and an unreadable file is logged and also gives 0.
            int orientation = e.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);

            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                rotation = 90;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                rotation = 270;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                rotation = 180;
            }
        } catch (IOException e) {
            Log.e("ImageUtils", "getRotation: ", e);
        }
        return rotation;
    }

    /**
     * 根据角度旋转图片
     * @param originalBitmap 元bitmap
     * @param rotation 需要旋转的角度
     * @return 旋转后的bitmap
     */
    public static Bitmap rotateBitmap(Bitmap originalBitmap, int rotation) {
        Bitmap bitmap = originalBitmap;
        // Returns the same instance for rotation 0, or when allocating the rotated copy runs out
        // of memory, so compare the result with the original to know whether it was rotated; the
        // original is not recycled here.
        if (rotation != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(rotation);
            try {
                bitmap = Bitmap.createBitmap(originalBitmap, 0, 0, originalBitmap.getWidth(), originalBitmap.getHeight(), matrix, true);
            } catch (OutOfMemoryError e) {
                Log.e("ImageUtils", "rotateBitmapNotRecycle: ", e);
            }
        }
        return bitmap;
    }

    /**
     * 缩放bitmap
     * @param originalBitmap 元bitmap
     * @param toWidth 需要设置的width
     * @param toHeight 需要设置的height
     * @return 缩放后的bitmap
     */
    public static Bitmap scaleBitmap(Bitmap originalBitmap, int toWidth, int toHeight) {
        int oldWidth = originalBitmap.getWidth();
        int oldHeight = originalBitmap.getHeight();

        // Each axis is scaled on its own, so the aspect ratio is not kept: scaling 200x100 to
        // 100x100 gives factors 0.5 and 1.0.
        float scaleWidth = ((float) toWidth) / oldWidth;
        float scaleHeight = ((float) toHeight) / oldHeight;

        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);

        return Bitmap.createBitmap(originalBitmap, 0, 0, oldWidth, oldHeight, matrix, true);
    }

    /**
     * 初始化图片加载工具
     * @param context Context
     */
    public static void initImageLoader(Context context) {
        // Initialization happens once per process; later calls, even with another context, are
        // ignored.
        if (!ImageLoader.getInstance().isInited()) {
            // The memory cache is a 4 MB LRU and loader threads run at priority 3 (NORM_PRIORITY 5
            // minus 2). Disk cache files are named by MD5, and the most recently queued task is
            // processed first.
            ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(context.getApplicationContext())
                    .threadPriority(Thread.NORM_PRIORITY - 2)
                    .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                    .memoryCache(new LRULimitedMemoryCache(4 * 1024 * 1024))
                    .tasksProcessingOrder(QueueProcessingType.LIFO).build();
            ImageLoader.getInstance().init(configuration);
        }
    }

    /**
     * 加载图片【默认展位图占位加载失败时会加载默认图】
     *
     * @param imageView ImageView
     * @param url       图片地址
     */
    public static void loadImage(ImageView imageView, String url) {
        // Same as the three-argument form, without a callback.
        loadImage(imageView, url, null);
    }

    /**
     * 加载图片【默认展位图占位加载失败时会加载默认图】
     *
     * @param imageView ImageView
     * @param url       图片地址
     */
    public static void loadImage(ImageView imageView, String url, final ImageLoadCallback callback) {
        loadImageInternal(imageView, url, callback, true, true);
    }

    private static void loadImageInternal(ImageView imageView, String url, final ImageLoadCallback callback, boolean needPlaceHold, boolean needError) {
        // For a null view, a view without a context or an empty URL, it returns without loading
        // and without calling onStart, so a callback then gets no events at all.
        if (imageView == null || imageView.getContext() == null || TextUtils.isEmpty(url)) {
            return;
        }
        RequestBuilder builder = Monet.with(imageView.getContext())
                .load(url)
                .cacheSource();

        // Every public caller in this file passes true for both flags, so the placeholder and the
        // error image are both general_picture_normal.
        if (needPlaceHold) {
            builder.placeHolder(R.drawable.general_picture_normal);
        }

        if (needError) {
            builder.error(R.drawable.general_picture_normal);
        }

        if (callback != null) {
            builder.listener(new LoadListener() {
                @Override
                public void onException(LoadException e) {
                    if (callback != null) {
                        callback.onException2(e);
                    }
                }

                @Override
                public void onFinish(LoadResult result) {
                    if (callback != null) {
                        callback.onFinish2(result);
                    }
                }

                @Override
                public void onProgress(long progress, long total) {
                    if (callback != null) {
                        callback.onProgress2(progress, total);
                    }
                }
            });
        }
        if (callback != null) {
            // onStart fires after the listener is attached and before into() begins the load.
            callback.onStart();
        }
        builder.into(imageView);
    }

    /**
     * 加载图片【默认展位图占位加载失败时会加载默认图】
     *
     * @param imageView ImageView
     * @param url       图片地址
     */
    public static void loadPlaceholderImage(ImageView imageView, String url) {
        if (imageView == null || imageView.getContext() == null || TextUtils.isEmpty(url)) {
            return;
        }

        // Unlike loadImageInternal, this uses the loading drawable for both placeholder and error,
        // takes no callback and does not call cacheSource.
        Monet.with(imageView.getContext())
                .load(url)
                .placeHolder(R.drawable.birthdaywishes_effect_bless_img_loading)
                .error(R.drawable.birthdaywishes_effect_bless_img_loading)
                .into(imageView);
    }

    /**
     * 图片加载回调
     */
    public interface ImageLoadCallback {
        /**
         * loadImageInternal calls onStart itself; the other three methods relay Monet's
         * LoadListener onProgress, onException and onFinish.
         */
        void onStart();

        void onProgress2(long progress, long total);

        void onException2(LoadException ex);

        void onFinish2(LoadResult loadResult);
    }
}
