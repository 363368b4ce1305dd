package com.nd.android.weiboui.bean;

import java.io.Serializable;

/**
 * The place a post is written from, as the location picker gives it.
 */
public class GeoInfo implements Serializable {
    public String title;
    public String address;
    public String cityCode;
    public double latitude;
    public double longitude;
}
