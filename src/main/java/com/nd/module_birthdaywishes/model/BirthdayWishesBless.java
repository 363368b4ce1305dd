/*
 * Jackson fills this read-only blessing result through @JsonProperty, skipping unknown keys; with
 * no setters, the fields are set directly.
 */
package com.nd.module_birthdaywishes.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 送祝福的结果：祝福后的祝福数、获得的经验
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BirthdayWishesBless {

    @JsonProperty("bless_count")
    private String bless_count;

    @JsonProperty("exp")
    private String exp;

    @JsonProperty("user_id")
    private String user_id;

    /**
     * A missing "available" key leaves this false.
     */
    @JsonProperty("available")
    private boolean available;

    public String getBless_count() {
        return bless_count;
    }

    public String getExp() {
        return exp;
    }

    public String getUser_id() {
        return user_id;
    }

    public boolean isAvailable() {
        return available;
    }
}
