/*
 * Read-only description of one app entry. It is Serializable, so it can travel in an Intent or
 * Bundle, and with no setters its fields are filled reflectively.
 */
package com.erp.android.entity;

import java.io.Serializable;

/**
 * 一个应用工具：名称、页面地址（cmp:// 或 http(s)://）、组件装配 id（0 表示不能设为常用）。
 */
public class AppInfoData implements Serializable {
	private String name;
	private String url;
	private long assemblyId;

	public String getName() {
		return name;
	}

	public String getUrl() {
		return url;
	}

	public long getAssemblyId() {
		return assemblyId;
	}
}
