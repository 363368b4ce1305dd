/*
 * Reads and writes the signed-in user's person, company, department and org fields as string or
 * boolean entries in CloudOfficeRemember, calling CloudOfficeRememberUtil.checkRememberInit before
 * each storage access. For missing keys the getters return an empty string or false, with two
 * exceptions. getUcUid falls back to the current UC user's uid, and getComName falls back to the
 * ERP component's Nd-CompanyName property; neither fallback is stored. getOrgObjectId uses no
 * storage and instead walks the org tree through the Org manager to find an ancestor node of type
 * ORG.
 */
package com.erp.service.userapi.impl;

import android.text.TextUtils;

import com.erp.service.entity.OrgItem;
import com.erp.service.userapi.CloudOfficeRememberUtil;
import com.erp.service.userapi.CloudOfficeVirtualUserInfo;
import com.erp.service.util.CloudOfficeRemember;
import com.erp.service.util.JSONHelper;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.org.NodeInfo;
import com.nd.social3.org.NodeItem;
import com.nd.social3.org.Org;
import com.nd.social3.org.OrgException;
import com.nd.social3.org.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 公有云登陆用户信息
 *
 */
public class CloudOfficeVirtualUserInfoImpl implements CloudOfficeVirtualUserInfo {

    @Override
    public String getUcOid() {
        CloudOfficeRememberUtil.checkRememberInit();
        String UcOid = CloudOfficeRemember.getString("UcOid", "");
        return UcOid;
    }

    @Override
    public String getOrgObjectId(UserInfo user) {
        // Returns null for a null user, for a user with no node items, or after an OrgException or
        // DaoException. Otherwise it returns the first node's id, replaced by the id of an
        // ORG-type parent if one is found.
        String orgid = null;
        if (user != null) {

            List<NodeItem> nodeIdItems = (List<NodeItem>) user.getNodeItems();
            if (nodeIdItems != null && nodeIdItems.size() > 0) {

                try {
                    List<Long> parentIds = Org.getIOrgManager().getParentNodes(nodeIdItems.get(0).getNodeId());
                    orgid = "" + nodeIdItems.get(0).getNodeId();
                    // Scans the parent ids from the last index to the first and stops at the first
                    // ORG node. For example, parents [A, B, C] are checked in the order C, B, A.
                    // With no ORG parent, the first node's own id is returned.
                    for (int i = parentIds.size() - 1; i >= 0; i--) {
                        Long parentId = parentIds.get(i);
                        NodeInfo node = Org.getIOrgManager().getNode(parentId);
                        // A null node or node type throws here and falls to the Throwable catch,
                        // which keeps the current orgid value, the first node's own id.
                        if (node.getNodeType().equals("ORG")) {
                            orgid = "" + node.getNodeId();
                            break;
                        }
                    }
                } catch (OrgException e) {
                    orgid = null;
                    e.printStackTrace();
                } catch (DaoException e) {
                    orgid = null;
                    e.printStackTrace();
                } catch (Throwable e) {
                }
            }
        }
        return orgid;
    }

    @Override
    public void setUcOid(String UcOid) {
        CloudOfficeRememberUtil.checkRememberInit();
        CloudOfficeRemember.putString("UcOid", UcOid);
    }

    @Override
    public void setOrgListData(ArrayList<OrgItem> orgListData) {
        // A null list is stored as an empty string, which getOrgListData returns just as it does
        // for a missing key.
        String strOrgList = "";
        if (orgListData != null) {
            strOrgList = JSONHelper.serialize(orgListData);
        }
        CloudOfficeRememberUtil.checkRememberInit();
        CloudOfficeRemember.putString("orgListData", strOrgList);
    }

    @Override
    public String getOrgListData() {
        // Returns the raw JSON written by setOrgListData, or an empty string, without parsing it
        // into a list.
        CloudOfficeRememberUtil.checkRememberInit();
        return CloudOfficeRemember.getString("orgListData", "");
    }

