/*
 * Gives the app one static entry point for the signed-in user's ids, organization and profile
 * data, and for request headers. Most methods forward to a singleton: CloudOfficeHeaderInfo for
 * headers, CloudOfficeSoildUserInfo for user and org ids and names, CloudOfficeVirtualUserInfo for
 * profile fields, CloudOfficeUserDeal for selected org and relogin state, CloudOfficeUserInit for
 * the deprecated init calls. getUserId, getNdOid and getOrgIdByNodeId add their own fallbacks over
 * the account and org managers. Two static flags decide whether clearPersonInfo also drops
 * detailed data, so setLogin or setReLoginClearPersonInfo must run first for that to happen.
 */
package com.erp.service.common;

import android.content.Context;
import android.text.TextUtils;

import com.erp.service.bz.BzPost;
import com.erp.service.entity.OrgItem;
import com.erp.service.entity.PersonInfo;
import com.erp.service.userapi.CloudOfficeHeaderInfo;
import com.erp.service.userapi.CloudOfficeSoildUserInfo;
import com.erp.service.userapi.CloudOfficeUserDeal;
import com.erp.service.userapi.CloudOfficeUserInit;
import com.erp.service.userapi.CloudOfficeVirtualUserInfo;
import com.erp.service.userapi.CloudUserEvent;
import com.erp.service.userapi.UcUserInfoManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.social3.org.NodeInfo;
import com.nd.social3.org.Org;
import com.nd.social3.org.UserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Subscription;

public class CloudPersonInfoBz {
    /**
     * Set true by setLogin and setReLoginClearPersonInfo, and reset to false once clearPersonInfo
     * drops detailed data; it starts false, so a clear with no login since startup keeps the
     * details.
     */
    private static boolean noClearPersonInfo = false;
    /** 标识：再次登录是否要清除现在已经获取好的用户详细信息  */
    private static boolean reLoginClearPersonInfo = true;

    public CloudPersonInfoBz() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

	/**
	 * BzPost.GetMyOrgList sends this map; the overloads taking method and url pass both straight
	 * to the header provider.
	 */
	public static Map<String,String> getCloudOfficeHeader(){
		return CloudOfficeHeaderInfo.Factory.instance().getCloudOfficeHeader();
	}

    public static Map<String, String> getCloudOfficeHeader(String method, String url){
		return CloudOfficeHeaderInfo.Factory.instance().getCloudOfficeHeader(method,url);
	}

    public static Map<String, String> getNewCloudOfficeHeaser(){
		return CloudOfficeHeaderInfo.Factory.instance().getNewCloudOfficeHeaser();
	}

    public static Map<String, String> getNewCloudOfficeHeaser(String method, String url){
		return CloudOfficeHeaderInfo.Factory.instance().getNewCloudOfficeHeaser(method,url);
	}

    public static Map<String,String> getNdOfficeHeader(){
		return CloudOfficeHeaderInfo.Factory.instance().getNdOfficeHeader();
	}

    public static Map<String,String> getNdOfficeHeader(String method, String url){
		return CloudOfficeHeaderInfo.Factory.instance().getNdOfficeHeader(method,url);
	}


