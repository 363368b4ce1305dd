/*
 * Serializable reply to a cancel, holding the uid from the JSON field uid. It is 0 when that field
 * is missing.
 */
package com.nd.social.crush.sdk.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 取消点赞结果
 */
public class UnCrushResult implements Serializable {
	private static final long serialVersionUID = 1L;

	@JsonProperty("uid")
	private long uid;

	public long getUid() {
		return uid;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}
}
