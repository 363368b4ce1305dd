/*
 * One group in the app catalogue returned by IToolService.getAppList. groupId has only a setter,
 * while the two names and the item list can be both read and replaced.
 */
package com.erp.android.entity;

import java.util.List;

/**
 * 应用大全的一个分组：分组 id、中英文名称和其中的应用。
 */
public class ToolBean {
	/**
	 * Boxed Long, so it stays null when the reply has no value for it.
	 */
	private Long groupId;
	private String groupName;
	private String groupNameEn;
	private List<AppInfoData> items;

	public void setGroupId(Long groupId) {
		this.groupId = groupId;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getGroupNameEn() {
		return groupNameEn;
	}

	public void setGroupNameEn(String groupNameEn) {
		this.groupNameEn = groupNameEn;
	}

	public List<AppInfoData> getItems() {
		return items;
	}

	public void setItems(List<AppInfoData> items) {
		this.items = items;
	}
}
