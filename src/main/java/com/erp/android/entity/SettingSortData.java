/*
 * One tab entry. Only show can change after parsing, so a settings page can toggle visibility
 * while the tag stays fixed.
 */
package com.erp.android.entity;

import java.io.Serializable;

/**
 * 工作台的一个标签：标签 tag（见 TabEnum）和是否显示。
 */
public class SettingSortData implements Serializable {
	private String tag;
	private boolean show;

	public String getTag() {
		return tag;
	}

	public boolean isShow() {
		return show;
	}

	public void setShow(boolean show) {
		this.show = show;
	}
}
