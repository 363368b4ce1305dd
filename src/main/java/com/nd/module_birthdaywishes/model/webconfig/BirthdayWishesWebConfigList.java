/*
 * Wraps the JSON "items" array into a list of config records. items stays null when the key is
 * absent, and it is an empty list when the array is empty.
 */
package com.nd.module_birthdaywishes.model.webconfig;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * web平台配置列表
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class BirthdayWishesWebConfigList {

    public BirthdayWishesWebConfigList() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }

    }

    @JsonProperty("items")
    private List<BirthdayWishesWebConfig> items;

    public List<BirthdayWishesWebConfig> getItems() {
        return items;
    }

    public void setItems(List<BirthdayWishesWebConfig> items) {
        this.items = items;
    }

}
