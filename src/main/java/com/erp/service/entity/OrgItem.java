/*
 * One organization entry holding a numeric account id, an org id and a PersonInfo in UserRule,
 * with plain accessors. It is Serializable, so PersonInfo must stay Serializable too for an
 * OrgItem to be written out.
 */
package com.erp.service.entity;

import java.io.Serializable;

/**
 * 用户所在的一个组织（身份）：UC 账号、组织 id 和该身份的人员信息。
 */
public class OrgItem implements Serializable {
    private long Ucuid;
    private String OrgId;
    private PersonInfo UserRule;

    public long getUcuid() {
        return Ucuid;
    }

    public void setUcuid(long ucuid) {
        Ucuid = ucuid;
    }

    public String getOrgId() {
        return OrgId;
    }

    public void setOrgId(String orgId) {
        OrgId = orgId;
    }

    public PersonInfo getUserRule() {
        return UserRule;
    }

    public void setUserRule(PersonInfo userRule) {
        UserRule = userRule;
    }
}
