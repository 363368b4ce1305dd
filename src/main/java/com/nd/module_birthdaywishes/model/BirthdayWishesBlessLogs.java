/*
 * Jackson fills this read-only page and its nested BlessLog entries through @JsonProperty,
 * skipping unknown keys at both levels; neither class has setters.
 */
package com.nd.module_birthdaywishes.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * 祝福记录：一页收到的祝福（谁，在哪天的生日，什么时候祝福的）和总数
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BirthdayWishesBlessLogs {

    @JsonProperty("count")
    private int count;

    /**
     * Stays null if the key is absent, while count then reads 0.
     */
    @JsonProperty("items")
    private List<BlessLog> items;

    public int getCount() {
        return count;
    }

    public List<BlessLog> getItems() {
        return items;
    }

    /**
     * Static, so Jackson can create entries without an enclosing instance.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class BlessLog {

        @JsonProperty("user_id")
        private String user_id;

        @JsonProperty("real_name")
        private String real_name;

        @JsonProperty("bless_day")
        private String bless_day;

        /**
         * Held as a raw number; no conversion to a date happens here.
         */
        @JsonProperty("bless_time")
        private long bless_time;

        public String getUser_id() {
            return user_id;
        }

        public String getReal_name() {
            return real_name;
        }

        public String getBless_day() {
            return bless_day;
        }

        public long getBless_time() {
            return bless_time;
        }
    }
}
