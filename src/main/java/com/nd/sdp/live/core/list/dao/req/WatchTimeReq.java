/*
 * Request body carrying a single watch time value, serialized by Jackson under the key
 * "watch_time", with unknown keys skipped when reading.
 */
package com.nd.sdp.live.core.list.dao.req;

import android.support.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.mars.smartbaseutils.net.bean.MarsNetEntity;
import com.nd.sdp.imapp.fix.Hack;

@Keep
@JsonIgnoreProperties(ignoreUnknown = true)
public class WatchTimeReq extends MarsNetEntity {
    @JsonProperty("watch_time")
    public int watch_time;

    public WatchTimeReq(int dWatch) {
        this.watch_time = dWatch;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setWatch_time(int watch_time) {
        this.watch_time = watch_time;
    }

    /**
     * Returns the int field widened to long, so its type differs from the int taken by the setter
     * and the constructor.
     */
    public long getWatch_time() {
        return watch_time;
    }
}
