/*
 * Plain holder of one identity's person data: ten string fields and an admin flag, each with a
 * getter and setter. It is Serializable, which lets it be written out as part of an OrgItem. Every
 * string starts null and IsAdmin starts false until it is set.
 */
package com.erp.service.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 一个身份下的人员信息：uid、组织、人员、公司、部门、部门权限、手机号和是否管理员。
 */
public class PersonInfo implements Serializable {
    private String UcUid;
    private String UcOid;
    private String PersonId;
    private String ComId;
    private String DeptId;
    private String PersonName;
    private String ComName;
    private String DeptName;
    private String DeptRules;
    private String MNo;
    /**
     * The boolean accessors are named isAdmin and setAdmin, which bean conventions map to a
     * property called "admin"; the annotations below rename that property so JSON uses the key
     * IsAdmin.
     */
    private boolean IsAdmin;

    public String getUcUid() {
        return UcUid;
    }

    public void setUcUid(String value) {
        UcUid = value;
    }

    public String getUcOid() {
        return UcOid;
    }

    public void setUcOid(String value) {
        UcOid = value;
    }

    public String getPersonId() {
        return PersonId;
    }

    public void setPersonId(String value) {
        PersonId = value;
    }

    public String getComId() {
        return ComId;
    }

    public void setComId(String value) {
        ComId = value;
    }

    public String getDeptId() {
        return DeptId;
    }

    public void setDeptId(String value) {
        DeptId = value;
    }

    public String getPersonName() {
        return PersonName;
    }

    public void setPersonName(String value) {
        PersonName = value;
    }

    public String getComName() {
        return ComName;
    }

    public void setComName(String value) {
        ComName = value;
    }

    public String getDeptName() {
        return DeptName;
    }

    public void setDeptName(String value) {
        DeptName = value;
    }

    public String getDeptRules() {
        return DeptRules;
    }

    public void setDeptRules(String value) {
        DeptRules = value;
    }

    public String getMNo() {
        return MNo;
    }

    public void setMNo(String value) {
        MNo = value;
    }

    /**
     * Names the serialized key IsAdmin; the setter carries the same name so that reading and
     * writing agree.
     */
    @JSONField(name = "IsAdmin")
    public boolean isAdmin() {
        return IsAdmin;
    }

    /**
     * Must stay equal to the getter's name, or parsed and written JSON would use different keys.
     */
    @JSONField(name = "IsAdmin")
    public void setAdmin(boolean admin) {
        IsAdmin = admin;
    }
}
