/*
 * Reads only the user id of each sender from JSON; any other keys of a sender are ignored.
 */
package com.nd.module_birthdaywishes.model.surprise;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 惊喜发送者
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BirthdayWishesSurpriseSender {

    @JsonProperty("user_id")
    private String user_id;

    public String getUser_id() {
        return user_id;
    }
}
