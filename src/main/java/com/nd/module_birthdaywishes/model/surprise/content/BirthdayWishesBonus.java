/*
 * Carries the gather id of a bonus surprise, which is written under the gath_id key even though
 * the Java field is named in camel case.
 */
package com.nd.module_birthdaywishes.model.surprise.content;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 红包惊喜：红包的 gather id
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BirthdayWishesBonus {

    @JsonProperty("gath_id")
    private String gathId;

    public void setGathId(String gathId) {
        this.gathId = gathId;
    }
}
