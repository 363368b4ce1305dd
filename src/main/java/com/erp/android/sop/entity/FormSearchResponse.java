/*
 * Bean for one returned form instance, held in BaseFormAdapter's list. Identity spans three
 * values: LVoucherCode names the form template, Pkey the business voucher and LFormInstanceCode
 * this instance. SLink and LSuppostMobile play the same routing roles as in FormInstance, and the
 * submitter fields match the userId, name and department that IntentHelp.toFormDetail takes.
 */
package com.erp.android.sop.entity;

import java.util.Date;

/**
 * 表单实例：所属表单、业务单号（Pkey）、实例编号、提交人、流程状态与各时间。
 */
public class FormSearchResponse {
	private int LVoucherCode;
	/**
	 * A String, unlike the int codes; this is the value toFormDetail receives as pkey.
	 */
	private String Pkey;
	private int LFormInstanceCode;
	private String SVoucherName;
	private int LSuppostMobile;
	private int LFlowState;
	private String SSubmitPerson;
	private String SSubmitPersonName;
	private String SSubmitDepName;
	private String SLink;
	/**
	 * The three times are java.util.Date, so the JSON parser has to turn the server's date text
	 * into Date values.
	 */
	private Date DDealLine;
	private Date DDealTime;
	private Date DFinishTime;

	public int getLVoucherCode() {
		return LVoucherCode;
	}

	public void setLVoucherCode(int lVoucherCode) {
		this.LVoucherCode = lVoucherCode;
	}

	public String getPkey() {
		return Pkey;
	}

	public void setPkey(String pkey) {
		this.Pkey = pkey;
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

	public int getLSuppostMobile() {
		return LSuppostMobile;
	}

	public void setLSuppostMobile(int lSuppostMobile) {
		this.LSuppostMobile = lSuppostMobile;
	}

	public int getLFlowState() {
		return LFlowState;
	}

	public void setLFlowState(int lFlowState) {
		this.LFlowState = lFlowState;
	}

	public String getSSubmitPerson() {
		return SSubmitPerson;
	}

	public void setSSubmitPerson(String sSubmitPerson) {
		this.SSubmitPerson = sSubmitPerson;
	}

	public String getSSubmitPersonName() {
		return SSubmitPersonName;
	}

	public void setSSubmitPersonName(String sSubmitPersonName) {
		this.SSubmitPersonName = sSubmitPersonName;
	}

	public String getSSubmitDepName() {
		return SSubmitDepName;
	}

	public void setSSubmitDepName(String sSubmitDepName) {
		this.SSubmitDepName = sSubmitDepName;
	}

	public String getSLink() {
		return SLink;
	}

	public void setSLink(String sLink) {
		this.SLink = sLink;
	}

	public Date getDDealLine() {
		return DDealLine;
	}

	public void setDDealLine(Date dDealLine) {
		this.DDealLine = dDealLine;
	}

	public Date getDDealTime() {
		return DDealTime;
	}

	public void setDDealTime(Date dDealTime) {
		this.DDealTime = dDealTime;
	}

	public Date getDFinishTime() {
		return DFinishTime;
	}

	public void setDFinishTime(Date dFinishTime) {
		this.DFinishTime = dFinishTime;
	}
}
