/*
 * Query for listing form instances, serialized by fastjson. Each @JSONField fixes the JSON key to
 * the exact field name, so the server receives keys such as LSearchType and LPageNum.
 */
package com.erp.android.sop.entity;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 表单实例查询条件（POST 的 JSON 正文）：列表类型（1 申请，2 审批，3 抄送）、各列表的状态、分页与搜索条件。
 */
public class FormSearchRequest {
	/**
	 * Chooses which list is searched, and with it which of the three state fields below applies.
	 */
	@JSONField(name = "LSearchType")
	private int LSearchType;
	@JSONField(name = "LFlowState")
	private int LFlowState;
	@JSONField(name = "LApproveState")
	private int LApproveState;
	@JSONField(name = "LReadState")
	private int LReadState;
	@JSONField(name = "LPageNum")
	private int LPageNum;
	@JSONField(name = "LPageSize")
	private int LPageSize;
	/**
	 * Primitive int, so an unset code is sent as 0 rather than left out.
	 */
	@JSONField(name = "LFormInstanceCode")
	private int LFormInstanceCode;
	/**
	 * The string filters stay null when unset, and fastjson leaves out null fields by default, so
	 * they are not sent.
	 */
	@JSONField(name = "SVoucherName")
	private String SVoucherName;
	/**
	 * The times are sent exactly as the caller formats them; this class does no date handling.
	 */
	@JSONField(name = "DStartTime")
	private String DStartTime;
	@JSONField(name = "DEndTime")
	private String DEndTime;

	public int getLSearchType() {
		return LSearchType;
	}

	public void setLSearchType(int lSearchType) {
		this.LSearchType = lSearchType;
	}

	public int getLFlowState() {
		return LFlowState;
	}

	public void setLFlowState(int lFlowState) {
		this.LFlowState = lFlowState;
	}

	public int getLApproveState() {
		return LApproveState;
	}

	public void setLApproveState(int lApproveState) {
		this.LApproveState = lApproveState;
	}

	public int getLReadState() {
		return LReadState;
	}

	public void setLReadState(int lReadState) {
		this.LReadState = lReadState;
	}

	public int getLPageNum() {
		return LPageNum;
	}

	public void setLPageNum(int lPageNum) {
		this.LPageNum = lPageNum;
	}

	public int getLPageSize() {
		return LPageSize;
	}

	public void setLPageSize(int lPageSize) {
		this.LPageSize = lPageSize;
	}

	public int getLFormInstanceCode() {
		return LFormInstanceCode;
	}

	public void setLFormInstanceCode(int lFormInstanceCode) {
		this.LFormInstanceCode = lFormInstanceCode;
	}

	public String getSVoucherName() {
		return SVoucherName;
	}

	public void setSVoucherName(String sVoucherName) {
		this.SVoucherName = sVoucherName;
	}

	public String getDStartTime() {
		return DStartTime;
	}

	public void setDStartTime(String dStartTime) {
		this.DStartTime = dStartTime;
	}

	public String getDEndTime() {
		return DEndTime;
	}

	public void setDEndTime(String dEndTime) {
		this.DEndTime = dEndTime;
	}
}
