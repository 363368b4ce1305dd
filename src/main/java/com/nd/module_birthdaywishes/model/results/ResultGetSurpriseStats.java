/*
 * Jackson reads this from the stats response; the two totals are primitive ints that stay 0 when
 * missing, and items holds one TypeCount for each entry of the items array.
 */
package com.nd.module_birthdaywishes.model.results;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.module_birthdaywishes.model.surprise.BirthdayWishesSurpriseType;

import java.util.List;

/**
 * 我收到的惊喜统计：总数，送惊喜的人数，每种惊喜的个数
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultGetSurpriseStats {

    @JsonProperty("total")
    private int total;

    @JsonProperty("sender_count")
    private int sender_count;

    @JsonProperty("items")
    private List<TypeCount> items;

    public int getTotal() {
        return total;
    }

    public int getSender_count() {
        return sender_count;
    }

    public List<TypeCount> getItems() {
        return items;
    }

    /**
     * One entry of the stats items, where Jackson maps the type text onto the enum constant with
     * the same name.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class TypeCount {

        @JsonProperty("type")
        private BirthdayWishesSurpriseType type;

        @JsonProperty("count")
        private int count;

        public BirthdayWishesSurpriseType getType() {
            return type;
        }

        public int getCount() {
            return count;
        }
    }
}
