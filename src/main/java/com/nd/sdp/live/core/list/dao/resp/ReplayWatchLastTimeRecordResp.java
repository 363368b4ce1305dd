/*
 * Response body for a last-watch-time record: Jackson fills replay_id, user_id and watch_time from
 * the matching JSON keys and ignores any other key, and a field keeps its zero default when its
 * key is missing. Callers can read the values through the getters or the public fields.
 */
package com.nd.sdp.live.core.list.dao.resp;

import android.support.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.mars.smartbaseutils.net.bean.MarsNetEntity;
import com.nd.sdp.imapp.fix.Hack;

@Keep
@JsonIgnoreProperties(ignoreUnknown = true)
public class ReplayWatchLastTimeRecordResp extends MarsNetEntity {

    @JsonProperty("replay_id")
    public int replay_id;

    /**
     * Held as a long, unlike the two int fields, so the full long range of ids fits.
     */
    @JsonProperty("user_id")
    public long user_id;

    @JsonProperty("watch_time")
    public int watch_time;

    public ReplayWatchLastTimeRecordResp() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getReplay_id() {
        return replay_id;
    }

    public void setReplay_id(int replay_id) {
        this.replay_id = replay_id;
    }

    public long getUser_id() {
        return user_id;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    /**
     * Widens the int field to long, while the setter still takes only an int.
     */
    public long getWatch_time() {
        return watch_time;
    }

    public void setWatch_time(int watch_time) {
        this.watch_time = watch_time;
    }
}
