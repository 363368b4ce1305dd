/*
 * Carries one person id string in Data, with a plain getter and setter.
 */
package com.erp.service.entity;

/**
 * GetPersonIdByUCID 的结果：人员 id。
 */
public class CloudPersonIdInfo {
    private String Data;

    public String getData() {
        return Data;
    }

    public void setData(String data) {
        Data = data;
    }
}
