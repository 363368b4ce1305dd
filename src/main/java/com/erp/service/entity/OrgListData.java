/*
 * Pairs an OrgData with a uid string through plain accessors; both stay null until they are set.
 */
package com.erp.service.entity;

/**
 * GetMyOrgListV2 的结果；UcLocalUid 是请求时本地登录的 uid。
 */
public class OrgListData {
    private OrgData OrgData;
    private String UcLocalUid;

    public OrgData getOrgData() {
        return OrgData;
    }

    public void setOrgData(OrgData orgData) {
        OrgData = orgData;
    }

    public String getUcLocalUid() {
        return UcLocalUid;
    }

    public void setUcLocalUid(String ucLocalUid) {
        UcLocalUid = ucLocalUid;
    }
}
