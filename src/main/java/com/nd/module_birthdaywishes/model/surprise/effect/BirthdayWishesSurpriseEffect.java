/*
 * Body for sending an effect blessing to a birthday user, with three setters and no getters;
 * Jackson leaves out any field that is still null.
 */
package com.nd.module_birthdaywishes.model.surprise.effect;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 特效祝福惊喜
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class BirthdayWishesSurpriseEffect {

    @JsonProperty("birth_user_id")
    private String birth_user_id;

    @JsonProperty("birthday")
    private String birthday;

    /**
     * The blessing travels as plain text, not as a nested object.
     */
    @JsonProperty("content")
    private String content;

    public void setBirth_user_id(String birth_user_id) {
        this.birth_user_id = birth_user_id;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
