/*
 * Jackson-serialized body for token requests, whose fields map to snake_case JSON names such as
 * token_type and dentry_id. Instances are normally made with the nested TokenRequestBuilder, whose
 * build copies its package-visible fields into a new request. setScope can change the scope
 * afterwards. The builder has no setters for scope or id, so built requests keep both null unless
 * setScope is called.
 */
package com.nd.module_birthdaywishes.sdk.http.token;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Token请求
 */
public class TokenRequest{
    @JsonProperty("scope")
    private String scope;
    @JsonProperty("token_type")
    private String tokenType;
    @JsonProperty("path")
    private String path;
    @JsonProperty("dentry_id")
    private String dentryId;
    @JsonProperty("params")
    private String params;
    @JsonProperty("id")
    private String id;

    /**
     * Copies every builder field, so later changes to the builder do not affect this request.
     */
    public TokenRequest(TokenRequestBuilder builder) {
        this.scope = builder.scope;
        this.tokenType = builder.tokenType;
        this.path = builder.path;
        this.dentryId = builder.dentryId;
        this.params = builder.params;
        this.id = builder.id;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    /**
     * Each setter returns the builder so calls can be chained, and the order of the setters does
     * not matter before build.
     */
    public static class TokenRequestBuilder {
        String scope;
        String tokenType;
        String path;
        String dentryId;
        String params;
        String id;

        public TokenRequestBuilder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public TokenRequestBuilder setTokenType(String tokenType) {
            this.tokenType = tokenType;
            return this;
        }

        /**
         * Each call makes a new request, so one builder can produce several.
         */
        public TokenRequest build() {
            return new TokenRequest(this);
        }

        public TokenRequestBuilder setPath(String path) {
            this.path = path;
            return this;
        }

        public TokenRequestBuilder setDentryId(String dentryId) {
            this.dentryId = dentryId;
            return this;
        }

        public TokenRequestBuilder setParams(String params) {
            this.params = params;
            return this;
        }
    }
    /**
     * Leaves every field null, and gives Jackson the no-argument constructor it needs to create a
     * TokenRequest.
     */
    public TokenRequest() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
