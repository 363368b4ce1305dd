/*
 * Cuts an address down to the path and query that follow a given host.
 */
package com.nd.edu.router.sdk.utils;

/**
 * 地址工具
 */
public class UrlUtil {

    /**
     * 资源标识：地址中主机(authority)之后的部分，即路径和查询串；没有路径时为 "/"
     */
    public static String getResourceId(String authority, String url) {
        int start = url.indexOf(authority);
        // An address without the host comes back whole.
        if (start < 0) {
            return url;
        }
        String resourceId = url.substring(start + authority.length());
        // An address that ends right at the host yields "/".
        return resourceId.isEmpty() ? "/" : resourceId;
    }
}
