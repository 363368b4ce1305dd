/*
 * Jackson reads this from the senders response; count stays 0 and items stays null when their keys
 * are absent.
 */
package com.nd.module_birthdaywishes.model.results;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.module_birthdaywishes.model.surprise.BirthdayWishesSurpriseSender;

import java.util.List;

/**
 * 给我送过惊喜的人（一页）和总人数
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultGetSurpriseSenders {

    /**
     * Counts every sender, so it can be larger than the size of items.
     */
    @JsonProperty("count")
    private int count;

    @JsonProperty("items")
    private List<BirthdayWishesSurpriseSender> items;

    public int getCount() {
        return count;
    }

    public List<BirthdayWishesSurpriseSender> getItems() {
        return items;
    }
}
