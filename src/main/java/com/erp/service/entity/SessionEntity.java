/*
 * Holds one session string returned for an upload, with a getter and setter.
 */
package com.erp.service.entity;

/**
 * 上传会话。
 */
public class SessionEntity {
    private String Session;

    public String getSession() {
        return Session;
    }

    public void setSession(String session) {
        Session = session;
    }
}
