/*
 * JSON model for the CS path response, in which Jackson fills the public path field.
 */
package com.nd.module_birthdaywishes.sdk.http.token;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 获取cs path实体
 */
public class CsPathInfo {
    @JsonProperty("path")
    public String path;

    public CsPathInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
