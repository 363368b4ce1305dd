/*
 * Plain holder of the fields sent when asking for an upload session: expiry, path, role, service
 * id and uid. Each is a string with a getter and setter.
 */
package com.erp.service.entity;

/**
 * 上传会话请求。
 */
public class SessionRequest {
    private String Expires;
    private String Path;
    private String Role;
    /**
     * The underscore in Service_id carries into the accessor names getService_id and
     * setService_id.
     */
    private String Service_id;
    private String Uid;

    public String getExpires() {
        return Expires;
    }

    public void setExpires(String expires) {
        Expires = expires;
    }

    public String getPath() {
        return Path;
    }

    public void setPath(String path) {
        Path = path;
    }

    public String getRole() {
        return Role;
    }

    public void setRole(String role) {
        Role = role;
    }

    public String getService_id() {
        return Service_id;
    }

    public void setService_id(String service_id) {
        Service_id = service_id;
    }

    public String getUid() {
        return Uid;
    }

    public void setUid(String uid) {
        Uid = uid;
    }
}
