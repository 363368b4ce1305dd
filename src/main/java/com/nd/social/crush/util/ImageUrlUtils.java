/*
 * Makes image addresses from rule content loadable by adding https to scheme-less ones.
 */
package com.nd.social.crush.util;

/**
 * 规则内容中图片地址的处理。
 */
public final class ImageUrlUtils {
    private ImageUrlUtils() {
    }

    /** 省略协议的地址（//host/path）补上 https，其余原样返回 */
    public static String getImageUrl(String url) {
        if (url != null && url.startsWith("//")) {
            return "https:" + url;
        }
        return url;
    }
}
