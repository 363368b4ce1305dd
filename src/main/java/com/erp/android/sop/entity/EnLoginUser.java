/*
 * Holds the logged-in user's person code, name, department code and department name, plus a
 * password. It can be built from a server JSON object, with empty strings, or from four given
 * values. The fastjson annotations tie each property's JSON key to the field name.
 */
package com.erp.android.sop.entity;

import android.util.Log;

import com.alibaba.fastjson.annotation.JSONField;
import com.nd.sdp.imapp.fix.Hack;

import org.json.JSONException;
import org.json.JSONObject;

public class EnLoginUser {
	private String sPersonCode;// 人员编码

	private String sPersonName;// 名称

	private String sDepCode;// 部门code

	private String sDepName;// 部门名称
	
	private String sPassword; //用户密码
	

	/**
	 * Reads the keys userID, userName, depCode and depName in that order. If one is missing, the
	 * exception is logged and the fields from that key on stay null; sPassword is never set here.
	 */
	public EnLoginUser(JSONObject jsonObject) {
		try {
			this.sPersonCode = jsonObject.getString("userID");
			this.sPersonName = jsonObject.getString("userName");
			this.sDepCode = jsonObject.getString("depCode");
			this.sDepName = jsonObject.getString("depName");
		} catch (JSONException e) {
			e.printStackTrace();
			Log.e("LOGINUSER_INIT_ERROR", e.getStackTrace().toString());
		}
	}	
	
	/**
	 * Starts every field, the password included, as an empty string rather than null.
	 */
	public EnLoginUser() {
		this.sPersonCode = "";
		this.sPersonName = "";
		this.sDepCode = "";
		this.sDepName = "";
		this.sPassword = "";
		// 永不执行，仅保留对 Hack 类的引用
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	/**
	 * sPassword is left null.
	 */
	public EnLoginUser(String userid,String userName,String depCode,String depName) {
		super();
		this.sPersonCode = userid;
		this.sPersonName = userName;
		this.sDepCode = depCode;
		this.sDepName = depName;
	}

	@JSONField(name = "sPersonCode")
	public String getsPersonCode() {
		return sPersonCode;
	}

	@JSONField(name = "sPersonCode")
	public void setsPersonCode(String sPersonCode) {
		this.sPersonCode = sPersonCode;
	}

	@JSONField(name = "sPersonName")
	public String getsPersonName() {
		return sPersonName;
	}

	@JSONField(name = "sPersonName")
	public void setsPersonName(String sPersonName) {
		this.sPersonName = sPersonName;
	}

	@JSONField(name = "sPassword")
	public String getsPassword() {
		return sPassword;
	}

	@JSONField(name = "sPassword")
	public void setsPassword(String sPassword) {
		this.sPassword = sPassword;
	}
	
	@JSONField(name = "sDepCode")
	public String getsDepCode() {
		return sDepCode;
	}
	
	@JSONField(name = "sDepCode")
	public void setsDepCode(String sDepCode) {
		this.sDepCode = sDepCode;
	}

	@JSONField(name = "sDepName")
	public String getsDepName() {
		return sDepName;
	}

	@JSONField(name = "sDepName")
	public void setsDepName(String sDepName) {
		this.sDepName = sDepName;
	}

	
}
