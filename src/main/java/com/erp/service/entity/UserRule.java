/*
 * Holds the ids parsed from the user-rule response: the person id, the UC uid and the UC org id.
 * CloudOfficeUserInit.getUserRule builds it with JsonUtil.getObject from the returned JSON string
 * and copies each value into CloudPersonInfoBz.
 */
package com.erp.service.entity;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 获取用户权限信息的(个人UID和个人身份Oid)
 */
public class UserRule implements Serializable{

    //获取身份Id
    private String PersonId;
    //个人Uid
    private String UcUid;
    //个人身份Oid
    private String UcOid;

    public UserRule() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getPersonId() {
        return PersonId;
    }

    public void setPersonId(String personId) {
        PersonId = personId;
    }

    public String getUcUid() {
        return UcUid;
    }

    public void setUcUid(String ucUid) {
        UcUid = ucUid;
    }

    public String getUcOid() {
        return UcOid;
    }

    public void setUcOid(String ucOid) {
        UcOid = ucOid;
    }

}
