/*
 * Jackson-mapped page of crush entries: the server's count value and its items list, kept as read.
 */
package com.nd.social.crush.sdk.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

/**
 * 点赞列表
 */
public class CrushItemList implements Serializable{
	private static final long serialVersionUID = 1L;
	@JsonProperty(value = "count")
	private int count;
	@JsonProperty(value = "items")
	private List<CrushItem> items;

	public CrushItemList() {
		// Never runs; only keeps a reference to Hack.
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	/**
	 * Returns the list itself, not a copy, and null if the response had no items key.
	 */
	public List<CrushItem> getItems() {
		return items;
	}

	public void setItems(List<CrushItem> items) {
		this.items = items;
	}

}
