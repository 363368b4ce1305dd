package com.nd.weibo;

/**
 * The weibo component's switches that the compose screen and the "@me" list read. The component
 * itself (its square list page) is not in this repository; these are its defaults: hidden
 * content may be posted, and no circle list is configured.
 */
public final class WeiboComponent {
    public static boolean PROPERTY_WEIBO_HIDE_VISIBLE_ENABLE = true;
    public static String PROPERTY_CIRCLE_LIST_URL = null;

    private WeiboComponent() {
    }
}
