/*
 * Read-only holder of affair counts. It has no setters or constructor arguments, so its fields can
 * only be set reflectively, as a JSON parser does.
 */
package com.erp.android.entity;

/**
 * 事务数量：今日待办数、全部待办数、是否有逾期。
 */
public class AffairCount {
	private int todayCount;
	private int allCount;
	private boolean isOverdue;

	public int getTodayCount() {
		return todayCount;
	}

	public int getAllCount() {
		return allCount;
	}

	public boolean isOverdue() {
		return isOverdue;
	}
}
