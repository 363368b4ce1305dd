/*
 * Builds the body of a surprise to send: callers fill it through the setters, and Jackson writes
 * it out without any field that is still null. The same class also reads surprise items from list
 * responses, where type and content are the fields with getters.
 */
package com.nd.module_birthdaywishes.model.surprise;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.module_birthdaywishes.model.surprise.content.BirthdayWishesSurpriseContent;

/**
 * 生日惊喜：送给生日用户 birth_user_id 在 year 年生日（birthday, yyyyMMdd）的惊喜
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class BirthdayWishesSurprise {

    @JsonProperty("type")
    private BirthdayWishesSurpriseType type;

    @JsonProperty("content")
    private BirthdayWishesSurpriseContent content;

    @JsonProperty("birth_user_id")
    private String birth_user_id;

    /**
     * Boxed so that it stays null, and so is left out of the body, until setYear is called.
     */
    @JsonProperty("year")
    private Integer year;

    @JsonProperty("birthday")
    private String birthday;

    public BirthdayWishesSurpriseType getType() {
        return type;
    }

    public void setType(BirthdayWishesSurpriseType type) {
        this.type = type;
    }

    public BirthdayWishesSurpriseContent getContent() {
        return content;
    }

    public void setContent(BirthdayWishesSurpriseContent content) {
        this.content = content;
    }

    public void setBirth_user_id(String birth_user_id) {
        this.birth_user_id = birth_user_id;
    }

    /**
     * Takes a primitive, so once it is called the year is always written; a surprise built only
     * with setType and setContent serialises with just the type and content keys.
     */
    public void setYear(int year) {
        this.year = year;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }
}
