/*
 * Body for marking a copied form as read. @JSONField keeps the P_-prefixed keys exact, and all
 * three values are sent as strings.
 */
package com.erp.android.sop.entity;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 抄送单据标记已读（POST 的 JSON 正文）：表单编码、业务单号与意见。
 */
public class ReadForm {
	@JSONField(name = "P_sFormCode")
	private String P_sFormCode;
	@JSONField(name = "P_sVoucherCode")
	private String P_sVoucherCode;
	@JSONField(name = "P_sMsg")
	private String P_sMsg;

	public String getP_sFormCode() {
		return P_sFormCode;
	}

	public void setP_sFormCode(String p_sFormCode) {
		this.P_sFormCode = p_sFormCode;
	}

	public String getP_sVoucherCode() {
		return P_sVoucherCode;
	}

	public void setP_sVoucherCode(String p_sVoucherCode) {
		this.P_sVoucherCode = p_sVoucherCode;
	}

	public String getP_sMsg() {
		return P_sMsg;
	}

	public void setP_sMsg(String p_sMsg) {
		this.P_sMsg = p_sMsg;
	}
}
