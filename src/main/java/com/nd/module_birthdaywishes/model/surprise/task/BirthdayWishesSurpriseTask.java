/*
 * Jackson reads this from the surprise task response; both times are kept as the strings received,
 * and nothing here parses them or checks their format.
 */
package com.nd.module_birthdaywishes.model.surprise.task;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 惊喜任务：生日（yyyyMMdd）和制作惊喜的截止时间（yyyy-MM-dd'T'HH:mm:ss.SSSZ）
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BirthdayWishesSurpriseTask {

    @JsonProperty("expiry")
    private String expiry;

    @JsonProperty("bless_day")
    private String bless_day;

    public String getExpiry() {
        return expiry;
    }

    public String getBless_day() {
        return bless_day;
    }
}
