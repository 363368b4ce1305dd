/*
 * Serializable record of one crush. Jackson maps it from the JSON fields uid and crush_time.
 */
package com.nd.social.crush.sdk.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 一条点赞记录：被点赞的人和点赞时间（毫秒）
 */
public class CrushItem implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Both fields stay 0 when absent from the JSON.
	 */
	@JsonProperty("uid")
	private long uid;

	@JsonProperty("crush_time")
	private long crushTime;

	public long getUid() {
		return uid;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}

	public long getCrushTime() {
		return crushTime;
	}

	public void setCrushTime(long crushTime) {
		this.crushTime = crushTime;
	}
}
