/*
 * Jackson fills this holder for a user's received blessings through @JsonProperty, skipping
 * unknown keys. isBlessed turns the integer flag into a boolean.
 */
package com.nd.module_birthdaywishes.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 用户收到的祝福信息：祝福数、生日（yyyyMMdd）、当前用户是否已祝福
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BirthdayWishesBlessInfo {

    /**
     * A missing key leaves the count at 0.
     */
    @JsonProperty("bless_count")
    private long bless_count;

    @JsonProperty("bless_day")
    private String bless_day;

    @JsonProperty("is_blessed")
    private int is_blessed;

    public long getBless_count() {
        return bless_count;
    }

    public void setBless_count(long bless_count) {
        this.bless_count = bless_count;
    }

    public String getBless_day() {
        return bless_day;
    }

    public int getIs_blessed() {
        return is_blessed;
    }

    public void setIs_blessed(int is_blessed) {
        this.is_blessed = is_blessed;
    }

    /**
     * 1 means the current user has blessed.
     */
    public boolean isBlessed() {
        // Any value other than 1 reads as not blessed, including 0 left by a missing key.
        return is_blessed == 1;
    }

    @Override
    public String toString() {
        // Debug text that lists all three fields.
        return "BirthdayWishesBlessInfo{bless_count=" + bless_count + ", bless_day='" + bless_day + "', is_blessed=" + is_blessed + "}";
    }
}
