/*
 * Wraps the items array of a surprise list response as an ArrayList, which is null when the
 * response has no items key.
 */
package com.nd.module_birthdaywishes.model.surprise;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

/**
 * 惊喜列表
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BirthdayWishesSurprises {

    @JsonProperty("items")
    private ArrayList<BirthdayWishesSurprise> items;

    public ArrayList<BirthdayWishesSurprise> getItems() {
        return items;
    }
}
