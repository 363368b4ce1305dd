/*
 * Holds the per-platform settings of one config record. The pc, phone, web and object_rank
 * sections are kept as raw Maps rather than typed classes. Because of this, any keys the server
 * adds are kept without code changes, but callers must look up and cast each value themselves.
 */
package com.nd.module_birthdaywishes.model.webconfig;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Map;

/**
 * 平台配置
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PlatformProperties {

    public PlatformProperties() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }

    }

    @JsonProperty("last_modify_time")
    private String last_modify_time;

    /**
     * A raw Map is filled by Jackson with nested maps, lists, strings and numbers as they appear
     * in the JSON, so nested values need a check before casting.
     */
    @JsonProperty("object_rank")
    private Map object_rank;

    @JsonProperty("pc")
    private Map pc;

    @JsonProperty("phone")
    private Map phone;

    @JsonProperty("web")
    private Map web;

    public String getLast_modify_time() {
        return last_modify_time;
    }

    public Map getObject_rank() {
        return object_rank;
    }

    public Map getPc() {
        return pc;
    }

    public Map getPhone() {
        return phone;
    }

    public Map getWeb() {
        return web;
    }

    public void setLast_modify_time(String last_modify_time) {
        this.last_modify_time = last_modify_time;
    }

    public void setObject_rank(Map object_rank) {
        this.object_rank = object_rank;
    }

    public void setPc(Map pc) {
        this.pc = pc;
    }

    public void setPhone(Map phone) {
        this.phone = phone;
    }

    public void setWeb(Map web) {
        this.web = web;
    }
}
