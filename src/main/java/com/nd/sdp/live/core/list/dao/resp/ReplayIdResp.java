/*
 * Response body holding one replay id read from the JSON key "replay_id", ignoring any other key;
 * Jackson builds it through the public no-argument constructor.
 */
package com.nd.sdp.live.core.list.dao.resp;

import android.support.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.mars.smartbaseutils.net.bean.MarsNetEntity;
import com.nd.sdp.imapp.fix.Hack;

@Keep
@JsonIgnoreProperties(ignoreUnknown = true)
public class ReplayIdResp extends MarsNetEntity {

    /**
     * Stays at the int default of 0 when the response has no "replay_id" key.
     */
    @JsonProperty("replay_id")
    public int replay_id;

    public ReplayIdResp() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setReplay_id(int aReplay_id) {
        this.replay_id = aReplay_id;
    }

    public int getReplay_id() {
        return replay_id;
    }
}
