/*
 * Holds one platform configuration record from JSON. It carries tenant, object and component ids
 * as plain strings, and the per-platform settings are nested in PlatformProperties. JSON keys with
 * no matching field are ignored, and null fields are left out when the object is written back. The
 * class is not Parcelable, so it is passed around only within a process.
 */
package com.nd.module_birthdaywishes.model.webconfig;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * web平台配置
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class BirthdayWishesWebConfig {

    public BirthdayWishesWebConfig() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }

    }

    @JsonProperty("component")
    private String component; //component id

    /**
     * The time is kept as the raw JSON string and is never parsed, so its format is whatever the
     * server sends.
     */
    @JsonProperty("last_modify_time")
    private String last_modify_time;

    @JsonProperty("obj_code")
    private String obj_code; //对象代码

    @JsonProperty("obj_id")
    private String obj_id; //对象ID

    /**
     * Stays null when the JSON has no obj_properties key, so callers must check before reading
     * platform maps.
     */
    @JsonProperty("obj_properties")
    private PlatformProperties obj_properties; //obj_properties

    @JsonProperty("tenant_id")
    private String tenant_id; //租场id


    public String getComponent() {
        return component;
    }

    public String getLast_modify_time() {
        return last_modify_time;
    }

    public String getObj_code() {
        return obj_code;
    }

    public String getObj_id() {
        return obj_id;
    }

    public PlatformProperties getObj_properties() {
        return obj_properties;
    }

    public String getTenant_id() {
        return tenant_id;
    }

    public void setComponent(String component) {
        this.component = component;
    }

    public void setLast_modify_time(String last_modify_time) {
        this.last_modify_time = last_modify_time;
    }

    public void setObj_code(String obj_code) {
        this.obj_code = obj_code;
    }

    public void setObj_id(String obj_id) {
        this.obj_id = obj_id;
    }

    public void setObj_properties(PlatformProperties obj_properties) {
        this.obj_properties = obj_properties;
    }

    public void setTenant_id(String tenant_id) {
        this.tenant_id = tenant_id;
    }
}
