/*
 * Request body that wraps a list of AddTopNewsItem entries under the JSON key "items", with
 * unknown keys skipped when reading.
 */
package com.nd.sdp.live.core.list.dao.req;

import android.support.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.mars.smartbaseutils.net.bean.MarsNetEntity;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.live.core.list.bean.AddTopNewsItem;

import java.util.List;

@Keep
@JsonIgnoreProperties(ignoreUnknown = true)
public class AddTopNewsReq extends MarsNetEntity {

    @JsonProperty("items")
    private List<AddTopNewsItem> items;

    /**
     * The caller's list is stored by reference, so changes made to it after construction show up
     * in the serialized body.
     */
    public AddTopNewsReq(List<AddTopNewsItem> items) {
        this.items = items;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<AddTopNewsItem> getItems() {
        return items;
    }

    public void setItems(List<AddTopNewsItem> items) {
        this.items = items;
    }
}
