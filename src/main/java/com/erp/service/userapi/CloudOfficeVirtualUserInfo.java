/*
 * Declares accessors for the user's data under the current organization identity: uid, org id,
 * mobile, names, ids, department rules and an admin flag. Factory.instance returns a new
 * CloudOfficeVirtualUserInfoImpl on each call.
 */
package com.erp.service.userapi;

import com.erp.service.entity.OrgItem;
import com.erp.service.userapi.impl.CloudOfficeVirtualUserInfoImpl;
import com.nd.social3.org.UserInfo;

import java.util.ArrayList;

/**
 * 当前身份（组织）下的用户信息：人员、公司、部门、权限和组织列表。
 */
public interface CloudOfficeVirtualUserInfo {

    String getOrgObjectId(UserInfo user);

    /**
     * The two sides of the org list differ in type: a list of OrgItem goes in, and getOrgListData
     * hands back a String.
     */
    void setOrgListData(ArrayList<OrgItem> orgListData);

    String getOrgListData();

    String getUcOid();

    void setUcOid(String UcOid);

    String getUcUid();

    void setUcUid(String UcUid);

    String getsMobile();

    void setsMobile(String sMobile);

    String getPersonName();

    void setPersonName(String PersonName);

    String getComName();

    void setComName(String ComName);

    String getDeptId();

    void setDeptId(String DeptId);

    String getDeptName();

    void setDeptName(String DeptName);

    String getPersonId();

    void setPersonId(String PersonId);

    String getComId();

    void setComId(String ComId);

    boolean isIsAdmin();

    void setIsAdmin(boolean IsAdmin);

    String getDeptRules();

    void setDeptRules(String DeptRules);

    final class Factory {
        public static CloudOfficeVirtualUserInfo instance() {
            return new CloudOfficeVirtualUserInfoImpl();
        }

        private Factory() {
        }
    }
}
