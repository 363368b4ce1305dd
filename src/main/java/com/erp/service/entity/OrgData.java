/*
 * Groups a list of OrgItem entries, a mobile number and one PersonInfo behind plain getters and
 * setters. Data has no initial value, so it stays null until it is set.
 */
package com.erp.service.entity;

import java.util.ArrayList;

/**
 * 组织列表：用户的各个身份、手机号和当前身份的人员信息。
 */
public class OrgData {
    private ArrayList<OrgItem> Data;
    private String MNo;
    private PersonInfo PersonInfo;

    public ArrayList<OrgItem> getData() {
        return Data;
    }

    public void setData(ArrayList<OrgItem> data) {
        Data = data;
    }

    public String getMNo() {
        return MNo;
    }

    public void setMNo(String mNo) {
        MNo = mNo;
    }

    public PersonInfo getPersonInfo() {
        return PersonInfo;
    }

    public void setPersonInfo(PersonInfo personInfo) {
        PersonInfo = personInfo;
    }
}
