package com.nd.sdp.live.core.list.bean;

import android.support.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.mars.smartbaseutils.net.bean.MarsNetEntity;

/**
 * An item of AddTopNewsReq's "items" list. No member of it is read or written in this app.
 */
@Keep
@JsonIgnoreProperties(ignoreUnknown = true)
public class AddTopNewsItem extends MarsNetEntity {
}
