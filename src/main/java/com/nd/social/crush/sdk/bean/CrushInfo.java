/*
 * Holds the crush counts and limit read from the server. Jackson maps them from the snake_case
 * keys named in each @JsonProperty, and the class is Java-serializable.
 */
package com.nd.social.crush.sdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 点赞信息，包含了剩余点赞数等。
 */
public class CrushInfo implements Serializable {
	/**
	 * 无限制点赞数
	 */
	public static final int UN_LIMIT = 0;
	/**
	 * Version tag for Java serialization of the five fields below.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 谁给我点赞
	 */
	@JsonProperty(value = "be_crush_count")
	private long beCrushedCount;
	
	/**
	 * 点赞总数
	 */
	@JsonProperty(value = "crush_count")
	private long crushCount;

	/**
	 * 点赞限制，0表示不限制。
	 */
	@JsonProperty("crush_limit")
	private long crushLimit;

	/**
	 * 还可以点赞的数量。
	 */
	@JsonProperty("free_count")
	private long freeCount;

	/**
	 * 从不点赞。
	 */
	@JsonProperty("never_crush")
	private boolean neverCrush;

	/**
	 * Jackson builds instances through this no-argument constructor.
	 */
	public CrushInfo() {
		// Never runs; only keeps a reference to Hack.
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public long getBeCrushedCount() {
		return beCrushedCount;
	}

	public void setBeCrushedCount(long beCrushedCount) {
		this.beCrushedCount = beCrushedCount;
	}

	public long getCrushCount() {
		return crushCount;
	}

	public void setCrushCount(long crushCount) {
		this.crushCount = crushCount;
	}

	public long getCrushLimit() {
		return crushLimit;
	}

	public void setCrushLimit(long crushLimit) {
		this.crushLimit = crushLimit;
	}

	public long getFreeCount() {
		return freeCount;
	}

	public void setFreeCount(long freeCount) {
		this.freeCount = freeCount;
	}

	public boolean isNeverCrush() {
		return neverCrush;
	}

	public void setNeverCrush(boolean neverCrush) {
		this.neverCrush = neverCrush;
	}

	/**
	 * JsonIgnore keeps this derived flag out of JSON, so it is not written as an unLimit property.
	 */
	@JsonIgnore
	public boolean isUnLimit() {
		// Example: a crush_limit of 0 gives true, and a crush_limit of 5 gives false.
		return crushLimit == UN_LIMIT;
	}
}
