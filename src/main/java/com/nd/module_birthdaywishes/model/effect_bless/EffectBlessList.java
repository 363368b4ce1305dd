/*
 * Wraps the items array of an effect blessing list response; items stays null when the response
 * has no items key.
 */
package com.nd.module_birthdaywishes.model.effect_bless;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * 特效祝福列表
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EffectBlessList {

    @JsonProperty("items")
    private List<EffectBless> items;

    public List<EffectBless> getItems() {
        return items;
    }
}
