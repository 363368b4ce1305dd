/*
 * Serializable holder for the rule text, which Jackson reads from the JSON field content. It stays
 * null when that field is missing.
 */
package com.nd.social.crush.sdk.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 点赞规则，content 为 HTML
 */
public class CrushRule implements Serializable {
	private static final long serialVersionUID = 1L;

	@JsonProperty("content")
	private String content;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
