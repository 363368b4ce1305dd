package com.erp.service.userapi.impl;

import android.text.TextUtils;

import com.erp.service.userapi.CloudOfficeRememberUtil;
import com.erp.service.userapi.CloudOfficeSoildUserInfo;
import com.erp.service.util.CloudOfficeRemember;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.AccountException;

/**
 * Stores user ids and names in CloudOfficeRemember. Every access calls checkRememberInit first,
 * and getters return "" when a value is unset.
 */
public class CloudOfficeSoildUserInfoImpl implements CloudOfficeSoildUserInfo {

	@Override
	public String getUserId() {
		CloudOfficeRememberUtil.checkRememberInit();

		String userId = CloudOfficeRemember.getString("userId", "");
		return userId;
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
 
		// With nothing stored, falls back to the account uid without writing it back. An
		// AccountException gives "". Any other Throwable keeps whatever was read so far.
		String NdUcOid = CloudOfficeRemember.getString("NdUcUid", "");
		try {
			try {
				if (TextUtils.isEmpty(NdUcOid)) {
					CurrentUser currentUser = UCManager.getInstance().getCurrentUser();
					if (currentUser != null && currentUser.getUserInfo() != null) {
						NdUcOid = currentUser.getUserInfo().getUid() + "";
					}
				}
			} catch (AccountException e) {
				e.printStackTrace();
				NdUcOid = "";
			}
		} catch (Throwable e) {
			// 其他异常忽略，返回当前已取得的值
		}
		return NdUcOid;
	}

	@Override
	public void setNdOid(String ucid) {
		CloudOfficeRememberUtil.checkRememberInit();
 
		// Stored under "NdUcOid", which getNdOid reads. The uid uses "NdUcUid".
		CloudOfficeRemember.putString("NdUcOid", ucid);
	}

	@Override
	public String getNdOid() {
		CloudOfficeRememberUtil.checkRememberInit();
 
		String NdUcOid = CloudOfficeRemember.getString("NdUcOid", "");
		return NdUcOid;
	}
	
	@Override
	public void setOrgDepName(String dep_name) {
		CloudOfficeRememberUtil.checkRememberInit();
 
		CloudOfficeRemember.putString("orgDepName", dep_name);
	}

	@Override
	public String getOrgDepName() {
		CloudOfficeRememberUtil.checkRememberInit();
 
		String NdUcOid = CloudOfficeRemember.getString("orgDepName", "");
		return NdUcOid;
	}
	
	
	
	@Override
	public void setOrgUserName(String res_name) {
		CloudOfficeRememberUtil.checkRememberInit();
 
		CloudOfficeRemember.putString("orgUserName", res_name);
	}

	@Override
	public String getOrgUserName() {
		CloudOfficeRememberUtil.checkRememberInit();
 
		String orgUserName = CloudOfficeRemember.getString("orgUserName", "");
		return orgUserName;
	}
	
}
