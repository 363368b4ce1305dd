/*
 * Form template bean used by CollectFormAdapter and FormInstanceFilterUtil. LVoucherCode is the
 * key for selection and de-duplication, and SVoucherName must be non-empty for the form to survive
 * filtering. SLink can route to the attendance component, and LSuppostMobile decides whether a tap
 * opens the detail page.
 */
package com.erp.android.sop.entity;

/**
 * 表单（单据模板）：编码、名称、分类、说明、链接，以及移动端支持类型（0 工作流，1 ERP 内部，2 外网）。
 */
public class FormInstance {
	private int LVoucherCode;
	private String SVoucherName;
	private String SVoucherType;
	private String SRemark;
	private String SLink;
	private int LSuppostMobile;

	public int getLVoucherCode() {
		return LVoucherCode;
	}

	public void setLVoucherCode(int lVoucherCode) {
		this.LVoucherCode = lVoucherCode;
	}

	public String getSVoucherName() {
		return SVoucherName;
	}

	public void setSVoucherName(String sVoucherName) {
		this.SVoucherName = sVoucherName;
	}

	public String getSVoucherType() {
		return SVoucherType;
	}

	public void setSVoucherType(String sVoucherType) {
		this.SVoucherType = sVoucherType;
	}

	public String getSRemark() {
		return SRemark;
	}

	public void setSRemark(String sRemark) {
		this.SRemark = sRemark;
	}

	public String getSLink() {
		return SLink;
	}

	public void setSLink(String sLink) {
		this.SLink = sLink;
	}

	public int getLSuppostMobile() {
		return LSuppostMobile;
	}

	public void setLSuppostMobile(int lSuppostMobile) {
		this.LSuppostMobile = lSuppostMobile;
	}
}
