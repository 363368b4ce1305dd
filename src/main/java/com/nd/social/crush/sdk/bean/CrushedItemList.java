/*
 * Serializable wrapper that Jackson fills from the JSON field ids. The list is null when that
 * field is absent.
 */
package com.nd.social.crush.sdk.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * 已点赞的人员id
 */
public class CrushedItemList implements Serializable {
	private static final long serialVersionUID = 1L;

	@JsonProperty("ids")
	private List<Long> ids;

	public List<Long> getIds() {
		return ids;
	}

	public void setIds(List<Long> ids) {
		this.ids = ids;
	}
}
