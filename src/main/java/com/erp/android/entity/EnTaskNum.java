/*
 * Read-only counts for today, one for each to-do kind. With no setters, they are filled
 * reflectively.
 */
package com.erp.android.entity;

/**
 * 今日待办数量：任务和实操（审批）。
 */
public class EnTaskNum {
	private int taskTodayCount;
	private int sopTodayCount;

	public int getTaskTodayCount() {
		return taskTodayCount;
	}

	public int getSopTodayCount() {
		return sopTodayCount;
	}
}
