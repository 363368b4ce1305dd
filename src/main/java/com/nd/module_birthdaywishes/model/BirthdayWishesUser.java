/*
 * Holds one birthday user as Jackson reads it from JSON, skipping unknown keys, and exposes it
 * only through getters; nothing here changes the fields after reading.
 */
package com.nd.module_birthdaywishes.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 生日用户
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BirthdayWishesUser {

    @JsonProperty("user_id")
    private String user_id;

    @JsonProperty("real_name")
    private String real_name;

    @JsonProperty("node_id")
    private String node_id;

    @JsonProperty("node_name")
    private String node_name;

    @JsonProperty("merit")
    private String merit;

    /**
     * Stays 0 when the key is absent, because it is a primitive int.
     */
    @JsonProperty("join_anniversary")
    private int join_anniversary;

    @JsonProperty("bless_info")
    private BirthdayWishesBlessInfo bless_info;

    public String getUser_id() {
        return user_id;
    }

    public String getReal_name() {
        return real_name;
    }

    public String getNode_name() {
        return node_name;
    }

    public String getMerit() {
        return merit;
    }

    public int getJoin_anniversary() {
        return join_anniversary;
    }

    public BirthdayWishesBlessInfo getBless_info() {
        return bless_info;
    }

    @Override
    public String toString() {
        // Prints only the id, real name and bless info; the node fields, merit and anniversary are
        // left out.
        return "BirthdayWishesUser{user_id='" + user_id + "', real_name='" + real_name + "', bless_info=" + bless_info + "}";
    }
}
