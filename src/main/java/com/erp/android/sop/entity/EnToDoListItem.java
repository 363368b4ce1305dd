/*
 * Carries one to-do entry: its recipient, type, title, state, originating order, initiator and
 * approver, start and end times, link, three extension strings and workflow progress, for
 * serialization with fastjson. Each getter and setter pair carries a JSONField name equal to the
 * field name. JSON keys therefore keep the field's own capitalization, such as UserID or sState,
 * and reading and writing use the same key.
 */
package com.erp.android.sop.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Date;

public class EnToDoListItem {
	
	private String Code; //待办事件编码，自定义
	private String UserID;//接受人员 员工编号
	private String UserName;
	private String UserDepName; //员工部门名称
	/**
	 * When the JSON has no value for it, this int stays 0, the same value as the urgent type, so
	 * an absent type reads as urgent.
	 */
	private int Type;//类型 0:紧急，1：审批 ，2：任务
	private String Title;//标题
	private String Mark;//描述
	private String sState;//状态
	private String OrderType;//上游单据类型
	private String OuPersonCode;//发起人编码
	private String InPersonCode;//审批人员 审批人ID（工作流专用）
	private String InPersonName;//审批人员姓名（工作流专用）
	/**
	 * Both times are java.util.Date, so fastjson converts the incoming JSON value into a date; a
	 * field stays null when its key is absent.
	 */
	private Date BeginTime;//待办开始时间
	private Date EndTime;//待办完结时间
	private String Link;//待办页链接
	private String Extend1;//扩展字段1
	private String Extend2;//扩展字段2
	private String Extend3;//扩展字段3
	/**
	 * Stays 0 when the key is absent, so the progress then reads as step zero.
	 */
	private int lXmPercent;//工作流进度流程走到第几步
	private int DelayTimes;
	private String TypeName;
	
	/**
	 * Gives fastjson a no-argument way to create the object before filling it through the setters;
	 * every field starts at its default, null for objects and 0 for ints.
	 */
	public EnToDoListItem(){
		// 永不执行，仅保留对 Hack 类的引用
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@JSONField(name = "Code")
	public String getCode() {
		return Code;
	}

	@JSONField(name = "Code")
	public void setCode(String code) {
		Code = code;
	}

	@JSONField(name = "UserID")
	public String getUserID() {
		return UserID;
	}

	@JSONField(name = "UserID")
	public void setUserID(String userID) {
		UserID = userID;
	}

	@JSONField(name = "UserName")
	public String getUserName() {
		return UserName;
	}

	@JSONField(name = "UserName")
	public void setUserName(String userName) {
		UserName = userName;
	}

	@JSONField(name = "UserDepName")
	public String getUserDepName() {
		return UserDepName;
	}

	@JSONField(name = "UserDepName")
	public void setUserDepName(String userDepName) {
		UserDepName = userDepName;
	}

	@JSONField(name = "Type")
	public int getType() {
		return Type;
	}

	@JSONField(name = "Type")
	public void setType(int type) {
		Type = type;
	}

	@JSONField(name = "Title")
	public String getTitle() {
		return Title;
	}

	@JSONField(name = "Title")
	public void setTitle(String title) {
		Title = title;
	}

	@JSONField(name = "Mark")
	public String getMark() {
		return Mark;
	}

	@JSONField(name = "Mark")
	public void setMark(String mark) {
		Mark = mark;
	}

	/**
	 * This key keeps the lowercase leading s of the field, unlike most keys here, which start with
	 * a capital.
	 */
	@JSONField(name = "sState")
	public String getsState() {
		return sState;
	}

	@JSONField(name = "sState")
	public void setsState(String sState) {
		this.sState = sState;
	}

	@JSONField(name = "OrderType")
	public String getOrderType() {
		return OrderType;
	}

	@JSONField(name = "OrderType")
	public void setOrderType(String orderType) {
		OrderType = orderType;
	}

	@JSONField(name = "OuPersonCode")
	public String getOuPersonCode() {
		return OuPersonCode;
	}

	@JSONField(name = "OuPersonCode")
	public void setOuPersonCode(String ouPersonCode) {
		OuPersonCode = ouPersonCode;
	}

	@JSONField(name = "InPersonCode")
	public String getInPersonCode() {
		return InPersonCode;
	}

	@JSONField(name = "InPersonCode")
	public void setInPersonCode(String inPersonCode) {
		InPersonCode = inPersonCode;
	}

	@JSONField(name = "InPersonName")
	public String getInPersonName() {
		return InPersonName;
	}

	@JSONField(name = "InPersonName")
	public void setInPersonName(String inPersonName) {
		InPersonName = inPersonName;
	}

	@JSONField(name = "BeginTime")
	public Date getBeginTime() {
		return BeginTime;
	}

	@JSONField(name = "BeginTime")
	public void setBeginTime(Date beginTime) {
		BeginTime = beginTime;
	}

	@JSONField(name = "EndTime")
	public Date getEndTime() {
		return EndTime;
	}

	@JSONField(name = "EndTime")
	public void setEndTime(Date endTime) {
		EndTime = endTime;
	}

	@JSONField(name = "Link")
	public String getLink() {
		return Link;
	}

	@JSONField(name = "Link")
	public void setLink(String link) {
		Link = link;
	}

	@JSONField(name = "Extend1")
	public String getExtend1() {
		return Extend1;
	}

	@JSONField(name = "Extend1")
	public void setExtend1(String extend1) {
		Extend1 = extend1;
	}

	@JSONField(name = "Extend2")
	public String getExtend2() {
		return Extend2;
	}

	@JSONField(name = "Extend2")
	public void setExtend2(String extend2) {
		Extend2 = extend2;
	}

	@JSONField(name = "Extend3")
	public String getExtend3() {
		return Extend3;
	}

	@JSONField(name = "Extend3")
	public void setExtend3(String extend3) {
		Extend3 = extend3;
	}

	/**
	 * The same holds here: the key keeps the lowercase leading l of lXmPercent.
	 */
	@JSONField(name = "lXmPercent")
	public int getlXmPercent() {
		return lXmPercent;
	}

	@JSONField(name = "lXmPercent")
	public void setlXmPercent(int lXmPercent) {
		this.lXmPercent = lXmPercent;
	}

	@JSONField(name = "DelayTimes")
	public int getDelayTimes() {
		return DelayTimes;
	}

	@JSONField(name = "DelayTimes")
	public void setDelayTimes(int delayTimes) {
		DelayTimes = delayTimes;
	}
	

	@JSONField(name = "TypeName")
	public String getTypeName() {
		return TypeName;
	}
	
	@JSONField(name = "TypeName")
	public void setTypeName(String typeName) {
		TypeName = typeName;
	}
}
