/*
 * Caches four facts about the signed-in account (organization id, account uid, user code and
 * display name) in PreferenceUtil and refreshes them in the background. syncUserInfo looks each
 * one up on an io thread, stores a value for each one even when its lookup fails, and posts a
 * single success flag to UcUserEvent on the main thread. The four getters read only the cache.
 * When a value is empty they start a sync but still return the empty value, so a caller sees the
 * refreshed value only on a later call, after the sync has stored it. clear drops the event state
 * and the cached keys.
 */
package com.erp.service.userapi;

import android.text.TextUtils;

import com.erp.service.common.CloudConfigManager;
import com.erp.service.util.PreferenceUtil;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.social3.org.Org;
import com.nd.social3.org.UserInfo;

import java.util.Map;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UcUserInfoManager {
	/**
	 * Preference keys shared by syncUserInfo, the getters and clear; renaming one leaves values
	 * already stored under the old key unread.
	 */
	private static final String KEY_ORG_ID = "org_id";	// 企业空间id
	private static final String KEY_UC_ID = "uc_id";	// uid
	private static final String KEY_USER_CODE = "user_code";	// 用户编码
	private static final String KEY_USER_NAME = "user_name";	// 用户姓名

	public UcUserInfoManager() {

	}

	public static void syncUserInfo() {
		Observable.create(new Observable.OnSubscribe<Boolean>() {
			@Override
			public void call(Subscriber<? super Boolean> subscriber) {
				// Becomes false if any one of the four steps catches an exception; the steps run
				// in order regardless, so one failure does not stop the rest from storing their
				// values.
				boolean isSuccess = true;
				CurrentUser user = UCManager.getInstance().getCurrentUser();
				String orgId = "";
				try {
					UserInfo userInfo = Org.getIOrgManager().getUserInfo(user.getUserId());
					orgId = userInfo.getOrgId() + "";
					// When the org id is empty it falls back to the "org.org_id" entry of the
					// user's ext info, then to its "org_id" entry.
					if (TextUtils.isEmpty(orgId)) {
						Map<String, Object> extInfo = userInfo.getExtInfo();
						orgId = (String) extInfo.get("org.org_id");
						if (TextUtils.isEmpty(orgId)) {
							orgId = (String) extInfo.get("org_id");
						}
					}
					PreferenceUtil.putString(KEY_ORG_ID, orgId);
				} catch (Exception e) {
					isSuccess = false;
					e.printStackTrace();
					// Writes an empty string so that a value stored by an earlier sync is not
					// kept.
					PreferenceUtil.putString(KEY_ORG_ID, "");
				}

				String ucId = "";
				try {
					ucId = user.getUserInfo().getUid() + "";
					PreferenceUtil.putString(KEY_UC_ID, ucId);
				} catch (AccountException e) {
					isSuccess = false;
					e.printStackTrace();
					PreferenceUtil.putString(KEY_UC_ID, user.getUserId() + "");
				}

				String userCode = "";
				try {
					boolean isWorkId = CloudConfigManager.getInstance().getComPropertyBool("com.nd.erp.userlibrary", "isWorkId", false);
					String ucVersion = AppFactory.instance().getEnvironment("uc_version","0");
					// A set uc_version other than "0" reads the org ext info; otherwise the user
					// ext info is read. isWorkId picks the "workid" entry over "org_user_code".
					// Example: uc_version "0" with isWorkId false reads "org_user_code" from
					// getUserExInfo.
					if(!"0".equals(ucVersion) && !"".equals(ucVersion)){
						User userInfo = user.getUserInfo();
						if(null != userInfo) {
							Map<String, Object> extInfo = userInfo.getOrgExInfo();
							if (isWorkId) {
								userCode = (String) extInfo.get("workid");
							} else {
								userCode = (String) extInfo.get("org_user_code");
							}
						}
					}else{
						if(user != null && user.getUserInfo() != null) {
							Map<String, Object> extInfo = user.getUserInfo().getUserExInfo();
							if (isWorkId) {
								userCode = (String) extInfo.get("workid");
							} else {
								userCode = (String) extInfo.get("org_user_code");
							}
						}
					}
					// With no code found, the uid from the step above is stored instead; if that
					// step failed, ucId is still empty, so an empty code is stored.
					if (!TextUtils.isEmpty(userCode)) {
						PreferenceUtil.putString(KEY_USER_CODE, userCode);
					} else {
						PreferenceUtil.putString(KEY_USER_CODE, ucId);
					}
				} catch (Exception e) {
					isSuccess = false;
					e.printStackTrace();
					PreferenceUtil.putString(KEY_USER_CODE, "");
				}

				String userName = "";
				try {
					Map<String, Object> extInfo = user.getUserInfo().getOrgExInfo();
					userName = (String) extInfo.get("real_name");
					// A missing or empty real_name falls back to the account's nickname.
					if (TextUtils.isEmpty(userName)) {
						userName = user.getUser().getNickName();
					}
					PreferenceUtil.putString(KEY_USER_NAME, userName);
				} catch (AccountException e) {
					isSuccess = false;
					e.printStackTrace();
					PreferenceUtil.putString(KEY_USER_NAME, "");
				}
				subscriber.onNext(isSuccess);
				subscriber.onCompleted();
			}
		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Boolean>() {
			@Override
			public void onCompleted() {

			}

			// An error here posts false to UcUserEvent for that run.
			@Override
			public void onError(Throwable e) {
				e.printStackTrace();
				UcUserEvent.getInstance().post(false);
			}

			@Override
			public void onNext(Boolean aBoolean) {
				UcUserEvent.getInstance().post(aBoolean);
			}
		});
	}

	public static void clear() {
		UcUserEvent.getInstance().clear();
		PreferenceUtil.remove(KEY_ORG_ID);
		PreferenceUtil.remove(KEY_UC_ID);
		PreferenceUtil.remove(KEY_USER_CODE);
		PreferenceUtil.remove(KEY_USER_NAME);
		PreferenceUtil.clear();
	}

	public static String getNdOid() {
		String orgId = PreferenceUtil.getString(KEY_ORG_ID, "");
		// Returns at once with the cached value; an empty value starts a sync without waiting for
		// it, so callers get "" on that call. The other three getters follow the same pattern.
		if (TextUtils.isEmpty(orgId)) {
			syncUserInfo();
		}
		return orgId;
	}

	public static String getUcUid() {
		String ucId = PreferenceUtil.getString(KEY_UC_ID, "");
		if (TextUtils.isEmpty(ucId)) {
			syncUserInfo();
		}
		return ucId;
	}

	public static String getUserCode() {
		String userCode = PreferenceUtil.getString(KEY_USER_CODE, "");
		if (TextUtils.isEmpty(userCode)) {
			syncUserInfo();
		}
		return userCode;
	}

	public static String getUserName() {
		String userName = PreferenceUtil.getString(KEY_USER_NAME, "");
		if (TextUtils.isEmpty(userName)) {
			syncUserInfo();
		}
		return userName;
	}

}
