/*
 * Counts for the form center tabs. The fields keep their capitalized names, while the accessors
 * use standard bean names, and each setter takes a lowercase-initial parameter.
 */
package com.erp.android.sop.entity;

/**
 * 单据中心各列表的数量：待我审批、我的申请未归档、抄送未读。
 */
public class FormCenterCount {
	private int FormSelfUnDoneCount;
	private int FormSelfUnFinishCount;
	private int FormSelfUnReadCount;

	public int getFormSelfUnDoneCount() {
		return FormSelfUnDoneCount;
	}

	public void setFormSelfUnDoneCount(int formSelfUnDoneCount) {
		this.FormSelfUnDoneCount = formSelfUnDoneCount;
	}

	public int getFormSelfUnFinishCount() {
		return FormSelfUnFinishCount;
	}

	public void setFormSelfUnFinishCount(int formSelfUnFinishCount) {
		this.FormSelfUnFinishCount = formSelfUnFinishCount;
	}

	public int getFormSelfUnReadCount() {
		return FormSelfUnReadCount;
	}

	public void setFormSelfUnReadCount(int formSelfUnReadCount) {
		this.FormSelfUnReadCount = formSelfUnReadCount;
	}
}