	/**
	 * Resolves the id in order: the stored id if non-empty; else the workid or org_user_code
	 * extension field of the current user, chosen by the isWorkId config flag; else the numeric
	 * uid as a string. Any exception, such as no signed-in user or a non-string field, returns an
	 * empty string.
	 */
	public static  String  getUserId(){
		String userId = "";
		if (!TextUtils.isEmpty(CloudOfficeSoildUserInfo.Factory.instance().getUserId())) {
			return CloudOfficeSoildUserInfo.Factory.instance().getUserId();
		}
		try {
			CurrentUser user = UCManager.getInstance().getCurrentUser();
			long ucUid = user.getUserInfo().getUid();
			boolean isWorkId =CloudConfigManager.getInstance()
					.getComPropertyBool("com.nd.erp.userlibrary",
							"isWorkId", false);

			String uc_version = AppFactory
					.instance()
					.getEnvironment(
							"uc_version",
							"0");

			// uc_version "0" or empty reads extension fields from UCManager's current user; any
			// other version asks the org manager for the user's info by uid.
			if ("0".equals(uc_version)
					|| "".equals(uc_version)) {
				if (user != null && user.getUserInfo() != null) {
					Map<String, Object> map = user.getUserInfo()
							.getUserExInfo();
					if (isWorkId) {
						userId = (String) map.get("workid");
					} else {
						userId = (String) map.get("org_user_code");
					}
				}
			} else {
				UserInfo userInfo = Org.getIOrgManager().getUserInfo(
						ucUid);
				if (userInfo != null) {
					Map<String, Object> map = userInfo.getExtInfo();
					if (isWorkId) {
						userId = (String) map.get("workid");
					} else {
						userId = (String) map.get("org_user_code");
					}
				}
			}

			// With isWorkId false and no org_user_code field, userId is null here, so uid 123456
			// is returned as "123456".
			if (!TextUtils.isEmpty(userId)) {
				return userId;
			} else {
				return "" + ucUid;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

    /**
     * 保留的接口，不做任何处理
     * @param _user_id 用户id
     */
	public static void setUserId(String _user_id){
	}

	public static String getNdUid() {
		return CloudOfficeSoildUserInfo.Factory.instance().getNdUid();
	}

    /**
     * 设置ndUid
     * @param _ndUid ndUid
     */
	public static void setNdUid(String _ndUid){
		CloudOfficeSoildUserInfo.Factory.instance().setNdUid(_ndUid);
	}

	public static String getNdOid() {
		// With no stored oid, the current user's org id comes from the org manager and is returned
		// as a string without being stored; if the manager has no info, the stored empty value is
		// returned, and an exception returns an empty string.
		if (TextUtils.isEmpty(CloudOfficeSoildUserInfo.Factory.instance().getNdOid())) {
			CurrentUser user = UCManager.getInstance().getCurrentUser();
			try {
				UserInfo userInfo = Org.getIOrgManager().getUserInfo(
						user.getUserId());

				if (userInfo != null) {
					return "" + userInfo.getOrgId();
				}
			} catch (Exception e) {
				e.printStackTrace();
				return "";
			}
		}
		return CloudOfficeSoildUserInfo.Factory.instance().getNdOid();
	}

    /**
     * 设置ndOid
     * @param _ndOid ndOid
     */
	public static void setNdOid(String _ndOid){
		CloudOfficeSoildUserInfo.Factory.instance().setNdOid(_ndOid);
	}

	/**
	 * 获取用户当前选中的部门（分支机构）的名称
	 * @return 用户当前选中的部门的名称
	 */
	public static String getOrgDepName() {
		return CloudOfficeSoildUserInfo.Factory.instance().getOrgDepName();
	}

    /**
     * 设置组织部门的名称
     * @param _orgDepName 组织部门的名称
     */
	private static void setOrgDepName(String _orgDepName){
		CloudOfficeSoildUserInfo.Factory.instance().setOrgDepName(_orgDepName);
	}

    /**
     * 设置组织部门用户的名称
     * @param _orgUserName 组织部门用户的名称.
     */
	private static void setOrgUserName(String _orgUserName){
		CloudOfficeSoildUserInfo.Factory.instance().setOrgUserName(_orgUserName);
	}

	/**
	 * 获取部门用户名称
	 * @return 部门用户名称
	 */
	public static String getOrgUserName() {
		return CloudOfficeSoildUserInfo.Factory.instance().getOrgUserName();
	}



	public static String getUcOid() {
		return CloudOfficeVirtualUserInfo.Factory.instance().getUcOid();
	}

	public static void setUcOid(String ucOid){
		CloudOfficeVirtualUserInfo.Factory.instance().setUcOid(ucOid);
	}


	public static String getOrgObjectId(UserInfo userInfo){
		return CloudOfficeVirtualUserInfo.Factory.instance().getOrgObjectId(userInfo);
	}
	/**
	 * 通过NodeId 获得NodeId父节点中的ORG类型的节点ID
	 */
	public static long getOrgIdByNodeId(long id) {
		// Stays 0 when there are no parents, none is of type ORG, or any lookup throws.
		long orgId = 0;
		try {
			List<Long> longs = Org.getIOrgManager().getParentNodes(id);
			if (longs == null || longs.isEmpty()){
				return orgId;
			}

			// Scans from the last element to the first and stops at the first ORG node: parents
			// [5, 9, 12] where 12 is not ORG and 9 is gives 9.
			for (int i = longs.size() - 1; i >= 0; i--){
				NodeInfo nodeInfo = Org.getIOrgManager().getNode(longs.get(i));
				if(nodeInfo.getNodeType().equals("ORG")){
					orgId = nodeInfo.getNodeId();
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return orgId;
	}

	/**
	 * Stored as a list, but getOrgListData returns it from the same store as a String.
	 */
	public static void setOrgListData(ArrayList<OrgItem> orgListData) {
		CloudOfficeVirtualUserInfo.Factory.instance().setOrgListData(orgListData);
	}

	/**
	 * 获取组织列表数据
	 */
	public static String getOrgListData() {
		return CloudOfficeVirtualUserInfo.Factory.instance().getOrgListData();
	}

	public static String getUcUid() {
		return CloudOfficeVirtualUserInfo.Factory.instance().getUcUid();
	}

	/**
	 * 设置uc的uid
	 */
	public static void setUcUid(String ucUid){
		CloudOfficeVirtualUserInfo.Factory.instance().setUcUid(ucUid);
	}

	/**
	 * @param sMobile the sMobile to set
	 */
	public static void setsMobile(String sMobile) {
		CloudOfficeVirtualUserInfo.Factory.instance().setsMobile(sMobile);
	}

	/**
	 * @return the sMobile
	 */
	public static String getsMobile() {
		return CloudOfficeVirtualUserInfo.Factory.instance().getsMobile();
	}

	/**
	 * 获取用户名字
	 */
	public static String getPersonName() {
		return CloudOfficeVirtualUserInfo.Factory.instance().getPersonName();
	}

	public static void setPersonName(String personName) {
		CloudOfficeVirtualUserInfo.Factory.instance().setPersonName(personName);
	}

	/**
	 * 获取公司名称
	 */
	public static String getComName() {
		return CloudOfficeVirtualUserInfo.Factory.instance().getComName();
	}

	/**
	 * @param comName the comName to set
	 */
	public static void setComName(String comName) {
		CloudOfficeVirtualUserInfo.Factory.instance().setComName(comName);
	}

	public static String getDeptId() {
		return CloudOfficeVirtualUserInfo.Factory.instance().getDeptId();
	}

	public static void setDeptId(String _deptId) {
		CloudOfficeVirtualUserInfo.Factory.instance().setDeptId(_deptId);
	}

	public static String getDeptName() {
		return CloudOfficeVirtualUserInfo.Factory.instance().getDeptName();
	}

	public static void setDeptName(String _deptName) {
		CloudOfficeVirtualUserInfo.Factory.instance().setDeptName(_deptName);
	}

	public static String getPersonId() {
		return CloudOfficeVirtualUserInfo.Factory.instance().getPersonId();
	}

	public static void setPersonId(String _personId) {
		CloudOfficeVirtualUserInfo.Factory.instance().setPersonId(_personId);
	}

	public static String getComId() {
		return CloudOfficeVirtualUserInfo.Factory.instance().getComId();
	}

	public static void setComId(String _comId) {
		CloudOfficeVirtualUserInfo.Factory.instance().setComId(_comId);
	}

	public static boolean isIsAdmin() {
		return CloudOfficeVirtualUserInfo.Factory.instance().isIsAdmin();
	}

	public static void setIsAdmin(boolean isadmin) {
		CloudOfficeVirtualUserInfo.Factory.instance().setIsAdmin(isadmin);
	}

	public static String getDeptRules() {
		return CloudOfficeVirtualUserInfo.Factory.instance().getDeptRules();
	}

	public static void setDeptRules(String _deptRules) {
		CloudOfficeVirtualUserInfo.Factory.instance().setDeptRules(_deptRules);
	}

	/**
	 * 初始化云办公用户信息。
	 */
	@Deprecated
	public static Subscription initUserInfo(Context context, OnUserExternalInfoGetListener onUserInfoRegetListener) {
		// Each deprecated wrapper forwards its arguments unchanged to CloudOfficeUserInit and
		// returns its Subscription.
		return CloudOfficeUserInit.initUserInfo(context,onUserInfoRegetListener);
	}

	/**
	 * 初始化云办公用户信息。
	 */
	@Deprecated
	public static Subscription initUserInfo(Context context, Object obj,OnUserExternalInfoGetListener onUserInfoRegetListener) {
		return CloudOfficeUserInit.initUserInfo(context,obj, onUserInfoRegetListener);
	}

	/**
	 * 重新设置用户信息
	 * @param context
	 * @param onUserInfoRegetListener
	 */
	@Deprecated
	public static Subscription reSetUserInfo(Context context, OnUserExternalInfoGetListener onUserInfoRegetListener) {
		return CloudOfficeUserInit.reSetUserInfo(context, onUserInfoRegetListener);
	}

	/**
	 * 重新初始化用户信息。
	 */
	@Deprecated
	public static void reInitUserInfo(Context context, OnUserExternalInfoGetListener onUserInfoRegetListener,boolean isLogin) {
		// Unlike the other wrappers this returns nothing; isLogin is passed through as is.
		CloudOfficeUserInit.reInitUserInfo(context,onUserInfoRegetListener,isLogin);
	}




	/**
	 * 标识本次登录，此方法在登录成功之后调用
	 */
	public static void setLogin() {
		// Arms clearPersonInfo to drop detailed data, provided reLoginClearPersonInfo still allows
		// it.
		noClearPersonInfo = true;
		UcUserInfoManager.syncUserInfo();//主动同步一下uc的userInfo
	}

	/**
	 * 再次登录是否要清除之前获取到的用户更多信息
	 * @param falg
	 */
	public static void setReLoginClearPersonInfo(boolean falg){
	    // Also arms noClearPersonInfo, so the next clearPersonInfo obeys the passed flag: false
	    // keeps the details, true clears them.
	    reLoginClearPersonInfo = falg;
	    noClearPersonInfo = true;
    }

	/**
	 * 获取noClearPersonInfo标识
	 */
	public static boolean isNoClearPersonInfo(){
		return noClearPersonInfo;
	}

	/** 获取本次登录选择的部门信息*/
	public static OrgItem getSelOrg() {
		// Held by CloudOfficeUserDeal and changed through setSelOrg, which also takes a Context.
		return CloudOfficeUserDeal.Factory.instance().getSelOrg();
	}

	/** 获取获取部门列表的参数 */
	private static String getSItems(CurrentUser currentUser, User useInfo) {
		return CloudOfficeUserDeal.Factory.instance().getSItems(currentUser);
	}

	/** 获取部门列表的标示 */
	private static boolean isGetOrgData() {
		return CloudOfficeUserDeal.Factory.instance().isGetOrgData();
	}

	/** 设置获取部门列表标示 */
	private static void setIsGetOrgData(boolean state) {
		CloudOfficeUserDeal.Factory.instance().setIsGetOrgData(state);
	}

	private static void setOidAndUserCodeByOldMethod(CurrentUser currentUser) throws AccountException {
		CloudOfficeUserDeal.Factory.instance().setOidAndUserCodeByOldMethod(currentUser);
	}

	/**
	 * 发出重新登录uc的消息
	 * @param ucUid
	 */
	private static void sendUCReLoginMsg(String ucUid, Context context) {
		CloudOfficeUserDeal.Factory.instance().sendUCReLoginMsg(ucUid, context);
	}
	/***
	 * 设置person的信息
	 * @param personInfo
	 */
	private static void setPersonInfo(PersonInfo personInfo) {
		CloudOfficeUserDeal.Factory.instance().setPersonInfo(personInfo);
	}

	/**
	 * 设置选中的部门
	 * @param selOrgInfo 当前选中的部门
	 */
	public static void setSelOrg(OrgItem selOrgInfo,Context context) {
		CloudOfficeUserDeal.Factory.instance().setSelOrg(selOrgInfo,context);
	}

	/** 判断用户是否重新登录 */
	private static boolean isRelogin() {
		return CloudOfficeUserDeal.Factory.instance().isRelogin();
	}

	/** 设置是否重新登录标志 */
	public static void setIsRelogin(boolean isRelogin) {
		// Stored in CloudOfficeUserDeal and read back through the private isRelogin.
		CloudOfficeUserDeal.Factory.instance().setIsRelogin(isRelogin);
	}

	/**
	 * 清除用户信息
	 */
	public static void clearPersonInfo() {
		// The user info manager and user events are cleared on every call, whatever the flags.
		UcUserInfoManager.clear();

		CloudUserEvent.getInstance().clear();

		Logger.i("CloudOfficeUserInit","noClearPersonInfo  -- " + noClearPersonInfo + "  reLoginClearPersonInfo  "+reLoginClearPersonInfo);
        // 两个标识都成立时才清除详细信息
        if(noClearPersonInfo && reLoginClearPersonInfo){
            // Resetting makes the clear one-shot: after setLogin, the first clearPersonInfo drops
            // the details and a second keeps them until the next setLogin or
            // setReLoginClearPersonInfo.
            noClearPersonInfo = false;
            CloudOfficeUserDeal.Factory.instance().clearPersonInfo();
        }
	}

	public static void destrorySubscriptions() {
        // Only writes a log line; nothing is released here.
        Logger.i("Developer","clear");

	}

	/**
	 * 地址替换
	 */
	public static String getHeadUrlByPersonId(String personId) {
		// personId "42" gives the work address plus "officephoto/42/80"; a null personId makes
		// String.replace throw NullPointerException.
		return BzPost.headerBaseUrl.replace("{personId}", personId);
	}

    /**
     * 获取用户信息的接口回调
     */
    public interface OnUserExternalInfoGetListener{
        /**
         * 获取到了用户的uid,oid等信息
         * @param isGetted 是否成功获取
         */
        void onUidAndOidGetted(boolean isGetted);

        /**
         * 获取到了用户的扩展信息
         * @param isGetted 是否成功获取
         */
        void onUserExternalInfoGetted(boolean isGetted);

    }
}
