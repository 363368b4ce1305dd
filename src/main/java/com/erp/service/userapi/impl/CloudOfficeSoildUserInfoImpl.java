/*
 * Stores and reads the current user's ids and organization names in CloudOfficeRemember under
 * fixed keys, calling CloudOfficeRememberUtil.checkRememberInit before every access. Only getNdUid
 * does more: when nothing is stored, it falls back to the live account's uid without storing it.
 */
package com.erp.service.userapi.impl;

import android.text.TextUtils;

import com.erp.service.userapi.CloudOfficeRememberUtil;
import com.erp.service.userapi.CloudOfficeSoildUserInfo;
import com.erp.service.util.CloudOfficeRemember;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.AccountException;

public class CloudOfficeSoildUserInfoImpl implements CloudOfficeSoildUserInfo {

	@Override
	public String getUserId() {
		CloudOfficeRememberUtil.checkRememberInit();

		return CloudOfficeRemember.getString("userId", "");
	}

	@Override
	public void setUserId(String userId) {
		CloudOfficeRememberUtil.checkRememberInit();
 
		CloudOfficeRemember.putString("userId", userId);
	}

	@Override
	public void setNdUid(String ucid) {
		CloudOfficeRememberUtil.checkRememberInit();
 
		CloudOfficeRemember.putString("NdUcUid", ucid);
	}

	@Override
	public String getNdUid() {
		CloudOfficeRememberUtil.checkRememberInit();
 
		// An empty stored value falls back to the current account's uid; the result is not written
		// back, so every call repeats the lookup until setNdUid stores a value.
		String ndUid = CloudOfficeRemember.getString("NdUcUid", "");
		try {
			try {
				if (TextUtils.isEmpty(ndUid)) {
					CurrentUser currentUser = UCManager.getInstance().getCurrentUser();
					if (currentUser != null && currentUser.getUserInfo() != null) {
						ndUid = currentUser.getUserInfo().getUid() + "";
					}
				}
			} catch (AccountException e) {
				// An AccountException yields an empty uid; any other Throwable is swallowed, and
				// the value held so far, possibly empty, is returned.
				e.printStackTrace();
				ndUid = "";
			}
		} catch (Throwable e) {
			// 其他异常忽略，返回当前已取得的值
		}
		return ndUid;
	}

	@Override
	public void setNdOid(String oid) {
		CloudOfficeRememberUtil.checkRememberInit();
 
		// The uid and oid are kept under "NdUcUid" and "NdUcOid"; getNdOid has no fallback and
		// returns "" until this setter has stored a value.
		CloudOfficeRemember.putString("NdUcOid", oid);
	}

	@Override
	public String getNdOid() {
		CloudOfficeRememberUtil.checkRememberInit();
 
		return CloudOfficeRemember.getString("NdUcOid", "");
	}
	
	@Override
	public void setOrgDepName(String dep_name) {
		CloudOfficeRememberUtil.checkRememberInit();
 
		CloudOfficeRemember.putString("orgDepName", dep_name);
	}

	@Override
	public String getOrgDepName() {
		CloudOfficeRememberUtil.checkRememberInit();
 
		return CloudOfficeRemember.getString("orgDepName", "");
	}
	
	
	
	@Override
	public void setOrgUserName(String res_name) {
		CloudOfficeRememberUtil.checkRememberInit();
 
		CloudOfficeRemember.putString("orgUserName", res_name);
	}

	@Override
	public String getOrgUserName() {
		CloudOfficeRememberUtil.checkRememberInit();
 
		return CloudOfficeRemember.getString("orgUserName", "");
	}
	
}
