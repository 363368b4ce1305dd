/*
 * Builds request header maps for cloud office calls, in three families. The getCloudOfficeHeader
 * pair take the organization and uid from CloudPersonInfoBz. The getNdOfficeHeader pair take these
 * values, plus a userId, from UcUserInfoManager's cache. The getNewCloudOfficeHeaser pair send
 * only the current account's mac token. Each overload that takes a method and request URL adds an
 * Authorization value built by AuthRequestDelegate for that call. All six add Accept-Language, and
 * they add sdp-app-id when the "appid" environment value is set.
 */
package com.erp.service.userapi.impl;

import android.text.TextUtils;

import com.erp.service.auth.AuthRequestDelegate;
import com.erp.service.common.CloudPersonInfoBz;
import com.erp.service.userapi.CloudOfficeHeaderInfo;
import com.erp.service.userapi.CloudOfficeRememberUtil;
import com.erp.service.userapi.UcUserInfoManager;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.core.restful.ClientResourceUtils;

import java.util.HashMap;
import java.util.Map;

public class CloudOfficeHeaderInfoImpl implements CloudOfficeHeaderInfo {

    @Override
    public Map<String, String> getCloudOfficeHeader() {
        // Runs before any header value is read; the two mac-token builders skip this call.
        CloudOfficeRememberUtil.checkRememberInit();

		Map<String, String> cloudOfficeHeader = new HashMap<String, String>();
		// These two keys are always put, even with an empty value, whereas personId and
		// Nd-CompanyId below are added only when non-empty.
		cloudOfficeHeader.put("Nd-CompanyOrgId", CloudPersonInfoBz.getUcOid());
		cloudOfficeHeader.put("Nd-UcUid", CloudPersonInfoBz.getNdUid());

        if (!TextUtils.isEmpty(CloudPersonInfoBz.getPersonId())) {
            cloudOfficeHeader.put("personId", CloudPersonInfoBz.getPersonId());
        }

        if (!TextUtils.isEmpty(CloudPersonInfoBz.getComId())) {
			cloudOfficeHeader.put("Nd-CompanyId", CloudPersonInfoBz.getComId());
        }
        // Appending "" turns the language into a String; a null result would become the text
        // "null".
        cloudOfficeHeader.put("Accept-Language", ClientResourceUtils.getAppMafAcceptLanguage()+"");

        // The environment value is read twice, once for the test and once to store it; an unset or
        // empty appid leaves the header out.
        if (!TextUtils.isEmpty(AppFactory.instance().getEnvironment("appid"))) {
			cloudOfficeHeader.put("sdp-app-id", AppFactory.instance().getEnvironment("appid"));
        }

		return cloudOfficeHeader;
	}
	
	@Override
	public Map<String, String> getNewCloudOfficeHeaser() {

		Map<String, String> cloudOfficeHeader = new HashMap<String, String>();
		// The token is read from the current account on every call rather than held here; this
		// variant sends no organization or uid headers.
		cloudOfficeHeader.put("mac-token", UCManager.getInstance().getCurrentUser().getMacToken().getAccessToken());
		cloudOfficeHeader.put("Accept-Language", ClientResourceUtils.getAppMafAcceptLanguage()+"");

		if (!TextUtils.isEmpty(AppFactory.instance().getEnvironment("appid"))) {
			cloudOfficeHeader.put("sdp-app-id", AppFactory.instance().getEnvironment("appid"));
		}

		return cloudOfficeHeader;
	}

