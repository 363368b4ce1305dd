/*
 * Loads a downscaled Bitmap from a file path using BitmapFactory.
 */
package com.erp.common.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 图片工具。
 */
public class ImageHelper {

    /**
     * 读取本地图片，按 inSampleSize 缩小（例如 4 为长宽各四分之一）；读不到时为 null。
     */
    public static Bitmap getLoacalBitmap(String path, int inSampleSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Values of 1 or less decode at full size. The decoder uses powers of two, so for example
        // 3 acts like 2.
        options.inSampleSize = inSampleSize;
        return BitmapFactory.decodeFile(path, options);
    }
}