    @Override
    public String getUcUid() {
        CloudOfficeRememberUtil.checkRememberInit();
        String uid = CloudOfficeRemember.getString("UcUid", "");
        try {
            // The fallback uid is not written back, so every call made while the stored value is
            // empty asks UCManager again.
            if (TextUtils.isEmpty(uid)) {
                CurrentUser currentUser = UCManager.getInstance().getCurrentUser();
                if (currentUser != null && currentUser.getUserInfo() != null) {
                    uid = (currentUser.getUserInfo().getUid() + "");
                }
            }
        } catch (AccountException e) {
            // An AccountException gives an empty uid. Any other Throwable leaves the empty stored
            // value in place.
            uid = "";
            e.printStackTrace();
        } catch (Throwable e) {
        }
        return uid;
    }

    @Override
    public void setUcUid(String UcUid) {
        CloudOfficeRememberUtil.checkRememberInit();
        CloudOfficeRemember.putString("UcUid", UcUid);
    }

    @Override
    public void setsMobile(String sMobile) {
        CloudOfficeRememberUtil.checkRememberInit();
        CloudOfficeRemember.putString("sMobile", sMobile);
    }

    @Override
    public String getsMobile() {
        CloudOfficeRememberUtil.checkRememberInit();
        return CloudOfficeRemember.getString("sMobile", "");
    }

    @Override
    public String getPersonName() {
        CloudOfficeRememberUtil.checkRememberInit();
        return CloudOfficeRemember.getString("PersonName", "");
    }

    @Override
    public void setPersonName(String PersonName) {
        CloudOfficeRememberUtil.checkRememberInit();
        CloudOfficeRemember.putString("PersonName", PersonName);
    }

    @Override
    public String getComName() {
        CloudOfficeRememberUtil.checkRememberInit();
        String comName = CloudOfficeRemember.getString("ComName", "");
        // The config value is used only when no ComName is stored and is not written back, so any
        // later setComName takes precedence over it.
        if (TextUtils.isEmpty(comName)) {
            IConfigBean configBean = AppFactory.instance().getConfigManager().getComponentConfigBean("com.nd.social.ERP");
            if (configBean != null) {
                comName = configBean.getProperty("Nd-CompanyName", "");
            }
        }
        return comName;
    }

    @Override
    public void setComName(String ComName) {
        CloudOfficeRememberUtil.checkRememberInit();
        CloudOfficeRemember.putString("ComName", ComName);
    }

    @Override
    public String getDeptId() {
        CloudOfficeRememberUtil.checkRememberInit();
        return CloudOfficeRemember.getString("DeptId", "");
    }

    @Override
    public void setDeptId(String DeptId) {
        CloudOfficeRememberUtil.checkRememberInit();
        CloudOfficeRemember.putString("DeptId", DeptId);
    }

    @Override
    public String getDeptName() {
        CloudOfficeRememberUtil.checkRememberInit();
        return CloudOfficeRemember.getString("DeptName", "");
    }

    @Override
    public void setDeptName(String DeptName) {
        CloudOfficeRememberUtil.checkRememberInit();
        CloudOfficeRemember.putString("DeptName", DeptName);
    }

    @Override
    public String getPersonId() {
        CloudOfficeRememberUtil.checkRememberInit();
        return CloudOfficeRemember.getString("PersonId", "");
    }

    @Override
    public void setPersonId(String PersonId) {
        CloudOfficeRememberUtil.checkRememberInit();
        CloudOfficeRemember.putString("PersonId", PersonId);
    }

    @Override
    public String getComId() {
        CloudOfficeRememberUtil.checkRememberInit();
        return CloudOfficeRemember.getString("ComId", "");
    }

    @Override
    public void setComId(String ComId) {
        CloudOfficeRememberUtil.checkRememberInit();
        CloudOfficeRemember.putString("ComId", ComId);
    }

    @Override
    public boolean isIsAdmin() {
        // Returns false when the key was never set; clearPersonInfo also writes false.
        CloudOfficeRememberUtil.checkRememberInit();
        return CloudOfficeRemember.getBoolean("IsAdmin", false);
    }

    @Override
    public void setIsAdmin(boolean IsAdmin) {
        CloudOfficeRememberUtil.checkRememberInit();
        CloudOfficeRemember.putBoolean("IsAdmin", IsAdmin);
    }

    @Override
    public String getDeptRules() {
        CloudOfficeRememberUtil.checkRememberInit();
        return CloudOfficeRemember.getString("DeptRules", "");
    }

    @Override
    public void setDeptRules(String DeptRules) {
        CloudOfficeRememberUtil.checkRememberInit();
        CloudOfficeRemember.putString("DeptRules", DeptRules);
    }

}