	@Override
	public Map<String, String> getNdOfficeHeader() {
		CloudOfficeRememberUtil.checkRememberInit();

		Map<String, String> cloudOfficeHeader = new HashMap<String, String>();
		// These getters return the cached value, which is empty while their background sync runs
		// after an empty read; the header is still put, with an empty value.
		cloudOfficeHeader.put("Nd-CompanyOrgId", UcUserInfoManager.getNdOid());
		cloudOfficeHeader.put("Nd-UcUid", UcUserInfoManager.getUcUid());
		cloudOfficeHeader.put("Accept-Language", ClientResourceUtils.getAppMafAcceptLanguage()+"");
		if (!TextUtils.isEmpty(AppFactory.instance().getEnvironment("appid"))) {
			cloudOfficeHeader.put("sdp-app-id", AppFactory.instance().getEnvironment("appid"));
		}
		// userId carries UcUserInfoManager's user code, which the sync chose from the work id, the
		// org user code or the uid fallback.
		cloudOfficeHeader.put("userId", UcUserInfoManager.getUserCode());

		return cloudOfficeHeader;
	}
	
	
    @Override
    public Map<String, String> getCloudOfficeHeader(String method, String requestUrl) {
        CloudOfficeRememberUtil.checkRememberInit();

        Map<String, String> cloudOfficeHeader = new HashMap<String, String>();
        cloudOfficeHeader.put("Nd-CompanyOrgId", CloudPersonInfoBz.getUcOid());
        cloudOfficeHeader.put("Nd-UcUid", CloudPersonInfoBz.getNdUid());

        if (!TextUtils.isEmpty(CloudPersonInfoBz.getPersonId())) {
            cloudOfficeHeader.put("personId", CloudPersonInfoBz.getPersonId());
        }

        if (!TextUtils.isEmpty(CloudPersonInfoBz.getComId())) {
            cloudOfficeHeader.put("Nd-CompanyId", CloudPersonInfoBz.getComId());
        }
        // A new delegate is built per call, so the Authorization value belongs to this method and
        // URL; the no-argument overloads send no Authorization header.
        AuthRequestDelegate authRequestDelegate = new AuthRequestDelegate(method, requestUrl);
		cloudOfficeHeader.put("Authorization", authRequestDelegate.getAuthHeader());
		cloudOfficeHeader.put("Accept-Language", ClientResourceUtils.getAppMafAcceptLanguage()+"");
        if (!TextUtils.isEmpty(AppFactory.instance().getEnvironment("appid"))) {
            cloudOfficeHeader.put("sdp-app-id", AppFactory.instance().getEnvironment("appid"));
        }

        return cloudOfficeHeader;
    }
    
    @Override
    public Map<String, String> getNewCloudOfficeHeaser(String method, String requestUrl) {
    	
    	Map<String, String> cloudOfficeHeader = new HashMap<String, String>();
    	// Uses the same mac token and per-request Authorization as above, without the
    	// CloudOfficeRememberUtil check or any identity headers.
    	cloudOfficeHeader.put("mac-token", UCManager.getInstance().getCurrentUser().getMacToken().getAccessToken());
    	
    	AuthRequestDelegate authRequestDelegate = new AuthRequestDelegate(method, requestUrl);
    	cloudOfficeHeader.put("Authorization", authRequestDelegate.getAuthHeader());
    	cloudOfficeHeader.put("Accept-Language", ClientResourceUtils.getAppMafAcceptLanguage()+"");
    	if (!TextUtils.isEmpty(AppFactory.instance().getEnvironment("appid"))) {
    		cloudOfficeHeader.put("sdp-app-id", AppFactory.instance().getEnvironment("appid"));
    	}
    	
    	return cloudOfficeHeader;
    }
    
    @Override
    public Map<String, String> getNdOfficeHeader(String method, String requestUrl) {
        CloudOfficeRememberUtil.checkRememberInit();
    
        Map<String, String> cloudOfficeHeader = new HashMap<String, String>();
        cloudOfficeHeader.put("Nd-CompanyOrgId", UcUserInfoManager.getNdOid());
        cloudOfficeHeader.put("Nd-UcUid", UcUserInfoManager.getUcUid());


        // This Authorization header is the only difference from the no-argument getNdOfficeHeader.
        AuthRequestDelegate authRequestDelegate = new AuthRequestDelegate(method, requestUrl);
        cloudOfficeHeader.put("Authorization", authRequestDelegate.getAuthHeader());
    
        cloudOfficeHeader.put("Accept-Language", ClientResourceUtils.getAppMafAcceptLanguage()+"");
        if (!TextUtils.isEmpty(AppFactory.instance().getEnvironment("appid"))) {
            cloudOfficeHeader.put("sdp-app-id", AppFactory.instance().getEnvironment("appid"));
        }
        cloudOfficeHeader.put("userId", UcUserInfoManager.getUserCode());
    
        return cloudOfficeHeader;
    }

}
