/*
 * Declares paired getters and setters for a user's fixed fields: user id, uid, org id, department
 * name and user name. Factory.instance builds a new CloudOfficeSoildUserInfoImpl on each call, and
 * its private constructor keeps Factory itself from being instantiated.
 */
package com.erp.service.userapi;

import com.erp.service.userapi.impl.CloudOfficeSoildUserInfoImpl;

/**
 * 用户的固定信息：工号、uid、组织 id、部门名称和姓名。
 */
public interface CloudOfficeSoildUserInfo {

    String getUserId();

    void setUserId(String userId);

    String getNdUid();

    void setNdUid(String ucid);

    String getNdOid();

    void setNdOid(String oid);

    String getOrgDepName();

    void setOrgDepName(String dep_name);

    String getOrgUserName();

    void setOrgUserName(String res_name);

    final class Factory {
        public static CloudOfficeSoildUserInfo instance() {
            return new CloudOfficeSoildUserInfoImpl();
        }

        private Factory() {
        }
    }
}
